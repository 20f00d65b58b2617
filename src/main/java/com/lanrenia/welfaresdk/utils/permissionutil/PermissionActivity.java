/*
 * request stores the callback and flag in static fields and starts this activity with the
 * permission array. onCreate asks the system for those permissions. onRequestPermissionsResult
 * sorts the answers, clears the stored callback, finishes the activity and reports exactly one
 * outcome. Because the state lives in statics, a second request made before the first answer
 * arrives replaces the stored callback.
 */
package com.lanrenia.welfaresdk.utils.permissionutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible activity that asks for the permissions and reports to the callback, then finishes.
 */
public class PermissionActivity extends Activity {
    public static PermissionCallback callback;
    public static boolean registerSettingEventBus;

    public static void request(Context context, String[] permissions, PermissionCallback callback, boolean isRegisterSettingEventBus) {
        PermissionActivity.callback = callback;
        PermissionActivity.registerSettingEventBus = isRegisterSettingEventBus;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        // NEW_TASK lets a context that is not an activity, such as the application, start this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1);
        } else {
            // Before Android M, permissions are granted at install. An empty result array
            // therefore leaves nothing denied, and the callback hears onPermissionGranted.
            onRequestPermissionsResult(1, permissions, new int[0]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        boolean rational = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // A single denied permission whose rationale the system would show is enough to
                // route the whole denied set to shouldShowRational; e.g. CAMERA denied with
                // rationale plus RECORD_AUDIO denied without it sends both to shouldShowRational.
                rational |= Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(permissions[i]);
            }
        }
        PermissionCallback cb = callback;
        // The callback is cleared before reporting, so a repeated result delivery cannot call the
        // same callback twice.
        callback = null;
        finish();
        if (cb == null) {
            return;
        }
        String[] deniedArray = denied.toArray(new String[0]);
        if (denied.isEmpty()) {
            cb.onPermissionGranted();
        } else if (rational) {
            cb.shouldShowRational(deniedArray, registerSettingEventBus);
        } else {
            cb.onPermissonReject(deniedArray);
        }
    }
}
