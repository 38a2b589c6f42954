/*
 * Lets the user pick a day and then a service time slot for a work order, and hands the chosen
 * slot back to the calling screen. The text of tvDate is the only store of the chosen day: the
 * date picker writes it, and title() reads it back whenever a request is built. timeTable() loads
 * the slots for that day into the grid. A tapped slot goes to lockEmpTime(), which either locks it
 * on the server first (existing order) or returns it at once (createOrder), always as the
 * "orderTimeTableParamVO" extra with RESULT_OK.
 */
package com.pridezo.platformemp.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.ChangeOrderDoorTimeAdapter;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean;
import com.pridezo.platformemp.bean.OrderRescheduledParamVO;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.CustomProgress;
import com.pridezo.platformemp.common.utils.DateUtils;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.widgets.BirthPopupWindow;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * notes :修改工单时间
 */

public class DoorTimeActivity extends BaseActivity {

    /**
     * Tapping this icon reaches onClick below, which opens the date picker.
     */
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.gvGridView)
    GridView gvGridView;
    ChangeOrderDoorTimeAdapter changeOrderDoorTimeAdapter;
    List<ChangeOrderDoorTimeBean> changeOrderDoorTimeBeans;
    /**
     * Shows "今日" for the current day, otherwise a formatted date string that title() passes on to
     * the requests unchanged.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;
    int workOrderId;
    String workOrderNo;
    String guid;
    private Date appointmentTime;
    /**
     * When true, requests omit the order id, number and coordinates, and a chosen slot is returned
     * without a server lock.
     */
    boolean createOrder;
    String userLongitude;
    String userLatitude;
    /**
     * Created on the first tap only, then reused, so its range and listener are set once.
     */
    BirthPopupWindow birthPopupWindow;

    @Override
    protected void initByBundle(Bundle extras) {
        // getInt yields 0 when the extra is absent.
        workOrderId = extras.getInt("workOrderId");
        workOrderNo = extras.getString("workOrderNo");
        guid = extras.getString("guid");
        // The extra must hold a Date or be absent; null falls through to the "今日" label below.
        appointmentTime = (Date) extras.get("appointmentTime");
        userLongitude = extras.getString(IntentKey.USER_LONGITUDE);
        userLatitude = extras.getString(IntentKey.USER_LATITUDE);
        createOrder = extras.getBoolean("createOrder");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_door_time;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("服务时间");
        if (appointmentTime != null) {
            // Both dates are formatted the same way before comparing, so an appointment on the
            // current day, at any hour, also shows "今日".
            if (!DateUtils.getString(new Date()).equals(DateUtils.getString(appointmentTime))) {
                tvDate.setText(DateUtils.getString(appointmentTime));
            } else {
                tvDate.setText("今日");
            }
        } else {
            tvDate.setText("今日");
        }
        ivRight.setOnClickListener(this);
        // A tapped cell goes straight to lockEmpTime with its bean.
        changeOrderDoorTimeAdapter = new ChangeOrderDoorTimeAdapter(mActivity, new ChangeOrderDoorTimeAdapter.OnClickItem() {
            @Override
            public void onClick(ChangeOrderDoorTimeBean changeOrderDoorTimeBean, int position) {
                lockEmpTime(changeOrderDoorTimeBean);
            }

        });
        gvGridView.setAdapter(changeOrderDoorTimeAdapter);
        changeOrderDoorTimeBeans = new ArrayList<>();

        // First load, for the day the label now shows.
        timeTable();
    }

    /**
     * 查询格子的时间,每次都只查询一天的
     */
    private void timeTable() {
        String time = title();
        OrderRescheduledParamVO orderTimeTableParamVO = new OrderRescheduledParamVO();
        // Only existing orders send id, number and location; BigDecimal throws on a null or
        // non-numeric coordinate string, so both extras must hold numbers in that case.
        if (!createOrder) {
            orderTimeTableParamVO.setWorkOrderId(workOrderId);
            orderTimeTableParamVO.setWorkOrderNo(workOrderNo);
            orderTimeTableParamVO.setLatitude(new BigDecimal(userLatitude));
            orderTimeTableParamVO.setLongitude(new BigDecimal(userLongitude));
        }
        orderTimeTableParamVO.setGuid(guid);
        orderTimeTableParamVO.setWorkDate(DateUtils.getYearMonthDay1(time)); // 前端日历选择出来的时间
        // Sends the order's current appointment, not a newly chosen slot.
        orderTimeTableParamVO.setAppointmentTime(appointmentTime);//工单预约时间

        // Each callback below closes the progress dialog, so it is dismissed whichever of them
        // runs.
        CustomProgress.openprogress(mActivity);
        HttpRequestHelper.timeTable(REQUEST_KEY, JSON.toJSONString(orderTimeTableParamVO), createOrder, new RequestListener() {
            @Override
            public void requestSuccess(String requestKey, String data, String extra) {
                CustomProgress.closeprogress();
                // Replacing rather than appending keeps the grid to the one day just queried.
                changeOrderDoorTimeBeans = JsonUtils.object(data, new TypeToken<List<ChangeOrderDoorTimeBean>>() {
                }.getType());
                changeOrderDoorTimeAdapter.clearList();
                changeOrderDoorTimeAdapter.addListBottom(changeOrderDoorTimeBeans);
            }

            @Override
            public void requestFail(String requestKey, String errCode, int errLevel, String errMsg) {
                CustomProgress.closeprogress();
                // Emptied on failure so slots from the previously shown day do not stay visible.
                changeOrderDoorTimeAdapter.clearList();
                showToast(errMsg);
            }

            @Override
            public void onCompleted(String requestKey) {
                CustomProgress.closeprogress();
            }
        });
    }

    private void lockEmpTime(ChangeOrderDoorTimeBean changeOrderDoorTimeBean) {
        String time = title();
        OrderRescheduledParamVO orderTimeTableParamVO = new OrderRescheduledParamVO();
        if (!createOrder) {
            orderTimeTableParamVO.setWorkOrderId(workOrderId);
            orderTimeTableParamVO.setWorkOrderNo(workOrderNo);
            orderTimeTableParamVO.setLatitude(new BigDecimal(userLatitude));
            orderTimeTableParamVO.setLongitude(new BigDecimal(userLongitude));
        }
        orderTimeTableParamVO.setGuid(guid);
        orderTimeTableParamVO.setWorkDate(DateUtils.getYearMonthDay1(time)); // 前端日历选择出来的时间
        // The appointment is the converted day, a space, the slot's start time and ":00"; a start
        // of "09:00" gives "<day> 09:00:00".
        orderTimeTableParamVO.setAppointmentTime(DateUtils.getDate2(DateUtils.getYearMonthDay1(time) + " " + changeOrderDoorTimeBean.startTime + ":00"));

        // Unlike workDate, this is the raw label string, not converted.
        orderTimeTableParamVO.setDate(time);//(选中)年月日
        orderTimeTableParamVO.setStartTime(changeOrderDoorTimeBean.startTime);//(选中)开始时间
        orderTimeTableParamVO.setEndTime(changeOrderDoorTimeBean.endTime);//(选中)结束时间
        orderTimeTableParamVO.setRescheduleTime(changeOrderDoorTimeBean.rescheduleTime);//改期时间

        // For an existing order the result is returned only after the lock succeeds; on failure a
        // toast is shown and the screen stays open so another slot can be tried.
        if (!createOrder) {
            CustomProgress.openprogress(mActivity);
            HttpRequestHelper.lockEmpTime(REQUEST_KEY, JSON.toJSONString(orderTimeTableParamVO), new RequestListener() {
                @Override
                public void requestSuccess(String requestKey, String data, String extra) {
                    CustomProgress.closeprogress();
                    Intent intent = new Intent();
                    intent.putExtra("orderTimeTableParamVO", orderTimeTableParamVO);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void requestFail(String requestKey, String errCode, int errLevel, String errMsg) {
                    CustomProgress.closeprogress();
                    showToast(errMsg);
                }

                @Override
                public void onCompleted(String requestKey) {
                }
            });
        } else {
            // No server call: the slot is returned at once.
            Intent intent = new Intent();
            intent.putExtra("orderTimeTableParamVO", orderTimeTableParamVO);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Turns the label into a date string: the today label becomes DateUtils.getString(new Date()),
     * any other text is returned as is, so the label must always hold a string getYearMonthDay1
     * can read.
     */
    private String title() {
        String time;
        if (tvDate.getText().toString().equals(getString(R.string.today))) {
            time = DateUtils.getString(new Date());
        } else {
            time = tvDate.getText().toString();
        }
        return time;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the date icon is handled here; every click still reaches the base class first.
        switch (v.getId()) {
            case R.id.iv_right:
                selectTime(tvDate);
                break;
        }
    }

    private void selectTime(TextView tv_starttime) {
        try {
            //如果日期日期框的PopWin还没有对象，就新建一个PopWin对象
            if (birthPopupWindow == null) {
                birthPopupWindow = new BirthPopupWindow(this);

                //这里的逻辑都是针对日期选择设定可选范围，这个不是PopWin的接口函数，是和业务相关的
                Calendar c = Calendar.getInstance();//获取当前日期
                Calendar c1 = Calendar.getInstance();
                // The lower bound is the moment of first creation, so earlier days cannot be
                // picked.
                c.setTime(new Date());

                // A ParseException here is caught below, and the popup is then not shown.
                c1.setTime(new SimpleDateFormat(DateUtils.defaultPattern).parse("2099-12-31"));
                birthPopupWindow.setMaxDate(c1);
                birthPopupWindow.setMinDate(c);
                //日期选择PopWin初始化成需要的样子.
                birthPopupWindow.init();

                //类似于设置回调函数。
                birthPopupWindow.setBirthdayListener((year, month, day) -> {
                    // 更新编辑界面的时间显示内容为popicker当前的时间
                    StringBuffer buffer = new StringBuffer();
                    // Builds "year.month.day" from the picker values; if it matches today's
                    // formatted date, the label reverts to "今日" so title() keeps producing the
                    // current date.
                    buffer.append(year).append(".").append(month).append(".").append(day);
                    if (DateUtils.getString(new Date()).equals(buffer.toString())) {
                        tv_starttime.setText("今日");
                    } else {
                        tv_starttime.setText(buffer);
                    }
                    // Reloads the grid for the newly chosen day.
                    timeTable();
                });
            }

            //显示我的popicker
            birthPopupWindow.showAtLocation(tv_starttime, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // Any failure is only printed; the screen stays as it was.
            e.printStackTrace();
        }
    }

}
