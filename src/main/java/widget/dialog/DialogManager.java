/*
 * A lazily made singleton that holds at most one ProgressDialog. showProgress replaces any open
 * dialog, and dismissProgress closes it and forgets it. showLoading and hideLoading are the same
 * calls under other names. showConfirm builds a fresh ConfirmDialog on each call.
 */
package widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's one waiting dialog and its confirm dialogs.
 */
public class DialogManager {
    /**
     * volatile ensures the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DialogManager instance;
    private ProgressDialog progressDialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void showProgress(Activity activity, String msg) {
        // Dismissing first keeps an earlier dialog from staying on screen with no reference left
        // to close it.
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        // The dialog is not cancelable, so only dismissProgress or hideLoading removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showLoading(Activity activity, String msg) {
        showProgress(activity, msg);
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void showConfirm(Context context, String title, String msg, boolean cancelable, boolean showCancel,
                            String ok, String cancel, ConfirmDialog.ConfirmCallback callback) {
        new ConfirmDialog(context, title, msg, cancelable, showCancel, ok, cancel, callback).show();
    }
}
