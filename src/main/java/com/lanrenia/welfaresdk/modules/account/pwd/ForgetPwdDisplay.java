/*
 * Shows the forgot-password screen as a display board. It builds one ForgetPwdView on the owner
 * activity and reacts to messages that the view sends through DisplayBoardManager under TAG. An
 * ACCOUNT_LOGIN message replaces this board with MyLoginDisplay, and BACK closes it.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import sdk.common.text.StringBuilderHelper;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;

public class ForgetPwdDisplay extends DisplayBoard<ForgetPwdView> {
    public static final String TAG = "ForgetPwdDisplay";

    public static String getTag() {
        return TAG;
    }

    public ForgetPwdView forgetPwdView;

    public ForgetPwdDisplay(Context context) {
        super(context);
    }

    /**
     * The view is created on the first call and the same instance is returned afterwards, so its
     * wizard state survives later binds.
     */
    @Override
    public ForgetPwdView bindBaseView() {
        if (forgetPwdView == null) {
            forgetPwdView = new ForgetPwdView(getOwnerActivity());
        }
        return forgetPwdView;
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
        // Only these two types are acted on here after the base handling; the strings must match
        // the constants that ForgetPwdView sends.
        if (type.equals(ForgetPwdView.ACCOUNT_LOGIN)) {
            // Closes this board by tag through StringBuilderHelper.closeBoard, then opens the
            // login board on the object it returns.
            StringBuilderHelper.closeBoard(TAG)
                    .openDisplayBoard(getOwnerActivity(),
                            MyLoginDisplay.class, MyLoginDisplay.getTag(), null);

        } else if (type.equals(ForgetPwdView.BACK)) {
            DisplayBoardManager.getInstance().closeDisplayBoard(TAG);

        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

}
