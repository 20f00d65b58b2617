/*
 * Wraps Google Sign-In and the Play in-app review flow behind one lazily created instance.
 * initApplication must run first: it stores the server client id and registers lifecycle callbacks
 * that build a sign-in client when an activity resumes and drop it when one pauses. login stores
 * the caller's callback in a static field, makes sure a client exists and starts the sign-in
 * activity. The host activity must forward its results to the static onActivityResult, which
 * reports the account's token, id, email and name, or the error message, through that stored
 * callback. review requests review info, launches the flow and reports completion or the error
 * code.
 */
package com.lantero.google.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanrenia.minigame.GoogleLoginCallback;
import com.lanrenia.minigame.GoogleReviewCallback;

public class GoogleLoginSDK {
    private static final String TAG = "GoogleLoginSDK";

    /**
     * Used both to start the sign-in activity and to recognise its result, so both sides must keep
     * the same value.
     */
    public static final int SIGN_IN_REQUEST_CODE = 10000;

    /**
     * Static because the static result handler reads it; each login call overwrites it, so only
     * the most recent caller hears the result.
     */
    private static GoogleLoginCallback googleLoginCallback;
    /**
     * Built from whichever activity is current and set back to null on every pause, so the next
     * use binds to the resumed activity.
     */
    private GoogleSignInClient client;
    /**
     * Passed to requestIdToken so the signed-in account carries an ID token; null until
     * initApplication sets it.
     */
    private String server_client_id;
    private static GoogleLoginSDK sdk;

    /**
     * Creates the instance on the first call, checking again inside the class lock so two threads
     * that both see null still create only one.
     */
    public static GoogleLoginSDK getInstance(){
        if(sdk == null){
            synchronized (GoogleLoginSDK.class){
                if(sdk == null){
                    sdk = new GoogleLoginSDK();
                }
            }
        }
        return sdk;
    }

    /**
     * Static so the host activity can forward results without holding the instance. Only results
     * carrying SIGN_IN_REQUEST_CODE are handled.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * 获取google登录关键信息
     *
     * @param completedTask task
     */
    private static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so the catch
            // below carries every failure path.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.d(TAG, "google_id_token received");
            // login must have run before any result arrives, because the callback is read here
            // with no null check.
            googleLoginCallback.onSuccess(account.getIdToken(), account.getId(), account.getEmail(), account.getDisplayName());
        } catch (ApiException e) {
            Log.w(TAG, "handleSignInResult:error", e);
            googleLoginCallback.onFailed(e.getMessage());
        }
    }

    public void initApplication(Application application, String server_client_id){
        this.server_client_id = server_client_id;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Builds a client only if none exists, tied to the activity that has just resumed.
                getClient(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Dropping the client here forces the next resume or login to rebuild it from a
                // live activity.
                if(client != null){
                    client = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * google登录操作
     */
    public void login(Activity activity, GoogleLoginCallback googleLoginCallback) {
        GoogleLoginSDK.googleLoginCallback = googleLoginCallback;
        // Needed because the client may be null after a pause with no later resume;
        // getSignInIntent below depends on it.
        getClient(activity);

        Intent signInIntent = client.getSignInIntent();
        activity.startActivityForResult(signInIntent, SIGN_IN_REQUEST_CODE);
    }


    private void getClient(Activity activity){
        if(client == null){
            synchronized (GoogleLoginSDK.class){
                if(client == null){
                    // Asks for the default sign-in scopes plus the email and an ID token for
                    // server_client_id, matching the four values handleSignInResult passes on.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestIdToken(server_client_id)
                            .build();

                    client = GoogleSignIn.getClient(activity, gso);
                }
            }

        }
    }

    /**
     * google内嵌弹框评论
     */
    public void review(Activity activity, GoogleReviewCallback callback){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Runs later, when the review-info request finishes.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // onComplete is called when the launched flow finishes, and passes the caller
                // nothing about what the user did.
                manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(task1 -> {
                    callback.onComplete();
                });
            } else {
                // Reads the error code on the assumption that the failure is a ReviewException,
                // then passes it on as text.
                int reviewErrorCode = ((ReviewException) task.getException()).getErrorCode();
                Log.d(TAG, "review() onFailed " + reviewErrorCode);
                callback.onFailed("error code is " + reviewErrorCode);
            }
        });
    }
}
