/*
 * Modal update dialog shown by DownLoader. The constructor only stores the texts and the listener.
 * onCreate inflates the layout and applies them, because the views exist only after initView.
 * Confirm switches the dialog to a progress display and calls DownloadListener.onConfirm, after
 * which setProgress updates the bar and the percent label. Cancel only dismisses the dialog and
 * does not notify the listener.
 */
package com.seldenix.unity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldenix.base.utils.ResUtil;

class DownloadDialog extends Dialog {

    private Context mContext;
    private View view;
    private DownloadListener downloadListener;
    private ProgressBar mProgressBar;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mProgress;
    private Button mCancel;
    private Button mConfirm;

    private String title;
    private String desc;
    private String confirmBtn;
    private String cancelBtn;

    protected DownloadDialog(Context context, String title, String desc, String confirmBtn, String cancelBtn, DownloadListener listener) {
        super(context);
        getWindow().setBackgroundDrawable(context.getDrawable(ResUtil.getDrawable(context, "xsdk_dialog_white_bg")));
        mContext = context;
        downloadListener = listener;
        this.title = title;
        this.desc = desc;
        this.confirmBtn = confirmBtn;
        this.cancelBtn = cancelBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before initView, because requestWindowFeature has to precede
        // setContentView.
        setStyle();
        initView();
        mTitle.setText(this.title);
        mDesc.setText(this.desc);
        mProgressBar.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mConfirm.setText(this.confirmBtn);
        mCancel.setText(this.cancelBtn);
        // An empty cancel label, which DownLoader passes for forced upgrades, hides the cancel
        // button so confirm is the only choice.
        if (this.cancelBtn.equals(""))
            mCancel.setVisibility(View.GONE);
    }

    private void initView() {
        // The layout and ids are resolved by name through ResUtil, so they must exist under these
        // names in the app resources.
        view = View.inflate(mContext, ResUtil.getLayout(mContext, "xsdk_download_dialog"), null);
        mTitle = view.findViewById(ResUtil.getId(mContext, "xsdk_download_title"));
        mDesc = view.findViewById(ResUtil.getId(mContext, "xsdk_download_desc"));
        mProgress = view.findViewById(ResUtil.getId(mContext, "xsdk_download_progress"));
        mProgressBar = view.findViewById(ResUtil.getId(mContext, "xsdk_download_progressbar"));
        mCancel = view.findViewById(ResUtil.getId(mContext, "xsdk_download_cancel"));
        mConfirm = view.findViewById(ResUtil.getId(mContext, "xsdk_download_confirm"));

        setContentView(view);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadDialog.this.dismiss();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.VISIBLE);
                // Both buttons are hidden once the download starts; since the dialog is not
                // cancelable, it stays up until code dismisses it.
                mCancel.setVisibility(View.GONE);
                mConfirm.setVisibility(View.GONE);
                downloadListener.onConfirm();
            }
        });
    }

    private void setStyle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Valid only after onCreate has created the views, and expects a percent from 0 to 100: 25
     * shows "25%" and fills a quarter of a bar with the default maximum of 100.
     */
    public void setProgress(int pro) {
        mProgress.setText(pro + "%");
        mProgressBar.setProgress(pro);
    }

    public interface DownloadListener {
        void onConfirm();
    }
}
