/*
 * Wraps AlertDialog. The positive button calls onConfirm. The optional negative button and
 * cancelling by back or outside touch both call onCancel. callback must be non-null.
 */
package widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A message with an OK and (optionally) a cancel button.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel,
                         String ok, String cancel, final ConfirmCallback callback) {
        super(context);
        // An empty or null title leaves the dialog with no title text.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(msg);
        // With cancelable false, back and outside touches do not cancel the dialog, so the cancel
        // listener below does not fire from them.
        setCancelable(cancelable);
        setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onConfirm();
            }
        });
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, cancel, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancel();
                }
            });
        }
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                callback.onCancel();
            }
        });
    }
}
