package com.seldenix.base.listener;

/**
 * Pay callbacks; every outcome carries sdkOrderId so the order can be matched; success
 * also carries the game's cpOrderId.
 */
public interface PayListener {
    void onSuccess(String sdkOrderId,String cpOrderId,String extra,String rawData);
	void onFailed(String sdkOrderId,String message,String trace,String rawData);
    void onCancel(String sdkOrderId,String rawData);
}
