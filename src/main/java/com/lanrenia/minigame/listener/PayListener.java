package com.lanrenia.minigame.listener;

/**
 * Successful payment delivers the order, product, purchase token and signature.
 */
public interface PayListener {
    void onSuccess(String orderId, String productId, String purchaseToken, String signature);

    void onFailed(String msg);
}
