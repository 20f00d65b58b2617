/*
 * Shows the alternative ways to upgrade an account (Google, Facebook or account upgrade) plus an
 * option to restart login. Each tap is reported as a message key to the board under
 * OtherUpgradeDisplay.TAG. On creation the list is shaped from the logged-in member in SdkContext
 * and from the login configuration: rows may be hidden, and providers that are already bound are
 * labelled as bound. Taps on bound provider rows send nothing. OtherUpgradeDisplay can also set
 * the bound labels later, after a successful bind.
 */
package com.lanrenia.welfaresdk.modules.account;

import app.account.SdkContext;
import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.resources.ResourceIds;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

@RuntimeTypeMarker
public class OtherUpgradeView extends BaseView {

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;
    @FieldKey("overseagame_other_upgrade_google_ll")
    public LinearLayout googleLl;
    @FieldKey("overseagame_other_upgrade_facebook_ll")
    public LinearLayout facebookLl;
    @FieldKey("overseagame_other_upgrade_account_ll")
    public LinearLayout upgradeAccountLl;
    @FieldKey("overseagame_other_upgradle_google_tv")
    public TextView googleTv;
    @FieldKey("overseagame_other_upgradle_facebook_tv")
    public TextView facebookTv;
    /**
     * Message keys shared with OtherUpgradeDisplay.onNewMsg.
     */
    public static final String CLOSE = "close", OTHER = "other", GOOGLE = "google", FACEBOOK = "facebook", ACCOUNT = "account";


    public OtherUpgradeView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_other_upgrade");
    }

    @Override
    public void onCreate() {
        initView();
    }

    /**
     * Reads SdkContext's loginBean.member, so a logged-in member must be present. The bound label
     * is set before the config checks, so a provider switched off in the config is hidden even
     * when it is bound.
     */
    public void initView() {
        setTitleBar();
        // A pwd_status of 1 hides the account-upgrade row; any other value leaves it shown.
        if (SdkContext.getInstance().loginBean.member.pwd_status == 1) {
            upgradeAccountLl.setVisibility(View.GONE);
        }
        if (SdkContext.getInstance().loginBean.member.google_bind) {
            googleBindSuccess();
        }
        if (SdkContext.getInstance().loginBean.member.facebook_bind) {
            facebookBindSuccess();
        }
        if (!SdkContext.getInstance().getConfig().isGoogleLoginOn()) {
            googleLl.setVisibility(View.GONE);
        }
        if (!SdkContext.getInstance().getConfig().isFacebookLoginOn()) {
            facebookLl.setVisibility(View.GONE);
        }
    }


    private void setTitleBar() {
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_other_upgradle_title_txt")));
        titleTextView.setTextSize(17);
        // Close shown and back hidden, the reverse of the change-email screen's title bar.
        closeBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
    }


    /**
     * 账号升级，其他方式布局点击事件
     */
    @MethodKey({"ui_title_bar_x", "overseagame_other_upgrade_google_ll", "overseagame_other_upgrade_facebook_ll", "overseagame_other_upgrade_account_ll", "overseagame_other_upgrade_other_tv"})
    private void click(View v, String id) {
        switch (id) {
            case "ui_title_bar_x":
                sendMsg(CLOSE, null);
                break;
            case "overseagame_other_upgrade_google_ll":
                // Bound state is read from the member flag in SdkContext, not from the label text.
                if (!SdkContext.getInstance().loginBean.member.google_bind) {
                    // 响应google事件。
                    sendMsg(GOOGLE, null);
                }
                break;
            case "overseagame_other_upgrade_facebook_ll":
                if (!SdkContext.getInstance().loginBean.member.facebook_bind) {
                    // 响应facebook事件
                    sendMsg(FACEBOOK, null);
                }
                break;
            case "overseagame_other_upgrade_account_ll":
                // 响应账号升级事件
                sendMsg(ACCOUNT, null);
                break;
            // Leads OtherUpgradeDisplay to close all boards and log in again.
            case "overseagame_other_upgrade_other_tv":
                // 响应其他方式事件
                sendMsg(OTHER, null);
                break;
        }
    }

    /**
     * Only the label text changes; the row stays clickable and the member flag is not touched
     * here.
     */
    public void googleBindSuccess() {
        googleTv.setText(context.getResources().getString(ResourceIds.stringId("overseagame_other_upgradle_bound_to_google_tv_txt")));
    }

    public void facebookBindSuccess() {
        facebookTv.setText(context.getResources().getString(ResourceIds.stringId("overseagame_other_upgradle_bound_to_facebook_tv_txt")));
    }

    private void sendMsg(String s, Object o) {
        DisplayBoardManager.getInstance().sendMsg(OtherUpgradeDisplay.TAG, s, o);
    }
}
