/*
 * Notified when exit goes ahead, or with a message and raw data on failure.
 */
package com.seldenix.base.listener;

public interface ExitListener{
	void onExit();
	void onFailed(String message, String rawData);
}
