/*
 * Drives whole login flows through AppTest's play script, which issues game calls, clicks, typing
 * and waits. It then checks the messages the game received through game(n), the boards opened, the
 * toasts, the fake server's accounts and UserPrefs. game(3) grows by one message per completed
 * login, and game(4) grows by one per logout or switch; the size checks rely on this. Each test
 * starts logged out, and register creates an account that ends logged in.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldenix.start.AppTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import account.api.ApiClient;
import account.api.UserApi;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;

/** The login jobs, each from the game's `call login {}` through the boards to the game's message. */
public class LoginJobsTest extends AppTest {

    @Before
    public void loggedOut() throws Exception {
        LoginManager.getInstance().loggedIn = false;   // the app's statics outlive the previous test
        play("wait 2");
    }

    private String uid(String msg) throws Exception {
        JSONObject o = new JSONObject(msg);
        // A result of 0 marks a successful login message; any other result fails the test here.
        assertEquals(0, o.getInt("result"));
        return o.getString("userid");
    }

    private String lastLogin() throws Exception {
        List<String> m = game(3);
        // The last game(3) message is the latest login, so its userid is the one compared.
        return uid(m.get(m.size() - 1));
    }

    private void register(String name, String pw) throws Exception {
        // Ends with a two-second wait so the login message from the registration has arrived
        // before the caller checks it.
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll", "click overseagame_create_account_tv",
                "type overseagame_register_account_et " + name, "type overseagame_register_pwd_et " + pw,
                "type overseagame_login_repwd_et " + pw, "click overseagame_register_continue_btn", "wait 2");
    }

    @Test
    public void guestLogin() throws Exception {
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2", "get isLogined {}");
        // The guest button opens GuestLoginDisplay, as the output log shows.
        assertTrue(out().contains("open: GuestLoginDisplay"));
        // The fake server stores the guest under "guest" plus its uid, so looking up that key must
        // give back the same uid.
        assertEquals(server.account("guest" + lastLogin()).get("uid").getAsString(), lastLogin());
        // The first login message carries a non-empty token.
        assertTrue(new JSONObject(game(3).get(0)).getString("token").length() > 0);
        assertTrue(out().contains("value isLogined = true"));
    }

    @Test
    public void registerAndAccountLogin() throws Exception {
        // Continue is clicked three times with bad input: an empty account, an email-shaped
        // account, then two different passwords.
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll", "click overseagame_create_account_tv",
                "click overseagame_register_continue_btn", "type overseagame_register_account_et a@b.example",
                "click overseagame_register_continue_btn", "type overseagame_register_account_et ann",
                "type overseagame_register_pwd_et pw1", "type overseagame_login_repwd_et pw2",
                "click overseagame_register_continue_btn");
        // Each bad input shows its own toast.
        assertTrue(out().contains("toast: Please enter an account."));
        assertTrue(out().contains("toast: 請不要輸入郵箱"));
        assertTrue(out().contains("toast: The two passwords do not match."));
        // None of the rejected attempts created the account on the server.
        assertNull(server.account("ann"));
        // Making the repeated password match lets the same form register ann and log in.
        play("type overseagame_login_repwd_et pw1", "click overseagame_register_continue_btn", "wait 2");
        assertEquals(server.account("ann").get("uid").getAsString(), lastLogin());

        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll");
        // The login board fills in the most recent account from recent_account.
        assertEquals("ann", ((android.widget.TextView) device.view("overseagame_login_account_et")).getText().toString());
        play("type overseagame_login_pwd_et nope", "click overseagame_login_continue_btn", "wait 2");
        assertTrue(out().contains("toast: wrong password"));
        // A wrong password adds no login message, so the count stays at the one from registration.
        assertEquals(1, game(3).size());
        play("type overseagame_login_pwd_et pw1", "click overseagame_login_continue_btn", "wait 2");
        assertEquals(2, game(3).size());
        assertEquals(server.account("ann").get("uid").getAsString(), lastLogin());
        assertTrue(UserPrefs.getString("recent_account").contains("\"ann\""));
        assertFalse(UserPrefs.getString("recent_account").contains("pw1"));   // no password is kept on the device

        // the recent-accounts popup on the login board: newest first, a click fills the account
        play("call logout {}");
        register("bo", "pw2");
        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll",
                "click overseagame_login_recent_account", "screen");
        // The popup lists bo before ann because bo registered last.
        assertTrue(out().matches("(?s).*screen: PopupWindow\\s+- TextView \"bo\"\\s+- TextView \"ann\".*"));
        play("click ann");
        assertEquals("ann", ((android.widget.TextView) device.view("overseagame_login_account_et")).getText().toString());
        // Picking a recent account leaves the password field empty, since no password is stored.
        assertEquals("", ((android.widget.TextView) device.view("overseagame_login_pwd_et")).getText().toString());
    }

    @Test
    public void autoLoginAndSwitch() throws Exception {
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2");
        String uid = lastLogin();
        LoginManager.getInstance().loggedIn = false;   // a restarted app: stored prefs kept, nothing in memory
        // With prefs kept, login goes through AutoLoginDisplay without clicks and adds a second
        // login message with the same uid.
        play("wait 2", "call login {}", "wait 3");
        assertTrue(out().contains("open: AutoLoginDisplay"));
        assertEquals(2, game(3).size());
        assertEquals(uid, lastLogin());

        LoginManager.getInstance().loggedIn = false;
        // Pressing btn_change during auto login adds one game(4) message and no new login, and
        // leaves OtherLoginDisplay on top.
        play("wait 2", "call login {}", "click btn_change", "wait 3");
        assertEquals(1, game(4).size());
        assertEquals(2, game(3).size());
        assertTrue(device.topDialog() instanceof OtherLoginDisplay);
    }

    @Test
    public void googleAndFacebookLogin() throws Exception {
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_google_ll", "type account g@mail.example", "click button1", "wait 2");
        String uid = lastLogin();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleLoginSDK")) {
            assertFalse(item.msg, item.msg.contains("eyJ"));   // no id token (a JWT: base64 of '{"') in the device log
        }
        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_google_ll", "type account g@mail.example",
                "click button1", "wait 2");
        // Signing in again with the same Google account maps to the same uid.
        assertEquals(uid, lastLogin());
        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_facebook_ll", "type account fb7",
                "click button1", "wait 2");
        // A Facebook account gets a uid different from the Google one.
        assertFalse(uid.equals(lastLogin()));
        // button2 leaves the Facebook step without an account, so no fourth login message appears
        // and the other-login board stays on top.
        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_facebook_ll", "click button2", "wait 2");
        assertEquals(3, game(3).size());
        assertTrue(device.topDialog() instanceof OtherLoginDisplay);
    }

    @Test
    public void forgottenPassword() throws Exception {
        register("bob", "old1");
        // This callback ignores both outcomes; the test checks server state instead.
        ApiClient.ResultCallback none = new ApiClient.ResultCallback() {
            public void onSuccess(int code, Object data) {
            }

            public void onError(int code, String msg) {
            }
        };
        UserApi.getInstance().loginWithEmail("bob@mail.example", UserPrefs.getString("token"), none);
        play("wait 1");
        UserApi.getInstance().checkEmailCode("bob@mail.example", server.lastEmailCode, none);
        play("wait 1", "call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll",
                "click overseagame_login_forget_pwd_tv", "type overseagame_forgetpwd_account_et bob",
                "click overseagame_forgetpwd_next_btn", "wait 1", "click overseagame_forgetpwd_send_code", "wait 1");
        // the server checks the typed code when the new password is sent
        play("type overseagame_bind_email_verify_code_et x" + server.lastResetCode, "click overseagame_forgetpwd_next_btn",
                "type overseagame_forgetpwd_set_new_password_et new1", "type overseagame_forgetpwd_confirm_new_password_et new1",
                "click overseagame_forgetpwd_next_btn", "wait 1");
        // The x prefix makes the typed code wrong, so the server refuses the reset and the old
        // password still works.
        assertTrue(out().contains("toast: wrong verification code"));
        assertTrue(server.checkPassword("bob", "old1"));
        // Backing out and starting again requests a fresh code, which is read from lastResetCode.
        play("click ui_title_bar_back", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll",
                "click overseagame_login_forget_pwd_tv", "type overseagame_forgetpwd_account_et bob",
                "click overseagame_forgetpwd_next_btn", "wait 1", "click overseagame_forgetpwd_send_code", "wait 1");
        play("type overseagame_bind_email_verify_code_et " + server.lastResetCode, "click overseagame_forgetpwd_next_btn",
                "type overseagame_forgetpwd_set_new_password_et new1", "type overseagame_forgetpwd_confirm_new_password_et new1",
                "click overseagame_forgetpwd_next_btn", "wait 1");
        // With the right code, the new password replaces the old one.
        assertTrue(server.checkPassword("bob", "new1"));
        assertFalse(server.checkPassword("bob", "old1"));
        assertNull(device.topDialog()); // the reset closes every board
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll",
                "type overseagame_login_account_et bob", "type overseagame_login_pwd_et new1", "click overseagame_login_continue_btn", "wait 2");
        // The new password logs bob in under his own uid.
        assertEquals(server.account("bob").get("uid").getAsString(), lastLogin());
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2", "call logout {}");
        // Logout reports result 0 to the game and leaves no board open.
        assertEquals(0, new JSONObject(game(4).get(0)).getInt("result"));
        assertNull(device.topDialog());
        // Skipping the guest prompt, then switching account from the user center's settings and
        // confirming with button1, adds a second game(4) message and reopens the other-login
        // board.
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2", "click overseagame_guest_login_ignore_tv",
                "call openUserCenter {}", "click overseagame_home_set_up_tv", "click overseagame_home_set_up_switch_account_ll",
                "click button1", "wait 1");
        assertEquals(2, game(4).size());
        assertTrue(device.topDialog() instanceof OtherLoginDisplay);
    }
}
