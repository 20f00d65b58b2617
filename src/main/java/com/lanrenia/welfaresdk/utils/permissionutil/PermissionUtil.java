/*
 * Hands permission requests to PermissionActivity and keeps the most recently requested array in a
 * shared static field. It can also open the system app-details settings screen for this package,
 * so the user can change permissions by hand.
 */
package com.lanrenia.welfaresdk.utils.permissionutil;

import sdk.common.text.StringBuilderHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionUtil {
  public static String TAG = StringBuilderHelper.newBuilder("----")
      .append(PermissionUtil.class.getName()).toString();

  public static String[] permissions;

  public static void request(Context context, String[] permissions,
      PermissionCallback callback) {
    // The array is stored before the request starts, and each call overwrites the one before it.
    PermissionUtil.permissions = permissions;
    PermissionActivity.request(context.getApplicationContext(), permissions,
        callback, false);
  }

  public static void startSettingsActivity(Context context) {
    Uri packageURI = Uri.parse(StringBuilderHelper.newBuilder("package:")
        .append(context.getPackageName()).toString());
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        packageURI);
    // NEW_TASK is needed because the given context may not be an Activity, and starting an
    // activity from a non-Activity context without it throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

}
