/*
 * Loads and caches the app configuration JSON. On the first getCfg call it takes a file-name
 * prefix from the buildinKey string resource. It then loads "<prefix>fy_base_app.cfg" and
 * "<prefix>fy_xsdk_app.cfg" through AssetLoader. Each of eight known keys is filled in the xsdk
 * config from the base config where needed, and the result is kept in the static cfg. Later calls
 * return that same object. A failed load or JSON error ends the process with System.exit(1). The
 * public static strings are the key names.
 */
package com.seldenix.base;

import android.content.Context;

import com.seldenix.base.utils.AssetLoader;
import com.seldenix.base.utils.LogUtil;

import org.json.JSONObject;

public class AppCfg {
    public static String buglyId = "buglyId";
    public static String isDebug = "isDebug";
    public static String getHighPermission = "getHighPermission";
    public static String skipAlertWndPermission = "skipAlertWndPermission";
    public static String channelId = "channelId";
    public static String showUserAgree = "showUserAgree";
    public static String userAgreeContent = "userAgreeContent";
    public static String cdn_append_plat = "cdn_append_plat";

    private static JSONObject cfg = null;

    public static JSONObject getCfg(Context context) {
        if (cfg == null) {
            // If buildinKey is not defined, getIdentifier returns 0 and getString(0) throws
            // Resources.NotFoundException.
            int id = context.getResources().getIdentifier("buildinKey", "string", context.getPackageName());
            String key = context.getResources().getString(id);
            // An unreplaced "${...}" placeholder means no prefix. For example, key "abc" gives
            // "abcfy_base_app.cfg", while a placeholder gives "fy_base_app.cfg".
            if (key.startsWith("${"))
                key = "";

            String baseCfgName = key + "fy_base_app.cfg";
            JSONObject baseCfg = AssetLoader.load(context, baseCfgName);
            if (baseCfg == null) {
                LogUtil.e("load base app cfg failed! " + baseCfgName);
                System.exit(1);
            }

            String cfgName = key + "fy_xsdk_app.cfg";
            cfg = AssetLoader.load(context, cfgName);
            if (cfg == null) {
                LogUtil.e("load xsdk app cfg failed! " + cfgName);
                System.exit(1);
            }

            try {
                // key/type pairs filled from the base config when missing
                String[] checkArray = {buglyId, "string", isDebug, "boolean", getHighPermission, "boolean", skipAlertWndPermission, "boolean", channelId, "string", showUserAgree, "boolean", userAgreeContent, "string", cdn_append_plat,"boolean"};
                // The array holds 16 entries, so the loop runs 8 times. At i=0 it reads
                // buglyId/"string"; at i=7 it reads cdn_append_plat/"boolean".
                for (int i = 0; i < checkArray.length / 2; i++) {
                    String checkKey = checkArray[i * 2];
                    String checkType = checkArray[i * 2 + 1];

                    if (checkType.equals("string")) {
                        // The base value is used only when the xsdk config has no value for the
                        // key. If the result is still a "${...}" placeholder, it is replaced by
                        // "". For example, a missing channelId with base "${CHANNEL}" ends up "".
                        cfg.put(checkKey, cfg.optString(checkKey, baseCfg.optString(checkKey)));
                        if (cfg.optString(checkKey).startsWith("${"))
                            cfg.put(checkKey, "");
                    } else if (checkType.equals("boolean")) {
                        // Values are coerced to booleans, including the strings "true" and
                        // "false". A key absent from both files becomes false.
                        cfg.put(checkKey, cfg.optBoolean(checkKey, baseCfg.optBoolean(checkKey)));
                    }
                }

                LogUtil.v("app cfg: " + cfg.toString());
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }
        }

        return cfg;
    }
}
