/*
 * Handles the server's reply to a login started from the other-login screen. Failures are recorded
 * as tourist login failures. On success it dismisses the progress dialog, replaces the other-login
 * board with the guest-login board and passes the bean to the display. It then saves auto-login
 * and the logged-in flag, notifies the SDK login listener and records registration events. On
 * error it dismisses the progress dialog and toasts the server message.
 */
package app.login.callback;

import account.api.ApiClient;

import android.util.Log;

import app.account.FloatViewManager;
import sdk.common.text.StringBuilderHelper;
import com.lantero.adjust.api.AdjustSDK;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.login.GuestLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;
import widget.dialog.DialogManager;

public class OtherLoginSuccessCallback implements ApiClient.ResultCallback {

    public final OtherLoginDisplay display;

    public OtherLoginSuccessCallback(OtherLoginDisplay otherLoginDisplay) {
        this.display = otherLoginDisplay;
    }

    @Override
    public void onError(int code, String msg) {
        // The progress dialog is dismissed before the toast, so the message is not shown under a
        // spinner.
        DialogManager.getInstance().dismissProgress();
        OtherLoginDisplay.toast(this.display, msg);
        AdjustSDK.getInstance().touristLoginFailedEvent();
    }

    @Override
    public void onSuccess(int code, Object data) {
        MyLoginBean myLoginBean = (MyLoginBean) data;
        Log.d("OtherLoginDisplay", StringBuilderHelper.join("onSuccess() called with: code = [", code, "], data = [", myLoginBean, "]"));
        DialogManager.getInstance().dismissProgress();
        DisplayBoardManager.getInstance().closeDisplayBoard("OtherLoginDisplay");
        // GuestLoginDisplay is opened in this display's owner activity under its own tag, with
        // null as the final argument.
        DisplayBoardManager.getInstance().openDisplayBoard(this.display.getOwnerActivity(), GuestLoginDisplay.class, GuestLoginDisplay.getTag(), null);
        OtherLoginDisplay.handleLoginBean(this.display, myLoginBean);
        UserPrefs.saveBoolean("AUTO_LOGIN", true);
        LoginManager.getInstance().loggedIn = true;
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(myLoginBean);
        FloatViewManager.getInstance().showIfIntervalPassed(this.display.getOwnerActivity());
        DisplayBoardManager.getInstance().closeDisplayBoard("OtherLoginDisplay");
        DisplayBoardManager.getInstance().openDisplayBoard(this.display.getOwnerActivity(), GuestLoginDisplay.class, GuestLoginDisplay.getTag(), null);
        AdjustSDK.getInstance().registerEvent();
        FirebaseAnalyticsSDK.getInstance().registerEvent();
        // Only a retain_day of 1 sends the next-day event; the uid is appended to an empty string
        // to form its text.
        if (myLoginBean.retain_day == 1) {
            AdjustSDK.getInstance().nextDay(this.display.getOwnerActivity().getApplication(), "" + myLoginBean.member.uid);
        }
    }
}
