/*
 * Login callbacks: the agreement choice, a UserInfo on success, cancellation, or failure details.
 */
package com.seldenix.base.listener;

import com.seldenix.base.UserInfo;

public interface LoginListener{
	void onAgree(boolean agree);
	void onSuccess(UserInfo data);
	void onCancel();
	void onFailed(String message, String rawData);
}
