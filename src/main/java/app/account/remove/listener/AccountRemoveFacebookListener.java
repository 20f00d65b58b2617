/*
 * Passes the result of a Facebook sign-in into the account-removal flow. Success hands the token,
 * user id, name and email to AccountRemoveDisplay.verifyFacebook. On failure the SDK's message is
 * ignored and the localized verify-failed text is shown instead.
 */
package app.account.remove.listener;

import sdk.resources.ResourceIds;
import com.lanrenia.minigame.FacebookLoginCallback;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;

public class AccountRemoveFacebookListener implements FacebookLoginCallback {

    public final AccountRemoveDisplay display;

    public AccountRemoveFacebookListener(AccountRemoveDisplay accountRemoveDisplay) {
        this.display = accountRemoveDisplay;
    }

    @Override
    public void onSuccess(String token, String userId, String name, String email) {
        // Arguments keep the callback's order (token, userId, name, email).
        AccountRemoveDisplay.verifyFacebook(this.display, token, userId, name, email);
    }

    @Override
    public void onFailed(String errorMsg) {
        AccountRemoveDisplay accountRemoveDisplay = this.display;
        // errorMsg is discarded; the user always sees the same resource text for any Facebook
        // failure.
        AccountRemoveDisplay.toastMessage(accountRemoveDisplay, accountRemoveDisplay.getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_display_account_remove_verify_failed_tip_txt")));
    }
}
