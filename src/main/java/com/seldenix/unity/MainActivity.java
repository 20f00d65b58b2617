/*
 * Hosts the game on top of GameActivity and bridges it to the XSdk singleton. Nearly every
 * lifecycle, window, input and permission callback is forwarded to XSdk. For keys, back and
 * permissions, XSdk can consume the event before the base class sees it. Game calls come in
 * through CallSDKFunc, which runs later on the UI thread, and GetValueBySdk, which is synchronous;
 * both parse a JSON string and let XSdk answer first, with a few local fallbacks. onCreate wires
 * SdkCallback's listeners into XSdk, may start SDK init, then loads the online config that sets up
 * QoS and crash reporting.
 */
package com.seldenix.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.seldenix.adapter.GameActivity;
import com.seldenix.base.AppCfg;
import com.seldenix.base.types.PermissionsResult;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GameActivity {
    /**
     * Static handle to the live instance, set near the end of onCreate and cleared in onDestroy.
     */
    public static MainActivity mActivity;
    /**
     * Created in onCreate; the GetValueBySdk fallbacks read it, so they need onCreate to have run.
     */
    private SdkCallback sdkCallback;
    /**
     * Created with the activity, so its sequence id and start time cover this activity's lifetime;
     * LoadOnlineCfg gives it its URL.
     */
    public QosReport qosReport = new QosReport();

    @Override
    protected String updateCommandLineArguments(String args) {
        String fygameCdn = ResUtil.getString(this, "fygameCdn");
        String fygameId  = ResUtil.getString(this, "fygameId");
        String cdn = com.seldenix.XSdk.getInstance().getCDN(fygameCdn);
        // Both resource values go through XSdk getters before use.
        String gameArgs = "--start_game?game_id=" + com.seldenix.XSdk.getInstance().getGameId(fygameId) + "&res_url=" + cdn;
        // With args '-a' the result is '-a --start_game?game_id=G&res_url=C'; null or empty args
        // give just the game part.
        if (args == null || args.isEmpty()) {
            return gameArgs;
        }
        return (args + " " + gameArgs);
    }

    public String getVersion() {
        return GetValueBySdk("getVersion", null);
    }

    @Override
    public int CallSDKFunc(final String method, final String param) {
        LogUtil.v("CallSDKFunc: method=" + method + ", param=" + (param == null ? "" : param));
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = toJSONObject(param);
                com.seldenix.XSdk.getInstance().CallSDKFunc(method, obj);
                // showTip is handled here only when XSdk reports that it did not handle the
                // method; other unhandled methods are ignored.
                if (com.seldenix.XSdk.getInstance().CallHandled()) {
                    return;
                }
                if (method.equals("showTip")) {
                    showTip(obj);
                }
            }
        });
        // Returns 0 at once; the work runs later on the UI thread, so callers get no result or
        // error code.
        return 0;
    }

    @Override
    public String GetValueBySdk(final String method, final String param) {
        LogUtil.v("GetValueBySdk: method=" + method + ", param=" + (param == null ? "" : param));

        // Unlike CallSDKFunc, this runs on the calling thread and returns the answer directly.
        JSONObject obj = toJSONObject(param);
        String ret = com.seldenix.XSdk.getInstance().GetValueBySdk(method, obj);

        if (com.seldenix.XSdk.getInstance().CallHandled()) {
            // XSdk's answer is returned as is when it handled the method.
            return ret;
        }

        // Booleans come back as the strings 'true' and 'false'; any other unhandled method yields
        // an empty string.
        if (method.equals("isInited")) {
            return (sdkCallback.isInited() ? "true" : "false");
        } else if (method.equals("isLogined")) {
            return (sdkCallback.isLogined() ? "true" : "false");
        }
        return "";
    }

    private void showTip(JSONObject param) {
        final MainActivity activity = this;
        final String text = param.optString("text");
        // The value goes straight to Toast.makeText, so 0 (also the default when absent) is
        // LENGTH_SHORT and 1 is LENGTH_LONG.
        final int duration = param.optInt("duration");

        final Toast toast = Toast.makeText(activity, text, duration);

        // Position is applied only when setpos is true; gravity takes android.view.Gravity
        // constants and the offsets are in pixels.
        if (param.optBoolean("setpos")) {
            final int gravity = param.optInt("gravity");
            final int x = param.optInt("xOffset");
            final int y = param.optInt("yOffset");
            toast.setGravity(gravity, x, y);
        }
        toast.show();
    }
    
    private JSONObject toJSONObject(final String param) {
        JSONObject obj = null;
        try {
            // Null or empty input becomes an empty object, and malformed JSON is logged and also
            // replaced by an empty object, so callers never get null.
            obj = new JSONObject(param == null || param.isEmpty() ? "{}" : param);
        } catch (JSONException e) {
            LogUtil.e("toJSONObject exception:"+e.toString());
            e.printStackTrace();
            obj = new JSONObject();
        }
        return obj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("mainActivity onCreate");

        JSONObject cfg = AppCfg.getCfg(this);

        // XSdk gets the activity before super.onCreate, so it is available while the base class is
        // created.
        com.seldenix.XSdk.getInstance().setActivity(this);

        super.onCreate(savedInstanceState);

        sdkCallback = new SdkCallback(this);
        // All listeners are registered before XSdk.onCreate and any initSdk call below, so the
        // results of that init have a receiver.
        com.seldenix.XSdk.getInstance().setInitListener(sdkCallback.initListener)
                .setLoginListener(sdkCallback.loginListener)
                .setLogoutListener(sdkCallback.logoutListener)
                .setSwitchAccountListener(sdkCallback.switchAccountListener)
                .setPayListener(sdkCallback.payListener)
                .setShareListener(sdkCallback.shareListener)
                .setRequestServersListener(sdkCallback.requestServersListener)
                .setAntiAddictionListener(sdkCallback.antiAddictionListener)
                .setInviteListener(sdkCallback.inviteListener)
                .setBindPhoneListener(sdkCallback.bindPhoneListener)
                .setExitListener(sdkCallback.exitListener)
                .setDeleteAccountListener(sdkCallback.deleteAccountListener)
                .setCustomListener(sdkCallback.customListener)
                .setQueryProductsListener(sdkCallback.queryProductsListener)
                .setQueryQuestionnaireListener(sdkCallback.queryQuestionnaireListener)
                .setRegAccountListener(sdkCallback.regAccountListener)
                .setPushListener(sdkCallback.pushListener)
                .setQueryNoticesListener(sdkCallback.queryNoticesListener)
                .setRewardedVideoListener(sdkCallback.rewardedVideoListener)
                .setLaunchReviewFlowListener(sdkCallback.launchReviewFlowListener)
                .setBindAccountListener(sdkCallback.bindAccountListener);

        // The debug flag comes from the local AppCfg.
        com.seldenix.XSdk.getInstance().setDebug(cfg.optBoolean(AppCfg.isDebug));
        // Both XSdk onCreate overloads are called, the one without arguments first.
        com.seldenix.XSdk.getInstance().onCreate();
        com.seldenix.XSdk.getInstance().onCreate(savedInstanceState);

        if (com.seldenix.XSdk.getInstance().callInitOnCreate()) {
            // This goes through CallSDKFunc, so init runs later on the UI thread with an empty
            // param object.
            CallSDKFunc("initSdk", null);
        }

        mActivity = this;

        // The online config load starts last, after XSdk has been set up.
        loadOnlineCfg();
    }

    private void loadOnlineCfg() {
        String fygameCdn = ResUtil.getString(this, "fygameCdn");
        LoadOnlineCfg load = new LoadOnlineCfg(this, qosReport);
        load.load(fygameCdn);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int rel = com.seldenix.XSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs only when XSdk returns SUPERCALL; otherwise XSdk keeps the result to itself.
        if (rel == PermissionsResult.SUPERCALL) {
            LogUtil.d("super onRequestPermissionsResult");
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        com.seldenix.XSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        com.seldenix.XSdk.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        com.seldenix.XSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // XSdk sees every touch, but its result is ignored and dispatch always continues to super.
        com.seldenix.XSdk.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.seldenix.XSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();
        com.seldenix.XSdk.getInstance().onDestroy();
        // The static handle is cleared after both the base and the XSdk teardown.
        this.mActivity = null;
    }

    @Override
    protected void onPause() {
        LogUtil.d("onPause start");
        super.onPause();
        LogUtil.d("onPause end");
        // XSdk is notified after the base class has paused.
        com.seldenix.XSdk.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.d("onResume");
        super.onResume();
        com.seldenix.XSdk.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.seldenix.XSdk.getInstance().onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.d("onLowMemory");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.seldenix.XSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        com.seldenix.XSdk.getInstance().onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The navigation bar is hidden again each time the window regains focus.
            com.seldenix.base.utils.System.hideNavigationBar(this);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        com.seldenix.XSdk.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        com.seldenix.XSdk.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = com.seldenix.XSdk.getInstance().onKeyDown(keyCode, event);
        // XSdk may consume key presses; super sees them only when it returns false.
        if (result) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        boolean result = com.seldenix.XSdk.getInstance().onBackPressed();
        // When XSdk returns true, the default back handling is skipped.
        if (result) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.seldenix.XSdk.getInstance().onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        com.seldenix.XSdk.getInstance().onDetachedFromWindow();
    }
}
