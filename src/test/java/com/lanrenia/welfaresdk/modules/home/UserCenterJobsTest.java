/*
 * Drives the user center through scripted UI steps and checks the outcome in three places: the
 * views and top dialog on the device, the messages the game received, and the account records held
 * by the server object. The helpers supply the common openings. upgrade logs in as a guest and
 * turns that guest into a named account. google logs in through the Google sheet. bindEmail fills
 * in and confirms the email form. Each test starts logged out because the login manager's flag is
 * static and would otherwise carry the previous test's login.
 */
package com.lanrenia.welfaresdk.modules.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.login.OtherLoginDisplay;
import com.lanrenia.welfaresdk.modules.setup.unbind.TipDisplay;
import com.seldenix.start.AppTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import account.api.ApiClient;
import account.api.UserApi;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;

/** The user center jobs: home (and the float ball), email, password, set-up, guest upgrade, removal. */
public class UserCenterJobsTest extends AppTest {

    /**
     * Runs before each test so that every scenario starts logged out. It then lets two seconds of
     * scripted time pass before the test's own steps.
     */
    @Before
    public void loggedOut() throws Exception {
        LoginManager.getInstance().loggedIn = false;   // the app's statics outlive the previous test
        play("wait 2");
    }

    /**
     * Returns the userid field of the newest type-3 message the game received; callers use it
     * after a login to learn which account the game was told about. With no such message the list
     * is empty and get(size - 1) throws.
     */
    private String lastUid() throws Exception {
        List<String> m = game(3);
        return new JSONObject(m.get(m.size() - 1)).getString("userid");
    }

    /**
     * Returns the uid of the server's record for a user name as a string. Comparing it with
     * lastUid checks that the game ended up in that exact account.
     */
    private String uid(String name) {
        return server.account(name).get("uid").getAsString();
    }

    /** A guest upgraded to a named account (the guest upgrade job). */
    private void upgrade(String name, String pw) throws Exception {
        // Ticks the protocol box before choosing guest login and waits for that login. It then
        // opens the rank-up flow and types the name and the password twice. The final wait gives
        // the upgrade time to finish before callers read the server.
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2", "click overseagame_guest_login_rank_up_btn",
                "click overseagame_other_upgrade_account_ll", "type overseagame_upgrade_account_et " + name,
                "type overseagame_upgrade_pwd_et " + pw, "type overseagame_upgrade_repwd_et " + pw,
                "click overseagame_upgrade_continue_btn", "wait 2");
    }

    /**
     * With a null code, this opens the user center, types the address, sends a code and takes the
     * code the server last issued. With a given code, it assumes the email form is already open
     * and only types that code and continues, so the email argument is not used on that path.
     */
    private void bindEmail(String email, String code) throws Exception {
        if (code == null) {
            play("call openUserCenter {}", "click overseagame_home_email_tv", "type overseagame_bing_email_account_et " + email,
                    "click send_code", "wait 1");
            // Read after the one-second wait, so the send_code request has had time to reach the
            // server.
            code = server.lastEmailCode;
        }
        play("type overseagame_bing_email_verify_code_et " + code, "click overseagame_login_continue_btn", "wait 1");
    }

    /**
     * The account is typed into the sign-in sheet and button1 confirms it, then two seconds pass
     * for the login to complete.
     */
    private void google(String account) throws Exception {
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_google_ll", "type account " + account, "click button1", "wait 2");
    }

    @Test
    public void homeFloatBallAndSwitchAccount() throws Exception {
        // While logged out, opening the user center shows the other-login dialog instead of the
        // home screen.
        play("call openUserCenter {}");
        assertTrue(device.topDialog() instanceof OtherLoginDisplay);
        // Logs in as a guest and dismisses the upgrade prompt with the ignore link, leaving the
        // float ball on screen.
        play("check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2", "click overseagame_guest_login_ignore_tv");
        play("click float_ball", "wait 1");   // the float ball opens the user center
        assertTrue(device.topDialog() instanceof MyHomeDisplay);
        // The home screen shows the user name that the login stored in the prefs.
        assertEquals(UserPrefs.getString("USER_NAME"), ((TextView) device.view("overseagame_home_username_tv")).getText().toString());
        // Opens the contact menu, taps the email entry, then taps the game home link; the
        // assertions below read the intents these taps started and the clipboard.
        play("click overseagame_home_contact_ll", "click overseagame_home_contact_email_tv", "wait 1", "click overseagame_home_game_home_ll");
        assertTrue(out().contains("open: intent android.intent.action.VIEW http://www.sdkservice.example/contact"));
        // The email entry copies the support address to the system clipboard as well as starting a
        // mail intent.
        ClipboardManager clip = (ClipboardManager) device.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@sdkservice.example", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(out().contains("dat=mailto:xxxxxxx@xxxxxxxxxx.xxxxxxx"));   // the copied address, masked by Intent.toString
        assertTrue(out().contains("open: MyWebActivity Bundle[{WEB_TITLE_ENABLE=true, WEB_URL=http://www.sdkservice.example/official}]"));
        // Back leaves the web activity and the close button dismisses the home dialog, so no
        // dialog remains on top.
        play("back", "click overseagame_home_close_ll");
        assertNull(device.topDialog());
        // Switching account asks for confirmation and button1 accepts it. The game then gets
        // exactly one type-4 message and the login dialog opens.
        play("call openUserCenter {}", "click overseagame_home_change_account_tv", "click button1");
        assertEquals(1, game(4).size());
        assertTrue(device.topDialog() instanceof MyLoginDisplay);
    }

    @Test
    public void guestUpgrade() throws Exception {
        upgrade("up1", "pw1");
        JsonObject a = server.account("up1");
        // The uid the game last heard about matches the server's record for the new name.
        // is_tourist 0 marks the account as no longer a guest, and the password from the form is
        // the stored one.
        assertEquals(lastUid(), a.get("uid").getAsString());
        assertEquals(0, a.get("is_tourist").getAsInt());
        assertTrue(server.checkPassword("up1", "pw1"));
    }

    @Test
    public void bindAndChangeEmailThenChangePassword() throws Exception {
        upgrade("em1", "pw1");
        // Sends a code for the first address from the bind form and keeps it, so the calls below
        // can pass a code and skip bindEmail's own send.
        play("call openUserCenter {}", "click overseagame_home_email_tv", "type overseagame_bing_email_account_et em1@mail.example",
                "click send_code", "wait 1");
        String code = server.lastEmailCode;
        // A code with an extra leading character is rejected with a toast and the form stays open,
        // which is why the correct code can be typed into the same form next.
        bindEmail(null, "x" + code);
        assertTrue(out().contains("toast: wrong verification code"));
        bindEmail(null, code);
        assertEquals("em1@mail.example", server.account("em1").get("email").getAsString());

        // Changing the email takes two verifications: first a code for the current address, then,
        // after continue, a code for the new address.
        play("call openUserCenter {}", "click overseagame_home_email_tv", "type overseagame_change_email_account_et em1@mail.example",
                "click send_code", "wait 1");
        play("type overseagame_change_email_verify_code_et " + server.lastEmailCode, "click overseagame_login_continue_btn", "wait 1",
                "type overseagame_change_email_account_et em2@mail.example", "click send_code", "wait 1");
        play("type overseagame_change_email_verify_code_et " + server.lastEmailCode, "click overseagame_login_continue_btn", "wait 1");
        // The record is still found under the account name, while its email field now holds the
        // second address.
        assertEquals("em2@mail.example", server.account("em1").get("email").getAsString());

        // the old address verified with a code sent while no countdown ran: the new address's send still counts down
        UserApi.getInstance().loginWithEmail("em2@mail.example", UserPrefs.getString("token"), new ApiClient.ResultCallback() {
            public void onSuccess(int code, Object data) {
            }

            public void onError(int code, String msg) {
            }
        });
        // Lets the email login request finish before the form is opened again.
        play("wait 1");
        // The current address is verified with the code issued for the email login above, without
        // pressing send_code first.
        play("call openUserCenter {}", "click overseagame_home_email_tv", "type overseagame_change_email_account_et em2@mail.example",
                "type overseagame_change_email_verify_code_et " + server.lastEmailCode, "click overseagame_login_continue_btn", "wait 1",
                "type overseagame_change_email_account_et em3@mail.example", "click send_code", "wait 2");
        assertEquals(View.GONE, device.view("send_code").getVisibility());

        // A wrong current password brings a toast and keeps the change-password form open for the
        // retry below.
        play("call openUserCenter {}", "click overseagame_home_change_pwd_tv", "type overseagame_current_password_et bad",
                "type overseagame_set_new_password_et pw2", "type overseagame_confirm_new_password_et pw2",
                "click overseagame_change_pwd_continue_btn", "wait 1");
        assertTrue(out().contains("toast: wrong password"));
        // With the right password the change goes through and the user is sent back to the login
        // dialog; the server no longer accepts the old password.
        play("type overseagame_current_password_et pw1", "click overseagame_change_pwd_continue_btn", "wait 1");
        assertTrue(device.topDialog() instanceof MyLoginDisplay);
        assertFalse(server.checkPassword("em1", "pw1"));
        // Logging in with the new password adds a second type-3 message for the same account.
        play("type overseagame_login_account_et em1", "type overseagame_login_pwd_et pw2", "click overseagame_login_continue_btn", "wait 2");
        assertEquals(2, game(3).size());
        assertEquals(uid("em1"), lastUid());
    }

    @Test
    public void setPasswordOnSocialAccount() throws Exception {
        google("sp1@gmail.com");
        // Read right after the Google login, because this stored name is the key the server uses
        // for the account.
        String name = UserPrefs.getString("USER_NAME");
        bindEmail("sp1@mail.example", null);
        // For this social account the form asks only for the new password twice, with no
        // current-password field.
        play("call openUserCenter {}", "click overseagame_home_change_pwd_tv", "type overseagame_tourist_setpwd_pwd_et pw9",
                "type overseagame_tourist_setpwd_repwd_et pw9", "click overseagame_tourist_setpwd_continue_btn", "wait 1");
        // After saving, the home dialog stays on top, unlike the password change above, which led
        // to the login dialog.
        assertTrue(device.topDialog() instanceof MyHomeDisplay);
        assertTrue(server.checkPassword(name, "pw9"));
    }

    @Test
    public void bindAndUnbindGoogleFacebook() throws Exception {
        google("bu1@gmail.com");
        String name = UserPrefs.getString("USER_NAME");
        // Binding Facebook from set-up opens the Facebook sheet, where the account is typed and
        // button1 confirms it.
        play("call openUserCenter {}", "click overseagame_home_set_up_tv", "click overseagame_home_set_up_bind_facebook_ll",
                "type account bu1fb", "click button1", "wait 1");
        assertTrue(server.account(name).get("facebook_bind").getAsBoolean());
        // Tapping the bound Google entry asks to unbind. After yes, the Google sheet is confirmed
        // with the same account and the bind flag clears.
        play("call openUserCenter {}", "click overseagame_home_set_up_tv", "click overseagame_home_set_up_bind_google_ll",
                "click overseagame_unbind_confirm_tv_yes", "type account bu1@gmail.com", "click button1", "wait 1");
        assertFalse(server.account(name).get("google_bind").getAsBoolean());
        play("call openUserCenter {}", "click overseagame_home_set_up_tv", "click overseagame_home_set_up_bind_facebook_ll");
        assertTrue(device.topDialog() instanceof TipDisplay);   // Facebook is now its only way in
        // Dismisses the tip, logs out and logs back in with Facebook; the uid check shows the bind
        // led back to the same account.
        play("click overseagame_unbind_tip_btn", "call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_facebook_ll",
                "type account bu1fb", "click button1", "wait 2");
        assertEquals(uid(name), lastUid());
    }

    @Test
    public void accountRemoval() throws Exception {
        upgrade("rm1", "pw1");
        // The whole removal path up to the password check, kept in an array so it can be replayed.
        // Index 7 is the password step and is swapped for the right password before the second
        // run.
        String[] verify = {"call openUserCenter {}", "click overseagame_home_set_up_tv", "click overseagame_home_set_up_account_remove_tv",
                "click overseagame_display_account_remove_warn_next_btn", "click overseagame_display_account_remove_verify_account_ll",
                "click overseagame_display_account_remove_verify_next_btn", "type overseagame_display_account_remove_verify_account_et rm1",
                "type overseagame_display_account_remove_verify_pwd_et bad", "click overseagame_display_account_remove_verify_account_next_btn",
                "wait 1"};
        play(verify);
        assertTrue(out().contains("toast: verification failed"));
        // Closes the error screen so the flow can be started again from the user center.
        play("click overseagame_display_account_remove_verify_error_btn");
        verify[7] = "type overseagame_display_account_remove_verify_pwd_et pw1";
        play(verify);
        // Confirming deletes the server record outright, and the game gets one type-4 message, the
        // same count the switch-account test sees.
        play("click overseagame_display_account_remove_confirm_btn", "wait 1");
        assertNull(server.account("rm1"));
        assertEquals(1, game(4).size());
    }
}
