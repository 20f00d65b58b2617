/*
 * Runs one JSON POST request and turns the reply string into a callback. performRequest builds the
 * body through ApiClient, posts it with HttpPostClient, and returns an error JSON instead of
 * throwing when anything fails. handleResponse parses that string with Gson into the BaseData type
 * given as responseType. It then calls onSuccess with the parsed code and data, or onError with a
 * code and message.
 */
package account.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrenia.welfaresdk.data.BaseData;
import com.lanrenia.welfaresdk.data.bean.BaseSuccessBean;
import com.lanrenia.welfaresdk.utils.Logger;

import java.lang.reflect.Type;

import org.json.JSONObject;

import sdk.user.LoginManager;
import account.api.BaseDataTypeAdapter;
import account.api.UserApi;

public class RequestTask implements UserApi.ResponseCallback<String> {
    public final ApiClient client;
    public final String url;
    public final JSONObject jsonParams;
    public final ApiClient.ResultCallback callback;
    public final Type responseType;

    public RequestTask(ApiClient client, String url, JSONObject jsonParams, ApiClient.ResultCallback callback, Type responseType) {
        this.client = client;
        this.url = url;
        this.jsonParams = jsonParams;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public String performRequest() {
        try {
            HttpPostClient http = new HttpPostClient();
            // The CPS endpoint is signed with the login manager's cpsKey, and every other URL uses
            // its appKey.
            if (url.equals(ApiEndpoints.CPS_URL)) {
                return http.postJson(url, ApiClient.buildBodyFor(client, jsonParams, LoginManager.getInstance().cpsKey));
            } else {
                return http.postJson(url, ApiClient.buildBodyFor(client, jsonParams, LoginManager.getInstance().appKey));
            }
        } catch (Exception e) {
            Logger.e("HTTP", "<- " + url + "\ne: " + e.getMessage());
            // A failure becomes an error JSON with code 0 carrying the exception message, so the
            // caller still receives a string.
            return ApiClient.buildErrorJson(client, 0, e.getMessage());
        }
    }

    @Override
    public void handleResponse(String result, boolean success) {
        if (success) {
            if (!TextUtils.isEmpty(result)) {
                // A new Gson is built for each response so that BaseDataTypeAdapter is registered
                // for this task's responseType.
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(responseType, new BaseDataTypeAdapter())
                        .create();
                BaseData baseData = gson.fromJson(result, responseType);
                if (baseData.isSuccess()) {
                    // When the payload is a BaseSuccessBean, the envelope's message is copied into
                    // it before delivery.
                    if (baseData.getData() != null && baseData.getData() instanceof BaseSuccessBean) {
                        BaseSuccessBean baseSuccessBean = (BaseSuccessBean) baseData.getData();
                        baseSuccessBean.setMsg(baseData.getMsg());
                    }
                    callback.onSuccess(baseData.getParseCode(), baseData.getData());
                } else {
                    callback.onError(baseData.getParseCode(), baseData.getMsg());
                }
                return;
            } else {
                // An empty body after a successful request reports code -3, while an unsuccessful
                // request falls through to code -2 below.
                callback.onError(-3, "请求出错");
                return;
            }
        }
        callback.onError(-2, "请求出错");
    }
}
