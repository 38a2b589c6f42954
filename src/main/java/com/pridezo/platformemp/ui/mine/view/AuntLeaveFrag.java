/*
 * Shows one month of leave days in a calendar grid and lets the user apply for leave, re-edit it
 * or withdraw it. getVacate fetches the month named by cScrollCurrentMonth and pads the list so
 * each day lines up under its weekday column. It then hands the list to a LeaveAdapter. Taps on
 * grid cells go to itemClick, while taps reported through the adapter's own callback go to
 * onStatus. Each successful submit or withdrawal calls getVacate again, so the grid is reloaded
 * after a change. Loading waits until the views are bound and the page is visible.
 */
package com.pridezo.platformemp.ui.mine.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.LeaveAdapter;
import com.pridezo.platformemp.base.BaseFragment;
import com.pridezo.platformemp.bean.AuntLeaveBean;
import com.pridezo.platformemp.bean.VacateOperationBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.DateUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.SizeUtil;
import com.pridezo.platformemp.enums.EnumDateType;

import java.util.ArrayList;
import java.util.List;

public class AuntLeaveFrag extends BaseFragment {
    @BindView(R.id.gv)
    GridView gv;

    /**
     * Month to load; sent as-is in the request and parsed with DateUtils.FMT_YM when building
     * dates for the dialogs, so it must be set before a load or a dialog runs.
     */
    public String cScrollCurrentMonth;
    @BindView(R.id.lly)
    LinearLayout lly;

    /**
     * Last visibility hint received; lets onResume reload only when this page is the one being
     * shown.
     */
    private boolean misVisibleToUser;
    /**
     * Set once views are bound; setUserVisibleHint can arrive earlier, while gv and the adapter
     * are still null, so loading waits for this flag.
     */
    boolean isCreateView = false;

    LeaveAdapter leaveAdapter;
    /**
     * Days from the last response, without the leading placeholder cells.
     */
    List<AuntLeaveBean> auntLeaveBeanList;

    @Override
    public void onResume() {
        super.onResume();
        // Reload on every return to the foreground, but only if this page was visible.
        if (misVisibleToUser) {
            getVacate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.misVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isCreateView) {
            getVacate();
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_aunt_leave;
    }

    @Override
    protected void initViewsAndEvents() {
        isCreateView = true;
        // The adapter's own click callback is separate from the grid's item listener and routes to
        // onStatus.
        leaveAdapter = new LeaveAdapter(mActivity, new LeaveAdapter.OnClickItem() {
            @Override
            public void onClick(int position) {
                onStatus(position);
            }
        });
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                itemClick(position);
            }
        });
    }

    private void getVacate() {
        showLoading();
        HttpRequestHelper.getVacate(REQUEST_KEY, cScrollCurrentMonth, new RequestListener() {
            @Override
            public void requestSuccess(String s, String s1, String s2) {
                gv.setVisibility(View.VISIBLE);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                        // s1 is the JSON list of days; a null or empty result leaves list empty,
                        // so the grid is cleared.
                        auntLeaveBeanList = JsonUtils.json2List(s1, AuntLeaveBean.class);
                        List<AuntLeaveBean> list = new ArrayList<>();
                        if (auntLeaveBeanList != null && auntLeaveBeanList.size() > 0) {
                            // pad with empty cells so the first day lands in its weekday column
                            int code = EnumDateType.parseString(auntLeaveBeanList.get(0).getDayOfWeek()).getCode();
                            // If the first day's weekday code is 3, three cells with dateNo "-1"
                            // are added, so the first real day sits at index 3 and grid positions
                            // still match the adapter list that itemClick reads.
                            for (int i = 0; i < code; i++) {
                                AuntLeaveBean ss = new AuntLeaveBean();
                                ss.setDateNo("-1");
                                list.add(ss);
                            }

                            for (AuntLeaveBean bb : auntLeaveBeanList) {
                                list.add(bb);
                            }
                        }


                        ViewGroup.LayoutParams layoutParams = lly.getLayoutParams();
                        // Both branches set the container height to 355 dp (295 + 60), whatever
                        // the cell count.
                        if (list.size() > 35) {
                            layoutParams.height = SizeUtil.dp2px(295 + 60);
                        } else {
                            layoutParams.height = SizeUtil.dp2px(295 + 60);

                        }
                        lly.setLayoutParams(layoutParams);
                        lly.invalidate();
                        // Replaces the adapter's contents with the padded list, then attaches it
                        // to the grid; this is where the grid first gets an adapter after
                        // initViewsAndEvents.
                        leaveAdapter.clearListNoRefreshView();
                        leaveAdapter.addListBottom(list);
                        gv.setAdapter(leaveAdapter);

                    }
                });
            }

            @Override
            public void requestFail(String s, String s1, int i, String s2) {
                // On failure the previous grid contents stay; only refreshView runs.
                refreshView();
            }

            @Override
            public void onCompleted(String s) {

            }
        });
    }

    private void itemClick(int position) {
        if (leaveAdapter.getList().get(position).getEnableType() == 2) {//固休
            readyGo(FixationRestActivity.class);
        } else if (leaveAdapter.getList().get(position).getEnableType() == 1) {//休假
            leave(position);
        } else if (leaveAdapter.getList().get(position).getEnableType() == 3) {//待审核
            // For a pending day, status 3 or 4 reopens the leave form, status 1 or 2 offers
            // withdrawal, and any other status does nothing.
            if (leaveAdapter.getList().get(position).getStatus() == 3
                    || leaveAdapter.getList().get(position).getStatus() == 4) {//重新编辑
                leave(position);
            } else if (leaveAdapter.getList().get(position).getStatus() == 1
                    || leaveAdapter.getList().get(position).getStatus() == 2) {

                // Withdrawal needs confirmation; only the right button sends the day's vacateId,
                // and success reloads the month.
                MyDialog.dialog2Btn(mActivity, "撤销后立即生效，请确认是否撤销？", new MyDialog.Dialog2Listener() {
                    @Override
                    public void rightOnclick() {
                        CustomProgress.openprogress(mActivity);
                        HttpRequestHelper.getVacateWithdraw(REQUEST_KEY, String.valueOf(leaveAdapter.getList().get(position).getVacateId()), new RequestListener() {
                            @Override
                            public void requestSuccess(String s, String s1, String s2) {
                                CustomProgress.closeprogress();
                                getVacate();
                            }

                            @Override
                            public void requestFail(String s, String s1, int i, String s2) {
                                CustomProgress.closeprogress();
                                // s2 carries the message shown to the user on failure.
                                showToast(s2);
                            }

                            @Override
                            public void onCompleted(String s) {

                            }
                        });
                    }

                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        }
    }


    /**
     * Only status 3 opens a dialog here, showing the date, weekday and the reason stored on that
     * day; other statuses are ignored.
     */
    private void onStatus(int position) {
        if (leaveAdapter.getList().get(position).getStatus() == 3) {
            // Reformats the month from FMT_YM to FMT_YMY, then appends the day number and 日.
            String date = DateUtils.format(DateUtils.parseToDate(cScrollCurrentMonth, DateUtils.FMT_YM)
                    , DateUtils.FMT_YMY)
                    + leaveAdapter.getList().get(position).getDateNo() + "日";
            MyDialog.dialogTurnDown(mActivity, date, leaveAdapter.getList().get(position).getDayOfWeek(), leaveAdapter.getList().get(position).getReason());
        }
    }

    /**
     * Opens the leave dialog for a day; on confirm it submits the day's vacateId, its date and the
     * typed reason, then reloads the month.
     */
    private void leave(final int position) {
        final String date = DateUtils.format(DateUtils.parseToDate(cScrollCurrentMonth, DateUtils.FMT_YM)
                , DateUtils.FMT_YMY)
                + leaveAdapter.getList().get(position).getDateNo() + "日";

        MyDialog.dialogLeave(mActivity, date, leaveAdapter.getList().get(position).getDayOfWeek(), new MyDialog.LeaveListener() {
            @Override
            public void confirm(String context) {
                VacateOperationBean bean = new VacateOperationBean();
                bean.setVacateId(leaveAdapter.getList().get(position).getVacateId());
                // The display string built above is parsed back with FMT_YMD_WORD and sent in
                // defaultPattern, so FMT_YMY plus dateNo plus 日 must form text that FMT_YMD_WORD
                // can read.
                bean.setVacateDate(DateUtils.format(DateUtils.parseToDate(date, DateUtils.FMT_YMD_WORD)
                        , DateUtils.defaultPattern));
                bean.setReason(context);

                CustomProgress.openprogress(mActivity);
                HttpRequestHelper.getVacateSubmit(REQUEST_KEY, bean, new RequestListener() {
                    @Override
                    public void requestSuccess(String s, String s1, String s2) {
                        CustomProgress.closeprogress();
                        getVacate();
                    }

                    @Override
                    public void requestFail(String s, String s1, int i, String s2) {
                        CustomProgress.closeprogress();
                        showToast(s2);
                    }

                    @Override
                    public void onCompleted(String s) {

                    }
                });
            }
        });
    }


}
