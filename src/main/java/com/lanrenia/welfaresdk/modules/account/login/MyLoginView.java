/*
 * Shows the account-and-password login screen. It fills the two fields from the most recently
 * stored account, then turns each tap into a named message for the board registered as
 * "MyLoginDisplay", using DisplayBoardManager. The view performs no login itself. The continue
 * button sends the entered credentials wrapped in a LoginData, while the other buttons send only a
 * message name with null data. The recent-accounts popup is built on first use and reused
 * afterwards; picking an entry writes it back into both fields.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.user.UserPrefs;
import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.MethodKey;
import sdk.resources.ResourceIds;
import widget.account.AccountPopup;
import sdk.boot.Bootstrap;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.base.BaseView;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.AccountInfo;
import com.lanrenia.welfaresdk.data.dto.LoginData;

import java.util.List;

@RuntimeTypeMarker
public class MyLoginView extends BaseView {

    /**
     * Shared Bootstrap singleton; Test() only calls start on it.
     */
    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.start();
    }

    /**
     * Message names that the receiving board matches as exact strings, so changing a value breaks
     * routing of that action.
     */
    public static final String CREATE_ACCOUNT = "create_account";
    public static final String FORGET_PWD = "forget_pwd";
    public static final String OTHER_LOGIN = "other_login";
    public static final String ACCOUNT_LOGIN = "account_login";
    public static final String ACCOUNT_CANCELLATION = "account_cancellation";

    /**
     * Each FieldKey value names the view key in the bound layout for the field below. onCreate
     * uses these fields without null checks, so they must be bound by the time it runs.
     */
    @FieldKey("ui_title_bar_text")
    public TextView titleTextView;
    @FieldKey("ui_title_bar_x")
    public ImageView closeBtn;
    @FieldKey("ui_title_bar_back")
    public ImageView backBtn;

    @FieldKey("overseagame_login_account_et")
    public EditText accountEt;
    @FieldKey("overseagame_login_pwd_eye")
    public ImageView pwdEye;
    @FieldKey("overseagame_login_pwd_et")
    public EditText passwordEt;
    @FieldKey("overseagame_login_continue_btn")
    public Button loginBtn;
    @FieldKey("overseagame_login_other_tv")
    public TextView otherTv;
    @FieldKey("overseagame_login_recent_account")
    public ImageView recentAccount;
    @FieldKey("overseagame_login_recent_account_ll")
    public LinearLayout recentAccountll;
    @FieldKey("overseagame_login_forget_pwd_tv")
    public TextView forgetPwd;
    @FieldKey("overseagame_create_account_tv")
    public TextView createAccountTv;
    /**
     * Stays null until the recent-account button is first tapped; getRecentAccount creates it.
     */
    public AccountPopup recentAccountPopupWindow;

    public MyLoginView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        initView();
    }

    @Override
    public int bindLayout() {
        return ResourceIds.layoutId("overseagame_display_login");
    }

    /**
     * One handler serves every listed key, and idKey says which one was tapped. The cancellation
     * key is routed here although no field is declared for it.
     */
    @MethodKey({"overseagame_login_continue_btn","overseagame_login_other_tv",
            "overseagame_create_account_tv", "overseagame_login_forget_pwd_tv",
            "overseagame_login_account_cancellation_tv", "overseagame_login_recent_account",
            "ui_title_bar_back", "overseagame_login_pwd_eye"})
    private void clickEvent(View v, String idKey){
        if(idKey.equals("overseagame_login_continue_btn")){
            // Both values are trimmed, so "  bob " is sent as "bob". Empty fields are still sent,
            // as empty strings.
            sendMsg(ACCOUNT_LOGIN, new LoginData(accountEt.getText().toString().trim(), passwordEt.getText().toString().trim()));
        } else if(idKey.equals("overseagame_login_other_tv") || idKey.equals("ui_title_bar_back")){
            sendMsg(OTHER_LOGIN, null);
        } else if(idKey.equals("overseagame_create_account_tv")){
            sendMsg(CREATE_ACCOUNT, null);
        } else if(idKey.equals("overseagame_login_forget_pwd_tv")){
            sendMsg(FORGET_PWD, null);
        } else if(idKey.equals("overseagame_login_account_cancellation_tv")){
            sendMsg(ACCOUNT_CANCELLATION, null);
        } else if(idKey.equals("overseagame_login_recent_account")){
            showRecentAccount();
        } else if(idKey.equals("overseagame_login_pwd_eye")){
            // The check compares against the shared PasswordTransformationMethod instance. When
            // the text is masked it becomes visible and the icon changes to "eye_close". In every
            // other state, including no transformation at all, the text is masked and the icon
            // shows "eye_open".
            if (passwordEt.getTransformationMethod() == PasswordTransformationMethod.getInstance()){
                pwdEye.setImageResource(ResourceIds.drawableId( "overseagame_eye_close"));
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                pwdEye.setImageResource(ResourceIds.drawableId( "overseagame_eye_open"));
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    private void initView() {
        setTitleBar();
        // "recent_account" holds a JSON array of AccountInfo. Only the first element prefills the
        // fields: for a stored array of two accounts, the first one's account and password are
        // shown.
        if (!TextUtils.isEmpty(UserPrefs.getString("recent_account"))) {
            Gson gson = new Gson();
            List<AccountInfo> items = gson.fromJson(UserPrefs.getString("recent_account"), new TypeToken<List<AccountInfo>>() {
            }.getType());
            accountEt.setText(items.get(0).getAccount());
            passwordEt.setText(items.get(0).getPassword());
        }
    }

    private void setTitleBar() {
        // setTextSize(float) takes scaled pixels, so 17 means 17sp.
        titleTextView.setText(context.getResources().getString(ResourceIds.stringId("overseagame_login_title")));
        titleTextView.setTextSize(17);
        // The close icon is hidden and the back arrow shown, so the only way out of the title bar
        // is back, which sends OTHER_LOGIN.
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
    }

    private void showRecentAccount(){
        getRecentAccount().showAt(recentAccountll);
    }

    /**
     * The popup width is read from recentAccountll only once, when the popup is first built. Later
     * size changes do not resize it.
     */
    public AccountPopup getRecentAccount(){
        if (recentAccountPopupWindow == null){
            recentAccountPopupWindow = new AccountPopup(context, recentAccountll.getWidth());
            // A selection overwrites both the account and the password fields, replacing anything
            // typed.
            recentAccountPopupWindow.accountSelectListener = new AccountPopup.AccountSelectListener() {
                @Override
                public void onAccountSelected(String accountName, String password) {
                    accountEt.setText(accountName);
                    passwordEt.setText(password);
                }
            };
        }
        return recentAccountPopupWindow;
    }

    private void sendMsg(String methodName, Object data) {
        // The target tag is a string literal, so it must match the key the receiving board is
        // addressed by.
        DisplayBoardManager.getInstance().sendMsg("MyLoginDisplay", methodName, data);
    }
}
