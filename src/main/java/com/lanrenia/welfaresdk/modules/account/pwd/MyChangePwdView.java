/*
 * Shows the change-password screen and turns its taps into messages for the board tagged
 * "MyChangePwdDisplay". The annotated fields are matched to layout views by id name. The single
 * click handler checks the three password inputs in order and either toasts the first problem it
 * finds or sends CHANGE_PASSWORD with a ChangePwdData when all pass. The forgot-password link and
 * back button send FORGET_PASSWORD and MY_HOME with no payload, while the close button shuts the
 * board directly. onCreate sets up the title bar and, for most locales, shrinks the input text.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import sdk.resources.ResourceIds;
import app.account.ToastHelper;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.ChangePwdData;
import com.lanrenia.welfaresdk.utils.LanguageUtil;

import java.util.Locale;

@RuntimeTypeMarker
public class MyChangePwdView extends BaseView {

    /**
     * Message names handed to the display board; MY_HOME has the same value as SetPwdView.MY_HOME.
     */
    public static final String MY_HOME = "my_home";
    public static final String CHANGE_PASSWORD = "change_password";
    public static final String FORGET_PASSWORD = "forget_password";

    @FieldKey("overseagame_current_password_et")
    public EditText currentPwdEt;
    @FieldKey("overseagame_set_new_password_et")
    public EditText newPwdEt;
    @FieldKey("overseagame_confirm_new_password_et")
    public EditText confirmPwdEt;

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    public MyChangePwdView(Activity activity) {
        super(activity);
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_change_password");
    }

    @Override
    public void onCreate() {
        initView();
    }

    /**
     * One handler serves all four ids; idKey holds the id name that was clicked, and the branches
     * compare against the same strings listed here.
     */
    @MethodKey(value = {"overseagame_change_pwd_continue_btn", "overseagame_forget_password_tv",
            "ui_title_bar_x", "ui_title_bar_back"})
    private void clickEvent(View v, String idKey) {
        // Fields are checked one at a time and only the first empty or mismatched one is reported.
        // For example, with a filled current password and an empty new one, the toast is the
        // new-password hint and the confirm box is never read.
        if ("overseagame_change_pwd_continue_btn".equals(idKey)) {
            String currentPwd = getCurrentPwd();
            String newPwd;
            String strId;
            if (currentPwd.isEmpty()) {
                strId = "overseagame_input_current_password_hint";

            } else {
                newPwd = getNewPwd();
                if (newPwd.isEmpty()) {
                    strId = "overseagame_set_new_password_hint";
                } else {
                    String confirmPwd = getRePassword();
                    if (confirmPwd.isEmpty()) {
                        strId = "overseagame_confirm_new_password_toast";
                    } else {
                        //确认密码和新密码是否相同
                        if (confirmPwd.equals(newPwd)) {
                            // Returning here skips the toast below, which otherwise runs with
                            // whatever strId the failed check chose.
                            sendMsg(CHANGE_PASSWORD, new ChangePwdData(currentPwd, newPwd, confirmPwd));
                            return;
                        } else {
                            strId = "overseagame_register_repwd_difference_toast";
                        }
                    }
                }
            }
            ToastHelper.showToast(getString(strId));
        } else {
            String msgToSend;
            if ("overseagame_forget_password_tv".equals(idKey)) {
                msgToSend = FORGET_PASSWORD;
            } else if ("ui_title_bar_x".equals(idKey)) {
                // Close is handled here rather than by the display: the board is closed by name
                // and nothing is sent.
                DisplayBoardManager.getInstance().closeDisplayBoard("MyChangePwdDisplay");
                return;
            } else {
                // Any other id leaves without sending, so only the back button reaches MY_HOME.
                if (!idKey.equals("ui_title_bar_back")) {
                    return;
                }
                msgToSend = MY_HOME;
            }

            sendMsg(msgToSend, null);
        }
    }

    /**
     * All three getters trim, so input made only of spaces counts as empty.
     */
    private String getNewPwd() {
        return newPwdEt.getText().toString().trim();
    }

    private String getRePassword() {
        return confirmPwdEt.getText().toString().trim();
    }

    private String getString(String key) {
        return context.getResources().getString(ResourceIds.stringId(key));
    }

    private String getCurrentPwd() {
        return currentPwdEt.getText().toString().trim();
    }

    private void initView() {
        setTitleBar();
        String localeLanguage = LanguageUtil.getSystemLanguage(context);
        // Text size drops to 13 unless the system language is Chinese and the country is TW or HK.
        // For example, ko-KR and en-US take the smaller size, while zh-TW and zh-HK keep the size
        // set by the layout.
        if (localeLanguage.equals(Locale.KOREAN.getLanguage())
                || !Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(context))
                || (!LanguageUtil.getSystemLocale(context).getCountry().equals("TW")
                && !LanguageUtil.getSystemLocale(context).getCountry().equals("HK"))) {

            int size = 13;
            currentPwdEt.setTextSize(size);
            newPwdEt.setTextSize(size);
            confirmPwdEt.setTextSize(size);
        }
    }

    private void sendMsg(String msg, Object obj) {
        DisplayBoardManager.getInstance().sendMsg("MyChangePwdDisplay", msg, obj);
    }

    private void setTitleBar() {
        String txt = context.getResources().getString(ResourceIds.stringId("overseagame_password_change_title"));
        titleTextView.setText(txt);
        titleTextView.setTextSize(17.0f);
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }
}
