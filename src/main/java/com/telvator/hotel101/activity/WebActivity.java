package com.telvator.hotel101.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvator.hotel101.R;
import com.telvator.hotel101.util.SharedStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one page of the account site in a WebView: a booking's page from the bookings tab, or the
 * checkout page that the hotel page starts for a result. The page is loaded with the same
 * Authorization header the REST clients send, so the account host knows the user.
 * The checkout ends on a URL whose path ends with "/booking_done"; reaching it sets RESULT_OK and
 * closes the screen.
 */
public class WebActivity extends SuperActivity {

    private static final String BOOKING_DONE_PATH = "/booking_done";

    private WebView mWebView;
    private ProgressBar mPbLoading;

    private String mUrl;
    // Host of the first page: links on it get the Authorization header too.
    private String mHost;
    private boolean mBookingDone;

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
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_web_loading);
        }

        mWebView = (WebView) findViewById(R.id.webView);
        mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);

        mUrl = getIntent().getStringExtra("extra_url");
        if (!TextUtils.isEmpty(mUrl)) {
            mHost = Uri.parse(mUrl).getHost();
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (checkBookingDone(url)) {
                    return true;
                }
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    // tel:, mailto: and the like go to the apps that handle them.
                    openExternal(uri);
                    return true;
                }
                if (mHost != null && mHost.equalsIgnoreCase(uri.getHost())) {
                    // A plain navigation would lose the header, so pages of the account host are
                    // loaded with it again.
                    view.loadUrl(url, getHeaders());
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Form posts and redirects reach here without shouldOverrideUrlLoading.
                if (checkBookingDone(url)) {
                    view.stopLoading();
                    return;
                }
                mPbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPbLoading.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPbLoading.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (getSupportActionBar() != null && !TextUtils.isEmpty(title)) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });

        if (savedInstanceState != null && mWebView.restoreState(savedInstanceState) != null) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl, getHeaders());
        }
    }

    /**
     * The header as the REST clients send it: "Bearer " and the stored access token. With no
     * token stored nothing is added.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = SharedStore.getInstance().getData("PREFERENCES_AUTHORIZATION");
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /**
     * Finishes with RESULT_OK when the url is the end of the checkout, for example
     * ".../api/account/booking_done?order=15". Returns true when it did.
     */
    private boolean checkBookingDone(String url) {
        if (mBookingDone) {
            return true;
        }
        if (!isBookingDoneUrl(url)) {
            return false;
        }
        mBookingDone = true;
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    private static boolean isBookingDoneUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.endsWith(BOOKING_DONE_PATH);
    }

    private void openExternal(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            showToast(R.string.error_web_no_app);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    /**
     * Goes back in the page history first; leaves the screen when there is none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
