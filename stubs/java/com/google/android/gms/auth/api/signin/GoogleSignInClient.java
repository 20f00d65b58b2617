// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; its AAR is not usable here).
// The sign-in screen is a plain AlertDialog over the activity: one EditText (tag "account") for the account
// (an e-mail; a bare name gets "@gmail.com"), OK (BUTTON_POSITIVE) and Cancel. Id, e-mail, display name and
// id token are derived from what was entered. The answer goes back as the result of the sign-in intent the
// activity started (its onActivityResult, with the request code it used); Cancel gives RESULT_CANCELED.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONObject;

public class GoogleSignInClient {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ID = "googleSignInAccount.id";
    static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    static final String EXTRA_EMAIL = "googleSignInAccount.email";
    static final String EXTRA_NAME = "googleSignInAccount.displayName";

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** The intent to start for result; the sign-in dialog opens once it has been started. */
    public Intent getSignInIntent() {
        final Intent intent = new Intent(ACTION_SIGN_IN).setPackage(activity.getPackageName());
        // Unlike Play services, getting the intent alone opens the dialog on a later main-looper
        // turn, whether or not it is started.
        new Handler(Looper.getMainLooper()).post(() -> showDialog(intent));
        return intent;
    }

    private void showDialog(final Intent request) {
        final EditText input = new EditText(activity);
        input.setTag("account");
        input.setHint("name@gmail.com");
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in with Google")
                .setMessage("Google account (e-mail)")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String account = input.getText().toString().trim();
                    if (account.isEmpty()) {
                        deliver(request, Activity.RESULT_CANCELED, null);
                    } else {
                        deliver(request, Activity.RESULT_OK, accountResult(account));
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> deliver(request, Activity.RESULT_CANCELED, null))
                .setOnCancelListener(d -> deliver(request, Activity.RESULT_CANCELED, null))
                .show();
    }

    private Intent accountResult(String account) {
        String email = account.toLowerCase(Locale.ROOT);
        if (!email.contains("@")) email = email + "@gmail.com";
        byte[] h = sha256("google:" + email);
        String id = "1" + String.format("%020d", new BigInteger(1, h).mod(BigInteger.TEN.pow(20)));
        Intent data = new Intent();
        data.putExtra(EXTRA_ID, id);
        data.putExtra(EXTRA_NAME, email.substring(0, email.indexOf('@')));
        if (options.requestEmail) data.putExtra(EXTRA_EMAIL, email);
        if (options.serverClientId != null) {
            try {
                JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com")
                        .put("aud", options.serverClientId).put("sub", id).put("email", email);
                // Two Base64url parts, the claims and then a SHA-256 of id and client id, not a
                // signed three-part JWT.
                int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
                data.putExtra(EXTRA_ID_TOKEN, Base64.encodeToString(claims.toString().getBytes("UTF-8"), flags) + "."
                        + Base64.encodeToString(sha256(id + "|" + options.serverClientId), flags));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /**
     * Hands the result to the activity as the platform does for an intent started for result (the
     * activity's onActivityResult with its request code). The platform here is Robolectric's, which
     * keeps the started intent and its request code.
     */
    private void deliver(Intent request, int resultCode, Intent data) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, activity);
            shadow.getClass().getMethod("receiveResult", Intent.class, int.class, Intent.class)
                    .invoke(shadow, request, resultCode, data);
        } catch (Exception e) {
            Log.e("GoogleSignIn", "cannot return the sign-in result to " + activity, e);
        }
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
