/*
 * Dialog base class that the manager starts with a tag and optional parameters: start sets the
 * content to the view's lazily inflated root, runs the subclass's onCreate, then shows. The
 * loading and toast helpers post to the owner activity's UI thread. close goes back through the
 * manager by tag. dismiss, reached by the manager and by the dialog itself, unregisters the board
 * and then runs onDestroy and the close listener.
 */
package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Toast;

import widget.dialog.DialogManager;

/**
 * One SDK screen: a dialog over the game's activity that shows its BaseView and takes the
 * messages the view sends through DisplayBoardManager.sendMsg.
 */
public abstract class DisplayBoard<V extends BaseView> extends Dialog {

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Package-private so the manager's unregister can compare it; null until start runs.
     */
    String tag;
    private V baseView;
    /**
     * A default empty parameter, so getParameter never returns null when a board opens without
     * one.
     */
    private DisplayBoardParameter parameter = new DisplayBoardParameter();
    private OnCloseListener closeListener;
    private boolean destroyed;

    public DisplayBoard(Context context) {
        super(context);
        // The owner activity is set only for an Activity context, and the loading and toast
        // helpers call getOwnerActivity.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    public abstract V bindBaseView();

    public abstract String getTAG();

    public abstract void onCreate();

    public abstract void onDestroy();

    public V getBaseView() {
        if (baseView == null) {
            baseView = bindBaseView();
        }
        return baseView;
    }

    public void onNewMsg(String what, Object data) {
    }

    public DisplayBoardParameter getParameter() {
        return parameter;
    }

    public void setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Called by the manager: parameter, view, content, onCreate, then show.
     */
    void start(String tag, DisplayBoardParameter parameter) {
        this.tag = tag;
        if (parameter != null) {
            this.parameter = parameter;
        }
        setContentView(getBaseView().getRootView());
        onCreate();
        show();
    }

    public void showLoading(final String msg) {
        getOwnerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showLoading(getOwnerActivity(), msg);
            }
        });
    }

    public void hideLoading() {
        getOwnerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().hideLoading();
            }
        });
    }

    public void showToast(final String msg) {
        getOwnerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getOwnerActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void close() {
        // Before start the tag is null, so the subclass's getTAG key is used. The manager does
        // nothing for a tag it does not hold.
        DisplayBoardManager.getInstance().closeDisplayBoard(tag != null ? tag : getTAG());
    }

    /**
     * Every way out (close, back key, a bare dismiss) ends here: the board leaves the manager and
     * onDestroy runs once.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The flag limits onDestroy and the listener to one run, even when dismiss is called
        // again.
        if (destroyed) {
            return;
        }
        destroyed = true;
        DisplayBoardManager.getInstance().unregister(this);
        onDestroy();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
