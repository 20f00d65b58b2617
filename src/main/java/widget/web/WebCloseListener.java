/*
 * A click on the view this listener is set on finishes the WebActivity given at construction.
 */
package widget.web;

import android.view.View;

import com.lanrenia.welfaresdk.widget.web.WebActivity;

/**
 * 关闭点击事件
 */
public class WebCloseListener implements View.OnClickListener {

    public final WebActivity activity;

    public WebCloseListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
