/*
 * Runs the bind-email screen: it receives flagged messages from BindEmailView and turns them into
 * closing, going back home, requesting a code, or checking a code. Both server calls go through
 * UserApi with callbacks that hold this board, and the static show* helpers let those callbacks
 * show toasts. The saved auth token is read from UserPrefs when a code is requested.
 */
package com.lanrenia.welfaresdk.modules.account;

import sdk.user.UserPrefs;
import account.BindEmailLoginCallback;
import account.BindEmailSuccessCallback;
import account.api.UserApi;
import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.BindEmailData;
import com.lanrenia.welfaresdk.modules.home.MyHomeDisplay;
import com.lanrenia.welfaresdk.utils.Util;

/**
 * 绑定 邮箱
 */
public class BindEmailDisplay extends DisplayBoard<BindEmailView> {

    public static final String TAG = "BindEmailDisplay";
    public static final String AUTH_TOKEN = "token";
    public static Bootstrap bootstrap = Bootstrap.getInstance();
    /**
     * The tag is the key for closing this board and for delivering the view's messages;
     * BindEmailView.sendMsg targets this same value.
     */
    public static String getTag(){return TAG;}

    public BindEmailDisplay(Context context) {
        super(context);
    }

    public BindEmailView baseView;

    public static void Test() {
        bootstrap.run();
    }
    @Override
    public BindEmailView bindBaseView() {
        // Creates the view once and keeps it. onDestroy does not clear it, so later binds on this
        // object return the same view.
        if(baseView ==null){
            baseView =new BindEmailView(getOwnerActivity());
        }
        return baseView;
    }

    @Override
    public String getTAG() {
        return getTag();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewMsg(String flag, Object obj) {
        super.onNewMsg(flag, obj);
        switch (flag){
            //关闭
            case BindEmailView.CLOSE:
                DisplayBoardManager.getInstance().closeDisplayBoard(getTag());
                break;
            //返回
            case BindEmailView.BACK:
                // Back closes this board, then uses the object returned by closeBoard to open
                // MyHomeDisplay on the owner activity, so the user returns to the home screen and
                // not to a closed board.
                StringBuilderHelper.closeBoard(getTag()).openDisplayBoard(getOwnerActivity(), MyHomeDisplay.class,MyHomeDisplay.getTag(),null);
                break;
            //发送邮箱验证码
            case BindEmailView.SEND_CODE:
                // obj carries only the address here; the view sends an empty code with SEND_CODE.
                BindEmailData emailData = (BindEmailData)obj;
                // The code request goes out only when Util.isFastDoubleClick() returns true;
                // otherwise the message is dropped without any toast.
                if(Util.isFastDoubleClick()){
                    UserApi.getInstance().loginWithEmail(emailData.emailAddress, UserPrefs.getString(AUTH_TOKEN),
                            new BindEmailLoginCallback(this));
                }
                break;
            //邮箱验证码验证
            case BindEmailView.CONTINUE:
                BindEmailData data = (BindEmailData)obj;
                // The callback is given both the board and the address and code it checked, so it
                // can act on this screen and this data when the result arrives.
                UserApi.getInstance().checkEmailCode(data.emailAddress, data.emailCode,
                        new BindEmailSuccessCallback(this,data));
                break;
        }
    }
    /**
     * Each of these static helpers passes its message straight to the board's showToast; they
     * differ only in name.
     */
    public static void showEmailToast(BindEmailDisplay display, String message) {
        display.showToast(message);
    }
    public static void showEmailMessage(BindEmailDisplay display, String message) {
        display.showToast(message);
    }
    public static void showEmailNotice(BindEmailDisplay display, String message) {
        display.showToast(message);
    }
    public static void showEmailAlert(BindEmailDisplay display, String message) {
        display.showToast(message);
    }
    public static void showEmailWarning(BindEmailDisplay display, String message) {
        display.showToast(message);
    }
    public static void showEmailInfo(BindEmailDisplay display, String message) {
        display.showToast(message);
    }

    public static void showEmailPrompt(BindEmailDisplay display, String message) {
        display.showToast(message);
    }

    public static void showEmailStatus(BindEmailDisplay display, String message) {
        display.showToast(message);
    }

    public static void showEmailBanner(BindEmailDisplay display, String message) {
        display.showToast(message);
    }


}
