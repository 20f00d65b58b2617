package com.lanrenia.minigame.listener;

/**
 * Single callback that carries a payment result message and a status code.
 */
public interface PayCodeListener {
    void onCallBack(String msg, int code);
}
