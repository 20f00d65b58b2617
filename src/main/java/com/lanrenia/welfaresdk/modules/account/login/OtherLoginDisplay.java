/*
 * Drives the alternative-login screen. It owns an OtherLoginView, receives that view's message
 * names in onNewMsg, and starts the matching path. Guest login goes through UserApi, Facebook and
 * Google through their SDK singletons, and account login switches to the MyLoginDisplay board.
 * Before a guest, Facebook or Google login, stored login data for the activity is cleared. The
 * callback objects are given this display, and the static helpers at the end forward to its
 * loading, toast and save methods.
 */
package com.lanrenia.welfaresdk.modules.account.login;

import sdk.user.UserPrefs;
import sdk.resources.ResourceIds;
import app.login.callback.OtherLoginSuccessCallback;
import app.login.callback.OtherLoginGoogleListener;
import app.login.callback.OtherLoginFacebookListener;
import account.api.UserApi;
import widget.dialog.DialogManager;
import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lantero.facebook.login.FacebookLogin;
import com.lantero.google.login.GoogleLoginSDK;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

public class OtherLoginDisplay extends DisplayBoard<OtherLoginView> implements View.OnClickListener {

    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.start();
    }

    /**
     * OtherLoginView addresses its messages with getTag(), so this value is the routing key
     * between the view and this board.
     */
    public static final String TAG = "OtherLoginDisplay";

    public OtherLoginView otherLoginView;

    public OtherLoginDisplay(Context context) {
        super(context);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate() called");
        getBaseView();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public OtherLoginView bindBaseView() {
        // The view is created once and the same instance is returned on every later bind.
        if(otherLoginView == null){
            otherLoginView = new OtherLoginView(getOwnerActivity());
        }
        return otherLoginView;
    }

    @Override
    public void onNewMsg(String methodName, Object data) {
        // The base handling runs first, then the message name is matched. Names not listed below
        // are ignored.
        super.onNewMsg(methodName, data);
        if (methodName.equals(OtherLoginView.GUEST_LOGIN)) {
            // Clears the saved login, shows a loading dialog, then requests user info. The
            // callback receives this display, so the dialog can be hidden through the helpers
            // below.
            UserPrefs.clearLoginData(getOwnerActivity());
            DialogManager.getInstance().showProgress(getOwnerActivity(),
                    getContext().getResources().getString(ResourceIds.stringId("overseagame_common_loading")));
            UserApi.getInstance().getUserInfo(new OtherLoginSuccessCallback(this));
        } else if (methodName.equals(OtherLoginView.ACCOUNT_LOGIN)) {
            // Chains closeBoard for this TAG with opening MyLoginDisplay under its own tag on the
            // same activity, passing no data.
            StringBuilderHelper.closeBoard(TAG).openDisplayBoard(
                    getOwnerActivity(), MyLoginDisplay.class, MyLoginDisplay.getTag(), null);
        } else if (methodName.equals(OtherLoginView.FACEBOOK_LOGIN)) {
            UserPrefs.clearLoginData(getOwnerActivity());
            FacebookLogin.getInstance().
                    login(getOwnerActivity(), new OtherLoginFacebookListener(OtherLoginDisplay.this));
        } else if (methodName.equals(OtherLoginView.GOOGLE_LOGIN)) {
            UserPrefs.clearLoginData(getOwnerActivity());
            GoogleLoginSDK.getInstance().
                    login(getOwnerActivity(), new OtherLoginGoogleListener(OtherLoginDisplay.this));
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Hands the received bean to UserPrefs.saveLogin without changing it.
     */
    public final void deliverLoginBean(MyLoginBean loginBean) {
        UserPrefs.saveLogin(loginBean);
    }

    // Static entry points used by the login callbacks
    public static void dismissLoading(OtherLoginDisplay display) {
        // dismissLoading, closeLoading, stopLoading and endLoading all call hideLoading;
        // startLoading and beginLoading both call showLoading.
        display.hideLoading();
    }

    public static void closeLoading(OtherLoginDisplay display) {
        display.hideLoading();
    }

    public static void toast(OtherLoginDisplay display, String message) {
        display.showToast(message);
    }

    public static void stopLoading(OtherLoginDisplay display) {
        display.hideLoading();
    }

    public static void startLoading(OtherLoginDisplay display, String message) {
        display.showLoading(message);
    }

    public static void endLoading(OtherLoginDisplay display) {
        display.hideLoading();
    }

    public static void handleLoginBean(OtherLoginDisplay display, MyLoginBean loginBean) {
        display.deliverLoginBean(loginBean);
    }

    public static void beginLoading(OtherLoginDisplay display, String message) {
        display.showLoading(message);
    }
}
