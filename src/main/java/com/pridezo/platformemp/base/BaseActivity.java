package com.pridezo.platformemp.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of every screen. onCreate reads the intent's extras (initByBundle), sets the status bar,
 * the layout (getContentViewLayoutID) and its ButterKnife bindings, creates the presenter
 * (initPresenter) with this screen as its view, optionally subscribes to the EventBus
 * (needBindEventBus / hasEventComing), then calls initViewsAndEvents. It also offers navigation,
 * toasts, the progress dialog, and loading/error/empty states over getLoadingTargetView().
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag handed with each request to the network layer.
     */
    public static final String REQUEST_KEY = "REQUEST_KEY";

    /**
     * This screen, for code that needs an Activity or a Context (public for other classes, Kotlin
     * included).
     */
    public Activity mActivity;

    /**
     * The presenter from initPresenter(), or null for screens without one.
     */
    public P mPresenter;

    private Unbinder mUnbinder;
    private LoadingViewHelper mLoadingViewHelper;
    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();

    /**
     * The layout of this screen.
     */
    protected abstract int getContentViewLayoutID();

    /**
     * Sets up the views once the layout and the presenter are in place.
     */
    protected abstract void initViewsAndEvents();

    /**
     * Reads the extras the screen was started with; called only when there are extras.
     */
    protected abstract void initByBundle(Bundle extras);

    /**
     * The presenter of this screen; none by default.
     */
    protected P initPresenter() {
        return null;
    }

    /**
     * The view that showLoading/showError/showEmpty stand in for; none by default.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Whether this screen receives EventCenter events through hasEventComing.
     */
    protected boolean needBindEventBus() {
        return false;
    }

    /**
     * Receives the EventCenter events posted while this screen is subscribed (see
     * needBindEventBus); screens that subscribe override it.
     */
    protected void hasEventComing(EventCenter eventCenter) {
    }

    /**
     * Whether the status bar gets the default tint (core_status_bar).
     */
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    /**
     * Whether the screen is laid out under a transparent status bar.
     */
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        BaseAppManager.getInstance().addActivity(this);

        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null) {
            initByBundle(extras);
        }
        if (needBindEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (isApplyStatusBarTranslucency()) {
            setStatusBarTranslucent();
        } else if (isApplyKitKatTranslucency()) {
            setSystemBarTintDrawable(R.color.core_status_bar);
        }

        int layoutId = getContentViewLayoutID();
        if (layoutId != 0) {
            setContentView(layoutId);
            mUnbinder = ButterKnife.bind(this);
        }

        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        mDestroySubject.onNext(Boolean.TRUE);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (needBindEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * EventBus 2.4 delivers posted EventCenter events here on the main thread.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            hasEventComing(eventCenter);
        }
    }

    /**
     * The title bar's back button (imgbtnBack) closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtnBack) {
            finish();
        }
    }

    /**
     * Sets the title bar text (tvTitle) and, when the back button (imgbtnBack) has no listener yet,
     * makes it close the screen.
     */
    protected void setTitleString(String title) {
        View titleView = findViewById(R.id.tvTitle);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View back = findViewById(R.id.imgbtnBack);
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Colours the status bar with the given colour resource.
     */
    protected void setSystemBarTintDrawable(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    private void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Makes an Observable stop (and dispose its source) when this screen is destroyed.
     */
    public <T> ObservableTransformer<T, T> bindToLife() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(mDestroySubject);
            }
        };
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    public void openprogress() {
        CustomProgress.openprogress(this);
    }

    public void closeprogress() {
        CustomProgress.closeprogress();
    }

    /**
     * Shows a spinner in place of the loading target view.
     */
    public void showLoading() {
        LoadingViewHelper helper = loadingViewHelper();
        if (helper != null) {
            helper.showLoading();
        }
    }

    /**
     * Shows the message in place of the loading target view; a tap on it calls the listener.
     */
    protected void showError(String msg, View.OnClickListener onClickListener) {
        LoadingViewHelper helper = loadingViewHelper();
        if (helper != null) {
            helper.showError(msg, onClickListener);
        }
    }

    /**
     * Shows the image and the message in place of the loading target view.
     */
    protected void showEmpty(int drawableRes, String msg) {
        LoadingViewHelper helper = loadingViewHelper();
        if (helper != null) {
            helper.showEmpty(drawableRes, msg);
        }
    }

    protected void showEmpty(String msg) {
        showEmpty(0, msg);
    }

    /**
     * Puts the loading target view back after showLoading/showError/showEmpty.
     */
    public void refreshView() {
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.restore();
        }
    }

    private LoadingViewHelper loadingViewHelper() {
        View target = getLoadingTargetView();
        if (target == null) {
            return null;
        }
        if (mLoadingViewHelper == null || mLoadingViewHelper.getTarget() != target) {
            mLoadingViewHelper = new LoadingViewHelper(target);
        }
        return mLoadingViewHelper;
    }
}
