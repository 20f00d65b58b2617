/*
 * Shows the unbind tip board and closes it when its view posts CLOSE. Messages addressed to TAG
 * reach onNewMsg, which passes them to the base class before handling CLOSE.
 */
package com.lanrenia.welfaresdk.modules.setup.unbind;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;

public class TipDisplay extends DisplayBoard<TipView> {
    public static final String TAG;

    public TipView tipView;

    static {
        TAG = "com.lanrenia.welfaresdk.modules.setup.unbind.TipDisplay";
    }

    public TipDisplay(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // Calling getBaseView here makes sure the TipView exists as soon as the board is created.
        getBaseView();
    }

    @Override
    public TipView bindBaseView() {
        if (null == tipView) {
            tipView = new TipView(getOwnerActivity());
        }
        return tipView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onNewMsg(String key, Object msg) {
        super.onNewMsg(key, msg);
        switch (key) {
            case TipView.CLOSE:
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public void close() {
        getBaseView().onClose();
        dismiss();

    }
}
