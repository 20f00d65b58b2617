/*
 * Handles the result of a registration request, and both paths first dismiss the shared progress
 * dialog. On error it logs the message, shows it and records a failed-registration event. On
 * success it saves the session and remembers the new credentials in the display's account popup,
 * creating it on first use. It then notifies the host login listener, may show the floating view,
 * closes all boards and records registration events.
 */
package app.register.callback;

import account.api.ApiClient;
import app.account.FloatViewManager;
import sdk.resources.ResourceIds;
import sdk.user.UserPrefs;
import widget.account.AccountPopup;
import widget.dialog.DialogManager;

import android.util.Log;

import com.lantero.adjust.api.AdjustSDK;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.data.dto.RegisterData;
import com.lanrenia.welfaresdk.modules.account.register.MyRegisterDisplay;
import com.lanrenia.welfaresdk.modules.account.register.MyRegisterView;

public class RegisterCallback implements ApiClient.ResultCallback{

    public final MyRegisterDisplay registerDisplay;

    /**
     * Credentials sent with the request; read on success to add them to the account popup.
     */
    public final RegisterData registerData;

    public RegisterCallback(MyRegisterDisplay registerDisplay, RegisterData registerData){
        this.registerDisplay = registerDisplay;
        this.registerData = registerData;
    }

    @Override
    public void onError(int code, String msg) {
        DialogManager.getInstance().dismissProgress();
        Log.d("MyRegisterDisplay", "onError() called with: code = [" + code + "], msg = [" + msg + "]");
        MyRegisterDisplay.showErrorToast(registerDisplay, msg);
        AdjustSDK.getInstance().registerFailedEvent();
    }

    @Override
    public void onSuccess(int code, Object data) {
        // The cast throws ClassCastException unless the result is a MyLoginBean.
        MyLoginBean bean = (MyLoginBean) data;
        DialogManager.getInstance().dismissProgress();
        Log.d("MyRegisterDisplay", "onSuccess() called with: code = [" + code + "], data = [" + bean + "]");
        MyRegisterDisplay.showMessageToast(registerDisplay, registerDisplay.getContext().getResources().getString(
                ResourceIds.stringId("overseagame_register_success_toast")));

        // 保存用户登录态数据
        UserPrefs.saveLogin(bean);

        // The popup is built only once per display, with the width of recentAccountll; its
        // listener fills this register form when an entry is picked.
        if (registerDisplay.accountPopup == null) {
            registerDisplay.accountPopup = new AccountPopup(registerDisplay.getContext(),
                    ((MyRegisterView)registerDisplay.getBaseView()).recentAccountll.getWidth());
            registerDisplay.accountPopup.accountSelectListener = new RegisterAccountFiller(registerDisplay);
        }
        // 保存记住的密码
        registerDisplay.accountPopup.addAccount(registerData.account, registerData.password);
        // Success goes through the login notifier with the same bean, so the host gets a new
        // account the same way as a login.
        SDK7477Notifier.getInstance().getLoginNotifier().onSuccess(bean);

        // 显示浮窗
        FloatViewManager.getInstance().showIfIntervalPassed(registerDisplay.getOwnerActivity());

        // Unlike login, which closes only its own board, this closes every open board.
        DisplayBoardManager.getInstance().closeAllDisplayBoard();

        // adjust注册事件
        AdjustSDK.getInstance().registerEvent();
        // firebase注册事件
        FirebaseAnalyticsSDK.getInstance().registerEvent();
    }
}
