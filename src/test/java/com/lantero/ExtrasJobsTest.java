/*
 * Checks the extra SDK features through bridge calls and direct SDK calls: rewarded, banner and
 * interstitial ads, the review flow, sharing, event reports, role data with level welfare, and the
 * attribution events for register, purchase and the next day. Most checks search out() for the
 * lines that the SDK's ad, analytics and attribution calls produced. Counts are taken by splitting
 * that text. The after hook resets the billing switch, the static ad manager and the login flag,
 * since these statics outlive the app each test builds.
 */
package com.lantero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.applovin.mediation.ads.MaxAdView;
import com.lantero.adjust.api.AdjustSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.UserLevelBean;
import com.seldenix.start.AppTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import account.api.ApiClient;
import account.api.UserApi;
import app.account.AdManager;
import app.account.SdkContext;
import sdk.user.LoginManager;

/** Ads, review, share, event reports, role data with level welfare, attribution events. */
public class ExtrasJobsTest extends AppTest {
    /**
     * Shared role fields for the reportData calls. It includes roleCTime, which the level report
     * needs, as the empty-role case at the end shows.
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleCTime\":1700000000";

    @After
    public void reset() {
        BillingClient.testSetPaid(false);
        AdManager.instance = null; // the next test's app builds its ads on its own activity
        LoginManager.getInstance().loggedIn = false; // its stored login is gone with the app's data
    }

    /**
     * Guest login; no flag reset is done here because the after hook already clears it.
     */
    private void login() throws Exception {
        play("call login {}", "wait 1", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2");
    }

    @Test
    public void rewardedVideo() throws Exception {
        // The first call loads and shows an ad. The game's type-38 message holds retCode 0,
        // escaped because it sits inside another JSON string.
        play("wait 1", "call playRewardedVideo {}", "wait 4");
        assertTrue(out().contains("[MAX] show rewarded"));
        assertTrue(game(38).get(0).contains("{\\\"retCode\\\":0}"));
        play("call playRewardedVideo {}"); // the ad still shows, none is loaded
        // The second call answers at once with retCode -1 and a message.
        assertTrue(game(38).get(1).contains("{\\\"retCode\\\":-1,\\\"message\\\":\\\"暂无广告，请稍后再试\\\"}"));
    }

    @Test
    public void bannerAndInterstitial() throws Exception {
        play("wait 1", "sdk showBannerAd", "wait 1");
        ViewGroup content = device.top().findViewById(android.R.id.content);
        // The banner is added as the last child of the activity's content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(out().contains("listener onShow()"));
        play("sdk hideBannerAd");
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(out().contains("listener onClose()"));
        play("sdk showInterstitialAd", "wait 1");
        assertTrue(out().contains("[MAX] show interstitial"));
        play("back");
        // Splitting with limit -1 keeps trailing empty parts, so the piece count minus one is the
        // number of occurrences. The banner close plus the interstitial close after back give 2.
        assertEquals(2, out().split("listener onClose\\(\\)", -1).length - 1);
    }

    @Test
    public void review() throws Exception {
        play("wait 1");
        // The bridge reports the review flow as available, as the string true.
        assertEquals("true", com.seldenix.laya.JSBridge.GetValueBySdk("hasLaunchReviewFlow", "{}"));
        play("call launchReviewFlow {}", "wait 1");
        assertEquals("{\"msgtype\":40,\"result\":0,\"rawData\":\"{}\"}", game(40).get(0));
        // With goodSayPopupSwitch at 0, a second launch sends no new type-40 message, so the count
        // stays at 1.
        SdkContext.getInstance().getConfig().goodSayPopupSwitch = "0";
        play("call launchReviewFlow {}", "wait 1");
        assertEquals(1, game(40).size());
    }

    @Test
    public void share() throws Exception {
        // Share builds link content with a quote and a hashtag; button1 then completes it in the
        // share dialog.
        play("wait 1", "sdk share", "wait 1");
        assertTrue(out().contains("content=link http://www.sdkservice.example/share \"Join me in Seldenix!\" #Seldenix"));
        play("click button1");
        assertTrue(out().contains("listener onComplete()"));
        // shareEvent reports once to attribution and once to analytics.
        play("sdk shareEvent");
        assertTrue(out().contains("[Adjust] trackEvent token=shr001"));
        assertTrue(out().contains("[Firebase] logEvent share {}"));
        ReflectionHelpers.setStaticField(AdjustSDK.class, "instance", null);   // Adjust with no config, as in review mode: events are skipped
        // These three calls only need to return without throwing; nothing is asserted about them.
        AdjustSDK.getInstance().shareEvent();
        AdjustSDK.getInstance().firstRevenueEvent();
        AdjustSDK.getInstance().nextDay(device.app(), "42");
    }

    @Test
    public void eventReport() throws Exception {
        // Types 0 to 3 go to track, userSet, setSuperProperties and an attribution event with its
        // token. Types 0 and 3 carry an eventName, while types 1 and 2 carry only properties.
        play("wait 1",
                "call eventReport {\"type\":0,\"data\":{\"eventName\":\"e1\",\"properties\":{\"k\":1}}}",
                "call eventReport {\"type\":1,\"data\":{\"properties\":{\"k\":2}}}",
                "call eventReport {\"type\":2,\"data\":{\"properties\":{\"k\":3}}}",
                "call eventReport {\"type\":3,\"data\":{\"eventName\":\"e1\",\"eventToken\":\"tok123\"}}");
        assertTrue(out().contains("[ThinkingData] track e1 {\"k\":1}"));
        assertTrue(out().contains("[ThinkingData] userSet {\"k\":2}"));
        assertTrue(out().contains("[ThinkingData] setSuperProperties {\"k\":3}"));
        assertTrue(out().contains("[Adjust] trackEvent token=tok123"));
    }

    @Test
    public void roleDataAndLevelWelfare() throws Exception {
        login();
        play("call reportData {\"dataType\":1,\"roleLevel\":5," + ROLE + "}", "wait 1");
        assertEquals("0", SdkContext.getInstance().userLevel); // read from the server; 5 is below every welfare level
        // dataType 3 at level 10 reaches welfare level 10, which also fires the level-10
        // attribution and analytics events.
        play("call reportData {\"dataType\":3,\"roleLevel\":10," + ROLE + "}", "wait 1");
        assertEquals("10", SdkContext.getInstance().userLevel); // welfare level 10 reported, the server's answer
        assertTrue(out().contains("[Adjust] trackEvent token=lvl010"));
        assertTrue(out().contains("[Firebase] logEvent level_10 {}"));
        // dataType 9 must add no output at all and leave the level at 10, so the whole output is
        // compared before and after.
        String before = out();
        play("call reportData {\"dataType\":9,\"roleLevel\":30," + ROLE + "}", "wait 1");
        assertEquals(before, out());
        assertEquals("10", SdkContext.getInstance().userLevel);

        // a role without its server start or creation time is refused through the callback
        final String[] error = {null};
        // No wait follows, because the refusal reaches the callback before reportUserLevel
        // returns.
        UserApi.getInstance().reportUserLevel(new GameRoleInfo(), new ApiClient.ResultCallback<UserLevelBean>() {
            @Override
            public void onSuccess(int code, UserLevelBean data) {
            }

            public void onError(int code, String msg) {
                error[0] = code + " " + msg;
            }
        });
        assertEquals("-1 參數錯誤", error[0]);
    }

    @Test
    public void attributionEvents() throws Exception {
        login();
        // A guest's first login counts as a registration for both attribution and analytics.
        assertTrue(out().contains("[Adjust] trackEvent token=reg001"));
        assertTrue(out().contains("[Firebase] logEvent register {}"));
        BillingClient.testSetPaid(true);
        // Two paid purchases of p1 at $0.99. Each is recovered by pausing and resuming the
        // activity, as the Google Play pay test does.
        for (String cp : new String[]{"cp-a", "cp-b"}) {
            play("call pay {\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"productName\":\"Gems\","
                    + "\"productDesc\":\"chest\",\"sdkProductId\":\"p1\",\"priceName\":\"$0.99\",\"orderId\":\"" + cp + "\"}",
                    "click google_pay", "wait 2");
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(device.top());
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(device.top());
            play("wait 2");
        }
        // Counted by split: the first-revenue and first-payment events fire once across both
        // purchases, while the revenue and purchase events fire once per purchase.
        assertEquals(1, out().split("token=frev01", -1).length - 1);
        assertEquals(2, out().split("token=rev001 revenue=0.99 USD", -1).length - 1);
        assertEquals(1, out().split("\\[Firebase\\] logEvent first_payment", -1).length - 1);
        assertEquals(2, out().split("\\[Firebase\\] logEvent purchase", -1).length - 1);
        com.lantero.adjust.api.AdjustSDK.getInstance().nextDay(device.app(), "42"); // the server has no next_day: the asset's
        assertTrue(out().contains("[Adjust] trackEvent token=nxd001 orderId=userId:42"));
    }
}
