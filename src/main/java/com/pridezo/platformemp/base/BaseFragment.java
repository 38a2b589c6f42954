package com.pridezo.platformemp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Base of the tab and page fragments. It inflates getContentViewLayoutID(), binds ButterKnife,
 * creates the presenter (initPresenter) with this fragment as its view and calls
 * initViewsAndEvents once the view exists; optionally it subscribes to the EventBus
 * (needBindEventBus / hasEventComing). It offers the same navigation, toast, progress and
 * loading/error/empty helpers as BaseActivity.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    /**
     * Tag handed with each request to the network layer.
     */
    public static final String REQUEST_KEY = "REQUEST_KEY";

    /**
     * The activity this fragment is attached to.
     */
    public Activity mActivity;

    /**
     * The presenter from initPresenter(), or null for fragments without one.
     */
    public P mPresenter;

    private Unbinder mUnbinder;
    private LoadingViewHelper mLoadingViewHelper;

    protected abstract int getContentViewLayoutID();

    /**
     * Sets up the views; the fragment's view (requireView()) exists by then.
     */
    protected abstract void initViewsAndEvents();

    protected P initPresenter() {
        return null;
    }

    /**
     * The view that showLoading/showError stand in for; none by default.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected boolean needBindEventBus() {
        return false;
    }

    /**
     * Receives the EventCenter events posted while this fragment is subscribed (see
     * needBindEventBus); fragments that subscribe override it.
     */
    protected void hasEventComing(EventCenter eventCenter) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needBindEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getContentViewLayoutID();
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mLoadingViewHelper = null;
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mLoadingViewHelper = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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
     * The fragment's view; throws IllegalStateException before onCreateView or after
     * onDestroyView.
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    public void openprogress() {
        CustomProgress.openprogress(mActivity);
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
     * Puts the loading target view back after showLoading/showError.
     */
    public void refreshView() {
        if (mLoadingViewHelper != null) {
            mLoadingViewHelper.restore();
        }
    }

    private LoadingViewHelper loadingViewHelper() {
        if (getView() == null) {
            return null;
        }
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
