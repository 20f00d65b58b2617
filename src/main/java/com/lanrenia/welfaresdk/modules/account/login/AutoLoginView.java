/*
 * Auto-login screen whose change button forwards a message to the auto-login board.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.resources.ResourceIds;
import sdk.boot.Bootstrap;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

@RuntimeTypeMarker
public class AutoLoginView extends BaseView {

    public static final String OTHER_LOGIN = "other_login";
    @FieldKey("btn_change")
    public Button btn_change;
    public static Bootstrap test = Bootstrap.getInstance();


    public static void Test() {
        test.start();
    }

    /**
     * Called for clicks on the view keyed btn_change; the idKey check keeps any other key from
     * sending a message.
     */
    @MethodKey("btn_change")
    private void clickEvent(View target, String idKey) {
        if ("btn_change".equals(idKey)) {
            sendMsg(OTHER_LOGIN, null);
        }
    }

    public AutoLoginView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        // The layout id is looked up by name at runtime through ResourceIds.
        return ResourceIds.layoutId("overseagame_display_auto_login");
    }

    @Override
    public void onCreate() {
    }

    /**
     * Goes to the board registered under AutoLoginDisplay.TAG, whose onNewMsg reacts to
     * OTHER_LOGIN.
     */
    private void sendMsg(String what, Object msg) {
        DisplayBoardManager.getInstance().sendMsg(AutoLoginDisplay.TAG, what, msg);
    }
}
