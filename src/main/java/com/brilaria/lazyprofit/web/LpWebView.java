package com.brilaria.lazyprofit.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The app's web view (from webview.WebViewPool): takes its clients through setCustomWebViewClient /
 * setCustomWebChromeClient and follows the screen it is shown on: paused and resumed with it,
 * removed and destroyed when the screen is destroyed.
 */
public class LpWebView extends WebView implements LifecycleEventObserver {

    public LpWebView(Context context) {
        super(context);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    public void setCustomWebViewClient(WebViewClient client) {
        setWebViewClient(client);
    }

    public void setCustomWebChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            owner.getLifecycle().removeObserver(this);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            destroy();
        }
    }
}
