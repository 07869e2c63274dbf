package welnotia;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.common.base.BaseActivity;

import com.brilaria.lazyprofit.view.WhiteProgressBar;
import com.tortevia.wallpaperaccts.R;

import strings.codec.table.StringTable;

/**
 * The app's web page screen. Callers (LinkTextHelper.openLink, RefundListActivity's "apply for a
 * refund", the settings and about pages) pass the page title and the page link as extras, in that
 * order, under the hidden keys; CameraApp lets it open before the privacy agreement is accepted,
 * since the agreement links open here.
 */
public class RefundApplyActivity extends BaseActivity {
    public static final String EXTRA_TITLE = StringTable.get("");
    public static final String EXTRA_URL = StringTable.get("");

    public WebView webView;
    public WhiteProgressBar progressBar;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.refund_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String url = intent.getStringExtra(EXTRA_URL);
        titleText = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        titleText.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                progressBar.show();
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                progressBar.hide();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Without a title from the caller the page's own title is shown.
                if (TextUtils.isEmpty(title)) {
                    titleText.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            progressBar.hide();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
