/*
 * Runs a provider's sign-in page in a WebView and returns the access token it yields. newIntent
 * stores the provider type, and onCreateActivity uses it to pick the authorize URL, the redirect
 * URI and the toolbar title. The authorize URL is loaded with the redirect URI appended. The
 * WebViewClient lets every other URL load normally and steps in only at the redirect, where it
 * reads the token from the URL fragment and closes the screen.
 */
package com.telvator.hotel101.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvator.hotel101.R;

/**
 * Log-in with Yandex (type 1) or Mail.ru (type 2) through the provider's OAuth page (implicit
 * flow, response_type=token) in a WebView. When the page sends the WebView to the redirect URI,
 * the access token is read from the URL's fragment and returned with RESULT_OK under
 * "extra_token".
 */
public class WebAuthActivity extends SuperActivity {

    private static final String YANDEX_AUTHORIZE_URL = "https://oauth.yandex.ru/authorize?response_type=token&client_id=YOUR_YANDEX_CLIENT_ID";
    private static final String YANDEX_REDIRECT_URI = "https://oauth.yandex.ru/verification_code";

    private static final String MAIL_RU_AUTHORIZE_URL = "https://connect.mail.ru/oauth/authorize?response_type=token&client_id=YOUR_MAIL_RU_CLIENT_ID";
    private static final String MAIL_RU_REDIRECT_URI = "http://connect.mail.ru/oauth/success.html";

    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("extra_type", type);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        // Any type other than 2 selects Yandex, including a missing extra, which defaults to 1.
        boolean mailRu = getIntent().getIntExtra("extra_type", 1) == 2;
        final String redirectUri = mailRu ? MAIL_RU_REDIRECT_URI : YANDEX_REDIRECT_URI;

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mailRu ? R.string.title_web_auth_mailru : R.string.title_web_auth_yandex);

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the provider's own pages itself. Only a
                // URL starting with the redirect URI is handled here.
                if (!url.startsWith(redirectUri)) {
                    return false;
                }
                // For example "...verification_code#access_token=AQAAAA&token_type=bearer".
                String token = Uri.parse("?" + Uri.parse(url).getEncodedFragment()).getQueryParameter("access_token");
                // Putting "?" before the fragment lets Uri read its pairs as query parameters. So
                // token is null when the fragment or its access_token is missing. The screen then
                // closes with no result set, which the caller receives as RESULT_CANCELED.
                if (token != null) {
                    setResult(RESULT_OK, new Intent().putExtra("extra_token", token));
                } else {
                    showToast(R.string.error_web_auth);
                }
                // The screen closes in both cases, and returning true keeps the WebView from
                // loading the redirect page.
                finish();
                return true;
            }
        });
        // The redirect URI is encoded so its ":" and "/" survive inside the query string. The
        // provider sends the browser back to that URI, which shouldOverrideUrlLoading matches by
        // prefix.
        webView.loadUrl((mailRu ? MAIL_RU_AUTHORIZE_URL : YANDEX_AUTHORIZE_URL) + "&redirect_uri=" + Uri.encode(redirectUri));
    }
}
