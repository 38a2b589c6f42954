/*
 * Supports the booking-order form: it checks that a CreateOrderInput is complete, totals its
 * price, confirms before leaving, and forwards order creation and contact-phone checks to
 * ReservationBuildSheetManager. verificationServiceItem calls settlement to enforce the per-order
 * limit from the application's user bean, so both methods count the same charges. The network
 * methods open a progress indicator and close it on either outcome before notifying the view. Most
 * failed checks return false silently; only the over-limit case and an invalid 11-character phone
 * number show a toast.
 */
package com.pridezo.platformemp.ui.home.presenter

import android.app.Activity
import android.text.TextUtils

import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.base.BasePresenter
import com.pridezo.platformemp.bean.CheckUserPhoneBean
import com.pridezo.platformemp.bean.CreateOrderInput
import com.pridezo.platformemp.bean.CreateOrderReturn
import com.pridezo.platformemp.common.utils.CheckUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.ui.home.model.ReservationBuildSheetManager
import com.pridezo.platformemp.ui.home.view.ReservationBuildSheetView

class ReservationBuildSheetPresenter : BasePresenter<ReservationBuildSheetView>() {

    /**
     * 关闭
     */
    fun closeDialog(mActivity: Activity) {
        // Only the right button finishes the activity; the left button and dismissal do nothing,
        // so the filled-in form stays as it is.
        MyDialog.dialog2Btn(mActivity, "请确认是否要返回到首页？\n提示：已填写的内容将被清空",
                object : MyDialog.Dialog2Listener {
                    override fun leftOnclick() {}

                    override fun rightOnclick() {
                        mActivity.finish()
                    }

                    override fun dismiss() {}
                })
    }

    /**
     * 预约建单验证
     */
    fun verificationServiceItem(bean: CreateOrderInput): Boolean {
        // Checks run in a fixed order (items, limit, region, address, contact name, phone, booking
        // time), and the first failure returns false.
        if (bean.createOrderItemVOS == null || bean.createOrderItemVOS.size == 0) {
            return false
        } else {
            // Any item with a null paidMoney fails the form, even though settlement would simply
            // skip it.
            for (i in bean.createOrderItemVOS.indices) {
                if (bean.createOrderItemVOS[i].paidMoney == null) {
                    return false
                }
            }

            // An empty limit turns the cap off. Example: items of 30 and 20, a defined item of 15
            // and a material fee of 5 total 70; with a limit of "60" the toast shows and false is
            // returned.
            if (!TextUtils.isEmpty(BaseApplication.getInstance().userBean.orderMaxPaidMoney)) {
                if (settlement(bean) > BaseApplication.getInstance().userBean.orderMaxPaidMoney.toDouble()) {
                    view?.showToast("订单金额已超过限额，请重新输入")
                    return false
                }
            }

            // This fails only when all three region names are empty; any one of them being set is
            // enough.
            if (TextUtils.isEmpty(bean.provinceName)
                    && TextUtils.isEmpty(bean.districtName)
                    && TextUtils.isEmpty(bean.communityName)
            ) {
                return false
            }

            if (TextUtils.isEmpty(bean.detailAddress)) {
                return false
            }

            if (TextUtils.isEmpty(bean.contactName)) {
                return false
            }

            if (TextUtils.isEmpty(bean.contactMobileNo)) {
                return false
            }

            if (!CheckUtil.isMobileNO(bean.contactMobileNo)) {
                // The toast appears only for 11-character numbers, so a shorter number that is
                // still being typed fails quietly.
                if (bean.contactMobileNo.length == 11) {
                    view?.showToast("手机号不正确")
                }
                return false
            }

            // Either the booking start time or the end time is enough; the check fails only when
            // both are empty.
            if (!TextUtils.isEmpty(bean.bookStartTime) || !TextUtils.isEmpty(bean.bookEndTime)) {
                return true
            }
            return false
        }
    }

    /**
     * 计算总的价格
     */
    fun settlement(bean: CreateOrderInput): Double {
        // Adds the non-null item paid amounts, every defined-item amount, and the material fee if
        // it is set; null or empty lists add nothing, so an empty input gives 0.0.
        var price = 0.0

        if (bean.createOrderItemVOS != null && bean.createOrderItemVOS.size > 0) {
            for (i in bean.createOrderItemVOS.indices) {
                if (bean.createOrderItemVOS[i].paidMoney != null) {
                    price += bean.createOrderItemVOS[i].paidMoney.toDouble()
                }
            }
        }

        if (bean.createOrderDefineItemVOS != null && bean.createOrderDefineItemVOS.size > 0) {
            for (i in bean.createOrderDefineItemVOS.indices) {
                price += (bean.createOrderDefineItemVOS[i].paidMoney)
            }
        }

        if (bean.materialFee != null) {
            price += bean.materialFee.toDouble()
        }

        return price
    }

    /***
     * 建单

     * @param key 员工key

     * @param info 创建订单实体类
     */
    fun createOrder(key: String, info: String) {
        view?.openprogress()
        ReservationBuildSheetManager.createOrder(key, info,
                object : ReservationBuildSheetManager.CreateOrderListener {
                    override fun onSuccess(createOrderReturn: CreateOrderReturn) {
                        view?.closeprogress()
                        view?.createOrderSuccess(createOrderReturn)
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                    }
                })
    }

    /***
     * CheckUserMobileNo_用户手机号

     * @param key 员工key

     * @param contactMobileNo 联系电话
     */
    fun checkUserMobileNo(key: String, contactMobileNo: String) {
        view?.openprogress()
        ReservationBuildSheetManager.checkUserMobileNo(key, contactMobileNo,
                object : ReservationBuildSheetManager.CheckUserMobileNoListener {
                    override fun onSuccess(checkUserPhoneBean: CheckUserPhoneBean) {
                        view?.closeprogress()
                        view?.checkUserMobileNo(checkUserPhoneBean)
                    }

                    override fun onFailed(msg: String?) {
                        view?.closeprogress()
                        view?.showToast(msg)
                        // Unlike createOrder, a failure here gives the view both a toast and
                        // checkUserMobileNoFail.
                        view?.checkUserMobileNoFail()
                    }
                })
    }
}
