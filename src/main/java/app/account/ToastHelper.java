/*
 * Shows a short toast on LoginManager's current activity and creates the helper on first use.
 */
package app.account;

import android.widget.Toast;

import sdk.user.LoginManager;

public class ToastHelper {
    public static ToastHelper instance;

    public static void showToast(String msg) {
        if (instance == null) {
            instance = new ToastHelper();
        }
        instance.showSafely(msg);
    }

    public final void showSafely(String msg) {
        // The toast is dropped when that activity is null, finishing or destroyed. Unlike
        // AccountHelper.showToast, this runs on the caller's thread.
        if (LoginManager.getInstance().activity != null
                && !LoginManager.getInstance().activity.isFinishing()
                && !LoginManager.getInstance().activity.isDestroyed()) {
            Toast.makeText(LoginManager.getInstance().activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
