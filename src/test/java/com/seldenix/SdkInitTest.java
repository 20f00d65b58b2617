/*
 * Starts the app through AppTest and checks what the SDK start and the bridge queries produce
 * after simulated waits: the two init messages, the printed init line with its app id, the values
 * GetValueBySdk returns and the toast that showTip prints. Queries go through the same static
 * bridge entry the game calls, and their answers are compared as text.
 */
package com.seldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.seldenix.start.AppTest;

import org.junit.Test;

import sdk.user.switches.SwitchConfig;

/** The start (launcher to MainActivity), SDK init, the game's queries and the tip. */
public class SdkInitTest extends AppTest {

    @Test
    public void startInitsTheSdkWithTheServersConfig() throws Exception {
        play("wait 2");
        assertTrue(out().contains("open: MainActivity"));
        assertEquals(2, game(1).size());
        // Both msgtype 1 messages report result 0 here, unlike the run without a server, where the
        // second one carries -1.
        for (String m : game(1)) assertTrue(m, m.contains("\"result\":0"));
        assertTrue(out().contains("[ThinkingData] init appId=shushu1001"));
        assertEquals("true", com.seldenix.laya.JSBridge.GetValueBySdk("isInited", "{}"));
    }

    @Test
    public void configThatIsNotJsonReadsAsEmpty() throws Exception {
        // A body that is not JSON, such as an HTML busy page, leaves the switches read here empty
        // instead of throwing.
        SwitchConfig config = new SwitchConfig("<html>busy</html>");
        assertEquals("", config.suspendedSwitch);
        assertEquals("", config.readString("switch_google_login"));
    }

    @Test
    public void gameQueriesAnswerWhatTheCodeComputes() throws Exception {
        play("wait 1");
        assertEquals("1.3", get("getVersion", "{}"));
        assertEquals("true", get("hasUserCenter", "{}"));
        assertEquals("1", get("getChannelId", "{}"));
        assertEquals("false", get("isLogined", "{}"));
        assertTrue(get("getDeviceInfo", "{}").contains("\"lang\":\"en\""));
        String packages = "{\"packages\":[\"com.android.settings\",\"no.such\"]}";
        // Neither listed package is installed yet, so the answer is false.
        assertEquals("false", get("packageInstalled", packages));
        PackageInfo settings = new PackageInfo();
        settings.packageName = "com.android.settings";
        shadowOf(device.app().getPackageManager()).installPackage(settings);
        // Once com.android.settings is installed the answer is true even though no.such is still
        // absent, so one installed package from the list is enough.
        assertEquals("true", get("packageInstalled", packages));
    }

    @Test
    public void showTipToastsTheText() throws Exception {
        play("call showTip {\"text\":\"hello\",\"duration\":1}");
        assertTrue(out().contains("toast: hello"));
    }

    /**
     * Calls the bridge's value query directly, as the game does, and unlike a get session line it
     * prints nothing.
     */
    private static String get(String name, String json) {
        return com.seldenix.laya.JSBridge.GetValueBySdk(name, json);
    }
}
