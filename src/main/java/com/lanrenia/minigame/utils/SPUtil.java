package com.lanrenia.minigame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the minigame module (one prefs file for save and get).
 */
public class SPUtil {
    public static final String FILE_NAME = "minigame_sp";

    public static void save(Context context, String key, String value) {
        // apply() writes to disk in the background. get sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored value, null when absent.
     */
    public static Object get(Context context, String key) {
        // getAll() keeps each value's stored type, so a key written as a non-String comes back as
        // that type.
        return prefs(context).getAll().get(key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
