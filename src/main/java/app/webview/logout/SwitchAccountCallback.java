/*
 * Confirm handler for switching accounts. On confirm it closes every display board, logs out and
 * at once starts a new login; cancel does nothing.
 */
package app.webview.logout;

import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.modules.setup.SetUpDisplay;

import widget.dialog.ConfirmDialog;

public class SwitchAccountCallback implements ConfirmDialog.ConfirmCallback {
    public SwitchAccountCallback(SetUpDisplay setUpDisplay) {
    }

    @Override
    public void onConfirm() {
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        // 退出登录
        YXSDK.getInstance().logout();
        // Login follows logout, so the previous session ends before the new sign-in starts.
        YXSDK.getInstance().login();
    }

    @Override
    public void onCancel() {

    }
}
