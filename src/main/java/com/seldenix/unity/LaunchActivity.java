/*
 * Startup activity that leads into MainActivity. After the splash ends in onSplashStop, it shows
 * the privacy agreement and then may request the permissions declared in the manifest. Finally it
 * starts MainActivity and finishes itself. Refusing the agreement ends the process. Reading the
 * manifest also tells DownLoader whether apk installs are possible.
 */
package com.seldenix.unity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ph.permissions.HPermissions;
import com.ph.permissions.OnPermissionCallback;
import com.seldenix.XSdkLaunchActivity;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LaunchActivity extends XSdkLaunchActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d("LaunchActivity::onCreate!");
        super.onCreate(savedInstanceState);

        // If MainActivity already holds an instance, this launch closes at once instead of
        // starting a second MainActivity.
        if (MainActivity.mActivity != null) {
            LogUtil.d("LaunchActivity::onCreate exist!");
            this.finish();
            return;
        }

        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // Logs memory in megabytes, so 3221225472 bytes becomes 3072M; any failure here is
            // ignored because the values only feed the log.
            LogUtil.d("availMem: " + memoryInfo.availMem / 1024 / 1024 + "M, totalMem:" + memoryInfo.totalMem / 1024 / 1024 + "M");
        } catch (Exception e) {
        }
    }

    @Override
    public void onSplashStop() {
        AgreeDialog.showDialog(this, new AgreeDialog.AgreeListener() {
            @Override
            public void onAgree(boolean agree) {
                if (agree) {
                    getPermission();
                } else {
                    finish();
                    // Declining ends the whole process, not just this activity.
                    System.exit(0);
                }
            }
        });
    }

    private void getPermission() {
        boolean getHighPermission = AppCfg.getCfg(this).optBoolean(AppCfg.getHighPermission);
        LogUtil.d("getHighPermission:" + getHighPermission);
        // Called on every path, so DownLoader learns about REQUEST_INSTALL_PACKAGES even when no
        // runtime request is made.
        List<String> permissions = getManifestPermissions();
        ApplicationInfo appInfo = getApplicationInfo();
        // Runtime requests are made only when the app targets API 23 or later and the config
        // enables them; otherwise the game starts at once.
        if (appInfo.targetSdkVersion >= Build.VERSION_CODES.M && getHighPermission) {
            LogUtil.d("permissions.length:" + permissions.size());
            for (String permission : permissions) {
                LogUtil.d("permission:" + permission);
            }

            HPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        // Every outcome (full grant, partial grant, temporary or permanent denial)
                        // starts the game; the outcome only changes the log line.
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                LogUtil.d("获取权限成功");
                                onPermissionSuccess();
                            } else {
                                LogUtil.d("获取部分权限成功，但部分权限未正常授予");
                                onPermissionSuccess();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                LogUtil.d("被永久拒绝授权");
                                onPermissionSuccess();
                            } else {
                                LogUtil.d("获取权限失败");
                                onPermissionSuccess();
                            }
                        }
                    });
        } else {
            LogUtil.d("direct permiss success");
            onPermissionSuccess();
        }
    }

    private void onPermissionSuccess() {
        startGameActivity();
    }

    private void startGameActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Hides the navigation bar again each time the window regains focus, for example after
            // a system dialog closes.
            com.seldenix.base.utils.System.hideNavigationBar(this);
        }
    }

    private List<String> getManifestPermissions() {
        List<String> permissions = new ArrayList<String>();
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestPermission : requestedPermissions) {
                    // Re-read for every permission; a SYSTEM_ALERT_WINDOW entry is dropped when
                    // the config asks to skip it.
                    boolean skipAlertWindow = AppCfg.getCfg(this).optBoolean(AppCfg.skipAlertWndPermission);
                    if (skipAlertWindow && requestPermission.contains("SYSTEM_ALERT_WINDOW")) {
                    } else {
                        // Matched by substring, so android.permission.REQUEST_INSTALL_PACKAGES
                        // enables apk downloads in DownLoader.
                        if (requestPermission.contains("REQUEST_INSTALL_PACKAGES"))
                            DownLoader.getInstance().setHasPermission();
                        permissions.add(requestPermission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the returned list is empty.
            e.printStackTrace();
        }
        return permissions;
    }
}
