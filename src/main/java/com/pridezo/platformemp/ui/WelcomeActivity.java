/*
 * Shows a splash screen whose timing and destination depend on a startup page config cached as
 * JSON in shared preferences. If the config has both a picture and a content link, the picture is
 * loaded with a listener. A finished load starts a skippable countdown, a failed or cancelled load
 * falls back to a fixed two-second delay, and tapping the picture opens the link in a web page
 * instead. A picture without a link is shown while the fixed delay runs, and with no picture or no
 * config only the delay runs. The timers and the skip button all end in enterApp, which does
 * nothing once the picture has been tapped.
 */
package com.pridezo.platformemp.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.bean.StartupPageConfig;
import com.pridezo.platformemp.common.constants.SpConstants;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.common.widgets.SimpleButton;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.imgWelcome)
    ImageView imgWelcome;
    @BindView(R.id.sbSkip)
    SimpleButton mSbSkip;

    /**
     * Set by the picture's click handler before it leaves for the web page, so a countdown or
     * delay that fires afterwards does not also open home or login through enterApp.
     */
    private boolean isClickWelcome;   //是否点击广告图
    /**
     * Countdown length in seconds. countdownAd emits adInterval + 1 values from adInterval down to
     * 0, so with 3 the button reads 3, 2, 1 and the app opens about three seconds after the
     * picture loads.
     */
    private int adInterval = 3;      //图片展示时间

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        // When the object call returns null, the final else branch runs and only the plain delay
        // is used.
        final StartupPageConfig config = JsonUtils.object((String) SpUtil.getSpValue(SpConstants.START_IMG_BEAN), StartupPageConfig.class);
        if (config != null) {
            // Only a picture with a link gets load-dependent timing and a click target; a picture
            // alone falls to the next branch.
            if (!TextUtils.isEmpty(config.openPicture) && !TextUtils.isEmpty(config.openPictureContentUrl)) {
                displayImageIntentUrl(config);
                // The flag is set before navigating so the countdown, still running, cannot route
                // to home or login as well.
                imgWelcome.setOnClickListener(view -> {
                    isClickWelcome = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", config.openPictureContentUrl);
                    readyGo(BaseWebActivity.class, bundle);
                    finish();
                });
            } else if (!TextUtils.isEmpty(config.openPicture)) {
                // Here the timing does not wait for the load: the two-second delay starts at once
                // whether or not the picture arrives, with the bundled welcome image in the
                // display options.
                ImageLoader.getInstance().displayImage(ImageUrlUtil.getJzffImageUrl(config.openPicture),
                        imgWelcome, ImageLoaderHelper.getInstance(mActivity).getDisplayOptions(ContextCompat.getDrawable(mActivity, R.mipmap.welcome)));
                delay();
            } else {
                delay();
            }
        } else {
            delay();
        }
    }

    /**
     * The skip button is visible only while the countdown runs, because delay hides it.
     */
    @OnClick(R.id.sbSkip)
    public void onClick() {
        enterApp();
    }

    /**
     * 显示有路由跳转地址的启动图
     * @param config
     */
    private void displayImageIntentUrl(StartupPageConfig config) {
        // The outcome of this load chooses the timing. Only a completed bitmap starts the
        // skippable countdown, so the ad countdown never runs over an empty image view.
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getJzffImageUrl(config.openPicture), imgWelcome,
                ImageLoaderHelper.getInstance(mActivity).getDisplayOptions(ContextCompat.getDrawable(mActivity, R.mipmap.welcome)), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        // On a failed load the ad is dropped and the splash just waits the fixed
                        // two seconds.
                        delay();
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        countdownAd();
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        delay();
                    }
                });
    }

    /**
     * 延时两秒后进入app
     */
    private void delay() {
        // The fixed delay cannot be skipped, so the button is hidden for it.
        mSbSkip.setVisibility(View.GONE);
        Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(
                time -> enterApp()
        );
    }

    /**
     * 广告获取成功后，显示可跳过的广告
     */
    private void countdownAd() {
        mSbSkip.setVisibility(View.VISIBLE);
        /**
         * 3,2,1倒计时
         */
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(aLong -> (int) (adInterval - aLong))
                .take(adInterval + 1)
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        // The closing 0 is not shown; completion follows it directly and leaves
                        // the screen.
                        if (value != 0) {
                            mSbSkip.setText("跳过 " + value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        enterApp();
                    }

                });
    }

    /**
     * 进入app
     */
    private void enterApp() {
        // Routing depends on the application's login state, and finish removes the splash so back
        // cannot return to it.
        if (!isClickWelcome) {
            //未登录，不自动登录
            if (BaseApplication.getInstance().isLogined()) {
                readyGo(HomeActivity.class);
            } else {
                readyGo(LoginActivity.class);
            }
            finish();
        }
    }

    /**
     * Back is swallowed, so the user cannot leave the splash before it routes onward.
     */
    @Override
    public void onBackPressed() {
        /**
         * 拦截返回键，不做处理
         */
    }

}
