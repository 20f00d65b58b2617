package com.lanrenia.minigame.listener;

/**
 * Interstitial ad events: shown, clicked, closed, or failed with a message.
 */
public interface InterstitialAdListener {
    void onClose();

    void onFail(String msg);

    void onShow();

    void onClick();
}
