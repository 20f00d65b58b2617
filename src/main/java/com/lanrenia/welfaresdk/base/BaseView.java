package com.lanrenia.welfaresdk.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanrenia.welfaresdk.utils.ViewInjectUtil;

/**
 * The content of a board: a layout inflated from bindLayout(), its views injected by id name.
 */
public abstract class BaseView {
    public Activity context;
    /**
     * Built once by getRootView and reused afterwards, so inflation, injection and onCreate happen
     * once per BaseView.
     */
    private View rootView;

    public BaseView(Activity activity) {
        this.context = activity;
    }

    public abstract int bindLayout();

    /**
     * Runs once, after the layout is inflated and its views injected.
     */
    public abstract void onCreate();

    public void onClose() {
    }

    /**
     * Inflates the layout on first use, injects its views and clicks, then runs onCreate().
     */
    public View getRootView() {
        if (rootView == null) {
            // Inflated without a parent. The board's setContentView attaches it.
            rootView = LayoutInflater.from(context).inflate(bindLayout(), null);
            ViewInjectUtil.inject(context, this, rootView);
            onCreate();
        }
        return rootView;
    }
}
