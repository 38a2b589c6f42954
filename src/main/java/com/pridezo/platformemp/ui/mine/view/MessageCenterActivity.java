package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.MessageTitleAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.MessageCountBean;
import com.pridezo.platformemp.bean.MessageTitleBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.widgets.MessageTabLayout;
import com.pridezo.platformemp.common.widgets.XViewPager;
import com.pridezo.platformemp.enums.MessageType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.tabLayout)
    MessageTabLayout tabLayout;
    @BindView(R.id.vp_msg_pager)
    XViewPager xViewPager;
    @BindView(R.id.llMessage)
    LinearLayout llMessage;

    ArrayList<BaseFragment> baseFragments;
    List<MessageCountBean> list;
    List<MessageTitleBean> listMessageTitle;
    MessageTitleAdapter messageTitleAdapter;
    int positionSelected = 0;
    String messageJson = "";
    /**
     * While true, setSelectItem forces tab 0. It is cleared by the first successful count refresh,
     * after which the user's tab is kept.
     */
    boolean firstPosition = false;


    @Override
    protected boolean needBindEventBus() {
        return true;
    }


    @Override
    protected void initByBundle(Bundle bundle) {
        // The initial unread counts arrive as a JSON list under "messageJson" and are applied at
        // the end of initData.
        messageJson = bundle.getString("messageJson");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("消息中心");
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {
        firstPosition = true;
        // Three columns, matching the three titles and three fragments added below.
        tabLayout.setCols(3);
        xViewPager.setOnPageChangeListener(this);
        listMessageTitle = new ArrayList<>();
        // The order must match baseFragments: tab i shows title i over fragment i. The second
        // value is matched against MessageCountBean.type in setData, e.g. a count with type 3
        // updates "收入".
        MessageTitleBean messageTitleBean1 = new MessageTitleBean("通知", 4, 0);
        MessageTitleBean messageTitleBean2 = new MessageTitleBean("收入", 3, 0);
        MessageTitleBean messageTitleBean3 = new MessageTitleBean("订单", 1, 0);
        listMessageTitle.add(messageTitleBean1);
        listMessageTitle.add(messageTitleBean2);
        listMessageTitle.add(messageTitleBean3);

        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        Bundle bundleMessage1 = new Bundle();
        // The type is passed as a String because the fragment compares it with code().toString().
        bundleMessage1.putString("messageType", MessageType.MESSAGENOITY.code() + "");
        messageCenterFragment.setArguments(bundleMessage1);
        MessageCenterFragment messageCenterFragment2 = new MessageCenterFragment();
        Bundle bundleMessage2 = new Bundle();
        bundleMessage2.putString("messageType", MessageType.MESSAGEINCOME.code() + "");
        messageCenterFragment2.setArguments(bundleMessage2);
        MessageCenterFragment messageCenterFragment3 = new MessageCenterFragment();
        Bundle bundleMessage3 = new Bundle();
        bundleMessage3.putString("messageType", MessageType.MESSAGEORDER.code() + "");
        messageCenterFragment3.setArguments(bundleMessage3);

        baseFragments = new ArrayList<>();
        baseFragments.add(messageCenterFragment);
        baseFragments.add(messageCenterFragment2);
        baseFragments.add(messageCenterFragment3);
        // Keeps all three pages alive, so switching tabs does not rebuild them.
        xViewPager.setOffscreenPageLimit(baseFragments.size());
        messageTitleAdapter = new MessageTitleAdapter(getSupportFragmentManager(), listMessageTitle, baseFragments, this);
        xViewPager.setAdapter(messageTitleAdapter);
        tabLayout.setupWithViewPager(xViewPager);
        // Runs after the adapter is set, so setData's null check passes and the tabs are redrawn
        // with the counts.
        setTitleData(messageJson);
    }

    private void setTitleData(String messageJson) {
        list = (List<MessageCountBean>) JsonUtils.object(messageJson, new TypeToken<List<MessageCountBean>>() {
        }.getType());
        // A null or empty list leaves every count as it is.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                setData(list.get(i).type, list.get(i).count);
            }
        }
    }

    private void getMessageCount() {
        HttpRequestHelper.getMessageCount(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String messageJson, String msg) {
                CustomProgress.closeprogress();
                // From here on, count refreshes keep the currently selected tab instead of jumping
                // back to the first.
                firstPosition = false;
                setTitleData(messageJson);
            }

            @Override
            public void requestFail(String tag, String content, int requestStatus, String msg) {
                // On failure the counts shown stay unchanged.
                CustomProgress.closeprogress();
            }

            @Override
            public void onCompleted(String tag) {

            }
        });

    }

    /**
     * 设置消息数量
     */
    private void setData(int type, int count) {
        for (int i = 0; i < listMessageTitle.size(); i++) {
            if (type == listMessageTitle.get(i).type) {
                // Count entries whose type matches no title are ignored.
                MessageTitleBean messageTitleBean = new MessageTitleBean();
                messageTitleBean.type = type;
                messageTitleBean.count = count;
                listMessageTitle.set(i, messageTitleBean);
            }
        }
        if (messageTitleAdapter != null) {
            messageTitleAdapter.notifyDataSetChanged();
            setSelectItem();
        }
    }

    public void setSelectItem() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tab views are rebuilt so that new counts appear, then the selected page is
            // reapplied.
            tabLayout.getTabAt(i).setCustomView(messageTitleAdapter.getTabView(i));
            if (firstPosition) {
                if (i == 0) {
                    xViewPager.setCurrentItem(0, false);
                }
            } else {
                xViewPager.setCurrentItem(positionSelected, false);
            }
        }
    }


    @Override
    protected View getLoadingTargetView() {
        return llMessage;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        positionSelected = position;
        // Every page switch refetches the counts for all tabs.
        getMessageCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void hasEventComing(EventCenter eventCenter) {
        super.hasEventComing(eventCenter);
        // Code 7 is posted by MessageCenterFragment.loadMore, so loading more messages also
        // refreshes the tab counts.
        if (eventCenter.getEventCode() == 7) {
            getMessageCount();
        }
    }

    private void getSelectCollect() {
    }
}
