/*
 * Account login board that acts on messages from MyLoginView. An account_login message clears
 * stored login data, shows a loading indicator and starts a password login handled by a
 * LoginCallback. The static hideLoadingOf and dismissLoadingOf helpers let code outside the
 * instance hide that indicator. Other messages switch to the register, forgot-password or
 * other-login boards, or open the account removal board without closing this one.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.user.UserPrefs;
import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;
import account.api.UserApi;
import app.login.callback.LoginCallback;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.LoginData;
import com.lanrenia.welfaresdk.modules.account.pwd.ForgetPwdDisplay;
import com.lanrenia.welfaresdk.modules.account.register.MyRegisterDisplay;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;
import com.lanrenia.welfaresdk.utils.Util;

public class MyLoginDisplay extends DisplayBoard<MyLoginView> {

    public static final String TAG = "MyLoginDisplay";

    public static final String NICKNAME = "nickname";

    public static final String USERNAME = "USER_NAME";

    public static final String UID = "uid";

    public static final String EMAIL = "email";

    public static final String AUTH_TOKEN = "token";

    public static final String IS_TOURIST = "is_tourist";
    public static Bootstrap helper = Bootstrap.getInstance();
    public MyLoginView loginView;



    public static void Test() {
        helper.start();
    }


    public MyLoginDisplay(Context context) {
        super(context);
    }

    @Override
    public MyLoginView bindBaseView() {
        if (loginView == null)
            loginView = new MyLoginView(getOwnerActivity());
        return loginView;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        getBaseView();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewMsg(String what, Object data) {
        super.onNewMsg(what, data);
        switch (what) {

            // Non-null data must be a LoginData; a null payload logs in with the fields of a
            // freshly built LoginData instead and does not clear stored login data first.
            case "account_login":
                if (data != null) {
                    UserPrefs.clearLoginData(getOwnerActivity());
                    LoginData requestData = (LoginData) data;

                    showLoading("login...");

                    // This board and the request are both handed to LoginCallback, which receives
                    // the login result.
                    UserApi.getInstance().loginWithPassword(requestData.account, requestData.password, new LoginCallback(this, requestData));

                } else {
                    LoginData data2 = new LoginData();
                    showLoading("login...");
                    UserApi.getInstance().loginWithPassword(data2.account, data2.password, new LoginCallback(this, data2));
                }

                break;
            case "create_account":
                // Each switch calls StringBuilderHelper.closeBoard with this board's tag and opens
                // the next board on the object it returns.
                StringBuilderHelper.closeBoard("MyLoginDisplay").openDisplayBoard(getOwnerActivity(), MyRegisterDisplay.class, MyRegisterDisplay.getTag(), null);
                break;

            case "forget_pwd":
                // The forgot-password board opens only when Util.isFastDoubleClick() returns true.
                if (Util.isFastDoubleClick()) {
                    StringBuilderHelper.closeBoard("MyLoginDisplay").openDisplayBoard(getOwnerActivity(), ForgetPwdDisplay.class, ForgetPwdDisplay.getTag(), null);
                }

                break;
            case "other_login":
                StringBuilderHelper.closeBoard("MyLoginDisplay").openDisplayBoard(getOwnerActivity(), OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
                break;
            case "account_cancellation":
                // Unlike the other cases, this board is not closed before the removal board opens.
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), AccountRemoveDisplay.class, "AccountRemoveDisplay", null);
                break;
        }

    }

    /**
     * Both static helpers call hideLoading on the given board.
     */
    public static void hideLoadingOf(MyLoginDisplay myLoginDisplay) {
        myLoginDisplay.hideLoading();
    }

    public static void dismissLoadingOf(MyLoginDisplay myLoginDisplay) {
        myLoginDisplay.hideLoading();
    }

    public static String getTag() {
        return MyLoginDisplay.TAG;
    }
}
