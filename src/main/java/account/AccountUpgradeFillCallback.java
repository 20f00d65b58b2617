/*
 * Fills the upgrade form's account and password fields with the pair the user picks from the
 * account popup, to which AccountUpgradeCallback attaches this listener.
 */
package account;

import com.lanrenia.welfaresdk.modules.account.AccountUpgradeDisplay;
import com.lanrenia.welfaresdk.modules.account.AccountUpgradeView;
import widget.account.AccountPopup;

public class AccountUpgradeFillCallback implements AccountPopup.AccountSelectListener {
    public final AccountUpgradeDisplay display;

    public AccountUpgradeFillCallback(AccountUpgradeDisplay display) {
        this.display = display;
    }

    @Override
    public void onAccountSelected(String account, String password) {
        ((AccountUpgradeView) display.getBaseView()).accountEt.setText(account);
        ((AccountUpgradeView) display.getBaseView()).passwordEt.setText(password);
    }
}
