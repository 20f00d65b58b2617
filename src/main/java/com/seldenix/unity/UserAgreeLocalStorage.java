/*
 * Stores and reads the user-agreement flag as a boolean in LocalStorage under one fixed key.
 */
package com.seldenix.unity;

import android.app.Activity;

class UserAgreeLocalStorage 
{
	static private String userAgreedKey = "userAgreedKey";
	
	public static boolean userAgreed(final Activity activity) 
	{
		return com.seldenix.base.utils.LocalStorage.getBoolean(activity, userAgreedKey);
	}
	
	public static void setUserAgreed(final Activity activity, boolean agreed) 
	{
		com.seldenix.base.utils.LocalStorage.put(activity, userAgreedKey, agreed);
	}
}
