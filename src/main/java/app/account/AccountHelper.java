/*
 * Links a Google or Facebook sign-in to the current account through the server, then records the
 * result. bindGoogle and bindFacebook start the provider's sign-in with an adapter that keeps this
 * helper, the activity and the listener. The adapter sends the provider's credentials to UserApi,
 * and the server callback ends in finishLogin on success or in showToast on failure. getInstance
 * creates one shared helper lazily.
 */
package app.account;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.lantero.facebook.login.FacebookLogin;
import com.lantero.google.login.GoogleLoginSDK;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import sdk.resources.ResourceIds;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;

public class AccountHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed helper
     * to other threads.
     */
    public static volatile AccountHelper instance;

    public static AccountHelper getInstance() {
        if (instance == null) {
            synchronized (AccountHelper.class) {
                if (instance == null) {
                    instance = new AccountHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Static entry that both server callbacks use to reach finishLogin with the fields their
     * adapter captured.
     */
    public static void finishLoginFor(AccountHelper accountHelper, Activity activity, String thirdLabel, MyLoginBean loginBean, UpgradeListener upgradeListener) {
        accountHelper.finishLogin(activity, thirdLabel, loginBean, upgradeListener);
    }


    public static interface UpgradeListener {
        public void onSuccess();
    }

    /**
     * 使用主动绑定谷歌账号方式
     */

    public void bindGoogle(final Activity activity, final UpgradeListener upgradeListener) {
        Log.d("AccountHelper", "bindGoogle() called with: activity = [" + activity + "], bindUpgradeListener = [" + upgradeListener + "]");

        // 启动谷歌登录
        GoogleLoginSDK.getInstance().login(activity, new GoogleLoginAdapter(this, activity, upgradeListener));
    }

    public void bindFacebook(final Activity activity, final UpgradeListener upgradeListener) {
        Log.d("AccountHelper", "bindFacebook() called with: activity = [" + activity + "], bindUpgradeListener = [" + upgradeListener + "]");
        // 启动Facebook登录
        FacebookLogin.getInstance().login(activity, new FacebookLoginAdapter(this, activity, upgradeListener));
    }

    /**
     * The server's login data is saved before the listener runs, so a listener that reads
     * UserPrefs sees the new login. A null listener is skipped, and boards are closed and the
     * toast shown only after that.
     */
    public final void finishLogin(Activity activity, String thirdLabel, MyLoginBean loginBean, UpgradeListener upgradeListener) {
        UserPrefs.saveLogin(loginBean);
        UserPrefs.saveInt("is_tourist", -1);
        if (upgradeListener != null) {
            upgradeListener.onSuccess();
        }
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        // The label is the provider name passed by the callback; for example, "google" gives
        // "google " followed by the localized success string, which is read from the passed
        // activity's resources.
        String toastText = thirdLabel
                + " " + activity.getResources().getString(ResourceIds.stringId("overseagame_other_upgradle_bind_succeeded_toast"));
        showToast(toastText);
    }

    public void showToast(String toastText) {
        // Posts to the UI thread so the server callbacks can call this from any thread; it uses
        // LoginManager's activity, not the caller's.
        LoginManager.getInstance().activity.runOnUiThread(() -> Toast.makeText(LoginManager.getInstance().activity,
                toastText, Toast.LENGTH_SHORT).show());
    }

}
