package com.telvator.hotel101.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telvator.hotel101.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Log-in with Yandex (type 1) or Mail.ru (type 2) through the provider's OAuth page (implicit
 * flow, response_type=token) in a WebView. When the page sends the WebView to the redirect URI,
 * the access token is read from the URL's fragment (or query) and returned with RESULT_OK under
 * "extra_token". A refusal or an error on the provider's side returns RESULT_CANCELED.
 */
public class WebAuthActivity extends SuperActivity {

    public static final int TYPE_YANDEX = 1;
    public static final int TYPE_MAIL_RU = 2;

    private static final String YANDEX_CLIENT_ID = "YOUR_YANDEX_CLIENT_ID";
    private static final String YANDEX_AUTHORIZE_URL = "https://oauth.yandex.ru/authorize";
    private static final String YANDEX_REDIRECT_URI = "https://oauth.yandex.ru/verification_code";

    private static final String MAIL_RU_CLIENT_ID = "YOUR_MAIL_RU_CLIENT_ID";
    private static final String MAIL_RU_AUTHORIZE_URL = "https://connect.mail.ru/oauth/authorize";
    private static final String MAIL_RU_REDIRECT_URI = "http://connect.mail.ru/oauth/success.html";

    private WebView mWebView;
    private ProgressBar mPbLoading;

    private int mType;
    private String mRedirectUri;
    private boolean mCompleted;

    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("extra_type", type);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_auth;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("extra_type", TYPE_YANDEX);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(mType == TYPE_MAIL_RU ? R.string.title_web_auth_mailru : R.string.title_web_auth_yandex);
        }

        mWebView = (WebView) findViewById(R.id.webView);
        mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);

        String authorizeUrl;
        if (mType == TYPE_MAIL_RU) {
            mRedirectUri = MAIL_RU_REDIRECT_URI;
            authorizeUrl = buildAuthorizeUrl(MAIL_RU_AUTHORIZE_URL, MAIL_RU_CLIENT_ID, MAIL_RU_REDIRECT_URI);
        } else {
            mRedirectUri = YANDEX_REDIRECT_URI;
            authorizeUrl = buildAuthorizeUrl(YANDEX_AUTHORIZE_URL, YANDEX_CLIENT_ID, YANDEX_REDIRECT_URI);
        }

        // A session left from an earlier log-in would skip the provider's form, and "another
        // account" could never pick a different user.
        CookieManager.getInstance().removeAllCookie();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkRedirect(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (checkRedirect(url)) {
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
        });

        mWebView.loadUrl(authorizeUrl);
    }

    /**
     * For example, "https://oauth.yandex.ru/authorize?response_type=token&client_id=..."
     * "&redirect_uri=https%3A%2F%2Foauth.yandex.ru%2Fverification_code".
     */
    private static String buildAuthorizeUrl(String authorizeUrl, String clientId, String redirectUri) {
        return authorizeUrl
                + "?response_type=token"
                + "&client_id=" + encode(clientId)
                + "&redirect_uri=" + encode(redirectUri);
    }

    /**
     * Handles a URL on the redirect URI: returns the token, or cancels on an error. Returns true
     * when the URL was the redirect, so the WebView does not load it.
     */
    private boolean checkRedirect(String url) {
        if (mCompleted) {
            return true;
        }
        if (TextUtils.isEmpty(url) || !isRedirectUrl(url)) {
            return false;
        }
        mCompleted = true;

        Uri uri = Uri.parse(url);
        // The implicit flow puts the token after "#", for example
        // "...#access_token=AQAAAA&token_type=bearer&expires_in=31536000"; some providers use the
        // query instead.
        String token = getParameter(uri.getEncodedFragment(), "access_token");
        if (TextUtils.isEmpty(token)) {
            token = getParameter(uri.getEncodedQuery(), "access_token");
        }

        if (!TextUtils.isEmpty(token)) {
            Intent intent = new Intent();
            intent.putExtra("extra_token", token);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // "#error=access_denied" when the user refused, or another error of the provider.
            showToast(R.string.error_web_auth);
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
        return true;
    }

    /**
     * The redirect is matched by host and path, so its query, fragment and http/https do not
     * matter.
     */
    private boolean isRedirectUrl(String url) {
        Uri uri = Uri.parse(url);
        Uri redirect = Uri.parse(mRedirectUri);
        return uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(redirect.getHost())
                && trimPath(uri.getPath()).equals(trimPath(redirect.getPath()));
    }

    private static String trimPath(String path) {
        if (path == null) {
            return "";
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Reads one value from "key=value&key=value" (URL-encoded), or null when it is missing.
     */
    private static String getParameter(String encodedParameters, String name) {
        if (TextUtils.isEmpty(encodedParameters)) {
            return null;
        }
        for (String pair : encodedParameters.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(decode(key))) {
                return eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            }
        }
        return null;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * Goes back in the provider's pages first; leaving the screen cancels the log-in.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            setResult(Activity.RESULT_CANCELED);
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
