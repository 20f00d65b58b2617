/*
 * Hosts MyRegisterView as a display board and routes its messages. ACCOUNT_REGISTER shows a
 * loading dialog and starts UserApi.registerAccount with a RegisterCallback holding this display
 * and the submitted data. BACK and OTHER_LOGIN close this board and open the login or other-login
 * board. DEBUG_BOARD launches DebugMainActivity from the owner activity. Messages with other names
 * are ignored.
 */
package com.lanrenia.welfaresdk.modules.account.register;

import sdk.resources.ResourceIds;
import widget.account.AccountPopup;
import app.register.callback.RegisterCallback;
import account.api.UserApi;
import sdk.common.text.StringBuilderHelper;
import widget.dialog.DialogManager;

import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.data.dto.RegisterData;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;
import com.lanrenia.welfaresdk.modules.debug.DebugMainActivity;

public class MyRegisterDisplay extends DisplayBoard<MyRegisterView> {

    public static final String TAG = "MyRegisterDisplay";
    public MyRegisterView registerView;
    public AccountPopup accountPopup;

    public MyRegisterDisplay(Context contentContext) {
        super(contentContext);
    }

    @Override
    public void onCreate() {
        getBaseView();
    }
    @Override
    public MyRegisterView bindBaseView() {
        // Built on first call and cached in registerView, so the same view backs every later call.
        if (registerView==null) {
            registerView = new MyRegisterView(getOwnerActivity());;
        }
        return registerView;
    }

    @Override
    public void onDestroy() {

    }

    public static String getTag() {
        return TAG;
    }

    public static void showErrorToast(MyRegisterDisplay display, String msg) { display.showToast(msg); }

    public static void showMessageToast(MyRegisterDisplay display, String msg) { display.showToast(msg); }

    @Override
    public String getTAG() {
        return getTag();
    }

    @Override
    public void onNewMsg(String msg,Object obj){
        super.onNewMsg(msg, obj);
        switch (msg) {
            case MyRegisterView.ACCOUNT_REGISTER:
                // The cast relies on ACCOUNT_REGISTER carrying a RegisterData, as MyRegisterView
                // sends it.
                RegisterData registerData = (RegisterData) obj;
                // The progress dialog opens before the request starts; its loading text is looked
                // up by resource name.
                DialogManager.getInstance().showProgress(getOwnerActivity(),getContext().getResources().getString(ResourceIds.stringId("overseagame_common_loading")));
                UserApi.getInstance().registerAccount(registerData.account, registerData.password, new RegisterCallback(this, registerData));
                break;
            case MyRegisterView.BACK:
                StringBuilderHelper.closeBoard(getTag()).openDisplayBoard(getOwnerActivity(), MyLoginDisplay.class, MyLoginDisplay.getTag(), null);
                break;
            default:
                // Less common messages are matched in a second switch inside default, which
                // behaves the same as listing them in the outer switch.
                switch (msg) {
                    case MyRegisterView.OTHER_LOGIN:
                        StringBuilderHelper.closeBoard(getTag()).openDisplayBoard(getOwnerActivity(), OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
                        break;
                    case MyRegisterView.DEBUG_BOARD:
                        // Starts a separate activity instead of opening a board; this board is not
                        // closed here.
                        getOwnerActivity().startActivity(new Intent(getOwnerActivity(), DebugMainActivity.class));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

}
