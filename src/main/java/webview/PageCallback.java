package webview;

import android.webkit.WebView;

/** What a page screen hears of its web view's loading (CallbackWebViewClient, DefaultWebChromeClient). */
public interface PageCallback {
    /** True when the screen handles the link itself and the web view must not load it. */
    boolean shouldOverrideUrlLoading(String url);

    void onPageStarted(String url, WebView view);

    void onPageFinished(WebView view, String url);

    void onProgressChanged(WebView view, int progress);

    void onReceivedError(int errorCode, String description, String failingUrl);
}
