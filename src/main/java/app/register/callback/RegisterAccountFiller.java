/*
 * Fills the register form's account and password fields with the entry picked in the account
 * popup. It casts the display's base view to MyRegisterView, so it only works with that view.
 */
package app.register.callback;

import widget.account.AccountPopup;

import com.lanrenia.welfaresdk.modules.account.register.MyRegisterDisplay;
import com.lanrenia.welfaresdk.modules.account.register.MyRegisterView;

public class RegisterAccountFiller implements AccountPopup.AccountSelectListener{

    public final MyRegisterDisplay display;

    public RegisterAccountFiller(MyRegisterDisplay display){
        this.display = display;
    }
    @Override
    public void onAccountSelected(String account, String password) {
        ((MyRegisterView)display.getBaseView()).accountEt.setText(account);
        ((MyRegisterView)display.getBaseView()).passwordEt.setText(password);
    }
}
