/*
 * Reports an account deletion's success with data, or failure details.
 */
package com.seldenix.base.listener;

public interface DeleteAccountListener{
    void onSuccess(String data);
    void onFailed(String message, String rawData);
}
