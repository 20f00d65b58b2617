// Stand-in for the Facebook SDK (com.facebook.android:facebook-login; its AAR is not usable here).
// logInWithReadPermissions starts the login screen for result: a plain AlertDialog over the activity with one
// EditText (tag "account") for the Facebook account (e-mail or name), OK (BUTTON_POSITIVE) and Cancel. The user
// id and token are derived from what was entered. The answer returns as that activity's result
// (onActivityResult, request code CallbackManagerImpl.LOGIN_REQUEST_CODE); the host hands it to
// CallbackManager.onActivityResult, which calls the FacebookCallback registered here.
package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "access_token";
    private static LoginManager instance;

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_TOKEN)) {
                AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN),
                        data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_ACCOUNT));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    /**
     * The login here is a local dialog, not the Facebook app or web page. The permissions are only
     * shown and carried in the intent, and nothing grants them.
     */
    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        final Intent request = new Intent(ACTION_LOGIN).setPackage(activity.getPackageName())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("login_behavior", loginBehavior.name());
        activity.startActivityForResult(request, CallbackManagerImpl.LOGIN_REQUEST_CODE);
        final EditText input = new EditText(activity);
        input.setTag("account");
        input.setHint("e-mail or name");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(activity)
                .setTitle("Log in with Facebook")
                .setMessage("Facebook account, sharing " + permissions)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String account = input.getText().toString().trim();
                    if (account.isEmpty()) {
                        CallbackManagerImpl.deliverResult(activity, request, Activity.RESULT_CANCELED, null);
                    } else {
                        CallbackManagerImpl.deliverResult(activity, request, Activity.RESULT_OK, loginResult(account));
                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        (d, w) -> CallbackManagerImpl.deliverResult(activity, request, Activity.RESULT_CANCELED, null))
                .setOnCancelListener(d -> CallbackManagerImpl.deliverResult(activity, request, Activity.RESULT_CANCELED, null))
                .show();
    }

    /**
     * Logging out here clears only the current token; the library also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The user id and token are computed from the lower-cased account, so the same account gets
     * the same id every time. The library gets both from Facebook's servers instead.
     */
    private static Intent loginResult(String account) {
        String key = account.toLowerCase(Locale.ROOT);
        String userId = "10" + String.format("%013d", new BigInteger(1, sha256("facebook:" + key)).mod(BigInteger.TEN.pow(13)));
        return new Intent()
                .putExtra(EXTRA_ACCOUNT, account)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_TOKEN, "EAA" + String.format("%064x", new BigInteger(1, sha256("token:" + userId))));
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
