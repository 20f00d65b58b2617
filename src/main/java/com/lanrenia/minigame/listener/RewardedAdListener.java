package com.lanrenia.minigame.listener;

/**
 * Rewarded ad events; onReward marks the reward earned, apart from close.
 */
public interface RewardedAdListener {
    void onClose();

    void onFail(String msg);

    void onShow();

    void onClick();

    void onReward();
}
