/*
 * Turns a successful Google sign-in into a server login request under the "google" label. It hands
 * a GoogleServerLoginCallback this adapter, so the server reply can reach the helper, activity and
 * listener captured when bindGoogle ran.
 */
package app.account;

import android.app.Activity;

import com.lanrenia.minigame.GoogleLoginCallback;

import account.api.UserApi;

public class GoogleLoginAdapter implements GoogleLoginCallback {
    public final AccountHelper accountHelper;
    public final AccountHelper.UpgradeListener upgradeListener;
    public final Activity activity;

    /**
     * Fields are final and set once, and bindGoogle builds a new adapter per call, so each sign-in
     * attempt keeps its own activity and listener.
     */
    public GoogleLoginAdapter(AccountHelper accountHelper, Activity activity, AccountHelper.UpgradeListener upgradeListener) {
        this.accountHelper = accountHelper;
        this.activity = activity;
        this.upgradeListener = upgradeListener;
    }

    /**
     * The ID token is sent in the token position of loginWithThirdParty; email and name are passed
     * in that order.
     */
    @Override
    public void onSuccess(String idToken, String userId, String email, String name) {
        // 调用服务端接口登录
        UserApi.getInstance().loginWithThirdParty(
                "google",
                userId,
                idToken,
                email,
                name,
                new GoogleServerLoginCallback(this)
        );
    }

    /**
     * A sign-in failure shows the SDK's message and never contacts the server or the listener.
     */
    @Override
    public void onFailed(String result) {
        accountHelper.showToast(result);
    }
}
