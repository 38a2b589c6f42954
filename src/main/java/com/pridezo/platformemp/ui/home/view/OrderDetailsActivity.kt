/*
 * Shows one work order's details, where a worker can edit the order's service items, materials,
 * service photos and device list, then submit it or go on to payment. The order is fetched through
 * the presenter using the workOrderNo from the extras, and getOrderDetailsSuccess stores it in
 * orderDetail and redraws every section from it by the order's status and type. Later presenter
 * callbacks, child-screen results and event-bus messages patch orderDetail in memory and redraw
 * only the affected sections. Each such change also asks for fresh fee details, because the totals
 * are computed on the server. While an order awaits payment, a single-thread scheduler polls its
 * status and re-fetches the order on every tick. It stops when the server reports completion or
 * the screen is destroyed.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.pridezo.lib.eventbus.EventCenter
import com.pridezo.lib.utils.PhoneUtils
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.DeviceInformationAdapter
import com.pridezo.platformemp.adapter.ServicePhotoAdapter
import com.pridezo.platformemp.adapter.ServicePhotoAdapter.MatchingServicePhotoBean
import com.pridezo.platformemp.adapter.ServicePhotoGvOtherAdapter
import com.pridezo.platformemp.adapter.ServiceProjectAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.AlarmInfoBean
import com.pridezo.platformemp.bean.MaterialUsed
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.bean.OrderDetailPopBean
import com.pridezo.platformemp.bean.OrderFeeDetail
import com.pridezo.platformemp.bean.OrderServiceItem
import com.pridezo.platformemp.bean.PaymentInfo
import com.pridezo.platformemp.bean.ServiceItemPhoto
import com.pridezo.platformemp.bean.ServicePhoto
import com.pridezo.platformemp.bean.UserBean
import com.pridezo.platformemp.common.constants.Constants
import com.pridezo.platformemp.common.constants.IntentKey
import com.pridezo.platformemp.common.utils.ImageUrlUtil
import com.pridezo.platformemp.common.utils.OrderDetailUtil
import com.pridezo.platformemp.common.utils.TLog
import com.pridezo.platformemp.common.utils.TakingPicturesUtil
import com.pridezo.platformemp.common.utils.ViewDataUtils
import com.pridezo.platformemp.common.widgets.ListViewForScrollView
import com.pridezo.platformemp.common.widgets.MGridView
import com.pridezo.platformemp.common.widgets.PtrHeader
import com.pridezo.platformemp.enums.Entrance
import com.pridezo.platformemp.enums.IsOrdercenterCreate
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.enums.OrderType
import com.pridezo.platformemp.ui.home.presenter.OrderDetailsPresenter
import com.google.android.flexbox.FlexboxLayout

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.math.BigDecimal
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 订单详情
 */
class OrderDetailsActivity : BaseActivity<OrderDetailsAcView, OrderDetailsPresenter>(), OrderDetailsAcView {
    /**
     * Request codes must stay distinct from each other and from TakingPicturesUtil.CAMERA_RESULT and
     * OrderDetailUtil.CHANGE_CLOSE, since onActivityResult dispatches on them.
     */
    private val codeAddOtherServiceProject = 1000//新增自行添加服务项目请求码
    /**
     * The result for this code comes back from AddServiceMaterielActivity opened for a self-added
     * item, so onActivityResult merges the materials and refreshes only the self-added list.
     */
    private val codeAddServiceMaterie = 2000//新增自行添加服务项目的服务材料请求码
    /**
     * Same screen as the code above, but opened for an item carried with the order, so the result
     * refreshes the carried-item list.
     */
    private val codeAddBringServiceMaterie = 3000//新增随订单携带服务项目的服务材料请求码
    /**
     * The image viewer returns the MatchingServicePhotoBean it was given, and onActivityResult
     * then starts a retake for that photo slot.
     */
    private val codeAtlasImgPager = 4000//图片浏览请求码
    /**
     * Set only in getOrderDetailsSuccess when a non-null bean arrives. Every click handler and
     * presenter callback reads it, so reading it before the first successful load throws
     * UninitializedPropertyAccessException. Success callbacks later replace its lists in place
     * instead of fetching the whole order again.
     */
    private lateinit var orderDetail: OrderDetail
    /**
     * Kept so the popup's touch callback can dismiss this instance and clear the reference.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Both service-item adapters share ServiceProjectAdapter. They are filled from
     * orderDetail.orderServiceItemList, which getOrderServiceItemListBringOrManuallyAdd splits by
     * isOrdercenterCreate.
     */
    private lateinit var adapterBringServiceProject: ServiceProjectAdapter//订单随订单携带服务项目adapter
    private lateinit var adapterManuallyAddServiceProject: ServiceProjectAdapter//增自行添加服务项目adapter
    private lateinit var serviceRequestadapter: ServicePhotoGvOtherAdapter//服务要求图片adapter
    private lateinit var adapterServicePhoto: ServicePhotoAdapter//服务照片adapter
    /**
     * Filled from orderDetail.alarmInfoDTOList. That list changes after a fetch, after a service
     * item is added or deleted, and after a scan event.
     */
    private lateinit var adapterDeviceInformation: DeviceInformationAdapter//设备信息adapter
    /**
     * The only key used by getOrderDetail. The refresh, error retry and status poll all fetch
     * again with this value.
     */
    private lateinit var workOrderNo: String//工单号
    /**
     * Created in initViewsAndEvents before the first fetch, because getOrderDetailsSuccess starts
     * polling only when this is non-null.
     */
    private var executorService: ScheduledExecutorService? = null
    /**
     * Set on the first unpaid load and never cleared. Because it is non-null, later reloads of an
     * unpaid order do not schedule a second polling task.
     */
    private var pollFuture: ScheduledFuture<*>? = null
    /**
     * Stored before the camera opens and read by both the CAMERA_RESULT branch and
     * addItemPhotoSuccess. This is how the upload and the local update know which service item and
     * photo group the picture belongs to.
     */
    private lateinit var matchingServicePhotoBean: MatchingServicePhotoBean
    /**
     * 图片Path
     */
    private lateinit var imagePath: String


    /**
     * Hands the pull-to-refresh container to the base class as the view it uses as the loading
     * target.
     */
    override fun getLoadingTargetView(): View {
        return findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails)
    }

    override fun initByBundle(extras: Bundle) {
        // Read once here. Every later fetch depends on this extra, and nothing else re-reads it.
        workOrderNo = extras.getString("workOrderNo")

    }

    /**
     * Wires the views and adapters before the first getOrderDetail call, so the success callback
     * can fill the adapters as soon as data arrives. Callbacks registered here read orderDetail
     * only when they fire, which happens after a load.
     */
    override fun initViewsAndEvents() {
        setTitleString("订单详情")
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE//右上角文字按钮
        // A single thread, so status-poll ticks run one at a time and never overlap.
        executorService = ScheduledThreadPoolExecutor(1)


        findViewById<View>(R.id.vAppointmentTopLine).visibility = View.GONE
        findViewById<View>(R.id.vBusinessContactsTopLine).visibility = View.GONE
        // The bottom bar stays hidden until intOrderPayDetail shows it for an order in service.
        findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
        findViewById<TextView>(R.id.tvRight).setOnClickListener(this)//右上角文字按钮
        findViewById<RelativeLayout>(R.id.rlOrderNo).setOnClickListener(this)//工单号
        findViewById<RelativeLayout>(R.id.rlBusinessInfo).setOnClickListener(this)//b端信息
        findViewById<TextView>(R.id.tvSelectPayment).setOnClickListener(this)//提交订单
        // The button starts disabled. btnConfirmClickStyle enables it after the loaded items and
        // photos pass the presenter's checks.
        findViewById<TextView>(R.id.tvSelectPayment).isClickable = false
        // The service-detail and business-detail sections start collapsed. onClick's toggles
        // depend on this starting state being GONE.
        setServiceCategoryOrBusinessDetailsVisibility()//设置订单编号、服务详情、商家详情显示逻辑、点击事件
        findViewById<RelativeLayout>(R.id.rlBusinessContacts).setOnClickListener(this)//商家联系人
        findViewById<RelativeLayout>(R.id.rlContacts).setOnClickListener(this)//业务联系人
        findViewById<RelativeLayout>(R.id.rlServiceAddress).setOnClickListener(this)//服务地址

        /**自行新增服务项目区域显示逻辑 start*/
        findViewById<TextView>(R.id.tvModifyServiceProject).setOnClickListener(this)//修改
        findViewById<ImageView>(R.id.imgAddServiceProject).setOnClickListener(this)//添加


        /**自行新增服务项目区域显示逻辑 end*/
        val header = PtrHeader(mActivity)
        // The same PtrHeader acts as both the header view and its UI handler, so it animates as
        // the pull progresses.
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).headerView = header
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).addPtrUIHandler(header)
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A pull starts a full re-fetch. refreshView ends the pull animation in both the
                // success and the failure callback.
                getOrderDetail()
            }

        })
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).setLastUpdateTimeRelateObject(this)
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).isEnabledNextPtrAtOnce = true
        // Keeps horizontal swipes inside the page from starting a refresh.
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).disableWhenHorizontalMove(true)

        // Adapter for the request images, which getOrderDetailsSuccess fills only for order types
        // other than B and HOUSEKEEPING.
        this.serviceRequestadapter = ServicePhotoGvOtherAdapter(this)
        findViewById<MGridView>(R.id.mgvOperationImage).adapter = serviceRequestadapter//服务要求图片

        // Carried items can only gain or lose materials here. Both actions are tagged so that only
        // the carried list is redrawn afterwards.
        adapterBringServiceProject = ServiceProjectAdapter(mActivity, object : ServiceProjectAdapter.CallbackListener {
            override fun addMaterial(bean: OrderServiceItem) {
                intentAddServiceMaterielActivity(bean, codeAddBringServiceMaterie)
            }

            override fun delMaterial(materialUsed: MaterialUsed) {
                // The BRING code is passed through to delMaterialSuccess, which uses it to choose
                // which of the two lists to redraw.
                mPresenter.delMaterial(REQUEST_KEY, orderDetail.workOrderId, materialUsed, IsOrdercenterCreate.BRING.code)
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvBringServiceProject).adapter = adapterBringServiceProject

        // Self-added items also support deletion. Deleting an item is handled in
        // delServiceItemSuccess, which also resyncs photos and devices.
        adapterManuallyAddServiceProject = ServiceProjectAdapter(mActivity, object : ServiceProjectAdapter.CallbackListener {
            override fun deleteServiceProject(bean: OrderServiceItem) {
                // A null tempServiceItemId is sent as -1. delServiceItemSuccess later removes the
                // local entries whose tempServiceItemId equals the id it gets back.
                mPresenter.delServiceItem(REQUEST_KEY, orderDetail.workOrderId, bean.tempServiceItemId ?: -1)
            }

            override fun addMaterial(bean: OrderServiceItem) {
                intentAddServiceMaterielActivity(bean, codeAddServiceMaterie)
            }

            override fun delMaterial(materialUsed: MaterialUsed) {
                mPresenter.delMaterial(REQUEST_KEY, orderDetail.workOrderId, materialUsed, IsOrdercenterCreate.MANUALLY_ADD.code)
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvOtherServiceProject).adapter = adapterManuallyAddServiceProject//自行添加项目整改服务处理adapter

        adapterServicePhoto = ServicePhotoAdapter(
                mActivity,
                object : ServicePhotoAdapter.CallbackListener {
                    override fun addAddPhoto(bean: MatchingServicePhotoBean) {
                        // A slot that already has an image opens the viewer on that single URL at
                        // index 0, and the bean travels along for a possible retake. An empty slot
                        // goes straight to the camera.
                        if (!TextUtils.isEmpty(bean.imageSummary)) {
                            val imgList = ArrayList<String?>()
                            imgList.add(ImageUrlUtil.getImageUrl(bean.imageSummary))
                            val bundle = Bundle()
                            bundle.putStringArrayList("image_urls", imgList)
                            bundle.putInt("image_index", 0)
                            bundle.putSerializable("matchingServicePhotoBean", bean)
                            readyGoForResult(AtlasImgPagerActivity::class.java, codeAtlasImgPager, bundle)
                        } else {
                            takingPictures(bean)
                        }
                    }

                    override fun modifyFaultDesc(edStr: String, servicePhoto: ServicePhoto) {
                        // Only the server request is sent here. The local servicePhotoList changes
                        // in modifyFaultDescSuccess, so a failed request leaves the screen
                        // unchanged.
                        mPresenter.modifyFaultDesc(REQUEST_KEY, orderDetail.workOrderId, servicePhoto.serviceItemId, edStr)
                    }

                    override fun modifyHandleResult(edStr: String, servicePhoto: ServicePhoto) {
                        mPresenter.modifyHandleResult(REQUEST_KEY, orderDetail.workOrderId, servicePhoto.serviceItemId, edStr)
                    }

                    // Opens the example screen for this service item of the current order.
                    override fun exampleDes(servicePhoto: ServicePhoto) {
                        val bundle = Bundle()
                        bundle.putInt("workOrderId", orderDetail.workOrderId)
                        bundle.putInt("itemId", servicePhoto.serviceItemId)
                        readyGo(ExampleActivity::class.java, bundle)
                    }
                })

        findViewById<ListViewForScrollView>(R.id.lvServicePhoto).adapter = adapterServicePhoto//服务照片

        adapterDeviceInformation = DeviceInformationAdapter(mActivity, object : DeviceInformationAdapter.MOnClick {
            // Scanning opens CaptureActivity without a request code. The updated device list comes
            // back through event code 13 in hasEventComing.
            override fun scan(bean: AlarmInfoBean?) {
                val bundle = Bundle()
                bundle.putSerializable("scanAlarmInfoParameter", bean)
                bundle.putInt("workOrderId", orderDetail.workOrderId)
                readyGo(CaptureActivity::class.java, bundle)
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvDeviceInformation).adapter = adapterDeviceInformation
        // The first load shows the loading view. Later reloads through a pull or a status poll do
        // not.
        showLoading()
        getOrderDetail()
    }

    /**
     * 拍照
     */
    private fun takingPictures(bean: MatchingServicePhotoBean) {
        // The bean is stored even if no path can be made, so an early return leaves the previous
        // imagePath in place. The camera opens only with a non-empty path, which the CAMERA_RESULT
        // branch then uploads.
        matchingServicePhotoBean = bean
        imagePath = TakingPicturesUtil.getImagePath()
        if (TextUtils.isEmpty(imagePath)) {
            return
        }
        TakingPicturesUtil.intentSystemCamera(null, mActivity, imagePath)
    }

    /**
     * 意图添加服务项目的服务材料
     */
    private fun intentAddServiceMaterielActivity(bean: OrderServiceItem, requestCode: Int) {
        // The request code the caller passes in decides which list onActivityResult redraws. Null
        // ids are sent as -1.
        val bundle = Bundle()
        bundle.putInt("workOrderId", orderDetail.workOrderId)
        bundle.putInt("itemId", bean.itemId)
        bundle.putInt("tempServiceItemId", bean.tempServiceItemId ?: -1)
        bundle.putInt("bigClassId", bean.bigClassId ?: -1)
        readyGoForResult(AddServiceMaterielActivity::class.java, requestCode, bundle)
    }

    /**
     * 获取订单详情数据
     */
    private fun getOrderDetail() {
        // The result arrives in getOrderDetailsSuccess or getOrderDetailsFailed.
        mPresenter.orderDetail(REQUEST_KEY, workOrderNo)
    }

    /**
     * 设置订单编号、服务详情、商家详情显示逻辑
     */
    private fun setServiceCategoryOrBusinessDetailsVisibility() {
        // Both detail panels start GONE with the expand icon. onClick reads the current visibility
        // and handles only VISIBLE and GONE, so any other state would make the row stop toggling.
        findViewById<ImageView>(R.id.imgOrderNoUpDown).setImageResource(R.mipmap.ic_expand)
        findViewById<ImageView>(R.id.imgOrderNoUpDown).visibility = View.VISIBLE//订单编号展开更多图标
        findViewById<ImageView>(R.id.imgBusinessDetailsUpDown).setImageResource(R.mipmap.ic_expand)
        findViewById<ImageView>(R.id.imgBusinessDetailsUpDown).visibility = View.VISIBLE//商家详情展开更多图标
        findViewById<View>(R.id.vServiceCategoryTopLine).visibility = View.GONE//服务详情上方线
        findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.GONE//服务详情
        findViewById<LinearLayout>(R.id.llBusinessDetails).visibility = View.GONE//商家详情
    }

    override fun initPresenter(): OrderDetailsPresenter {
        return OrderDetailsPresenter()
    }

    override fun getContentViewLayoutID() =
            R.layout.activity_order_details

    /**
     * v is force-unwrapped. Every branch except the two toggles reads orderDetail, so these rows
     * only work after a load.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.rlOrderNo -> {//工单编号
                // The row toggles between hidden and shown, flipping the arrow icon and the top
                // divider together.
                val visibility = findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility
                when (visibility) {
                    View.VISIBLE -> {//隐藏服务详情
                        findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.GONE
                        findViewById<ImageView>(R.id.imgOrderNoUpDown).setImageResource(R.mipmap.ic_expand)
                        findViewById<View>(R.id.vServiceCategoryTopLine).visibility = View.GONE
                    }
                    View.GONE -> {//显示服务详情
                        findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.imgOrderNoUpDown).setImageResource(R.mipmap.ic_put_away)
                        findViewById<View>(R.id.vServiceCategoryTopLine).visibility = View.VISIBLE
                    }
                }
            }
            R.id.rlBusinessInfo -> {//商家卡片点击事件
                // Toggles the business panel the same way, without a divider.
                val visibility = findViewById<LinearLayout>(R.id.llBusinessDetails).visibility
                when (visibility) {
                    View.VISIBLE -> {//隐藏商家信息
                        findViewById<LinearLayout>(R.id.llBusinessDetails).visibility = View.GONE
                        findViewById<ImageView>(R.id.imgBusinessDetailsUpDown).setImageResource(R.mipmap.ic_expand)
                    }
                    View.GONE -> {//显示商家信息
                        findViewById<LinearLayout>(R.id.llBusinessDetails).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.imgBusinessDetailsUpDown).setImageResource(R.mipmap.ic_put_away)
                    }
                }

            }
            R.id.rlBusinessContacts//商家联系人
            -> if (null != orderDetail.businessInfo) {//拨打商家联系人电话
                PhoneUtils.call(mActivity, orderDetail.businessInfo?.mobileNo ?: "")
            }
            R.id.rlContacts//业务联系人
            -> PhoneUtils.call(mActivity, orderDetail.contactsMobile)
            R.id.rlServiceAddress//服务地址
            -> {
                // Coordinates are passed as strings, and detailAddress fills both address keys.
                val bundle = Bundle()
                bundle.putString(IntentKey.USER_LONGITUDE, orderDetail.longitude.toString())
                bundle.putString(IntentKey.USER_LATITUDE, orderDetail.latitude.toString())
                bundle.putString(IntentKey.USER_ADDRESS, orderDetail.detailAddress)
                bundle.putString(IntentKey.USER_ADDRESS_FULL_NAME, orderDetail.detailAddress)
                readyGo(UserMapActivity::class.java, bundle)
            }


            // The action matches the label and icon getOrderDetailsSuccess gave this button. An
            // unpaid order with a payment made from the worker app opens the collection code. An
            // order awaiting review fetches the review QR code. Any other status opens the more
            // menu.
            R.id.tvRight -> if (orderDetail.orderStatus == OrderStatus.ORDER_NOPAY.code()//待支付
                    && havePayment()//是否有收款记录
            ) {
                if (havePayment()) {
                    mPresenter.getPaymentCode(REQUEST_KEY, orderDetail.workOrderNo)
                }
            } else if (orderDetail.orderStatus == OrderStatus.ORDER_NOCOMMENT.code()) {//待评价
                mPresenter.qrCode(REQUEST_KEY, orderDetail.workOrderNo)
            } else {
                getPopupWindow()//更多弹框
            }

            R.id.tvSelectPayment -> {
                // The checks run in order, and the first failure stops the submit. Only the device
                // check shows its own message here.
                if (!mPresenter.verificationServiceItem(orderDetail)) {
                    return
                }

                if (!mPresenter.verificationServicePhoto(orderDetail)) {
                    return
                }

                if (!mPresenter.verificationDeviceInformation(orderDetail)) {
                    showToast("请扫一扫确认设备信息")
                    return
                }

                // The label was chosen by intOrderPayDetail. If the payable total is zero, the
                // label reads submit and the order is submitted. Otherwise the label reads choose
                // payment and the full order goes to PaymentMethodActivity.
                if (findViewById<TextView>(R.id.tvSelectPayment).text.toString() == resources.getString(R.string.submit_orders)) {
                    mPresenter.submit(REQUEST_KEY, orderDetail.workOrderNo, mActivity)
                } else if (findViewById<TextView>(R.id.tvSelectPayment).text.toString() == resources.getString(R.string.choice_of_payment)) {
                    val bundle = Bundle()
                    bundle.putSerializable("OrderDetail", orderDetail)
                    readyGo(PaymentMethodActivity::class.java, bundle)
                }


            }

            // Both buttons open the same screen. Its result replaces the whole service-item list,
            // the photo list and the device list.
            R.id.tvModifyServiceProject, R.id.imgAddServiceProject -> {//修改、添加
                val bundle = Bundle()
                bundle.putInt("workOrderId", orderDetail.workOrderId)
                bundle.putInt("activityId", orderDetail.activityId)
                readyGoForResult(AddServiceItemActivity::class.java, codeAddOtherServiceProject, bundle)
            }

        }
    }

    /**
     * 更多弹框
     */
    @SuppressLint("InflateParams", "RtlHardcoded")
    private fun getPopupWindow() {
        // Copies only the fields the menu needs into OrderDetailPopBean, so the popup does not
        // hold the whole order.
        val bean = OrderDetailPopBean()
        bean.operationTypeVOS = orderDetail.operationTypeVOS
        bean.workOrderNo = orderDetail.workOrderNo
        bean.workOrderId = orderDetail.workOrderId
        bean.longitude = orderDetail.longitude
        bean.latitude = orderDetail.latitude
        popupWindow = OrderDetailUtil.getPopupWindow(mActivity, findViewById<TextView>(R.id.tvRight), REQUEST_KEY, bean, false, object : OrderDetailUtil.PopOnTouchListener {
            override fun onTouchListener() {
                // Dismisses the popup and clears the reference only while it is showing.
                if (popupWindow != null && popupWindow!!.isShowing) {
                    popupWindow!!.dismiss()
                    popupWindow = null
                }
            }

        })

    }


    /**
     * Stops the pull animation first, so a null bean still ends the refresh. After that it stores
     * the order, starts polling if needed and sets each section's visibility from the status. It
     * then fills the adapters, the fee area and the device list. Later blocks override earlier
     * ones for the same views.
     */
    @SuppressLint("SetTextI18n")
    override fun getOrderDetailsSuccess(bean: OrderDetail?) {
        refreshView()
        if (bean == null) {
            TLog.e("OrderDetail数据为null")
            return
        }
        orderDetail = bean

        // Runs on every successful load, including each reload caused by a poll tick.
        OrderDetailUtil.refreshHomepageOrderData()
        // Polls only for unpaid orders, and only once per screen. The first tick runs right away,
        // with later ones every UPDATE_ORDER_STATE_INTERVAL_TIME milliseconds on the executor
        // thread.
        if (orderDetail.orderStatus == OrderStatus.ORDER_NOPAY.code()//待支付
                && executorService != null && pollFuture == null
        ) {

            executorService?.let {
                pollFuture = it.scheduleAtFixedRate(object : Runnable {
                    override fun run() {

                        // Exceptions are caught because scheduleAtFixedRate suppresses every later
                        // run once a run throws.
                        try {
                            // The answer arrives in getOrderStatuscompleted. That callback
                            // re-fetches the order each time and stops the scheduler once the
                            // order is complete.
                            mPresenter.getOrderStatus(REQUEST_KEY, orderDetail.workOrderId.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                },
                        0, Constants.UPDATE_ORDER_STATE_INTERVAL_TIME.toLong(), TimeUnit.MILLISECONDS)
            }


        }


        /**订单操作区域显示、隐藏*/
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            // While the order is in service, workers get no top-right action. Other users get the
            // more menu icon.
            OrderStatus.ORDER_SERVING//服务中
            -> if (UserBean.isWorker()) {//是否是员工：是
                findViewById<TextView>(R.id.tvRight).visibility = View.GONE//右上角文字
            } else {//右上角文字
                findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE
                ViewDataUtils.tvSetDrawableRight(mActivity, R.mipmap.ic_more, findViewById<TextView>(R.id.tvRight))
            }
            OrderStatus.ORDER_NOPAY//待支付
            , OrderStatus.ORDER_NOCOMMENT //待评价
            , OrderStatus.ORDER_COMPLETED//已完成
            -> {
                // Among the finished states, only two show a top-right action. An unpaid order
                // with a worker-app payment shows the collection-code icon, and an order awaiting
                // review with a QR code shows the review-code label.
                if (orderDetail.orderStatus == OrderStatus.ORDER_NOPAY.code()//待支付
                        && havePayment()//是否有收款记录
                ) {
                    findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE//右上角文字
                    ViewDataUtils.tvSetDrawableRight(mActivity, R.mipmap.ic_collection_code, findViewById<TextView>(R.id.tvRight))
                } else if (orderDetail.orderStatus == OrderStatus.ORDER_NOCOMMENT.code()) {//待评价
                    if (TextUtils.isEmpty(bean.qrCode)) {
                        findViewById<TextView>(R.id.tvRight).visibility = View.GONE//右上角文字
                    } else {
                        findViewById<TextView>(R.id.tvRight).visibility = View.VISIBLE//右上角文字
                        ViewDataUtils.tvSetDrawableRight(mActivity, null, findViewById<TextView>(R.id.tvRight))
                        findViewById<TextView>(R.id.tvRight).text = "评价码"
                    }
                } else {
                    findViewById<TextView>(R.id.tvRight).visibility = View.GONE//右上角文字
                }

                // Service items can no longer be added or changed once the order leaves service.
                findViewById<TextView>(R.id.tvModifyServiceProject).visibility = View.GONE//修改
                findViewById<ImageView>(R.id.imgAddServiceProject).visibility = View.GONE//添加
            }
            else -> {
            }
        }

        /**联系电话图标显示、地址定位图标显示start*/
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            // Contact phone icons are shown and rows made clickable only while the order is in
            // service or unpaid. For other statuses the rows are left as they were.
            OrderStatus.ORDER_SERVING //服务中
            , OrderStatus.ORDER_NOPAY //待支付
            -> {
                findViewById<ImageView>(R.id.imgBusinessContacts).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlBusinessContacts).isClickable = true

                findViewById<ImageView>(R.id.imgContacts).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlContacts).isClickable = true
            }
            OrderStatus.ORDER_NOCOMMENT //待评价
            , OrderStatus.ORDER_COMPLETED //已完成
            -> {
                findViewById<ImageView>(R.id.imgBusinessContacts).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlBusinessContacts).isClickable = false

                findViewById<ImageView>(R.id.imgContacts).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlContacts).isClickable = false
            }
            else -> {
            }
        }
        /**联系电话图标显示、地址定位图标显示end*/


        /**催单图标显示、隐藏*/
        if (orderDetail.remindFlag > 0) {
            // The reminder icon shows for any positive remindFlag.
            findViewById<ImageView>(R.id.imgRemind).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgRemind).visibility = View.GONE
        }

        /** 订单状态转换逻辑start*/
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            // Only four statuses have a label. Any other value, including null, shows "--".
            OrderStatus.ORDER_SERVING -> {
                findViewById<TextView>(R.id.tvOrderStatus).text = OrderStatus.ORDER_SERVING.desc
            }
            OrderStatus.ORDER_NOPAY -> {
                findViewById<TextView>(R.id.tvOrderStatus).text = OrderStatus.ORDER_NOPAY.desc
            }
            OrderStatus.ORDER_NOCOMMENT -> {
                findViewById<TextView>(R.id.tvOrderStatus).text = OrderStatus.ORDER_NOCOMMENT.desc
            }
            OrderStatus.ORDER_COMPLETED -> {
                findViewById<TextView>(R.id.tvOrderStatus).text = OrderStatus.ORDER_COMPLETED.desc
            }
            else -> {
                findViewById<TextView>(R.id.tvOrderStatus).text = "--"
            }

        }
        /** 订单状态转换逻辑end*/
        findViewById<TextView>(R.id.tvWorkOrderNo).text = orderDetail.workOrderNo



        /**服务地址定位区域显示、隐藏start*/
        when (orderDetail.orderStatus) {
            // This compares raw codes. Every status other than awaiting review and completed,
            // including cancelled and unknown ones, keeps the map link active.
            OrderStatus.ORDER_NOCOMMENT.code()//待评价
            , OrderStatus.ORDER_COMPLETED.code() -> {//已完成
                findViewById<ImageView>(R.id.imgServiceAddress).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlServiceAddress).isClickable = false
            }
            else -> {
                findViewById<ImageView>(R.id.imgServiceAddress).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlServiceAddress).isClickable = true
            }
        }
        /**服务地址定位区域显示、隐藏end*/
        /**服务内容服务联系人内容显示隐藏start */
        when (OrderType.getOrderType(orderDetail.orderType)) {
            // B orders show the business card and hide the request images. HOUSEKEEPING orders
            // hide both. Every other type shows the request images only when there are some.
            OrderType.B//B端
            -> {
                findViewById<LinearLayout>(R.id.llAllBusiness).visibility = View.VISIBLE//商家信息卡片
                findViewById<View>(R.id.vBusinessInfoTopLine).visibility = View.VISIBLE//商家信息卡片上方线
                findViewById<TextView>(R.id.tvBusinessName).text = orderDetail.businessInfo?.businessName
                        ?: ""//商家名称
                findViewById<TextView>(R.id.tvContactName).text = orderDetail.businessInfo?.contactName
                        ?: ""//商家联系人
                findViewById<TextView>(R.id.tvBusinessAddress).text = orderDetail.businessInfo?.address
                        ?: ""//商家地址
                findViewById<MGridView>(R.id.mgvOperationImage).visibility = View.GONE//隐藏操作图片
            }

            OrderType.HOUSEKEEPING//普通即时单
            -> {
                findViewById<LinearLayout>(R.id.llAllBusiness).visibility = View.GONE//商家信息卡片
                findViewById<View>(R.id.vBusinessInfoTopLine).visibility = View.GONE//商家信息卡片上方线
                findViewById<MGridView>(R.id.mgvOperationImage).visibility = View.GONE//隐藏操作图片
            }

            else -> {
                findViewById<LinearLayout>(R.id.llAllBusiness).visibility = View.GONE//商家信息卡片
                findViewById<View>(R.id.vBusinessInfoTopLine).visibility = View.GONE//商家信息卡片上方线
                if (null != orderDetail.imageSummaryList && orderDetail.imageSummaryList!!.size > 0) {
                    findViewById<MGridView>(R.id.mgvOperationImage).visibility = View.VISIBLE//显示操作图片
                    // The adapter is cleared first, so a reload replaces the previous images
                    // rather than adding to them.
                    serviceRequestadapter.clearListNoRefreshView()
                    serviceRequestadapter.addListBottom(orderDetail.imageSummaryList)
                } else {
                    findViewById<MGridView>(R.id.mgvOperationImage).visibility = View.GONE//隐藏操作图片
                }
            }
        }
        /**服务内容服务联系人内容显示隐藏end */
        OrderDetailUtil.setOrderLabel(mActivity, findViewById<FlexboxLayout>(R.id.flLabel), bean.labelList)
        findViewById<TextView>(R.id.tvServiceClassName).text = orderDetail.serviceClassName//顶部风格栏：服务项目
        findViewById<TextView>(R.id.tvBookStartTime).text = orderDetail.bookStartTime//顶部风格栏：期望服务时间
        findViewById<TextView>(R.id.tvContactsName).text = orderDetail.contactsName//业务联系人名
        findViewById<TextView>(R.id.tvServiceAddress).text = orderDetail.detailAddress//业务联系人地址
        // The reason line is hidden for a null or empty remark.
        if (TextUtils.isEmpty(orderDetail.remark)) {
            findViewById<TextView>(R.id.tvOperationReason).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvOperationReason).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOperationReason).text = orderDetail.remark//操作原因
        }

        // A null status is passed as 0.
        adapterBringServiceProject.setOrderStatus(orderDetail.orderStatus ?: 0)//随单携带服务项目adapter
        adapterBringServiceProject.setOrderType(orderDetail.orderType)
        refreshBringOrderServiceItemList()

        //自行添加服务项目adapter
        adapterManuallyAddServiceProject.setOrderStatus(orderDetail.orderStatus ?: 0)
        adapterManuallyAddServiceProject.setOrderType(orderDetail.orderType)
        refreshManuallyAddOrderServiceItemList()

        //服务照片adapter
        adapterServicePhoto.setOrderStatus(orderDetail.orderStatus ?: 0)
        refreshServicePhotoList()

        // Redraws the fee area from the fee details that came with this load. Later edits refresh
        // it through orderPayDetailSuccess.
        intOrderPayDetail()//订单金额相关
        refreshAlarmInfoList()//设备信息
    }


    /**
     * Opens the review code (codeType 2) with a back button and closes this screen. submitSuccess
     * opens the same type without a back button.
     */
    override fun qrCodeSuccess(qrCode: String?) {
        val bundle = Bundle()
        bundle.putString("codeUrl", qrCode)
        bundle.putString("workOrderId", orderDetail.workOrderId.toString())
        bundle.putString("workOrderNo", orderDetail.workOrderNo)
        bundle.putInt("codeType", 2)
        bundle.putBoolean("isShowBackBtn", true)
        readyGo(CodeActivity::class.java, bundle)
        finish()
    }

    override fun qrCodeFailed(msg: String?) {
        // A failed QR fetch hides the button that requested it.
        findViewById<TextView>(R.id.tvRight).visibility = View.GONE//右上角文字
        showToast(msg)
    }

    /**
     * 刷新设备信息：有设备信息显示，无设备信息隐藏
     */
    private fun refreshAlarmInfoList() {
        // The device section is hidden when the list is null or empty. Otherwise its title row
        // shows only while the order is in service, and the adapter is refilled.
        if (orderDetail.alarmInfoDTOList == null || orderDetail.alarmInfoDTOList!!.size <= 0) {
            findViewById<LinearLayout>(R.id.llDeviceInformation).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llDeviceInformation).visibility = View.VISIBLE
            when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
                OrderStatus.ORDER_SERVING -> {//服务中
                    findViewById<LinearLayout>(R.id.llTitleInfo).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<LinearLayout>(R.id.llTitleInfo).visibility = View.GONE
                }
            }

            // This needs a non-null orderStatus, unlike the other adapter setters, which fall back
            // to 0.
            adapterDeviceInformation.setOrderStatus(orderDetail.orderStatus!!)
            adapterDeviceInformation.clearListNoRefreshView()
            adapterDeviceInformation.addListBottom(orderDetail.alarmInfoDTOList)
        }
    }

    /**
     * 是否有收款记录
     */
    private fun havePayment(): Boolean {
        // True only when a current payment exists and its entrance equals PLATFORM_WORKER_APP. A
        // payment from any other entrance, or no payment at all, gives false.
        return if (orderDetail.currentPaymentInfo != null) {
            orderDetail.currentPaymentInfo?.entrance == Entrance.PLATFORM_WORKER_APP.code//订单来源于平台人员app才有显示收款码
        } else {
            false
        }
    }

    /**
     * 订单金额信息
     */
    @SuppressLint("SetTextI18n")
    private fun intOrderPayDetail() {
        // Also ends any pull animation, since orderPayDetailSuccess calls this outside a full
        // load. Nothing changes when orderFeeDetail is null.
        refreshView()
        if (orderDetail.orderFeeDetail != null) {
            orderDetail.orderFeeDetail?.let {
                //总计
                findViewById<TextView>(R.id.tvOrderMoney).text = resources.getString(R.string.yuan) + (it.orderMoney ?: 0.0)
                //上门费
                if (it.showVisitFee) {
                    findViewById<RelativeLayout>(R.id.rlReachMoneyAll).visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(it.visitFeeDescribe)) {
                        // Every occurrence of "上门费" is removed from the description. A null or
                        // empty description leaves the previous text.
                        findViewById<TextView>(R.id.tvVisitFeeDescribe).text = it.visitFeeDescribe?.replace("上门费", "")
                    }
                    findViewById<TextView>(R.id.tvReachMoney).text = resources.getString(R.string.yuan) + (it.receivableVisitFee ?: 0.0)

                } else {
                    findViewById<RelativeLayout>(R.id.rlReachMoneyAll).visibility = View.GONE
                }
                //用户已付
                if (orderDetail.orderType == OrderType.B.code) {//订单类型：B端
                    findViewById<RelativeLayout>(R.id.rlUserHasToPay).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.rlUserHasToPay).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvUserHasToPay).text = resources.getString(R.string.yuan) + (it.hadPay ?: 0.0)
                }
            }

            when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
                OrderStatus.ORDER_SERVING -> {//服务中
                    findViewById<RelativeLayout>(R.id.rlCope).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.VISIBLE
                    // The serving layout moves the payable amount into the bottom bar.
                    findViewById<TextView>(R.id.tvBottomCope).text = "应付  " + resources.getString(R.string.yuan) + " " + orderDetail.orderFeeDetail?.totalPayableMoney

                    if (null != orderDetail.orderFeeDetail?.totalPayableMoney) {
                        // compareTo is used instead of equals so that scale is ignored. For
                        // example, 0.00 compared with ZERO gives 0 and selects submit, while 0.00
                        // equals ZERO would be false.
                        if (orderDetail.orderFeeDetail?.totalPayableMoney?.compareTo(BigDecimal.ZERO) == 0) {

                            findViewById<TextView>(R.id.tvSelectPayment).text = resources.getString(R.string.submit_orders)
                        } else {
                            findViewById<TextView>(R.id.tvSelectPayment).text = resources.getString(R.string.choice_of_payment)
                        }
                    } else {
                        TLog.e("orderFeeDetail.totalPayableMoney为null")
                    }
                }
                OrderStatus.ORDER_NOPAY//待支付
                , OrderStatus.ORDER_NOCOMMENT//待评价
                , OrderStatus.ORDER_COMPLETED//已完成
                , OrderStatus.ORDER_CANCLE -> {//已取消
                    // Non-serving states, including cancelled, show the payable amount as a fixed
                    // line and hide the bottom bar.
                    findViewById<RelativeLayout>(R.id.rlCope).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
                    findViewById<TextView>(R.id.tvCope).text = resources.getString(R.string.yuan) + orderDetail.orderFeeDetail?.totalPayableMoney
                }
                else -> {

                }
            }
        }
    }

    /**
     * Ends the pull animation, hides the bottom bar and shows the error view. Tapping the error
     * view shows loading and fetches again.
     */
    override fun getOrderDetailsFailed(msg: String) {
        refreshView()
        findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
        showError(msg, object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoading()
                getOrderDetail()
            }

        })
    }

    /**
     * Completes the pull-to-refresh as well as the base refresh. Both load callbacks and
     * intOrderPayDetail call it.
     */
    override fun refreshView() {
        super.refreshView()
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetails).refreshComplete()
    }

    /**
     * 刷新随订单携带的服务项目数据
     */
    private fun refreshBringOrderServiceItemList() {
        // The carried-items section is hidden when there are none. The adapter is still refilled,
        // so it never keeps stale items.
        if (getOrderServiceItemListBringOrManuallyAdd(IsOrdercenterCreate.BRING.code).size == 0) {//无数据隐藏
            findViewById<LinearLayout>(R.id.llBringServiceProjectAll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llBringServiceProjectAll).visibility = View.VISIBLE
        }

        adapterBringServiceProject.clearListNoRefreshView()
        adapterBringServiceProject.addListBottom(getOrderServiceItemListBringOrManuallyAdd(IsOrdercenterCreate.BRING.code))

    }

    /**
     * 刷新自行添加的服务项目数据
     */
    private fun refreshManuallyAddOrderServiceItemList() {
        val orderServiceItems = getOrderServiceItemListBringOrManuallyAdd(IsOrdercenterCreate.MANUALLY_ADD.code)
        // While the order is in service, the section stays visible even when empty, so the add
        // button remains reachable.
        if (!orderStatusIsServing() && orderServiceItems.size == 0) {
            findViewById<LinearLayout>(R.id.llOtherServiceProjectAll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llOtherServiceProjectAll).visibility = View.VISIBLE
        }

        adapterManuallyAddServiceProject.clearListNoRefreshView()
        adapterManuallyAddServiceProject.addListBottom(orderServiceItems)

        // The modify/add buttons and the submit button depend on the list that was just filled, so
        // they are recomputed after it.
        setAddServiceProjectVisibility()
        btnConfirmClickStyle()
    }

    /**
     * 刷新服务照片数据
     */
    private fun refreshServicePhotoList() {
        // The photo section is hidden when the list is null or empty. Otherwise the required-field
        // marker and hint show only while the order is in service.
        if (orderDetail.servicePhotoList == null || orderDetail.servicePhotoList!!.size == 0) {
            findViewById<LinearLayout>(R.id.llServicePhotoAll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llServicePhotoAll).visibility = View.VISIBLE

            when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
                OrderStatus.ORDER_SERVING -> {//服务中：服务照片、故障描述、处理结果显示
                    findViewById<TextView>(R.id.tvServicePhotoAsterisk).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvServicePhotoInfo).visibility = View.VISIBLE
                }
                OrderStatus.ORDER_NOPAY//待支付
                , OrderStatus.ORDER_NOCOMMENT//待评价
                , OrderStatus.ORDER_COMPLETED -> {//已完成：服务照片、故障描述、处理结果隐藏
                    findViewById<TextView>(R.id.tvServicePhotoAsterisk).visibility = View.GONE
                    findViewById<TextView>(R.id.tvServicePhotoInfo).visibility = View.GONE
                }
                else -> {

                }
            }

        }


        // The adapter is refilled even when the section is hidden, and it can receive a null list.
        adapterServicePhoto.clearListNoRefreshView()
        adapterServicePhoto.addListBottom(orderDetail.servicePhotoList)
        // Photos count toward the submit check, so every photo change re-evaluates the button.
        btnConfirmClickStyle()
    }


    /**
     * 获取随单携带的服务项目数据或自行添加的服务项目数据
     * @param isOrdercenterCreate 随单携带或自行添加
     */
    private fun getOrderServiceItemListBringOrManuallyAdd(isOrdercenterCreate: Int): ArrayList<OrderServiceItem> {
        // Items whose isOrdercenterCreate equals BRING are carried items, and everything else,
        // including null, counts as self-added. For example, codes BRING, null and a third value
        // give one carried item and two self-added ones. A null list gives an empty result.
        return if (orderDetail.orderServiceItemList == null) {
            ArrayList()
        } else {
            val listBring = ArrayList<OrderServiceItem>()
            val listManuallyAdd = ArrayList<OrderServiceItem>()
            orderDetail.orderServiceItemList!!.forEach {
                if (it.isOrdercenterCreate != null && it.isOrdercenterCreate == IsOrdercenterCreate.BRING.code) {//随单携带服务项目
                    listBring.add(it)
                } else {
                    listManuallyAdd.add(it)
                }
            }

            if (isOrdercenterCreate == IsOrdercenterCreate.BRING.code) {
                listBring
            } else {
                listManuallyAdd
            }

        }
    }

    /**
     * 设置自行新增服务项目区域显示逻辑
     */
    private fun setAddServiceProjectVisibility() {
        // In service with at least one self-added item, only modify shows. In service with none,
        // only add shows. Outside service the buttons are left alone, since getOrderDetailsSuccess
        // already hid them for the finished states.
        if (orderStatusIsServing()//服务中
                && adapterManuallyAddServiceProject.list.size > 0) {//修改
            findViewById<TextView>(R.id.tvModifyServiceProject).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgAddServiceProject).visibility = View.GONE
        } else if (orderStatusIsServing()) {
            findViewById<TextView>(R.id.tvModifyServiceProject).visibility = View.GONE
            findViewById<ImageView>(R.id.imgAddServiceProject).visibility = View.VISIBLE

        }
    }

    /**
     * 删除服务项目成功回调
     */
    override fun delServiceItemSuccess(tempServiceItemId: Int, servicePhotos: java.util.ArrayList<ServicePhoto>?, alarmInfoList: ArrayList<AlarmInfoBean>?) {
        // The fee refresh runs alongside the local update. Entries are removed from a copy of the
        // list.
        getOrderPayDetail()
        val list = ArrayList<OrderServiceItem>()
        list.addAll(orderDetail.orderServiceItemList ?: ArrayList())

        val delList = ArrayList<Int>()
        // Only entries that match the id and have canModify set are collected. A matching entry
        // that cannot be modified stays.
        orderDetail.orderServiceItemList!!.forEachIndexed { index, it ->
            if (it.tempServiceItemId == tempServiceItemId && it.canModify) {
                delList.add(index)
            }
        }
        // Indexes are removed from the highest down, so earlier removals do not shift later ones.
        // For matches at 1 and 3, index 3 goes first, then index 1.
        delList.reversed().forEach {
            list.removeAt(it)
        }

        orderDetail.orderServiceItemList = list
        refreshManuallyAddOrderServiceItemList()
        // The server's photo list decides which items have photos. Local entries for items that
        // remain are kept.
        setServiceItemPhotoLogic(servicePhotos ?: ArrayList())

        // Replaced with the server's list, which may be null and then hides the section.
        orderDetail.alarmInfoDTOList = alarmInfoList
        refreshAlarmInfoList()
    }


    /**
     * 删除服务项目的服务材料成功回调
     */
    override fun delMaterialSuccess(materialUsed: MaterialUsed, isOrdercenterCreate: Int) {
        // The copy holds the same item objects, because addAll copies references. Removing from
        // list[i].materialUsedList therefore also changes the materials of the item in
        // orderDetail.
        getOrderPayDetail()
        val list = ArrayList<OrderServiceItem>()
        list.addAll(orderDetail.orderServiceItemList ?: ArrayList())
        for (i in 0 until orderDetail.orderServiceItemList!!.size) {
            if (orderDetail.orderServiceItemList!![i].tempServiceItemId == materialUsed.tempServiceItemId
                    && orderDetail.orderServiceItemList!![i].materialUsedList != null) {
                for (j in 0 until orderDetail.orderServiceItemList!![i].materialUsedList!!.size) {
                    // Only the first material with this fittingId is removed from each matching
                    // item. The break also stops the loop before the shifted index could be used.
                    if (orderDetail.orderServiceItemList!![i].materialUsedList!![j].fittingId == materialUsed.fittingId) {
                        list[i].materialUsedList!!.removeAt(j)
                        break
                    }
                }
            }
        }
        orderDetail.orderServiceItemList = list
        // The flag handed over at delete time picks the one list to redraw.
        if (isOrdercenterCreate == IsOrdercenterCreate.BRING.code) {
            refreshBringOrderServiceItemList()
        } else {
            refreshManuallyAddOrderServiceItemList()
        }
    }

    /**
     * 设置服务项目添加或删除后服务项目照片逻辑
     */
    private fun setServiceItemPhotoLogic(servicePhotoList: ArrayList<ServicePhoto>) {
        // The new list sets which items appear. Any entry whose serviceItemId already exists
        // locally is swapped for the local object, which keeps its photos and text. For example,
        // local A1 and B2 with new B2' and C3 give B2 (local) and C3, and A1 disappears.
        if (orderDetail.servicePhotoList != null) {
            for (i in 0 until servicePhotoList.size) {
                val photoList = orderDetail.servicePhotoList ?: ArrayList()
                photoList.forEach {
                    if (servicePhotoList[i].serviceItemId == it.serviceItemId) {
                        servicePhotoList[i] = it
                    }
                }

            }

        }
        // Assigned even when no local list existed, so the new list is always taken.
        orderDetail.servicePhotoList = servicePhotoList
        refreshServicePhotoList()
    }

    /**
     * 订单付款页面数据
     */
    private fun getOrderPayDetail() {
        // Totals are computed on the server, so every local item or material change asks for them
        // again.
        mPresenter.getOrderPayDetail(REQUEST_KEY, orderDetail.workOrderId)
    }

    /**
     * 订单付款页面数据成功回调
     */
    override fun orderPayDetailSuccess(orderFeeDetail: OrderFeeDetail?) {
        // The new fee details are stored before intOrderPayDetail redraws from them. A null value
        // leaves the fee area as it was.
        orderDetail.orderFeeDetail = orderFeeDetail
        intOrderPayDetail()
    }

    /**
     * On failure the previous totals stay on screen.
     */
    override fun orderPayDetailFailed(msg: String?) {
    }

    /**
     * 添加拍照照片成功回调
     */
    override fun addItemPhotoSuccess(serviceItemPhotos: List<ServiceItemPhoto>?) {
        // Finds the service item and photo group saved by takingPictures, then replaces that
        // group's photos with the server's list. A null result clears the group.
        closeprogress()
        if (orderDetail.servicePhotoList != null) {
            orderDetail.servicePhotoList!!.forEach {
                if (it.serviceItemId == matchingServicePhotoBean.serviceItemId && null != it.exampleImageGroupList) {
                    it.exampleImageGroupList!!.forEach {
                        if (it.groupIndex == matchingServicePhotoBean.groupIndex) {
                            it.serviceItemPhotoList = serviceItemPhotos?.toMutableList()
                        }
                    }
                }
            }
        }

        refreshServicePhotoList()
    }

    /**
     * 添加拍照照片失败回调
     */
    override fun addItemPhotoFailed() {
        closeprogress()
    }

    /**
     * 修改故障描述成功回调
     */
    override fun modifyFaultDescSuccess(faultDesc: String?, serviceItemId: Int) {
        if (orderDetail.servicePhotoList != null) {
            // Every photo entry for this service item gets the new text.
            orderDetail.servicePhotoList!!.filter { it.serviceItemId == serviceItemId }.forEach { it.faultDesc = faultDesc }
        }
        refreshServicePhotoList()
    }

    override fun modifyFaultDescFailed() {
    }

    /**
     * 修改处理结果成功回调
     */
    override fun modifyHandleResultSuccess(handleResult: String?, serviceItemId: Int) {

        if (orderDetail.servicePhotoList != null) {
            // Same matching as the fault description, applied to the handle result.
            orderDetail.servicePhotoList!!.filter { it.serviceItemId == serviceItemId }.forEach { it.handleResult = handleResult }
        }

        refreshServicePhotoList()
    }

    override fun modifyHandleResultFailed() {
    }

    /**
     * An empty code only shows a toast and keeps the screen. Otherwise the review code opens
     * without a back button and this screen closes.
     */
    override fun submitSuccess(qrCode: String) {
        if (TextUtils.isEmpty(qrCode)) {
            showToast("评价码返回空")
            return
        }

        val bundle = Bundle()
        bundle.putString("codeUrl", qrCode)
        bundle.putString("workOrderId", orderDetail.workOrderId.toString())
        bundle.putString("workOrderNo", orderDetail.workOrderNo)
        bundle.putInt("codeType", 2)
        bundle.putBoolean("isShowBackBtn", false)
        readyGo(CodeActivity::class.java, bundle)
        finish()
    }

    override fun submitFailed(msg: String?) {
        showToast(msg)
    }

    /**
     * Opens the collection code (codeType 1) with the server's URL and amount. A null paymentInfo
     * passes null strings. This screen then closes.
     */
    override fun getPaymentCodeSuccess(paymentInfo: PaymentInfo?) {
        val bundle = Bundle()
        bundle.putString("codeUrl", paymentInfo?.scanCodePaymentInfo?.codeUrl)
        bundle.putString("totalPayableMoney", paymentInfo?.scanCodePaymentInfo?.amount)
        bundle.putString("workOrderId", orderDetail.workOrderId.toString())
        bundle.putString("workOrderNo", orderDetail.workOrderNo)
        bundle.putInt("codeType", 1)
        readyGo(CodeActivity::class.java, bundle)
        finish()
    }

    /**
     * Nothing is shown here when fetching the payment code fails.
     */
    override fun getPaymentCodeFailed() {

    }

    override fun delMaterialFailed() {
    }

    override fun delServiceItemFailed() {
    }

    /**
     * 订单状态是否为服务中
     */
    private fun orderStatusIsServing(): Boolean {
        // A null orderStatus counts as not in service.
        return orderDetail.orderStatus == OrderStatus.ORDER_SERVING.code()
    }

    /**
     * 提交或选择付款方式按钮点击样式 ：字体、是否可点击
     */
    private fun btnConfirmClickStyle() {
        // Only items and photos decide the enabled state. The device check runs at click time, so
        // an enabled button can still stop with the scan message.
        if (mPresenter.verificationServiceItem(orderDetail) && mPresenter.verificationServicePhoto(orderDetail)) {
            findViewById<TextView>(R.id.tvSelectPayment).isClickable = true
            findViewById<TextView>(R.id.tvSelectPayment).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_2288e4))
        } else {
            findViewById<TextView>(R.id.tvSelectPayment).isClickable = false
            findViewById<TextView>(R.id.tvSelectPayment).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_dedede))
        }
    }

    /**
     * Only RESULT_OK results are handled. The base class is always called afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                codeAddOtherServiceProject -> {//添加其他服务项目

                    // Fees are re-fetched even when no data comes back.
                    getOrderPayDetail()
                    if (data != null) {
                        //订单服务项目
                        @Suppress("UNCHECKED_CAST")
                        val orderServiceItems = data.getSerializableExtra("orderServiceItems") as? ArrayList<OrderServiceItem>
                        // A missing or wrongly typed extra casts to null, which empties both
                        // service-item lists.
                        orderDetail.orderServiceItemList = orderServiceItems
                        refreshManuallyAddOrderServiceItemList()

                        //服务照片
                        @Suppress("UNCHECKED_CAST")
                        val servicePhotoList = data.getSerializableExtra("servicePhotoList") as? ArrayList<ServicePhoto>
                        // The photo list is resynced against the new items, as in
                        // delServiceItemSuccess.
                        setServiceItemPhotoLogic(servicePhotoList ?: ArrayList())

                        //设备清单
                        @Suppress("UNCHECKED_CAST")
                        val alarmInfoList = data.getSerializableExtra("AlarmInfoBeanList") as? ArrayList<AlarmInfoBean>
                        // Same null rule as above. A missing extra hides the device section.
                        orderDetail.alarmInfoDTOList = alarmInfoList
                        refreshAlarmInfoList()
                    }

                }

                codeAddServiceMaterie -> {//添加自行服务项目的服务材料


                    getOrderPayDetail()
                    if (data != null) {
                        // Materials are merged into the list first, then only the self-added list
                        // is redrawn.
                        onResultAddMaterilDataLogic(data)
                        refreshManuallyAddOrderServiceItemList()
                    }
                }

                codeAddBringServiceMaterie -> {//添加随单携带的服务项目的服务材料
                    getOrderPayDetail()
                    if (data != null) {
                        // Same merge, but only the carried list is redrawn.
                        onResultAddMaterilDataLogic(data)
                        refreshBringOrderServiceItemList()
                    }
                }

                TakingPicturesUtil.CAMERA_RESULT -> {//意图拍照返回
                    // Uploads the file at imagePath for the slot saved before the camera opened.
                    // The result arrives in addItemPhotoSuccess or addItemPhotoFailed.
                    mPresenter.addItemPhoto(REQUEST_KEY, orderDetail.workOrderId, matchingServicePhotoBean.serviceItemId, matchingServicePhotoBean.groupIndex, imagePath)
                }

                codeAtlasImgPager -> {//图片浏览

                    if (data != null) {
                        // When the viewer sends the bean back, a retake starts for that slot.
                        val matchingServicePhotoBean = data.getSerializableExtra("matchingServicePhotoBean")
                        matchingServicePhotoBean?.let {
                            takingPictures(it as MatchingServicePhotoBean)
                        }
                    }

                }
                OrderDetailUtil.CHANGE_CLOSE -> {
                    // This result closes the details screen.
                    finish()
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Matches by itemId rather than tempServiceItemId and gives every item with that itemId the
     * returned materials. A missing itemId extra becomes -1. A missing material list becomes
     * empty, which clears the matching items' materials.
     */
    private fun onResultAddMaterilDataLogic(data: Intent?) {
        val itemId: Int? = data?.getIntExtra("itemId", -1)
        //编辑后的材料
        @Suppress("UNCHECKED_CAST")
        val orderMaterialUsed = data?.getSerializableExtra("orderMaterialUsed") as? ArrayList<MaterialUsed>
                ?: ArrayList()

        val list = ArrayList<OrderServiceItem>()
        list.addAll(orderDetail.orderServiceItemList ?: ArrayList())
        if (orderDetail.orderServiceItemList != null) {
            orderDetail.orderServiceItemList!!.forEachIndexed { index, orderServiceItem ->
                if (itemId != null && orderServiceItem.itemId == itemId) {
                    // The copy shares item objects with the old list, so this assignment also
                    // changes the old list's items.
                    list[index].materialUsedList = orderMaterialUsed
                }
            }
        }
        orderDetail.orderServiceItemList = list
    }

    override fun needBindEventBus(): Boolean {
        // Registers this screen for the event bus, which delivers events to hasEventComing.
        return true
    }

    override fun hasEventComing(eventCenter: EventCenter<*>) {

        // Code 1 closes the screen. Code 13 replaces the device list with the event's data, and
        // data that is not an ArrayList hides the section.
        when (eventCenter.eventCode) {
            1//关闭订单页面
            -> finish()
            13//扫码成功后返回设备清单数据
            -> {
                @Suppress("UNCHECKED_CAST")
                orderDetail.alarmInfoDTOList = eventCenter.data as? ArrayList<AlarmInfoBean>
                refreshAlarmInfoList()
            }

        }

    }

    /**
     * Polling stops when the server reports completion. Every tick still re-fetches the order, so
     * the page follows status changes while it waits.
     */
    override fun getOrderStatuscompleted(isCompleted: Boolean) {
        if (isCompleted) {
            esShutdown()
        }
        getOrderDetail()
    }

    /**
     * Stops polling before teardown, so no new ticks call the presenter after the screen is gone.
     */
    override fun onDestroy() {
        esShutdown()
        super.onDestroy()

    }

    private fun esShutdown() {
        // shutdown lets a tick that is already running finish but starts no more ticks. The guard
        // makes repeat calls from completion and onDestroy harmless.
        if (executorService != null && executorService?.isShutdown != true) {
            executorService?.shutdown()
        }
    }
}
