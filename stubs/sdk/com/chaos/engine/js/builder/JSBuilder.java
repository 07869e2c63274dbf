// Stand-in for the Chaos JS engine's bridge builder (com.chaos.engine.js, a vendor SDK not on Maven
// Central): sets the web view up and joins the page's script to the app. The page calls
// window.ChaosBridge.customAction(action, jsonText, callbackId); the listeners answer through the
// CallbackContext. The app calls the page with callJsCustomAction(action, data, callback), which runs
// window.onChaosCustomAction(action, data) in the page.
package com.chaos.engine.js.builder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chaos.library.CallbackContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSBuilder {
    public static final String BRIDGE_NAME = "ChaosBridge";

    /** Answers one action the page sends; the text returned goes back to the page's call. */
    public interface CustomActionListener {
        String onCustomAction(String action, JSONObject data, CallbackContext callbackContext);
    }

    private WebView webView;
    private Activity activity;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private final Map<String, Class<?>> plugins = new LinkedHashMap<>();
    private final List<CustomActionListener> listeners = new CopyOnWriteArrayList<>();

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public JSBuilder setWebViewClient(WebViewClient client) {
        webViewClient = client;
        return this;
    }

    public JSBuilder setWebViewChrome(WebChromeClient client) {
        webChromeClient = client;
        return this;
    }

    public JSBuilder registerChaosPlugIn(String name, Class<?> plugin) {
        plugins.put(name, plugin);
        return this;
    }

    public JSBuilder addCustomActionListener(CustomActionListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Applies the clients and puts the bridge into the web view. */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public JSBuilder buider() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        }
        return this;
    }

    public void callJsCustomAction(String action, JSONObject data, ValueCallback<String> callback) {
        WebView view = webView;
        if (view == null) {
            return;
        }
        String script = "window.onChaosCustomAction && window.onChaosCustomAction(" + JSONObject.quote(action) + "," + data + ")";
        view.post(() -> view.evaluateJavascript(script, callback));
    }

    public void destroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE_NAME);
        }
        listeners.clear();
        plugins.clear();
        webView = null;
        activity = null;
    }

    /** The object the page's script sees as window.ChaosBridge. */
    public final class Bridge {
        @JavascriptInterface
        public String customAction(String action, String data, String callbackId) {
            JSONObject json;
            try {
                json = data == null || data.isEmpty() ? new JSONObject() : new JSONObject(data);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            CallbackContext callbackContext = new CallbackContext(callbackId, webView);
            String answer = null;
            for (CustomActionListener listener : listeners) {
                answer = listener.onCustomAction(action, json, callbackContext);
            }
            return answer;
        }
    }
}
