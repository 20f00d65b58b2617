/*
 * Shows the change-password screen: it builds one MyChangePwdView and handles the view's messages.
 * A change_password message carries ChangePwdData, and its three password fields are passed to
 * UserApi.updatePassword together with a ChangePwdCallback that holds this board. my_home replaces
 * this board with MyHomeDisplay, and forget_password opens ForgetPwdDisplay without closing this
 * one.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import sdk.common.text.StringBuilderHelper;
import app.pwd.callback.ChangePwdCallback;
import account.api.UserApi;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.ChangePwdData;
import com.lanrenia.welfaresdk.modules.home.MyHomeDisplay;
import com.lanrenia.welfaresdk.utils.Util;

public class MyChangePwdDisplay extends DisplayBoard<MyChangePwdView> {
    public static final String TAG = "MyChangePwdDisplay";

    public static String getTag() {
        return TAG;
    }

    public MyChangePwdView myChangePwdView;
    public static final String IS_TOURIST = "is_tourist";
    public static final String USERNAME = "USER_NAME";
    public static final String AUTH_TOKEN = "token";
    public static final String EMAIL = "email";
    public static final String UID = "uid";
    public static final String NICKNAME = "nickname";

    public MyChangePwdDisplay(Context context) {
        super(context);
    }

    // Static entry points that let callbacks outside this class show a toast on the board.
    public static void relayToast(MyChangePwdDisplay display, String message) {
        display.showToast(message);
    }

    public static void forwardToast(MyChangePwdDisplay display, String message) {
        display.showToast(message);
    }

    public static void passToast(MyChangePwdDisplay display, String message) {
        display.showToast(message);
    }

    public static void deliverToast(MyChangePwdDisplay display, String message) {
        display.showToast(message);
    }

    @Override
    public MyChangePwdView bindBaseView() {
        if (myChangePwdView == null) {
            myChangePwdView = new MyChangePwdView(getOwnerActivity());
        }
        return myChangePwdView;
    }

    @Override
    public void onCreate() {
        getBaseView();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewMsg(String type, Object o) {
        super.onNewMsg(type, o);
        switch (type){
            case "change_password":
                // The payload is cast to ChangePwdData, so any other type throws
                // ClassCastException. The request result is handled by ChangePwdCallback, not
                // here.
                ChangePwdData changePwdData = (ChangePwdData)o;
                UserApi.getInstance().updatePassword(changePwdData.password, changePwdData.newPassword, changePwdData.confirmPassword,new ChangePwdCallback(this));
                break;
            case "my_home":
                // Closes this board by tag, then opens the home board on the object that
                // closeBoard returns.
                StringBuilderHelper.closeBoard(TAG)
                        .openDisplayBoard(getOwnerActivity(),
                                MyHomeDisplay.class, MyHomeDisplay.getTag(), null);
                break;
            case "forget_password":
                // Opens the board only when Util.isFastDoubleClick() returns true. Unlike my_home,
                // this board stays open underneath.
                if(Util.isFastDoubleClick()){
                    DisplayBoardManager.getInstance().openDisplayBoard(
                            getOwnerActivity(),
                            ForgetPwdDisplay.class, ForgetPwdDisplay.getTag(), null);
                }
                break;



        }

    }

    @Override
    public String getTAG() {
        return TAG;
    }

}
