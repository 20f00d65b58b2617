/*
 * Completes a Google sign-in on the other-login screen by sending the ID token, user id, email and
 * name to UserApi.loginWithGoogle. A server success runs the same sequence as the Facebook path:
 * deliver the bean, save auto-login, mark logged in, notify, close the board, possibly show the
 * float view and record registration events. Failures from either Google or the server notify the
 * SDK login listener with an anonymous SDKException and record a Google login-failed event.
 */
package app.login.callback;

import account.api.ApiClient;
import account.api.UserApi;

import android.util.Log;

import app.account.FloatViewManager;
import com.lantero.adjust.api.AdjustSDK;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lanrenia.minigame.GoogleLoginCallback;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;

public class OtherLoginGoogleListener implements GoogleLoginCallback {

    public final OtherLoginDisplay display;

    public OtherLoginGoogleListener(OtherLoginDisplay otherLoginDisplay) {
        this.display = otherLoginDisplay;
    }

    @Override
    public void onSuccess(String idToken, String userId, String email, String name) {
        OtherLoginDisplay.beginLoading(this.display, "login...");
        UserApi.getInstance().loginWithGoogle(idToken, userId, email, name, new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.e("OtherLoginDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                // The anonymous SDKException captures the effectively final code and msg.
                // getErrorCode reports the code as text, so 500 yields "500".
                SDK7477Notifier.getInstance().getLoginNotifier().onFailed(new SDKException(msg) {
                    @Override
                    public String getErrorCode() {
                        return code + "";
                    }

                    @Override
                    public String getErrorMsg() {
                        return msg;
                    }
                });
                // The loading indicator is stopped only after the listener is notified, and then
                // the server message is toasted.
                OtherLoginDisplay.stopLoading(OtherLoginGoogleListener.this.display);
                OtherLoginGoogleListener.this.display.showToast(msg);
                AdjustSDK.getInstance().googleLoginFailedEvent();
            }

            @Override
            public void onSuccess(int code, Object data) {
                MyLoginBean myLoginBean = (MyLoginBean) data;
                OtherLoginDisplay.endLoading(OtherLoginGoogleListener.this.display);
                Log.d("OtherLoginDisplay", "onSuccess() called with: code = [" + code + "], data = [" + myLoginBean + "]");
                OtherLoginGoogleListener.this.display.deliverLoginBean(myLoginBean);
                UserPrefs.saveBoolean("AUTO_LOGIN", true);
                LoginManager.getInstance().loggedIn = true;
                SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(myLoginBean);
                DisplayBoardManager.getInstance().closeDisplayBoard("OtherLoginDisplay");
                // Whether the float view appears depends on FloatViewManager's own interval check,
                // not on anything in this method.
                FloatViewManager.getInstance().showIfIntervalPassed(OtherLoginGoogleListener.this.display.getOwnerActivity());
                AdjustSDK.getInstance().registerEvent();
                FirebaseAnalyticsSDK.getInstance().registerEvent();
                // A retain_day of 1 triggers the Adjust next-day event, keyed by the member uid as
                // a string.
                if (myLoginBean.retain_day == 1) {
                    AdjustSDK.getInstance().nextDay(OtherLoginGoogleListener.this.display.getOwnerActivity().getApplication(), "" + myLoginBean.member.uid);
                }
            }
        });
    }

    @Override
    public void onFailed(String errorMsg) {
        // Google-side failures carry no numeric code, so the error code is fixed at "-1" and the
        // Google message is passed through unchanged.
        SDK7477Notifier.getInstance().getLoginNotifier().onFailed(new SDKException(errorMsg) {
            @Override
            public String getErrorCode() {
                return "-1";
            }

            @Override
            public String getErrorMsg() {
                return errorMsg;
            }
        });
        AdjustSDK.getInstance().googleLoginFailedEvent();
    }
}
