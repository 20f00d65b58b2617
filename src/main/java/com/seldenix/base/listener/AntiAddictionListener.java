/*
 * Receives an anti-addiction result as user status and age, or failure details.
 */
package com.seldenix.base.listener;

public interface AntiAddictionListener{
	void onSuccess(int userStatus,int age,String data);
	void onFailed(String message, String rawData);
}
