/*
 * Hosts the main screen: a tab bar of radio buttons drives a pager, which cannot be swiped,
 * holding a home, a grab-order and a mine fragment. Setup starts speech output, reports the JPush
 * registration ID when logged in, asks the presenter for config, skills and (one second later) a
 * version check, starts the keep-alive services and the screen listener, and collects coordinates
 * on a repeating timer. The push type and order number read in initByBundle decide whether setup
 * ends on a grab-order dialog, an order lookup or the message center. Event-bus events return to
 * the home tab or toggle the mine tab's red dot.
 */
package com.pridezo.platformemp.ui.home.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.VPFragmentAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.common.constants.Constants;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.speech.speechutil.VoiceApi;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.common.utils.permission.LocationUtil;
import com.pridezo.platformemp.common.widgets.XViewPager;
import com.pridezo.platformemp.enums.EnumPushType;
import com.pridezo.platformemp.enums.OrderStatus;
import com.pridezo.platformemp.keepalive.DaemonService;
import com.pridezo.platformemp.keepalive.PlayerMusicService;
import com.pridezo.platformemp.keepalive.receiver.ScreenReceiverUtil;
import com.pridezo.platformemp.keepalive.utils.JobSchedulerManager;
import com.pridezo.platformemp.keepalive.utils.ScreenManager;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleDetailActivity;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleFrag;
import com.pridezo.platformemp.ui.home.presenter.HomePresenter;
import com.pridezo.platformemp.ui.mine.view.MessageCenterActivity;
import com.pridezo.platformemp.ui.mine.view.MineFrag;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/*
 * 描述      首页
 */
public class HomeActivity extends BaseActivity<HomeAcView, HomePresenter> implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rgTabbar)
    RadioGroup rgTabbar;

    @BindView(R.id.rbHome)
    RadioButton rbHome;

    @BindView(R.id.rbGrabSingle)
    RadioButton rbGrabSingle;

    @BindView(R.id.rbMine)
    RadioButton rbMine;

    @BindView(R.id.llMineRedDot)
    LinearLayout llMineRedDot;

    @BindView(R.id.tvMine)
    TextView tvMine;

    @BindView(R.id.imgRedPoint)
    ImageView imgRedPoint;

    @BindView(R.id.xvpContainer)
    XViewPager mViewPager;

    @BindView(R.id.vBottom)
    View vBottom;

    /**
     * Pager index of the checked tab: 0 home, 1 grab order, 2 mine; onCheckedChanged sets it and
     * then passes it to selectPager.
     */
    private int currentIndex = 0;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always exceed the 2000 ms window.
     */
    private long doubleClickTime = 0;
    private ScreenReceiverUtil mScreenListener;
    private ScreenManager mScreenManager;
    private JobSchedulerManager mJobManager;
    /**
     * Push type from the launching bundle, or -1 when the bundle has no notity_type key.
     */
    private Integer msgType = -1;
    /**
     * Order number carried by the push; the grab-order flow and the order lookup both read this
     * field.
     */
    String workOrderNo = "";
    /**
     * Kept so onDestroy can cancel the repeating coordinate collection.
     */
    private Timer timer;

    @Override
    protected void initByBundle(Bundle bundle) {
        msgType = bundle.getInt("notity_type", -1);
        // Bundle.getString returns null when the key is absent, replacing the empty default.
        workOrderNo = bundle.getString("workOrderNo");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the GPS check, the employee info reload and a
        // coordinate collection repeat after each child screen closes.
        LocationUtil.checkGps(mActivity);
        mPresenter.getEmpInfo(REQUEST_KEY);
        //采集坐标
        ViewDataUtils.requestOrbitsCollect(REQUEST_KEY);
    }


    @Override
    @SuppressLint("CheckResult")
    protected void initViewsAndEvents() {
        VoiceApi.getInstance().initialTts(this);

        List<BaseFragment> viewPagerList = new ArrayList<>();
        viewPagerList.add(new HomeFrag());
        viewPagerList.add(new GrabSingleFrag());
        viewPagerList.add(new MineFrag());

        // The home button is checked before the listener is attached, so this first check does not
        // run onCheckedChanged or selectPager.
        rgTabbar.check(R.id.rbHome);
        rgTabbar.setOnCheckedChangeListener(this);
        // With swiping off, pages change only through the tab bar, which keeps the checked button
        // and the visible page in step.
        mViewPager.setEnableScroll(false);
        // The limit equals the page count (3), so all three fragments stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(viewPagerList.size());
        mViewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), viewPagerList));

        //认证动画页面弹框
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(l -> MyDialog.popWindowCertification(REQUEST_KEY, mActivity, vBottom));
        setJPush();
        mPresenter.startupConfig(REQUEST_KEY);
        mPresenter.skillListPlatform(mActivity, REQUEST_KEY);
        // The version check is delayed by one second on RxJava's timer, which emits on its
        // computation scheduler.
        Observable.timer(1, TimeUnit.SECONDS).subscribe(aLong -> mPresenter.selectVersion(this, REQUEST_KEY));
        LocationUtil.checkLocationPermissions(this);
        // screenStateListener is a field initializer, so it already exists when this listener is
        // registered with it here.
        mScreenListener = new ScreenReceiverUtil(this);
        mScreenManager = ScreenManager.getScreenManagerInstance(this);
        mScreenListener.setScreenReceiverListener(screenStateListener);

        // JobScheduler needs API 21; on older devices mJobManager stays null and only the two
        // services below start.
        if (Build.VERSION.SDK_INT >= 21) {
            mJobManager = JobSchedulerManager.getJobSchedulerInstance(this);
            mJobManager.startJobScheduler();
        }
        DaemonService.startDaemonService();
        PlayerMusicService.startPlayMusicService();

        //5秒后开始，按定位间隔周期采集坐标
        timer = new Timer();
        // The task runs on the Timer's own background thread, first after 5000 ms and then every
        // LOCATION_SCAN_SPAN ms, until onDestroy cancels it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ViewDataUtils.orbitsCollect(REQUEST_KEY);
            }
        }, 5000, Constants.LOCATION_SCAN_SPAN);

        //根据推送类型跳转
        if (EnumPushType.PT_1.getCode().intValue() == msgType.intValue()) {
            //抢单
            dialogGrabTheOrder(workOrderNo);
        } else if (EnumPushType.PT_2.getCode().intValue() == msgType.intValue()) {
            showToast("p2");
            // An order push does not open a screen directly; goOrderDetails first asks the server
            // for the order status.
            goOrderDetails();
        } else if (EnumPushType.PT_0.getCode().intValue() == msgType.intValue()) {
            // A message push opens the message center.
            readyGo(MessageCenterActivity.class);
        }
    }


    /**
     * 上报极光设备号
     */
    private void setJPush() {
        // When not logged in, no registration ID is reported during this setup.
        if (BaseApplication.getInstance().isLogined()) {
            mPresenter.reportRegistration(mActivity, REQUEST_KEY, JPushInterface.getRegistrationID(mActivity));
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the mine tab gets the pressed icon; any other checked ID leaves currentIndex as it
        // was, so the current page is selected again.
        switch (checkedId) {
            case R.id.rbHome:
                currentIndex = 0;
                setTvMineTopImg(R.mipmap.ic_mine);
                break;
            case R.id.rbGrabSingle:
                currentIndex = 1;
                setTvMineTopImg(R.mipmap.ic_mine);
                break;
            case R.id.rbMine:
                currentIndex = 2;
                setTvMineTopImg(R.mipmap.ic_mine_pressed);
                break;
            default:
        }
        selectPager(currentIndex, false);
    }


    private void setTvMineTopImg(int imageId) {
        Drawable drawable = ContextCompat.getDrawable(mActivity, imageId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here from its
        // minimum size; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMine.setCompoundDrawables(null, drawable, null, null);
    }

    private void selectPager(int index, boolean smoothScroll) {
        if (index >= 0 && index <= mViewPager.getAdapter().getCount()) {
            // Each page switch made through this method also shows the certification popup
            // anchored at vBottom.
            MyDialog.popWindowCertification(REQUEST_KEY, mActivity, vBottom);
            mViewPager.setCurrentItem(index, smoothScroll);
        }
    }

    //点击两次回到桌面
    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the last hint shows the hint again and records the time.
        // A press within the window sends a MAIN/HOME intent, which moves the app behind the
        // launcher without finishing it. Example: presses at 10000 and 11500 ms differ by 1500,
        // which is at most 2000, so the launcher opens.
        if (System.currentTimeMillis() - doubleClickTime > 2000) {
            ToastUtils.getInstance().showToast(getString(R.string.double_click_exit));
            doubleClickTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }


    @Override
    protected void hasEventComing(EventCenter eventCenter) {
        super.hasEventComing(eventCenter);
        switch (eventCenter.getEventCode()) {
            case 3:
                //回到首页
                selectPager(0, true);
                // Checking the home button keeps the tab bar in step and, through
                // onCheckedChanged, resets the mine icon to unpressed.
                rgTabbar.check(R.id.rbHome);
                break;
            case 12:
                //显示或隐藏红点
                Boolean isShow = eventCenter.getData() == null ? null : (Boolean) eventCenter.getData();

                if (isShow != null) {
                    if (isShow) {
                        llMineRedDot.setVisibility(View.VISIBLE);
                    } else {
                        llMineRedDot.setVisibility(View.GONE);
                    }
                } else {
                    llMineRedDot.setVisibility(View.GONE);
                }
                break;
        }
    }


    private void dialogGrabTheOrder(String orderNo) {
        // The order number passed to the callback is not used; selectGrabSinglePage reads the
        // workOrderNo field.
        MyDialog.dialogGrabTheOrder(mActivity, REQUEST_KEY, orderNo, new MyDialog.OnClickGrabTheOrderListener() {
            @Override
            public void grabTheOrder(String orderNo) {
                //跳转到待抢单页面
                selectGrabSinglePage();
            }
        });
    }

    // 选中 抢单
    private void selectGrabSinglePage() {
        // Moves to the grab-order tab and then opens the detail screen for the pushed order on top
        // of it.
        selectPager(1, false);
        rgTabbar.check(R.id.rbGrabSingle);
        Bundle bundle = new Bundle();
        bundle.putString("workOrderNo", workOrderNo);
        readyGo(GrabSingleDetailActivity.class, bundle);
    }

    // 判断跳转页面
    private void goOrderDetails() {
        // The progress dialog is closed in both the success and the failure callback.
        openprogress();
        HttpRequestHelper.getValidate(REQUEST_KEY, workOrderNo, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String result, String msg) {
                closeprogress();
                JSONObject jsonObject = JSON.parseObject(result);
                // fastjson returns the orderStatus value as an Integer. A status strictly between
                // the ORDER_GOTO and ORDER_CANCLE codes opens the full order details; any other
                // status opens the before-service screen.
                Integer orderStatus = (Integer) jsonObject.get("orderStatus");

                Bundle bundle = new Bundle();
                bundle.putString("workOrderNo", workOrderNo);

                if (orderStatus > OrderStatus.ORDER_GOTO.code() && orderStatus < OrderStatus.ORDER_CANCLE.code()) {
                    readyGo(OrderDetailsActivity.class, bundle);
                } else {
                    readyGo(OrderDetailsBeforeServiceActivity.class, bundle);
                }
            }

            @Override
            public void requestFail(String tag, String result, int status, String msg) {
                closeprogress();
                showToast(msg);
            }

            @Override
            public void onCompleted(String tag) {

            }
        });
    }


    /**
     * 屏幕监听
     */
    private ScreenReceiverUtil.ScreenStateListener screenStateListener = new ScreenReceiverUtil.ScreenStateListener() {
        @Override
        public void onScreenOn() {
            // When the screen turns on, the screen manager finishes its activity; when it turns
            // off, onScreenOff starts that activity.
            mScreenManager.finishActivity();
        }

        @Override
        public void onScreenOff() {
            mScreenManager.startActivity();
        }

        @Override
        public void onUserPresent() {

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the screen receiver; the timer is cancelled and cleared so its task stops
        // firing after the activity is gone.
        mScreenListener.stopScreenReceiverListener();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
