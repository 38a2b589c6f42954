/*
 * Shows an agreement page in a WebView loaded from the "url" extra, with the app key and login
 * token sent as request headers. Pages can call into JsInteractor under the name "platformEmp";
 * the page title replaces the screen title, and a horizontal progress bar added in code tracks
 * loading. Downloads are handed to an ACTION_VIEW intent. The submit button's style follows the
 * agreement checkbox, and submitting opens ZmRealNameAuthActivity and closes this screen.
 */
package com.pridezo.platformemp.ui.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.html.JsInteractor;
import com.pridezo.platformemp.common.utils.AppkeyUtil;
import com.pridezo.platformemp.common.utils.DeviceInfoUtil;
import com.pridezo.platformemp.common.utils.ViewDataUtils;

import java.util.HashMap;
import java.util.Map;

public class EmploymentAgreementActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    protected WebView mWebView;
    @BindView(R.id.llPbWrapper)
    LinearLayout llProgressbar;

    @BindView(R.id.cbAgreed)
    CheckBox cbAgreed;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    private boolean isFirstVisit = true;
    /**
     * Built in initViewsAndEvents and used by the chrome client on every progress change.
     */
    private ProgressBar progressbar;

    private String url;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_employment_agreement;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initViewsAndEvents() {
        setTitleString("用工协议");
        btnSubmit.setOnClickListener(this);
        // Starts not clickable; the checkbox listener then passes its checked state to
        // ViewDataUtils.setButtonClickableStyle.
        btnSubmit.setClickable(false);
        cbAgreed.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                ViewDataUtils.setButtonClickableStyle(btnSubmit, true);
            } else {
                ViewDataUtils.setButtonClickableStyle(btnSubmit, false);
            }
        });

        // These headers go with this single load call only, not with later navigations inside the
        // page.
        Map<String, String> extraHeaders = new HashMap<>(2);
        String appKey = AppkeyUtil.getAppKey();
        String token = BaseApplication.getInstance().getToken();
        extraHeaders.put("App-Key", appKey);
        extraHeaders.put("Token", token);
        mWebView.loadUrl(url, extraHeaders);
        // Page scripts reach JsInteractor as window.platformEmp.
        mWebView.addJavascriptInterface(new JsInteractor(this), "platformEmp");
        mWebView.setWebChromeClient(new InnerWebViewChromeClient());
        mWebView.setWebViewClient(new InnerWebViewClient());
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);   //解决Android中的图片不显示问题
        // The mixed content setting exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) {//解决Android中的https协议图片不显示问题
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持viewport
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 不支持缩放
        settings.setSupportZoom(false);

        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setBuiltInZoomControls(false);
        // Appends " platformEmp/" and the app version to the default user agent, so the page can
        // tell it runs inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + " platformEmp/" + DeviceInfoUtil.getVersionName());

        // 加载进度条
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // A full-width bar 8 pixels high, placed in the wrapper layout below.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);
        llProgressbar.addView(progressbar);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Finishing here keeps Back from returning to the agreement.
                readyGo(ZmRealNameAuthActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {
            // Only the download URL is used; user agent, content disposition, MIME type and length
            // are ignored.
            Uri uri = Uri.parse(arg0);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private class InnerWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (isFirstVisit) {
                isFirstVisit = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    class InnerWebViewChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Replaces the "用工协议" title with the loaded page's own title.
            setTitleString(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again and updates it, so each new
            // page load reuses the same bar.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
