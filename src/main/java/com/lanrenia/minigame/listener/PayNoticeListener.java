package com.lanrenia.minigame.listener;

/**
 * Notice of a successful Google purchase; isCurrentOrder marks the order of the purchase under way.
 */
public interface PayNoticeListener {
    void paySuccess(String orderId, String originalJson, String signature, boolean isCurrentOrder, String purchaseToken);
}
