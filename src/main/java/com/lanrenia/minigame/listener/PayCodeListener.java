package com.lanrenia.minigame.listener;

/**
 * Single callback that carries the order id and the billing response code of a purchase update.
 */
public interface PayCodeListener {
    void onCallBack(String orderId, int responseCode);
}
