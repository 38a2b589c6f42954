/*
 * Binds each Order in the home list to a reusable row and turns taps on that row into navigation,
 * phone calls, confirmation dialogs or callbacks to the host. createView inflates a row once and
 * keeps its child views in a ViewHolder stored in the view's tag. On each bind it fills the texts,
 * decides which buttons show from the parsed order status, and attaches a fresh Onclick that holds
 * that order. Onclick dispatches on the tapped view's id. The status buttons go through dialog
 * and, for some statuses, SelfEmployedDialog.check with requestKey before calling BtnInListener.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pridezo.lib.utils.PhoneUtils
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.Order
import com.pridezo.platformemp.common.constants.IntentKey
import com.pridezo.platformemp.common.utils.ActivityIntentUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.OrderDetailUtil
import com.pridezo.platformemp.common.utils.SelfEmployedDialog
import com.pridezo.platformemp.common.utils.ViewDataUtils
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.enums.OrderStatus.*
import com.pridezo.platformemp.enums.WorkerType
import com.pridezo.platformemp.ui.home.view.DistributionMasterActivity
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity
import com.pridezo.platformemp.ui.home.view.OrderDetailsForemanActivity
import com.pridezo.platformemp.ui.home.view.UserMapActivity
import com.google.android.flexbox.FlexboxLayout

/**
 * requestKey is only passed on to SelfEmployedDialog.check, and btnInListener receives the status
 * actions that the adapter leaves to its host.
 */
class HomeAdapter(context: Context,
                  var requestKey: String,
                  private var btnInListener: BtnInListener) : MyBaseAdapter<Order>(context) {

    /**
     * The suppressions cover inflating without a parent and building display text by
     * concatenation.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // A null convertView means a new row, so every child lookup is done once and cached in the
        // tag. A reused view arrives with whatever text, visibility and listeners the previous
        // binding left on it.
        if (convertView == null) {
            holder = ViewHolder()
            // With a null root, the layout_ attributes on the item layout's root element are not
            // applied when inflating.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_home, null)
            holder.itemAll = view.findViewById(R.id.itemAll)
            holder.imgRemindFlag = view.findViewById(R.id.imgRemindFlag)
            holder.tvExpectIncome = view.findViewById(R.id.tvExpectIncome)
            holder.tvServiceTime = view.findViewById(R.id.tvServiceTime)
            holder.tvServiceClassName = view.findViewById(R.id.tvServiceClassName)
            holder.tvContactsAddress = view.findViewById(R.id.tvContactsAddress)
            holder.imgQuestionMarkAddress = view.findViewById(R.id.imgQuestionMarkAddress)
            holder.tvDistanceText = view.findViewById(R.id.tvDistanceText)
            holder.flexboxLayout = view.findViewById(R.id.flexboxLayout)
            holder.tvOrderRemarks = view.findViewById(R.id.tvOrderRemarks)
            holder.tvContactsName = view.findViewById(R.id.tvContactsName)
            holder.tvGo = view.findViewById(R.id.tvGo)
            holder.tvDistribution = view.findViewById(R.id.tvDistribution)
            holder.llCall = view.findViewById(R.id.llCall)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        // The !! throws if the adapter's list is null, and position is taken to be within the
        // list's bounds.
        val bean = list!![position]

        // Any positive remindFlag shows the reminder icon, while zero or a negative value hides
        // it.
        if (bean.remindFlag > 0) {
            holder.imgRemindFlag.visibility = View.VISIBLE
        } else {
            holder.imgRemindFlag.visibility = View.GONE
        }

        // workerType stays 0 when there is no logged-in user or the user has no worker type.
        var workerType = 0
        if (BaseApplication.getInstance().userBean?: null != null) {
            if (BaseApplication.getInstance().userBean.workerType?: null != null) {
                workerType = BaseApplication.getInstance().userBean.workerType
            }
        }
        // Income is shown unless the user's type equals WORKER's code. For example, with
        // workerType 0 and a WORKER code that is not 0, the text becomes the yuan string followed
        // by expectIncome.
        if (WorkerType.WORKER.code() == null || workerType != WorkerType.WORKER.code()) {
            holder.tvExpectIncome.text = mContext.getString(R.string.yuan) + bean.expectIncome
        } else {
            holder.tvExpectIncome.text = ""
            holder.tvExpectIncome.visibility = View.INVISIBLE
        }

        holder.tvServiceTime.text = bean.serviceTime
        holder.tvServiceClassName.text = bean.serviceClassName
        holder.tvContactsAddress.text = bean.contactsAddress
        // TextUtils.isEmpty treats null and "" alike, so an order with no distance text hides the
        // distance view, which is also the tap target for the map.
        if (TextUtils.isEmpty(bean.distanceText)) {
            holder.tvDistanceText.visibility = View.GONE
        } else {
            holder.tvDistanceText.visibility = View.VISIBLE
            holder.tvDistanceText.text = bean.distanceText
        }
        // OrderDetailUtil fills the flexbox with this order's labels.
        OrderDetailUtil.setOrderLabel(mContext, holder.flexboxLayout, bean.orderLabel)

        if (TextUtils.isEmpty(bean.orderRemarks)) {
            holder.tvOrderRemarks.visibility = View.GONE
        } else {
            holder.tvOrderRemarks.visibility = View.VISIBLE
            holder.tvOrderRemarks.text = bean.orderRemarks
        }
        holder.tvContactsName.text = bean.contactsName

        // New listeners are created on every bind so that a recycled row's taps act on the order
        // it now shows, not on the one it showed before.
        holder.itemAll.setOnClickListener(Onclick(bean, position))
        holder.tvGo.setOnClickListener(Onclick(bean, position))
        holder.tvDistribution.setOnClickListener(Onclick(bean, position))
        holder.llCall.setOnClickListener(Onclick(bean, position))
        holder.tvDistanceText.setOnClickListener(Onclick(bean, position))

        // Status decides the action area. ORDER_SEND and ORDER_GOTO show the go button and the
        // call area, each with its own label. ORDER_SERVING and ORDER_NOPAY show only the go
        // button. Any other status, or one that parseOrderState cannot map, hides both.
        val orderStatus = OrderStatus.parseOrderState(bean.orderStatus)
        when {
            orderStatus != null -> {
                when (orderStatus) {
                    ORDER_SEND -> {
                        holder.tvGo.visibility = View.VISIBLE
                        holder.llCall.visibility = View.VISIBLE
                        holder.tvGo.text = "出发"
                    }
                    ORDER_GOTO -> {
                        holder.tvGo.visibility = View.VISIBLE
                        holder.llCall.visibility = View.VISIBLE
                        holder.tvGo.text = "开始服务"

                    }
                    ORDER_SERVING -> {
                        holder.tvGo.visibility = View.VISIBLE
                        holder.llCall.visibility = View.GONE
                        holder.tvGo.text = "维护订单"
                    }
                    ORDER_NOPAY -> {
                        holder.tvGo.visibility = View.VISIBLE
                        holder.llCall.visibility = View.GONE
                        holder.tvGo.text = "查看支付"
                    }
                    else -> {
                        holder.tvGo.visibility = View.GONE
                        holder.llCall.visibility = View.GONE
                    }
                }
            }
            else -> {
                holder.tvGo.visibility = View.GONE
                holder.llCall.visibility = View.GONE
            }
        }
        when {
            //是否显示分配按钮
            bean.canAllocation -> holder.tvDistribution.visibility = View.VISIBLE
            else -> holder.tvDistribution.visibility = View.GONE
        }

        // The address question-mark icon gets the same dispatcher, which routes it by id to
        // ViewDataUtils.
        holder.imgQuestionMarkAddress.setOnClickListener(Onclick(bean, position))

        return view
    }

    /**
     * Every listener copy puts workOrderNo in a Bundle before routing on v.id, so each detail
     * screen opened from here receives the order number under that key.
     */
    inner class Onclick(val bean: Order, val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            val bundle = Bundle()
            bundle.putString("workOrderNo", bean.workOrderNo)
            //判断按钮类型
            when (v.id) {
                // The go button repeats the status rules from createView. ORDER_SEND and
                // ORDER_GOTO first ask for confirmation through dialog, passing their own status
                // code. ORDER_SERVING must pass the self-employed check before details open.
                // ORDER_NOPAY opens details at once.
                R.id.tvGo//出发
                -> {
                    val orderStatus = OrderStatus.parseOrderState(bean.orderStatus)
                    when {
                        orderStatus != null -> {
                            when (orderStatus) {
                                ORDER_SEND -> {
                                    //修改订单状态为已出发
                                    dialog(bean, "是否确定立即出发？", ORDER_SEND.code())
                                }
                                ORDER_GOTO -> {
                                    //修改订单状态开始服务
                                    dialog(bean, "是否确定立即开始服务？", ORDER_GOTO.code())
                                }
                                ORDER_SERVING -> {
                                    //判断是否自营再跳转
                                    SelfEmployedDialog.check(mContext, requestKey, object : SelfEmployedDialog.CheckListener {
                                        override fun next() {
                                            btnInListener.intentOrderDetails(bean)
                                        }
                                    })
                                }
                                ORDER_NOPAY -> {
                                    btnInListener.intentOrderDetails(bean)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                // A row whose labels mark it as a create order, according to
                // OrderDetailUtil.isCreateOrder, always opens the foreman details and returns
                // before any status routing. Null labels skip that test.
                R.id.itemAll -> {
                    if (bean.orderLabel != null) {
                        if (OrderDetailUtil.isCreateOrder(bean.orderLabel)) {
                            ActivityIntentUtil.readyGo(mContext, OrderDetailsForemanActivity::class.java, bundle)
                            return
                        }
                    }

                    // An unparseable status ends the tap with no action.
                    val orderStatus = OrderStatus.parseOrderState(bean.orderStatus)
                            ?: return
                    when (orderStatus) {
                        // Before-service states, as well as cancelled and closed orders, share the
                        // before-service detail screen.
                        ORDER_SEND, ORDER_GOTO, ORDER_CANCLE, ORDER_CLOSE ->
                            //去服务前页面
                            ActivityIntentUtil.readyGo(mContext, OrderDetailsBeforeServiceActivity::class.java, bundle)
                        // A serving order opens OrderDetailsActivity only after
                        // SelfEmployedDialog.check calls next. An unpaid order opens the same
                        // screen without the check.
                        ORDER_SERVING ->
                            //判断是否自营再跳转
                            SelfEmployedDialog.check(mContext, requestKey, object : SelfEmployedDialog.CheckListener {
                                override fun next() {
                                    ActivityIntentUtil.readyGo(mContext, OrderDetailsActivity::class.java, bundle)
                                }
                            })
                        ORDER_NOPAY ->
                            ActivityIntentUtil.readyGo(mContext, OrderDetailsActivity::class.java, bundle)
                        else -> {
                        }
                    }
                }
                R.id.tvDistribution//分配
                -> {
                    bundle.putString("workOrderNo", bean.workOrderNo)
                    ActivityIntentUtil.readyGo(mContext, DistributionMasterActivity::class.java, bundle)
                }
                // The call area dials the order's contactsMobile through PhoneUtils.
                R.id.llCall//联系电话
                -> PhoneUtils.call(mContext, bean.contactsMobile)
                // The map screen gets its own bundle without workOrderNo. contactsAddress is sent
                // under both the short and the full address keys.
                R.id.tvDistanceText -> {
                    val bundles = Bundle()
                    bundles.putString(IntentKey.USER_LONGITUDE, bean.longitude)
                    bundles.putString(IntentKey.USER_LATITUDE, bean.latitude)
                    bundles.putString(IntentKey.USER_ADDRESS, bean.contactsAddress)
                    bundles.putString(IntentKey.USER_ADDRESS_FULL_NAME, bean.contactsAddress)
                    ActivityIntentUtil.readyGo(mContext, UserMapActivity::class.java, bundles)
                }

                R.id.imgQuestionMarkAddress -> ViewDataUtils.clickQuestionMarkAddress(mContext)
                else -> {
                }
            }
        }
    }

    /**
     * Every field is assigned only on the inflate path of createView. Reading one before that
     * throws UninitializedPropertyAccessException.
     */
    class ViewHolder {
        lateinit var itemAll: LinearLayout
        lateinit var imgRemindFlag: ImageView
        lateinit var tvExpectIncome: TextView
        lateinit var tvServiceTime: TextView
        lateinit var tvServiceClassName: TextView
        lateinit var tvContactsAddress: TextView
        lateinit var imgQuestionMarkAddress: ImageView
        lateinit var tvDistanceText: TextView
        lateinit var flexboxLayout: FlexboxLayout
        lateinit var tvOrderRemarks: TextView
        lateinit var tvContactsName: TextView
        lateinit var tvGo: TextView
        lateinit var tvDistribution: TextView
        lateinit var llCall: LinearLayout
    }

    /**
     * orderStatus is the code of the status the order is in now. It is parsed back to choose the
     * confirmed action, and the local val inside shadows the parameter. Only the right button
     * acts, while the left button and dismissal do nothing.
     */
    fun dialog(bean: Order, info: String, orderStatus: Int) {
        MyDialog.dialog2Btn(mContext, info, object : MyDialog.Dialog2Listener {
            override fun rightOnclick() {
                val orderStatus = OrderStatus.parseOrderState(orderStatus)
                if (orderStatus != null) {
                    when (orderStatus) {
                        // Confirming on an ORDER_SEND order hands it to the host to mark
                        // departure.
                        ORDER_SEND -> {
                            btnInListener.setOff(bean)
                        }
                        ORDER_GOTO -> {
                            // Starting service needs two steps: the confirmation dialog, then the
                            // self-employed check. startService runs only when the check calls
                            // next.
                            SelfEmployedDialog.check(mContext, requestKey, object : SelfEmployedDialog.CheckListener {
                                override fun next() {
                                    btnInListener.startService(bean)
                                }
                            })
                        }
                        else -> {
                        }
                    }
                }
            }

            override fun leftOnclick() {}

            override fun dismiss() {}
        })
    }

    /**
     * The adapter calls setOff after a confirmed ORDER_SEND, startService after a confirmed and
     * checked ORDER_GOTO, and intentOrderDetails from the go button for ORDER_SERVING (after the
     * check) and ORDER_NOPAY.
     */
    interface BtnInListener {
        fun setOff(bean: Order)

        fun startService(bean: Order)

        fun intentOrderDetails(bean: Order)
    }
}
