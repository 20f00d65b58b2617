/*
 * Reports initialization success with data, or failure with a message and the raw payload.
 */
package com.seldenix.base.listener;

public interface InitListener{
    void onSuccess(String data);
    void onFailed(String message, String rawData);
}
