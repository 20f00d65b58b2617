package com.lanrenia.minigame.listener;

/**
 * Notice of a successful payment; isTEST marks a test purchase.
 */
public interface PayNoticeListener {
    void paySuccess(String orderId, String productId, String purchaseToken, boolean isTEST, String sign);
}
