package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Reads the locale from the resources' current configuration, so it can differ from
 * Locale.getDefault().
 */
public class LanguageUtil {

    /**
     * The device's first locale.
     */
    public static Locale getSystemLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 the configuration holds a locale list; index 0 is the user's first choice.
        // Older versions only have the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    /**
     * The bare ISO language of the device locale, e.g. "ko" or "zh".
     */
    public static String getSystemLanguage(Context context) {
        return getSystemLocale(context).getLanguage();
    }
}
