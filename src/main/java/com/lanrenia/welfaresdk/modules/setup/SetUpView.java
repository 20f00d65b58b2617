/*
 * Builds the settings screen from the overseagame_display_home_set_up layout and forwards taps as
 * string messages to SetUpDisplay. Widgets are filled through @FieldKey names. Clicks on the views
 * named in @MethodKey reach clickEvent together with that view's resource name. On creation the
 * screen reflects the member in SdkContext: bound platforms show the unbind text, platforms
 * switched off in config are hidden, and the upgrade row is hidden once a password is set. Bind
 * versus unbind is chosen from the same bind flags at tap time.
 */
package com.lanrenia.welfaresdk.modules.setup;

import app.account.SdkContext;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;
import sdk.resources.ResourceIds;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

@RuntimeTypeMarker
public class SetUpView extends BaseView {
    /**
     * Message keys that SetUpDisplay.onNewMsg switches on, so changing a value here changes which
     * case handles it there.
     */
    public final static String CLOSE = "close";
    public static final String SWITCH_ACCOUNT = "switch_account";
    public final static String BIND_GOOGLE = "bind_google";
    public final static String UNBIND_GOOGLE = "unbind_google";
    public final static String BIND_FACEBOOK = "bind_facebook";
    public final static String UNBIND_FACEBOOK = "unbind_facebook";
    public final static String UPGRADE_ACCOUNT = "upgrade_account";
    public final static String ACCOUNT_REMOVE = "account_remove";

    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;

    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;

    @FieldKey("overseagame_home_set_up_upgrade_account_ll")
    public LinearLayout upgradeAccountLl;

    @FieldKey("overseagame_home_set_up_bind_facebook_ll")
    public LinearLayout facebookLl;

    @FieldKey("overseagame_other_upgradle_facebook_tv")
    public TextView facebookTv;

    @FieldKey("overseagame_home_set_up_bind_google_ll")
    public LinearLayout googleLl;

    @FieldKey("overseagame_other_upgradle_google_tv")
    public TextView googleTv;

    public SetUpView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        initView();
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_home_set_up");
    }

    @MethodKey({"overseagame_home_set_up_switch_account_ll", "overseagame_home_set_up_bind_google_ll",
            "overseagame_home_set_up_bind_facebook_ll", "overseagame_home_set_up_upgrade_account_ll",
            "ui_title_bar_x", "overseagame_home_set_up_account_remove_tv"})
    private void clickEvent(View view, String viewIdStr) {
        switch (viewIdStr) {
            case "ui_title_bar_x":
                sendMsg(CLOSE);
                break;
            case "overseagame_home_set_up_switch_account_ll":
                sendMsg(SWITCH_ACCOUNT);
                break;
            case "overseagame_home_set_up_bind_google_ll":
                // The row works as a toggle: google_bind true sends an unbind request and false
                // sends a bind request, read fresh from loginBean on each tap.
                if (SdkContext.getInstance().loginBean.member.google_bind) {
                    sendMsg(UNBIND_GOOGLE);
                } else {
                    sendMsg(BIND_GOOGLE);
                }
                break;
            case "overseagame_home_set_up_bind_facebook_ll":
                if (SdkContext.getInstance().loginBean.member.facebook_bind) {
                    sendMsg(UNBIND_FACEBOOK);
                } else {
                    sendMsg(BIND_FACEBOOK);
                }
                break;
            case "overseagame_home_set_up_upgrade_account_ll":
                sendMsg(UPGRADE_ACCOUNT);
                break;
            case "overseagame_home_set_up_account_remove_tv":
                //执行账号注销
                sendMsg(ACCOUNT_REMOVE);
                break;
            default:
                break;
        }

    }

    private void initView() {
        setTitleBar();
        if (SdkContext.getInstance().loginBean.member.google_bind) {
            googleBindSuccess();
        }
        if (SdkContext.getInstance().loginBean.member.facebook_bind) {
            facebookBindSuccess();
        }
        // A platform switched off in config hides its whole row, even when the member is bound to
        // it, so no bind or unbind tap can come from that row.
        if (!SdkContext.getInstance().getConfig().isGoogleLoginOn()) {
            googleLl.setVisibility(View.GONE);
        }
        if (!SdkContext.getInstance().getConfig().isFacebookLoginOn()) {
            facebookLl.setVisibility(View.GONE);
        }
        //如果已设置密码不显示升级账号入口
        if (SdkContext.getInstance().loginBean.member.pwd_status == 1) {
            upgradeAccountLl.setVisibility(View.GONE);
        }
    }


    /**
     * Sent with a null payload, because SetUpDisplay switches on the key alone.
     */
    private void sendMsg(String msg) {
        DisplayBoardManager.getInstance().sendMsg(SetUpDisplay.TAG, msg, null);
    }

    /**
     * The title bar shows close and hides back, so its only exit is the close icon that sends
     * CLOSE.
     */
    private void setTitleBar() {
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_home_set_up_title_txt")));
        titleTextView.setTextSize(17);
        closeBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
    }

    /**
     * Called from initView when already bound and from SetUpDisplay after a successful bind, and
     * it only changes the label text.
     */
    public void googleBindSuccess() {
        googleTv.setText(context.getResources().getString(ResourceIds.stringId("overseagame_other_upgrade_unbinding_tv_txt")));
    }

    public void facebookBindSuccess() {
        facebookTv.setText(context.getResources().getString(ResourceIds.stringId("overseagame_other_upgrade_unbinding_tv_txt")));
    }
}
