package com.lanrenia.minigame.listener;

/**
 * Banner ad events: shown, clicked, closed, or failed with a message.
 */
public interface BannerAdListener {
    void onClose();

    void onFail(String msg);

    void onShow();

    void onClick();
}
