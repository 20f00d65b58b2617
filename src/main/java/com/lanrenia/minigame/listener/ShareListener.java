package com.lanrenia.minigame.listener;

/**
 * Reports completion of a share or a failure message.
 */
public interface ShareListener {
    void onComplete();

    void onFailed(String msg);
}
