/*
 * Completes a Facebook sign-in on the other-login screen by exchanging the Facebook token through
 * UserApi.loginWithFacebook. A successful server login delivers the MyLoginBean, enables
 * auto-login, sets LoginManager's logged-in flag, notifies the SDK login listener, closes the
 * board, may show the float view and records registration events. Failures at either stage record
 * a Facebook login-failed event; only a server failure also notifies the login listener.
 */
package app.login.callback;

import account.api.ApiClient;
import account.api.UserApi;

import android.util.Log;

import app.account.FloatViewManager;
import com.lantero.adjust.api.AdjustSDK;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lanrenia.minigame.FacebookLoginCallback;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;
import sdk.user.LoginManager;
import sdk.user.SdkLoginException;
import sdk.user.UserPrefs;

public class OtherLoginFacebookListener implements FacebookLoginCallback {

    public final OtherLoginDisplay display;

    public OtherLoginFacebookListener(OtherLoginDisplay otherLoginDisplay) {
        this.display = otherLoginDisplay;
    }

    @Override
    public void onSuccess(String accessToken, String userId, String name, String email) {
        OtherLoginDisplay.startLoading(this.display, "login");
        // Email is passed before name here, the reverse of this callback's parameter order.
        UserApi.getInstance().loginWithFacebook(accessToken, userId, email, name, new ApiClient.ResultCallback() {
            @Override
            public void onError(int code, String msg) {
                OtherLoginDisplay.dismissLoading(OtherLoginFacebookListener.this.display);
                // The numeric code is turned into a text error code, so 401 becomes "401".
                SDK7477Notifier.getInstance().getLoginNotifier().onFailed(new SdkLoginException(code + "", msg));
                Log.e("OtherLoginDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
                AdjustSDK.getInstance().fbLoginFailedEvent();
            }

            @Override
            public void onSuccess(int code, Object data) {
                MyLoginBean myLoginBean = (MyLoginBean) data;
                OtherLoginDisplay.closeLoading(OtherLoginFacebookListener.this.display);
                Log.d("OtherLoginDisplay", "onSuccess() called with: code = [" + code + "], data = [" + myLoginBean + "]");
                OtherLoginFacebookListener.this.display.deliverLoginBean(myLoginBean);
                // The auto-login flag is saved and the in-memory login state is set before the SDK
                // listener is told of success.
                UserPrefs.saveBoolean("AUTO_LOGIN", true);
                LoginManager.getInstance().loggedIn = true;
                SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(myLoginBean);
                DisplayBoardManager.getInstance().closeDisplayBoard("OtherLoginDisplay");
                FloatViewManager.getInstance().showIfIntervalPassed(OtherLoginFacebookListener.this.display.getOwnerActivity());
                AdjustSDK.getInstance().registerEvent();
                FirebaseAnalyticsSDK.getInstance().registerEvent();
                // The next-day event is sent only when retain_day is exactly 1, and it reads
                // member.uid, so member must be present.
                if (myLoginBean.retain_day == 1) {
                    AdjustSDK.getInstance().nextDay(OtherLoginFacebookListener.this.display.getOwnerActivity().getApplication(), "" + myLoginBean.member.uid);
                }
            }
        });
    }

    @Override
    public void onFailed(String errorMsg) {
        // A failed Facebook sign-in only records the analytics event; no login listener is
        // notified here.
        AdjustSDK.getInstance().fbLoginFailedEvent();
    }
}
