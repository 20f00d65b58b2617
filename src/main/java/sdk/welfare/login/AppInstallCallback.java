/*
 * Result callback passed to UserApi.loginDelayed during WelfareSdk.init. Both outcomes only write
 * an info log: success logs a fixed message, and failure logs the error text.
 */
package sdk.welfare.login;

import account.api.ApiClient;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

import android.util.Log;

public class AppInstallCallback implements ApiClient.ResultCallback {

        public AppInstallCallback(WelfareSdk welfareSdk) {
        }

        @Override
        public void onSuccess(int code, Object obj) {
            MyLoginBean myLoginBean = (MyLoginBean) obj;
            Log.i("7477SDK","report App Installed Success!");

        }

        @Override
        public void onError(int code, String error) { //上报失败
            Log.i("7477SDK",error);
        }
    }
