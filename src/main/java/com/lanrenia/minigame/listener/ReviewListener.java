package com.lanrenia.minigame.listener;

/**
 * Reports completion of a review flow or a failure message.
 */
public interface ReviewListener {
    void onComplete();

    void onFailed(String msg);
}
