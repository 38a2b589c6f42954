/*
 * Shows the work order's payable total, loads the payment types the order can use, and lets the
 * user pick one before confirming. `initByBundle` must run before `initViewsAndEvents`, because
 * `initViewsAndEvents` reads the order and builds the adapter before asking the presenter for the
 * list. The presenter's answer arrives in `paymentSearchOk` or `paymentSearchFailure`. A confirm
 * click sends the chosen channel, and `paymentsOk` then opens the next screen and finishes this
 * one. `selectedIndex` is the state shared by the adapter callbacks, the default preselection, the
 * button style and the click handler.
 */
package com.pridezo.platformemp.ui.home.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ScrollView

import com.pridezo.lib.eventbus.EventCenter
import com.pridezo.platformemp.R
import com.pridezo.platformemp.adapter.PaymentMethodsAdapter
import com.pridezo.platformemp.base.BaseActivity
import com.pridezo.platformemp.bean.OrderDetail
import com.pridezo.platformemp.bean.PaymentModeBean
import com.pridezo.platformemp.bean.ScanCodePaymentInfo
import com.pridezo.platformemp.common.utils.ViewDataUtils
import com.pridezo.platformemp.enums.PaymentMethodsEnum
import com.pridezo.platformemp.ui.home.presenter.PaymentMethodPresenter

import de.greenrobot.event.EventBus

import kotlinx.android.synthetic.main.activity_payment_method.*

class PaymentMethodActivity : BaseActivity<PaymentMethodView, PaymentMethodPresenter>(), PaymentMethodView {

    // Assigned in `initByBundle`; reading it earlier throws because it is lateinit.
    private lateinit var orderDetail: OrderDetail
    // Assigned before `newPayList` is requested, so the callbacks that call `btnConfirmClickStyle`
    // find it initialised.
    private lateinit var paymentMethodsAdapter: PaymentMethodsAdapter
    // A value of -1 means nothing is chosen and keeps confirm disabled; `onClick` sends 0 as
    // `COLLECTION_CODE` and 1 as `USER_APP`.
    private var selectedIndex = -1

    override fun getLoadingTargetView(): View? {
        return findViewById<ScrollView>(R.id.svLoadingTargetView)
    }

    override fun initByBundle(extras: Bundle) {
        // The caller must put an `OrderDetail` under this key; a missing extra makes the non-null
        // cast fail.
        orderDetail = extras.getSerializable("OrderDetail") as OrderDetail
    }

    @SuppressLint("SetTextI18n")
    override fun initViewsAndEvents() {
        setTitleString("支付方式")
        // Without fee details the total shows 0.00 rather than an empty amount.
        if (orderDetail.orderFeeDetail != null) {
            tvTotalPayableMoney.text = "${getString(R.string.yuan)} ${orderDetail.orderFeeDetail?.totalPayableMoney}"
        } else {
            tvTotalPayableMoney.text = "${getString(R.string.yuan)} 0.00"
        }
        btnConfirm.setOnClickListener(this)
        // Each callback fixes the index by payment kind, not by the row's position in the list.
        paymentMethodsAdapter = PaymentMethodsAdapter(mActivity, object : PaymentMethodsAdapter.MOnClick {
            override fun collectionCode() {
                selectedIndex = 0
                btnConfirmClickStyle()
            }

            override fun userApp() {
                selectedIndex = 1
                btnConfirmClickStyle()
            }
        })
        lvPaymentMethods.adapter = paymentMethodsAdapter

        mPresenter.newPayList(REQUEST_KEY, orderDetail.workOrderNo)
    }

    override fun initPresenter(): PaymentMethodPresenter {
        return PaymentMethodPresenter()
    }

    override fun paymentSearchOk(bean: PaymentModeBean?) {
        // Both the list and a default are required; otherwise nothing is added and only the button
        // state is refreshed.
        if (bean?.paymentTypeList != null && bean.defaultPaymentType != null) {
            val beanList = ArrayList<PaymentModeBean.PaymentMethods>()
            beanList.addAll(bean.paymentTypeList)
            for (i in bean.paymentTypeList.indices) {
                // Example: if the default's t matches entry 1 and maps to `COLLECTION_CODE`,
                // `selectedIndex` becomes 0 and entry 1 is flagged selected.
                if (bean.defaultPaymentType.t == bean.paymentTypeList[i].t) {
                    when (PaymentMethodsEnum.getPaymentMethodsEnum(bean.defaultPaymentType.t)) {
                        PaymentMethodsEnum.COLLECTION_CODE -> selectedIndex = 0
                        PaymentMethodsEnum.USER_APP -> selectedIndex = 1
                        else -> {}
                    }
                    beanList[i].isSelect = true
                }
            }
            paymentMethodsAdapter.addListBottom(beanList)
        }
        // Runs on every result, so confirm is enabled only if a list and a selection now exist.
        btnConfirmClickStyle()
    }

    override fun paymentSearchFailure(msg: String?) {
        showToast(msg)
        // The selection is left unchanged and the button is re-evaluated.
        btnConfirmClickStyle()
    }

    override fun paymentsOk(scanCodePaymentInfo: ScanCodePaymentInfo?, channel: Int) {
        // Posted before navigating, whatever channel was paid.
        EventBus.getDefault()
            .post(EventCenter<Any?>(1, null))
        when (PaymentMethodsEnum.getPaymentMethodsEnum(channel)) {
            PaymentMethodsEnum.COLLECTION_CODE -> {
                // A null info or `codeUrl` is passed on as an empty string rather than null.
                val codeUrl: String = scanCodePaymentInfo?.codeUrl ?: ""
                intentWeChatCodeActivity(codeUrl, channel)
            }
            PaymentMethodsEnum.USER_APP -> {
                val bundle = Bundle()
                bundle.putString("workOrderNo", orderDetail.workOrderNo)
                readyGo(OrderDetailsActivity::class.java, bundle)
                // Finishing removes this screen from the back stack after opening the order
                // details.
                finish()
            }
            else -> {}
        }
    }

    override fun paymentsFailure(msg: String?) {

    }

    private fun intentWeChatCodeActivity(codeUrl: String, channel: Int) {
        val bundle = Bundle()
        bundle.putString("codeUrl", codeUrl)
        // With no fee detail, `toString` on the null value puts the text "null" into the bundle.
        bundle.putString("totalPayableMoney", orderDetail.orderFeeDetail?.totalPayableMoney.toString())
        bundle.putString("workOrderId", orderDetail.workOrderId.toString())
        bundle.putString("workOrderNo", orderDetail.workOrderNo)
        bundle.putInt("codeType", 1)
        readyGo(CodeActivity::class.java, bundle)
        finish()
    }

    private fun btnConfirmClickStyle() {
        // Disabled while the adapter has no rows or no choice has been made.
        if (paymentMethodsAdapter.list == null || paymentMethodsAdapter.list.size == 0 || selectedIndex == -1) {
            ViewDataUtils.setButtonClickableStyle(btnConfirm, false)
        } else {
            ViewDataUtils.setButtonClickableStyle(btnConfirm, true)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            com.pridezo.lib.R.id.btnConfirm -> {
                // Any other index, such as -1, sends nothing.
                when (selectedIndex) {
                    0 -> mPresenter.payments(REQUEST_KEY, orderDetail.workOrderNo, PaymentMethodsEnum.COLLECTION_CODE.code)
                    1 -> mPresenter.payments(REQUEST_KEY, orderDetail.workOrderNo, PaymentMethodsEnum.USER_APP.code)
                }
            }
        }
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_payment_method
    }

}
