/*
 * Shows a modal privacy agreement dialog when the app config enables it and the user has not
 * agreed yet. showDialog keeps a single static instance and rebuilds it when the activity changes.
 * The view comes from a layout looked up by name, and its HTML text comes from the config. The
 * choice is reported through AgreeListener, and a confirm is also saved through
 * UserAgreeLocalStorage so later calls skip the dialog.
 */
package com.seldenix.unity;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;

public class AgreeDialog extends Dialog implements View.OnClickListener {
    private static AgreeDialog dlg;
    private Activity mContext;
    private View view;
    private int cancelBtnId;
    private int confirmBtnId;

    private AgreeListener agreeListener;

    public static void showDialog(Activity context, AgreeListener listener) {
        boolean showUserAgree = AppCfg.getCfg(context).optBoolean(AppCfg.showUserAgree);
        LogUtil.v("showUserAgree:" + showUserAgree);
        LogUtil.v("agreed:" + UserAgreeLocalStorage.userAgreed(context));
        if (showUserAgree && !UserAgreeLocalStorage.userAgreed(context)) {
            // The cached dialog is reused only for the same activity; a different activity gets a
            // new one.
            if (dlg == null || dlg.mContext != context) {
                dlg = new AgreeDialog(context);
            }

            // If the dialog is already showing, the new listener is not set and only the earlier
            // one will be called.
            if (!dlg.isShowing()) {
                dlg.setAgreeListener(listener);
                dlg.show();
            }
        } else {
            // Called synchronously when no dialog is needed, so the caller proceeds as if the user
            // agreed.
            listener.onAgree(true);
        }
    }

    protected AgreeDialog(Activity context) {
        super(context);
        getWindow().setBackgroundDrawable(context.getDrawable(ResUtil.getDrawable(context, "xsdk_dialog_white_bg")));
        mContext = context;
    }

    public void setAgreeListener(AgreeListener listener) {
        agreeListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which calls setContentView, because a window feature cannot
        // be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        setStyle();
    }

    private void initView() {
        // Resources are found by name at runtime, so the layout and the three ids must exist under
        // these names in the app package.
        int layout = mContext.getResources().getIdentifier("xsdk_privacy_agreement", "layout", mContext.getPackageName());
        this.cancelBtnId = mContext.getResources().getIdentifier("noagree_btn", "id", mContext.getPackageName());
        this.confirmBtnId = mContext.getResources().getIdentifier("agree_btn", "id", mContext.getPackageName());
        int content = mContext.getResources().getIdentifier("fyagreedlg_content", "id", mContext.getPackageName());

        this.view = View.inflate(mContext, layout, null);
        this.setContentView(view);

        this.findViewById(cancelBtnId).setOnClickListener(this);
        this.findViewById(confirmBtnId).setOnClickListener(this);

        TextView contentText = this.findViewById(content);
        String rtf = AppCfg.getCfg(mContext).optString(AppCfg.userAgreeContent);
        contentText.setText(Html.fromHtml(rtf));
        // Makes the links in the HTML content tappable.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setStyle() {
        this.setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes it, so the user has to pick a button.
        this.setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses 90% of the screen width and landscape uses half: a 1080 px portrait
            // screen gives 972, and a 2400 px landscape screen gives 1200.
            layoutParams.width = (dm.widthPixels * 9) / 10;
        } else {
            layoutParams.width = dm.widthPixels / 2;
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as a refusal, and only a confirm is
        // persisted.
        boolean agree = v.getId() == confirmBtnId;
        if (agree) {
            UserAgreeLocalStorage.setUserAgreed(mContext, true);
        }
        agreeListener.onAgree(agree);
        this.dismiss();
    }

    public interface AgreeListener {
        void onAgree(boolean agree);
    }
}
