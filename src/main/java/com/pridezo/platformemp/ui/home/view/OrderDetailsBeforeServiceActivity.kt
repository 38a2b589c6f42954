/*
 * Shows a work order that has not yet started service and lets the user move it from dispatched to
 * departed to arrived. The work order number comes from the launch bundle. The activity asks the
 * presenter for the detail on start, on pull-to-refresh and on an error retry, and the presenter
 * answers through getOrderDetailsSuccess or getOrderDetailsFailed. The loaded OrderDetail is kept
 * in orderDetail, which the click handlers, the popup menu and the status updates all read. The
 * popup menu and the call rows do nothing while it is null. The action button leads through
 * confirm dialogs to orderGoto or orderReach, and a successful reach hands the order to
 * OrderDetailsActivity and closes this screen.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow

import com.pridezo.lib.utils.PhoneUtils
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.ServicePhotoGvOtherAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.bean.OrderDetailPopBean
import com.pridezo.platformemp.bean.UserBean
import com.pridezo.platformemp.common.constants.IntentKey
import com.pridezo.platformemp.common.utils.GrowthPointsUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.OrderDetailUtil
import com.pridezo.platformemp.common.utils.SelfEmployedDialog
import com.pridezo.platformemp.common.widgets.PtrHeader
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.enums.OrderType
import com.pridezo.platformemp.ui.home.presenter.OrderDetailsBeforeServicePresenter

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_order_details_before_service.*

class OrderDetailsBeforeServiceActivity : BaseActivity<OrderDetailsBeforeServiceView, OrderDetailsBeforeServicePresenter>(),
        OrderDetailsBeforeServiceView {
    // Sent with every detail request, so it must be assigned before getOrderDetail runs; reading
    // an unset lateinit property throws.
    private lateinit var workOrderNo: String
    // Kept so the popup's touch callback can dismiss it and clear the reference, and the next menu
    // tap then builds a fresh popup.
    private var popupWindow: PopupWindow? = null
    // The last detail the presenter returned. It is null before the first success or when the
    // result is null. After a successful departure, setOrderStatus rewrites its orderStatus
    // locally.
    var orderDetail: OrderDetail? = null
    // Image grid adapter; getOrderDetailsSuccess fills it only for order types other than B and
    // HOUSEKEEPING.
    private lateinit var serviceRequestadapter: ServicePhotoGvOtherAdapter


    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_order_details_before_service
    }

    override fun getLoadingTargetView(): View {
        return findViewById(R.id.pcfl)
    }

    // The same "workOrderNo" key is used by orderReachSuccess when it hands the order to
    // OrderDetailsActivity.
    override fun initByBundle(extras: Bundle) {
        this.workOrderNo = extras.getString("workOrderNo")
    }

    override fun initViewsAndEvents() {
        setTitleString("订单详情")
        // Every status-dependent control starts hidden. getOrderDetailsSuccess reveals the menu
        // button and the action bar only for dispatched or departed orders.
        imgbtnRight.visibility = View.GONE
        llAppointmentTopDashLine.visibility = View.GONE
        llBusinessContactsTopDashLine.visibility = View.GONE
        rlGoOrStartService.visibility = View.GONE

        imgbtnRight.setImageResource(R.mipmap.ic_more)
        // All these views share onClick below and are told apart by view id.
        imgbtnRight.setOnClickListener(this)
        btnGoOrStartService.setOnClickListener(this)
        rlBusinessContacts.setOnClickListener(this)
        rlContacts.setOnClickListener(this)
        rlServiceAddress.setOnClickListener(this)

        // The header is registered both as the view and as a UI handler so it follows the pull.
        // Each pull reloads the detail, and refreshView ends the refresh on both success and
        // failure.
        val ptrHeader = PtrHeader(mActivity)
        pcfl.setHeaderView(ptrHeader)
        pcfl.addPtrUIHandler(ptrHeader)
        pcfl.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                getOrderDetail()
            }
        })
        pcfl.setLastUpdateTimeRelateObject(this)
        // Allows the next pull as soon as one completes, and ignores horizontal drags so they do
        // not start a refresh.
        pcfl.setEnabledNextPtrAtOnce(true)
        pcfl.disableWhenHorizontalMove(true)

        serviceRequestadapter = ServicePhotoGvOtherAdapter(this@OrderDetailsBeforeServiceActivity)
        mgvOperationImage.adapter = serviceRequestadapter

        // The first load uses the loading view over pcfl, from getLoadingTargetView, rather than
        // the pull header.
        showLoading()
        getOrderDetail()
    }

    /**
     * 获取订单详情
     */
    private fun getOrderDetail() {
        // The result arrives later through getOrderDetailsSuccess or getOrderDetailsFailed.
        mPresenter.orderDetail(REQUEST_KEY, workOrderNo)
    }

    override fun initPresenter(): OrderDetailsBeforeServicePresenter {
        return OrderDetailsBeforeServicePresenter()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.imgbtnRight//右上角菜单
            -> getPopupWindow()
            R.id.btnGoOrStartService//按钮
            -> {
                // An unparseable status ignores the tap. ORDER_SEND asks to confirm departing.
                // ORDER_GOTO first runs the growth points logic and asks to confirm starting
                // service only after its dialogClose callback. Any other status does nothing.
                val orderStatus = OrderStatus.parseOrderState(orderDetail?.orderStatus)
                        ?: return
                when (orderStatus) {
                    OrderStatus.ORDER_SEND -> {
                        // The code passed is the current status; dialog maps it to the next action
                        // to send.
                        dialog("是否确定立即出发？", OrderStatus.ORDER_SEND.code())
                    }
                    OrderStatus.ORDER_GOTO -> {
                        GrowthPointsUtil.startServiceDialogLogic(mActivity, REQUEST_KEY, object : GrowthPointsUtil.EmployeeDataListener {
                            override fun dialogClose() {
                                dialog("是否确定立即开始服务？", OrderStatus.ORDER_GOTO.code())
                            }
                        })
                    }
                    else -> {
                    }
                }
            }
            R.id.rlContacts//服务联系人，打电话
            -> orderDetail?.let { PhoneUtils.call(mActivity, it.contactsMobile) }
            R.id.rlBusinessContacts//业务联系人，打电话
            -> if (orderDetail?.businessInfo != null) {
                // Calls only when the order carries business info; a missing mobile number is
                // passed as an empty string.
                PhoneUtils.call(mActivity, orderDetail?.businessInfo?.mobileNo ?: "")
            }
            R.id.rlServiceAddress //跳转到地图
            -> {
                // The coordinates go to the map as strings, and detailAddress fills both address
                // keys.
                val bundle = Bundle()
                bundle.putString(IntentKey.USER_LONGITUDE, orderDetail?.longitude.toString())
                bundle.putString(IntentKey.USER_LATITUDE, orderDetail?.latitude.toString())
                bundle.putString(IntentKey.USER_ADDRESS, orderDetail?.detailAddress)
                bundle.putString(IntentKey.USER_ADDRESS_FULL_NAME, orderDetail?.detailAddress)
                readyGo(UserMapActivity::class.java, bundle)
            }
        }
    }

    // Only the right button acts. For example, dialog(text, ORDER_SEND.code()) followed by a right
    // tap sends orderGoto with workOrderId. With ORDER_GOTO, the SelfEmployedDialog check runs
    // first and orderReach is sent only from its next callback. Nothing is sent if orderDetail is
    // null at that moment.
    fun dialog(info: String, orderStatus: Int) {
        MyDialog.dialog2Btn(mActivity, info, object : MyDialog.Dialog2Listener {
            override fun dismiss() {

            }

            override fun rightOnclick() {
                val orderStatusStr = OrderStatus.parseOrderState(orderStatus)
                if (orderStatusStr != null) {
                    when (orderStatusStr) {
                        OrderStatus.ORDER_SEND -> {
                            if (orderDetail != null) {
                                mPresenter.orderGoto(REQUEST_KEY, orderDetail!!.workOrderId)//出发
                            }
                        }
                        OrderStatus.ORDER_GOTO -> {
                            SelfEmployedDialog.check(mActivity, REQUEST_KEY, object : SelfEmployedDialog.CheckListener {
                                override fun next() {
                                    if (orderDetail != null) {
                                        mPresenter.orderReach(REQUEST_KEY, orderDetail!!.workOrderId)//到达
                                    }
                                }
                            })
                        }
                        else -> {}
                    }
                }
            }

            override fun leftOnclick() {

            }
        })
    }

    // Copies only the fields the menu needs into an OrderDetailPopBean. The touch callback
    // dismisses the popup and nulls the field, so the next tap creates a new one.
    @SuppressLint("InflateParams", "RtlHardcoded")
    private fun getPopupWindow() {
        if (orderDetail == null) {
            return
        }
        val bean = OrderDetailPopBean()
        bean.operationTypeVOS = orderDetail!!.operationTypeVOS
        bean.workOrderNo = orderDetail!!.workOrderNo
        bean.workOrderId = orderDetail!!.workOrderId
        bean.longitude = orderDetail!!.longitude
        bean.latitude = orderDetail!!.latitude
        popupWindow = OrderDetailUtil.getPopupWindow(mActivity, imgbtnRight, REQUEST_KEY, bean,
                false, object : OrderDetailUtil.PopOnTouchListener {
            override fun onTouchListener() {
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                    popupWindow = null
                }
            }
        })
    }

    // refreshView runs first so the pull header stops even when the result is null. A null result
    // leaves orderDetail null, which keeps the menu and the call rows inert.
    override fun getOrderDetailsSuccess(bean: OrderDetail?) {
        refreshView()
        orderDetail = bean
        if (bean == null) {
            return
        }
        // A positive remindFlag shows the remind icon; zero or less hides it.
        if (bean.remindFlag > 0) {
            imgRemind.visibility = View.VISIBLE
        } else {
            imgRemind.visibility = View.GONE
        }
        // This first switch chooses the panels. A cancelled order shows the cancel panel and a
        // closed order the close panel; both hide the action bar and disable the call rows.
        // Dispatched and departed orders show the action bar and enable the calls.
        val orderStatus = OrderStatus.parseOrderState(bean.orderStatus)
        if (orderStatus != null) {
            when (orderStatus) {
                OrderStatus.ORDER_CANCLE// 取消原因等
                -> {
                    llCloseAll.visibility = View.GONE
                    llCancelAll.visibility = View.VISIBLE
                    rlGoOrStartService.visibility = View.GONE

                    tvCancelReason.text = bean.operationReason
                    tvCancelTime.text = bean.operationTime

                    imgBusinessContacts.visibility = View.GONE
                    rlBusinessContacts.isClickable = false

                    imgContacts.visibility = View.GONE
                    rlContacts.isClickable = false
                }
                OrderStatus.ORDER_CLOSE//关闭原因等
                -> {
                    llCloseAll.visibility = View.VISIBLE
                    llCancelAll.visibility = View.GONE
                    rlGoOrStartService.visibility = View.GONE

                    tvCloseReason.text = bean.operationReason
                    tvCloseTime.text = bean.operationTime

                    imgBusinessContacts.visibility = View.GONE
                    rlBusinessContacts.isClickable = false

                    imgContacts.visibility = View.GONE
                    rlContacts.isClickable = false
                }
                OrderStatus.ORDER_SEND, OrderStatus.ORDER_GOTO ->
                {
                    // Workers never get the menu. For other users the second check overrides the
                    // first: the menu shows only when operationTypeVOS is non-null and non-empty
                    // and the order is neither HOUSEKEEPING nor cancelled or closed. For example,
                    // a dispatched order with an empty operationTypeVOS list passes the first
                    // check and is hidden by the second.
                    if (UserBean.isWorker()) {
                        imgbtnRight.visibility = View.GONE
                    } else {
                        if (orderStatusIsCancleOrClose() || bean.orderType == OrderType.HOUSEKEEPING.code) {
                            imgbtnRight.visibility = View.GONE
                        } else {
                            imgbtnRight.visibility = View.VISIBLE
                        }
                        if (bean.operationTypeVOS == null || orderStatusIsCancleOrClose() || bean.orderType == OrderType.HOUSEKEEPING.code) {
                            imgbtnRight.visibility = View.GONE
                        } else {
                            if (bean.operationTypeVOS?.size == 0) {
                                //如果当前订单可操作的按钮小于等于0，则将更多按钮屏蔽
                                imgbtnRight.visibility = View.GONE
                            } else {
                                imgbtnRight.visibility = View.VISIBLE
                            }
                        }
                    }

                    llCloseAll.visibility = View.GONE
                    llCancelAll.visibility = View.GONE
                    rlGoOrStartService.visibility = View.VISIBLE

                    imgBusinessContacts.visibility = View.VISIBLE
                    rlBusinessContacts.isClickable = true

                    imgContacts.visibility = View.VISIBLE
                    rlContacts.isClickable = true
                }
                else -> {}
            }
        }
        // This second switch sets the status text and the button label. The service address link
        // is active only for dispatched and departed orders.
        val orderStatusStr = OrderStatus.parseOrderState(bean.orderStatus)
        if (orderStatusStr != null) {
            when (orderStatusStr) {
                OrderStatus.ORDER_SEND -> {
                    tvOrderStatus.text = OrderStatus.ORDER_SEND.desc
                    btnGoOrStartService.text = "出发"
                    imgServiceAddress.visibility = View.VISIBLE
                    rlServiceAddress.isClickable = true
                }
                OrderStatus.ORDER_GOTO -> {
                    tvOrderStatus.text = OrderStatus.ORDER_GOTO.desc
                    btnGoOrStartService.text = "开始服务"
                    imgServiceAddress.visibility = View.VISIBLE
                    rlServiceAddress.isClickable = true
                }
                OrderStatus.ORDER_CANCLE -> {
                    tvOrderStatus.text = OrderStatus.ORDER_CANCLE.desc
                    imgServiceAddress.visibility = View.GONE
                    rlServiceAddress.isClickable = false
                }
                OrderStatus.ORDER_CLOSE -> {
                    tvOrderStatus.text = OrderStatus.ORDER_CLOSE.desc
                    imgServiceAddress.visibility = View.GONE
                    rlServiceAddress.isClickable = false
                }
                else -> {
                }
            }
        }
        tvWorkOrderNo.text = bean.workOrderNo
        // B orders show the business block, with empty text for missing fields. HOUSEKEEPING hides
        // it. Other types hide it and show the image grid only when images exist. For B and
        // HOUSEKEEPING the grid's visibility is left as it was.
        val orderType = OrderType.getOrderType(bean.orderType)
        when (orderType) {
            OrderType.B -> {
                llAllBusiness.visibility = View.VISIBLE
                val businessName = tvBusinessName
                businessName.text = bean.businessInfo?.businessName ?: ""
                val contactName = tvContactName
                contactName.text = bean.businessInfo?.contactName ?: ""
                val businessAddress = tvBusinessAddress
                businessAddress.text = bean.businessInfo?.address ?: ""
            }
            OrderType.HOUSEKEEPING -> llAllBusiness.visibility = View.GONE
            else -> {
                llAllBusiness.visibility = View.GONE
                if (bean.imageSummaryList != null && bean.imageSummaryList!!.size > 0) {
                    mgvOperationImage.visibility = View.VISIBLE
                    // Clearing without a redraw before adding makes a reload replace the images
                    // instead of appending to them.
                    serviceRequestadapter.clearListNoRefreshView()
                    serviceRequestadapter.addListBottom(bean.imageSummaryList)
                } else {
                    mgvOperationImage.visibility = View.GONE
                }
            }
        }
        OrderDetailUtil.setOrderLabel(mActivity, flLabel, bean.labelList)
        tvServiceClassName.text = bean.serviceClassName
        tvBookStartTime.text = bean.bookStartTime
        tvContactsName.text = bean.contactsName
        tvServiceAddress.text = bean.detailAddress
        // The remark is shown in tvOperationReason only when it is non-empty.
        if (TextUtils.isEmpty(bean.remark)) {
            tvOperationReason.visibility = View.GONE
        } else {
            tvOperationReason.visibility = View.VISIBLE
            tvOperationReason.text = bean.remark
        }
    }

    // True only when a detail is loaded and its status code equals the cancelled or closed code.
    private fun orderStatusIsCancleOrClose(): Boolean {
        return (orderDetail != null && (orderDetail?.orderStatus == OrderStatus.ORDER_CANCLE.code() || orderDetail?.orderStatus == OrderStatus.ORDER_CLOSE.code()))
    }

    // Hides the action bar. The error view's retry shows the loading view again and reloads.
    override fun getOrderDetailsFailed(msg: String) {
        refreshView()
        rlGoOrStartService.visibility = View.GONE
        showError(msg, View.OnClickListener {
            showLoading()
            getOrderDetail()
        })
    }

    // Updates the screen without reloading. Because the local status becomes ORDER_GOTO, the next
    // button tap takes the start-service path.
    override fun orderGotoSuccess(msg: String?) {
        btnGoOrStartService.text = "开始服务"
        tvOrderStatus.text = OrderStatus.ORDER_GOTO.desc
        setOrderStatus(OrderStatus.ORDER_GOTO.code())
    }

    // Marks the order as serving and opens OrderDetailsActivity for the same number, or an empty
    // one if no detail is held. finish() removes this screen from the back stack.
    override fun orderReachSuccess(msg: String?) {
        setOrderStatus(OrderStatus.ORDER_SERVING.code())
        //跳转到订单详情
        val bundle = Bundle()
        val workOrderNo = orderDetail?.workOrderNo ?: ""
        bundle.putString("workOrderNo", workOrderNo)
        readyGo(OrderDetailsActivity::class.java, bundle)
        finish()
    }

    // Only the in-memory detail changes; the homepage order data is then asked to refresh.
    private fun setOrderStatus(orderStatus: Int) {
        if (orderDetail != null) {
            orderDetail!!.orderStatus = orderStatus
        }
        OrderDetailUtil.refreshHomepageOrderData()
    }

    override fun orderGotoFailed(msg: String?) {

    }

    override fun orderReachFailed(msg: String?) {

    }

    // Extends the base refresh so the pull-to-refresh header also completes.
    override fun refreshView() {
        super.refreshView()
        pcfl.refreshComplete()
    }

    // Closes this screen only for an OK result from the refuse or change-order request codes;
    // every result is still passed to super.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && (OrderDetailUtil.CODE_REFUSE == requestCode || OrderDetailUtil.CHANGE_ORDER == requestCode)) {//重新派人成功,转单成功
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
