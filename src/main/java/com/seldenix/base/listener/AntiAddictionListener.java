package com.seldenix.base.listener;

/**
 * Callbacks for an anti-addiction check; userStatus takes the UserStatus constants.
 */
public interface AntiAddictionListener{
	void onSuccess(int userStatus,int hours,String data);
	void onFailed(String code,String msg);
}
