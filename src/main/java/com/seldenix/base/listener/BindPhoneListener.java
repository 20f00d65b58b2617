/*
 * Reports a phone-binding outcome as an int status, or failure details.
 */
package com.seldenix.base.listener;

public interface BindPhoneListener{
	void onSuccess(int status, String data);
	void onFailed(String message, String rawData);
}
