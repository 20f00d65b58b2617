/*
 * Relays messages between native code and the LayaAir JavaScript side. Outgoing messages wait in a
 * static queue until nativeMessageCallback is invoked, and are then flushed in order. Each message
 * is delivered through ExportJavaFunction.CallBackToJS, posted to the main looper. Calls into the
 * SDK go through the static mMainActivity, which must be assigned before CallSDKFunc or
 * GetValueBySdk runs.
 */
package com.seldenix.laya;

import android.os.Handler;
import android.os.Looper;

import com.seldenix.adapter.GameActivity;
import com.seldenix.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ExportJavaFunction;

public class JSBridge {
    public static GameActivity mMainActivity;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static boolean callbackRegistered = false;
    private static List<String> cacheMsgs = new ArrayList<String>();

    public JSBridge() {
    }

    public static void nativeMessageCallback(String msg) {
        LogUtil.v("set nativeMessageCallback");
        // Set before the flush, so any message sent after this point is posted instead of being
        // queued again.
        callbackRegistered = true;
        for (String cached : cacheMsgs) {
            nativeSendMessageInner(cached);
        }
        cacheMsgs.clear();
    }

    public static void nativeSendMessage(String msg) {
        LogUtil.v("send msg1:" + msg);
        // Until registration, messages are only queued; after it, leftover queued messages are
        // drained ahead of msg so they keep their order.
        if (!callbackRegistered) {
            cacheMsgs.add(msg);
            return;
        } else {
            if (cacheMsgs.size() > 0) {
                for (int i = 0; i < cacheMsgs.size(); i++) {
                    nativeSendMessageInner(cacheMsgs.get(i));
                }
                cacheMsgs.clear();
            }
            nativeSendMessageInner(msg);
        }
    }

    private static void nativeSendMessageInner(String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "nativeMessageCallback", msg);
            }
        });
    }

    static public void CallSDKFunc(String funcName, String param) {
        if (funcName.equals("onBeforeReloadGame")) {
            // A reload drops the registration, so messages sent until the reloaded page registers
            // again are queued rather than posted.
            callbackRegistered = false;
        }
        mMainActivity.CallSDKFunc(funcName, param);
    }

    static public String GetValueBySdk(String funcName, String param) {
        return mMainActivity.GetValueBySdk(funcName, param);
    }
}
