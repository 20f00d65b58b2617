/*
 * Shows a floating ball over an activity when the config switch suspendedSwitch is "1", replacing
 * any ball already shown and then opening the login dialog. showIfIntervalPassed throttles calls
 * into showFloatView, and both share lastShowTime and floatView on the single instance.
 */
package app.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import sdk.user.LoginManager;
import sdk.floatball.FloatBallView;

public class FloatViewManager {
    public FloatBallView floatView;
    /**
     * Zero means no call has been seen yet; otherwise it holds the time in milliseconds of the
     * latest showIfIntervalPassed call.
     */
    public long lastShowTime = 0;

    public static volatile FloatViewManager instance;

    public static FloatViewManager getInstance() {
        if (instance == null) {
            synchronized (FloatViewManager.class) {
                if (instance == null) {
                    instance = new FloatViewManager();
                }
            }
        }
        return instance;
    }

    // 延迟400毫秒后展示悬浮窗
    public final void showFloatView(Activity activity) {
        if ("1".equals(SdkContext.getInstance().getConfig().suspendedSwitch)) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    // Dismissing the old ball first keeps at most one ball per manager.
                    if (floatView != null) {
                        floatView.setVisibility(View.GONE);
                        floatView.dismiss();
                        floatView = null;
                    }
                    floatView = new FloatBallView(activity);
                    floatView.setVisibility(View.VISIBLE);
                    LoginManager.getInstance().showLoginDialog();
                }
            }, 400);
        }
    }

    public void showIfIntervalPassed(Activity activity) {
        long lastTime = lastShowTime;
        // 获取当前的时间
        long curTime = System.currentTimeMillis();
        //保证更新的时间间隔不能频繁,进入页面默认显示
        if (lastTime == 0) {
            lastShowTime = curTime;
            showFloatView(activity);
        } else {
            //如果大于2秒则显示
            if (curTime - lastShowTime > 2000) {
                showFloatView(activity);
            }
            lastShowTime = System.currentTimeMillis();
        }
    }
}
