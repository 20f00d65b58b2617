/*
 * Stores booleans and strings in a private SharedPreferences file named after the package, always
 * reached through the application context. Writes commit synchronously. Reads fall back to false
 * or an empty string when the key is absent.
 */
package com.seldenix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {
	
	public LocalStorage(){
	}
	
	public static void put(Context context,String key, boolean value){
		SharedPreferences shareData = getShare(context);
		if(shareData!=null){
			SharedPreferences.Editor edit = shareData.edit();
			if(edit!=null){
				edit.putBoolean(makeKey(key), value);
				// commit() writes to disk before returning, so it blocks the calling thread, and a
				// later get sees the new value.
				edit.commit();
			}
		}
	}
	
	public static void put(Context context,String key, String value){
		SharedPreferences shareData = getShare(context);
		if(shareData!=null){
			SharedPreferences.Editor edit = shareData.edit();
			if(edit!=null){
				edit.putString(makeKey(key), value);
				edit.commit();
			}
		}
	}

	public static boolean getBoolean(Context context,String key){
		boolean value = false;
		SharedPreferences shareData = getShare(context);
		if(shareData!=null){
			value = shareData.getBoolean(makeKey(key),false);
		}
		return value;
	}
	
	public static String getString(Context context,String key){
		String value = "";
		SharedPreferences shareData = getShare(context);
		if(shareData!=null){
			value = shareData.getString(makeKey(key),"");
		}
		return value;
	}
	
	private static SharedPreferences getShare(Context context){
		// Because the application context is used, every Activity and Service shares the same
		// file.
		Context appContext = context.getApplicationContext();
		return appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
	}
	
	private static String makeKey(String key){
		return key;
	}
	
}
