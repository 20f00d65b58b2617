package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
    public static final int CLICK_INTERVAL = 500;
    public static long lastClickTime;
    public static long lastIntervalTime;

    /**
     * TRUE when the click may act: no other gated click within CLICK_INTERVAL ms.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // A refused click does not move lastClickTime, so the window counts from the last accepted
        // click. Clicks at 0, 300 and 600 ms: 0 and 600 pass, 300 is refused.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * TRUE when the previous call was within ms.
     */
    public static boolean isIntervalTime(long ms) {
        long now = System.currentTimeMillis();
        // Unlike isFastDoubleClick, the time is stored on every call, so calls every 300 ms with
        // ms = 500 keep returning true. The first call returns false.
        boolean within = now - lastIntervalTime < ms;
        lastIntervalTime = now;
        return within;
    }

    /**
     * TRUE when the text holds only letters and digits.
     */
    public static boolean stringFilter(String str) {
        // A null text gives false without reaching the helper.
        return str != null && LxcStringUtils.isNumberLetter(str);
    }

    /**
     * A manifest application meta-data value as text, null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing bundle and a missing key both give null.
            if (info.metaData == null || info.metaData.get(key) == null) {
                return null;
            }
            // Non-text values come back as their text form, e.g. an integer 42 as "42".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static CharSequence getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    /**
     * Network type without the operator: WIFI, MOBILE (with its subtype), or NONE.
     */
    public static String getNetworkTypeNoProvider(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // For mobile this is the subtype, e.g. "LTE", or the type name when the subtype is
            // empty.
            return info.getSubtypeName() == null || info.getSubtypeName().isEmpty() ? info.getTypeName() : info.getSubtypeName();
        } catch (SecurityException e) {
            // Without network-state permission the lookup throws, so the empty string means
            // unknown, distinct from "NONE".
            return "";
        }
    }
}
