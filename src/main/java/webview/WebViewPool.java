package webview;

import android.content.Context;
import android.webkit.WebSettings;

import com.brilaria.lazyprofit.web.LpWebView;

/** Hands out the app's web views, set up for the app's pages (JavaScript and DOM storage on). */
public final class WebViewPool {
    public static final Companion Companion = new Companion();
    private static final WebViewPool INSTANCE = new WebViewPool();

    private WebViewPool() {
    }

    public LpWebView obtain(Context context) {
        LpWebView webView = new LpWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return webView;
    }

    public static final class Companion {
        private Companion() {
        }

        public WebViewPool getInstance() {
            return INSTANCE;
        }
    }
}
