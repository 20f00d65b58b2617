/*
 * Reports an account-binding outcome with its bind type, or failure details.
 */
package com.seldenix.base.listener;

public interface BindAccountListener{
	void onSuccess(String bindType, String data);
	void onFailed(String message, String rawData);
}
