/*
 * Guest-account prompt that maps its three tappable controls to message names and sends them to
 * the board registered as GuestLoginDisplay.TAG. The change-account tap also fires the logout
 * notifier and clears LoginManager's loggedIn flag right here. The other two taps only send their
 * message.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.user.LoginManager;
import sdk.resources.ResourceIds;
import sdk.boot.Bootstrap;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

@RuntimeTypeMarker
public class GuestLoginView extends BaseView {


    public static final String NICKNAME = "nickname";

    /**
     * Differs from GuestLoginDisplay.USERNAME; only the string value counts as a prefs key.
     */
    public static final String USERNAME = "username";

    public static final String UID = "uid";

    public static final String EMAIL = "email";

    public static final String AUTH_TOKEN = "token";

    public static final String IS_TOURIST = "is_tourist";


    /**
     * Message names shared with GuestLoginDisplay.onNewMsg, which switches on these exact strings.
     */
    public static final String RANK_UP = "rank_up";
    public static final String CHANGE_ACCOUNT = "change_account";
    public static final String IGNORE = "ignore";
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;

    public static Bootstrap test = Bootstrap.getInstance();


    public static void Test() {
        test.start();
    }


    /**
     * One handler serves all three control ids; idKey tells which control was tapped.
     */
    @MethodKey({"overseagame_guest_login_rank_up_btn",
            "overseagame_guest_login_change_account_tv",
            "overseagame_guest_login_ignore_tv",})
    private void clickEvent(View target, String idKey) {
        String key = "";
        if ("overseagame_guest_login_rank_up_btn".equals(idKey)) {
            key = RANK_UP;
        } else if ("overseagame_guest_login_change_account_tv".equals(idKey)) {
            // Returns after its own send so the message is not sent twice; logout is notified
            // after the message is sent.
            key = CHANGE_ACCOUNT;
            sendMsg(key, null);
            SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();
            LoginManager.getInstance().loggedIn = false;
            return;
        } else if ("overseagame_guest_login_ignore_tv".equals(idKey)) {
            key = IGNORE;
        } else {
            // Any other id sends nothing.
            return;
        }

        sendMsg(key, null);

    }

    public GuestLoginView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_guest_login");
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void initView() {
        // The title comes from a string resource; setTextSize(17) uses scaled pixels, the TextView
        // default unit.
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_guest_login_title")));
        titleTextView.setTextSize(17);
        // Hiding the title bar's close button leaves the three actions as this screen's controls.
        closeBtn.setVisibility(View.GONE);
    }

    private void sendMsg(String what, Object msg) {
        DisplayBoardManager.getInstance().sendMsg(GuestLoginDisplay.TAG, what, msg);
    }
}
