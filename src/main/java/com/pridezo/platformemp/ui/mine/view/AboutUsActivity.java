package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.BuildConfig;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.AboutBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.GlideUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;

/**
 * 关于我们: the app version and the about picture and text that aboutInfo answers for the
 * ordinary (not distributor) version.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * aboutType of the ordinary version; "distributor" is the distribution version.
     */
    private static final String ABOUT_TYPE = "other";

    ImageView imgAboutPic;
    TextView tvAboutContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initByBundle(Bundle extras) {

    }

    /**
     * The scroll view around the content: the loading view is put beside the target, and a scroll
     * view holds one child only.
     */
    @Override
    protected View getLoadingTargetView() {
        return (View) findViewById(R.id.llAboutContent).getParent();
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("关于我们");
        imgAboutPic = findViewById(R.id.imgAboutPic);
        tvAboutContent = findViewById(R.id.tvAboutContent);
        ((TextView) findViewById(R.id.tvAboutVersion)).setText("版本 " + BuildConfig.VERSION_NAME);
        aboutInfo();
    }

    private void aboutInfo() {
        showLoading();
        HttpRequestHelper.aboutInfo(REQUEST_KEY, ABOUT_TYPE, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                refreshView();
                AboutBean bean = JsonUtils.object(json, AboutBean.class);
                if (bean == null) {
                    showEmpty("暂无数据");
                    return;
                }
                // The picture row is hidden when no picture is given.
                if (!TextUtils.isEmpty(bean.aboutPic)) {
                    imgAboutPic.setVisibility(View.VISIBLE);
                    GlideUtils.INSTANCE.loadNetworkImage(bean.aboutPic, imgAboutPic, R.mipmap.default_image_big);
                } else {
                    imgAboutPic.setVisibility(View.GONE);
                }
                tvAboutContent.setText(bean.aboutContent == null ? "" : bean.aboutContent);
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                refreshView();
                showError(msg, v -> aboutInfo());
            }

            @Override
            public void onCompleted(String url) {

            }
        });
    }
}
