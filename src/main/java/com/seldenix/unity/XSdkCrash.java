/*
 * Installs itself as the process-wide default uncaught-exception handler, keeps the previous
 * handler and forwards each exception to it, so it adds no crash handling of its own. init backs
 * up the current handler, stops once count has reached ten, and skips when a handler of this class
 * is already set. unInit restores the backup only when this instance is still the default.
 */
package com.seldenix.unity;

import com.seldenix.base.utils.LogUtil;

import java.lang.Thread.UncaughtExceptionHandler;

public class XSdkCrash implements UncaughtExceptionHandler {
    
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // With no backed-up handler, the exception goes nowhere else.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    // 备份的崩溃处理句柄
    private UncaughtExceptionHandler defaultHandler;
    private int count = 0;
    private boolean initFlag = false;

    public final synchronized void init() {
        if (count >= 10) {
            LogUtil.d("java crash handler over 10, no need set.");
            return;
        }

        /* 备份系统的UncaughtExceptionHandler */
        UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

        if (currentHandler != null) {
            // 如果当前句柄已经是本身，说明已经初始化过不需重复初始化了，直接退出
            if (this.getClass().getName().equals(currentHandler.getClass().getName())) {
                return;
            }
            defaultHandler = currentHandler;
            if ("com.android.internal.os.RuntimeInit$UncaughtHandler".equals(currentHandler.getClass().getName())) {
                LogUtil.d("backup system java handler: " + currentHandler.toString());
            } else {
                LogUtil.d("backup java handler: " + currentHandler.toString());
            }
        }

        /* 将本类实例设置为UncaughtExceptionHandler */
        Thread.setDefaultUncaughtExceptionHandler(this);
        // count rises with each install and falls only in unInit when this instance was the
        // current handler.
        count++;

        this.initFlag = true;
    }

    public final synchronized void unInit() {
        this.initFlag = false;
        LogUtil.d("close java monitor!");
        /* 当前为本类的handler时，恢复备份的handler */
        UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();

        if (currentHandler == this) {
            LogUtil.d("Java monitor to unregister: " + this.toString());
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
            count--;
        }
    }
}
