/*
 * Callback for a Facebook share: success carries no data, failure a message.
 */
package com.lanrenia.minigame;

public interface FacebookShareCallback {
    void onSuccess();

    void onFailed(String msg);
}
