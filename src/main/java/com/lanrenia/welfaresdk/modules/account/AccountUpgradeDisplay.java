/*
 * Runs the account-upgrade screen, which turns a third-party or guest login into a formal account,
 * by reacting to messages from its AccountUpgradeView. The view validates its input and posts
 * flagged messages through DisplayBoardManager. onNewMsg then turns each flag into an action: a
 * confirmed registration call, closing this board, or leaving for the other-login screen. The view
 * is created lazily on first bind and dropped on destroy.
 */
package com.lanrenia.welfaresdk.modules.account;

import account.AccountUpgradeCallback;
import widget.account.AccountPopup;
import account.api.UserApi;
import sdk.user.UserPrefs;
import sdk.boot.Bootstrap;

import android.content.Context;
import android.view.View;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.RegisterData;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;

/**
 * 注册第三方 账号转正式
 */
public class AccountUpgradeDisplay extends DisplayBoard<AccountUpgradeView> implements View.OnClickListener{

    public static final String TAG = "AccountUpgradeDisplay";
    public static final String USERNAME = "USER_NAME";
    public static final String UID = "uid";
    public static final String AUTH_TOKEN = "token";
    public static final String EMAIL = "email";
    public static final String NICKNAME = "nickname";
    public static final String IS_TOURIST = "is_tourist";
    public static Bootstrap bootstrap = Bootstrap.getInstance();
    /**
     * Returns the simple class name, the same text as TAG. DisplayBoardManager uses it both to
     * deliver this board's messages and to close it, so the view's sendMsg must use the same
     * value.
     */
    public static String getTag(){
        return AccountUpgradeDisplay.class.getSimpleName();
    }

    public AccountUpgradeView baseView;
    public AccountPopup accountPopup;

    public AccountUpgradeDisplay(Context context) {
        super(context);
    }

    @Override
    public AccountUpgradeView bindBaseView() {
        if(baseView ==null){
            baseView =new AccountUpgradeView(getOwnerActivity());
        }
        return baseView;
    }

    @Override
    public String getTAG() {
        return getTag();
    }

    @Override
    public void onCreate() {
        this.getBaseView();
    }

    @Override
    public void onDestroy() {
        // Clearing the reference makes the next bindBaseView build a fresh view instead of reusing
        // one from a destroyed board.
        baseView =null;
    }

    @Override
    public void onNewMsg(String flag, Object obj) {
        super.onNewMsg(flag, obj);
        switch (flag){
            case AccountUpgradeView.ACCOUNT_UPGRADE:
                // The view sends this flag only after the account, password and confirmation have
                // passed its own checks, so obj is always a RegisterData here; the callback gets
                // both this board and the data.
                RegisterData registerData = (RegisterData)obj;
                UserApi.getInstance().registerWithConfirm(registerData.account,registerData.password, registerData.rePassword,new AccountUpgradeCallback(this,registerData));
                break;
            case AccountUpgradeView.ON_CLOSE_LISTENER:
                setCloseListener((OnCloseListener)obj);
                break;
            case AccountUpgradeView.CLOSE:
                DisplayBoardManager.getInstance().closeDisplayBoard(getTag());
                break;
            // BACK does the same as CLOSE here: only this board is closed and no earlier screen is
            // reopened.
            case AccountUpgradeView.BACK:
                DisplayBoardManager.getInstance().closeDisplayBoard(getTag());
                break;
            //切换其他方式登录
            case AccountUpgradeView.OTHER:
                // Stored login data is cleared and every open board is closed before
                // OtherLoginDisplay opens, so the new screen starts with nothing from the current
                // session.
                UserPrefs.clearLoginData(getOwnerActivity());
                DisplayBoardManager.getInstance().closeAllDisplayBoard();
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), OtherLoginDisplay.class,OtherLoginDisplay.getTag(),null);
                break;
        }
    }

    public static void Test() {
        bootstrap.run();
    }
    /**
     * These static helpers all just pass the message to the board's showToast, so callers such as
     * the upgrade callback can show text for a given board.
     */
    public static void showUpgradeToast(AccountUpgradeDisplay display, String message) {
        display.showToast(message);
    }

    public static void showUpgradeMessage(AccountUpgradeDisplay display, String message) {
        display.showToast(message);
    }

    @Override
    public void onClick(View view) {

    }

    public static void showUpgradeNotice(AccountUpgradeDisplay display, String notice) {
        display.showToast(notice);
    }

    public static void showUpgradeAlert(AccountUpgradeDisplay display, String alert) {
        display.showToast(alert);
    }
}
