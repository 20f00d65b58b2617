/*
 * Starts the SDK when the application process is created. It reads three string resources and
 * passes them, with the application, to YXSDK initialization. It then registers init, login and
 * logout notifiers on SDK7477Notifier. Each callback logs its outcome and forwards it to the
 * matching method on the XSdk singleton; on failure it also passes the SDKException's error code
 * and message. That makes XSdk the single place where the rest of the program receives SDK
 * results.
 */
package com.seldenix;

import android.app.Application;

import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.api.SDKException;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.listener.InitNotifier;
import com.lanrenia.welfaresdk.api.listener.LoginNotifier;
import com.lanrenia.welfaresdk.api.listener.LogoutNotifier;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

public class XSdkApplication extends Application {
    @Override
    public void onCreate() {

        super.onCreate();


        // The three values are looked up by resource name through ResUtil, so each build supplies
        // its own ids and keys in string resources rather than in code.
        String appId = ResUtil.getString(getApplicationContext(),"p7477_app_id");
        String appKey = ResUtil.getString(getApplicationContext(),"p7477_app_key");
        String cpsKey = ResUtil.getString(getApplicationContext(),"p7477_cps_key");
        // initApplication is called in this same onCreate before any notifier below is registered.
        YXSDK.getInstance().initApplication(this,appId,appKey,cpsKey);
        // 设置初始化回调接口
        SDK7477Notifier.getInstance().setInitNotifier(new InitNotifier() {
            // 初始化成功
            @Override
            public void onSuccess() {
                LogUtil.d("sdk int onSuccess");
                // Success carries no data, so XSdk only learns that init finished.
                XSdk.getInstance().sdkInitSucc();
            }
            // 初始化失败
            @Override
            public void onFailed(SDKException e) {
                LogUtil.d("sdk init onFailed! code:" + e.getErrorCode() + ", msg:" + e.getErrorMsg());
                XSdk.getInstance().sdkInitFailed(e.getErrorCode(),e.getErrorMsg());
            }
        });

        // 设置登录回调接口
        SDK7477Notifier.getInstance().setLoginNotifier(new LoginNotifier(){
            // 登录成功
            @Override
            public void onSuccess(MyLoginBean data) {
                // Only the uid is logged; the whole bean is handed to XSdk.
                LogUtil.d("sdk login onSuccess！ uid:" + data.member.uid);
                XSdk.getInstance().sdkLoginSucc(data);
            }
            // 登录取消
            @Override
            public void onCancel() {
                LogUtil.d("sdk login onCancel");
                // Cancel is reported separately from failure and carries no error code or message.
                XSdk.getInstance().sdkLoginCancel();
            }
            // 登录失败
            @Override
            public void onFailed(SDKException e) {
                LogUtil.d("sdk login onFailed! code:" + e.getErrorCode() + ", msg:" + e.getErrorMsg());
                XSdk.getInstance().sdkLoginFailed(e.getErrorCode(),e.getErrorMsg());
            }
        });

        // 注销接口回调
        SDK7477Notifier.getInstance().setLogoutNotifier(new LogoutNotifier(){
            // 退出成功
            @Override
            public void onSuccess() {
                LogUtil.d("sdk logout onSuccess!");
                // 回调游戏CP退出状态
                XSdk.getInstance().sdkLogoutSucc();
            }
            // 退出失败（注销失败）
            @Override
            public void onFailed(SDKException e) {
                LogUtil.d("sdk logout onFailed! code:" + e.getErrorCode() + ", msg:" + e.getErrorMsg());
                XSdk.getInstance().sdkLogoutFailed(e.getErrorCode(),e.getErrorMsg());
            }
        });

    }


}
