package account.api;

import sdk.runtime.init.Bootstrap;

public class ApiEndpoints {
    static {
        Bootstrap.init();
    }

    //接口的api地址
    public static String apiBase = ApiConfig.activeBaseUrl;
    public static String apiUrl = apiBase + ApiConfig.language + "/v1";// 全局的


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

    public static void refreshUrls(){
        apiBase = ApiConfig.activeBaseUrl;
        apiUrl = apiBase + ApiConfig.language + "/v1";// 全局的
    }

}
