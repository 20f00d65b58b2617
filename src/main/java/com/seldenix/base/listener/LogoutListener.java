/*
 * Logout callbacks: a no-argument setLogout, success with data, and failure with details.
 */
package com.seldenix.base.listener;

public interface LogoutListener{
	void setLogout();
	void onSuccess(String data);
	void onFailed(String message, String rawData);
}
