/*
 * Hosts SetPwdView as a display board and acts on the messages it sends. MY_HOME swaps this board
 * for the home board, and SET_PWD passes the two typed passwords to UserApi.resetPassword with a
 * SetPwdCallback bound to this display. The static toast helpers take the display as an argument
 * so outside code can show messages through it.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import account.api.UserApi;
import app.pwd.callback.SetPwdCallback;
import sdk.common.text.StringBuilderHelper;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.SetPwdData;
import com.lanrenia.welfaresdk.modules.home.MyHomeDisplay;

public class SetPwdDisplay extends DisplayBoard<SetPwdView> {

    public static final String TAG = "SetPwdDisplay";
    public SetPwdView setPwdView;

    public SetPwdDisplay(Context context) {
        super(context);
    }


    public static String getTag() {
        return TAG;
    }

    public static void showErrorToast(SetPwdDisplay display, String msg) { display.showToast(msg); }

    public static void showMessageToast(SetPwdDisplay display, String msg) { display.showToast(msg); }

    public final void openMyHome() {
        // Reaches the home board through StringBuilderHelper.closeBoard with this board's tag; the
        // MY_HOME message opens the same target through DisplayBoardManager.
        StringBuilderHelper.closeBoard(getTag()).openDisplayBoard(getOwnerActivity(), MyHomeDisplay.class, MyHomeDisplay.getTag(), null);
    }



    @Override
    public SetPwdView bindBaseView() {
        // Created on first call and cached, so later calls return the same view.
        if (setPwdView==null) {
            setPwdView = new SetPwdView(getOwnerActivity());;
        }
        return setPwdView;
    }

    @Override
    public String getTAG() {
            return getTag();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate() {
        getBaseView();
    }

    @Override
    public void onNewMsg(String msg, Object obj) {
        super.onNewMsg(msg, obj);
        switch (msg) {
            case SetPwdView.MY_HOME:
                DisplayBoardManager.getInstance().closeDisplayBoard(SetPwdDisplay.getTag());
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), MyHomeDisplay.class, MyHomeDisplay.getTag(), null);
                break;
            case SetPwdView.SET_PWD:
                // The cast assumes SET_PWD carries a SetPwdData, as SetPwdView sends it; any other
                // payload would throw ClassCastException.
                SetPwdData setPwdData = (SetPwdData) obj;
                UserApi.getInstance().resetPassword(setPwdData.password, setPwdData.rePassword, new SetPwdCallback(this));
                break;
            default:
                break;
        }
    }
}
