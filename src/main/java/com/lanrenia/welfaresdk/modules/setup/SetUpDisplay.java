/*
 * Handles the settings screen's messages and turns each one into an action. The actions are
 * closing, a confirm dialog for switching accounts, binding or unbinding Google and Facebook,
 * opening the upgrade board and opening account removal. SetUpView posts string keys through
 * DisplayBoardManager addressed to TAG, and onNewMsg dispatches on them. The unbind and removal
 * choices read the member record in SdkContext.getInstance().loginBean, which must be non-null
 * while this board is open. The bind callbacks reach back into the same view, so its labels change
 * once the account helper reports success.
 */
package com.lanrenia.welfaresdk.modules.setup;

import app.account.AccountHelper;
import sdk.resources.ResourceIds;
import app.account.SdkContext;
import app.account.ToastHelper;
import app.webview.logout.SwitchAccountCallback;
import widget.dialog.DialogManager;

import android.content.Context;

import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.base.DisplayBoardParameter;
import com.lanrenia.welfaresdk.modules.account.AccountUpgradeDisplay;
import com.lanrenia.welfaresdk.modules.account.remove.AccountRemoveDisplay;
import com.lanrenia.welfaresdk.modules.setup.unbind.TipDisplay;
import com.lanrenia.welfaresdk.modules.setup.unbind.UnbindComfirmDisplay;

public class SetUpDisplay extends DisplayBoard<SetUpView> {

    /**
     * SetUpView addresses its messages to this value, so it must stay equal to what getTAG
     * returns, or taps never reach onNewMsg.
     */
    public static final String TAG;
    public SetUpView setUpView;

    static {
        TAG = "com.lanrenia.welfaresdk.modules.setup.SetUpDisplay";
    }

    public SetUpDisplay(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public SetUpView bindBaseView() {
        // The view is created once and then reused, so every bindBaseView or getBaseView call
        // shares one SetUpView and its bound widgets.
        if (null == setUpView) {
            setUpView = new SetUpView(getOwnerActivity());
        }
        return setUpView;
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
        switch (key) {
            case SetUpView.CLOSE:
                close();
                break;
            case SetUpView.SWITCH_ACCOUNT:
                // Shows a confirm dialog with an empty title and localized tip, OK and cancel
                // texts. SwitchAccountCallback receives this board and handles the chosen button.
                DialogManager.getInstance().showConfirm(getOwnerActivity(), "", getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_home_switch_account_tips_txt")), true, true
                        , getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_common_ok"))
                        , getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_common_cancel")), new SwitchAccountCallback(this));
                break;
            case SetUpView.BIND_GOOGLE:
                bindGoogle();
                break;
            case SetUpView.UNBIND_GOOGLE:
                // The tip board opens instead of the confirm board when Facebook is not bound and
                // no password is set (pwd_status 1 means set). For example, facebook_bind false
                // and pwd_status 0 lead to TipDisplay, while facebook_bind true leads to the
                // confirm board for "google".
                if (!SdkContext.getInstance().loginBean.member.facebook_bind && SdkContext.getInstance().loginBean.member.pwd_status != 1) {
                    DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), TipDisplay.class);
                } else {
                    DisplayBoardParameter parameter = new DisplayBoardParameter();
                    // UnbindComfirmDisplay reads this key in onCreate, and only the exact values
                    // "google" and "facebook" make its unbind branch act.
                    parameter.setStringParameter("unbind_platform", "google");
                    DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), UnbindComfirmDisplay.class, parameter);
                }
                break;
            case SetUpView.BIND_FACEBOOK:
                bindFacebook();
                break;
            case SetUpView.UNBIND_FACEBOOK:
                // Mirror of the Google case: with google_bind false and pwd_status not 1 the tip
                // board opens, otherwise confirmation for "facebook".
                if (!SdkContext.getInstance().loginBean.member.google_bind && SdkContext.getInstance().loginBean.member.pwd_status != 1) {
                    DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), TipDisplay.class);

                } else {
                    DisplayBoardParameter parameter = new DisplayBoardParameter();
                    parameter.setStringParameter("unbind_platform", "facebook");
                    DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), UnbindComfirmDisplay.class, parameter);
                }
                break;
            case SetUpView.UPGRADE_ACCOUNT:
                DisplayBoardManager.getInstance().startDisplayBoard(getOwnerActivity(), AccountUpgradeDisplay.class);
                break;

            case SetUpView.ACCOUNT_REMOVE:
                // Tourist members (is_tourist 1) only get a toast, and everyone else opens the
                // removal board under the name "AccountRemoveDisplay".
                if (SdkContext.getInstance().loginBean.member.is_tourist==1){
                    ToastHelper.showToast(getOwnerActivity().getResources().getString(ResourceIds.stringId("overseagame_display_account_remove_tourist_tip_txt")));
                }else {
                    DisplayBoardManager.getInstance().openDisplayBoard(getOwnerActivity(), AccountRemoveDisplay.class, "AccountRemoveDisplay", null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 绑定google
     */
    public final void bindGoogle() {
        // The success callback goes through getBaseView, so it reaches the same SetUpView made in
        // bindBaseView and swaps its Google label to the unbind text.
        AccountHelper.getInstance().bindGoogle(getOwnerActivity(), () -> getBaseView().googleBindSuccess());
    }

    /**
     * 绑定facebook
     */
    public final void bindFacebook() {
        // Same flow as bindGoogle, with the Facebook label updated on success.
        AccountHelper.getInstance().bindFacebook(getOwnerActivity(), () -> getBaseView().facebookBindSuccess());
    }


}
