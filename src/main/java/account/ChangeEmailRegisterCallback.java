/*
 * Moves the change-email display out of its verify step once the server accepts the request. It
 * keeps the request data on the display and updates the view from the display's flag. Errors only
 * show a toast.
 */
package account;

import app.account.ToastHelper;
import account.api.ApiClient;

import com.lanrenia.welfaresdk.data.bean.RegisterBean;
import com.lanrenia.welfaresdk.data.dto.BindEmailData;
import com.lanrenia.welfaresdk.modules.account.ChangeEmailDisplay;

public class ChangeEmailRegisterCallback implements ApiClient.ResultCallback<RegisterBean> {
    public final ChangeEmailDisplay display;
    public final BindEmailData data;

    public ChangeEmailRegisterCallback(ChangeEmailDisplay display, BindEmailData data) {
        this.display = display;
        this.data = data;
    }

    @Override
    public void onSuccess(int code, RegisterBean data) {
        // Order matters: isVerify reads display.verifyEmail after setVerifyEmail has run, and the
        // request data is stored before the view is told.
        ChangeEmailDisplay.setVerifyEmail(display, false);
        display.bindEmailData = this.data;
        display.getBaseView().isVerify(display.verifyEmail);
    }

    @Override
    public void onError(int code, String msg) {
        // On error nothing on the display changes, so the user stays in the verify step.
        ToastHelper.showToast(msg);
    }
}
