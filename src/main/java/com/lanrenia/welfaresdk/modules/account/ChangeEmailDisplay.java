/*
 * Drives the change-email screen. It receives named messages from ChangeEmailView and turns them
 * into UserApi calls or navigation. The flow has two phases, held in verifyEmail. While it is
 * true, CONTINUE verifies the current address with bindEmail. Once it is false, CONTINUE calls
 * changeEmail with the earlier address and code from the bindEmailData field plus the newly
 * entered ones. Results come back through callback objects that receive this display instance.
 */
package com.lanrenia.welfaresdk.modules.account;

import account.api.UserApi;
import account.ChangeEmailLoginCallback;
import account.ChangeEmailRegisterCallback;
import account.ChangeEmailSuccessCallback;
import sdk.user.UserPrefs;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.BindEmailData;
import com.lanrenia.welfaresdk.modules.home.MyHomeDisplay;
import com.lanrenia.welfaresdk.utils.Util;

public class ChangeEmailDisplay extends DisplayBoard<ChangeEmailView> {

    public static final String TAG = "ChangeEmailDisplay";
    public ChangeEmailView changeEmailView;
    /**
     * Address and code from the earlier phase. Only the changeEmail branch reads it, and nothing
     * in this class assigns it, so it must be set from outside before verifyEmail becomes false,
     * or that branch throws a NullPointerException.
     */
    public BindEmailData bindEmailData;
    public boolean verifyEmail = true;

    public ChangeEmailDisplay(Context context) {
        super(context);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Static entry points that take the display explicitly; the five toast variants below all
     * forward to the same showToast.
     */
    public static void setVerifyEmail(ChangeEmailDisplay display, boolean verifyEmail) { display.verifyEmail = verifyEmail; }

    public static void showToast2(ChangeEmailDisplay display, String msg) { display.showToast(msg); }

    public static void showToastContent(ChangeEmailDisplay display, String msg) { display.showToast(msg); }

    public static void showToastMessage(ChangeEmailDisplay display, String msg) { display.showToast(msg); }

    public static void showToastText(ChangeEmailDisplay display, String msg) { display.showToast(msg); }

    public static void showToastNotice(ChangeEmailDisplay display, String msg) { display.showToast(msg); }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public ChangeEmailView bindBaseView() {
        // Creates the view on the first call and returns the same instance on later calls.
        if (changeEmailView == null) {
            changeEmailView = new ChangeEmailView(getOwnerActivity());
        }
        return changeEmailView;
    }



    @Override
    public void onNewMsg(String key, Object obj) {
        super.onNewMsg(key, obj);
        switch (key) {
            case ChangeEmailView.BACK:
                returnToHome();
                break;
            case ChangeEmailView.SEND_CODE:
                BindEmailData sendData = (BindEmailData) obj;
                if (Util.isFastDoubleClick()) {
                    UserApi.getInstance().loginWithEmail(
                            sendData.emailAddress,
                            UserPrefs.getString("token"),
                            new ChangeEmailLoginCallback(ChangeEmailDisplay.this));
                }
                break;
            case ChangeEmailView.CONTINUE:
                // This local shadows the bindEmailData field: the local holds the address just
                // typed, while this.bindEmailData holds the earlier one.
                BindEmailData bindEmailData = (BindEmailData) obj;
                if (verifyEmail) {
                    UserApi.getInstance().bindEmail(
                            bindEmailData.emailAddress,
                            bindEmailData.emailCode,
                            new ChangeEmailRegisterCallback(ChangeEmailDisplay.this, bindEmailData));

                } else {
                    // Argument order is earlier address, earlier code, new address, new code.
                    UserApi.getInstance().changeEmail(
                            this.bindEmailData.emailAddress,
                            this.bindEmailData.emailCode,
                            bindEmailData.emailAddress,
                            bindEmailData.emailCode,
                            new ChangeEmailSuccessCallback(ChangeEmailDisplay.this, bindEmailData));
                }
                break;
        }
    }

    public final void returnToHome() {
        // Closes this board by its tag first, then opens the home board with no extra data.
        DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
        DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), MyHomeDisplay.class, MyHomeDisplay.getTag(), null);
    }
}
