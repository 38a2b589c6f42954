package com.pridezo.platformemp.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.pridezo.lib.eventbus.EventCenter
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.OperationTypeVOAdapter
import com.pridezo.platformemp.bean.BusinessLabelTypeDTO
import com.pridezo.platformemp.bean.OperationTypeVOBean
import com.pridezo.platformemp.bean.OrderDetailPopBean
import com.pridezo.platformemp.common.constants.IntentKey
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.enums.OperationType
import com.pridezo.platformemp.enums.OrderLabelType
import com.pridezo.platformemp.enums.OrderReason
import com.pridezo.platformemp.ui.home.view.ChangeOrderActivity
import com.pridezo.platformemp.ui.home.view.CloseRefuseActivity
import com.pridezo.platformemp.ui.home.view.DistributionMasterActivity
import com.google.android.flexbox.FlexboxLayout
import de.greenrobot.event.EventBus

object OrderDetailUtil {

    /**
     * Request codes for the Activities started from the popup. The caller's onActivityResult tells
     * the results apart by these values, so they must stay distinct.
     */
    val CODE_REFUSE = 1001
    val CHANGE_ORDER = 2002
    val CHANGE_CLOSE = 3003
    val codeDistributionMaster = 2000

    /** 点击更多弹框  */
    @SuppressLint("RtlHardcoded", "InflateParams")
    fun getPopupWindow(mActivity: Activity, parent: View, tag: String
            , orderDetail: OrderDetailPopBean, createOrder: Boolean, listener: PopOnTouchListener): PopupWindow? {
        // Inflated with a null root, so the popup's own MATCH_PARENT size applies. The fourth
        // PopupWindow argument (true) makes it focusable.
        val view = mActivity.layoutInflater.inflate(R.layout.popuwindow_order_detail_more, null, false)
        // 设置PopupWindow的View
        val popupWindow = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        // 触摸弹框时通知监听器
        view.setOnTouchListener { v, event ->
            listener.onTouchListener()
            // Returning false leaves the touch unconsumed, so the list and the popup still receive
            // it after the listener runs.
            false
        }
        val imgTriangle = view.findViewById(R.id.imgTriangle) as ImageView
        ViewDataUtils.distanceOffset(imgTriangle)
        val listView = view.findViewById(R.id.lv_operation) as ListView
        val adapter = OperationTypeVOAdapter(mActivity)
        listView.adapter = adapter
        adapter.addListBottom(orderDetail.operationTypeVOS)
        listView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val data: OperationTypeVOBean = adapter.getItem(position)
            val operationType = data.code
            // Item codes are matched against OperationType codes. A code that matches no branch
            // does nothing and leaves the popup open.
            if (operationType == OperationType.REFUSE.code()) {// 拒绝
                val bundleChange = Bundle()
                bundleChange.putString("workOrderNo", orderDetail.workOrderNo)
                bundleChange.putInt("changeReason", OrderReason.REFUSE.code())
                ActivityIntentUtil.readyGoForResult(mActivity, CloseRefuseActivity::class.java,
                        CODE_REFUSE, bundleChange)
                popupWindow.dismiss()
            } else if (operationType == OperationType.CLOSE.code()) {// 关闭
                // Leader-created orders are closed directly after confirmation. Any other order
                // goes to CloseRefuseActivity with the CLOSE reason and CHANGE_CLOSE as the
                // request code.
                if (createOrder) {//领导创建的订单
                    MyDialog.dialog2Btn(mActivity, "确定要关闭订单吗？", "不了"
                            , "确定", object : MyDialog.Dialog2Listener {
                        override fun rightOnclick() {
                            CustomProgress.openprogress(mActivity)
                            HttpRequestHelper.getLeaderClose(tag, orderDetail.workOrderNo, object :
                                    RequestListener {
                                // On success the home order list is refreshed and this Activity
                                // finishes. The progress dialog is closed on the success, fail and
                                // completed paths.
                                override fun requestSuccess(url: String, json: String, msg: String) {
                                    refreshHomepageOrderData()
                                    CustomProgress.closeprogress()
                                    mActivity.finish()
                                }

                                override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
                                    CustomProgress.closeprogress()
                                    ToastUtils.getInstance().showToast(msg)
                                }

                                override fun onCompleted(url: String) {
                                    CustomProgress.closeprogress()
                                }
                            })
                        }

                        override fun leftOnclick() {

                        }

                        override fun dismiss() {

                        }
                    })
                } else {//非领导创建的订单
                    val bundleClose = Bundle()
                    bundleClose.putString("workOrderNo", orderDetail.workOrderNo)
                    bundleClose.putInt("changeReason", OrderReason.CLOSE.code())
                    ActivityIntentUtil.readyGoForResult(mActivity, CloseRefuseActivity::class.java, CHANGE_CLOSE, bundleClose)
                    popupWindow.dismiss()
                }
            } else if (operationType == OperationType.RESCHEDULE.code()) {// 改期
                // A guid is fetched before ChangeOrderActivity opens. The raw response json is
                // passed on as "guid".
                CustomProgress.openprogress(mActivity)
                HttpRequestHelper.getGuid(tag, object : RequestListener {
                    override fun requestSuccess(url: String, json: String, msg: String) {
                        CustomProgress.closeprogress()
                        val bundleChange = Bundle()
                        bundleChange.putInt("workOrderId", orderDetail.workOrderId)
                        bundleChange.putString("workOrderNo", orderDetail.workOrderNo)
                        // orderDetail.longitude and latitude must be non-null here, because `!!`
                        // throws otherwise.
                        bundleChange.putString(IntentKey.USER_LONGITUDE, orderDetail.longitude!!.toString() + "")
                        bundleChange.putString(IntentKey.USER_LATITUDE, orderDetail.latitude!!.toString() + "")
                        bundleChange.putString("guid", json)
                        ActivityIntentUtil.readyGoForResult(mActivity, ChangeOrderActivity::class.java,
                                CHANGE_ORDER, bundleChange)
                        popupWindow.dismiss()
                    }

                    override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
                        CustomProgress.closeprogress()
                        ToastUtils.getInstance().showToast(msg)
                    }

                    override fun onCompleted(url: String) {

                    }
                })
            } else if (operationType == OperationType.DISTRIBUTE.code()) {
                // Only workOrderNo is passed. The result comes back under codeDistributionMaster.
                val bundleDit = Bundle()
                bundleDit.putString("workOrderNo", orderDetail.workOrderNo)
                //分配师傅
                ActivityIntentUtil.readyGoForResult(mActivity, DistributionMasterActivity::class.java,
                        codeDistributionMaster, bundleDit)
            } else if (operationType == OperationType.CANCEL.code()) {//  取消
                MyDialog.dialog2Btn(mActivity, "确定要取消订单吗？", "不了"
                        , "确定", object : MyDialog.Dialog2Listener {
                    override fun rightOnclick() {
                        CustomProgress.openprogress(mActivity)
                        HttpRequestHelper.getLeaderCancel(tag, orderDetail.workOrderNo.toString() + "", object : RequestListener {
                            override fun requestSuccess(url: String, json: String, msg: String) {
                                refreshHomepageOrderData()
                                CustomProgress.closeprogress()
                                mActivity.finish()
                            }

                            override fun requestFail(url: String, json: String, typeCode: Int, msg: String) {
                                CustomProgress.closeprogress()
                                ToastUtils.getInstance().showToast(msg)
                            }

                            override fun onCompleted(url: String) {
                                CustomProgress.closeprogress()
                            }
                        })
                    }

                    override fun leftOnclick() {

                    }

                    override fun dismiss() {

                    }
                })
            }
        }

        // The popup fills the window, so it is anchored at the left with zero offsets.
        popupWindow.showAtLocation(parent, Gravity.LEFT, 0, 0)
        return popupWindow
    }

    /** 刷新首页工单列表数据  */
    fun refreshHomepageOrderData() {
        // Posts event code 2 with a null payload on the default EventBus. Every subscriber
        // handling EventCenter code 2 reacts.
        EventBus.getDefault().post(EventCenter<Any>(2, null))
    }

    /** 订单标签 */
    fun setOrderLabel(context: Context, flLabel: FlexboxLayout, orderLabel: ArrayList<BusinessLabelTypeDTO>?) {
        // Old labels are cleared first so repeated calls don't stack them. A null or empty list
        // hides the container.
        flLabel.removeAllViews()
        if (null == orderLabel || orderLabel.isEmpty()) {
            flLabel.visibility = View.GONE
        } else {
            flLabel.visibility = View.VISIBLE
            val size1 = orderLabel.size
            for (i in 0..size1 - 1) {
                val margin = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                // Each label gets a 5dp left margin. The padding on the next line is in raw
                // pixels, not dp.
                margin.setMargins(DensityUtils.dip2px(5f), 0, 0, 0)
                margin.gravity = Gravity.CENTER
                val tvLabel = TextView(context)
                tvLabel.setPadding(8, 2, 8, 2)
                // Code 101 and codes 1–4 get their own box and text colour. Any other code keeps
                // the TextView's default background and colour.
                when (orderLabel[i].labelCode) {
                    101 -> {
                        tvLabel.setBackgroundResource(R.drawable.shape_edit_fd714b_box)
                        tvLabel.setTextColor(ContextCompat.getColor(context, R.color.color_fd714b))
                    }
                    1, 2, 3, 4 -> {
                        tvLabel.setBackgroundResource(R.drawable.shape_edit_box)
                        tvLabel.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
                    }
                }
                tvLabel.text = orderLabel[i].labelName
                tvLabel.gravity = Gravity.CENTER
                // 11sp is converted to pixels once and then set with COMPLEX_UNIT_PX. Setting the
                // pixel value with the default SP unit would scale it twice.
                val scaledDensity = DensityUtils.sp2px(11f).toFloat()
                tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledDensity)
                tvLabel.layoutParams = margin
                flLabel.addView(tvLabel)
            }
        }
    }

    /** 是否是领导创建订单  */
    fun isCreateOrder(orderLabel: ArrayList<BusinessLabelTypeDTO>?): Boolean {
        // True if any label's code equals LEADER_CREATE. A null or empty list gives false.
        var createOrder = false
        if (orderLabel != null) {
            val size = orderLabel.size
            for (temp in 0..size - 1) {
                if (orderLabel[temp].labelCode == OrderLabelType.LEADER_CREATE.code) {
                    createOrder = true
                    break
                }
            }
        }
        return createOrder
    }

    /**
     * Notified on every touch of the popup's root view.
     */
    interface PopOnTouchListener {
        fun onTouchListener()
    }
}
