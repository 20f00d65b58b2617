// Stand-in for an XXPermissions-like permission library (com.ph.permissions, not served). request asks the user,
// in a plain AlertDialog (Allow = BUTTON_POSITIVE, Deny = BUTTON_NEGATIVE or cancel), for the permissions that the
// device does not grant yet (install-packages and overlay by their own settings), and keeps the answer in the
// device's state. Then it calls exactly one callback: onGranted when all are granted, or some are (all false);
// onDenied when none is; never is false, as "don't ask again" is not offered. Each request prints an
// "[HPermissions] ..." line.
package com.ph.permissions;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private HPermissions(Context context) {
        this.context = context;
    }

    public static HPermissions with(Context context) {
        return new HPermissions(context);
    }

    public HPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public HPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(final OnPermissionCallback callback) {
        final List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) ask.add(permission);
        }
        if (ask.isEmpty()) {
            answer(callback);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Permission request")
                .setMessage("Allow " + ask + "?")
                .setPositiveButton("Allow", (d, w) -> remember(ask, true, callback))
                .setNegativeButton("Deny", (d, w) -> remember(ask, false, callback))
                .setOnCancelListener(d -> remember(ask, false, callback))
                .show();
    }

    private void answer(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(permission) ? granted : denied).add(permission);
        }
        System.out.println("[HPermissions] request " + permissions + " granted=" + granted + " denied=" + denied);
        if (!granted.isEmpty() || denied.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        } else {
            callback.onDenied(denied, false);
        }
    }

    /** Keeps the user's answer where the device keeps it; the device here is Robolectric's, whose shadows hold it. */
    private void remember(List<String> asked, boolean allow, OnPermissionCallback callback) {
        try {
            Class<?> shadows = Class.forName("org.robolectric.Shadows");
            for (String permission : asked) {
                if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                    Object pm = shadows.getMethod("shadowOf", PackageManager.class).invoke(null, context.getPackageManager());
                    pm.getClass().getMethod("setCanRequestPackageInstalls", boolean.class).invoke(pm, allow);
                } else if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                    Class.forName("org.robolectric.shadows.ShadowSettings").getMethod("setCanDrawOverlays", boolean.class).invoke(null, allow);
                } else {
                    Object app = shadows.getMethod("shadowOf", Application.class).invoke(null, context.getApplicationContext());
                    app.getClass().getMethod(allow ? "grantPermissions" : "denyPermissions", String[].class)
                            .invoke(app, (Object) new String[]{permission});
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no device state to keep the permission answer in", e);
        }
        answer(callback);
    }

    private boolean isGranted(String permission) {
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
