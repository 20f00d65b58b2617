/*
 * Single callback that carries a rewarded-video result as a string.
 */
package com.seldenix.base.listener;

public interface RewardedVideoListener{
    void onResult(String result);
}
