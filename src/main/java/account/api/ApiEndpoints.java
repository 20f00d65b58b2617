/*
 * Maps request names to the api_key values sent to the shared endpoint, and holds the addresses
 * requests are posted to. Static members initialize once, in textual order, so Bootstrap.init runs
 * before apiBase reads ApiConfig. refreshUrls later rebuilds the endpoint address from ApiConfig.
 */
package account.api;

import sdk.boot.Bootstrap;

public class ApiEndpoints {
    static {
        Bootstrap.init();
    }

    //接口的api地址
    public static String apiBase = ApiConfig.activeBaseUrl;
    public static String apiUrl = apiBase + ApiConfig.language + "/v1";// 全局的


    /**
     * These strings are sent as api_key. The named constants below copy them once, at class
     * initialization, so reassigning an apiKey field later does not change them.
     */
    public static String apiKey1 = "1";
    public static String apiKey2 = "2";
    public static String apiKey3 = "3";
    public static String apiKey4 = "4";
    public static String apiKey5 = "5";
    public static String apiKey6 = "6";
    public static String apiKey7 = "7";
    public static String apiKey8 = "8";
    public static String apiKey10 = "10";
    public static String apiKey11 = "11";
    // 此地址直接作为请求地址，不加 api_key
    public static String appInstalledUrl = "http://cps.sdkservice.example/trigger/app-installed";

    public static String apiKey12 = "12";
    public static String apiKey13 = "13";
    public static String apiKey14 = "14";
    public static String apiKey15 = "15";
    public static String apiKey16 = "16";
    public static String apiKey17 = "17";
    public static String apiKey18 = "18";
    public static String apiKey19 = "19";
    public static String apiKey20 = "20";
    public static String apiKey21 = "21";
    public static String apiKey22 = "22";
    public static String apiKey23 = "23";
    public static String apiKey24 = "24";
    public static String apiKey25 = "25";
    public static String apiKey26 = "26";
    public static String apiKey27 = "27";
    public static String apiKey30 = "30";
    public static String apiKey31 = "31";

    // UserApi 用到的接口名 -> api_key（顺序同 UserApi 的声明顺序）
    public static String SEND_CODE = apiKey1;
    public static String FORGET_EMAIL_CODE = apiKey2;
    public static String LOGIN_TOKEN = apiKey3;
    public static String LOGIN_PASSWORD = apiKey4;
    public static String LOGIN_THIRD_PARTY = apiKey5;
    public static String LOGIN_SOCIAL = apiKey6;
    public static String LOGIN_EMAIL = apiKey7;
    public static String UPDATE_PASSWORD = apiKey8;
    public static String RESET_PASSWORD = apiKey10;
    public static String REGISTER = apiKey11;
    public static String REGISTER_CONFIRM = apiKey12;
    public static String ADJUST_NETWORK_CONF = apiKey13;
    public static String SHARE_INFO = apiKey14;
    public static String REPORT_USER_LEVEL = apiKey15;
    public static String USER_LEVEL = apiKey16;
    public static String BIND_EMAIL = apiKey17;
    public static String CHECK_EMAIL_CODE = apiKey18;
    public static String CHANGE_EMAIL = apiKey19;
    public static String USER_INFO = apiKey20;
    public static String UNBIND_ACCOUNT = apiKey21;
    public static String STRING_RESULT = apiKey22;
    public static String VERIFY_CANCEL_GAME = apiKey23;
    public static String CHANGE_PASSWORD = apiKey24;
    public static String CHECK_USER = apiKey25;
    public static String CREATE_ORDER = apiKey26;
    public static String UPDATE_PAY_STATUS = apiKey27;
    public static String PAY_ORDER = apiKey30;
    public static String NOTIFY_PAYMENT = apiKey31;
    // 安装上报：直接用 appInstalledUrl 做请求地址
    public static String CPS_URL = appInstalledUrl;
    /**
     * Holds the same string as appInstalledUrl, so postJsonWithKey posts to it directly instead of
     * sending it as an api_key.
     */
    public static String LOGIN_DELAYED = appInstalledUrl;

    /**
     * Re-reads ApiConfig.activeBaseUrl and language. Without this call, apiUrl keeps the value
     * computed at class initialization even after ApiConfig.refreshRoute or a language change. It
     * also overwrites any apiBase set elsewhere.
     */
    public static void refreshUrls(){
        apiBase = ApiConfig.activeBaseUrl;
        apiUrl = apiBase + ApiConfig.language + "/v1";// 全局的
    }

}
