/*
 * Builds the JSON request body that wraps caller parameters in a signed client environment block,
 * and queues POST requests on a shared network executor. postJsonWithKey picks the target address
 * from the key and adds api_key to the parameters when needed. It then hands a RequestTask built
 * from this client to the executor from NetManager. postMap converts a map to JSON and takes the
 * same path. buildBody and buildBodyGaidLast read device, login and preference state from
 * SdkContext, LoginManager and UserPrefs at call time, and differ only in where gaid is put.
 */
package account.api;

import android.content.Context;
import android.os.Build;

import com.lanrenia.welfaresdk.utils.ChannelUtil;
import com.lanrenia.welfaresdk.utils.CryptUtil;
import com.lanrenia.welfaresdk.utils.DeviceUtil;
import com.lanrenia.welfaresdk.utils.Logger;
import com.lanrenia.welfaresdk.utils.Util;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.user.LoginManager;
import sdk.user.UserPrefs;
import sdk.core.account.api.net.BackgroundTask;
import sdk.core.account.api.net.NetExecutor;
import sdk.core.account.api.net.NetManager;
import sdk.core.account.api.net.TaskRunnable;
import app.account.SdkContext;
import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;

public class ApiClient <P> {

    static {
        // Runs once, when the class is first initialized, before any member here can be used.
        Bootstrap.init();
    }

    /**
     * Returns a string of the form {"client_env":{...},"api_params":{...}}, joined by hand so
     * client_env always comes before api_params. A JSONException is only logged, and the string is
     * still built from whatever was stored.
     */
    public final String buildBody( JSONObject params,String channelKey) {

        JSONObject env_json = new JSONObject();
        JSONObject body_json = new JSONObject();
        Map<String, Object> map = new HashMap<>();
        Context context = SdkContext.getInstance().context;

        try {
            // Timestamp in whole seconds, sent as a string: 12345678 ms becomes "12345".
            env_json.put("ts", String.valueOf(System.currentTimeMillis() / 1000));

            env_json.put("gid", LoginManager.getInstance().appId);

            env_json.put("auth_token", UserPrefs.getString("TOKEN"));

            env_json.put("imei", DeviceUtil.getMachineImei1(context));
            env_json.put("imei1", DeviceUtil.getMachineImei2(context));
            env_json.put("os", "android");
            env_json.put("os_version", Build.VERSION.RELEASE);
            env_json.put("oaid", UserPrefs.getString("SM_OAID"));
            env_json.put("model", Build.MODEL);
            env_json.put("resolution", SdkContext.getInstance().screenSize);
            env_json.put("version", "1.3.17");
            env_json.put("version_code", 1317);
            env_json.put("channel", ChannelUtil.getChannel(context));
            env_json.put("gaid", DeviceUtil.getGaid(context));
            env_json.put("device_id_uuid",DeviceUtil.getAndroidUniqueID(context));
            env_json.put("android_id", DeviceUtil.getAndroidId(context));
            env_json.put("old_device_id", DeviceUtil.getOldAndroidUniqueID(context));
            env_json.put("network", Util.getNetworkTypeNoProvider(context));
            env_json.put("operator", SdkContext.getInstance().getSimOperatorName());
            env_json.put("auth_token", UserPrefs.getString("token"));
            env_json.put("brand", Build.BRAND);
            env_json.put("idfa", "");
            env_json.put("client_ip", "");
            // Only gid, os, ts and device_id_uuid go into the signature map, and they are read
            // back from env_json so the signed values match the ones sent. No other field is
            // covered by sign.
            map.put("gid", env_json.get("gid"));
            map.put("os", env_json.get("os"));
            map.put("ts", env_json.get("ts"));
            map.put("device_id_uuid", env_json.get("device_id_uuid"));
            // The four signed fields must be final before this call; changing one of them after it
            // would send a value different from the one signed.
            String sign = CryptUtil.encrypt(channelKey, map);
            env_json.put("sign", sign);

            // A null params becomes the string "{}", which optString returns unchanged, so the
            // body still carries an empty object; a JSONObject is emitted through its toString.
            body_json.put("api_params", params == null ? "{}" : params);
            body_json.put("client_env", env_json);

        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

        Logger.d("HTTP", StringBuilderHelper.newBuilder("client_env - >").append(body_json.optString("client_env")).toString());
        Logger.d("HTTP","api_params - >" + body_json.optString("api_params"));

        // optString turns each nested JSONObject into its JSON text, so both parts are spliced in
        // as objects rather than quoted strings.
        return "{\"client_env\":" + body_json.optString("client_env") + ",\"api_params\":" + body_json.optString("api_params") + "}";
    }

    // 与 buildBody 相同，只是 gaid 放在 operator 之后
    public final String buildBodyGaidLast( JSONObject params,String channelKey) {

        JSONObject env_json = new JSONObject();
        JSONObject body_json = new JSONObject();
        Map<String, Object> map = new HashMap<>();
        Context context = SdkContext.getInstance().context;

        try {
            env_json.put("ts", String.valueOf(System.currentTimeMillis() / 1000));

            env_json.put("gid", LoginManager.getInstance().appId);

            env_json.put("auth_token", UserPrefs.getString("TOKEN"));

            env_json.put("imei", DeviceUtil.getMachineImei1(context));
            env_json.put("imei1", DeviceUtil.getMachineImei2(context));
            env_json.put("os", "android");
            env_json.put("os_version", Build.VERSION.RELEASE);
            env_json.put("oaid", UserPrefs.getString("SM_OAID"));
            env_json.put("model", Build.MODEL);
            env_json.put("resolution", SdkContext.getInstance().screenSize);
            env_json.put("version", "1.3.17");
            env_json.put("version_code", 1317);
            env_json.put("channel", ChannelUtil.getChannel(context));
            env_json.put("device_id_uuid",DeviceUtil.getAndroidUniqueID(context));
            env_json.put("android_id", DeviceUtil.getAndroidId(context));
            env_json.put("old_device_id", DeviceUtil.getOldAndroidUniqueID(context));
            env_json.put("network", Util.getNetworkTypeNoProvider(context));
            env_json.put("operator", SdkContext.getInstance().getSimOperatorName());
            // Putting gaid after operator only changes where it sits among the client_env fields;
            // the values and the signature map are the same as in buildBody.
            env_json.put("gaid", DeviceUtil.getGaid(context));
            env_json.put("auth_token", UserPrefs.getString("token"));
            env_json.put("brand", Build.BRAND);
            env_json.put("idfa", "");
            env_json.put("client_ip", "");
            map.put("gid", env_json.get("gid"));
            map.put("os", env_json.get("os"));
            map.put("ts", env_json.get("ts"));
            map.put("device_id_uuid", env_json.get("device_id_uuid"));
            String sign = CryptUtil.encrypt(channelKey, map);
            env_json.put("sign", sign);

            body_json.put("api_params", params == null ? "{}" : params);
            body_json.put("client_env", env_json);

        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }

        Logger.d("HTTP", StringBuilderHelper.newBuilder("client_env - >").append(body_json.optString("client_env")).toString());
        Logger.d("HTTP","api_params - >" + body_json.optString("api_params"));

        return "{\"client_env\":" + body_json.optString("client_env") + ",\"api_params\":" + body_json.optString("api_params") + "}";
    }

    /**
     * @param apiKey 类似 ApiEndpoints.apiKey1 这样的值，或 ApiEndpoints.appInstalledUrl
     */
    public void postJsonWithKey(final String apiKey, final JSONObject params, final ResultCallback callback, final Type type){
        String requestUrl;

        // apiKey is compared by value, so CPS_URL and LOGIN_DELAYED, which hold the same string,
        // also post straight to this address with params left as given.
        if (apiKey.equals(ApiEndpoints.appInstalledUrl)) {
            requestUrl = apiKey;//特殊的 直接用apiKey做 请求地址
        }else {
            //其他的 都走一个主地址，但是需要 api_key 做参数
            requestUrl = ApiEndpoints.apiUrl;
            try {
                // The caller's own params object is changed: apiKey "3" turns {} into
                // {"api_key":"3"}, and reusing that object keeps the key.
                params.put("api_key",apiKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The request runs off the calling thread. A RequestTask built from this client, address,
        // params, callback and type becomes the worker of a BackgroundTask, which is wrapped in a
        // TaskRunnable for the executor.
        BackgroundTask task = new BackgroundTask<>();
        task.worker = new RequestTask(this, requestUrl, params, callback, type);
        NetExecutor netExecutor = NetManager.getExecutor();
        TaskRunnable runnable = new TaskRunnable(task);
        // ensureStarted is called on every post, right before the executor field is used.
        netExecutor.ensureStarted();
        netExecutor.executor.execute(runnable);
    }


    /**
     * Static forwarders to the instance methods of the given client; a null apiClient throws
     * NullPointerException.
     */
    public static String buildBodyFor(ApiClient apiClient, JSONObject params, String channelKey) {
        return apiClient.buildBody(params,channelKey);
    }
    public static String buildErrorJson(ApiClient apiClient, int code, String msg) {
        return apiClient.buildErrorJson(code,msg);
    }
    public static String buildBodyGaidLastFor(ApiClient apiClient, JSONObject params, String channelKey) {
        return apiClient.buildBodyGaidLast(params,channelKey);
    }

    /**
     * Code 500 and msg "x" give an object with status 500 and msg "x".
     */
    public final String buildErrorJson( int code, String msg) {
        JSONObject body_json = new JSONObject();
        try {
            body_json.put("status", code);
            body_json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
            String errorMeg = "设置错误返回数据失败：" + e.getMessage();
            Logger.e("HTTP",errorMeg);
            return "{\"status\":" + 0 + ",\"code\":" + 0 + ",\"msg\":\"" + errorMeg + "\"";
        }

        return body_json.toString();
    }


    /**
     * requestUrl is passed on as the api key, so the same choice between the direct address and
     * apiUrl applies. A null map posts an empty object. If an entry can't be put, nothing is sent,
     * and the callback, if present, gets -1.
     */
    public void postMap( boolean needCheckReal, String requestUrl, HashMap<String, Object> params, ResultCallback callback, Type type) {
        if (params == null){
            postJsonWithKey( requestUrl, new JSONObject(), callback,type);
        }else {
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }

                postJsonWithKey( requestUrl, json, callback,type);
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null){
                    callback.onError(-1, "参数错误");
                }
            }
        }
    }




    //请求回调
    public interface ResultCallback<P>{
        void onSuccess(int code, P response);
        /**
         * postMap calls this with -1 when the map can't be converted to JSON.
         */
        void onError(int code, String message);
    }
}
