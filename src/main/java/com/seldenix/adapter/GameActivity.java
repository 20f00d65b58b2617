/*
 * Hosts the Laya game on top of demo.MainActivity. It registers itself with both JSBridge classes
 * and sets up a fullscreen window. It then shows the splash, loads config.ini, initializes LayaApp
 * and starts the engine. While the inited flag is false, which covers the whole of super.onCreate,
 * isTaskRoot returns false, getIntent returns a made-up launcher MAIN intent and finish does
 * nothing. So no call made from the superclass during that time can close the activity. The back
 * key is turned into a JSON message for the game. The SDK hooks return fixed values.
 */
package com.seldenix.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.seldenix.base.types.MsgType;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;
import com.seldenix.laya.JSBridge;

import demo.LayaApp;
import demo.MainActivity;
import demo.SplashDialog;

import java.io.InputStream;

import layaair.game.config.config;

import org.json.JSONObject;

public class GameActivity extends MainActivity {
    public GameActivity() {
    }

    /**
     * Passes the JSON text unchanged to com.seldenix.laya.JSBridge.
     */
    public static void sendGameMessage(String json) {
        JSBridge.nativeSendMessage(json);
    }

    protected void onCreate(Bundle savedInstanceState) {
        com.seldenix.laya.JSBridge.mMainActivity = this;
        this.updateCommandLineArguments("");
        // Keeps the overrides of finish, isTaskRoot and getIntent in their pre-init mode for the
        // duration of super.onCreate.
        this.inited = false;
        super.onCreate(savedInstanceState);
        this.inited = true;
        // Once inited, these calls return real values. If the activity was started by a launcher
        // MAIN intent but is not the task root, it finishes, so a second launcher tap does not
        // start another game on top of the running task.
        if (!this.isTaskRoot()) {
            Intent intent = this.getIntent();
            String action = intent.getAction();
            if (intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                this.finish();
                return;
            }
        }

        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        demo.JSBridge.mMainActivity = this;
        this.mSplashDialog = new SplashDialog(this);
        this.mSplashDialog.showSplash();
        // The splash stays visible only when the resource is exactly "true". Any other value,
        // including "True", hides it at once.
        if (!ResUtil.getString(this, "hasSplashLogo").equals("true")) {
            this.mSplashDialog.hide();
        }

        // Read as a classpath resource under /assets rather than through the AssetManager. The
        // stream goes straight to the engine config.
        InputStream inputStream = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(inputStream);
        LayaApp.init(this);
        this.startInit();
        LogUtil.d("xsdk init time " + System.currentTimeMillis());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the game gets {"msgtype": KEYCODE_BACK}. super.onKeyDown is not
        // called, so the default back handling is skipped. Errors from building or sending the
        // message are swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                JSONObject jsondata = new JSONObject();
                jsondata.put("msgtype", MsgType.KEYCODE_BACK);
                sendGameMessage(jsondata.toString());
            } catch (Exception e) {
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls made before inited is set are ignored.
     */
    public void finish() {
        if (this.inited) {
            super.finish();
        }

    }

    public boolean isTaskRoot() {
        return this.inited ? super.isTaskRoot() : false;
    }

    public Intent getIntent() {
        if (this.inited) {
            return super.getIntent();
        } else {
            Intent intent = new Intent();
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setAction("android.intent.action.MAIN");
            return intent;
        }
    }

    /**
     * Returns 0 for every function name and ignores the data.
     */
    public int CallSDKFunc(String funcName, String jsonData) {
        return 0;
    }

    public String GetValueBySdk(String funcName, String param) {
        return "";
    }

    /**
     * Returns its argument unchanged; onCreate calls it with "".
     */
    protected String updateCommandLineArguments(String args) {
        return args;
    }

    /**
     * The initializer runs at construction, so the flag is false before onCreate begins.
     */
    private boolean inited = false;
}
