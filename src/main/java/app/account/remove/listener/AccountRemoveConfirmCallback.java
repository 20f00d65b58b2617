/*
 * Reacts to the server's reply to the final account-removal confirmation for the
 * AccountRemoveDisplay that sent it. Both branches hide the loading indicator and show a toast. On
 * error the board is dismissed. On success a display marked logged in logs out through YXSDK;
 * otherwise the board is dismissed.
 */
package app.account.remove.listener;

import account.api.ApiClient;

import sdk.resources.ResourceIds;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;
import sdk.user.UserPrefs;

public class AccountRemoveConfirmCallback implements ApiClient.ResultCallback {

    public final AccountRemoveDisplay display;

    public AccountRemoveConfirmCallback(AccountRemoveDisplay accountRemoveDisplay) {
        this.display = accountRemoveDisplay;
    }

    @Override
    public void onError(int code, String msg) {
        this.display.hideLoading();
        // Saved login data is cleared only when the display is not marked logged in, so a
        // logged-in user keeps stored login data after a failed removal.
        if (!this.display.isLoggedIn) {
            UserPrefs.clearLoginData(this.display.getOwnerActivity());
        }
        this.display.showToast(msg);
        AccountRemoveDisplay.dismissBoard(this.display);
    }

    @Override
    public void onSuccess(int code, Object data) {
        String message = (String) data;
        this.display.hideLoading();
        this.display.clearLoginIfNotLoggedIn();
        AccountRemoveDisplay accountRemoveDisplay = this.display;
        accountRemoveDisplay.showToast(accountRemoveDisplay.getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_display_account_remove_confirm_success_tip_txt")));
        // The logged-in branch relies on YXSDK logout and does not dismiss the board here.
        if (this.display.isLoggedIn) {
            YXSDK.getInstance().logout();
        } else {
            AccountRemoveDisplay.dismissBoard(this.display);
        }
    }
}
