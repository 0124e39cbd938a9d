package com.lorlezo.lib_model.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.base.activity.BaseActivity;

/**
 * A web page in the app (agreements, the privacy policy, ad and message links): the extras
 * "web_view_title" and "web_view_url".
 */
@Route(path = "/module_model/WebViewActivity")
public class WebViewActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_web_view_title)).setText(getIntent().getStringExtra("web_view_title"));
        findViewById(R.id.tv_web_view_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open on this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }
}
