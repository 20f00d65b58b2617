/*
 * Runs the unbind confirmation board: it reads the platform from its launch parameter, and when
 * the view posts UNBIND_PLATFORM it signs in again with that platform. For Google, a fresh login
 * yields codes, email and openId, which go to UserApi.unbindAccount. Success closes every board
 * and reloads the member into SdkContext through a token login. A login or server failure shows a
 * toast and closes only this board. Facebook goes through FacebookLogin with UnbindCallback.
 */
package com.lanrenia.welfaresdk.modules.setup.unbind;

import app.account.SdkContext;
import app.account.ToastHelper;
import unbind.UnbindCallback;
import account.api.ApiClient;
import account.api.UserApi;

import android.content.Context;

import com.lantero.facebook.login.FacebookLogin;
import com.lantero.google.login.GoogleLoginSDK;
import com.lanrenia.minigame.GoogleLoginCallback;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

public class UnbindComfirmDisplay extends DisplayBoard<UnbindComfirmView> {
    public static final String TAG;

    /**
     * Holds "google" or "facebook" from the launch parameter, or "" when none was given, in which
     * case UNBIND_PLATFORM does nothing.
     */
    public String unbindPlatform;

    public UnbindComfirmView confirmView;

    static {
        TAG = "com.lanrenia.welfaresdk.modules.setup.unbind.UnbindComfirmDisplay";
    }

    public UnbindComfirmDisplay(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        // getParameter must be non-null here, which holds when the board is started with a
        // DisplayBoardParameter, as SetUpDisplay does.
        bindBaseView();
        unbindPlatform = getParameter().getStringParameter("unbind_platform", "");
    }

    @Override
    public UnbindComfirmView bindBaseView() {
        if (null == confirmView) {
            confirmView = new UnbindComfirmView(getOwnerActivity());
        }
        return confirmView;
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onNewMsg(String key, Object msg) {
        super.onNewMsg(key, msg);
        switch (key) {
            case UnbindComfirmView.UNBIND_PLATFORM:
                // equals is called on the field itself, so onCreate must have set it before any
                // message arrives.
                if (unbindPlatform.equals("google")) {
                    unbindGoogle();
                } else if (unbindPlatform.equals("facebook")) {
                    FacebookLogin.getInstance().login(getOwnerActivity(), new UnbindCallback(this));
                }
                break;
            case UnbindComfirmView.CLOSE:
                // Closes by TAG through the manager, the same path the failure branches use.
                DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
                break;
            default:
                break;
        }
    }

    public void unbindGoogle() {
        GoogleLoginSDK.getInstance().login(getOwnerActivity(), new GoogleLoginCallback() {
            @Override
            public void onSuccess(String autoCode, String serverAuthToken, String email, String openId) {
                // unbindPlatform is "google" on this path, and it is sent along with the fresh
                // Google credentials.
                UserApi.getInstance().unbindAccount(unbindPlatform, email, openId, autoCode, serverAuthToken, new ApiClient.ResultCallback() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        ToastHelper.showToast("解绑成功");
                        // Every open board closes, including the settings screen whose labels show
                        // the old bind state, and then the member data is reloaded.
                        DisplayBoardManager.getInstance().closeAllDisplayBoard();
                        refreshMemberInfo(UnbindComfirmDisplay.this);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastHelper.showToast(msg);
                        DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                ToastHelper.showToast(message);
                DisplayBoardManager.getInstance().closeDisplayBoard(TAG);
            }
        });
    }

    public final void fetchMemberInfo() {
        // On success the whole loginBean is replaced by the token login result. On error the old
        // bean stays, with its old bind flags.
        UserApi.getInstance().loginWithToken(new ApiClient.ResultCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                SdkContext.getInstance().loginBean = (MyLoginBean) data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Static entry that starts the refresh on the given display instance.
     */
    public static void refreshMemberInfo(UnbindComfirmDisplay display) {
        display.fetchMemberInfo();
    }
}
