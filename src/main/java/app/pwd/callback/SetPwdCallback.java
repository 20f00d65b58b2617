/*
 * Handles the result of setting a password: errors become a toast, and success records pwd_status
 * as 1, shows a string looked up by resource name, then opens the home screen.
 */
package app.pwd.callback;

import account.api.ApiClient;
import sdk.resources.ResourceIds;
import sdk.user.UserPrefs;

import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.modules.account.pwd.SetPwdDisplay;

public class SetPwdCallback implements ApiClient.ResultCallback{

    public final SetPwdDisplay display;

    public SetPwdCallback(SetPwdDisplay display){
        this.display = display;
    }

    @Override
    public void onError(int code, String msg) {
        SetPwdDisplay.showErrorToast(display , msg);
    }

    @Override
    public void onSuccess(int code, Object data) {
        MyLoginBean myLoginBean = (MyLoginBean) data;
        // Stores 1 under "pwd_status" before the home screen opens.
        UserPrefs.saveInt("pwd_status",1);
        // The message id is resolved by name at runtime through ResourceIds.stringId.
        SetPwdDisplay.showMessageToast(display , display.getOwnerActivity().getResources().getString(ResourceIds.stringId
                ("overseagame_tourist_setpwd_success_txt")));
        display.openMyHome();
    }
}
