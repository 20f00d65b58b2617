// Stand-in for the Facebook SDK (com.facebook.android:facebook-core; its AAR is not usable here).
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/** Callbacks by request code; a later registration for a code replaces the earlier one. */
public final class CallbackManagerImpl implements CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final int SHARE_REQUEST_CODE = 64207;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /**
     * Hands the result of a Facebook screen to the activity that started it for result, as the platform does
     * (the activity's onActivityResult). The platform here is Robolectric's, which keeps the started intent.
     */
    public static void deliverResult(Activity activity, Intent request, int resultCode, Intent data) {
        // Outside Robolectric the result is only logged, never delivered, so no callback runs.
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, activity);
            shadow.getClass().getMethod("receiveResult", Intent.class, int.class, Intent.class)
                    .invoke(shadow, request, resultCode, data);
        } catch (Exception e) {
            Log.e("Facebook", "cannot return the result to " + activity, e);
        }
    }
}
