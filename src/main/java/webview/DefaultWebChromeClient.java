package webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The page screens' chrome client: tells the {@link PageCallback}, when there is one, of the load progress. */
public class DefaultWebChromeClient extends WebChromeClient {
    private final PageCallback callback;

    public DefaultWebChromeClient(PageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (callback != null) {
            callback.onProgressChanged(view, newProgress);
        }
    }
}
