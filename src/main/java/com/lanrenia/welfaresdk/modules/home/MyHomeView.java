/*
 * Home-screen view for the account SDK. Fields tagged with @FieldKey name views in the
 * overseagame_display_home layout, and the @MethodKey list holds the view keys that clickEvent
 * handles. On onCreate, initView fills the title, avatar, user name, email, service-email and
 * password rows from UserPrefs and the SdkContext config. Clicks are checked against the same
 * UserPrefs state (is_tourist, email, pwd_status) and turned into one of the action constants.
 * sendMsg forwards each action through DisplayBoardManager to the board under MyHomeDisplay.TAG,
 * which performs the navigation. Switching accounts is the only click that also acts here, after a
 * confirm dialog.
 */
package com.lanrenia.welfaresdk.modules.home;

import sdk.boot.Bootstrap;
import app.account.SdkContext;
import app.account.ToastHelper;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;
import sdk.resources.ResourceIds;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;
import widget.dialog.ConfirmDialog;
import widget.dialog.DialogManager;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantero.facebook.login.FacebookLogin;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

@RuntimeTypeMarker
public class MyHomeView extends BaseView {
    public static Bootstrap test = Bootstrap.getInstance();

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("overseagame_home_usericon_Iv")
    public ImageView userIconIv;
    @FieldKey("overseagame_home_username_tv")
    public TextView usernameTv;
    @FieldKey("overseagame_home_rank_up_tv_descr")
    public TextView rankUpDsrTv;
    @FieldKey("overseagame_home_upgrade_account_ll")
    public LinearLayout llUpgradeAccount;
    @FieldKey("overseagame_home_bindemail_ll")
    public LinearLayout llBindEmail;
    @FieldKey("overseagame_home_email_tv")
    public TextView bindEmailTv;
    @FieldKey("overseagame_home_email_txt_tv")
    public TextView bindEmailTxtTv;
    @FieldKey("overseagame_home_service_email")
    public LinearLayout llServiceEmail;
    @FieldKey("overseagame_home_contact_email_tv")
    public TextView contactEmailTv;
    @FieldKey("overseagame_home_contact_email_txt_tv")
    public TextView contactEmailTxtTv;
    @FieldKey("overseagame_home_change_pwd_ll")
    public LinearLayout llChangePwd;
    @FieldKey("overseagame_home_change_pwd_tv")
    public TextView changePwdTv;
    @FieldKey("overseagame_home_change_pwd_txt_tv")
    public TextView changePwdTxtTv;
    @FieldKey("overseagame_home_change_account_tv")
    public TextView changeAccountTv;
    @FieldKey("overseagame_home_contact_ll")
    public LinearLayout contactLl;
    @FieldKey("overseagame_home_contact_txt_tv")
    public TextView contactTxtTv;
    @FieldKey("overseagame_home_game_home_ll")
    public LinearLayout gameHomeLl;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;


    /**
     * These action strings go from sendMsg to MyHomeDisplay.onNewMsg, whose cases compare against
     * the same constants, so renaming one changes both sides.
     */
    public static final String SET_UP = "set_up";
    public static final String CLOSE = "close";
    public static final String CHANGE_PASSWORD = "change_password";
    public static final String BIND_EMAIL = "bind_email";
    public static final String SET_PWD = "set_pwd";
    public static final String CHANGE_EMAIL = "change_email";
    public static final String CHANGE_ACCOUNT = "change_account";
    public static final String CONTACT = "contact";
    public static final String CONTACT_EMAIL = "contact_email";
    /**
     * IS_TOURIST is not an action but a UserPrefs int key. A value of 1, which is also the default
     * when the key is unset, marks a tourist account.
     */
    public static final String IS_TOURIST = "is_tourist";
    public static final String GAME_HOME = "game_home";

    public static void Test() {
        test.init();
    }

    public MyHomeView(Activity context) {
        super(context);
    }

    @MethodKey({
            "overseagame_home_email_tv",
            "overseagame_home_change_pwd_tv",
            "overseagame_home_set_up_tv",
            "overseagame_home_change_account_tv",
            "overseagame_home_close_ll",
            "overseagame_home_contact_email_tv",
            "overseagame_home_contact_ll",
            "overseagame_home_game_home_ll"
    })
    private void clickEvent(View view, String methodKey) {
        // Each key either sets an action that is sent at the end, or returns early after a toast,
        // after opening a dialog, or on an unknown key.
        String action = null;
        if ("overseagame_home_email_tv".equals(methodKey)) {
            //绑定邮箱，修改邮箱
            if (UserPrefs.getInt(IS_TOURIST, 1) == 1) {
                ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_home_upgrade_tips_txt")));
                return;
            }
            // No saved email gives BIND_EMAIL; any saved email gives CHANGE_EMAIL.
            action = TextUtils.isEmpty(UserPrefs.getString("email")) ? BIND_EMAIL : CHANGE_EMAIL;
        } else if ("overseagame_home_contact_email_tv".equals(methodKey)) {
            action = CONTACT_EMAIL;
        } else if ("overseagame_home_change_pwd_tv".equals(methodKey)) {
            // Two gates come before the password action: tourists get the upgrade tip, and
            // accounts without an email get the bind-email tip. Past both gates, pwd_status 1
            // gives CHANGE_PASSWORD and any other value gives SET_PWD; for example, is_tourist 0
            // with an email and pwd_status 0 yields SET_PWD.
            if (UserPrefs.getInt(IS_TOURIST, 1) == 1) {
                ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_home_upgrade_tips_txt")));
                return;
            }
            if (TextUtils.isEmpty(UserPrefs.getStringOrDefault("email", ""))) {
                ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_home_bind_email_tips_txt")));
                return;
            }
            action = UserPrefs.getInt("pwd_status", 0) == 1 ? CHANGE_PASSWORD : SET_PWD;
        } else if ("overseagame_home_set_up_tv".equals(methodKey)) {
            //设置
            action = SET_UP;
        } else if ("overseagame_home_change_account_tv".equals(methodKey)) {
            //切换账号
            DialogManager.getInstance().showConfirm(context, "", context.getResources().getString(ResourceIds.stringId("overseagame_home_switch_account_tips_txt")), true, true, context.getResources().getString(ResourceIds.stringId("overseagame_common_ok")), context.getResources().getString(ResourceIds.stringId("overseagame_common_cancel")), new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // On confirm, CHANGE_ACCOUNT is sent first, so MyHomeDisplay clears login data
                    // and opens login. Then the logout notifier reports success, the logged-in
                    // flag is cleared and Facebook logs out. Cancel does nothing.
                    sendMsg(CHANGE_ACCOUNT, null);
                    SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();
                    LoginManager.getInstance().loggedIn = false;
                    //facebook注销
                    FacebookLogin.getInstance().logout();
                }

                @Override
                public void onCancel() {

                }
            });
            // Returns without sending anything, because the only message for this key comes from
            // onConfirm.
            return;
        } else if ("overseagame_home_close_ll".equals(methodKey)) {
            action = CLOSE;
        } else if ("overseagame_home_contact_ll".equals(methodKey)) {
            action = CONTACT;
        } else if ("overseagame_home_game_home_ll".equals(methodKey)) {
            action = GAME_HOME;
        } else {
            // Keys outside this chain send nothing.
            return;
        }

        sendMsg(action, null);
    }

    /**
     * 初始化用户图标
     */
    private void initUserIcon() {
        // The drawable name is overseagame_user_icon plus the saved user_icon number, which
        // defaults to 1; for example, 3 gives overseagame_user_icon3. Any lookup exception is
        // swallowed and leaves drawId at 0, so the layout's own image stays.
        int drawId = 0;
        try {
            drawId = ResourceIds.drawableId("overseagame_user_icon" + UserPrefs.getInt("user_icon", 1));
        } catch (Exception exception) {
        }
        if (drawId != 0) {
            userIconIv.setImageResource(drawId);
        }
    }

    /**
     * 初始化UserName
     */
    private void initUserName() {
        String username = UserPrefs.getStringOrDefault("USER_NAME", "");
        // Only the text after the last '-' is shown. For example, guest-1024 shows 1024, a name
        // without '-' is shown whole, and an unset name shows empty text.
        String[] usernameArr = username.split("-");
        usernameTv.setText(usernameArr[usernameArr.length - 1]);
    }

    /**
     * 初始化邮箱已绑定情况
     */
    private void initBindedEmailView() {
        String email = UserPrefs.getStringOrDefault("email", "");
        String content = null;
        // The text resource depends on whether an email is saved; if the chosen text is blank, the
        // view keeps its layout text.
        if (TextUtils.isEmpty(email)) {
            //未绑定邮箱
            content = context.getString(ResourceIds.stringId("overseagame_home_bind_email_click_tv_txt"));
            if (content.trim().isEmpty()) {
                return;
            }
        } else {
            content = context.getString(ResourceIds.stringId("overseagame_home_have_bind_email_click_tv_txt"));
            if (content.trim().isEmpty()) {
                return;
            }
        }
        bindEmailTv.setText(content);
    }

    /**
     * 初始化客服邮箱
     */
    private void initServiceEmail() {
        String contactEmail = SdkContext.getInstance().getConfig().emailCustomerService;
        // No service email hides the whole row. A null emailCustomerService throws here.
        if (contactEmail.trim().isEmpty()) {
            llServiceEmail.setVisibility(View.GONE);
        } else {
            contactEmailTv.setText(contactEmail);
            contactEmailTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The color is resolved by the name overseagame_home_text_color inside the ResourceIds
            // package rather than through a generated id.
            contactEmailTv.setTextColor(context.getResources().getColor(ResourceIds.resources.getIdentifier("overseagame_home_text_color", "color", ResourceIds.packageName)));
        }
    }

    /**
     * 初始化设置密码，修改密码
     */
    private void initChangePwd() {
        // Tourists with pwd_status 0 get the change_pwd_click text. Every other case, including
        // all non-tourists, gets have_change_pwd_click. A blank result leaves the layout text in
        // place.
        boolean isTourist = UserPrefs.getInt(IS_TOURIST, 1) == 1;
        String content = null;
        if (isTourist) {
            if (UserPrefs.getInt("pwd_status", 0) == 0) {
                content = context.getString(ResourceIds.stringId("overseagame_home_change_pwd_click_tv_txt"));
            } else {
                content = context.getString(ResourceIds.stringId("overseagame_home_have_change_pwd_click_tv_txt"));
            }
        } else {
            content = context.getString(ResourceIds.stringId("overseagame_home_have_change_pwd_click_tv_txt"));
        }
        if (content.trim().isEmpty()) {
            return;
        }
        changePwdTv.setText(content);
    }

    private void initView() {
        // Each step reads UserPrefs and the config only at this moment, so later changes are not
        // shown until initView runs again.
        setTitleBar();
        initUserIcon();
        initUserName();
        initBindedEmailView();
        initServiceEmail();
        initChangePwd();

        if (LanguageUtil.getSystemLanguage(context).equals(Locale.KOREAN)) {
            // no language-specific changes
        } else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(context)) && (LanguageUtil.getSystemLocale(context).getCountry().equals("TW") || LanguageUtil.getSystemLocale(context).getCountry().equals("HK"))) {
            // no language-specific changes
        }
    }

    private void setTitleBar() {
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_home_title_tv_txt")));
        // setTextSize(float) takes scaled pixels, so the title is 17sp.
        titleTextView.setTextSize(17);
    }

    @Override
    public int bindLayout() {
        // The @FieldKey and @MethodKey strings name views expected in this layout.
        return ResourceIds.layoutId("overseagame_display_home");
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void sendMsg(String action, Object obj) {
        // Every action is addressed to MyHomeDisplay.TAG rather than to this view, so the display
        // board is the one that handles it.
        DisplayBoardManager.getInstance().sendMsg(MyHomeDisplay.TAG, action, obj);
    }
}
