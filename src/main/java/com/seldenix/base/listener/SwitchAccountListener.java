/*
 * Extends LoginListener and redeclares its cancel, success and failure methods with the same
 * signatures.
 */
package com.seldenix.base.listener;

import com.seldenix.base.UserInfo;

public interface SwitchAccountListener extends LoginListener {
    void onCancel();
    void onSuccess(UserInfo data);
    void onFailed(String message, String rawData);
}
