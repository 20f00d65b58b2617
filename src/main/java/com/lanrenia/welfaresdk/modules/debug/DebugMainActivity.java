/*
 * Debug screen that shows SDK, third-party, signing and device parameters in four panels and
 * offers a few test actions. onCreate binds the views, reads a system property that decides
 * whether extra test buttons appear, and computes signing digests, asset JSON configs and
 * google_app_id into fields once. The show handlers then make one of the four panels visible and
 * copy those cached values, plus live values from LoginManager, package info and manifest
 * meta-data, into text views. Other handlers send level-up, share and register events to both the
 * Firebase and Adjust wrappers, start a Facebook login, switch MyCard to sandbox mode and open the
 * route settings screen. Every handler relies on the views and fields that onCreate sets up.
 */
package com.lanrenia.welfaresdk.modules.debug;

import sdk.resources.ResourceIds;
import sdk.user.LoginManager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantero.adjust.api.AdjustSDK;
import com.lantero.facebook.login.FacebookLogin;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lanrenia.minigame.FacebookLoginCallback;
import com.lanrenia.minigame.utils.PMUtil;
import com.lanrenia.mycard.MyCardPaySDK;
import com.lanrenia.welfaresdk.utils.DeviceUtil;
import com.lanrenia.welfaresdk.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * Fields are public and keep their values only for the life of this activity instance; nothing is
 * written to saved state, so a recreated activity recomputes them in onCreate.
 */
public class DebugMainActivity extends Activity {
    public TextView versionNameText;
    public TextView versionCodeText;

    public TextView appIdText;
    public TextView appKeyText;
    public TextView cpsKeyText;
    public TextView gaidText;
    public TextView applicationIdText;
    public TextView md5Text;
    public TextView sha1Text;
    public TextView sha256Text;
    public TextView facebookKeyText;

    public TextView googleConfigText;
    public TextView facebookAppIdText;
    public TextView facebookClientTokenText;
    public TextView facebookIsDebugText;
    public TextView firebaseConfigText;
    public TextView adjustConfigText;
    public TextView googleAppIdText;
    public TextView googleAdmobIdText;
    public TextView applovinSdkKeyText;
    public TextView applovinSdkConfigText;

    public LinearLayout sdkParamBoard;
    public LinearLayout thirdParamBoard;
    public LinearLayout signInfoBoard;
    public LinearLayout gaidBoard;

    public String md5Value;
    public String sha1Value;
    public String sha256Value;
    public String facebookKeyValue;
    public String googleConfigJson;
    public String firebaseConfigJson;
    public String adjustConfigJson;
    public String maxAdConfigJson;
    public String googleAppIdValue;

    /**
     * Counts taps on the level-up button since this activity instance was created; it starts at 0
     * so the first event sends level 1.
     */
    public int levelCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ResourceIds lookups below need resources and a package name. They are filled here
        // only when still null, so values already set elsewhere are kept.
        if (ResourceIds.resources == null) {
            ResourceIds.resources = getResources();
            ResourceIds.packageName = getPackageName();
        }

        // The layout and every view are resolved by name at runtime through ResourceIds rather
        // than through generated R constants.
        int layoutId = ResourceIds.layoutId("overseagame_activity_debug_main");

        setContentView(layoutId);

        sdkParamBoard = findViewById(ResourceIds.viewId("debug_main_sdk_param_board"));
        thirdParamBoard = findViewById(ResourceIds.viewId("debug_main_third_param_board"));
        signInfoBoard = findViewById(ResourceIds.viewId("debug_sign_info_board"));
        gaidBoard = findViewById(ResourceIds.viewId("debug_main_sdk_gaid_board"));

        appIdText = findViewById(ResourceIds.viewId("sdk_appid"));
        appKeyText = findViewById(ResourceIds.viewId("sdk_app_key"));
        cpsKeyText = findViewById(ResourceIds.viewId("sdk_cps_key"));
        applicationIdText = findViewById(ResourceIds.viewId("sdk_application_id"));
        versionNameText = findViewById(ResourceIds.viewId("sdk_version_name"));
        versionCodeText = findViewById(ResourceIds.viewId("sdk_version_code"));

        googleConfigText = findViewById(ResourceIds.viewId("debug_google_config"));
        facebookAppIdText = findViewById(ResourceIds.viewId("debug_facebook_app_id"));
        facebookClientTokenText = findViewById(ResourceIds.viewId("debug_facebook_client_token"));
        facebookIsDebugText = findViewById(ResourceIds.viewId("debug_facebook_is_debug"));
        firebaseConfigText = findViewById(ResourceIds.viewId("debug_firebase_config"));
        adjustConfigText = findViewById(ResourceIds.viewId("debug_adjust_config"));
        googleAppIdText = findViewById(ResourceIds.viewId("debug_google_app_id"));
        googleAdmobIdText = findViewById(ResourceIds.viewId("debug_google_admob_id"));
        applovinSdkKeyText = findViewById(ResourceIds.viewId("debug_applovin_sdk_key"));
        applovinSdkConfigText = findViewById(ResourceIds.viewId("debug_applovin_sdk_config"));

        gaidText = findViewById(ResourceIds.viewId("device_gaid"));

        // Defaults to "0", so if the reflective call fails or the property is unset, the test
        // buttons stay hidden.
        String debugEnable = "0";
        try {
            // SystemProperties is not public API, so it is reached through reflection; get(key,
            // default) returns the default when the key has no value.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            debugEnable = (String) method.invoke(clazz, "debug.overseagame.enable", "0");
        } catch (Exception e) {
            Log.i("SampleSDK", "getProperty exception: " + e.getMessage());
        }

        // Only the exact string "1" reveals the five test entries; any other value leaves their
        // visibility as the layout defines it.
        if (debugEnable.equals("1")) {
            View sdkTestGoogle = findViewById(ResourceIds.viewId("debug_google_test"));
            sdkTestGoogle.setVisibility(View.VISIBLE);

            View facebookLoginBtn = findViewById(ResourceIds.viewId("debug_facebook_login"));
            facebookLoginBtn.setVisibility(View.VISIBLE);

            View levelUpLoginBtn = findViewById(ResourceIds.viewId("debug_level_up_login"));
            levelUpLoginBtn.setVisibility(View.VISIBLE);

            View shareLoginBtn = findViewById(ResourceIds.viewId("debug_share_login"));
            shareLoginBtn.setVisibility(View.VISIBLE);

            View registerLoginBtn = findViewById(ResourceIds.viewId("debug_register_login"));
            registerLoginBtn.setVisibility(View.VISIBLE);
        }

        md5Text = findViewById(ResourceIds.viewId("debug_md5"));
        sha1Text = findViewById(ResourceIds.viewId("debug_sha1"));
        sha256Text = findViewById(ResourceIds.viewId("debug_sha256"));
        facebookKeyText = findViewById(ResourceIds.viewId("debug_facebook_key"));

        PMUtil.printSignatureInfo(this, getApplication().getPackageName());

        // The three digests and the Facebook key hash are computed once here, and
        // showSignInfoBoard only displays these cached strings.
        md5Value = PMUtil.getRawSignatureStr(this, getApplication().getPackageName(), "MD5");
        sha1Value = PMUtil.getRawSignatureStr(this, getApplication().getPackageName(), "SHA1");
        sha256Value = PMUtil.getRawSignatureStr(this, getApplication().getPackageName(), "SHA256");
        facebookKeyValue = PMUtil.facebookHashKey(this);

        // readAssetText returns "" when an asset cannot be opened or read, so a missing file later
        // leaves its text view untouched instead of failing.
        googleConfigJson = readAssetText("googleConf.json");
        firebaseConfigJson = readAssetText("firebaseInit.json");
        adjustConfigJson = readAssetText("adjustInit.json");
        maxAdConfigJson = readAssetText("maxAdConfig.json");

        // google_app_id
        try {
            PackageManager localPackageManager = getPackageManager(); // 获取包管理器
            // Reads the string resource through the package manager for this app's own package. If
            // the lookup throws, googleAppIdValue stays null and showThirdBoard skips that row.
            googleAppIdValue = localPackageManager.getResourcesForApplication(getApplication().getPackageName()).getString(ResourceIds.stringId("google_app_id"));
        } catch (Exception ex) {

        }
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks and decodes it with the platform
     * default charset. It returns the full text, or "" after logging when opening or reading
     * throws IOException; the stream is closed by try-with-resources either way.
     */
    public final String readAssetText(String fileName) {
        StringBuilder strBuilder = new StringBuilder();
        try (InputStream is = getResources().getAssets().open(fileName)) {
            // The bytes are decoded once, at the end, so a multi-byte character split across two
            // chunks stays whole.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            strBuilder.append(new String(bytes.toByteArray()));

        } catch (IOException e) {
            Log.e("DemoSDK", fileName + "读取失败:" + e.getMessage());
            return "";
        }
        return strBuilder.toString();
    }

    public void close(View btn) {
        finish();
    }

    public void google(View btn) {
    }

    public void facebookLogin(View btn) {
        // The callback only shows a toast with the token and user id on success, or the error text
        // on failure; nothing from the login is stored.
        FacebookLogin.getInstance().login(this, new FacebookLoginCallback() {
            @Override
            public void onSuccess(String idToken, String userId, String authStr, String type) {
                Toast.makeText(DebugMainActivity.this, "登录成功！facebook登录信息：\n" + "idToken=" + idToken + "\n用户id=" + userId, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailed(String errorInfo) {
                Toast.makeText(DebugMainActivity.this, "登录失败！错误信息：" + errorInfo, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 通用玩家升级事件
     */
    public void levelUp(View btn) {
        // Incremented before sending, so Firebase, Adjust and the toast all see the same new
        // value; after three taps each receives 3.
        levelCount++;

        FirebaseAnalyticsSDK.getInstance().levelUpEvent(levelCount);
        AdjustSDK.getInstance().levelUpEvent(levelCount);

        Toast.makeText(this, "当前等级为：" + levelCount, Toast.LENGTH_LONG).show();
    }

    /**
     * 通用玩家分享事件
     */
    public void share(View btn) {
        // Each event goes to both analytics wrappers, Firebase first and then Adjust; register
        // below follows the same pattern.
        FirebaseAnalyticsSDK.getInstance().shareEvent();

        AdjustSDK.getInstance().shareEvent();
    }

    /**
     * 通用玩家注册事件
     */
    public void register(View btn) {
        FirebaseAnalyticsSDK.getInstance().registerEvent();

        AdjustSDK.getInstance().registerEvent();
    }

    public void none(View btn) {
        Toast.makeText(this, "暂不提供此功能。", Toast.LENGTH_SHORT).show();
    }

    public void setMyCardModel(View btn) {
        // Switches the MyCard payment wrapper to its sandbox mode; the toast reports success
        // without checking any result.
        MyCardPaySDK.getInstance().setSandBoxTestMode();
        Toast.makeText(this, "切换成功。", Toast.LENGTH_SHORT).show();
    }

    public void setRoute(View btn) {
        startActivity(new Intent(this, DebugRouteSetAct.class));
    }

    /**
     * Each of the four show methods sets exactly one panel to VISIBLE and the other three to GONE,
     * so only one panel is on screen at a time.
     */
    public void showGaid(View btn){
        gaidBoard.setVisibility(View.VISIBLE);
        sdkParamBoard.setVisibility(View.GONE);
        thirdParamBoard.setVisibility(View.GONE);
        signInfoBoard.setVisibility(View.GONE);

        // LoginManager values are written only when non-empty; an empty or null value leaves
        // whatever the view already showed.
        if (!TextUtils.isEmpty(LoginManager.getInstance().appId)) {
            appIdText.setText("appid:" + LoginManager.getInstance().appId);
        }
        if (!TextUtils.isEmpty(LoginManager.getInstance().appKey)) {
            appKeyText.setText("appKey:" + LoginManager.getInstance().appKey);
        }

        if (!TextUtils.isEmpty(LoginManager.getInstance().cpsKey)) {
            cpsKeyText.setText("cpsKey:" + LoginManager.getInstance().cpsKey);
        }

        // The GAID row is filled only when DeviceUtil returns a non-empty id; otherwise the
        // layout's default text remains.
        if(!TextUtils.isEmpty(DeviceUtil.getGaid(this))){
            gaidText.setText("gaid:" + DeviceUtil.getGaid(this));
        }
    }

    public void showSDKBoard(View btn) {
        gaidBoard.setVisibility(View.GONE);
        sdkParamBoard.setVisibility(View.VISIBLE);
        thirdParamBoard.setVisibility(View.GONE);
        signInfoBoard.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(LoginManager.getInstance().appId)) {
            appIdText.setText("appid:" + LoginManager.getInstance().appId);
        }
        if (!TextUtils.isEmpty(LoginManager.getInstance().appKey)) {
            appKeyText.setText("appKey:" + LoginManager.getInstance().appKey);
        }

        if (!TextUtils.isEmpty(LoginManager.getInstance().cpsKey)) {
            cpsKeyText.setText("cpsKey:" + LoginManager.getInstance().cpsKey);
        }

        // The application id is the runtime package name, so it is always written, with no empty
        // check.
        applicationIdText.setText("applicationId:" + getPackageName());

        try {
            // Flag 0 requests basic package info, which is enough for the version name and code.
            // If the lookup throws, both version texts keep their previous content.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionNameText.setText("versionName:" + packageInfo.versionName);
            versionCodeText.setText("versionCode:" + packageInfo.versionCode);
        } catch (Exception ex) {
        }
    }

    public void showSignInfoBoard(View btn) {
        gaidBoard.setVisibility(View.GONE);
        sdkParamBoard.setVisibility(View.GONE);
        thirdParamBoard.setVisibility(View.GONE);
        signInfoBoard.setVisibility(View.VISIBLE);

        // Each signing row is filled only when its cached value from onCreate is non-empty.
        if (!TextUtils.isEmpty(md5Value)) {
            md5Text.setText("MD5:\n" + md5Value);
        }

        if (!TextUtils.isEmpty(sha1Value)) {
            sha1Text.setText("SHA1:\n" + sha1Value);
        }

        if (!TextUtils.isEmpty(sha256Value)) {
            sha256Text.setText("SHA256:\n" + sha256Value);
        }

        if (!TextUtils.isEmpty(facebookKeyValue)) {
            facebookKeyText.setText("facebookKey:\n" + facebookKeyValue);
        }

    }

    public void showThirdBoard(View btn) {
        gaidBoard.setVisibility(View.GONE);
        sdkParamBoard.setVisibility(View.GONE);
        thirdParamBoard.setVisibility(View.VISIBLE);
        signInfoBoard.setVisibility(View.GONE);

        // Asset-based configs are shown only when readAssetText returned a non-empty string.
        if (!TextUtils.isEmpty(googleConfigJson)) {
            googleConfigText.setText("googleConfig:\n" + googleConfigJson);
        }

        if (!TextUtils.isEmpty(firebaseConfigJson)) {
            firebaseConfigText.setText("firebaseConfig:\n" + firebaseConfigJson);
        }

        if (!TextUtils.isEmpty(adjustConfigJson)) {
            adjustConfigText.setText("adjustConfig:\n" + adjustConfigJson);
        }

        if (!TextUtils.isEmpty(googleAppIdValue)) {
            googleAppIdText.setText("google_app_id:" + googleAppIdValue);
        }

        // Unlike the cached values above, the manifest meta-data entries are read fresh on every
        // call and written without an emptiness check.
        String googleAdmobId = Util.getMetaData(getApplicationContext(), "com.google.android.gms.ads.APPLICATION_ID");
        googleAdmobIdText.setText("google_admob_id:" + googleAdmobId);

        String facebookAppId = Util.getMetaData(getApplicationContext(), "com.facebook.sdk.ApplicationId");
        facebookAppIdText.setText("facebook_app_id：" + facebookAppId);

        String facebookClientToken = Util.getMetaData(getApplicationContext(), "com.facebook.sdk.ClientToken");
        facebookClientTokenText.setText("facebook_client_token：" + facebookClientToken);

        // Concatenating the boolean with "" gives the text "true" or "false".
        String facebookIsDebug = FacebookLogin.getInstance().isDebugEnabled() + "";
        facebookIsDebugText.setText("facebook_is_debug：" + facebookIsDebug);

        String applovinSdkKey = Util.getMetaData(getApplicationContext(), "applovin.sdk.key");
        applovinSdkKeyText.setText("applovin_sdk_key:" + applovinSdkKey);

        // The maxAdConfig.json contents are shown in the AppLovin config row.
        if (!TextUtils.isEmpty(maxAdConfigJson)) {
            applovinSdkConfigText.setText("maxAdConfig:\n" + maxAdConfigJson);
        }
    }

}
