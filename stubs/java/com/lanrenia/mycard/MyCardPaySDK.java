// Stand-in for the MyCard payment module (com.lanrenia.mycard, the maker's own module; no registry serves it).
// pay() answers on the main looper: onFailed (unpaid) unless a test calls MyCardPaySDK.testSetPaid(true), then
// onSuccess with a transaction id derived from the order's auth code (sandbox ids start "MCT", live ones "MC").
package com.lanrenia.mycard;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MyCardPaySDK {
    private static MyCardPaySDK instance;
    private static boolean paid;

    private boolean sandBox;

    public interface MyCardPaySDKListener {
        void onFailed(String code, String msg);

        void onSuccess(String transaction);
    }

    public static synchronized MyCardPaySDK getInstance() {
        if (instance == null) instance = new MyCardPaySDK();
        return instance;
    }

    /** Test hook: true makes the next payments succeed; false (the default) leaves them unpaid. */
    public static void testSetPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void setSandBoxTestMode() {
        sandBox = true;
    }

    public void pay(final String authCode, final MyCardPaySDKListener listener) {
        final boolean isPaid = paid;
        Log.i("MyCardPaySDK", "pay authCode=" + authCode + (sandBox ? " (sandbox)" : ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isPaid) {
                listener.onSuccess(transaction(authCode));
            } else {
                listener.onFailed("-1", "MyCard payment was not completed");
            }
        });
    }

    private String transaction(String authCode) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(String.valueOf(authCode).getBytes("UTF-8"));
            return (sandBox ? "MCT" : "MC") + String.format("%016X", new BigInteger(1, h).shiftRight(192));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
