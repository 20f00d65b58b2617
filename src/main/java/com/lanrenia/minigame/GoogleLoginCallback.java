/*
 * Callback for a Google login; success lists email before nickname.
 */
package com.lanrenia.minigame;

public interface GoogleLoginCallback {
    void onSuccess(String token, String uid, String email, String nickname);

    void onFailed(String msg);
}
