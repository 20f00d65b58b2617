/*
 * Builds the account-removal screens inside one layout and switches between them by visibility: a
 * warning panel, a choice of verification method, an account and password form, an error panel and
 * a final confirmation. Views and click handlers are tied to layout resource names through the
 * FieldKey and MethodKey annotations, and clickEvent routes every listed id. Steps that need the
 * server are sent to AccountRemoveDisplay as messages under its TAG, and that board calls back
 * verifySuccess or verifyError with the result. The chosen method is kept in verifyType, which
 * must be set before the verify step can go on.
 */
package com.lanrenia.welfaresdk.modules.account.remove;

import app.account.SdkContext;
import app.account.ToastHelper;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;
import sdk.resources.ResourceIds;
import sdk.user.LoginManager;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.utils.Util;

@RuntimeTypeMarker
public class AccountRemoveView extends BaseView {

    /**
     * Message types handled by AccountRemoveDisplay.onNewMsg. CLOSE and CONFIRM carry null, and
     * VERIFY carries verifyType.
     */
    public static final String CLOSE = "close";
    public static final String CONFIRM = "confirm";
    public static final String VERIFY = "verify";

    @FieldKey("overseagame_display_account_remove_title")
    public View titleBar;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;
    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;

    /*** 1.温馨提示界面**/
    @FieldKey("overseagame_include_account_remove_warn")
    public View warn;

    /*** 2.认证矩形框界面**/
    @FieldKey("overseagame_include_account_remove_verify")
    public View verify;
    /**
     * google认证
     **/
    @FieldKey("overseagame_display_account_remove_verify_google_ll")
    public LinearLayout verifyGoogleLl;
    /**
     * fb认证
     **/
    @FieldKey("overseagame_display_account_remove_verify_facebook_ll")
    public LinearLayout verifyFacebookLl;
    /**
     * 邮箱帐号认证
     **/
    @FieldKey("overseagame_display_account_remove_verify_account_ll")
    public LinearLayout verifyAccountLl;

    /**
     * Selected verification method. It is -1 until an option is tapped, then 1 for Google, 2 for
     * Facebook or 3 for account and password, the same numbers the display's VERIFY switch
     * handles.
     */
    public int verifyType = -1;

    /*** 3.账号密码认证界面**/
    @FieldKey("overseagame_include_account_remove_verify_account")
    public View verifyAccount;
    /**
     * 账号
     **/
    @FieldKey("overseagame_display_account_remove_verify_account_et")
    public EditText verifyAccountEt;
    /**
     * 密码
     **/
    @FieldKey("overseagame_display_account_remove_verify_pwd_et")
    public EditText verifyPwdEt;
    /**
     * 显示PWD
     **/
    @FieldKey("overseagame_display_account_remove_verify_pwd_eye")
    public ImageView verifyPwdEye;

    /*** 4.认证错误界面**/
    @FieldKey("overseagame_include_account_remove_verify_error")
    public View verifyError;

    /*** 5.二次确认弹框**/
    @FieldKey("overseagame_include_account_remove_confirm")
    public View confirm;
    /**
     * 游戏名
     **/
    @FieldKey("overseagame_display_account_remove_confirm_game_tv")
    public TextView confirmGameTv;
    /**
     * 账号名
     **/
    @FieldKey("overseagame_display_account_remove_confirm_account_tv")
    public TextView confirmAccountTv;

    public AccountRemoveView(Activity context) {
        super(context);
    }

    /**
     * Each id below has a matching case in clickEvent. An id added here without a case would be
     * ignored by the switch.
     */
    @MethodKey({
            "ui_title_bar_x",                                                 //关闭(直接掉关闭账号页面)
            "overseagame_display_account_remove_warn_close_btn",                 //warn 关闭(直接掉关闭账号页面)
            "overseagame_display_account_remove_warn_next_btn",                  //warn 下一步
            "overseagame_display_account_remove_verify_google_ll",             //verify 认证方式选择 Google
            "overseagame_display_account_remove_verify_facebook_ll",           //verify 认证方式选择 Facebook
            "overseagame_display_account_remove_verify_account_ll",            //verify 认证方式选择 账号密码
            "overseagame_display_account_remove_verify_next_btn",                //verify 认证方式 下一步
            "overseagame_display_account_remove_verify_account_next_btn",        //账号认证界面,下一步点击
            "overseagame_display_account_remove_confirm_btn",                    //confirm 确认提交
            "overseagame_display_account_remove_verify_error_btn",               //认证错误 账号密码认证
            "overseagame_display_account_remove_verify_pwd_eye",               //账号密码认证 显示/隐藏密码
    })

    private void clickEvent(View view, String idKey) {
        // Each case either swaps panel visibility locally or sends a message to the display.
        // Validation failures show a toast and return early, so nothing is sent.
        switch (idKey) {
            //xx 关闭 和 warn界面关闭,直接退出
            case "overseagame_display_account_remove_warn_close_btn":
            case "ui_title_bar_x":
                sendMsg(CLOSE, null);
                break;

            case "overseagame_display_account_remove_warn_next_btn": //warn 下一步 进入认证方式
                titleTextView.setText(getResString("overseagame_display_account_remove_verify_title_tv_txt"));
                titleBar.setVisibility(View.VISIBLE);
                warn.setVisibility(View.GONE);
                verify.setVisibility(View.VISIBLE);
                break;
            /** Verify 设置 - verify 认证方式界面**/
            /*** 认证方式一：google ***/
            case "overseagame_display_account_remove_verify_google_ll": //verify 认证方式选择 Google
                //判断是否绑定google账号，未绑定提示去绑定
                if (LoginManager.getInstance().loggedIn && !SdkContext.getInstance().loginBean.member.google_bind) {
                    // Only logged-in sessions are checked. Without a bound Google account the
                    // choice is refused and verifyType stays unchanged. Users who are not logged
                    // in may pick any method.
                    ToastHelper.showToast(getResString("overseagame_display_account_remove_verify_unbound_google_tip_txt"));
                    return;
                }
                // The chosen option is drawn at full opacity and the other two are dimmed to 0.5,
                // so the current selection is visible. Tapping another option moves the highlight
                // and overwrites verifyType.
                verifyFacebookLl.setAlpha(0.5f);
                verifyAccountLl.setAlpha(0.5f);
                verifyType = 1;
                verifyGoogleLl.setAlpha(1f);
                break;
            /*** 认证方式二：Facebook ***/
            case "overseagame_display_account_remove_verify_facebook_ll"://verify 认证方式选择 Facebook
                //判断是否绑定fb，未绑定提示去绑定
                if (LoginManager.getInstance().loggedIn && !SdkContext.getInstance().loginBean.member.facebook_bind) {
                    // Same rule as Google: a logged-in session needs facebook_bind before this
                    // method can be chosen.
                    ToastHelper.showToast(getResString("overseagame_display_account_remove_verify_unbound_facebook_tip_txt"));
                    return;
                }
                verifyGoogleLl.setAlpha(0.5f);
                verifyAccountLl.setAlpha(0.5f);
                verifyType = 2;
                verifyFacebookLl.setAlpha(1f);
                break;
            /*** 认证方式三：账号密码 ***/
            case "overseagame_display_account_remove_verify_account_ll":            //verify 认证方式选择 账号密码
                //已注册并且不是第三方升级的，不允许使用该方式认证
                if (LoginManager.getInstance().loggedIn && SdkContext.getInstance().loginBean.member.pwd_status != 1) {
                    // A logged-in session whose pwd_status is anything other than 1 may not verify
                    // by account and password.
                    ToastHelper.showToast(getResString("overseagame_display_account_remove_verify_upgraded_account_tip_txt"));
                    return;
                }
                verifyGoogleLl.setAlpha(0.5f);
                verifyFacebookLl.setAlpha(0.5f);
                verifyType = 3;
                verifyAccountLl.setAlpha(1f);
                break;
            /*** 认证方式下一步 ***/
            case "overseagame_display_account_remove_verify_next_btn": //verify 认证方式 下一步
                // Pressing next with nothing selected only prompts the user to choose.
                if (verifyType == -1) {
                    ToastHelper.showToast(getResString("overseagame_display_account_remove_verify_select_tip_txt"));
                    return;
                }

                // Account and password needs the form first, so this step only swaps panels, and
                // the form's own next button sends VERIFY later. Google and Facebook go straight
                // to the display, which starts the provider login.
                if (verifyType == 3) {
                    titleTextView.setText(getResString("overseagame_display_account_remove_verify_account_title_tv_txt"));
                    verify.setVisibility(View.GONE);
                    verifyAccount.setVisibility(View.VISIBLE);
                    return;
                }
                sendMsg(VERIFY, verifyType);
                break;
            /** Verify 设置 - verify 认证账号密码**/
            //pwd eye
            case "overseagame_display_account_remove_verify_pwd_eye":
                // The masked state is detected by identity with the shared
                // PasswordTransformationMethod instance. When masked, the text is shown and the
                // closed-eye icon set; otherwise the text is masked again and the open-eye icon
                // set.
                if (verifyPwdEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    verifyPwdEye.setImageResource(ResourceIds.drawableId(
                            "overseagame_eye_close"));
                    verifyPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    verifyPwdEye.setImageResource(ResourceIds.drawableId(
                            "overseagame_eye_open"));
                    verifyPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            //下一步
            case "overseagame_display_account_remove_verify_account_next_btn":
                // Both fields are checked after trimming, so input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(getVerifyAccount())) {
                    ToastHelper.showToast(getResString("overseagame_display_account_remove_verify_account_empty_tip_txt"));
                    return;
                }

                if (TextUtils.isEmpty(getVerifyPwd())) {
                    ToastHelper.showToast(getResString("overseagame_display_account_remove_verify_pwd_empty_tip_txt"));
                    return;
                }
                // For a logged-in session the typed account must exactly equal the session
                // username, with case mattering. A mismatch shows the error panel without
                // contacting the server. When not logged in, any account goes on to the login
                // call.
                if (LoginManager.getInstance().loggedIn && !getVerifyAccount().equals(SdkContext.getInstance().loginBean.member.username)) {
                    //账号认证错误
                    verifyError();
                    return;
                }
                // verifyType is 3 here, since this form is only reached through that choice.
                sendMsg(VERIFY, verifyType);
                break;

            /** Verify 设置 - verify 认证错误界面**/
            //确定
            case "overseagame_display_account_remove_verify_error_btn":
                // The error panel only offers leaving, so it closes the board the same way as the
                // close buttons.
                sendMsg(CLOSE, null);
                break;
            /** Verify 设置 - verify 确认界面**/
            //确定
            case "overseagame_display_account_remove_confirm_btn":
                // Final confirmation. The display then sends the code obtained during
                // verification.
                sendMsg(CONFIRM, null);
                break;
        }
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_account_remove");
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void initView() {
        setTitleBar();
    }

    /**
     * The title bar shows only the close icon; this flow has no back step.
     */
    private void setTitleBar() {
        closeBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
    }

    private void sendMsg(String msgType, Object object) {
        // Messages go through the board manager, addressed by the display's TAG, rather than
        // through a direct reference to the display.
        DisplayBoardManager.getInstance().sendMsg(AccountRemoveDisplay.TAG, msgType, object);
    }

    private String getResString(String resName) {
        return context.getResources().getString(ResourceIds.stringId(resName));
    }

    /**
     * Returns the trimmed text, for example "  abc " gives "abc".
     */
    public String getVerifyAccount() {
        return verifyAccountEt.getText().toString().trim();
    }

    /**
     * The password is trimmed too, so leading or trailing spaces in it are never sent.
     */
    public String getVerifyPwd() {
        return verifyPwdEt.getText().toString().trim();
    }



    /**
     * 验证账号错误
     */
    public void verifyError() {
        //未登录返回
        if (!LoginManager.getInstance().loggedIn) {
            // Without a login the panels stay as they are, so the only feedback is the toast shown
            // by the display's error handler.
            return;
        }
        verify.setVisibility(View.GONE);
        verifyAccount.setVisibility(View.GONE);
        verifyError.setVisibility(View.VISIBLE);
    }

    /**
     * 验证成功
     *
     * @param account 账号内容
     */
    public void verifySuccess(String account) {
        // Hides both verification panels, whichever one was used, and fills the confirmation with
        // the app name and the verified account.
        verify.setVisibility(View.GONE);
        verifyAccount.setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        confirmGameTv.setText(Util.getAppName(context));
        confirmAccountTv.setText(account);
    }
}
