/*
 * Decides once whether debug logging is on by reading the system property debug.logswitch.enable
 * through reflection and caching the result in static flags.
 */
package com.lanrenia.minigame.utils;

import android.util.Log;

import java.lang.reflect.Method;

public class ModuleUtil {
    private static final String TAG = "ModuleUtil";
    public static boolean isInit = false;
    public static boolean isDebug = false;

    public static boolean isDebug() {
        // isInit is set before the read, so only the first call reads the property; later changes
        // are seen only if isInit is reset.
        if (!isInit) {
            isInit = true;
            String yxSdkTestEnvKey = "debug.logswitch.enable";
            if ("1".equals(getProperty(yxSdkTestEnvKey, "0"))) {
                isDebug = true;
            } else {
                isDebug = false;
            }
        }

        return isDebug;
    }

    private static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Reflection reaches the hidden android.os.SystemProperties; on any failure the
            // default stays, so debug is off.
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Exception e) {
            Log.e(TAG, "getProperty: " + e.getMessage());
        }
        return value;
    }
}
