/*
 * Checks whether a package is installed by asking PackageManager for its ApplicationInfo.
 * NameNotFoundException quietly yields false; other exceptions are logged as warnings and also
 * yield false.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageInstalled {

    public static boolean isInstalled(Context context, String packageName){
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
            LogUtil.w("check package " + packageName + " installed exception:"+e.toString());
        }
        return false;
    }
}
