package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import sdk.user.UserPrefs;

public class DeviceUtil {

    public static String getMachineImei1(Context context) {
        return getImei(context, 0);
    }

    public static String getMachineImei2(Context context) {
        return getImei(context, 1);
    }

    // Needs the phone-state permission; without it (or on newer Android) there is no IMEI: "".
    private static String getImei(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26. Older releases use getDeviceId(slot), which takes a slot
            // from API 23.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(slot) : tm.getDeviceId(slot);
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Google advertising id: Google Play services are not in this build, so there is none ("");
     * never blocks.
     */
    public static String getGaid(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        // Can be null. getOldAndroidUniqueID treats null or empty as no id.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Device id of this install: a UUID made once and kept in the SDK prefs; never null.
     */
    public static String getAndroidUniqueID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(UserPrefs.SP7477SDK, Context.MODE_PRIVATE);
        // Stored under device_id_uuid in the shared SDK prefs. Clearing app data produces a new
        // id.
        String id = sp.getString("device_id_uuid", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply() saves in the background, and later calls in this process already see the id.
            sp.edit().putString("device_id_uuid", id).apply();
        }
        return id;
    }

    /**
     * The older device id, derived from ANDROID_ID ("" when there is none).
     */
    public static String getOldAndroidUniqueID(Context context) {
        String androidId = getAndroidId(context);
        // nameUUIDFromBytes builds a version 3 UUID, so the same ANDROID_ID always maps to the
        // same id.
        return TextUtils.isEmpty(androidId) ? "" : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }
}
