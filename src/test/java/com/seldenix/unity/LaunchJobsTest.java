/*
 * Tests the jobs the launcher and MainActivity do around the game, each against the SDK server:
 * the user agreement, permission requests, loading the online config, QoS and crash reporting, APK
 * update offers, the back key, web pages and the debug screens. Several tests start the launcher
 * again in the same process with one AppCfg flag set. Others swap the server's online config for a
 * single load and restore it afterwards, so later tests see the original. Checks read the lines
 * Device prints, such as "open: MainActivity" and "open: intent ...", and the messages the game
 * received.
 */
package com.seldenix.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrenia.welfaresdk.modules.MyWebActivity;
import com.lanrenia.welfaresdk.modules.debug.DebugMainActivity;
import com.lanrenia.welfaresdk.widget.web.WebActivity;
import com.seldenix.XSdk;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LocalStorage;
import com.seldenix.start.AppTest;
import com.seldenix.start.Device;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import sdk.user.UserPrefs;

/** The launch side's jobs: agreement, permissions, online config, QoS, Bugly, APK update, back key, web and debug screens. */
public class LaunchJobsTest extends AppTest {

    /** Starts the app again from its launcher with one cfg value changed, as a fresh start (no game running) does. */
    private Device relaunch(String cfgKey, boolean value) throws Exception {
        // The flag is set in the shared cfg before the new start, so the launcher reads it while
        // it is created.
        AppCfg.getCfg(device.app()).put(cfgKey, value);
        // Clearing the static activity makes the launcher behave as if no game were running in
        // this process.
        MainActivity.mActivity = null;
        try {
            // The new Device keeps a stack of its own, while the first device's activities and
            // dialogs stay where they were.
            return new Device(null).start();
        } finally {
            // The flag is switched off again even when the start throws, so later starts in the
            // test run without it.
            AppCfg.getCfg(device.app()).put(cfgKey, false);
        }
    }

    @Before
    public void noUpdateDialogYet() {
        // The downloader is a singleton that keeps its dialog between tests; clearing it means no
        // update dialog is carried over from another test.
        ReflectionHelpers.setField(DownLoader.getInstance(), "downloadDialog", null);   // as in a new process
    }

    private static long agreeDialogs() {
        // Counts every agreement dialog shown during this test, whether still open or dismissed.
        return ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof AgreeDialog).count();
    }

    private int count(String text) {
        // A limit of -1 keeps trailing empty parts, so a match at the very end counts: "a x b x"
        // split on "x" gives 3 parts, meaning 2 matches, while the default split drops the last
        // part and counts 1.
        return out().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    public void agreeIsKeptAndNotAskedAgain() throws Exception {
        relaunch(AppCfg.showUserAgree, true);   // its agreement left open, the launcher is created again in the same process
        Device d = relaunch(AppCfg.showUserAgree, true);
        assertEquals(2, agreeDialogs());         // each launcher asks in a dialog of its own
        assertTrue(((TextView) d.view("fyagreedlg_content")).getText().toString().contains("User Agreement"));
        // Counted before the click, so the later checks measure only the launches this test
        // causes.
        int mains = count("open: MainActivity");
        d.view("agree_btn").performClick();
        d.settle();
        // Agreeing starts MainActivity once and stores the agreement.
        assertEquals(mains + 1, count("open: MainActivity"));
        assertTrue(LocalStorage.getBoolean(device.app(), "userAgreedKey"));
        relaunch(AppCfg.showUserAgree, true);
        // A later start asks no more: no third dialog appears and MainActivity opens directly.
        assertEquals(2, agreeDialogs());
        assertEquals(mains + 2, count("open: MainActivity"));
    }

    @Test
    public void highPermissionAsksManifestPermissionsThenStartsGame() throws Exception {
        int mains = count("open: MainActivity");
        Device d = relaunch(AppCfg.getHighPermission, true);
        assertEquals(mains, count("open: MainActivity"));   // the user is asked for what install did not grant
        // button2 answers the dialog; the log shows REQUEST_INSTALL_PACKAGES denied, and
        // MainActivity still opens afterwards.
        d.line("click button2");
        assertTrue(out().contains("[HPermissions] request [android.permission.INTERNET, android.permission.REQUEST_INSTALL_PACKAGES, "
                + "android.permission.QUERY_ALL_PACKAGES] granted=[android.permission.INTERNET, android.permission.QUERY_ALL_PACKAGES] "
                + "denied=[android.permission.REQUEST_INSTALL_PACKAGES]"));
        assertEquals(mains + 1, count("open: MainActivity"));
        // Answering with button1 instead leaves nothing denied and also starts the game.
        relaunch(AppCfg.getHighPermission, true).line("click button1");
        assertTrue(out().contains("denied=[]"));
        assertEquals(mains + 2, count("open: MainActivity"));
    }

    @Test
    public void onlineConfigReachesXSdkAndIsSkippedWithoutCdn() throws Exception {
        // One simulated second lets the start's online config request finish.
        device.waitFor(1);
        JSONObject cfg = ReflectionHelpers.getField(XSdk.getInstance(), "onlineCfg");
        assertEquals(server.onlineCfg.get("qosUrl").getAsString(), cfg.getString("qosUrl"));
        XSdk.getInstance().setOnlineCfg(null);
        // With an empty CDN address the load is skipped and the config stays unset.
        new LoadOnlineCfg(MainActivity.mActivity, new QosReport()).load("");
        device.waitFor(1);
        assertNull(ReflectionHelpers.getField(XSdk.getInstance(), "onlineCfg"));
        // Copied through its JSON text, so changes do not touch the server's own config.
        JsonObject noAnrSampling = JsonParser.parseString(server.onlineCfg.toString()).getAsJsonObject();
        noAnrSampling.addProperty("onePerXOpenAnr", 0);   // no user samples ANR main stacks
        loadOnlineCfg(noAnrSampling);
        // A sampling value of 0 is kept as given.
        assertEquals(0, ((JSONObject) ReflectionHelpers.getField(XSdk.getInstance(), "onlineCfg")).getInt("onePerXOpenAnr"));
    }

    @Test
    public void qosAndCrashReportAtStartAndLogin() throws Exception {
        device.waitFor(1);
        // The start sends an AppStart report with T:100, which the server records.
        assertTrue(String.join("\n", server.qos).contains(";T:100;AppStart;"));
        // Crash reporting is set up with the buglyId from the online config.
        assertEquals(server.onlineCfg.get("buglyId").getAsString(), CrashReport.getAppID());
        // Logs out and back in as a guest through the sign-in screen, checking the protocol box
        // first.
        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll");
        // The first msgtype 3 message carries the new user's id.
        String userId = new JSONObject(game(3).get(0)).getString("userid");
        // The login success report names that user in its N: field.
        assertTrue(String.join("\n", server.qos).contains(";U:0;N:" + userId + ";T:821;SdkLoginSucc;"));
        assertEquals(userId, CrashReport.getUserId());
    }

    /** The online config offers a newer APK of this type; the update dialog opens. */
    private void offerUpdate(String type, boolean force) throws Exception {
        // A copy of the server's config in which the APK entry under 1001 and 1 is changed.
        JsonObject cfg = JsonParser.parseString(server.onlineCfg.toString()).getAsJsonObject();
        cfg.getAsJsonObject("apks").getAsJsonObject("1001").getAsJsonObject("1").addProperty("fixver", "1.1");
        cfg.getAsJsonObject("apks").getAsJsonObject("1001").getAsJsonObject("1").addProperty("type", type);
        cfg.getAsJsonObject("apks").getAsJsonObject("1001").getAsJsonObject("1").addProperty("force", force);
        loadOnlineCfg(cfg);
    }

    /** The app loads this online config from the CDN. */
    private void loadOnlineCfg(JsonObject cfg) throws Exception {
        // The server's config is swapped for this one load only and restored in finally, so other
        // tests and later loads see the original.
        JsonObject saved = server.onlineCfg;
        server.onlineCfg = cfg;
        try {
            // A non-empty CDN address, so the load actually goes out to the server through the
            // http proxy.
            new LoadOnlineCfg(MainActivity.mActivity, new QosReport()).load("http://cdn.sdkservice.example");
            // One simulated second lets the request finish and any dialog it causes open.
            device.waitFor(1);
        } finally {
            server.onlineCfg = saved;
        }
    }

    @Test
    public void gotoUpdateOpensUrlAndCloses() throws Exception {
        JsonObject noDialogText = JsonParser.parseString(server.onlineCfg.toString()).getAsJsonObject();
        // Removes the dialog text, to check how an offer is handled without it.
        noDialogText.getAsJsonObject("apks").getAsJsonObject("desc").remove("downloadDlg");
        noDialogText.getAsJsonObject("apks").getAsJsonObject("1001").getAsJsonObject("1").addProperty("fixver", "1.1");
        loadOnlineCfg(noDialogText);   // an offer without its dialog's text shows nothing and breaks nothing
        assertNull(device.topDialog());
        offerUpdate("goto", false);
        play("click xsdk_download_confirm");
        // A goto offer opens the APK's URL as an implicit VIEW intent, which Device only prints,
        // and closes its dialog.
        assertTrue(out().contains("open: intent " + Intent.ACTION_VIEW + " http://cdn.sdkservice.example/apk/1001-0.apk"));
        assertNull(device.topDialog());
        offerUpdate("goto", true);   // forced: the link opens and the update is offered again, with no way to skip it
        play("click xsdk_download_confirm");
        assertEquals(2, count("open: intent " + Intent.ACTION_VIEW + " http://cdn.sdkservice.example/apk/1001-0.apk"));
        // The dialog now on top keeps its confirm button and has no cancel button.
        assertEquals(View.VISIBLE, device.view("xsdk_download_confirm").getVisibility());
        assertEquals(View.GONE, device.view("xsdk_download_cancel").getVisibility());
    }

    @Test
    public void newerApkIsDownloadedAndInstalledThroughFileProvider() throws Exception {
        shadowOf(device.app().getPackageManager()).setCanRequestPackageInstalls(false);   // the device's setting, off
        offerUpdate("download", false);
        // A download offer opens a dialog with this text; its progress views are taken before the
        // click so they can be read afterwards.
        assertEquals("A new version is ready to install.", ((TextView) device.view("xsdk_download_desc")).getText().toString());
        ProgressBar bar = (ProgressBar) device.view("xsdk_download_progressbar");
        TextView percent = (TextView) device.view("xsdk_download_progress");
        device.view("xsdk_download_confirm").performClick();
        // Two simulated seconds for the download to finish.
        device.waitFor(2);
        // The server records the APK path it served.
        assertTrue(server.downloads.contains("/apk/1001-0.apk"));
        assertEquals(100, bar.getProgress());
        assertEquals("100%", percent.getText().toString());
        assertFalse(out().contains("open: intent " + Intent.ACTION_VIEW + " content:"));   // installing unknown apps needs the user's consent
        // button1 of the dialog on top answers the consent request, and only then does the install
        // intent open with a FileProvider content URI.
        play("click button1");
        assertTrue(out().contains("open: intent " + Intent.ACTION_VIEW + " content://com.seldenix.game.fydownloadapkprovider/"));
    }

    @Test
    public void crashHandlerPassesCrashesOnAndIsRemoved() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // A recording handler takes the place of the default one, so the crash passed on can be
        // checked.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            XSdkCrash handler = new XSdkCrash();
            // init installs XSdkCrash as the default handler, over the recording one.
            handler.init();
            // Calling the new default handler with a crash must reach the handler that was
            // installed before init.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            assertEquals("crash", crashes.get(0).getMessage());
            handler.unInit();
            assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof XSdkCrash);
        } finally {
            // Restored in finally, so a failing assertion leaves no test handler behind for later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void backKeyGoesToGame() throws Exception {
        play("back");
        // The back key on MainActivity sends the game exactly one msgtype 39 message.
        assertEquals(1, game(39).size());
    }

    @Test
    public void webPagesOpenWithConfiguredUrlAndCloseReturns() throws Exception {
        // From a fresh sign-in screen, the protocol link opens a WebActivity.
        play("call logout {}", "call login {}", "click overseagame_protocol_tv");
        WebActivity web = (WebActivity) device.top();
        // The page loads the privacy address given in the server's config.
        assertEquals(server.config.get("privacy_address"), shadowOf(web.webView).getLastLoadedUrl());
        // After returning, signs in as a guest, skips the prompt that follows, then opens the user
        // center and its game home entry.
        play("click title_back", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "click overseagame_guest_login_ignore_tv",
                "call openUserCenter {}", "click overseagame_home_game_home_ll");
        MyWebActivity home = (MyWebActivity) device.top();
        assertEquals(server.config.get("url_official_contact"), shadowOf(home.webView).getLastLoadedUrl());
        play("click title_back");
        // Its back button finishes the page, and report leaves MainActivity on top of the stack
        // again.
        assertTrue(home.isFinishing());
        assertTrue(device.top() instanceof MainActivity);
        // view throws when the id is not found, so this checks that the user center is again the
        // window on top.
        device.view("overseagame_home_game_home_ll");

        // a payment page is loaded with its Referer and stays
        Intent pay = new Intent(device.app(), WebActivity.class).putExtra("WEB_TAG", "PAY_H5_TYPE")
                .putExtra("PAY_URL", "http://pay.sdkservice.example/order/7").putExtra("PAY_REFERER", "http://www.sdkservice.example/")
                .putExtra("WEB_URL", "http://www.sdkservice.example/");
        // Built directly with Robolectric, outside Device, so it is not on the device's stack.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, pay).setup().get();
        assertEquals("http://pay.sdkservice.example/order/7", shadowOf(page.webView).getLastLoadedUrl());
        // The page loads PAY_URL and sends PAY_REFERER as its Referer header.
        assertEquals("http://www.sdkservice.example/", shadowOf(page.webView).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void debugScreensShowSdkInfoAndSaveRoute() throws Exception {
        List<String> taps = new ArrayList<>();
        // Eleven taps on the title bar; the first ten must not open the debug screen yet.
        for (int i = 0; i < 11; i++) taps.add("click ui_title_bar_text");
        // Reaches the create-account screen, whose title bar receives the taps.
        play("call logout {}", "call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_account_ll", "click overseagame_create_account_tv");
        play(taps.subList(0, 10).toArray(new String[0]));
        assertFalse(device.top() instanceof DebugMainActivity);
        // The eleventh tap opens DebugMainActivity, whose SDK parameter screen shows the app id
        // the server was started with.
        play(taps.get(10), "click debug_sdk_param_btn");
        assertEquals("appid:1001", ((TextView) device.view("sdk_appid")).getText().toString());
        // A route typed and saved on the route screen is stored in UserPrefs under other_route.
        play("click debug_route_btn", "type overseagame_debug_route_setting_et http://route.sdkservice.example",
                "click debug_route_save_btn");
        assertEquals("http://route.sdkservice.example", UserPrefs.getStringOrDefault("other_route", ""));
    }
}
