/*
 * Board for a guest account that reacts to three messages from GuestLoginView. Ignore closes it.
 * Change account clears stored login data and swaps to OtherLoginDisplay. Rank up stores the
 * tourist marker in prefs and starts OtherUpgradeDisplay while this board stays open.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.user.UserPrefs;
import sdk.boot.Bootstrap;
import sdk.resources.ResourceIds;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.modules.account.OtherUpgradeDisplay;

public class GuestLoginDisplay extends DisplayBoard<GuestLoginView> implements View.OnClickListener {

    public static final String TAG = "GuestLoginDisplay";

    /**
     * Preference key names; of these, only IS_TOURIST is used in this class.
     */
    public static final String NICKNAME = "nickname";

    public static final String USERNAME = "USER_NAME";

    public static final String UID = "uid";

    public static final String EMAIL = "email";

    public static final String AUTH_TOKEN = "token";

    public static final String IS_TOURIST = "is_tourist";
    public static Bootstrap helper = Bootstrap.getInstance();
    public GuestLoginView guestLoginView;
    public LinearLayout loginLayout;


    public static void Test() {
        helper.start();
    }


    public GuestLoginDisplay(Context context) {
        super(context);
    }

    @Override
    public GuestLoginView bindBaseView() {
        if (guestLoginView == null)
            guestLoginView = new GuestLoginView(getOwnerActivity());
        return guestLoginView;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        // login_layout is looked up on the board's content and forced visible before the view is
        // bound.
        loginLayout = findViewById(ResourceIds.viewId("login_layout"));

        loginLayout.setVisibility(View.VISIBLE);

        getBaseView();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewMsg(String what, Object data) {
        super.onNewMsg(what, data);
        // Message names not listed here fall through the switch and are ignored.
        switch (what) {
            case GuestLoginView.IGNORE:
                DisplayBoardManager.getInstance().closeDisplayBoard(GuestLoginDisplay.getTag());
                break;
            case GuestLoginView.CHANGE_ACCOUNT:
                // The guest's stored login data is dropped first; then this board closes by its
                // tag before OtherLoginDisplay opens.
                UserPrefs.clearLoginData(getOwnerActivity());
                DisplayBoardManager.getInstance().closeDisplayBoard(GuestLoginDisplay.getTag());
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
                break;
            case GuestLoginView.RANK_UP:
                // Stores 1 under is_tourist before starting the upgrade board; this board is not
                // closed here.
                UserPrefs.saveInt(IS_TOURIST, 1);
                DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), OtherUpgradeDisplay.class);
                break;
        }

    }

    public static String getTag() {
        return GuestLoginDisplay.TAG;
    }
}
