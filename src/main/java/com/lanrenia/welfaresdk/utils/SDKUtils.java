/*
 * Device and app helpers for SDK screens. They hide the navigation bar, read the orientation,
 * detect a navigation bar, read the app's version, and save a snapshot of a view. Saving runs from
 * a View through loadBitmapFromView to the Bitmap overload. That overload asks for storage
 * permissions through PermissionUtil and, once they are granted, hands the image to
 * MediaUtil.addBitmapToAlbum under the given name plus "_7477.jpg". A refusal shows a toast
 * instead.
 */
package com.lanrenia.welfaresdk.utils;

import sdk.boot.Bootstrap;
import app.account.ToastHelper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;

import com.lanrenia.welfaresdk.utils.permissionutil.PermissionCallback;
import com.lanrenia.welfaresdk.utils.permissionutil.PermissionUtil;

import java.lang.reflect.Method;

public class SDKUtils {
    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.run();
    }


    /**
     * 隐藏掉虚拟导航栏
     * */
    public static void hideBottomUIMenu(final Context context, final Window window) {
        // The flags are set here, and each visibility change adds the hide-navigation and
        // immersive-sticky flags back.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Reads the current flags and ORs in the two hide flags, so other flags that are
                // already set survive each reapply.
                int uiOptions = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
        // Applies the flags once now, because the listener fires only on later changes.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Color 0 is fully transparent in ARGB.
        window.setNavigationBarColor(0);
    }



    /**
     * 判断屏幕是否为竖屏
     * */
    public static boolean isScreenOrientationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT;
    }



    /**
     * 是否含有虚拟按键
     */

    public static boolean checkDeviceHasNavigationBar(Context context) {

        //先读取系统配置，再由 qemu.hw.mainkeys 属性覆盖

        boolean haveNav = false;

        Resources rs = context.getResources();

        // getIdentifier returns 0 when the framework has no such resource, which leaves haveNav
        // false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");

        if (id > 0) {

            haveNav = rs.getBoolean(id);

        }

        try {

            // android.os.SystemProperties is hidden from the SDK, so it is reached by reflection.
            // get is static, so the object passed to invoke is ignored. Any failure keeps the
            // framework value.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method m = systemPropertiesClass.getMethod("get", String.class);

            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            // A value of "1" forces false and "0" forces true; any other value, including empty,
            // keeps the framework result.
            if ("1".equals(navBarOverride)) {

                haveNav = false;

            } else if ("0".equals(navBarOverride)) {

                haveNav = true;

            }

        } catch (Exception e) {

        }

        return haveNav;

    }


    /**
     * 获取当前应用程序的版本名
     */
    public static String getAppVersionName(Context ctx) {
        // Returns null if the package lookup throws.
        String versionName = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Logger.e("getAppVersionName Exception" + e);
        }

        return versionName;
    }


    /**
     * 获取当前应用程序的版本号
     */
    public static int getAppVersionCode(Context ctx) {
        // Returns 0 if the lookup throws; the value comes from PackageInfo's int versionCode
        // field.
        int versionCode = 0;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Logger.e("getAppVersionCode Exception" + e);
        }

        return versionCode;
    }


    /**
     * 生成当前view对象的bitmap
     */

    public static Bitmap loadBitmapFromView(View v) {
        try {
            // A view that has not been laid out has zero width or height; createBitmap then
            // throws, and the method returns null.
            int width = v.getWidth();
            int height = v.getHeight();
            // RGB_565 uses 16 bits per pixel and has no alpha channel.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bitmap);
            v.draw(c);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存bitmap
     */
    public static void saveMediaImageForView(final Context context, final Bitmap screenShoot, final String fileName) {

        PermissionUtil.request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Runs only after both storage permissions are granted; a fileName of "shot" is
                // saved as "shot_7477.jpg".
                new MediaUtil().addBitmapToAlbum(context, screenShoot, fileName + "_7477.jpg");
            }

            @Override
            public void onPermissonReject(String[] permissions) {
                // A rejection and the rationale callback both show the same toast and save
                // nothing.
                ToastHelper.showToast("图片保存失败，用户未授权");
            }

            @Override
            public void shouldShowRational(String[] permissions, boolean isRegisterSettingEventBus) {
                ToastHelper.showToast("图片保存失败，用户未授权");
            }
        });
    }


    public static void saveMediaImageForView(final Context context, final View view, final String fileName) {
        // Takes a snapshot of the view first, then goes through the same permission flow as the
        // Bitmap overload.
        Bitmap bitmap = SDKUtils.loadBitmapFromView(view);
        saveMediaImageForView(context, bitmap, fileName);
    }

}
