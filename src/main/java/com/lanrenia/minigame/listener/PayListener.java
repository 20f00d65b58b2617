package com.lanrenia.minigame.listener;

/**
 * Successful payment delivers the paid amount, its currency, the SDK order id and the Google order id.
 */
public interface PayListener {
    void onSuccess(String payMoney, String moneyType, String orderId, String googleOrderId);

    void onFailed(String msg);
}
