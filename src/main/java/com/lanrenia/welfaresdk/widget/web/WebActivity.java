/*
 * Hosts a WebView that either opens WEB_URL or, when WEB_TAG is PAY_H5_TYPE, loads PAY_URL with
 * PAY_REFERER as the Referer header and shows the result area. onCreate reads the intent extras,
 * wires the back button and title bar, builds the WebView inside web_container and configures it.
 * It then loads a page unless saved state is restored. The lifecycle methods keep the WebView in
 * step: pause and resume are forwarded, state is saved on pause and into the instance bundle, and
 * destroy tears the view down. Page navigation stays inside the WebView, and page scripts can
 * close the activity through the Android bridge.
 */
package com.lanrenia.welfaresdk.widget.web;

import sdk.resources.ResourceIds;
import widget.web.WebCloseListener;
import sdk.base.common.widget.web.WebDownloadListener;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrenia.welfaresdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends Activity {

    public String webUrl = "";
    public String webTag = "";
    public String payReferer = "";

    public WebView webView;
    public FrameLayout webContainer;
    public String currentUrl;
    public Bundle savedState;

    public String payUrl;
    public LinearLayout resultLayout;

    public ImageView titleBack;
    public View backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layoutId("sdk7477_activity_web"));

        if (getIntent() != null) {
            // A missing extra leaves webUrl null rather than its empty default.
            webUrl = getIntent().getStringExtra("WEB_URL");
        }
        // Extras are read inside try so that a missing extras Bundle, where getExtras returns
        // null, is caught and its stack trace printed instead of stopping onCreate.
        try {
            payReferer = getIntent().getExtras().getString("PAY_REFERER");
            webTag = getIntent().getExtras().getString("WEB_TAG");
            payUrl = getIntent().getExtras().getString("PAY_URL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleBack = findViewById(ResourceIds.viewId("title_back"));
        backLayout = findViewById(ResourceIds.viewId("back_ly"));
        titleBack.setOnClickListener(new WebCloseListener(this));
        // The back bar shows only when WEB_TITLE_ENABLE is true; when the extra is absent it
        // defaults to false.
        if (getIntent().getBooleanExtra("WEB_TITLE_ENABLE", false)) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }

        webContainer = findViewById(ResourceIds.viewId("web_container"));
        // The WebView is created in code and added filling the container, so onDestroy can remove
        // and destroy it.
        webView = new WebView(this);
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        resultLayout = findViewById(ResourceIds.viewId("result"));
        // The result area is shown only for the pay page.
        if ("PAY_H5_TYPE".equals(webTag))
            resultLayout.setVisibility(View.VISIBLE);
        else
            resultLayout.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setDomStorageEnabled(true);
        // 下面两个方法，可以设定网页的大小，以便能正常浏览网页
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDisplayZoomControls(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSavePassword(false);
        // The minimum font size is raised 8 points above what the WebView reports, e.g. a reported
        // 1 becomes 9.
        int baseFontSize = webSettings.getMinimumFontSize();
        //最小的字体大小
        webSettings.setMinimumFontSize(baseFontSize + 8);
        webView.setVerticalScrollbarOverlay(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();

        webView.setDownloadListener(new WebDownloadListener(this));

        webView.setWebViewClient(new LogWebViewClient());
        webView.setWebChromeClient(new LogChromeClient());
        // Exposes JsBridge to page scripts as the global Android object, so calling
        // Android.closeActivity() in the page finishes this activity.
        webView.addJavascriptInterface(new JsBridge(), "Android");
        // Remote debugging of page content is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // An empty PAY_URL finishes the activity at once; otherwise the pay page loads here and
        // the later branch skips loading webUrl.
        if ("PAY_H5_TYPE".equals(webTag)) {
            if (TextUtils.isEmpty(payUrl)) {
                finish();
            } else {
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Referer", payReferer);
                webView.loadUrl(payUrl, extraHeaders);
            }
        }

        // Restoring takes priority over loading: the field saved in onPause comes first, then the
        // system bundle, and only with neither is a page loaded.
        if (savedState != null) {
            webView.restoreState(savedState);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                if (!"PAY_H5_TYPE".equals(webTag)) {
                    webView.loadUrl(webUrl);
                }
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void closeActivity() {
            finish();
        }
    }

    /**
     * Always false, so shouldOverrideUrl lets every link load inside this WebView instead of being
     * handed elsewhere.
     */
    public final boolean shouldInterceptUrl() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Blanks the page and history before detaching and destroying the view; the field is
            // nulled so the null checks in the other callbacks skip it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
            // A fresh Bundle on each pause replaces the previous snapshot.
            savedState = new Bundle();
            webView.saveState(savedState);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public static boolean shouldOverrideUrl(WebActivity activity, WebView view, String url) {
        return activity.shouldInterceptUrl();
    }

    public class LogWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d("onPageFinished-->" + url);
            super.onPageFinished(view, url);
            // Remembers the last fully loaded URL.
            currentUrl = url;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d("onPageStarted-->" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Logger.i(request.toString());
            return shouldOverrideUrl(WebActivity.this, view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.i(url);
            return shouldOverrideUrl(WebActivity.this, view, url);
        }
    }

    public class LogChromeClient extends WebChromeClient {

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs each page console message with its source and line.
            Logger.i(consoleMessage.message() + " From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.i("title-->" + title);
            super.onReceivedTitle(view, title);
        }

    }
}
