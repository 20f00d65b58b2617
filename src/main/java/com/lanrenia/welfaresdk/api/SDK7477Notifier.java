/*
 * Keeps one process-wide holder of the init, login and logout notifiers, which other code reads
 * through the getters. Each starts as a default: the init one does nothing, and the login and
 * logout ones only write to the log under TAG. Callers replace them with the setters, which can be
 * chained.
 */
package com.lanrenia.welfaresdk.api;

import android.util.Log;

import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.LogoutNotifier;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

public class SDK7477Notifier {
    public static volatile SDK7477Notifier instance;
    public static final String TAG = "SDK7477Notifier";

    /**
     * Double-checked lazy creation. The inner null check under the class lock keeps two threads
     * from each building an instance; the volatile field keeps them from seeing a half-built one.
     */
    public static SDK7477Notifier getInstance() {
        if (instance == null) {
            synchronized (SDK7477Notifier.class) {
                if (instance == null) {
                    instance = new SDK7477Notifier();
                }
            }
        }
        return instance;
    }

    /**
     * Default init notifier with two empty callbacks, so init results go unseen until a real
     * notifier is set.
     */
    public InitNotifier initNotifier = new InitNotifier() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailed(SDKException e) {
        }
    };
    public LoginNotifier loginNotifier = new LoginNotifier() {
        @Override
        public void onSuccess(MyLoginBean userInfo) {
            Log.d(TAG, "onSuccess() called with: userInfo = [" + userInfo + "]");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel() called");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "onFailed() called with: e = [" + e + "]");
        }
    };
    public LogoutNotifier logoutNotifier = new LogoutNotifier() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess() called");
        }

        @Override
        public void onFailed(SDKException e) {
            Log.d(TAG, "onFailed() called with: e = [" + e + "]");
        }
    };

    /**
     * Getters return whatever was last set, which is the default notifier until a setter runs.
     */
    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    /**
     * Setters return the shared instance rather than this, so a chain only reaches the same object
     * when that object came from getInstance. Passing null stores null, and the getter then hands
     * it back.
     */
    public SDK7477Notifier setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return instance;
    }

    public SDK7477Notifier setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return instance;
    }

    public SDK7477Notifier setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return instance;
    }
}
