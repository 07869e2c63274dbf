/*
 * Forwards a web view's loading events to one PageCallback, turning request objects into URL
 * strings and error objects into a code and a description. The callback decides whether a link
 * loads, and it hears of page start, page finish and errors of the page itself.
 */
package webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web view client that hands the page's loading events to a {@link PageCallback}. */
public class CallbackWebViewClient extends WebViewClient {
    /**
     * Must not be null, because every override calls it without a check.
     */
    private final PageCallback callback;

    public CallbackWebViewClient(PageCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When the callback returns true, the web view does not load the URL.
        return callback.shouldOverrideUrlLoading(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStarted(url, view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of sub-resources such as images or scripts are dropped, so only failures of the
        // main page reach the callback.
        if (request.isForMainFrame()) {
            callback.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }
}
