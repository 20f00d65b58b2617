/*
 * Reports account registration success with data, or failure with message and raw payload.
 */
package com.seldenix.base.listener;

public interface RegAccountListener{
    void onSuccess(String data);
    void onFailed(String message, String rawData);
}
