/*
 * Shows the unbind confirmation layout with a close-only title bar and maps its buttons to two
 * messages for UnbindComfirmDisplay. Yes posts UNBIND_PLATFORM, which starts sign-in and unbinding
 * for the platform the display was launched with. No and the close icon both post CLOSE.
 */
package com.lanrenia.welfaresdk.modules.setup.unbind;

import sdk.resources.ResourceIds;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

@RuntimeTypeMarker
public class UnbindComfirmView extends BaseView {
    /**
     * The view carries no platform, because the display picks Google or Facebook from its own
     * launch parameter.
     */
    public final static String UNBIND_PLATFORM = "unbind_platform";
    public final static String CLOSE = "close";

    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;

    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;

    private String getString(String key) {
        return context.getResources().getString(ResourceIds.stringId(key));
    }

    public UnbindComfirmView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        initView();
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_unbind_confirm");
    }

    private void initView() {
        setTitleBar();
    }

    @MethodKey(value = {"overseagame_unbind_confirm_btn_no", "overseagame_unbind_confirm_tv_yes",
            "ui_title_bar_x"})
    private void clickEvent(View view, String viewIdStr) {
        // Only names listed in @MethodKey arrive here, and No shares the CLOSE branch with the
        // title-bar close icon.
        switch (viewIdStr) {
            case "overseagame_unbind_confirm_tv_yes":
                sendMsg(UNBIND_PLATFORM);
                break;
            case "overseagame_unbind_confirm_btn_no":
            case "ui_title_bar_x":
                sendMsg(CLOSE);
                break;
            default:
                break;
        }
    }

    private void setTitleBar() {
        // The title text is looked up by this resource name, and a name the resources do not have
        // fails at getString.
        titleTextView.setText(getString("overseatame_unbind_confirm_title_tv_txt"));
        titleTextView.setTextSize(17);
        closeBtn.setVisibility(View.VISIBLE);
        // Back is hidden, so the close icon and No are the only ways out besides confirming.
        backBtn.setVisibility(View.GONE);
    }

    /**
     * Addressed to UnbindComfirmDisplay.TAG with no payload, so the display acts on the key alone.
     */
    private void sendMsg(String msg) {
        DisplayBoardManager.getInstance().sendMsg(UnbindComfirmDisplay.TAG, msg, null);
    }
}
