/*
 * Click handler that closes the MyWebActivity it was built with.
 */
package app.webview;

import android.view.View;

import com.lanrenia.welfaresdk.modules.MyWebActivity;

/**
 * 关闭点击事件
 */
public class CloseClickListener implements View.OnClickListener {

    public final MyWebActivity activity;

    public CloseClickListener(MyWebActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so any view given this listener ends the same activity.
        activity.finish();
    }
}
