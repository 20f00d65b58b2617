package sdk.base.common.widget.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * A download link in the web page opens in the phone's browser.
 */
public class WebDownloadListener implements android.webkit.DownloadListener {

    public final Activity activity;

    public WebDownloadListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on; user agent, content disposition, MIME type and length are
        // ignored.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
