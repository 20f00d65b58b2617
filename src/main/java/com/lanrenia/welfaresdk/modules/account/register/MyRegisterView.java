/*
 * Runs the registration form: it binds layout views by id name, validates account and password
 * input, and sends messages to the MyRegisterDisplay board by tag. A valid form produces
 * ACCOUNT_REGISTER with a RegisterData. The other-login link and back button send OTHER_LOGIN and
 * BACK, and the two eye icons show or hide their password boxes in place. Tapping the title text
 * enough times sends DEBUG_BOARD, which the display turns into the debug activity.
 */
package com.lanrenia.welfaresdk.modules.account.register;

import app.account.ToastHelper;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;
import sdk.resources.ResourceIds;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.RegisterData;
import com.lanrenia.welfaresdk.utils.LxcStringUtils;
import com.lanrenia.welfaresdk.utils.Util;

@RuntimeTypeMarker
public class MyRegisterView extends BaseView {

    public static final String OTHER_LOGIN = "other_login";
    public static final String ACCOUNT_REGISTER = "account_register";
    public static final String BACK = "back_press";
    public static final String RECENT_ACCOUNT = "recent_account";
    public static final String DEBUG_BOARD = "debug_board";
    @FieldKey("overseagame_register_account_et")
    public EditText accountEt;
    @FieldKey("overseagame_register_pwd_et")
    public EditText passwordEt;
    @FieldKey("overseagame_login_repwd_et")
    public EditText rePasswordEt;
    @FieldKey("overseagame_register_pwd_eye")
    public ImageView pwdEye;
    @FieldKey("overseagame_register_repwd_eye")
    public ImageView rePwdEye;

    /**
     * 最近使用账号的布局
     */
    @FieldKey("overseagame_login_recent_account_ll")
    public LinearLayout recentAccountll;


    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    public MyRegisterView(Activity contentActivity) {
        super(contentActivity);
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_register");
    }

    @Override
    public void onCreate() {
        initView();
    }

    @MethodKey(value = {"overseagame_register_continue_btn", "overseagame_login_other_tv",
            "ui_title_bar_back", "overseagame_register_pwd_eye", "overseagame_register_repwd_eye"})
    private void clickEvent(View v, String idKey) {
        // Checks run in a fixed order and stop at the first failure: empty account, email-shaped
        // account, empty password, characters rejected by Util.stringFilter in either account or
        // password, empty confirmation, then mismatch.
        if ("overseagame_register_continue_btn".equals(idKey)) {
            String account = getAccount();
            String strId;
            if (account.isEmpty()) {
                strId = "overseagame_register_account_toast";
            } else if(LxcStringUtils.isEmail(account)){
                // An account that LxcStringUtils.isEmail accepts is refused with a fixed literal
                // message and an early return, because strId is not set on this path.
                ToastHelper.showToast("請不要輸入郵箱");
                return;
            }else {
                String pwd = this.getPassword();
                if (pwd.isEmpty()) {
                    strId = "overseagame_register_pwd_toast";
                } else if (!Util.stringFilter(account) || !Util.stringFilter(pwd)) {
                    strId = "overseagame_register_format_error_toast";
                } else {
                    String rePwd = getRePassword();
                    if (rePwd.isEmpty()) {
                        strId = "overseagame_register_repwd_toast";
                    } else {
                        //确认密码和密码是否相同
                        if (rePwd.equals(pwd)) {
                            // Only a matching confirmation reaches this send; the return keeps the
                            // shared toast below from running.
                            sendMsg(ACCOUNT_REGISTER, new RegisterData(account, pwd, rePwd));
                            return;
                        } else {
                            strId = "overseagame_register_repwd_difference_toast";
                        }
                    }
                }
            }
            ToastHelper.showToast(getString(strId));
        } else {
            if ("overseagame_login_other_tv".equals(idKey)) {
                sendMsg(OTHER_LOGIN, null);
            }else if ("ui_title_bar_back".equals(idKey)) {
                sendMsg(BACK, null);
            }else{
                if(idKey.equals("overseagame_register_pwd_eye")){
                    // Each eye toggles by identity against the shared PasswordTransformationMethod
                    // instance. If the box is not masked, it is masked and the icon is set to the
                    // open-eye drawable; otherwise the text is shown with
                    // HideReturnsTransformationMethod and the icon is set to the closed eye.
                    if (passwordEt.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                        pwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_open"));
                        passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }else{
                        pwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_close"));
                        passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }else if(idKey.equals("overseagame_register_repwd_eye")){
                    // Same toggle for the confirmation box, with its own icon, so the two boxes
                    // are shown or hidden independently.
                    if (rePasswordEt.getTransformationMethod() != PasswordTransformationMethod.getInstance()) {
                        rePwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_open"));
                        rePasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }else{
                        rePwdEye.setImageResource(ResourceIds.drawableId("overseagame_eye_close"));
                        rePasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            }
        }
    }
    private String getRePassword() {
        return rePasswordEt.getText().toString().trim();
    }

    /**
     * Counts title taps for as long as this view lives; it is reset only when DEBUG_BOARD is sent.
     */
    public int  debugTapCount=0;
    private void setTitleBar() {
        String txt = context.getResources().getString(ResourceIds.stringId("overseagame_register_title"));
        titleTextView.setText(txt);
        titleTextView.setTextSize(17.0F);
            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps 1 through 10 raise the count to 10, so the eleventh tap sends
                    // DEBUG_BOARD and starts the count over.
                    if (debugTapCount==10){
                        debugTapCount=0;
                        // The DEBUG_BOARD case in MyRegisterDisplay does not read this payload.
                        sendMsg(DEBUG_BOARD, true);
                    }else {
                        debugTapCount++;
                    }
                }
            });

        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setTitleBar();
    }

    private void sendMsg(String msgType, Object obj) {
        DisplayBoardManager.getInstance().sendMsg(MyRegisterDisplay.getTag(), msgType, obj);
    }


    private String getAccount() {
        // All three getters trim, so a value of only spaces counts as empty.
        return accountEt.getText().toString().trim();
    }

    private String getPassword() {
        return passwordEt.getText().toString().trim();
    }

    private String getString(String key) {

        return context.getResources().getString(ResourceIds.stringId(key));
    }

}
