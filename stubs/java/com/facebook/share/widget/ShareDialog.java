// Stand-in for the Facebook SDK (com.facebook.android:facebook-share, not served by any registry here).
// show() starts the share screen for result: a plain AlertDialog over the activity describing the content,
// with Post (BUTTON_POSITIVE) and Cancel (BUTTON_NEGATIVE). Post answers a post id derived from the content
// (and the logged-in user, if any); the answer returns as the activity's result (request code
// CallbackManagerImpl.SHARE_REQUEST_CODE), which the host hands to CallbackManager.onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ShareDialog {
    private static final String ACTION_SHARE = "com.facebook.SHARE";
    private static final String EXTRA_POST_ID = "postId";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE, (resultCode, data) -> {
            // Never calls onError, unlike the SDK; anything but an OK result with a post id is a
            // cancel.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(EXTRA_POST_ID)) {
                callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void show(final ShareContent content) {
        final Intent request = new Intent(ACTION_SHARE).setPackage(activity.getPackageName())
                .putExtra("content", content.toString());
        activity.startActivityForResult(request, CallbackManagerImpl.SHARE_REQUEST_CODE);
        new AlertDialog.Builder(activity)
                .setTitle("Share on Facebook")
                .setMessage(content.toString())
                .setPositiveButton("Post", (d, w) -> CallbackManagerImpl.deliverResult(activity, request,
                        Activity.RESULT_OK, new Intent().putExtra(EXTRA_POST_ID, postId(content))))
                .setNegativeButton(android.R.string.cancel,
                        (d, w) -> CallbackManagerImpl.deliverResult(activity, request, Activity.RESULT_CANCELED, null))
                .setOnCancelListener(d -> CallbackManagerImpl.deliverResult(activity, request, Activity.RESULT_CANCELED, null))
                .show();
    }

    /**
     * Unlike the SDK's server id, this is the user id (or "0") joined by "_" to up to 15 unpadded
     * digits hashed from content.toString().
     */
    private static String postId(ShareContent content) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        String user = token == null ? "0" : token.getUserId();
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((user + "|" + content).getBytes("UTF-8"));
            return user + "_" + new BigInteger(1, h).mod(BigInteger.TEN.pow(15));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
