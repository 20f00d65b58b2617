/*
 * Runs the payment entry points through the JS bridge and checks the game's pay messages, the
 * server's orders and the log output. PAY is a pay call cut off inside its orderId value, so each
 * test closes it with its own CP order id. lastOrder and lastPay pick the newest server order and
 * the newest game pay message. The billing and MyCard paid switches are turned on only inside
 * tests. The after hook turns them off and drops the static Google Pay instance so the next test's
 * app builds a new one.
 */
package com.lanrenia.welfaresdk.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.lantero.pay.GooglePaySDK;
import com.lanrenia.mycard.MyCardPaySDK;
import com.seldenix.laya.JSBridge;
import com.seldenix.start.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import account.api.ApiClient;
import account.api.UserApi;
import com.lanrenia.welfaresdk.data.bean.PayNoticeBean;
import sdk.user.LoginManager;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The pay jobs: products, the pay chooser with Google Play and MyCard, cancel, a missing key, status sync. */
public class PayJobsTest extends AppTest {
    /**
     * An order for product p2 priced NT$1,490.00 in TWD. Appending cp-1 plus a closing quote and
     * brace yields a complete JSON call.
     */
    private static final String PAY = "call pay {\"serverId\":\"s1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"productName\":\"3000 Gems\",\"productDesc\":\"chest\",\"sdkProductId\":\"p2\",\"priceName\":\"NT$1,490.00\","
            + "\"currency\":\"TWD\",\"orderId\":\"";

    /**
     * Runs after each test, whether it passed or failed, so a paid switch set by one test cannot
     * make the next test's purchases succeed.
     */
    @After
    public void unpaid() {
        BillingClient.testSetPaid(false);
        MyCardPaySDK.testSetPaid(false);
        // GooglePaySDK keeps the first app's purchase listener and activity: the next test's app builds its own
        ReflectionHelpers.setStaticField(GooglePaySDK.class, "instance", null);
    }

    /** Guest login (the app's prefs are new per test, the SDK's statics are not). */
    private void login() throws Exception {
        // The static flag is cleared first because it outlives the app built for the previous
        // test.
        LoginManager.getInstance().loggedIn = false;
        play("call login {}", "check overseagame_protocol_cb", "click overseagame_other_login_guest_ll", "wait 2");
    }

    /** The id of the last order the server created. */
    private String lastOrder() {
        // Scans the whole output for order-created lines and keeps the id of the last match. With
        // no order it returns null, which the cancel test relies on.
        Matcher m = Pattern.compile("order created: (\\d+)").matcher(out());
        String id = null;
        while (m.find()) id = m.group(1);
        return id;
    }

    /**
     * Joins every logged message under a tag, one per line, so a test can search them with
     * contains.
     */
    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }

    /**
     * The newest type-5 message the game received; an empty list makes get(-1) throw.
     */
    private JSONObject lastPay() throws Exception {
        List<String> pays = game(5);
        return new JSONObject(pays.get(pays.size() - 1));
    }

    @Test
    public void queryProducts() throws Exception {
        login();
        // Asks for three ids, but only two items come back, so zz yields no entry.
        play("call queryProducts {\"productids\":[\"p1\",\"p2\",\"zz\"]}", "wait 2");
        JSONObject msg = new JSONObject(game(32).get(0));
        assertEquals(0, msg.getInt("result"));
        JSONArray items = msg.getJSONArray("items");
        assertEquals(2, items.length());
        // The second item carries the NT$1,490.00 price that PAY uses for p2. 1,490 units times
        // 1,000,000 micros gives 1490000000.
        assertEquals("NT$1,490.00", items.getJSONObject(1).getString("price"));
        assertEquals("TWD", items.getJSONObject(1).getString("currency"));
        assertEquals(1490000000L, items.getJSONObject(1).getLong("amountMicros"));
    }

    @Test
    public void payWithGooglePlay() throws Exception {
        login();
        // With the paid switch off, the purchase ends as a user cancel and the game gets result
        // -1. The order still keeps the CP id and the chosen pay tag.
        play(PAY + "cp-1\"}", "click google_pay", "wait 2");
        assertEquals(-1, lastPay().getInt("result"));
        JsonObject order = server.order(lastOrder());
        assertEquals("cp-1", order.get("cp_param").getAsString());
        assertEquals("google_pay", order.get("pay_tag").getAsString());
        assertEquals(2, order.get("pay_status").getAsInt()); // USER_CANCELED (1) -> 2

        // the server refuses a purchase receipt that is not for this order's product
        final String[] refused = new String[1];
        // The receipt names p1 while the order was for p2; its account id is the order id itself.
        UserApi.getInstance().notifyPayment(device.app(), lastOrder(), "{\"orderId\":\"GPA.1\",\"productId\":\"p1\","
                + "\"obfuscatedAccountId\":\"" + lastOrder() + "\"}", "", new ApiClient.ResultCallback<PayNoticeBean>() {
            @Override
            public void onSuccess(int code, PayNoticeBean data) {
            }

            @Override
            public void onError(int code, String msg) {
                refused[0] = msg;
            }
        });
        play("wait 1");
        assertEquals("order verification failed", refused[0]);
        assertFalse(server.order(lastOrder()).get("paid").getAsBoolean());

        BillingClient.testSetPaid(true);
        play(PAY + "cp-2\"}");
        // The click goes straight to the view and the query straight to the bridge, both before
        // any scripted wait, so the price query overlaps the purchase.
        device.view("google_pay").performClick();
        JSBridge.CallSDKFunc("queryProducts", "{\"productids\":[\"p1\"]}"); // a price query while paying
        play("wait 2");
        // the Play purchase sheet closes: the game's activity resumes and the purchase is recovered
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(device.top());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(device.top());
        play("wait 2");
        JSONObject paid = lastPay();
        assertEquals(0, paid.getInt("result"));
        // The newest pay message reports success for the second order, and its Google order id is
        // the one the server stored.
        assertEquals(lastOrder(), paid.getString("order_id"));
        assertEquals("cp-2", paid.getString("cp_order_id"));
        order = server.order(lastOrder());
        assertTrue(order.get("paid").getAsBoolean());
        assertEquals(new JSONObject(paid.getString("rawData")).getString("googleOrderId"), order.get("order_google").getAsString());
        assertTrue(logs("GooglePay").contains("\"productId\":\"p2\",\"productType\"")); // receipt: the product paid for, not the last queried
        assertTrue(logs("YXSDK").contains("handlePurchase onSuccess")); // consumed
        assertTrue(out().contains("[Firebase] logEvent purchase"));
    }

    @Test
    public void payWithMyCard() throws Exception {
        login();
        // other_pay picks MyCard. Unpaid, the game gets -1 and the order is tagged mycard_pay.
        play(PAY + "cp-3\"}", "click other_pay", "wait 2");
        assertEquals(-1, lastPay().getInt("result"));
        assertEquals("mycard_pay", server.order(lastOrder()).get("pay_tag").getAsString());

        MyCardPaySDK.testSetPaid(true);
        play(PAY + "cp-4\"}", "click other_pay", "wait 2");
        JSONObject paid = lastPay();
        assertEquals(0, paid.getInt("result"));
        assertEquals(lastOrder(), paid.getString("order_id"));
        assertEquals("cp-4", paid.getString("cp_order_id"));
        // The raw data holds the whole-number amount of NT$1,490.00, as a string.
        assertEquals("1490", new JSONObject(paid.getString("rawData")).getString("money"));
    }

    @Test
    public void payCancelled() throws Exception {
        login();
        // Closing the chooser with the title-bar x cancels before any method is picked, so no
        // order is created and lastOrder returns null.
        play(PAY + "cp-5\"}", "click ui_title_bar_x", "wait 1");
        assertEquals(-1, lastPay().getInt("result"));
        assertEquals("Payment cancelled.", lastPay().getString("message"));
        assertEquals(null, lastOrder());
    }

    @Test
    public void payWithMissingKey() throws Exception {
        login();
        // An empty pay call carries none of the order keys; the game still gets a failed pay
        // message and the method chooser never opens.
        play("call pay {}", "wait 1");
        assertEquals(-1, lastPay().getInt("result"));   // the game hears the payment failed
        assertFalse(out().contains("open: PayMethodDisplay"));
    }

    @Test
    public void orderStatusSync() throws Exception {
        login();
        play(PAY + "cp-6\"}", "click google_pay", "wait 2");
        String id = lastOrder();
        // The order was left cancelled with status 2. Syncing status 5 makes the server store 8,
        // so the sent value is not kept as is.
        play("sdk syncOrderPayStatus " + id + " 5", "wait 1");
        assertEquals(8, server.order(id).get("pay_status").getAsInt());
    }
}
