package com.lanrenia.minigame.listener;

/**
 * Reports whether handling a purchase succeeded or failed with a message.
 */
public interface HandlePurchaseListener {
    void onSuccess();

    void onFailed(String msg);
}
