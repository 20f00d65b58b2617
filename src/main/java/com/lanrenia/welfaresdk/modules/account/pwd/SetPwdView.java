/*
 * Collects a new password and its confirmation, checks both, and reports to the SetPwdDisplay
 * board by tag. Back sends MY_HOME with no payload. Continue sends SET_PWD with a SetPwdData once
 * both fields are filled and equal. Title bar setup runs on create and hides the close icon.
 */
package com.lanrenia.welfaresdk.modules.account.pwd;

import sdk.resources.ResourceIds;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.annotations.RuntimeTypeMarker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.dto.SetPwdData;

@RuntimeTypeMarker
public class SetPwdView extends BaseView {

    public static final String MY_HOME = "my_home";
    public static final String SET_PWD = "set_pwd";

    @FieldKey("overseagame_tourist_setpwd_pwd_et")
    public TextView pwdEt;
    @FieldKey("overseagame_tourist_setpwd_repwd_et")
    public TextView repwdEt;
    @FieldKey("overseagame_tourist_setpwd_continue_btn")
    public TextView continueBtn;


    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_tourist_setpwd");
    }

    public SetPwdView(Activity contentActivity) {
        super(contentActivity);
    }

    @Override
    public void onCreate() {
        initView();
    }

    private void initView() {
        setTitleBar();
    }

    private void setTitleBar() {
        String txt = context.getResources().getString(ResourceIds.stringId("overseagame_tourist_setpwd_title_txt"));
        titleTextView.setText(txt);
        titleTextView.setTextSize(17.0F);
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Only the back button and the continue button reach this handler.
     */
    @MethodKey(value = {"ui_title_bar_back", "overseagame_tourist_setpwd_continue_btn"})
    private void click(View v, String idKey) {
        if (idKey.equals("ui_title_bar_back")) {
            sendMsg(MY_HOME, null);
        } else if (idKey.equals("overseagame_tourist_setpwd_continue_btn")) {
            // Unlike the other forms, the text is not trimmed, so a field holding only spaces
            // passes this check and spaces count in the comparison below.
            if (TextUtils.isEmpty(pwdEt.getText().toString())) {
                // Messages here are fixed literals shown with a short Android Toast, not resource
                // strings.
                showToast("密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(repwdEt.getText().toString())) {
                showToast("确认密码不能为空");
                return;
            }
            if (!repwdEt.getText().toString().equals(pwdEt.getText().toString())) {
                showToast("密码不一至");
                return;
            }
            // Text is read again from the views rather than kept from the checks above; both
            // values are equal at this point.
            sendMsg(SET_PWD, new SetPwdData(pwdEt.getText().toString(), repwdEt.getText().toString()));

        }
    }

    private void showToast(String showString){
        Toast.makeText(context,showString,Toast.LENGTH_SHORT).show();
    }

    private  void sendMsg(String msgType,Object obj){
        // The tag comes from SetPwdDisplay, so messages go to that board by its constant name.
        DisplayBoardManager.getInstance().sendMsg(SetPwdDisplay.getTag(), msgType, obj);
    }
}
