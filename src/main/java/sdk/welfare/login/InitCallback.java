/*
 * Handles the SDK configuration response requested in WelfareSdk.init. It stores the switch
 * configuration, reports init success or failure to the init notifier, and decides how Adjust gets
 * started. Adjust is started on both outcomes, so a failed configuration request still initializes
 * it with defaults.
 */
package sdk.welfare.login;

import account.api.ApiClient;
import app.account.AdManager;
import app.account.SdkContext;
import com.lantero.adjust.api.AdjustSDK;
import com.lanrenia.welfaresdk.api.SDK7477Notifier;
import com.lanrenia.welfaresdk.utils.Logger;
import sdk.user.SdkLoginException;
import sdk.user.switches.SwitchConfig;

import android.app.Application;
import android.util.Log;

public class InitCallback implements ApiClient.ResultCallback{
    public final WelfareSdk welfareSdk;
    public final Application application;

        public InitCallback(WelfareSdk welfareSdk,Application application) {
            this.welfareSdk = welfareSdk;
            this.application=application;
        }

        @Override
        public void onSuccess(int code, Object obj) {
            String result= (String) obj;
            // The config must be stored before the flag check below and before initAdjust runs,
            // since both read it back through SdkContext.
            SdkContext.getInstance().config = new SwitchConfig(result);
            SDK7477Notifier.getInstance().getInitNotifier().onSuccess();

            if ("1".equals(SdkContext.getInstance().getConfig().adjustInitFlag)) {
                welfareSdk.initAdjust(application);
            }else {
                AdjustSDK.getInstance().initApplication(application, SdkContext.getInstance().getConfig().isReviewMode());
            }
            AdManager.getInstance().adProduct.initAppLovinSdk();
            Log.i("7477SDK", "onSuccess: logingggugugu");
        }

        @Override
        public void onError(int code, String error) {
            Logger.e("onError() called with: code = [" + code + "], msg = [" + error + "]");
            AdjustSDK.getInstance().initApplication(application, SdkContext.getInstance().getConfig().isReviewMode());
            // Code -101 reports a fixed request-error message and skips initFailedEvent. Any other
            // code passes the server error text through and also records the failed event.
            if (code==-101){
                SDK7477Notifier.getInstance().getInitNotifier().onFailed(new SdkLoginException(code+"", "请求异常"));
            }else{
                SDK7477Notifier.getInstance().getInitNotifier().onFailed(new SdkLoginException(code+"", error));
                //init 失败
                AdjustSDK.getInstance().initFailedEvent();
            }

        }
    }
