/*
 * Device helpers: immersive full-screen mode for an Activity, the default locale's language and
 * country, and opening a URL through an ACTION_VIEW intent. getLanguage narrows Chinese to
 * simplified or traditional; any other language comes back as its lowercase code.
 */
package com.seldenix.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

public class System {

    public static void hideNavigationBar(Activity activity){
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //将导航栏设为隐藏
                | View.SYSTEM_UI_FLAG_FULLSCREEN //全屏展示，隐藏状态栏
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE //保持布局稳定
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION //布局延伸到导航栏区域
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN //全屏展示
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY //滑动手势不会导致退出全屏
                ;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * Example: the tag zh-Hant-TW gives zh-hant. Plain zh_CN gives zh-hans by country, while zh_TW
     * or zh_HK without a script gives zh-hant. Any exception yields an empty string.
     */
    public static String getLanguage(){
        String defLanguage = "";
        try{
            Locale defLocale = Locale.getDefault();
            defLanguage = defLocale.getLanguage().toLowerCase();
            if(defLanguage.equals("zh")){
                String lang = defLocale.toLanguageTag().toLowerCase();
                if(lang.contains("zh-hans")){
                    defLanguage = "zh-hans";
                }else if(lang.contains("zh-hant")){
                    defLanguage = "zh-hant";
                }else{
                    if(defLocale.getCountry().equals("CN")){
                        defLanguage = "zh-hans";
                    }else{
                        defLanguage = "zh-hant";
                    }
                }
            }
        }catch(Exception e){
            defLanguage = "";
        }
        return defLanguage;
    }

    public static String getCountry(){
        String country = "";
        try{
            country = Locale.getDefault().getCountry();
        }catch(Exception e){}
        return country;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK opens the viewer in its own task. If no app handles the URI,
     * startActivity throws ActivityNotFoundException to the caller.
     */
    public static void openUrl(Activity activity, String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
