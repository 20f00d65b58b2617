/*
 * Reports share success with data, or failure with message and raw payload.
 */
package com.seldenix.base.listener;

public interface ShareListener{
	void onSuccess(String data);
	void onFailed(String message, String rawData);
}
