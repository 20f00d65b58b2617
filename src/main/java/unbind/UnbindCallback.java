/*
 * Unbinds a platform account after a fresh Facebook login. The login values and the confirm
 * display's unbindPlatform go to the unbind API. On success it shows a toast, closes every board
 * and refreshes the member info. An unbind error or a failed login shows the message and closes
 * only the confirm board.
 */
package unbind;

import account.api.ApiClient;
import account.api.UserApi;
import app.account.ToastHelper;

import com.lanrenia.minigame.FacebookLoginCallback;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.UnbindResult;
import com.lanrenia.welfaresdk.modules.setup.unbind.UnbindComfirmDisplay;

public class UnbindCallback implements FacebookLoginCallback {
    public final UnbindComfirmDisplay confirmView;

    public UnbindCallback(UnbindComfirmDisplay confirmView) {
        this.confirmView = confirmView;
    }

    @Override
    public void onSuccess(String token, String userId, String name, String email) {
        // The login values are handed over in a different order (email, name, token, userId) than
        // they arrive; keep that order if either signature changes.
        UserApi.getInstance().unbindAccount(confirmView.unbindPlatform, email, name, token, userId, new ApiClient.ResultCallback<UnbindResult>() {
            @Override
            public void onError(int code, String msg) {
                ToastHelper.showToast(msg);
                DisplayBoardManager.getInstance().closeDisplayBoard(UnbindComfirmDisplay.TAG);
            }

            @Override
            public void onSuccess(int code, UnbindResult data) {
                // All boards are closed before the refresh, which uses the confirm display held by
                // this callback.
                ToastHelper.showToast("解绑成功");
                DisplayBoardManager.getInstance().closeAllDisplayBoard();
                UnbindComfirmDisplay.refreshMemberInfo(confirmView);
            }
        });

    }

    @Override
    public void onFailed(String msg) {
        // A failed login takes the same path as an unbind error, so no unbind request is sent.
        ToastHelper.showToast(msg);
        DisplayBoardManager.getInstance().closeDisplayBoard(UnbindComfirmDisplay.TAG);
    }
}
