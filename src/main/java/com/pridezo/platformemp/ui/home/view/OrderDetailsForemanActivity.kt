/*
 * Shows one work order and moves it through its states. The presenter loads the order detail, and
 * getLeaderOrderDetailSuccess stores it in orderDetail and redraws every section from it: header
 * button, status text, bottom buttons, the three service item lists, material fee, amount and
 * service photos. Each later change callback replaces one part of orderDetail, then refreshes the
 * amount, photo list and submit button style so they stay consistent. Child screens and the camera
 * report back through onActivityResult, keyed by the request code fields. While the order waits
 * for payment, a single-thread scheduler polls its status; getOrderStatuscompleted and onDestroy
 * shut the scheduler down.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.pridezo.lib.utils.PhoneUtils
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.BuildSheetCustomServiceProjectAdapter
import com.pridezo.platformemp.adapter.BuildSheetServiceProjectAdapter
import com.pridezo.platformemp.adapter.ForemanServicePhotoAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.CreateOrderDefineItem
import com.pridezo.platformemp.bean.CreateOrderItem
import com.pridezo.platformemp.bean.ItemCacheEntity
import com.pridezo.platformemp.bean.LeaderOrderDetailInfo
import com.pridezo.platformemp.bean.OrderDetailPopBean
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO
import com.pridezo.platformemp.common.constants.Constants
import com.pridezo.platformemp.common.constants.IntentKey
import com.pridezo.platformemp.common.utils.CodeDialog
import com.pridezo.platformemp.common.utils.DecimalFormatUtil
import com.pridezo.platformemp.common.utils.ImageUrlUtil
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.common.utils.LocationClientUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.OrderDetailUtil
import com.pridezo.platformemp.common.utils.TLog
import com.pridezo.platformemp.common.utils.TakingPicturesUtil
import com.pridezo.platformemp.common.utils.ViewDataUtils
import com.pridezo.platformemp.common.utils.permission.LocationUtil
import com.pridezo.platformemp.common.widgets.ListViewForScrollView
import com.pridezo.platformemp.common.widgets.MGridView
import com.pridezo.platformemp.common.widgets.PtrHeader
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.enums.WorkerType
import com.pridezo.platformemp.ui.home.presenter.OrderDetailsForemanPresenter

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_order_details_foreman.*

@SuppressLint("SetTextI18n")
class OrderDetailsForemanActivity : BaseActivity<OrderDetailsForemanView, OrderDetailsForemanPresenter>(), OrderDetailsForemanView {


    /**
     * 工单号
     */
    private lateinit var workOrderNo: String
    // The one in-memory copy of the order. getLeaderOrderDetailSuccess assigns it, the change
    // callbacks patch single fields of it, and every render helper reads from it. Most handlers
    // therefore expect a detail to have loaded first.
    lateinit var orderDetail: LeaderOrderDetailInfo
    // Set by getPopupWindow. The popup's touch listener dismisses it and sets this back to null.
    private var popupWindow: PopupWindow? = null
    // Adapter for the appointed service items. Its delete callback is empty, so only amount
    // changes are sent from it.
    private lateinit var specifiedProjectAdapter: BuildSheetServiceProjectAdapter
    // Adapter for the other service items. It can both delete and change amounts, and it is
    // refilled from orderDetail.otherOrderItemDTOS.
    private lateinit var projectAdapter: BuildSheetServiceProjectAdapter
    // Adapter for the custom service items. Its row positions must match the indexes in
    // orderDetail.leaderOrderDefineItemDTOS, because modifyItem reads that list by position.
    private lateinit var customProjectAdapter: BuildSheetCustomServiceProjectAdapter
    // Adapter for the service photo groups. Its orderStatus and workOrderId are copied from
    // orderDetail on every photo redraw.
    private lateinit var servicePhotoAdapter: ForemanServicePhotoAdapter
    // Created in initViewsAndEvents with this activity, before any detail has loaded.
    lateinit var locationClientUtil: LocationClientUtil
    // Both are written in takingPictures, restored after recreation, and read when the camera
    // result arrives. They must be set before the camera is launched.
    private lateinit var imagePath: String// 拍照后存储照片的路径；
    private lateinit var exampleImageGroupVO: ServiceItemPhotoInfoVO.ExampleImageGroupVO// 标准图片
    /**
     * 任务调度
     */
    private var executorService: ScheduledExecutorService? = null

    // Request codes for readyGoForResult. They must stay distinct from each other and from the
    // camera's CAMERA_RESULT handled in onActivityResult.
    private val codeAddOtherServiceProject = 1000
    // With an OK result from DistributionMasterActivity, this screen passes RESULT_OK to its own
    // caller and closes.
    private val codeDistributionMaster = 2000
    // Request code for the sample image viewer opened with remake set to true. An OK result that
    // carries ExampleImageGroupVO starts a new photo for that group.
    private val codeAtlasImgPager = 3000


    // The work order number comes under the key "workOrderNo". orderReachSuccess uses the same key
    // when it reopens this screen, and leaderOrderDetail needs nothing else to load.
    override fun initByBundle(extras: Bundle) {
        workOrderNo = extras!!.getString("workOrderNo")
    }

    // The loading and error views from showLoading and showError are placed over the
    // pull-to-refresh frame, which holds all of the order content.
    override fun getLoadingTargetView(): View {
        return findViewById(R.id.pcflOrderDetailsForeman) as PtrClassicFrameLayout
    }


    /**  return layout resId  */
    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_order_details_foreman
    }

    // A new presenter is made for each activity instance. All requests pass REQUEST_KEY along with
    // the order number.
    override fun initPresenter(): OrderDetailsForemanPresenter {
        return OrderDetailsForemanPresenter()
    }

    // The order of steps matters here. All four adapters are created and attached before the first
    // leaderOrderDetail call at the end, because getLeaderOrderDetailSuccess fills them. The
    // contacts and address rows get their listeners now; setServiceAddressOrContacts turns their
    // clickability on or off later, once the status is known.
    override fun initViewsAndEvents() {
        // 标题
        setTitleString("订单详情")
        // 底部按钮栏
        findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
        // 通知
        findViewById<ImageButton>(R.id.imgbtnRight).visibility = View.GONE
        // 小红点
        findViewById<ImageView>(R.id.imgRemind).visibility = View.GONE
        // 定位
        locationClientUtil = LocationClientUtil(mActivity)
        // 轮询
        executorService = ScheduledThreadPoolExecutor(1)
        // 联系人
        findViewById<RelativeLayout>(R.id.rlContacts).setOnClickListener(this)
        // 服务地址
        findViewById<RelativeLayout>(R.id.rlServiceAddress).setOnClickListener(this)
        // The same PtrHeader is set as the header view and added as a UI handler, so it draws the
        // header and also receives the pull progress events.
        val mPtrHeader = PtrHeader(mActivity)
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetailsForeman).headerView = mPtrHeader
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetailsForeman).addPtrUIHandler(mPtrHeader)
        // A pull reloads the whole order. Both the success and the failure callback call
        // refreshView, which ends the pull animation.
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetailsForeman).setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                leaderOrderDetail()
            }
        })
        // The last-update time is tied to this activity. Horizontal drags inside the lists do not
        // start a refresh.
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetailsForeman).setLastUpdateTimeRelateObject(this)
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetailsForeman).isEnabledNextPtrAtOnce = true
        findViewById<PtrClassicFrameLayout>(R.id.pcflOrderDetailsForeman).disableWhenHorizontalMove(true)
        specifiedProjectAdapter = BuildSheetServiceProjectAdapter(mActivity, false, false, REQUEST_KEY, object : BuildSheetServiceProjectAdapter.CallbackListener {
            // The body is empty, so a delete on an appointed item sends no request.
            override fun deleteServiceProject(bean: CreateOrderItem, position: Int) {
            }

            // Sends the whole edited item as JSON together with its cacheId.
            // createOrdersAppointServiceItemChangeSuccess replaces the appointed list from the
            // server's reply.
            override fun modifyAmount(bean: CreateOrderItem, position: Int) {
                // 修改金额
                mPresenter.createOrdersAppointServiceItemChange(REQUEST_KEY, orderDetail.workOrderNo!!, bean.cacheId!!, JsonUtils.toJson(bean)!!)
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvSpecifiedServiceProject).adapter = specifiedProjectAdapter
        projectAdapter = BuildSheetServiceProjectAdapter(mActivity, false, true, REQUEST_KEY, object : BuildSheetServiceProjectAdapter.CallbackListener {
            // Only the cacheId identifies the item to delete. The other-item list is then rebuilt
            // from the reply in createOrdersOtherServiceItemDeleteSuccess, not by removing the row
            // locally.
            override fun deleteServiceProject(bean: CreateOrderItem, position: Int) {
                // 删除
                mPresenter.createOrdersOtherServiceItemDelete(REQUEST_KEY, orderDetail.workOrderNo!!, bean.cacheId!!)
            }

            // As with appointed items, the full item goes as JSON with its cacheId.
            // createOrdersServiceItemChangeSuccess rebuilds the other-item list from the reply.
            override fun modifyAmount(bean: CreateOrderItem, position: Int) {
                // 修改金额
                mPresenter.createOrdersServiceItemChange(REQUEST_KEY, orderDetail.workOrderNo!!, bean.cacheId!!, JsonUtils.toJson(bean)!!)
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvServiceProject).adapter = projectAdapter
        customProjectAdapter = BuildSheetCustomServiceProjectAdapter(mActivity, false, object : BuildSheetCustomServiceProjectAdapter.CallbackListener {
            // Copies customServiceItemSno from the item at the same position in
            // orderDetail.leaderOrderDefineItemDTOS into the edited bean before sending it. If
            // that list is null, the bean keeps whatever number it already had.
            override fun modifyItem(bean: CreateOrderDefineItem, position: Int) {
                // 修改
                orderDetail.leaderOrderDefineItemDTOS?.let {
                    // This relies on the adapter and the list having the same order. Both are
                    // filled from the same list in getLeaderOrderDetailSuccess and
                    // createOrdersCustomItemOrChangeSuccess. For example, editing row 2 takes the
                    // number of list element 2.
                    bean.customServiceItemSno = orderDetail.leaderOrderDefineItemDTOS!![position].customServiceItemSno
                }
                mPresenter.createOrdersCustomItemChange(REQUEST_KEY, orderDetail.workOrderNo!!, JsonUtils.toJson(bean)!!)
            }

            // Deletes a custom item by its cacheId alone, and the reply replaces the list through
            // createOrdersCustomItemOrChangeSuccess.
            override fun deleteCustomServiceProject(bean: CreateOrderDefineItem, position: Int) {
                // 删除
                mPresenter.createOrdersCustomItemDelete(REQUEST_KEY, orderDetail.workOrderNo!!, bean.cacheId!!)
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvCustomProject).adapter = customProjectAdapter
        servicePhotoAdapter = ForemanServicePhotoAdapter(mActivity, object : ForemanServicePhotoAdapter.CallbackListener {

            // If the group already has an imageSummary, opens the viewer with that one image at
            // index 0, the group itself and remake set to true. An OK result comes back under
            // codeAtlasImgPager and starts the camera again. If the group has no image yet, the
            // camera opens straight away.
            override fun addAddPhoto(bean: ServiceItemPhotoInfoVO.ExampleImageGroupVO) {
                if (!TextUtils.isEmpty(bean.imageSummary)) {
                    val urls = ArrayList<String>()
                    urls.add(ImageUrlUtil.getImageUrl(bean.imageSummary))
                    val bundle = Bundle()
                    bundle.putStringArrayList("image_urls", urls)
                    bundle.putInt("image_index", 0)
                    bundle.putSerializable("ExampleImageGroupVO", bean)
                    bundle.putBoolean("remake", true)
                    readyGoForResult(AtlasImgPagerActivity::class.java, codeAtlasImgPager, bundle)
                } else {
                    takingPictures(bean)
                }
            }

            // Sends the edited photo group as JSON with its cacheId. liveSituationSuccess then
            // redraws the photo section and the submit button from orderDetail.
            override fun refreshFaultDescHandleResult(serviceItemPhotoInfoVO: ServiceItemPhotoInfoVO) {
                mPresenter.liveSituation(REQUEST_KEY, orderDetail.workOrderNo!!, serviceItemPhotoInfoVO.cacheId!!, JsonUtils.toJson(serviceItemPhotoInfoVO))
            }
        })
        findViewById<ListViewForScrollView>(R.id.lvServicePhoto).adapter = servicePhotoAdapter

        // The loading view is shown only for this first load. Pull-to-refresh uses its own
        // animation, and the retry from the error view shows loading again.
        showLoading()
        leaderOrderDetail()
    }

    // Redraws from orderDetail as it stands; the list passed in is not read here.
    override fun liveSituationSuccess(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>) {
        setLvServicePhotoDataOrVisibility()
        btnConfirmClickStyle()
    }

    // All four item change callbacks use the same order. First the matching list in orderDetail is
    // replaced, then the adapter is cleared with clearListNoRefreshView and refilled with
    // addListBottom. Last, changeOrderPaidMoneyOrPhotoListLogic updates the amount, the photos and
    // the submit button from the same reply.
    override fun createOrdersOtherServiceItemDeleteSuccess(itemCacheEntity: ItemCacheEntity) {
        //删除其他服务项目
        orderDetail.otherOrderItemDTOS = itemCacheEntity.leaderOrderOtherItemList
        projectAdapter.clearListNoRefreshView()
        projectAdapter.addListBottom(orderDetail.otherOrderItemDTOS)
        changeOrderPaidMoneyOrPhotoListLogic(itemCacheEntity)
    }

    // Only the appointed list is taken from the reply here. The other and custom lists stay as
    // they are.
    override fun createOrdersAppointServiceItemChangeSuccess(itemCacheEntity: ItemCacheEntity) {
        // 修改指定服务项目
        orderDetail.leaderOrderItemDTOS = itemCacheEntity.leaderOrderAppointItemList
        specifiedProjectAdapter.clearListNoRefreshView()
        specifiedProjectAdapter.addListBottom(orderDetail.leaderOrderItemDTOS)
        changeOrderPaidMoneyOrPhotoListLogic(itemCacheEntity)
    }

    // Same handling as a delete: the other-item list from the reply replaces the local list in
    // full.
    override fun createOrdersServiceItemChangeSuccess(itemCacheEntity: ItemCacheEntity) {
        // 修改其他服务项目
        orderDetail.otherOrderItemDTOS = itemCacheEntity.leaderOrderOtherItemList
        projectAdapter.clearListNoRefreshView()
        projectAdapter.addListBottom(orderDetail.otherOrderItemDTOS)
        changeOrderPaidMoneyOrPhotoListLogic(itemCacheEntity)
    }

    // Handles both a new custom item and an edited one, because the whole custom list is replaced
    // from the reply either way.
    override fun createOrdersCustomItemOrChangeSuccess(itemCacheEntity: ItemCacheEntity) {
        // 创建或者修改自定义服务项目
        orderDetail.leaderOrderDefineItemDTOS = itemCacheEntity.leaderOrderDefineItemList
        customProjectAdapter.clearListNoRefreshView()
        customProjectAdapter.addListBottom(orderDetail.leaderOrderDefineItemDTOS)
        changeOrderPaidMoneyOrPhotoListLogic(itemCacheEntity)
    }


    /**
     * 拍照
     */
    private fun takingPictures(bean: ServiceItemPhotoInfoVO.ExampleImageGroupVO) {
        // The path and the group are stored before the empty check, because the camera result
        // handled under CAMERA_RESULT reads both. An empty path returns without opening the camera.
        imagePath = TakingPicturesUtil.getImagePath()
        exampleImageGroupVO = bean
        if (TextUtils.isEmpty(imagePath)) {
            return
        }
        TakingPicturesUtil.intentSystemCamera(null, mActivity, imagePath)
    }

    // The single way the order is (re)loaded. It is called from the initial setup, the pull
    // handler, the error retry and getOrderStatuscompleted.
    fun leaderOrderDetail() {
        mPresenter.leaderOrderDetail(REQUEST_KEY, workOrderNo!!)
    }

    @SuppressLint("InflateParams", "RtlHardcoded")
    private fun getPopupWindow() {
        // The popup bean gets only the available operations, the order number and id, and the
        // coordinates. The popup is anchored to imgbtnRight.
        val bean = OrderDetailPopBean()
        bean.operationTypeVOS = orderDetail.operationTypeVOS
        bean.workOrderNo = orderDetail.workOrderNo
        bean.workOrderId = orderDetail.workOrderId
        bean.longitude = orderDetail.longitude
        bean.latitude = orderDetail.latitude
        // The returned popup is stored so that its touch listener can dismiss it and clear the
        // field.
        popupWindow = OrderDetailUtil.getPopupWindow(mActivity, imgbtnRight, REQUEST_KEY, bean, true, object : OrderDetailUtil.PopOnTouchListener {
            override fun onTouchListener() {
                if (popupWindow != null) {
                    if (popupWindow!!.isShowing) {
                        popupWindow!!.dismiss()
                        popupWindow = null
                    }
                }
            }
        })
    }

    // super.onClick runs first. Most of these ids get their listeners in setImgBtnRight,
    // setBottomBtn and setViewVisibility, which run only after a detail has loaded. rlContacts and
    // rlServiceAddress get theirs in initViewsAndEvents.
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.imgbtnRight -> {
                // What the top-right button does depends on the status, matching the icon set in
                // setImgBtnRight. While the order is sent, on the way or in service it opens the
                // operation popup; while it waits for payment it requests the payment code. Any
                // other status, or an unknown one, does nothing.
                val orderStatusEnum = OrderStatus.parseOrderState(orderDetail.orderStatus)
                if (orderStatusEnum != null) {
                    when (orderStatusEnum) {
                        OrderStatus.ORDER_SEND, OrderStatus.ORDER_GOTO, OrderStatus.ORDER_SERVING -> getPopupWindow()
                        OrderStatus.ORDER_NOPAY -> // 收款码
                            mPresenter.getPaidMoneyCode(REQUEST_KEY, orderDetail.workOrderNo!!)
                        else -> {}
                    }
                }
            }
            // The presenter shows the cancel confirmation and gets the whole orderDetail to act
            // on.
            R.id.btnCancelOrder // 取消订单
            -> mPresenter.dialog(mActivity, REQUEST_KEY, "确定要取消订单吗？", orderDetail)
            // Opens DistributionMasterActivity with the order number. An OK result under
            // codeDistributionMaster closes this screen.
            R.id.btnPaying // 收款
            -> {
                val bundle = Bundle()
                bundle.putString("workOrderNo", workOrderNo)
                readyGoForResult(DistributionMasterActivity::class.java, codeDistributionMaster, bundle)
            }
            R.id.btnSubmitOrders // 出发、开始服务、提交订单
            -> {
                // The status picks the step. SEND asks to confirm departure, and GOTO asks to
                // confirm starting service. SERVING first needs GPS on and then the location
                // permission check, with a ForemanLocationRequestListener that holds this
                // activity. If GPS is off, only checkGps runs and nothing is submitted on this
                // click.
                val orderStatusEnum = OrderStatus.parseOrderState(orderDetail.orderStatus)
                if (orderStatusEnum != null) {
                    when (orderStatusEnum) {
                        OrderStatus.ORDER_SEND -> // 出发提醒
                            mPresenter.dialog(mActivity, REQUEST_KEY, "是否确定立即出发？", orderDetail)
                        OrderStatus.ORDER_GOTO -> mPresenter.dialog(mActivity, REQUEST_KEY
                                , "是否确定立即开始服务？", orderDetail)
                        OrderStatus.ORDER_SERVING -> {
                            if (LocationUtil.isOpenGps(mActivity)) {
                                LocationUtil.checkLocationPermissions(mActivity, ForemanLocationRequestListener(this))
                            } else {
                                LocationUtil.checkGps(mActivity)
                            }
                        }
                        else -> {}
                    }
                }
            }
            // Toggles the service category block, its divider and the arrow icon. Only VISIBLE and
            // GONE are handled; an INVISIBLE block is left as it is.
            R.id.rlOrderNo
            -> {
                findViewById<LinearLayout>(R.id.llAllServiceCategory).let {
                    if(it.visibility == View.VISIBLE){
                        it.visibility = View.GONE
                        imgOrderNoUpDown.setImageResource(R.mipmap.ic_expand)
                        vAppointmentTopLine.visibility = View.GONE
                    } else if(it.visibility == View.GONE){
                        findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.VISIBLE
                        imgOrderNoUpDown.setImageResource(R.mipmap.ic_put_away)
                        vAppointmentTopLine.visibility = View.VISIBLE
                    }
                }
            }
            R.id.rlCustomProject // 自定义服务项目
            -> {
                // A null bean from the dialog sends nothing. A new item is marked with isNew = 1
                // and its canDelete cleared before it goes out as JSON.
                MyDialog.dialogAddCustomServiceProject(mActivity, null, object : MyDialog.AddCustomServiceProjectListener {
                    override fun confirm(bean: CreateOrderDefineItem?) {
                        if (bean != null) {
                            bean.isNew = 1
                            bean.canDelete = null
                            mPresenter.createOrdersCustomItem(REQUEST_KEY, orderDetail.workOrderNo!!, JsonUtils.toJson(bean)!!)
                        }
                    }
                })
            }
            R.id.rlOtherSelectServiceProject // 选择其他服务项目
            -> {
                // The picker gets the current other items, or null, so it starts from what the
                // order already holds. Its OK result comes back under codeAddOtherServiceProject
                // with an ItemCacheEntity.
                val bundle = Bundle()
                bundle.putInt("createOrder", 1)
                bundle.putBoolean("createOrderData", true)// 是否向创建订单界面传递订单数据
                bundle.putString("workOrderNo", orderDetail.workOrderNo)// 工单号
                if (orderDetail.otherOrderItemDTOS == null) {
                    bundle.putSerializable("createOrderItemList", null)// 其他服务项目数据
                } else {
                    bundle.putSerializable("createOrderItemList", orderDetail.otherOrderItemDTOS as Serializable)// 其他服务项目数据
                }
                readyGoForResult(AddServiceItemActivity::class.java, codeAddOtherServiceProject, bundle)
            }
            R.id.rlServiceAddress // 跳转地图
            -> {
                val bundle = Bundle()
                // The coordinates go as strings from toString, and detailAddress fills both the
                // address and the full address keys.
                bundle.putString(IntentKey.USER_LONGITUDE, orderDetail.longitude.toString())
                bundle.putString(IntentKey.USER_LATITUDE, orderDetail.latitude.toString())
                bundle.putString(IntentKey.USER_ADDRESS, orderDetail.detailAddress)
                bundle.putString(IntentKey.USER_ADDRESS_FULL_NAME, orderDetail.detailAddress)
                readyGo(UserMapActivity::class.java, bundle)
            }
            R.id.rlContacts -> {
                // Calls orderDetail.contactsMobile. This row is made non-clickable for closed
                // statuses in setServiceAddressOrContacts.
                PhoneUtils.call(mActivity, orderDetail.contactsMobile)
            }
        }
    }

    // The code URL from getPaidMoneyCode is shown in a dialog.
    override fun getPaidMoneyCodeSuccess(codeUrl: String) {
        CodeDialog.dialogWeChatCode(mActivity, codeUrl)
    }

    // Moves the local status to ORDER_GOTO without a reload. Only the bottom button (now the
    // start-service button) and the status text are redrawn, and the homepage is asked to refresh.
    // The other sections keep their earlier state.
    override fun orderGotoSuccess() {
        orderDetail.orderStatus = OrderStatus.ORDER_GOTO.code()
        setBottomBtn()
        tvOrderStatus.text = OrderStatus.ORDER_GOTO.desc
        OrderDetailUtil.refreshHomepageOrderData()
    }

    // Closes this screen and opens a new one for the same order number. initViewsAndEvents and a
    // new load then build every section for the new status.
    override fun orderReachSuccess() {
        finish()
        val bundle = Bundle()
        bundle.putString("workOrderNo", workOrderNo)
        readyGo(OrderDetailsForemanActivity::class.java, bundle)
    }

    // Opens CodeActivity with the payment code, the total from presenter.settlement formatted to
    // two decimals, the order id and the order number. This screen then closes.
    override fun orderActionSubmitSuccess(payCode: String) {
        val bundle = Bundle()
        bundle.putBoolean("createOrder", true)
        bundle.putString("codeUrl", payCode)
        bundle.putString("totalPayableMoney", DecimalFormatUtil.keepTwoDecimal(mPresenter.settlement(orderDetail)))
        bundle.putString("workOrderId", orderDetail.workOrderId!!.toString())
        bundle.putString("workOrderNo", orderDetail.workOrderNo)
        readyGo(CodeActivity::class.java, bundle)
        finish()
    }

    // Also ends the pull-to-refresh animation, so both load outcomes finish the refresh.
    override fun refreshView() {
        super.refreshView()
        pcflOrderDetailsForeman.refreshComplete()
    }

    // A null bean is only logged and the previous state stays on screen. Otherwise orderDetail is
    // assigned first, because every helper below reads it rather than bean. getOrderStatus may
    // then start polling if the order waits for payment.
    override fun getLeaderOrderDetailSuccess(bean: LeaderOrderDetailInfo?) {
        //  隐藏刷新动画
        refreshView()
        if (bean == null) {
            TLog.e("OrderDetail数据为null")
            return
        }

        orderDetail = bean
        getOrderStatus()
        OrderDetailUtil.refreshHomepageOrderData()

        //  通知
        setImgBtnRight()
        // view 可视状态
        setViewVisibility()
        //  底部按钮栏
        setBottomBtn()
        // 订单状态
        setTvOrderStatus()
        // 工单号
        tvWorkOrderNo.text = orderDetail.workOrderNo
        // 预约服务时间
        tvBookStartTime.text = orderDetail.bookStartTime
        // 设置服务地址或联系人数据
        setServiceAddressOrContacts()
        // 设置标签
        OrderDetailUtil.setOrderLabel(mActivity, flLabel, orderDetail.orderLabel)
        // 指定服务项目数据 和 其他服务项目数据
        if (bean.leaderOrderItemDTOS != null && bean.leaderOrderItemDTOS!!.size > 0) {
            // The appointed section is hidden when it has no items. The adapter still gets the
            // status in either case.
            llSpecifiedServiceProject.visibility = View.VISIBLE
            specifiedProjectAdapter.clearListNoRefreshView()
            specifiedProjectAdapter.addListBottom(bean.leaderOrderItemDTOS)
        } else {
            llSpecifiedServiceProject.visibility = View.GONE
        }
        specifiedProjectAdapter.setOrderStatus(orderDetail.orderStatus)
        // 其他服务项目数据
        if (bean.otherOrderItemDTOS != null && bean.otherOrderItemDTOS!!.size > 0) {
            projectAdapter.clearListNoRefreshView()
            projectAdapter.addListBottom(bean.otherOrderItemDTOS)
        } else {
            // With no other items the adapter is fully cleared, so no rows from an earlier load
            // stay behind.
            projectAdapter.clearList()
        }
        projectAdapter.setOrderStatus(orderDetail.orderStatus)
        // During service the other-item section always shows, so items can be added. In other
        // statuses it shows only when it has items. This runs after setViewVisibility, so for
        // example a GOTO order with 2 other items is first hidden there and then shown here.
        if (orderDetail.orderStatus == OrderStatus.ORDER_SERVING.code()) {
            llOtherServiceProject.visibility = View.VISIBLE
        } else {
            if (bean.otherOrderItemDTOS != null && bean.otherOrderItemDTOS!!.size > 0) {
                llOtherServiceProject.visibility = View.VISIBLE
            }else{
                llOtherServiceProject.visibility = View.GONE
            }
        }
        // The divider depends on the adapter's list, which has just been refilled or cleared
        // above.
        setViewLvServiceProjectTopLine()
        // 自定义服务项目数据
        if (bean.leaderOrderDefineItemDTOS != null && bean.leaderOrderDefineItemDTOS!!.size > 0) {
            customProjectAdapter.clearListNoRefreshView()
            customProjectAdapter.addListBottom(bean.leaderOrderDefineItemDTOS)
        } else {
            customProjectAdapter.clearList()
        }
        customProjectAdapter.orderStatus = orderDetail.orderStatus
        // 自定义套件是否显示
        rlCustomProject.visibility = View.GONE
        setViewLvCustomProjectTopLine()

        // 物料费
        setEdMaterialFee()
        // 服务金额
        tvOrderAmount.text = "${resources.getString(R.string.yuan)} ${bean.paidMoney}"
        // The amount is written straight from bean.paidMoney here. Later changes go through
        // refreshOrderAmount, which shows 0 when the value is empty.
        setLvServicePhotoDataOrVisibility()
        btnConfirmClickStyle()
    }

    /**
     * 服务照片
     */
    private fun setLvServicePhotoDataOrVisibility() {
        // 照片列表
        servicePhotoAdapter.orderStatus = orderDetail.orderStatus
        // The photo adapter gets the current status and order id before any rows are added.
        servicePhotoAdapter.workOrderId = orderDetail.workOrderId
        // Photos are hidden and cleared before service starts (PAYING, SEND, GOTO) and for
        // cancelled, closed and refused orders. SERVING, the later states and an unknown status
        // (null) go on to the checks below.
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            OrderStatus.ORDER_PAYING, OrderStatus.ORDER_SEND, OrderStatus.ORDER_GOTO, OrderStatus.ORDER_CANCLE, OrderStatus.ORDER_CLOSE
            , OrderStatus.ORDER_REFUSE -> {
                llServicePhotoAll.visibility = View.GONE
                servicePhotoAdapter.clearList()
                return
            }
            else -> {}
        }
        // The section shows only when there are photo groups. The asterisk and hint show only
        // during service; for example, a completed order with 3 groups shows the list without
        // them.
        if (orderDetail.servicePhotoList != null && orderDetail.servicePhotoList!!.size > 0) {
            llServicePhotoAll.visibility = View.VISIBLE
            servicePhotoAdapter.clearListNoRefreshView()
            servicePhotoAdapter.addListBottom(orderDetail.servicePhotoList)
            if (orderDetail.orderStatus == OrderStatus.ORDER_SERVING.code()) {
                tvServicePhotoAsterisk.visibility = View.VISIBLE
                tvServicePhotoInfo.visibility = View.VISIBLE
            } else {
                tvServicePhotoAsterisk.visibility = View.GONE
                tvServicePhotoInfo.visibility = View.GONE
            }
        } else {
            llServicePhotoAll.visibility = View.GONE
            servicePhotoAdapter.clearList()
        }
    }

    // The bottom bar is hidden on failure. The retry shows the loading view and loads again.
    override fun getLeaderOrderDetailFailed(msg: String) {
        //  隐藏刷新动画
        refreshView()
        findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
        showError(msg, object : View.OnClickListener {
            override fun onClick(v: View) {
                showLoading()
                leaderOrderDetail()
            }
        })
    }

    /**
     * 轮询订单状态
     */
    private fun getOrderStatus() {
        // Polls only while the order waits for payment. The first run is at once (delay 0), and
        // then one run every UPDATE_ORDER_STATE_INTERVAL_TIME milliseconds on the pool's single
        // thread. Polling stops when esShutdown runs.
        if (orderDetail.orderStatus == OrderStatus.ORDER_NOPAY.code() && executorService != null) {
            // 待支付时轮询订单状态

            executorService?.let {
                it.scheduleAtFixedRate({
                    // Exceptions are caught inside the task because scheduleAtFixedRate cancels
                    // all later runs once a run throws.
                    try {
                        mPresenter.getOrderStatus(REQUEST_KEY, orderDetail.workOrderId!!.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 0, Constants.UPDATE_ORDER_STATE_INTERVAL_TIME.toLong(), TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * 物料费
     */
    private fun setEdMaterialFee() {
        // compareTo is used instead of equals so that a fee such as 0.00 counts as zero;
        // BigDecimal equals also compares scale. A non-zero fee shows with two decimals. During
        // service the row shows even with no fee, so one can be entered.
        if (orderDetail.materialFee != null && orderDetail.materialFee!!.compareTo(BigDecimal.ZERO) != 0) {
            rlMaterialFee.visibility = View.VISIBLE
            tvMaterialFee.text = "${resources.getString(R.string.yuan)} ${DecimalFormatUtil.keepTwoDecimal(orderDetail.materialFee!!.toDouble())}"
        } else {
            if (orderDetail.orderStatus == OrderStatus.ORDER_SERVING.code()) {
                rlMaterialFee.visibility = View.VISIBLE
            } else {
                rlMaterialFee.visibility = View.GONE
            }
        }
        if (orderDetail.orderStatus == OrderStatus.ORDER_SERVING.code()) {
            tvMaterialFee.isClickable = true
            // The text opens the fee dialog only during service. In other statuses it is set
            // non-clickable.
            tvMaterialFee.setOnClickListener {
                changeMaterialFeeDialog()
            }
        } else {
            tvMaterialFee.isClickable = false
        }
    }

    /**
     * 物料费弹框
     */
    private fun changeMaterialFeeDialog() {
        // 最大
        val orderMaxPaidMoneyCache: Double = if (!TextUtils.isEmpty(BaseApplication.getInstance().userBean.orderMaxPaidMoney)) {
            // The upper limit comes from the user's orderMaxPaidMoney; an empty value gives 0.0.
            // It is passed to the dialog together with the default text.
            val orderMaxPaidMoney = BaseApplication.getInstance().userBean.orderMaxPaidMoney!!
            orderMaxPaidMoney.toDouble()
        } else {
            0.0
        }
        // 默认
        var free = ""
        // The current fee is read back from the label with the yuan string removed. The space that
        // setEdMaterialFee put after it stays in the default text; an empty label gives an empty
        // default.
        var materialFeeStr: String = tvMaterialFee.text.toString()// 当前填写金额
        if (!TextUtils.isEmpty(materialFeeStr)) {
            free = materialFeeStr.replace(resources.getString(R.string.yuan), "")
        }
        MyDialog.dialog2BtnEiteText(mActivity, "物料费", "取消", "确定", object : MyDialog.Dialog2EditTextListener {
            override fun leftOnclick() {
            }

            // Only customMaterialMoney is sent, trimmed, inside a CreateOrderInfoCacheEntity as
            // JSON. customMaterialSuccess applies the reply.
            override fun rightOnclick(editText: EditText) {
                //确定按钮
                val itemCacheEntity = ItemCacheEntity.CreateOrderInfoCacheEntity()
                itemCacheEntity.customMaterialMoney = editText.text.toString().trim()
                mPresenter.customMaterial(REQUEST_KEY, orderDetail.workOrderNo!!, JsonUtils.toJson(itemCacheEntity)!!)
            }

            override fun changEdit(editText: EditText) {
            }

            override fun dismiss() {
            }
        }, orderMaxPaidMoneyCache, free, 2)
    }

    // The fee is replaced and redrawn only when the reply has a non-empty amount. The paid money
    // is always taken from orderMoney, then the amount and submit button are redrawn.
    override fun customMaterialSuccess(orderDtlCacheBean: ItemCacheEntity.CreateOrderInfoCacheEntity) {
        if (!TextUtils.isEmpty(orderDtlCacheBean.customMaterialMoney)) {
            orderDetail.materialFee = BigDecimal(orderDtlCacheBean.customMaterialMoney)
            setEdMaterialFee()
        }
        orderDetail.paidMoney = orderDtlCacheBean.orderMoney
        refreshOrderAmount()
        btnConfirmClickStyle()
    }

    // The divider above the other-item list shows only when the adapter holds at least one item.
    private fun setViewLvServiceProjectTopLine() {
        if (projectAdapter.list != null && projectAdapter.list!!.size > 0) {
            vLvServiceProjectTopLine.visibility = View.VISIBLE
        } else {
            vLvServiceProjectTopLine.visibility = View.GONE
        }
    }

    // Same rule as above for the custom-item list's divider.
    private fun setViewLvCustomProjectTopLine() {
        if (customProjectAdapter.list != null && customProjectAdapter.list!!.size > 0) {
            vLvCustomProjectTopLine.visibility = View.VISIBLE
        } else {
            vLvCustomProjectTopLine.visibility = View.GONE
        }
    }

    /**
     * 设置服务地址或联系人数据
     */
    private fun setServiceAddressOrContacts() {
        // 联系人姓名
        tvContactsName.text = orderDetail.contactsName
        // 服务地址
        tvServiceAddress.text = orderDetail.detailAddress// 服务地址
        // While the order is active (PAYING through NOPAY) the address and contact rows show their
        // arrows and are clickable. Cancelled, closed and later states hide the arrows and disable
        // the clicks. Any other status leaves them unchanged.
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            OrderStatus.ORDER_PAYING, OrderStatus.ORDER_SEND, OrderStatus.ORDER_GOTO, OrderStatus.ORDER_SERVING
            ,OrderStatus.ORDER_NOPAY // 等待支付
            -> {
                imgServiceAddress.visibility = View.VISIBLE
                rlServiceAddress.isClickable = true
                imgContacts.visibility = View.VISIBLE
                rlContacts.isClickable = true
            }
            OrderStatus.ORDER_CANCLE, OrderStatus.ORDER_CLOSE, OrderStatus.ORDER_NOCOMMENT // 待评价
                        , OrderStatus.ORDER_COMPLETED   // 已完成
            -> {
                imgServiceAddress.visibility = View.GONE
                rlServiceAddress.isClickable = false
                imgContacts.visibility = View.GONE
                rlContacts.isClickable = false
            }
            else -> {}
        }
    }

    // Each known status shows its own desc text. Any other status, or a null from parseOrderState,
    // shows "--".
    private fun setTvOrderStatus() {
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            OrderStatus.ORDER_PAYING // 待付款
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_PAYING.desc
            }
            OrderStatus.ORDER_SEND
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_SEND.desc
            }
            OrderStatus.ORDER_GOTO // 等待到达
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_GOTO.desc
            }
            OrderStatus.ORDER_SERVING // 服务中
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_SERVING.desc
            }
            OrderStatus.ORDER_NOPAY // 等待支付
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_NOPAY.desc
            }
            OrderStatus.ORDER_NOCOMMENT // 待评价
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_NOCOMMENT.desc
            }
            OrderStatus.ORDER_COMPLETED // 已完成
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_COMPLETED.desc
            }
            OrderStatus.ORDER_CANCLE // 已取消
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_CANCLE.desc
            }
            OrderStatus.ORDER_CLOSE//已关闭
            -> {
                tvOrderStatus.text = OrderStatus.ORDER_CLOSE.desc
            }
            else -> tvOrderStatus.text = "--"
        }
    }

    // While the order is sent, on the way or in service, only a FOREMAN sees the menu button, and
    // a WORKER has it hidden. Any other workerType leaves the button unchanged. While the order
    // waits for payment, the payment code button shows for everyone. All other statuses hide it.
    private fun setImgBtnRight() {
        //  通知
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            OrderStatus.ORDER_SEND, OrderStatus.ORDER_GOTO, OrderStatus.ORDER_SERVING
            -> {
                when (BaseApplication.getInstance().userBean.workerType) {
                    WorkerType.FOREMAN.code()// 工长
                    -> {
                        imgbtnRight.visibility = View.VISIBLE
                        imgbtnRight.setImageResource(R.mipmap.ic_more)
                        imgbtnRight.setOnClickListener(this)
                    }
                    WorkerType.WORKER.code()// 普通工人
                    -> {
                        imgbtnRight.visibility = View.GONE
                    }
                }
            }
            OrderStatus.ORDER_NOPAY // 等待支付
            -> {
                imgbtnRight.visibility = View.VISIBLE
                imgbtnRight.setImageResource(R.mipmap.ic_collection_code)
                imgbtnRight.setOnClickListener(this)
            }
            else -> imgbtnRight.visibility = View.GONE
        }
    }

    // The rows shared by all statuses are reset first, then each status group sets its own rows.
    // The cancel and close rows are only ever made visible here, never hidden.
    private fun setViewVisibility() {


        findViewById<TextView>(R.id.tvTimeDes).text = "服务时间"

        findViewById<RelativeLayout>(R.id.rlServiceClassName).visibility = View.GONE
        findViewById<View>(R.id.vAppointmentTopLine).visibility = View.GONE

        findViewById<TextView>(R.id.tvOperationReason).visibility = View.GONE
        findViewById<MGridView>(R.id.mgvOperationImage).visibility = View.GONE

        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            // Before service, the categories show expanded with no toggle arrow, and the
            // other-item section and the custom add hint are hidden.
            OrderStatus.ORDER_PAYING, OrderStatus.ORDER_SEND
            , OrderStatus.ORDER_GOTO // 等待到达
            -> {
                findViewById<View>(R.id.vServiceCategoryTop).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.VISIBLE

                imgOrderNoUpDown.visibility = View.GONE
                // 其他服务项目
                llOtherServiceProject.visibility = View.GONE


                tvCustomProjectAddDes.visibility = View.GONE
                imgCustomProjectRight.visibility = View.GONE


                tvSpecifiedServiceProjectDes.text = "服务项目"

            }
            // During service, the categories start collapsed and can be toggled through rlOrderNo.
            // The rows for adding other and custom items get their click listeners.
            OrderStatus.ORDER_SERVING //服务中
            -> {
                rlOtherSelectServiceProject.setOnClickListener(this)
                rlCustomProject.setOnClickListener(this)

                findViewById<View>(R.id.vServiceCategoryTop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.GONE

                imgOrderNoUpDown.visibility = View.VISIBLE
                rlOrderNo.setOnClickListener(this)

                tvSpecifiedServiceProjectDes.text = "指定服务项目"
            }
            // After service, the layout matches the in-service one, but the hints and arrows for
            // adding items are hidden and no add listeners are attached.
            OrderStatus.ORDER_NOPAY // 待支付
            , OrderStatus.ORDER_NOCOMMENT // 待评价
            , OrderStatus.ORDER_COMPLETED // 已完成
            -> {
                findViewById<View>(R.id.vServiceCategoryTop).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.GONE

                imgOrderNoUpDown.visibility = View.VISIBLE
                rlOrderNo.setOnClickListener(this)

                tvSpecifiedServiceProjectDes.text = "指定服务项目"


                findViewById<TextView>(R.id.tvSelectServiceProjectDes).visibility = View.GONE
                findViewById<ImageView>(R.id.imgSelectServiceProjectRight).visibility = View.GONE
                tvCustomProjectAddDes.visibility = View.GONE
                imgCustomProjectRight.visibility = View.GONE
            }
            // Cancelled and closed orders show the categories expanded and hide llCenter. They
            // also show operationTime in the cancel or the close row.
            OrderStatus.ORDER_CANCLE, OrderStatus.ORDER_CLOSE ->//已取消、已关闭
            {
                findViewById<View>(R.id.vServiceCategoryTop).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAllServiceCategory).visibility = View.VISIBLE

                imgOrderNoUpDown.visibility = View.GONE

                tvSpecifiedServiceProjectDes.text = "指定服务项目"

                findViewById<LinearLayout>(R.id.llCenter).visibility = View.GONE
                // The raw status code picks which of the two rows to show.
                when (orderDetail.orderStatus) {
                    OrderStatus.ORDER_CANCLE.code()//已取消
                    -> {
                        findViewById<RelativeLayout>(R.id.rlCancel).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvCancelTime).text = orderDetail.operationTime
                    }
                    OrderStatus.ORDER_CLOSE.code()//已关闭
                    -> {
                        findViewById<RelativeLayout>(R.id.rlClose).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvCloseTime).text = orderDetail.operationTime
                    }
                }
            }
            else -> {}
        }


    }

    /**
     * 底部按钮栏
     */
    private fun setBottomBtn() {
        // PAYING shows the cancel and pay pair. SEND, GOTO and SERVING share one button whose
        // label follows the status. The later and closed states hide the whole bar. An unknown
        // status leaves the bar as it was.
        when (OrderStatus.parseOrderState(orderDetail.orderStatus)) {
            OrderStatus.ORDER_PAYING -> {
                //待付款
                rlBottom.visibility = View.VISIBLE
                btnSubmitOrders.visibility = View.GONE
                llPayingAllBtn.visibility = View.VISIBLE
                btnCancelOrder.setOnClickListener(this) // 取消订单
                btnPaying.setOnClickListener(this)
            }
            OrderStatus.ORDER_SEND
                    -> setSubmitOrdersBtnTextOrClickListener("出发")
            OrderStatus.ORDER_GOTO // 等待到达
                    -> setSubmitOrdersBtnTextOrClickListener("开始服务")
            OrderStatus.ORDER_SERVING // 服务中
                    -> setSubmitOrdersBtnTextOrClickListener("提交订单")
            OrderStatus.ORDER_NOPAY,  // 等待支付
            OrderStatus.ORDER_NOCOMMENT, // 代评价
            OrderStatus.ORDER_COMPLETED,// 已完成
            OrderStatus.ORDER_CANCLE, // 已取消
            OrderStatus.ORDER_CLOSE // 已关闭
            -> {
                //隐藏
                rlBottom.visibility = View.GONE
                btnSubmitOrders.visibility = View.GONE
                llPayingAllBtn.visibility = View.GONE
            }
            else -> {}
        }
    }

    // Used by the three single-button statuses. It hides the cancel and pay pair and makes sure
    // the submit button has its listener.
    private fun setSubmitOrdersBtnTextOrClickListener(btnText: String) {
        rlBottom.visibility = View.VISIBLE
        llPayingAllBtn.visibility = View.GONE
        btnSubmitOrders.text = btnText
        btnSubmitOrders.visibility = View.VISIBLE
        btnSubmitOrders.setOnClickListener(this)
    }


    // Runs after every change to items, fee or photos. It updates both dividers and, only during
    // service, sets the submit button style from presenter.verificationServiceItem. In other
    // statuses the style is left untouched.
    private fun btnConfirmClickStyle(){
        setViewLvServiceProjectTopLine()
        setViewLvCustomProjectTopLine()
        if (orderDetail.orderStatus == OrderStatus.ORDER_SERVING.code()) {
            if (mPresenter.verificationServiceItem(orderDetail)) {
                ViewDataUtils.setButtonClickableStyle(btnSubmitOrders, true)
            } else {
                ViewDataUtils.setButtonClickableStyle(btnSubmitOrders, false)
            }
        }
    }
    // Only RESULT_OK results are handled, and super.onActivityResult is called in every case.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                codeAddOtherServiceProject -> {
                    // 选择其他服务项目
                    if (data != null) {

                        // The picker's ItemCacheEntity is applied the same way as the other-item
                        // change callbacks: replace the list, refill the adapter, then update
                        // amount, photos and button.
                        val itemCacheEntity = data.getSerializableExtra("ItemCacheEntity") as ItemCacheEntity
                        orderDetail.otherOrderItemDTOS = itemCacheEntity.leaderOrderOtherItemList
                        projectAdapter.clearListNoRefreshView()
                        projectAdapter.addListBottom(orderDetail.otherOrderItemDTOS)
                        changeOrderPaidMoneyOrPhotoListLogic(itemCacheEntity)
                    }
                }
                // Passes the successful collection on to this screen's caller and closes.
                codeDistributionMaster -> {
                    setResult(RESULT_OK)
                    finish()
                }
                // Needs no data from the intent. It uses imagePath and exampleImageGroupVO as set
                // in takingPictures or restored after recreation, and the workOrderNo field rather
                // than orderDetail.
                TakingPicturesUtil.CAMERA_RESULT -> {
                    // 拍照成功后处理
                    mPresenter.addItemPhoto(REQUEST_KEY, workOrderNo, exampleImageGroupVO.cacheId!!, imagePath)
                }
                // The viewer sends back the group to photograph again. takingPictures overwrites
                // the stored path and group before opening the camera.
                codeAtlasImgPager -> {
                    if (data != null) {
                        val exampleImageGroupVO = data.getSerializableExtra("ExampleImageGroupVO") as ServiceItemPhotoInfoVO.ExampleImageGroupVO
                        // 重新拍照
                        takingPictures(exampleImageGroupVO)
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 改变订单金额和照片列表
     */
    private fun changeOrderPaidMoneyOrPhotoListLogic(beans: ItemCacheEntity) {
        // 改变
        orderDetail.paidMoney = beans.createOrderInfoCacheEntity.orderMoney
        // The amount comes from createOrderInfoCacheEntity.orderMoney. The photo list below is
        // replaced in full by the reply's list.
        refreshOrderAmount()
        // 照片
        orderDetail.servicePhotoList = beans.serviceItemPhotoInfoList
        setLvServicePhotoDataOrVisibility()
        // 确认按钮
        btnConfirmClickStyle()
    }

    /**
     * 刷新订单金额
     */
    private fun refreshOrderAmount() {
        // An empty or null paidMoney shows the yuan string followed by " 0"; otherwise the stored
        // value is shown as it is.
        val paidMoney = orderDetail.paidMoney
        if (TextUtils.isEmpty(paidMoney)) {
            tvOrderAmount.text = getString(R.string.yuan) + " " + 0
        } else {
            tvOrderAmount.text = getString(R.string.yuan) + " " + orderDetail.paidMoney
        }
    }

    // When polling reports the status change, the scheduler is shut down first and then the order
    // is loaded again, so the new status is drawn.
    override fun getOrderStatuscompleted() {
        esShutdown()
        leaderOrderDetail()
    }

    override fun addItemPhotoSuccess(serviceItemPhotoInfoList: List<ServiceItemPhotoInfoVO>) {
        // The view updates are wrapped in runOnUiThread. That runs them at once on the main
        // thread, or posts them there when called from another thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                orderDetail.servicePhotoList = serviceItemPhotoInfoList
                setLvServicePhotoDataOrVisibility()
                btnConfirmClickStyle()
            }
        })
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only when both fields were set by takingPictures. This lets a camera launch
        // survive recreation, and the isInitialized checks avoid reading an unset lateinit
        // property.
        if (::imagePath.isInitialized && ::exampleImageGroupVO.isInitialized) {
            outState.putString("imagePath", imagePath)
            outState.putSerializable("exampleImageGroupVO", exampleImageGroupVO)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores both only when both are present, so a bundle without a photo in progress leaves
        // the fields unset.
        val path = savedInstanceState.getString("imagePath")
        val group = savedInstanceState.getSerializable("exampleImageGroupVO") as? ServiceItemPhotoInfoVO.ExampleImageGroupVO
        if (path != null && group != null) {
            imagePath = path
            exampleImageGroupVO = group
        }
    }

    // The scheduler is shut down before super.onDestroy so that no further status polls start.
    override fun onDestroy() {
        esShutdown()
        super.onDestroy()
    }

    // Safe to call more than once: a null executor or one already shut down is skipped. shutdown()
    // with the default policy also cancels the periodic polling task.
    private fun esShutdown() {
        if (executorService != null) {
            if (!executorService!!.isShutdown) {
                executorService!!.shutdown()
            }
        }
    }


}
