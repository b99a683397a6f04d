package com.telvator.hotel101.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvator.hotel101.R;
import com.telvator.hotel101.util.SharedStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a page of the account site in a WebView: a booking's page, or the checkout page that the
 * hotel page starts for a result. Pages are loaded with the Authorization header the REST clients
 * send, so the account host knows the user. The checkout ends on a URL whose path ends with
 * "/booking_done": reaching it sets RESULT_OK and closes the screen.
 */
public class WebActivity extends SuperActivity {

    private WebView mWebView;

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_url", url);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!finishIfBookingDone(url)) {
                    view.loadUrl(url, getHeaders());
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The checkout form's post redirects here without shouldOverrideUrlLoading.
                finishIfBookingDone(url);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("extra_url"), getHeaders());
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION"));
        return headers;
    }

    private boolean finishIfBookingDone(String url) {
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path) || !path.endsWith("/booking_done")) {
            return false;
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
