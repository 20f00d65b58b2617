/*
 * Holds the bind-email form: an address field, a code field, a send-code link that swaps to a
 * 60-second countdown, and a title bar with only a back button. Views are bound by resource name
 * through @FieldKey, and clicks reach clickEvent through @MethodKey. Each action goes to
 * BindEmailDisplay as a flagged message. The countdown runs on a java.util.Timer thread and posts
 * each UI change to the main looper.
 */
package com.lanrenia.welfaresdk.modules.account;

import app.account.ToastHelper;
import sdk.resources.ResourceIds;
import sdk.boot.Bootstrap;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.BindEmailData;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@RuntimeTypeMarker
public class BindEmailView extends BaseView {

    /**
     * Flags that BindEmailDisplay.onNewMsg switches on; both classes must keep the same strings.
     */
    public static final String SEND_CODE = "SEND_CODE";
    public static final String CONTINUE = "CONTINUE";
    public static final String CLOSE = "CLOSE";
    public static final String BACK = "BACK";
    public static Bootstrap test = Bootstrap.getInstance();

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;
    @FieldKey("overseagame_bing_email_account_et")
    public EditText emailAccountEt;
    @FieldKey("overseagame_bing_email_verify_code_et")
    public EditText emailCodeEt;
    @FieldKey("send_code")
    public TextView sendCode;
    @FieldKey("wait_time")
    public TextView waitTimeTv;
    /**
     * Seconds left before another code can be requested. The timer thread changes it and the
     * main-thread runnables read it, and it is set back to 60 when a countdown ends.
     */
    public int waitTime=60;

    public BindEmailView(Activity context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_bind_email");
    }

    @Override
    public void onCreate() {
        initView();
    }

    public static void Test() {
        test.run();
    }
    @MethodKey({"ui_title_bar_x", "overseagame_login_continue_btn", "send_code", "ui_title_bar_back"})
    private  void clickEvent(View view, String viewId) {
        // Stays null on close and back, so those messages carry no data; only the send-code branch
        // fills it in.
        BindEmailData emailData = null;
        if("ui_title_bar_x".equals(viewId)){
            sendMsg(CLOSE,emailData);
        }else if("overseagame_login_continue_btn".equals(viewId)){
            String emailAddress = getEmailAccount();
            // Continue needs a non-empty trimmed address and code; the first empty one shows its
            // toast and nothing is sent.
            if(emailAddress.isEmpty()){
                ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_account_null_toast")));
                return;
            }
            String emailCode = getEmailCode();
            if(emailCode.isEmpty()){
                ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_code_null_toast")));
                return;
            }
            sendMsg(CONTINUE,new BindEmailData(emailAddress,emailCode));
        }else if("send_code".equals(viewId)){
            String emailAddress = getEmailAccount();
            if(emailAddress.isEmpty()){
                ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_account_null_toast")));
                return;
            }
            emailData = new BindEmailData(emailAddress,"");
            // The send-code link is swapped for the countdown label before the message is sent, so
            // the countdown starts whether or not the request succeeds.
            sendCode.setVisibility(View.GONE);
            waitTimeTv.setVisibility(View.VISIBLE);
            waitTimeTv.setText(waitTime+"s");
            Timer timer = new Timer();
            // First tick at 0 ms, then every 1000 ms. The label shows "60s" at once, then "59s"
            // right away, down to "0s". The next tick sets waitTime back to 60, restores the link
            // and cancels the timer.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if(waitTime>0){
                        waitTime--;
                        // The timer runs on its own thread, so label changes are posted to the
                        // main looper, because Android views must be changed on the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                waitTimeTv.setText(waitTime+"s");
                            }
                        },0);
                    }else{
                        waitTime = 60;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                waitTimeTv.setVisibility(View.GONE);
                                sendCode.setVisibility(View.VISIBLE);
                            }
                        },0);
                        // Cancelling from inside run stops later ticks, so each click's Timer runs
                        // exactly one countdown.
                        timer.cancel();
                    }
                }
            },0,1000);
            // emailData holds the address and an empty code, which the display reads as a request
            // to send a code.
            sendMsg(SEND_CODE,emailData);
        }else if(viewId.equals("ui_title_bar_back")){
            sendMsg(BACK,emailData);
        }


    }

    private void sendMsg(String method,Object object){
        // Messages go to the board registered under BindEmailDisplay's tag.
        DisplayBoardManager.getInstance().sendMsg(BindEmailDisplay.getTag(),method,object);
    }



    //获取  电子邮箱账号
    private String getEmailAccount() {
        return emailAccountEt.getText().toString().trim();
    }
    //获取  电子邮箱验证码
    private String getEmailCode(){
        return emailCodeEt.getText().toString().trim();
    }
    //更换标题
    private void setTitleBar(){
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_title")));
        titleTextView.setTextSize(17);
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }


    public void initView() {
        setTitleBar();
        // 繁体中文（台湾、香港）系统除外，输入框文字调小
        if (LanguageUtil.getSystemLanguage(context).equals(Locale.KOREAN.getLanguage())
                || !Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(context))
                || !LanguageUtil.getSystemLocale(context).getCountry().equals("TW")
                && !LanguageUtil.getSystemLocale(context).getCountry().equals("HK")) {
            emailAccountEt.setTextSize(13);
            emailCodeEt.setTextSize(13);
            sendCode.setTextSize(13);
        }
    }
}
