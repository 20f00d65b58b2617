/*
 * Holds the mutable server address and language used to build request addresses; refreshRoute lets
 * a stored other_route replace every base address at once.
 */
package account.api;

import android.text.TextUtils;

import sdk.user.UserPrefs;

public class ApiConfig {
    public static String baseUrl = "http://api.sdkservice.example/";
    public static String defaultBaseUrl = "http://api.sdkservice.example/";
    public static String language = "en";
    public static String activeBaseUrl =  baseUrl;

    // 有 other_route 时，用它替换所有地址
    public static void refreshRoute(){
        // An empty or absent other_route changes nothing. ApiEndpoints.apiUrl is not rebuilt here;
        // refreshUrls must run afterwards.
        if (!TextUtils.isEmpty(UserPrefs.getStringOrDefault("other_route", ""))) {
            defaultBaseUrl = UserPrefs.getStringOrDefault("other_route", "");
            String route = UserPrefs.getStringOrDefault("other_route", "");
            baseUrl = route;
            activeBaseUrl = route;
            ApiEndpoints.apiBase = route;
        }
    }
}
