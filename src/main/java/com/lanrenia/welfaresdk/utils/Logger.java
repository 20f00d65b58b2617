/*
 * Logging goes through android.util.Log, gated by the shared public flag isShow that setSwitch
 * writes; each one-argument method forwards to its two-argument form with TAG.
 */
package com.lanrenia.welfaresdk.utils;

import android.util.Log;

/**
 * SDK log through android.util.Log; setSwitch turns it on or off.
 */
public class Logger {
    public static final String TAG = "YXSDK";
    public static boolean isShow = true;

    public static void setSwitch(boolean show) {
        isShow = show;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so Log is never handed a null
        // message.
        if (isShow) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isShow) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isShow) Log.e(tag, String.valueOf(msg));
    }
}
