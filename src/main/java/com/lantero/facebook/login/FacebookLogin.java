/*
 * Wraps Facebook login in a singleton that is created on first use and reports results to one
 * FacebookLoginCallback. init registers a listener with the SDK's LoginManager through a
 * CallbackManager. login either reuses an unexpired current token or starts the read-permission
 * login flow, and the host activity must pass its results to onActivityResult so the
 * CallbackManager can deliver them. Both a fresh login and a reused token end in getLoginInfo,
 * which fetches the profile through an asynchronous Graph request and passes token, user id, name
 * and email to the stored callback. The callback, name and email are held on the instance and
 * overwritten by each call.
 */
package com.lantero.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lanrenia.minigame.FacebookLoginCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacebookLogin {
  private static final String TAG = "FacebookLogin";

  /**
   * Creation is double-checked on the class lock, and later calls return the same instance without
   * locking.
   */
  public static FacebookLogin getInstance() {
    if (sdk == null) {
      synchronized (FacebookLogin.class) {
        if (sdk == null) {
          sdk = new FacebookLogin();
        }
      }
    }
    return sdk;
  }

  private CallbackManager callbackManager;
  private FacebookLoginCallback facebookLoginCallback;

  /**
   * Must run before login or onActivityResult, because it creates the CallbackManager both depend
   * on and registers the listener that turns a login result into a profile fetch.
   */
  public void init(boolean isDebug) {
    setIsDebugEnabled(isDebug);
    // 打印一些事件到FB侧面，比如，安装、启动、购买等事件
    FacebookSdk.setAutoLogAppEventsEnabled(true);
    callbackManager = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(callbackManager,
      new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
          Log.d(TAG, "onSuccess() called with: loginResult = [" + loginResult + "]");
          // A successful login does not report to the caller here; the callback fires only after
          // the profile request completes.
          getLoginInfo(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
          Log.d(TAG, "onCancel() called");

          if (facebookLoginCallback != null) {
            facebookLoginCallback.onFailed("onCancel() called");
          }
        }

        @Override
        public void onError(FacebookException exception) {
          Log.d(TAG, "onError() called with: e = [" + exception + "]");
          if (facebookLoginCallback != null) {
            facebookLoginCallback.onFailed(exception.getMessage());
          }
        }
      });
  }

  /**
   * The request completes later, off this call. Name and email are written to the shared fields,
   * so a parse that fails part-way reports whatever those fields held before, which is empty
   * strings on first use.
   */
  public void getLoginInfo(AccessToken token) {
    GraphRequest request = GraphRequest.newMeRequest(token,
            new GraphRequest.GraphJSONObjectCallback() {
              @Override
              public void onCompleted(
                  JSONObject object, GraphResponse response) {
                try {
                  Log.d(TAG, "onCompleted " + object.toString());
                  String id = object.optString("id");
                  name = object.optString("name");
                  String firstName = object.optString("first_name");
                  String lastName = object.optString("last_name");
                  String gender = object.optString("gender");
                  email = object.optString("email");
                  JSONObject picture = object.optJSONObject("picture");
                  JSONObject data = picture.optJSONObject("data");
                  String url = data.optString("url");
                  String locale = object.optString("locale");

                } catch (Exception e) {
                  e.printStackTrace();
                } finally {
                  // 无论解析是否成功都回调登录成功
                  if (facebookLoginCallback != null) {
                    // This runs in finally, so success is reported even when parsing threw; the
                    // token and user id come from the login token, not from the response.
                    facebookLoginCallback.onSuccess(
                            token.getToken(), token.getUserId(), name, email
                    );
                  } else {
                    Log.i(TAG, "facebookLoginCallback is null!");
                  }

                }
              }
            });
    Bundle parameters = new Bundle();
    // Of the requested fields, only name and email leave this class; the other parsed values are
    // locals and are discarded.
    parameters.putString("fields",
            "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
    request.setParameters(parameters);
    request.executeAsync();
  }

  /**
   * The callback is stored before either branch so both paths report to it; a second call replaces
   * an earlier callback that is still pending.
   */
  public void login(Activity activity, FacebookLoginCallback facebookLoginCallback) {
    this.facebookLoginCallback = facebookLoginCallback;
    if (isLoggedIn()) {
      Log.i(TAG, "用户已经登录");
      getLoginInfo(AccessToken.getCurrentAccessToken());
    } else {
      // NATIVE_WITH_FALLBACK lets the SDK try the installed Facebook app first and fall back to
      // its own login screen.
      LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
      List<String> list = new ArrayList<>();
      list.add("public_profile");
      list.add("email");
      LoginManager.getInstance().logInWithReadPermissions(activity,
              list);
    }
  }

  private static FacebookLogin sdk;
  private String name = "";
  private String email = "";

  private boolean isLoggedIn() {
    com.facebook.AccessToken accessToken = AccessToken.getCurrentAccessToken();

    // An expired token counts as logged out, which sends login back through the permission flow.
    return accessToken != null && !accessToken.isExpired();
  }

  /**
   * Forwards the activity result so the listener registered in init receives it; init must have
   * run, or callbackManager is null.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  public void logout() {
    LoginManager.getInstance().logOut();
  }

  /**
   * Enabling adds APP_EVENTS logging on top of any existing behaviours, while disabling clears
   * every logging behaviour, not just that one.
   */
  public void setIsDebugEnabled(boolean enabled) {
    FacebookSdk.setIsDebugEnabled(enabled);
    if (enabled){
      // 自己查看Facebook的log
      FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }else {
      // 非调试状态下清除所有日志行为
      FacebookSdk.clearLoggingBehaviors();
    }
  }

  public boolean isDebugEnabled() {
    return FacebookSdk.isDebugEnabled();
  }
}
