/*
 * Reads and writes login state in one private SharedPreferences file named by SP7477SDK. Each
 * setter opens the file through SdkContext's context and commits with apply, so the in-memory
 * value is visible at once while the disk write happens later. saveLogin and clearLoginData are
 * the paired entry points. The first stores the account fields, sets AUTO_LOGIN and marks
 * LoginManager logged in; the second removes those fields and turns both flags off.
 */
package sdk.user;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.SdkContext;

import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

/**
 * 登录相关的sharePref操作的helper类
 */
public class UserPrefs {

    public static final String SP7477SDK = "7477SDK";

    public static void saveInt(String key, int value) {
        final SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultInt) {
        SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        if (sp == null) {
            return defaultInt;
        }
        return sp.getInt(key, defaultInt);
    }

    public static void saveBoolean(String key, boolean value) {
        final SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    public static void saveString(String key, String value) {
        final SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * A missing key comes back as the empty string, which showLoginDialog treats as no saved
     * token.
     */
    public static String getString(String key) {
        SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        if (sp == null) {
            return "";
        }
        return sp.getString(key, "");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        if (sp == null) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        SharedPreferences sp = SdkContext.getInstance().context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        if (sp == null) {
            return defaultBoolean;
        }
        return sp.getBoolean(key, defaultBoolean);
    }

    /**
     * Also caches the bean in SdkContext. Each field is a separate edit and apply, so they land
     * one at a time. loginBean.member is dereferenced and so must be non-null.
     */
    public static void saveLogin(MyLoginBean loginBean) {
        SdkContext.getInstance().loginBean = loginBean;
        saveString("token", loginBean.auth_token);
        saveInt("uid", loginBean.member.uid);
        saveString("USER_NAME", loginBean.member.username);
        saveString("nickname", loginBean.member.nickname);
        saveInt("is_tourist", loginBean.member.is_tourist);
        saveString("email", loginBean.member.email);
        saveInt("pwd_status", loginBean.member.pwd_status);
        saveInt("user_icon", loginBean.member.icon);
        saveBoolean("google_bind", loginBean.member.google_bind);
        saveBoolean("facebook_bind", loginBean.member.facebook_bind);
        saveBoolean("AUTO_LOGIN", true);
        LoginManager.getInstance().loggedIn = true;
    }

    /**
     * The removals use the given context, but the AUTO_LOGIN write uses SdkContext's context; both
     * target the same file name. AUTO_LOGIN is written as false rather than removed.
     */
    public static void clearLoginData(Context context) {
        SdkContext.getInstance().loginBean = null;
        removeKeys(context, "token");
        removeKeys(context, "uid");
        removeKeys(context, "USER_NAME");
        removeKeys(context, "nickname");
        removeKeys(context, "is_tourist");
        removeKeys(context, "email");
        removeKeys(context, "user_icon");
        removeKeys(context, "pwd_status");
        removeKeys(context, "google_bind");
        removeKeys(context, "facebook_bind");
        saveBoolean("AUTO_LOGIN", false);
        LoginManager.getInstance().loggedIn = false;
    }

    /**
     * Batches all removals into one editor and a single apply; with no keys it applies an empty
     * edit.
     */
    public static void removeKeys(Context context, String... keys){
        final SharedPreferences sp = context.getSharedPreferences(SP7477SDK, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
