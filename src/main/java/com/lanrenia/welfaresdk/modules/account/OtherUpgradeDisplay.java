/*
 * Handles the messages from OtherUpgradeView's alternative account-upgrade screen: closing it,
 * restarting login, binding Google or Facebook, or opening AccountUpgradeDisplay. Google and
 * Facebook binding go through AccountHelper, and a successful bind updates the bound label on this
 * board's view.
 */
package com.lanrenia.welfaresdk.modules.account;

import app.account.AccountHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;

/**
 * 账号升级，其他方式页面
 */
public class OtherUpgradeDisplay extends DisplayBoard<OtherUpgradeView> {
    public static final String TAG = "OtherUpgradeDisplay";
    public OtherUpgradeView upgradeView;

    public OtherUpgradeDisplay(Context context) {
        super(context);
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public OtherUpgradeView bindBaseView() {
        // Built on the first call and reused afterwards.
        if (upgradeView == null) {
            upgradeView = new OtherUpgradeView(getOwnerActivity());
        }
        return upgradeView;
    }

    @Override
    public void onNewMsg(String key, Object obj) {
        switch (key) {
            case OtherUpgradeView.CLOSE:
                removeCurrentPage();
                break;
            case OtherUpgradeView.OTHER:
                restartLogin();
                break;
            case OtherUpgradeView.GOOGLE:
                bindGoogle();
                break;
            case OtherUpgradeView.FACEBOOK:
                bindFacebook();
                break;
            case OtherUpgradeView.ACCOUNT:
                // Opens the account-upgrade board without closing this one.
                DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), AccountUpgradeDisplay.class);
                break;
        }
    }

    private void removeCurrentPage() {
        DisplayBoardManager.getInstance().closeDisplayBoard(OtherUpgradeDisplay.TAG);
    }

    public final void restartLogin() {
        // 关闭所有页面
        DisplayBoardManager.getInstance().closeAllDisplayBoard();
        // 重新触发登录
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            YXSDK.getInstance().logout();
            YXSDK.getInstance().login();
        }, 500);
    }

    public final void bindGoogle() {
        // The success callback only changes the label text on the view.
        AccountHelper.getInstance().bindGoogle(getOwnerActivity(), () -> getBaseView().googleBindSuccess());
    }

    public final void bindFacebook() {
        AccountHelper.getInstance().bindFacebook(getOwnerActivity(), () -> getBaseView().facebookBindSuccess());
    }
}
