package app.ui.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanrenia.welfaresdk.modules.MyWebActivity;

/**
 * A download link in the web page opens in the phone's browser.
 */
public class DownloadListener implements android.webkit.DownloadListener {

    public final Activity activity;

    public DownloadListener(MyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
