/*
 * Callback for a Facebook login: success gets token, uid, nickname, then email.
 */
package com.lanrenia.minigame;

public interface FacebookLoginCallback {
    void onSuccess(String token, String uid, String nickname, String email);

    void onFailed(String msg);
}
