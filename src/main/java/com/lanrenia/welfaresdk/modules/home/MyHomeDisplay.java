/*
 * Home-screen board that turns action strings from MyHomeView into navigation and contact steps.
 * Most actions close this board and open another display board. CHANGE_ACCOUNT clears saved login
 * data before the login board opens. The contact actions open a viewer, a mail chooser or the
 * in-app web page, using addresses from the SdkContext config. bindBaseView creates a single
 * MyHomeView on the owner activity, and the messages that view sends under this board's TAG arrive
 * in onNewMsg.
 */
package com.lanrenia.welfaresdk.modules.home;

import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;
import sdk.resources.ResourceIds;
import app.account.SdkContext;
import sdk.user.UserPrefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.modules.MyWebActivity;
import com.lanrenia.welfaresdk.modules.account.BindEmailDisplay;
import com.lanrenia.welfaresdk.modules.account.ChangeEmailDisplay;
import com.lanrenia.welfaresdk.modules.account.login.MyLoginDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.MyChangePwdDisplay;
import com.lanrenia.welfaresdk.modules.account.pwd.SetPwdDisplay;
import com.lanrenia.welfaresdk.modules.setup.SetUpDisplay;
import com.lanrenia.welfaresdk.utils.ClipboardUtil;
import com.lanrenia.welfaresdk.utils.LanguageUtil;
import com.lanrenia.welfaresdk.utils.Util;

import java.util.Locale;

public class MyHomeDisplay extends DisplayBoard<MyHomeView> {
    /**
     * DisplayBoardManager closes this board by TAG, and MyHomeView.sendMsg addresses its actions
     * to the same value.
     */
    public static final String TAG = "MyHomeDisplay";
    public static Bootstrap sdkInstance = Bootstrap.getInstance();
    public MyHomeView homeView;

    public MyHomeDisplay(Context context) {
        super(context);
    }

    public static void Test() {
        sdkInstance.init();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public MyHomeView bindBaseView() {
        // Only one MyHomeView is built per board; later calls return the same instance.
        if (homeView == null) {
            homeView = new MyHomeView(getOwnerActivity());
        }
        return homeView;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        // The returned view is discarded; the call is made only for its side effect.
        getBaseView();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewMsg(String action, Object data) {
        super.onNewMsg(action, data);
        // action must be non-null, because a switch on a null String throws NullPointerException;
        // an action with no matching case does nothing beyond the super call.
        switch (action) {
            case MyHomeView.CHANGE_PASSWORD:
                // CHANGE_EMAIL, BIND_EMAIL and SET_PWD follow the same pattern:
                // StringBuilderHelper.closeBoard(TAG) is called first, and the object it returns
                // opens the target board by class and tag with no data.
                StringBuilderHelper.closeBoard(TAG).openDisplayBoard(getOwnerActivity(), MyChangePwdDisplay.class, MyChangePwdDisplay.getTag(), null);
                break;
            case MyHomeView.SET_UP:
                DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), SetUpDisplay.class);
                break;
            case MyHomeView.CLOSE:
                DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
                break;
            case MyHomeView.CHANGE_EMAIL:
                StringBuilderHelper.closeBoard(TAG).openDisplayBoard(getOwnerActivity(), ChangeEmailDisplay.class, ChangeEmailDisplay.getTag(), null);
                break;
            case MyHomeView.CHANGE_ACCOUNT:
                // Saved login data is cleared first, then this board closes, then the login board
                // opens.
                UserPrefs.clearLoginData(getOwnerActivity());
                DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
                DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), MyLoginDisplay.class, MyLoginDisplay.getTag(), null);
                break;
            case MyHomeView.CONTACT: {
                // The URL is opened only when Util.isFastDoubleClick() returns true; otherwise the
                // click is ignored.
                if (Util.isFastDoubleClick()) {
                    String url = SdkContext.getInstance().getConfig().kefuContactUrl;
                    if (TextUtils.isEmpty(url)) {
                        // A Korean system language gives the Korean text, and language zh with
                        // country TW or HK gives the Traditional Chinese text; any other locale,
                        // such as zh-CN, gives the English text.
                        showToast(LanguageUtil.getSystemLanguage(getOwnerActivity()).equals(Locale.KOREAN.getLanguage()) ? "당분간 고객서비스 연락 불가능합니다" : Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(getOwnerActivity())) && (LanguageUtil.getSystemLocale(getOwnerActivity()).getCountry().equals("TW") || LanguageUtil.getSystemLocale(getOwnerActivity()).getCountry().equals("HK")) ? "暫無客服郵箱。" : "No customer service email");
                    } else {
                        // A non-empty URL is handed to whatever app can view it through
                        // ACTION_VIEW.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getOwnerActivity().startActivity(intent);
                    }
                }
            }
            break;
            case MyHomeView.CONTACT_EMAIL: {
                // The service email is copied first and a fixed Chinese toast is shown. Then a
                // mailto chooser opens for the copied address.
                String email = SdkContext.getInstance().getConfig().getEmailCustomerService();
                ClipboardUtil.put(getOwnerActivity(), email);
                showToast("郵箱已複製到剪切板");

                // The address goes into the mailto URI unencoded, and ACTION_SENDTO with that URI
                // targets mail apps. The chooser title comes from the
                // overseagame_home_choose_email_app string.
                Uri uri = Uri.parse("mailto:" + email);
                //邮箱；邮箱名，大部分手机会匹配到对应的邮箱程序
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                getOwnerActivity().startActivity(Intent.createChooser(intent, getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_home_choose_email_app"))));

            }
            break;
            case MyHomeView.GAME_HOME: {
                if (Util.isFastDoubleClick()) {
                    // The web activity is told to show its title bar. It is started only when
                    // officialContactUrl is non-empty, and the same locale rule as CONTACT picks the
                    // toast text.
                    Intent intent = new Intent(getOwnerActivity(), MyWebActivity.class);
                    intent.putExtra("WEB_TITLE_ENABLE", true);
                    String url = SdkContext.getInstance().getConfig().officialContactUrl;
                    if (TextUtils.isEmpty(url)) {
                        showToast(LanguageUtil.getSystemLanguage(getOwnerActivity()).equals(Locale.KOREAN.getLanguage()) ? "사이트 주소 없음" : Locale.TRADITIONAL_CHINESE.getLanguage().equals(LanguageUtil.getSystemLanguage(getOwnerActivity())) && (LanguageUtil.getSystemLocale(getOwnerActivity()).getCountry().equals("TW") || LanguageUtil.getSystemLocale(getOwnerActivity()).getCountry().equals("HK")) ? "暫無網址" : "No web address");
                    } else {
                        // The URL reaches MyWebActivity only through the WEB_URL extra.
                        intent.putExtra("WEB_URL", url);
                        getOwnerActivity().startActivity(intent);
                    }
                }
            }
            break;
            case MyHomeView.BIND_EMAIL:
                StringBuilderHelper.closeBoard(TAG).openDisplayBoard(getOwnerActivity(), BindEmailDisplay.class, BindEmailDisplay.getTag(), null);
                break;
            case MyHomeView.SET_PWD:
                StringBuilderHelper.closeBoard(TAG).openDisplayBoard(getOwnerActivity(), SetPwdDisplay.class, SetPwdDisplay.getTag(), null);
                break;
        }
    }
}
