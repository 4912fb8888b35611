package com.garrilix.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrilix.common.R;

/**
 * A web page in the app: opens the URL it is given ("Url") under its title ("Title"), with a
 * control that closes it where "isShowClose" asks.
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.titleTv)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        // "isShowClose": a control that closes the page, whatever its history
        View close = findViewById(R.id.closeTv);
        close.setVisibility(getIntent().getBooleanExtra("isShowClose", false) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("Url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
