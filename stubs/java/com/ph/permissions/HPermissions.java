// Stand-in for an XXPermissions-like permission library (com.ph.permissions, not served). request asks the
// user nothing: it reads the state the device gives for each permission (install-packages and overlay by
// their own settings), then calls onGranted with the granted ones (when any, or when none was asked) and
// onDenied with the denied ones; never is false, as nobody was asked. Each request prints an "[HPermissions] ..." line.
package com.ph.permissions;

import android.Manifest;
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

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (isGranted(permission) ? granted : denied).add(permission);
        }
        System.out.println("[HPermissions] request " + permissions + " granted=" + granted + " denied=" + denied);
        if (!granted.isEmpty() || denied.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, false);
        }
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
