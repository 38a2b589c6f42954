/*
 * Builds the page address in initByBundle and loads it in initViewsAndEvents, so the bundle step
 * has to run first or mUrl is still null and nothing loads. Links stay inside the one WebView. Its
 * client shows the progress bar while a page loads. Its chrome client sets the bar's percentage
 * and puts the page title in the title bar. The back key and onDestroy both check mWebView, which
 * is null before setup and after teardown.
 */
package com.pridezo.platformemp.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pridezo.platformemp.R;

/**
 * Shows the web page whose address comes in the bundle under "url" (with "accountId" and
 * "accountPhone", when given, as its query parameters), with the page's title in the title bar. Back goes back in the page history first, then closes the screen.
 */
public class BaseWebActivity extends BaseActivity {

    private String mUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_base_web;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        // Null when the bundle has no "url"; the query parameters are then skipped and no page
        // loads.
        mUrl = extras.getString("url");
        // The account page (MineFrag) is told whose account it shows.
        if (mUrl != null && extras.containsKey("accountId")) {
            // appendQueryParameter encodes the value and keeps any query the address already has,
            // so an address p with accountId 7 and accountPhone 5 becomes
            // p?accountId=7&accountPhone=5.
            Uri.Builder builder = Uri.parse(mUrl).buildUpon().appendQueryParameter("accountId", extras.getString("accountId"));
            String accountPhone = extras.getString("accountPhone");
            if (accountPhone != null) {
                builder.appendQueryParameter("accountPhone", accountPhone);
            }
            mUrl = builder.build().toString();
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViewsAndEvents() {
        // Stays blank until onReceivedTitle supplies the page's own title.
        setTitleString("");
        mWebView = (WebView) findViewById(R.id.core_web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.core_web_progress);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // Wide viewport with overview mode scales a page laid out for a wider screen down to the
        // WebView's width.
        settings.setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this screen rather than in a browser.
                view.loadUrl(url);
                // Returning true tells the WebView the app handled this navigation, so it does not
                // load the address a second time itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleString(title);
            }
        });

        if (mUrl != null && mUrl.length() > 0) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading is stopped and the view destroyed before super.onDestroy; clearing the field
            // makes a later back key fall through to the default handling.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
