/*
 * Holds the account-upgrade form: account, password and confirmation fields, show/hide toggles for
 * both passwords, and a title bar with only a back button. The fields are bound through @FieldKey
 * resource names, and @MethodKey sends clicks on the listed ids to clickEvent. Each action is
 * posted as a flag to AccountUpgradeDisplay through DisplayBoardManager. Input is trimmed and
 * checked here, so the display receives only complete, matching data.
 */
package com.lanrenia.welfaresdk.modules.account;

import app.account.ToastHelper;
import sdk.user.LoginManager;
import sdk.resources.ResourceIds;
import sdk.boot.Bootstrap;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantero.facebook.login.FacebookLogin;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.RegisterData;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

/**
 * 账号转正式 View
 */
@RuntimeTypeMarker
public class AccountUpgradeView extends BaseView {

    /**
     * Message flags shared with AccountUpgradeDisplay.onNewMsg; a value changed on only one side
     * would no longer match any case there.
     */
    public static final String ACCOUNT_UPGRADE = "account_upgrade";
    public static final String OTHER = "other";
    public static final String CLOSE = "close";
    public static final String BACK = "back";
    public static final String ON_CLOSE_LISTENER = "onCloseListener";
    public static Bootstrap test = Bootstrap.getInstance();

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;
    @FieldKey("overseagame_upgrade_account_et")
    public EditText accountEt;
    @FieldKey("overseagame_upgrade_pwd_et")
    public EditText passwordEt;
    @FieldKey("overseagame_upgrade_repwd_et")
    public EditText rePasswordEt;
    @FieldKey("overseagame_upgrade_pwd_eye")
    public ImageView pwdEye;
    @FieldKey("overseagame_upgrade_repwd_eye")
    public ImageView rePwdEye;

    public AccountUpgradeView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_account_upgrade");
    }

    @Override
    public void onCreate() {
        initView();
    }

    public static void Test() {
        test.run();
    }
    @MethodKey({"overseagame_upgrade_continue_btn", "ui_title_bar_x", "ui_title_bar_back", "overseagame_upgrade_login_other_tv", "overseagame_upgrade_pwd_eye", "overseagame_upgrade_repwd_eye"})
    private void clickEvent(View view,String viewId) {
        if("overseagame_upgrade_continue_btn".equals(viewId)){
            //正式注册
            String account = getAccount();
            // Checks run in order (account, password, confirmation, then equality), and the first
            // failure shows its own toast and sends nothing. Values are trimmed first, so password
            // "abc" and confirmation "abc " count as equal.
            if(account.isEmpty()){
                ToastHelper.showToast(getString("overseagame_register_account_toast"));
                return;
            }
            String password = getPassword();
            if(password.isEmpty()){
                ToastHelper.showToast(getString("overseagame_register_pwd_toast"));
                return;
            }
            String rePassword = getRePassword();
            if(rePassword.isEmpty()){
                ToastHelper.showToast(getString("overseagame_register_repwd_toast"));
                return;
            }
            if(!rePassword.equals(password)){
                ToastHelper.showToast(getString("overseagame_register_repwd_difference_toast"));
                return;
            }
            sendMsg(ACCOUNT_UPGRADE,new RegisterData(account,password,rePassword));
        }else if("ui_title_bar_x".equals(viewId)){
            sendMsg(CLOSE,null);
        }else if("ui_title_bar_back".equals(viewId)){
            sendMsg(BACK,null);
        }else if(viewId.equals("overseagame_upgrade_login_other_tv")){
            // The OTHER message goes out first, so the display clears stored login data and swaps
            // screens. After that the logout notifier reports success, the login flag is reset and
            // the Facebook session is logged out.
            sendMsg(OTHER,null);
            SDK7477Notifier.getInstance().getLogoutNotifier().onSuccess();
            LoginManager.getInstance().loggedIn = false;
            FacebookLogin.getInstance().logout();
        }else if(viewId.equals("overseagame_upgrade_pwd_eye")) {
            // PasswordTransformationMethod.getInstance() returns one shared instance, so comparing
            // references tells whether the field is masked. A plain field becomes masked with the
            // open-eye icon; a masked one becomes plain with the closed-eye icon.
            if (this.passwordEt.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                this.pwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_open"));
                this.passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                this.pwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_close"));
                this.passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }else if(viewId.equals("overseagame_upgrade_repwd_eye")) {
            // Same toggle as above, applied to the confirmation field and its own eye icon, so
            // each field is shown or hidden on its own.
            if (this.rePasswordEt.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                this.rePwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_open"));
                this.rePasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                this.rePwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_close"));
                this.rePasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    //获取   账号
    private String getAccount() {
        return accountEt.getText().toString().trim();
    }
    //获取   密码
    private String getPassword() {
        return passwordEt.getText().toString().trim();
    }
    //获取   确认密码
    private String getRePassword() {
        return rePasswordEt.getText().toString().trim();
    }



    private void sendMsg(String method,Object object){
        // Sends to the board registered under AccountUpgradeDisplay's tag, which handles the flag
        // in its onNewMsg.
        DisplayBoardManager.getInstance().sendMsg(AccountUpgradeDisplay.getTag(),method,object);
    }

    private String getString(String name) {
        // Looks up the string resource by name at run time and reads it in the current locale.
        return context.getResources().getString(ResourceIds.stringId(name));
    }

    //更换标题
    private void setTitleBar(){
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_account_upgrade_title")));
        titleTextView.setTextSize(17);
        // Hides the close button and shows back, so from the title bar the user can only leave
        // through BACK.
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }
    private void initView(){
        setTitleBar();
        // 繁体中文（台湾、香港）系统除外，输入框文字调小
        if (LanguageUtil.getSystemLanguage(context).equals(Locale.KOREAN.getLanguage())
                || !Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(context))
                || !LanguageUtil.getSystemLocale(context).getCountry().equals("TW")
                && !LanguageUtil.getSystemLocale(context).getCountry().equals("HK")) {
            accountEt.setTextSize(13);
            passwordEt.setTextSize(13);
            rePasswordEt.setTextSize(13);
        }
    }
}
