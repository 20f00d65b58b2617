/*
 * Shows the screen for choosing a login method. The SwitchConfig is read from SdkContext when the
 * view is built. onCreate hides rows whose switch is off and presets the agreement checkbox from
 * the config. A tap on a login row sends its message name to the board tagged
 * OtherLoginDisplay.getTag(), but only while the checkbox is ticked; otherwise a toast asks the
 * user to accept. Tapping the protocol text opens WebActivity on the configured privacy address.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import app.account.SdkContext;
import sdk.resources.ResourceIds;
import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.user.switches.SwitchConfig;
import sdk.boot.Bootstrap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.widget.web.WebActivity;

@RuntimeTypeMarker
public class OtherLoginView extends BaseView{

    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.start();
    }

    /**
     * Captured once in the constructor. hideView uses this copy, while initView and showProtocol
     * read the config again from SdkContext.
     */
    public SwitchConfig mSwitch;

    /**
     * OtherLoginDisplay.onNewMsg compares these values with equals, so both sides must keep the
     * same strings.
     */
    public static final String GUEST_LOGIN = "guest_login";
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String FACEBOOK_LOGIN = "facebook_login";
    public static final String GOOGLE_LOGIN = "google_login";

    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;

    @FieldKey("overseagame_other_login_account_ll")
    public LinearLayout accountLl;
    @FieldKey("overseagame_other_login_facebook_ll")
    public LinearLayout facebookLl;
    @FieldKey("overseagame_other_login_google_ll")
    public LinearLayout googleLl;
    @FieldKey("overseagame_other_login_guest_ll")
    public LinearLayout guestLl;
    @FieldKey("overseagame_protocol_tv")
    public TextView protocolTv;
    @FieldKey("overseagame_protocol_cb")
    public CheckBox protocolCb;

    public OtherLoginView(Activity activity) {
        super(activity);

        mSwitch = SdkContext.getInstance().getConfig();
    }

    @Override
    public void onCreate() {
        initView();

        hideView();
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_other_login");
    }

    @MethodKey({"overseagame_other_login_account_ll", "overseagame_other_login_google_ll", "overseagame_other_login_facebook_ll",
            "overseagame_protocol_tv", "overseagame_other_login_guest_ll"})
    private void clickEvent(View v, String idKey){
        // Each login branch returns right after sending when the box is ticked. An unticked box
        // falls through to the toast at the end. For example, a guest tap with the box unticked
        // shows only the toast. The protocol text and unlisted keys return without a toast.
        if("overseagame_other_login_account_ll".equals(idKey)){
            if (protocolCb.isChecked()) {
                sendMsg(ACCOUNT_LOGIN, null);
                return;
            }
        } else if("overseagame_other_login_google_ll".equals(idKey)){
            if (protocolCb.isChecked()) {
                sendMsg(GOOGLE_LOGIN, null);
                return;
            }
        } else if("overseagame_other_login_facebook_ll".equals(idKey)){
            if (protocolCb.isChecked()) {
                sendMsg(FACEBOOK_LOGIN, null);
                return;
            }
        } else if("overseagame_other_login_guest_ll".equals(idKey)){
            if (protocolCb.isChecked()) {
                sendMsg(GUEST_LOGIN, null);
                return;
            }
        } else if("overseagame_protocol_tv".equals(idKey)){
            showProtocol();
            return;
        } else {
            return;
        }

        showProtocolMsg();
    }

    private void initView() {
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_other_login_title")));
        titleTextView.setTextSize(17);
        closeBtn.setVisibility(View.GONE);
        // Only the exact string "1" pre-ticks the box. Any other value, including null, leaves it
        // unticked.
        if (!"1".equals(SdkContext.getInstance().getConfig().registerAgreementSwitch)) {
            protocolCb.setChecked(false);
        } else {
            protocolCb.setChecked(true);
        }
    }

    private void hideView(){
        if (!mSwitch.isFacebookLoginOn()){
            facebookLl.setVisibility(View.GONE);
        }
        if (!mSwitch.isGoogleLoginOn()){
            googleLl.setVisibility(View.GONE);
        }
        //游客登录（1：开启）
        if (!"1".equals(mSwitch.touristLoginSwitch)){
            guestLl.setVisibility(View.GONE);
        }
    }

    private void showProtocolMsg(){
        Activity activity = this.context;
        Toast.makeText(activity, activity.getResources().getString(ResourceIds.stringId("overseagame_protocol_error_txt")), Toast.LENGTH_SHORT).show();
    }

    private void showProtocol() {
        String privacyAddress = SdkContext.getInstance().getConfig().privacyAddress;
        // A blank or whitespace-only address is replaced by a fixed fallback address.
        if(TextUtils.isEmpty(privacyAddress.trim())) privacyAddress= "http://agreement.example/user agreement and Privacy policy /";
        Activity activity = this.context;
        Intent intent = new Intent(activity, WebActivity.class);
        // WebActivity receives the title flag and the page address through these extra keys.
        intent.putExtra("WEB_TITLE_ENABLE", true);
        intent.putExtra("WEB_URL", privacyAddress);
        activity.startActivity(intent);
    }

    private void sendMsg(String methodName, Object data) {
        // Messages are addressed by OtherLoginDisplay's tag, which connects this view to that
        // board's onNewMsg.
        DisplayBoardManager.getInstance().sendMsg(OtherLoginDisplay.getTag(), methodName, data);
    }
}
