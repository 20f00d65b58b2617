/*
 * Runs the account-removal flow as a display board. AccountRemoveView sends CLOSE, CONFIRM or
 * VERIFY messages addressed to TAG, and onNewMsg turns them into a close, a code-send request, or
 * Google, Facebook or account/password verification. A user already logged in when the board was
 * created is verified directly against the session login data. Otherwise a login call runs first,
 * with a callback object given this board. A successful verification stores the server's code in
 * cancelCode, which the later CONFIRM step sends. The static helpers only forward to an instance's
 * methods.
 */
package com.lanrenia.welfaresdk.modules.account.remove;

import sdk.resources.ResourceIds;
import app.account.SdkContext;
import app.account.remove.listener.AccountRemoveConfirmCallback;
import app.account.remove.listener.AccountRemoveEmailCallback;
import app.account.remove.listener.AccountRemoveFacebookCallback;
import app.account.remove.listener.AccountRemoveFacebookListener;
import app.account.remove.listener.AccountRemoveGoogleCallback;
import app.account.remove.listener.AccountRemoveGoogleListener;
import account.api.ApiClient;
import account.api.UserApi;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;
import widget.dialog.DialogManager;

import android.content.Context;

import com.lantero.facebook.login.FacebookLogin;
import com.lantero.google.login.GoogleLoginSDK;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.data.bean.account.CancelGameVerifyBean;

/**
 * 注销账号view
 */
public class AccountRemoveDisplay extends DisplayBoard<AccountRemoveView> {

    public static final String TAG = "AccountRemoveDisplay";

    public AccountRemoveView accountRemoveView;

    /**
     * Code sent by the CONFIRM step. It starts at 1 and is replaced by the code from a successful
     * verifyCancelGame response, so the confirm request carries the value from the latest
     * verification.
     */
    public int cancelCode = 1;

    /**
     * Snapshot of the global login flag, taken in onCreate. It decides whether verification uses
     * the session login or logs in first, and whether saved login data is wiped on close. It does
     * not follow later changes to LoginManager, including the reset done in submitCancelVerify.
     */
    public boolean isLoggedIn = false;

    public AccountRemoveDisplay(Context ownerContext) {
        super(ownerContext);
    }

    @Override
    public AccountRemoveView bindBaseView() {
        // Created on the first call and reused on later calls, so the board keeps one view
        // instance.
        if (accountRemoveView == null) {
            accountRemoveView = new AccountRemoveView(getOwnerActivity());
        }
        return accountRemoveView;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        isLoggedIn = LoginManager.getInstance().loggedIn;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance().hideLoading();
    }

    @Override
    public void onNewMsg(String msgType, Object object) {
        super.onNewMsg(msgType, object);
        switch (msgType) {
            case AccountRemoveView.CLOSE:
                closeBoard();
                break;
            case AccountRemoveView.CONFIRM:
                showWaitTip();
                // The view only offers the confirm button after verifySuccess, and by then
                // cancelCode holds the verified value instead of the initial 1.
                UserApi.getInstance().sendCode(cancelCode, new AccountRemoveConfirmCallback(this));
                break;
            case AccountRemoveView.VERIFY:
                // The payload is the view's verifyType: 1 is Google, 2 Facebook and 3 account and
                // password. Any other value matches no case and does nothing.
                switch ((int) object) {
                    case 1:
                        GoogleLoginSDK.getInstance().login(getOwnerActivity(),new AccountRemoveGoogleListener(this));
                        break;
                    case 2:
                        FacebookLogin.getInstance().login(
                                getOwnerActivity(),
                                new AccountRemoveFacebookListener(this)

                        );
                        break;
                    case 3:
                        String account = getBaseView().getVerifyAccount();
                        String pwd = getBaseView().getVerifyPwd();
                        showWaitTip();
                        // Logged-in users submit the session login directly. Others first log in
                        // with the typed credentials, and the callback is given the account and
                        // password for the later verification.
                        if (isLoggedIn) {
                            submitCancelVerify("account",
                                    SdkContext.getInstance().loginBean, account, pwd);
                        } else {
                            UserApi.getInstance().loginWithPassword(account, pwd,
                                    new AccountRemoveEmailCallback(this, account, pwd));
                        }
                        break;
                }
                break;
        }
    }

    public final void closeBoard() {
        // For users who were not logged in, login data saved only to run the verification is
        // wiped, so it does not stay on the device after the board closes.
        if (!isLoggedIn) {
            UserPrefs.clearLoginData(getOwnerActivity());
        }
        DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
    }

    public void showWaitTip() {
        DialogManager.getInstance().showLoading(getOwnerActivity(), getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_display_account_remove_wait_tip_txt")));
    }

    /**
     * 未登录时清除本地登录数据
     */
    public final void clearLoginIfNotLoggedIn() {
        if (!isLoggedIn) {
            UserPrefs.clearLoginData(getOwnerActivity());
        }
    }

    public final void submitCancelVerify(String codeType, final MyLoginBean loginBean, String account,
                                    String pwd) {
        // Not logged in: the login result is saved so the verification request can run, auto-login
        // is removed, and the global flag stays false. closeBoard or the error branch below clears
        // this data again.
        if (!isLoggedIn) {
            UserPrefs.saveLogin(loginBean);
            UserPrefs.removeKeys(getOwnerActivity(), "AUTO_LOGIN");
            LoginManager.getInstance().loggedIn = false;
        }
        UserApi.getInstance().verifyCancelGame(codeType, account, pwd,
                new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        CancelGameVerifyBean bean = (CancelGameVerifyBean) data;
                        hideLoading();
                        AccountRemoveDisplay.this.cancelCode = bean.getCode();
                        // loginBean and its member must be non-null here, because the confirm
                        // screen shows the member's username.
                        getBaseView().verifySuccess(loginBean.member.username);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        hideLoading();
                        // A failed verification drops any temporary login, shows the server
                        // message, then asks the view for its error panel, which the view shows
                        // only for logged-in sessions.
                        AccountRemoveDisplay.this.clearLoginIfNotLoggedIn();
                        AccountRemoveDisplay.this.showToast(msg);
                        AccountRemoveDisplay.this.getBaseView().verifyError();
                    }
                });
    }

    /**
     * Static entry points take the board as their first argument and forward to the matching
     * instance method.
     */
    public static void autoLogin(AccountRemoveDisplay display, String codeType,
                                      final MyLoginBean loginBean, String account,
                                      String pwd) {
        display.submitCancelVerify(codeType, loginBean, account, pwd);
    }

    /**
     * Third-party path: the access token is passed where submitCancelVerify expects a password,
     * under the code type "facebook".
     */
    public static void verifyFacebook(AccountRemoveDisplay display, final String accessToken, String account,
                                       String appId, final String error) {
        display.showWaitTip();
        if (display.isLoggedIn) {
            display.submitCancelVerify("facebook", SdkContext.getInstance().loginBean, account,
                    accessToken);
        } else {
            UserApi.getInstance().loginWithFacebook(accessToken, account, error, appId,
                    new AccountRemoveFacebookCallback(display, account, accessToken));
        }
    }
    /**
     * Same shape as verifyFacebook, but with code type "google", and loginWithGoogle takes appId
     * before error.
     */
    public static void verifyGoogle(AccountRemoveDisplay display, final String accessToken, String account,
                                       String appId, final String error) {
        display.showWaitTip();
        if (display.isLoggedIn) {
            display.submitCancelVerify("google", SdkContext.getInstance().loginBean, account,
                    accessToken);
        } else {
            UserApi.getInstance().loginWithGoogle( accessToken,account,appId,error,
                    new AccountRemoveGoogleCallback(display, account, accessToken));
        }
    }

    public static void showMessage(AccountRemoveDisplay display, String msg) {
        display.showToast(msg);
    }
    public static void toastMessage(AccountRemoveDisplay display, String msg) {
        display.showToast(msg);
    }

    public static void dismissBoard(AccountRemoveDisplay display) {
        display.closeBoard();
    }


}
