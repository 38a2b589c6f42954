/*
 * Collects a booking order into one CreateOrderInput: the address arrives as an EventBus event,
 * the visit time and the charge items come back as activity results, and the custom items,
 * material fee and contact fields are edited on this screen. Every change ends in setOrderAmount,
 * which asks the presenter for the settlement, writes it into paidMoney and then decides whether
 * the submit button is enabled. Submitting sends the whole input as JSON through the presenter,
 * and createOrderSuccess moves on to the completion screen. The input object is created in
 * initViewsAndEvents, so the listeners and callbacks that write to it must not run before that
 * method.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.pridezo.lib.eventbus.EventCenter
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.BuildSheetCustomServiceProjectAdapter
import com.pridezo.platformemp.adapter.BuildSheetServiceProjectAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.CheckUserPhoneBean
import com.pridezo.platformemp.bean.CreateOrderDefineItem
import com.pridezo.platformemp.bean.CreateOrderInput
import com.pridezo.platformemp.bean.CreateOrderItem
import com.pridezo.platformemp.bean.CreateOrderReturn
import com.pridezo.platformemp.bean.OrderRescheduledParamVO
import com.pridezo.platformemp.bean.ServiceAddressBean
import com.pridezo.platformemp.common.constants.IntentKey
import com.pridezo.platformemp.common.utils.CheckUtil
import com.pridezo.platformemp.common.utils.DecimalFormatUtil
import com.pridezo.platformemp.common.utils.JsonUtils
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.ViewDataUtils
import com.pridezo.platformemp.ui.home.presenter.ReservationBuildSheetPresenter
import kotlinx.android.synthetic.main.activity_reservation_buildsheet.*

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

/**
 * 预约建单
 */
@SuppressLint("SetTextI18n")
class ReservationBuildSheetActivity : BaseActivity<ReservationBuildSheetView, ReservationBuildSheetPresenter>(), ReservationBuildSheetView {

    /**
     * Read from the launch extras and passed on unchanged to the visit time screen.
     */
    private lateinit var guid: String
    /**
     * Its list becomes createOrderInput.createOrderItemVOS after each delete or amount edit, so
     * the adapter and the order share one list.
     */
    private lateinit var projectAdapter: BuildSheetServiceProjectAdapter
    /**
     * Holds the custom items, and its list is assigned to
     * createOrderInput.createOrderDefineItemVOS after each change.
     */
    private lateinit var customProjectAdapter: BuildSheetCustomServiceProjectAdapter

    /**
     * Sent back to the visit time screen so it can show the last choice, and replaced from each
     * result of that screen.
     */
    private var appointmentTime: Date? = null   //用户上次选择的上门时间
    /**
     * The single object that every input on this screen writes into, and the one that is
     * serialized when the order is submitted.
     */
    private lateinit var createOrderInput: CreateOrderInput   //建单的Bean类
    /**
     * Latest trimmed mobile text, set by the watcher before the registration check is requested
     * and read when that check answers.
     */
    lateinit var contactMobileNo: String

    /**
     * Both request codes are compared in onActivityResult to tell the charge item result from the
     * time result.
     */
    private val codeAddOtherServiceProject = 1000      //请求码-添加收费项目
    private val codeServiceTime = 2000              //请求码-预约时间

    /**
     * 手机号校验失败，清空输入
     */
    override fun checkUserMobileNoFail() {
        // Clearing the field fires the mobile watcher again with empty text, so the stored contact
        // number becomes empty as well.
        edContactsMobile.setText("")
        setOrderAmount()
    }

    /**
     * 判断用户电话号码，已注册返回不提示
     */
    override fun checkUserMobileNo(bean: CheckUserPhoneBean?) {
        if (bean != null) {
            // Only a number the check accepts is copied into the order; a rejected one is
            // announced, and clearing the field then stores an empty number through the watcher.
            if (bean.data) {
                createOrderInput.contactMobileNo = contactMobileNo
            } else {
                showToast(bean.message)
                edContactsMobile.setText("")
            }
            setOrderAmount()
        }
    }

    override fun initByBundle(extras: Bundle) {
        guid = extras.getString("guid")
    }

    override fun initViewsAndEvents() {
        setTitleString("预约建单")
        // Must come first, because every listener registered below writes into this object.
        createOrderInput = CreateOrderInput()
        rlServiceAddress.setOnClickListener(this)
        rlServiceTime.setOnClickListener(this)
        rlServiceProject.setOnClickListener(this)
        rlCustomProject.setOnClickListener(this)
        rlCustomProject.visibility = View.GONE
        btnSubmitOrders.setOnClickListener(this)
        tvMaterialFee.setOnClickListener(this)

        // The submit button starts disabled and is only enabled by btnConfirmClickStyle once the
        // presenter accepts the input.
        btnSubmitOrders.isClickable = false
        edDetailedAddress.addTextChangedListener(CustomTextWatcher(edDetailedAddress))
        edContactsName.addTextChangedListener(CustomTextWatcher(edContactsName))
        edContactsMobile.addTextChangedListener(CustomTextWatcher(edContactsMobile))

        projectAdapter = BuildSheetServiceProjectAdapter(mActivity, true, true, REQUEST_KEY, object : BuildSheetServiceProjectAdapter.CallbackListener {
            override fun deleteServiceProject(createOrderItem: CreateOrderItem, position: Int) {
                // Removes the row by position and then points the order at the adapter's list, so
                // the deleted item also leaves the order before the amount is recalculated.
                projectAdapter.list.removeAt(position)
                projectAdapter.notifyDataSetChanged()
                createOrderInput.createOrderItemVOS = projectAdapter.list
                setOrderAmount()
                setViewLvServiceProjectTopLine()
            }

            override fun modifyAmount(createOrderItem: CreateOrderItem, position: Int) {
                // Replaces the row with the edited item, so its new paidMoney is included in the
                // next settlement.
                projectAdapter.list[position] = createOrderItem
                projectAdapter.notifyDataSetChanged()
                createOrderInput.createOrderItemVOS = projectAdapter.list
                setOrderAmount()
            }
        })
        lvServiceProject.adapter = projectAdapter

        customProjectAdapter = BuildSheetCustomServiceProjectAdapter(mActivity, true, object : BuildSheetCustomServiceProjectAdapter.CallbackListener {
            override fun modifyItem(bean: CreateOrderDefineItem, position: Int) {
                customProjectAdapter.list[position] = bean
                customProjectAdapter.notifyDataSetChanged()
                createOrderInput.createOrderDefineItemVOS = customProjectAdapter.list
                setOrderAmount()
            }

            override fun deleteCustomServiceProject(bean: CreateOrderDefineItem, position: Int) {
                customProjectAdapter.list.removeAt(position)
                customProjectAdapter.notifyDataSetChanged()
                createOrderInput.createOrderDefineItemVOS = customProjectAdapter.list
                setOrderAmount()
                setViewLvCustomProjectTopLine()
            }
        })
        lvCustomProject.adapter = customProjectAdapter
    }

    private fun setViewLvServiceProjectTopLine() {
        // A null list and an empty list both hide the divider line above the list.
        if (createOrderInput.createOrderItemVOS != null && createOrderInput.createOrderItemVOS.size > 0) {
            vLvServiceProjectTopLine.visibility = View.VISIBLE
        } else {
            vLvServiceProjectTopLine.visibility = View.GONE
        }
    }

    private fun setViewLvCustomProjectTopLine() {
        if (createOrderInput.createOrderDefineItemVOS != null && createOrderInput.createOrderDefineItemVOS.size > 0) {
            vLvCustomProjectTopLine.visibility = View.VISIBLE
        } else {
            vLvCustomProjectTopLine.visibility = View.GONE
        }
    }

    override fun getContentViewLayoutID(): Int = R.layout.activity_reservation_buildsheet
    override fun needBindEventBus(): Boolean = true

    override fun initPresenter(): ReservationBuildSheetPresenter = ReservationBuildSheetPresenter()

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlServiceAddress ->  //服务地址
            {
                // The stored order coordinates are used only when at least one of them is set;
                // when both are null, the user's saved location is used, and if either saved value
                // is empty the application-wide defaults are used instead.
                val lat = if (createOrderInput.longitude == null && createOrderInput.latitude == null) {
                    val localLongitude = BaseApplication.getInstance().userBean.longitude
                    val localLatitude = BaseApplication.getInstance().userBean.latitude
                    if (TextUtils.isEmpty(localLongitude) || TextUtils.isEmpty(localLatitude)) {
                        Pair(BaseApplication.longitude.toDouble(), BaseApplication.latitude.toDouble())
                    } else {
                        Pair(localLongitude.toDouble(), localLatitude.toDouble())
                    }
                } else Pair(createOrderInput.longitude.toDouble(), createOrderInput.latitude.toDouble())
                // The pair holds longitude first and latitude second, and the values are passed to
                // the map screen as its starting point.
                val bundle = Bundle()
                bundle.putDouble(IntentKey.USER_LONGITUDE, lat.first)
                bundle.putDouble(IntentKey.USER_LATITUDE, lat.second)
                // No result is expected here, because the chosen address comes back through
                // hasEventComing.
                readyGo(ServiceAddressActivity::class.java,bundle)
            }
            R.id.rlServiceTime ->   //服务时间
            {
                val bundle = Bundle()
                // The visit time screen gets guid, the last chosen time and a create-order flag.
                bundle.putString("guid", guid)
                bundle.putSerializable("appointmentTime", appointmentTime)
                bundle.putBoolean("createOrder", true)
                readyGoForResult(DoorTimeActivity::class.java, codeServiceTime,bundle)
            }
            R.id.rlServiceProject ->   //收费项目
            {
                val bundle = Bundle()
                bundle.putInt("createOrder", 1)
                // When no charge items exist yet, the key is still sent, with a null value, so the
                // item screen starts empty.
                if (createOrderInput.createOrderItemVOS == null) {
                    bundle.putSerializable("createOrderItemList", null)
                } else {
                    bundle.putSerializable("createOrderItemList", createOrderInput.createOrderItemVOS as Serializable)
                }
                readyGoForResult(AddServiceItemActivity::class.java, codeAddOtherServiceProject,bundle)
            }
            R.id.rlCustomProject ->    //增值服务
            {
                // A confirmed dialog adds the new item to the bottom of the list, and the order
                // then shares the adapter's list.
                MyDialog.dialogAddCustomServiceProject(mActivity, null, object : MyDialog.AddCustomServiceProjectListener {
                    override fun confirm(bean: CreateOrderDefineItem?) {
                        customProjectAdapter.addListBottom(bean)
                        createOrderInput.createOrderDefineItemVOS = customProjectAdapter.list
                        setOrderAmount()
                        setViewLvCustomProjectTopLine()
                    }
                })
            }
            R.id.tvMaterialFee ->    //物料费
            {
                changeMaterialFeeDialog()
            }
            R.id.btnSubmitOrders ->    //确认建单
            {
                // The whole input is sent as JSON, and a successful result comes back through
                // createOrderSuccess.
                mPresenter.createOrder(REQUEST_KEY, JsonUtils.toJson(createOrderInput))
            }
            R.id.flBackImg ->    //返回
            {
                // Both this back button and the system back key hand closing to the presenter
                // instead of finishing the screen directly.
                mPresenter.closeDialog(mActivity)
            }
        }
    }


    /**
     * 修改物料费
     */
    private fun changeMaterialFeeDialog() {
        // The dialog receives the user's orderMaxPaidMoney as a number, or 0.0 when that value is
        // empty.
        val totalPaidMoney = if (!TextUtils.isEmpty(BaseApplication.getInstance().userBean.orderMaxPaidMoney)) {
            BaseApplication.getInstance().userBean.orderMaxPaidMoney.toDouble()
        } else 0.0
        var defaultContent = ""
        val text = tvMaterialFee.text.toString()
        if (!TextUtils.isEmpty(text)) {
            // Strips the currency label from the shown fee so the dialog opens with the bare
            // number, for example "¥ 12.5" becomes " 12.5".
            defaultContent = text.replace(resources.getString(R.string.yuan), "")
        }
        MyDialog.dialog2BtnEiteText(
                mActivity,
                "物料费",
                "取消",
                "确定",
                object : MyDialog.Dialog2EditTextListener {
                    override fun leftOnclick() {
                    }

                    override fun rightOnclick(editText: EditText) {
                        val value = editText.text.toString().trim()
                        if (!TextUtils.isEmpty(value)) {
                            // Text that BigDecimal cannot parse ends the callback here, so the
                            // fee, its label and the amount all stay as they were.
                            createOrderInput.materialFee = try { BigDecimal(value) } catch (e: NumberFormatException) { return }
                            tvMaterialFee.text = resources.getString(R.string.yuan) + " " + value
                        } else {
                            // Clearing the dialog removes the fee from the order entirely, rather
                            // than setting it to zero.
                            createOrderInput.materialFee = null
                            tvMaterialFee.text = ""
                        }
                        setOrderAmount()
                    }

                    override fun changEdit(editText: EditText) {
                    }

                    override fun dismiss() {
                    }
                },
                totalPaidMoney,
                defaultContent,
                2)
    }


    /**
     * 创建成功
     */
    override fun createOrderSuccess(bean: CreateOrderReturn?) {
        if (bean != null) {
            val bundle = Bundle()
            bundle.putString("workOrderNo", bean.workOrderNo)
            readyGo(OperateCompleteActivity::class.java, bundle)
            // The form is closed after the completion screen opens, so going back does not return
            // to an already submitted order.
            finish()
        }
    }


    /**
     * 校验参数设置确认按钮可点击状态
     */
    private fun btnConfirmClickStyle() {
        // The button's enabled state always follows the presenter's check of the current input,
        // and it is refreshed after each amount change.
        if (mPresenter.verificationServiceItem(createOrderInput)) {
            ViewDataUtils.setButtonClickableStyle(btnSubmitOrders, true)
        } else {
            ViewDataUtils.setButtonClickableStyle(btnSubmitOrders, false)
        }
    }


    /**
     * 计算金额
     */
    private fun setOrderAmount() {
        val settlement = mPresenter.settlement(createOrderInput)
        // A settlement of exactly 0.0 hides the amount row but still sets its text to zero.
        if (settlement == 0.0) {
            rlOrderAmount.visibility = View.GONE
            tvOrderAmount.text = getString(R.string.yuan) + " " + "0"
        } else {
            rlOrderAmount.visibility = View.VISIBLE
            tvOrderAmount.text = getString(R.string.yuan) + " " + DecimalFormatUtil.keepTwoDecimal(settlement)
        }
        // The rounded amount is written back into the order on every call, so the submitted
        // paidMoney always matches the last calculation.
        createOrderInput.paidMoney = DecimalFormatUtil.keepTwoDecimal(settlement)
        btnConfirmClickStyle()
    }


    /**
     * 页面返回结果回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == codeAddOtherServiceProject) {   //收费项目
                if (data != null) {
                    val createOrderItemList = data.getSerializableExtra("createOrderItemList")
                    // The safe cast gives null when the extra is missing or is not an ArrayList.
                    val createOrderItemListChild = createOrderItemList as? ArrayList<CreateOrderItem>
                    // For each returned item, an existing item with the same itemId and the same
                    // num keeps its paidMoney. For example, existing item 7 with num 2 and amount
                    // 150 stays at 150 if it returns with num 2, but takes the returned amount if
                    // it returns with num 3.
                    if (createOrderInput.createOrderItemVOS != null && createOrderItemListChild != null && createOrderItemListChild.size > 0) {
                        val size1 = createOrderItemListChild.size
                        for (i in 0 until size1) {
                            val itemId1 = createOrderItemListChild[i].itemId
                            val num1 = createOrderItemListChild[i].num
                            val size2 = createOrderInput.createOrderItemVOS.size
                            for (j in 0 until size2) {
                                val itemId2 = createOrderInput.createOrderItemVOS[j].itemId
                                if (itemId1 == itemId2) {
                                    val num2 = createOrderInput.createOrderItemVOS[j].num
                                    if (num1 == num2) {
                                        createOrderItemListChild[i].paidMoney = createOrderInput.createOrderItemVOS[j].paidMoney
                                    }
                                }
                            }
                        }
                        // Both branches replace the order's list with the returned one, and the
                        // merge only carries amounts over onto it.
                        createOrderInput.createOrderItemVOS = createOrderItemListChild
                    } else {
                        createOrderInput.createOrderItemVOS = createOrderItemListChild
                    }
                    // The adapter is emptied and then refilled with the order's new list, so the
                    // rows shown match createOrderItemVOS.
                    projectAdapter.clearListNoRefreshView()
                    projectAdapter.addListBottom(createOrderInput.createOrderItemVOS)
                    setViewLvServiceProjectTopLine()
                }
            } else if (requestCode == codeServiceTime) //选择的服务时间回调
            {
                if (data != null) {
                    val orderTimeTableParamVO = data.getSerializableExtra("orderTimeTableParamVO") as OrderRescheduledParamVO
                    appointmentTime = orderTimeTableParamVO.appointmentTime
                    // The shown time and bookStartTime are the date joined to the reschedule time,
                    // while bookEndTime uses the same date with the end time.
                    val timeChild = orderTimeTableParamVO.date + " " + orderTimeTableParamVO.rescheduleTime
                    tvServiceTime.text = timeChild
                    createOrderInput.bookStartTime = timeChild
                    createOrderInput.bookEndTime = orderTimeTableParamVO.date + " " + orderTimeTableParamVO.endTime
                }
            }
        }
        // Runs for every result, including cancelled ones, so the amount and the button state are
        // always recalculated here.
        setOrderAmount()
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * EventBus回调方法
     */
    override fun hasEventComing(eventCenter: EventCenter<*>) {
        //服务地址
        if (eventCenter.eventCode == 4) {
            // Event code 4 carries a ServiceAddressBean; any other code is ignored.
            val bean = eventCenter.data as ServiceAddressBean
            //回显给服务器
            createOrderInput.provinceName = bean.province
            // When the city and the district are equal, the district is stored as "-". For
            // example, city "A" with district "A" gives "-".
            createOrderInput.cityName = bean.city
            if (bean.city == bean.district) {
                createOrderInput.districtName = "-"
            } else {
                createOrderInput.districtName = bean.district
            }
            createOrderInput.communityName = bean.community
            // BigDecimal is built from the bean's coordinates, and afterwards the map opens at
            // this address instead of the user's location.
            createOrderInput.longitude = BigDecimal(bean.longitude)
            createOrderInput.latitude = BigDecimal(bean.latitude)
            // The label joins the four names with no separator, for example province, city, "-"
            // and community.
            tvServiceAddress.text = createOrderInput.provinceName + createOrderInput.cityName + createOrderInput.districtName + createOrderInput.communityName
            setOrderAmount()
        }
    }

    override fun onBackPressed() {
        mPresenter.closeDialog(mActivity)
    }


    private inner class CustomTextWatcher(e: EditText) : TextWatcher {
        /**
         * Used only to tell which field changed; the new text itself is read from the activity's
         * field, not from the Editable.
         */
        internal var editText: EditText = e
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            when (editText.id) {
                // The address and the name are stored trimmed on every keystroke.
                R.id.edDetailedAddress -> createOrderInput.detailAddress = edDetailedAddress.text.toString().trim()
                R.id.edContactsName -> createOrderInput.contactName = edContactsName.text.toString().trim()
                R.id.edContactsMobile -> {
                    contactMobileNo = edContactsMobile.text.toString().trim()
                    if (!TextUtils.isEmpty(contactMobileNo)) {
                        // A number with the right format is only stored after the server check
                        // succeeds, while a badly formatted or empty entry is stored right away.
                        if (CheckUtil.isMobileNO(contactMobileNo)) {
                            mPresenter.checkUserMobileNo(REQUEST_KEY, contactMobileNo)
                        } else {
                            createOrderInput.contactMobileNo = contactMobileNo
                        }
                    } else {
                        createOrderInput.contactMobileNo = contactMobileNo
                    }

                }
            }
            // Every edit in any of the three fields recalculates the amount and refreshes the
            // submit button state.
            setOrderAmount()
        }

    }
}
