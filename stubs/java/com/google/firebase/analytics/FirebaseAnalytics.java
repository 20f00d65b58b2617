// Stand-in for Firebase Analytics (not served): records each event as "[Firebase] logEvent <name> <params JSON>"
// on System.out.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * The context argument is ignored in this stub.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                try {
                    json.put(key, params.get(key));
                } catch (Exception e) {
                    // a non-finite double: leave it out
                }
            }
        }
        System.out.println("[Firebase] logEvent " + name + " " + json);
    }

    /**
     * Only three of the real class's many parameter names exist here.
     */
    public static class Param {
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
    }
}
