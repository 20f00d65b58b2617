/*
 * Returns all server ids in one string on success, or failure details.
 */
package com.seldenix.base.listener;

public interface RequestServersListener{
	void onSuccess(String serverIds,String data);
	void onFailed(String message, String rawData);
}
