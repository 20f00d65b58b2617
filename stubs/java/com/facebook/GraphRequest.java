// Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login; their AARs are not usable here).
// The Graph "me" request answers, on the main looper, the profile of the token's account: the fields asked
// for among id, name, first_name, last_name, email, picture, locale, derived from the account entered at login.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing; the real one returns its GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = me();
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    private JSONObject me() {
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        String email = token.account.toLowerCase(Locale.ROOT);
        if (!email.contains("@")) email = email + "@example.com";
        String name = email.substring(0, email.indexOf('@'));
        JSONObject o = new JSONObject();
        try {
            o.put("id", token.getUserId());
            if (fields.contains("name")) o.put("name", name);
            if (fields.contains("first_name")) o.put("first_name", name);
            if (fields.contains("last_name")) o.put("last_name", "");
            if (fields.contains("email")) o.put("email", email);
            if (fields.contains("locale")) o.put("locale", "en_US");
            if (fields.contains("picture")) {
                o.put("picture", new JSONObject().put("data", new JSONObject()
                        .put("url", "https://graph.facebook.com/" + token.getUserId() + "/picture")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
