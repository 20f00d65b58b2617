/*
 * Collects an email address and verification code for the change-email flow and forwards them as
 * BindEmailData messages, keyed SEND_CODE, CONTINUE or BACK, to the board registered under
 * ChangeEmailDisplay's tag. The isVerifyEmail flag picks the rule for requesting a code: in verify
 * mode the typed address must match the stored "email" preference, otherwise it must differ from
 * it. Requesting a code also starts a 60-second countdown on a java.util.Timer whose ticks post
 * label updates back to the main looper. isVerify can cut that countdown short when the mode
 * switches.
 */
package com.lanrenia.welfaresdk.modules.account;

import sdk.user.UserPrefs;
import sdk.resources.ResourceIds;
import app.account.ToastHelper;
import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;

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

import java.util.Timer;
import java.util.TimerTask;

@RuntimeTypeMarker
public class ChangeEmailView extends BaseView {

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;
    @FieldKey("overseagame_change_email_explain_tv")
    public TextView explainTv;
    @FieldKey("wait_time")
    public TextView waitTimeTv;
    @FieldKey("send_code")
    public TextView sendCode;
    @FieldKey("overseagame_change_email_account_et")
    public EditText accountEt;
    @FieldKey("overseagame_change_email_verify_code_et")
    public EditText verifyEt;
    /**
     * True while the current address is being confirmed, false while the new one is entered;
     * changed through isVerify.
     */
    public boolean isVerifyEmail = true;
    public static final String SEND_CODE = "SEND_CODE";
    public static final String CONTINUE = "CONTINUE";
    public static final String BACK = "BACK";
    /**
     * Seconds left before another code can be requested. The timer thread writes it and
     * main-thread runnables read it, and it is reset to 60 when a countdown ends.
     */
    public int waitTime = 60;

    public ChangeEmailView(Activity context) {
        super(context);
    }



    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_change_email");
    }

    @Override
    public void onCreate() {
        initView();
    }


    public void initView() {
        setTitleBar();
    }

    @MethodKey({"ui_title_bar_back", "overseagame_login_continue_btn", "send_code"})
    private void click(View v, String id) {
        switch (id) {
            case "ui_title_bar_back":
                sendMsg(BACK, null);
                break;
            case "overseagame_login_continue_btn":
                String account = getEmailAccount();
                // Both fields are trimmed, so input of only spaces counts as empty and shows the
                // matching toast instead of sending CONTINUE.
                if (account.isEmpty()) {
                    ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_account_null_toast")));
                } else {
                    String code = getEmailCode();
                    if (code.isEmpty()) {
                        ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_code_null_toast")));
                    } else {
                        sendMsg(CONTINUE, new BindEmailData(account, code));
                    }
                }
                break;
            case "send_code":
                String accountEmail = getEmailAccount();
                if (accountEmail.isEmpty()) {
                    ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_bind_email_account_null_toast")));
                } else {
                    if (isVerifyEmail && !accountEmail.equals(UserPrefs.getString("email"))) {
                        ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_change_email_atypism_tips_txt")));
                    } else if (!isVerifyEmail && accountEmail.equals(UserPrefs.getString("email"))) {
                        ToastHelper.showToast(context.getResources().getString(ResourceIds.stringId("overseagame_change_email_agreement_tips_txt")));
                    } else {
                        // The code is left empty because only the address matters when requesting
                        // one.
                        BindEmailData sendData = new BindEmailData(accountEmail, "");
                        // The send button stays hidden until the countdown ends, so this button
                        // cannot issue a repeat request during it.
                        sendCode.setVisibility(View.GONE);
                        waitTimeTv.setVisibility(View.VISIBLE);
                        waitTimeTv.setText(waitTime + "s");
                        Timer timer = new Timer();
                        // Fixed-rate ticks start at once and repeat every 1000 ms on the timer's
                        // own thread, so each UI change is posted to the main looper. Starting
                        // from 60, the first tick shows 59s at once. The tick after 0s resets
                        // waitTime to 60, swaps the label back to the send button and cancels this
                        // timer, about 60 seconds after the tap.
                        timer.scheduleAtFixedRate(new TimerTask() {
                            @Override
                            public void run() {
                                if (waitTime > 0) {
                                    waitTime--;
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            waitTimeTv.setText(waitTime + "s");
                                        }
                                    }, 0);

                                } else {
                                    waitTime = 60;
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            waitTimeTv.setVisibility(View.GONE);
                                            sendCode.setVisibility(View.VISIBLE);
                                        }
                                    }, 0);
                                    timer.cancel();
                                }
                            }
                        }, 0, 1000);

                        // Sent after the countdown starts, so the countdown runs whatever the
                        // outcome of the request.
                        sendMsg(SEND_CODE, sendData);
                    }
                }
                break;
        }
    }

    /**
     * Switches between the verify-old and enter-new modes, clearing both inputs. While a countdown
     * runs, setting waitTime to 0 makes its timer finish on its next tick and restore the send button.
     */
    public void isVerify(boolean verifyEmail) {
        isVerifyEmail = verifyEmail;
        explainTv.setText(verifyEmail ? context.getResources().getString(ResourceIds.stringId("overseagame_change_email_explain_tv_txt")) : context.getResources().getString(ResourceIds.stringId("overseagame_change_email_new_explain_tv_txt")));
        accountEt.setText("");
        verifyEt.setText("");
        if (waitTimeTv.getVisibility() == View.VISIBLE) {
            waitTime = 0;
        }
    }

    /**
     * Back arrow shown and close hidden; setTextSize(17) is in scaled pixels.
     */
    private void setTitleBar() {
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_change_email_title_tv_txt")));
        titleTextView.setTextSize(17);
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }

    private String getEmailAccount() {
        return accountEt.getText().toString().trim();
    }

    private String getEmailCode() {
        return verifyEt.getText().toString().trim();
    }

    /**
     * Routed by ChangeEmailDisplay's tag, whose onNewMsg handles these keys.
     */
    private void sendMsg(String type, Object o) {
        DisplayBoardManager.getInstance().sendMsg(ChangeEmailDisplay.getTag(), type, o);
    }
}
