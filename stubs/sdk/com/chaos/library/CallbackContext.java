// Stand-in for the Chaos JS engine's callback context (com.chaos.library, a vendor SDK not on Maven
// Central): sends a result back to the page call it belongs to, as
// window.onChaosCallback(callbackId, status, message) run in the page.
package com.chaos.library;

import android.webkit.WebView;

import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final WebView webView;

    public CallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult result) {
        WebView view = webView;
        if (view == null) {
            return;
        }
        String script = "window.onChaosCallback && window.onChaosCallback(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(result.getStatus().name()) + "," + JSONObject.quote(result.getMessage()) + ")";
        view.post(() -> view.evaluateJavascript(script, null));
    }
}
