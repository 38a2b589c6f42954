/*
 * Shows the leave rules as a list, fetched once when the screen is set up. The JSON response is
 * parsed into LeaveRuleBean items and given to a new LeaveRuleAdapter. If the parsed list is null
 * or empty, the list is hidden and a no-rules text is shown instead. The progress dialog opened
 * before the request is closed in the success, failure and completion callbacks.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.LeaveRuleAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.LeaveRuleBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @des 请假规则
 */

public class LeaveRuleActivity extends BaseActivity {
    @BindView(R.id.rvLeaveRule)
    RecyclerView rvLeaveRule;
    @BindView(R.id.tvNoHolidayRule)
    TextView tvNoHolidayRule;

    LeaveRuleAdapter leaveRuleAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_leave_rule;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("请假规则");
        // The request starts once the views are bound and the title is set, because the callback
        // writes to rvLeaveRule and tvNoHolidayRule.
        getLeaveRuleList();
    }

    /**
     * 获取请假规则列表
     */
    private void getLeaveRuleList() {
        CustomProgress.openprogress(mActivity);
        // An anonymous listener is used here, unlike the password screens, so this activity does
        // not implement RequestListener itself.
        HttpRequestHelper.getLeaveRuleList(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String url, String responseDate, String message) {
                CustomProgress.closeprogress();
                // The TypeToken keeps the generic element type, so the JSON array is built as
                // LeaveRuleBean objects rather than generic maps.
                List<LeaveRuleBean> leaveRuleBeanList = (List<LeaveRuleBean>) JsonUtils.object(responseDate, new TypeToken<List<LeaveRuleBean>>() {
                }.getType());
                // A null or empty list shows the no-rule text.
                if (leaveRuleBeanList != null && !leaveRuleBeanList.isEmpty()) {
                    tvNoHolidayRule.setVisibility(View.GONE);
                    rvLeaveRule.setVisibility(View.VISIBLE);
                    // A new adapter is created for each successful response and receives the whole
                    // list in one call.
                    leaveRuleAdapter = new LeaveRuleAdapter(mActivity, R.layout.item_lv_leave_rule);
                    leaveRuleAdapter.addListBottom(leaveRuleBeanList);
                    rvLeaveRule.setAdapter(leaveRuleAdapter);
                    rvLeaveRule.setNestedScrollingEnabled(false);
                    // A LinearLayoutManager makes the rules scroll vertically, one per row. Nested
                    // scrolling is off, so the list does not scroll on its own inside a parent
                    // that scrolls.
                    rvLeaveRule.setLayoutManager(new LinearLayoutManager(mActivity));
                } else {
                    rvLeaveRule.setVisibility(View.GONE);
                    tvNoHolidayRule.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void requestFail(String url, String responseDate, int responseCode, String message) {
                CustomProgress.closeprogress();
                // The server message is shown on failure, and the view visibility is left as it
                // was.
                showToast(message);
            }

            @Override
            public void onCompleted(String url) {
                CustomProgress.closeprogress();
            }
        });
    }

}
