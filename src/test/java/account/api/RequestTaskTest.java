package account.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.data.bean.OrderBean;
import com.lanrenia.welfaresdk.data.bean.PublicBean;
import com.lanrenia.welfaresdk.utils.CryptUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.SdkContext;
import sdk.core.account.api.net.BackgroundTask;
import sdk.core.account.api.net.TaskRunnable;
import sdk.user.LoginManager2;

/** Envelope rules, the request sign, and the callback landing on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTaskTest {

    /** Written with onSuccess/onError (as most SDK callbacks are): the calls of onSuccess2/onError2 must reach it. */
    static class Rec<T> implements ApiClient.ResultCallback<T> {
        int calls;
        boolean success;
        boolean onMain;
        int code;
        String msg;
        T data;

        @Override
        public void onSuccess(int code, T data) {
            record(true, code, null);
            this.data = data;
        }

        @Override
        public void onError(int code, String msg) {
            record(false, code, msg);
        }

        void record(boolean success, int code, String msg) {
            calls++;
            this.success = success;
            this.code = code;
            this.msg = msg;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void setUp() {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication());
        LoginManager2.getInstance().appId = "1001";
        LoginManager2.getInstance().appKey = "app-key";
        LoginManager2.getInstance().cpsKey = "cps-key";
    }

    private static <T> Rec<T> handle(String body, boolean success, Type type) {
        Rec<T> rec = new Rec<>();
        new RequestTask(new ApiClient(), ApiEndpoints.apiUrl, new JSONObject(), rec, type).handleResponse(body, success);
        assertEquals(1, rec.calls);
        return rec;
    }

    @Test
    public void envelope() {
        Type orderType = new TypeToken<OrderBean>() {}.getType();
        Rec<OrderBean> ok = handle("{\"status\":1,\"code\":\"0\",\"msg\":\"ok\",\"data\":"
                + "{\"order_id\":\"A7\",\"pay_money\":\"9.99\",\"auth_code\":\"c1\"}}", true, orderType);
        assertTrue(ok.success);
        assertEquals(0, ok.code);
        assertEquals("A7", ok.data.order_id);
        assertEquals("9.99", ok.data.pay_money);

        Rec<OrderBean> fail = handle("{\"status\":0,\"code\":\"105\",\"msg\":\"wrong password\"}", true, orderType);
        assertTrue(!fail.success);
        assertEquals(105, fail.code);
        assertEquals("wrong password", fail.msg);

        // only status 1 is success; a numeric code is read as well
        Rec<OrderBean> other = handle("{\"status\":2,\"code\":7,\"msg\":\"m\",\"data\":{}}", true, orderType);
        assertTrue(!other.success);
        assertEquals(7, other.code);

        Rec<OrderBean> nullData = handle("{\"status\":1,\"code\":3,\"msg\":\"m\",\"data\":null}", true, orderType);
        assertTrue(nullData.success);
        assertEquals(3, nullData.code);
        assertNull(nullData.data);

        // the envelope's msg is copied into a success bean
        Rec<PublicBean> bean = handle("{\"status\":1,\"code\":\"0\",\"msg\":\"hello\",\"data\":{\"is_open\":1}}",
                true, new TypeToken<PublicBean>() {}.getType());
        assertEquals("hello", bean.data.getMsg());
        assertEquals(1, bean.data.is_open);

        Type stringType = new TypeToken<String>() {}.getType();
        Rec<String> text = handle("{\"status\":1,\"code\":\"0\",\"msg\":\"\",\"data\":{\"switch_google_login\":\"1\"}}",
                true, stringType);
        assertEquals("{\"switch_google_login\":\"1\"}", text.data);
        assertEquals("done", handle("{\"status\":1,\"code\":\"0\",\"msg\":\"\",\"data\":\"done\"}", true, stringType).data);
        assertEquals("[1,2]", handle("{\"status\":1,\"code\":\"0\",\"msg\":\"\",\"data\":[1,2]}", true, stringType).data);

        assertEquals(-3, handle("", true, orderType).code);
        assertEquals(-2, handle(null, false, orderType).code);
    }

    @Test
    public void sign() throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ts", "1700000000");
        map.put("os", "android");
        map.put("gid", "1001");
        map.put("device_id_uuid", "u-1");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("app-key".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal("device_id_uuid=u-1&gid=1001&os=android&ts=1700000000".getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), CryptUtil.encrypt("app-key", map));
        assertTrue(!hex.toString().equals(CryptUtil.encrypt("other-key", map)));
    }

    @Test
    public void requestRunsOffMainAndCallbackLandsOnMainLooper() throws Exception {
        final Map<String, String> seen = new HashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String reply;
            try {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
                JSONObject body = new JSONObject(buf.toString("UTF-8"));
                JSONObject env = body.getJSONObject("client_env");
                Map<String, Object> signed = new HashMap<>();
                for (String k : new String[]{"gid", "os", "ts", "device_id_uuid"}) signed.put(k, env.get(k));
                boolean signOk = CryptUtil.encrypt("app-key", signed).equals(env.getString("sign"));
                synchronized (seen) {
                    seen.put("path", exchange.getRequestURI().getPath());
                    seen.put("api_key", body.getJSONObject("api_params").getString("api_key"));
                    seen.put("username", body.getJSONObject("api_params").getString("username"));
                }
                reply = signOk
                        ? "{\"status\":1,\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"order_id\":\"srv-1\"}}"
                        : "{\"status\":0,\"code\":\"401\",\"msg\":\"bad sign\"}";
            } catch (Exception e) {
                reply = "{\"status\":0,\"code\":\"500\",\"msg\":\"" + e + "\"}";
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        String oldUrl = ApiEndpoints.apiUrl;
        try {
            ApiEndpoints.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/en/v1";
            HashMap<String, Object> params = new HashMap<>();
            params.put("username", "alice");
            Rec<OrderBean> rec = new Rec<>();
            new ApiClient<OrderBean>().postMap(false, ApiEndpoints.CREATE_ORDER, params, rec,
                    new TypeToken<OrderBean>() {}.getType());
            assertEquals("callback must wait for the main looper", 0, rec.calls);
            waitFor(rec);
            assertTrue(rec.msg, rec.success);
            assertTrue(rec.onMain);
            assertEquals("srv-1", rec.data.order_id);
            assertEquals("/en/v1", seen.get("path"));
            assertEquals(ApiEndpoints.apiKey26, seen.get("api_key"));
            assertEquals("alice", seen.get("username"));

            // a request that throws reaches the callback as -2, also on the main looper
            final Rec<OrderBean> failed = new Rec<>();
            BackgroundTask<String> task = new BackgroundTask<>();
            task.worker = new RequestTask(new ApiClient(), ApiEndpoints.apiUrl, null, failed, OrderBean.class) {
                @Override
                public String performRequest() {
                    throw new IllegalStateException("network down");
                }
            };
            Thread worker = new Thread(new TaskRunnable(task));
            worker.start();
            worker.join();
            waitFor(failed);
            assertEquals(-2, failed.code);
            assertTrue(failed.onMain);
        } finally {
            ApiEndpoints.apiUrl = oldUrl;
            server.stop(0);
        }
    }

    private static void waitFor(Rec<?> rec) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (rec.calls == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rec.calls);
    }
}
