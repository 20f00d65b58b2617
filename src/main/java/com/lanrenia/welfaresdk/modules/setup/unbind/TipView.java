/*
 * Lays out the unbind tip screen from overseagame_display_unbind_tip, sets its title bar and turns
 * taps into messages for TipDisplay. Both the tip button and the title-bar close icon post CLOSE
 * addressed to TipDisplay.TAG, which closes the board.
 */
package com.lanrenia.welfaresdk.modules.setup.unbind;

import sdk.resources.ResourceIds;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;
import sdk.boot.Bootstrap;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

@RuntimeTypeMarker
public class TipView extends BaseView {
    /**
     * Compared in TipDisplay.onNewMsg. It has the same value as SetUpView.CLOSE, but messages are
     * routed by TAG, so the two never reach the same handler.
     */
    public final static String CLOSE = "close";
    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.run();
    }

    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;

    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;

    /**
     * Resolves a string by resource name through ResourceIds; an unknown name fails at getString.
     */
    private String getString(String key) {
        return context.getResources().getString(ResourceIds.stringId(key));
    }

    public TipView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        initView();
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_unbind_tip");
    }

    private void initView() {
        setTitleBar();
    }

    @MethodKey(value = {"overseagame_unbind_tip_btn", "ui_title_bar_x"})
    private void clickEvent(View view, String viewIdStr) {
        switch (viewIdStr) {
            // Falls through, so the tip button and the close icon both end the screen.
            case "overseagame_unbind_tip_btn":
            case "ui_title_bar_x":
                sendMsg(CLOSE);
                break;
            default:
                break;
        }
    }

    /**
     * Back visibility is not touched here, so it keeps whatever the layout sets.
     */
    private void setTitleBar() {
        titleTextView.setText(getString("overseagame_unbind_tip_title_tv_txt"));
        titleTextView.setTextSize(17);
        closeBtn.setVisibility(View.VISIBLE);
    }

    private void sendMsg(String msg) {
        // Null payload, because TipDisplay acts on the key alone.
        DisplayBoardManager.getInstance().sendMsg(TipDisplay.TAG, msg, null);
    }

    private void sendMsg(String msg, Object parameters) {
        DisplayBoardManager.getInstance().sendMsg(TipDisplay.TAG, msg, parameters);
    }

}
