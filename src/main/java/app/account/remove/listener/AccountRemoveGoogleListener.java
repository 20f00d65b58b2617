/*
 * Passes the result of a Google sign-in into the account-removal flow. Success forwards the access
 * token, user id, email and name to AccountRemoveDisplay.verifyGoogle. On failure the localized
 * verify-failed text is shown through showMessage, and the Google error text is dropped.
 */
package app.account.remove.listener;

import sdk.resources.ResourceIds;
import com.lanrenia.minigame.GoogleLoginCallback;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;

public class AccountRemoveGoogleListener implements GoogleLoginCallback {

    public final AccountRemoveDisplay display;

    public AccountRemoveGoogleListener(AccountRemoveDisplay accountRemoveDisplay) {
        this.display = accountRemoveDisplay;
    }

    @Override
    public void onSuccess(String accessToken, String userId, String email, String name) {
        // Google's callback supplies email before name, and that order is kept for verifyGoogle.
        AccountRemoveDisplay.verifyGoogle(this.display, accessToken, userId, email, name);
    }

    @Override
    public void onFailed(String errorMsg) {
        AccountRemoveDisplay accountRemoveDisplay = this.display;
        AccountRemoveDisplay.showMessage(accountRemoveDisplay, accountRemoveDisplay.getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_display_account_remove_verify_failed_tip_txt")));
    }
}
