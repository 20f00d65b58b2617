/*
 * Looks up resources by name at run time through getIdentifier in the app's own package, and reads
 * app metadata from PackageManager. The typed getters all delegate to getResId, which returns 0
 * when nothing matches and -1 only if the lookup throws. getString turns any failure into an empty
 * string.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResUtil {

	public static String getString(Context context, String name) {
		try {
			return context.getResources().getString(getResId(context, "string", name));
		} catch(Exception e) {
			return "";
		}
	}

	public static int getId(Context context, String name){
		return getResId(context, "id", name);
	}

	public static int getLayout(Context context, String name){
		return getResId(context, "layout", name);
	}

	public static int getStyle(Context context, String name){
		return getResId(context, "style", name);
	}

	public static int getDrawable(Context context, String name){
		return getResId(context, "drawable", name);
	}

	public static int getRaw(Context context, String name){
		return getResId(context, "raw", name);
	}

	/**
	 * Replaces ${name} with the app label and ${date} with the current local date in yyyy-MM-dd
	 * form. Example: the template "Welcome to ${name}" with the label Demo gives "Welcome to
	 * Demo". A missing resource gives an empty string.
	 */
	public static String formatStringByAppNameAndDate(Context context, String name){
		String template = getString(context, name);
		String newValue = template.replace("${name}", getAppName(context));
		newValue = newValue.replace("${date}", new SimpleDateFormat("yyyy-MM-dd").format(new Date(java.lang.System.currentTimeMillis())));
		return newValue;
	}

	public static int getResId(Context context,String type, String name) {
		int resid = -1;
		try {
			resid = context.getResources().getIdentifier(name, type,context.getPackageName());
		} catch(Exception e) {}
		return resid;
	}

	/**
	 * Resolves the label through its resource id. Only NameNotFoundException is caught here; any
	 * other exception propagates to the caller.
	 */
	public static String getAppName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionName(Context context){
		String versionName;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch(Exception e) {
			e.printStackTrace();
			versionName = "0.0.0.0";
		}
		return versionName;
	}


	/**
	 * Returns the int versionCode as a decimal string, or "0" if the lookup fails.
	 */
	public static String getVersionCode(Context context){
		String versionCode;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = Integer.toString(packageInfo.versionCode);
		} catch(Exception e) {
			e.printStackTrace();
			versionCode = "0";
		}
		return versionCode;
	}
}
