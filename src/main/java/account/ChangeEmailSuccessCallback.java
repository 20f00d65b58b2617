/*
 * Finishes an email change. On success it saves the new address from the request data under the
 * "email" preference key, shows the change-success string resource and returns the display to its
 * home. On error it only toasts the server message.
 */
package account;

import sdk.resources.ResourceIds;
import app.account.ToastHelper;
import account.api.ApiClient;
import sdk.user.UserPrefs;

import com.lanrenia.welfaresdk.data.dto.BindEmailData;
import com.lanrenia.welfaresdk.modules.account.ChangeEmailDisplay;

import com.lanrenia.welfaresdk.data.bean.RegisterBean;

import java.util.List;

public class ChangeEmailSuccessCallback implements ApiClient.ResultCallback<List<RegisterBean>> {
    public final ChangeEmailDisplay display;
    public final BindEmailData data;

    public ChangeEmailSuccessCallback(ChangeEmailDisplay display, BindEmailData data) {
        this.display = display;
        this.data = data;
    }

    @Override
    public void onSuccess(int code, List<RegisterBean> data) {
        UserPrefs.saveString("email", this.data.emailAddress);
        // stringId turns the resource name into the id handed to getString, so the text follows
        // the app's resource locale rather than a hard-coded branch.
        ChangeEmailDisplay.showToastNotice(display, display.getOwnerActivity().getResources()
                .getString(ResourceIds.stringId("overseagame_change_email_success_txt")));
        // Runs last, after the address is saved and the toast is shown.
        display.returnToHome();
    }

    @Override
    public void onError(int code, String msg) {
        ToastHelper.showToast(msg);
    }
}
