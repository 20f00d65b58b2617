/*
 * Shows a URL from the launching Intent's WEB_URL extra in a WebView that fills the screen, with a
 * back bar shown only when WEB_TITLE_ENABLE is true. onCreate builds and configures the WebView in
 * code, then either restores a saved state bundle or loads the URL. WebClient sends every
 * navigation through handleUrl, which uses lastUrl to turn a repeat of the current URL into a back
 * step and stops non-http(s) schemes from loading. Page script can close the screen through the
 * JsBridge object, and the pause, save and destroy callbacks keep and tear down the WebView's
 * state.
 */
package com.lanrenia.welfaresdk.modules;

import sdk.boot.Bootstrap;

import sdk.resources.ResourceIds;
import app.webview.CloseClickListener;
import sdk.base.common.widget.web.WebDownloadListener;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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

public class MyWebActivity extends Activity implements View.OnClickListener {

    public ImageView titleBackButton;
    public View backLayout;

    public FrameLayout webContainer;
    public WebView webView;
    /**
     * Starts as an empty string, but getStringExtra replaces it with null when the extra is
     * absent, so later checks allow for null.
     */
    public String url = "";
    /**
     * Holds the last URL either requested in handleUrl or finished in onPageFinished; a new
     * request equal to it counts as a repeat.
     */
    public String lastUrl;
    /**
     * Set to a new snapshot on each onPause; onCreate checks it before savedInstanceState.
     */
    public Bundle savedState;

    static {
        // Runs once, when the class is loaded, before any instance's onCreate.
        Bootstrap.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view IDs are looked up through ResourceIds by string name, not through
        // generated R constants.
        setContentView(ResourceIds.layoutId("overseagame_display_activity_web"));
        if(getIntent()!=null){
            url = getIntent().getStringExtra("WEB_URL");
        }
        titleBackButton = findViewById(ResourceIds.viewId("title_back"));
        backLayout = findViewById(ResourceIds.viewId("back_ly"));
        // Taps on the back button go to CloseClickListener, not to this class's onClick.
        titleBackButton.setOnClickListener(new CloseClickListener(this));

        // Defaults to false, so the back bar stays hidden when the extra is missing.
        boolean isShowBack = getIntent().getBooleanExtra("WEB_TITLE_ENABLE",false);
        if(isShowBack){
            backLayout.setVisibility(View.VISIBLE);
        }else{
            backLayout.setVisibility(View.GONE);
        }

        webContainer = findViewById(ResourceIds.viewId("web_container"));

        // The WebView is created in code and added to the container so that onDestroy can detach
        // it before destroying it.
        webView = new WebView(this);
        webContainer.addView(webView,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the page to reach the JsBridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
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
        // Raises the minimum font size by 8 from whatever value the settings held before.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webView.setVerticalScrollbarOverlay(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.WHITE);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();

        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        // Exposes JsBridge to page script as the global object Android, so the page can call
        // Android.closeActivity().
        webView.addJavascriptInterface(new JsBridge(), "Android");
        // Remote debugging of web contents is on only when the app is built with the debuggable
        // flag.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // A state bundle takes precedence over the URL; the URL is loaded only when neither bundle
        // exists.
        if (savedState != null) {
            webView.restoreState(savedState);
        } else {
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                // Only http and https URLs are loaded; a null URL or any other scheme leaves the
                // WebView empty but visible.
                if (url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
                    webView.loadUrl(url);
                }
                webView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns handleUrl's verdict: true tells the WebView not to load the URL itself.
     */
    public static boolean handleUrlLoading(MyWebActivity activity, WebView webView, String url) {
        if (activity.handleUrl(url)) {
            return true;
        }
        return false;
    }

    // Loading the same URL twice in a row goes back; only http(s) URLs load in the WebView.
    public final boolean handleUrl(String url) {
        // Example: after page A finishes, lastUrl is A, so a link to A calls goBack and returns
        // true. A tap on a tel: link stores it and returns true, so nothing loads, and tapping it
        // again then goes back.
        if (lastUrl != null && url.equals(lastUrl)) {
            webView.goBack();
            return true;
        } else {
            // lastUrl is updated before the scheme check, so blocked URLs also count as the repeat
            // target.
            lastUrl = url;
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key steps through the WebView's history before it closes the Activity.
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
            // Blanks the page and clears its history before detaching, so nothing keeps running
            // while the view is torn down.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            // The WebView is removed from its parent before destroy() because destroy expects a
            // detached view.
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes the null checks in onPause, onResume and
            // onSaveInstanceState skip the destroyed view.
            webView = null;
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // Pauses page activity first, then replaces savedState with a fresh snapshot of the
            // WebView.
            webView.onPause();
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
            // Stores the WebView state in the system bundle, which onCreate gets back as
            // savedInstanceState.
            webView.saveState(outState);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public final class JsBridge {

        /**
         * The annotation is what makes this method callable from page script.
         */
        @JavascriptInterface
        public void closeActivity() {
            MyWebActivity.this.finish();
        }

    }

    public class WebClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return handleUrlLoading(MyWebActivity.this, webView, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return handleUrlLoading(MyWebActivity.this, webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the URL the page finished on, so a later link back to it counts as a repeat
            // and goes back.
            lastUrl = url;
        }

    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

    }


}
