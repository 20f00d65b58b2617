/*
 * Holds process-wide SDK state in one lazily built instance: the application context, screen size,
 * login data, pay listener, user level and switch config. init must run with a non-null context
 * before getSimOperatorName can read the SIM. setUserLevel normalizes values that other classes
 * parse as integers.
 */
package app.account;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanrenia.minigame.listener.PayListener;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

import sdk.user.switches.SwitchConfig;

public class SdkContext {

    public String userLevel;
    public MyLoginBean loginBean;
    public PayListener payListener;

    public Context context = null;
    public SwitchConfig config;
    public String screenSize = "";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    public static volatile SdkContext instance;

    public void init(Context context) {
        if (context != null) {
            this.context = context;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            //屏幕的高
            int height = displayMetrics.heightPixels;
            //屏幕的宽
            int width = displayMetrics.widthPixels;
            // Width comes first, so a 1080 by 1920 display gives "1080*1920".
            screenSize = width + "*" + height;
        }
    }

    public static SdkContext getInstance() {
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    public void updateRoleInfo(GameRoleInfo roleInfo) {
    }

    public SwitchConfig getConfig() {
        // The config is built on first use, so getConfig never returns null.
        if (config == null) {
            config = new SwitchConfig("");
        }
        return config;
    }

    public void setUserLevel(String userLevel) {
        //处理后台返回的null
        if (TextUtils.isEmpty(userLevel) || userLevel.equals("null")) {
            this.userLevel = "0";
        } else {
            this.userLevel = userLevel;
        }

    }

    //获取运营商信息
    public String getSimOperatorName() {
        String providerName = "未知";
        if (context == null) {
            return providerName;
        }
        // Below API 23 the SIM is not queried, and the fallback name is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Object systemService = this.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (systemService instanceof TelephonyManager) {
                String operatorName = ((TelephonyManager) systemService).getSimOperatorName();
                if (!TextUtils.isEmpty(operatorName)) {
                    providerName = operatorName;
                }
            }
        }
        return providerName;

    }
}
