/*
 * Callback for a Google review flow: completion or a failure message.
 */
package com.lanrenia.minigame;

public interface GoogleReviewCallback {
    void onComplete();

    void onFailed(String msg);
}
