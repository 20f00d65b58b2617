/*
 * Runs a four-step password reset wizard inside one view, and section tracks which step is active.
 * Step 1 asks for an account and checks it with UserApi. Step 2 collects the bound email and a
 * verification code. Step 3 collects and confirms the new password and submits it. Step 4 shows
 * the customer-service panel when the account has no email or the check fails. Every tap arrives
 * in click, keyed by view id. The fields uid, username and emailCode carry data from earlier steps
 * to the final changePassword call. A Timer counts down the resend interval on its own thread and
 * posts each UI change back to the main looper.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import app.account.SdkContext;
import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.resources.ResourceIds;
import account.api.ApiClient;
import account.api.UserApi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.CheckUserBean;
import com.lanrenia.welfaresdk.data.bean.ForgetEmaiCode;
import com.lanrenia.welfaresdk.utils.LanguageUtil;
import com.lanrenia.welfaresdk.utils.Util;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@RuntimeTypeMarker
public class ForgetPwdView extends BaseView {
    public ForgetPwdView(Activity context) {
        super(context);
    }

    /**
     * Message types that ForgetPwdDisplay.onNewMsg compares by value, so both sides must use these
     * constants.
     */
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String BACK ="back";
    @FieldKey("overseagame_forgetpwd_account_et") public EditText accountEt;
    @FieldKey("overseagame_forgetpwd_bind_email_et") public EditText emailEt;
    @FieldKey("overseagame_bind_email_verify_code_et") public EditText verifyCodeEt;
    @FieldKey("overseagame_forgetpwd_set_new_password_et") public EditText newPwdEt;
    @FieldKey("overseagame_forgetpwd_confirm_new_password_et") public EditText confirmPwdEt;
    @FieldKey("overseagame_forgetpwd_send_code") public TextView sendCodeTv;
    @FieldKey("overseagame_forgetpwd_next_btn") public TextView continueBtn;
    @FieldKey("overseagame_forgetpwd_confirm_new_pwd_eye") public ImageView confirmPwdEye;
    @FieldKey("overseagame_forgetpwd_new_pwd_eye") public ImageView newPwdEye;
    @FieldKey("ui_title_bar_text") public TextView titleTextView;
    @FieldKey("ui_title_bar_x") public ImageView closeBtn;
    /**
     * Panels for steps 1 to 4; as section advances, the step code hides the current panel and
     * shows the next one.
     */
    @FieldKey("overseagame_forgetpwd_first_ll") public LinearLayout firstll;
    @FieldKey("overseagame_forgetpwd_second_ll") public LinearLayout secondll;
    @FieldKey("overseagame_forgetpwd_third_ll") public LinearLayout thirdll;
    @FieldKey("overseagame_forgetpwd_last_ll") public LinearLayout lastll;
    @FieldKey("wait_time") public TextView waitTimeTv;
    @FieldKey("ui_title_bar_back") public ImageView backBtn;
    /**
     * uid and username come from the checkUser result in step 1 and are sent with both the
     * email-code request and changePassword.
     */
    public int uid;
    /**
     * emailCode is sent with changePassword. It is set from the requestForgetEmailCode response
     * and again from verifyCodeEt when the user leaves step 2.
     */
    public String emailCode = "";
    /**
     * waitTime holds the seconds left in the resend countdown. The timer thread decrements it and
     * resets it to 60 when it reaches 0.
     */
    public int waitTime = 60;
    /**
     * section is the current step, from 1 to 4. The next button's behaviour depends on it, and
     * step 4 hides that button.
     */
    public int section = 1;
    public String username;
    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_forgetpwd");
    }

    /**
     * This one handler serves every listed id; the switch cases use the same strings as the
     * annotation.
     */
    @MethodKey({"overseagame_forgetpwd_next_btn", "ui_title_bar_x",
            "overseagame_forgetpwd_send_code",
            "ui_title_bar_back","overseagame_forgetpwd_contact_tv",
            "overseagame_forgetpwd_new_pwd_eye","overseagame_forgetpwd_confirm_new_pwd_eye"})
    private void click(View view, String id) {
        switch (id) {
            case "overseagame_forgetpwd_next_btn":
                // Step 1 sends nothing while the account field is empty. Otherwise checkUser
                // decides between the email step and the customer-service panel.
                if (section == 1) {
                    if (TextUtils.isEmpty(accountEt.getText().toString())) {
                        Toast.makeText(context, "Account is empty.", Toast.LENGTH_SHORT).show();
                    } else {
                        UserApi.getInstance().checkUser(accountEt.getText().toString(),
                                new ApiClient.ResultCallback() {
                                    @Override
                                    public void onSuccess(int code, Object o) {
                                        CheckUserBean checkUserBean = (CheckUserBean) o;
                                        // An account without an email cannot receive a code, so
                                        // the view jumps to section 4 and hides the next button,
                                        // and no later step can be triggered.
                                        if(TextUtils.isEmpty(checkUserBean.email)){
                                            // 跳转客服
                                            section = 4;
                                            firstll.setVisibility(View.GONE);
                                            lastll.setVisibility(View.VISIBLE);
                                            continueBtn.setVisibility(View.GONE);
                                        }else{
                                            // uid and username must be stored here because the
                                            // code request and changePassword both use them.
                                            // emailEt is prefilled with the bound email.
                                            section = 2;
                                            firstll.setVisibility(View.GONE);
                                            secondll.setVisibility(View.VISIBLE);
                                            uid = checkUserBean.uid;
                                            username = checkUserBean.username;
                                            emailEt.setText(checkUserBean.email);
                                        }


                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // 跳转客服
                                        section = 4;
                                        firstll.setVisibility(View.GONE);
                                        lastll.setVisibility(View.VISIBLE);
                                        continueBtn.setVisibility(View.GONE);

                                    }
                                });
                    }
                } else if (section == 2) {
                    // Both fields must be non-empty before moving on. The typed code then replaces
                    // any emailCode stored from the send-code response.
                    if (TextUtils.isEmpty(emailEt.getText().toString())) {
                        showToast("Email is empty.");
                    } else if (TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
                        showToast("Verification Code is empty.");
                    } else {
                        // 验证码随新密码一起交给服务器校验
                        emailCode = verifyCodeEt.getText().toString();
                        section = 3;
                        secondll.setVisibility(View.GONE);
                        thirdll.setVisibility(View.VISIBLE);
                    }
                } else if (section == 3) {
                    if (TextUtils.isEmpty(newPwdEt.getText().toString())) {
                        showToast("New password is empty.");
                    } else if (TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
                        showToast("Confirm password is empty.");
                    } else {
                        // Both fields must be non-empty and equal as strings before changePassword
                        // is called, and the confirm value is sent too. For example, "abc1" and
                        // "abc1 " differ, so the mismatch toast is shown.
                        if(newPwdEt.getText().toString().equals(confirmPwdEt.getText().toString())){
                            // 修改密码流程
                            UserApi.getInstance().changePassword(uid, username, newPwdEt.getText().toString(),confirmPwdEt.getText().toString(), emailCode, emailEt.getText().toString(),new ApiClient.ResultCallback() {
                                @Override
                                public void onSuccess(int code, Object o) {
                                    // On success a localized finish message is shown and every
                                    // board is closed, which ends the flow.
                                    showToast(context.getResources().getString(ResourceIds.stringId("overseagame_forgetpwd_finish_tv_txt")));
                                    // 关闭所有页面
                                    DisplayBoardManager.getInstance().closeAllDisplayBoard();
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // The server message is shown unchanged and the view stays on
                                    // step 3 so the user can retry.
                                    showToast(msg);
                                }
                            });
                        }else{

                            showToast("Please input the same password");
                        }

                    }
                }
                break;
            case "ui_title_bar_x":
                // Closes the board directly by tag instead of sending a message. setTitleBar hides
                // this button, so only back is normally visible.
                DisplayBoardManager.getInstance().closeDisplayBoard(ForgetPwdDisplay.TAG);
                break;
            case "overseagame_forgetpwd_send_code":
                // 等待60s显示一个
                waitTimeTv.setVisibility(View.VISIBLE);
                sendCodeTv.setVisibility(View.GONE);
                waitTimeTv.setText(waitTime+"s");
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's thread, so view changes are posted to
                        // the main looper, and the label reads waitTime when the post runs.
                        if(waitTime > 0){
                            waitTime--;
                            // 更新界面 需要放到主线程
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    waitTimeTv.setText(waitTime+"s");
                                }
                            }, 0);
                        }else{
                            // 重置
                            waitTime = 60;
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    waitTimeTv.setVisibility(View.GONE);
                                    sendCodeTv.setVisibility(View.VISIBLE);
                                }
                            }, 0);

                            // Cancelling stops the fixed-rate schedule; each press creates a new
                            // Timer.
                            timer.cancel();
                        }
                    }
                };
                // A delay of 0 runs the first tick at once, so the label changes from 60s to 59s
                // straight away.
                timer.scheduleAtFixedRate(timerTask, 0, 1000);
                // 接口调用
                UserApi.getInstance().requestForgetEmailCode(username, uid, emailEt.getText().toString(), new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object o) {
                        ForgetEmaiCode forgetEmaiCode = (ForgetEmaiCode) o;
                        emailCode = forgetEmaiCode.code;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
                break;
            case "ui_title_bar_back":
                // Sent through ForgetPwdDisplay, which closes this board when it gets BACK.
                sendMsg(BACK, null);
                break;
            case "overseagame_forgetpwd_contact_tv":
                openContact();
                break;
            case "overseagame_forgetpwd_new_pwd_eye":
                // Compares by identity with the shared PasswordTransformationMethod instance. If
                // the field is masked, the text is revealed and the closed-eye icon is shown. Any
                // other method, including none, switches the field to masked with the open-eye
                // icon.
                if (newPwdEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    newPwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_close"));
                    newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    newPwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_open"));
                    newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case "overseagame_forgetpwd_confirm_new_pwd_eye":
                // The same toggle for the confirm field, tracked separately from the new-password
                // field.
                if (confirmPwdEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    confirmPwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_close"));
                    confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    confirmPwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_open"));
                    confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }


    private void sendMsg(String type, Object o){
        // Sends to the board registered under ForgetPwdDisplay.TAG, whose onNewMsg handles the
        // type.
        DisplayBoardManager.getInstance().sendMsg(ForgetPwdDisplay.TAG,
                type, o);
    }

    @Override
    public void onCreate() {
        // setTitleBar dereferences the title bar views, so they must be bound before this runs.
        setTitleBar();
    }

    /**
     * 设置标题栏
     */
    private void setTitleBar(){
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_forgetpwd_title_txt")));
        titleTextView.setTextSize(17);
        // Hides close and shows back, so leaving the screen goes through the BACK message path.
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }

    private void openContact(){
        // Continues only when Util.isFastDoubleClick() returns true. When a contact URL is
        // configured, it opens the URL with an ACTION_VIEW intent.
        if(Util.isFastDoubleClick()){
            String url = SdkContext.getInstance().getConfig().kefuContactUrl;
            if(!TextUtils.isEmpty(url)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }else{
                // 提示当前时段不可跳转客服
                String msg = "";
                // With no URL, the toast text depends on the system language. Korean gets its own
                // text. Traditional Chinese text is used only for language "zh" with country TW or
                // HK, so zh-CN falls through to English.
                if(LanguageUtil.getSystemLanguage(context).equals(Locale.KOREAN.getLanguage())){
                    msg = "당분간 고객서비스 연락 불가능합니다";
                }else if (Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(context))
                        &&
                        (LanguageUtil.getSystemLocale(context).getCountry().equals("TW") || LanguageUtil.getSystemLocale(context).getCountry().equals("HK"))
                ){
                    msg = "暫無客服郵箱。";
                }else{
                    msg = "No customer service email";
                }
                showToast(msg);
            }

        }
    }


    private void showToast(String message) {
        // toast 需要在主线程中
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }, 0);
    }
}
