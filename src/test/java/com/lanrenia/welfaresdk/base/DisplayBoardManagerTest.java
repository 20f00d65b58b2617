package com.lanrenia.welfaresdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginView;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.account.ResUtil2;
import app.account.SdkContext;
import sdk.user.switches.SwitchConfig;
import widget.account.AccountPopup;

/** A board opened through the manager takes a click of its view as a message and acts on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisplayBoardManagerTest {

    @After
    public void tearDown() {
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
    }

    @Test
    public void clickOnOtherLoginAccountRowOpensLoginBoard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkContext.getInstance().init(activity.getApplication());
        SdkContext.getInstance().config = new SwitchConfig("{\"switch_register_agreement\":\"1\"}");
        ResUtil2.resources = activity.getResources();
        ResUtil2.packageName = activity.getPackageName();
        new AccountPopup(activity, 100).addAccount("alice", "pw1");

        DisplayBoardManager.getInstance().openDisplayBoard(activity, OtherLoginDisplay.class, OtherLoginDisplay.getTag(), null);
        Dialog other = ShadowDialog.getLatestDialog();
        assertTrue(other instanceof OtherLoginDisplay);
        assertTrue(other.isShowing());

        // The row's click goes through DisplayBoardManager.sendMsg to OtherLoginDisplay.onNewMsg,
        // which closes this board and opens the account login board.
        other.findViewById(ResUtil2.getViewId("overseagame_other_login_account_ll")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(other.isShowing());
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof MyLoginDisplay);
        assertTrue(login.isShowing());
        // The login board's view was injected and prefilled from the newest saved account.
        MyLoginView view = ((MyLoginDisplay) login).getBaseView();
        assertEquals("alice", view.accountEt.getText().toString());

        // A message to the closed board's tag reaches nothing.
        DisplayBoardManager.getInstance().sendMsg(OtherLoginDisplay.getTag(), "account_login", null);
        assertTrue(login.isShowing());
    }
}
