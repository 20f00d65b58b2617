package app.account;

import android.app.Activity;

import com.lanrenia.minigame.FacebookLoginCallback;

import account.api.UserApi;

/**
 * Passes a Facebook sign-in result on to the server login as provider "facebook".
 */
public class FacebookLoginAdapter implements FacebookLoginCallback {
    public final AccountHelper accountHelper;
    public final Activity activity;
    public final AccountHelper.UpgradeListener upgradeListener;

    public FacebookLoginAdapter(AccountHelper accountHelper, Activity activity, AccountHelper.UpgradeListener upgradeListener) {
        this.accountHelper = accountHelper;
        this.activity = activity;
        this.upgradeListener = upgradeListener;
    }

    /**
     * Facebook gives the name before the email, but the server call takes the email before the
     * name, so they are swapped on purpose.
     */
    @Override
    public void onSuccess(String accessToken, String userId, String name, String email) {
        // 调用服务端接口登录
        UserApi.getInstance().loginWithThirdParty(
                "facebook",
                userId,
                accessToken,
                email,
                name,
                new FacebookServerLoginCallback(this)
        );
    }

    @Override
    public void onFailed(String result) {
        // The failure text is shown as it is.
        accountHelper.showToast(result);
    }
}
