/*
 * Shows the service items of a dispatch order as list rows with name, quantity and paid amount;
 * the row is editable or read-only, and deletable or not, depending on isCreate, isDelete and the
 * status set through setOrderStatus. Tapping an editable amount shows a progress indicator and
 * requests the per-unit fee limit for that item with requestKey. It multiplies the limit by the
 * quantity and opens an edit dialog. A confirmed value is written into the item's paidMoney before
 * modifyAmount is called. A confirmed long press only calls deleteServiceProject, so the caller
 * must change the list itself.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.CreateOrderItem
import com.pridezo.platformemp.common.network.rxrequest.RequestListener
import com.pridezo.platformemp.common.utils.CustomProgress
import com.pridezo.platformemp.common.utils.DecimalFormatUtil
import com.pridezo.platformemp.common.utils.HttpRequestHelper
import com.pridezo.platformemp.common.utils.MathUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.ToastUtils
import com.pridezo.platformemp.enums.OrderStatus

/**
 * Description : 新建派工单 - 服务项目
 */
class BuildSheetServiceProjectAdapter(context: Context,
                                      private var isCreate: Boolean,
                                      private var isDelete: Boolean,
                                      private var requestKey: String,
                                      var listener: CallbackListener) : MyBaseAdapter<CreateOrderItem>(context) {
    /**
     * Raw status code, 0 until set; createView passes it to OrderStatus.parseOrderState to check
     * for ORDER_SERVING.
     */
    private var orderStatus: Int = 0

    /**
     * The adapter never removes rows or recalculates totals itself; it reports the item and its
     * position to the host through these callbacks.
     */
    interface CallbackListener {
        fun deleteServiceProject(createOrderItem: CreateOrderItem, position: Int)

        fun modifyAmount(createOrderItem: CreateOrderItem, position: Int)
    }

    /**
     * Only read while rows are bound, so rows already drawn keep their old editable and deletable
     * state until they are rebound.
     */
    fun setOrderStatus(orderStatus: Int) {
        this.orderStatus = orderStatus
    }

    /**
     * Holds the row's views and is stored in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        lateinit var tvName: TextView
        lateinit var imgEdit: ImageView
        lateinit var tvNumber: TextView
        lateinit var tvEditMoney: TextView
        lateinit var tvMoney: TextView
        lateinit var vBottom: View

    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_build_sheet_service_project, null)
            holder.tvName = view.findViewById(R.id.tvName) as TextView
            holder.tvNumber = view.findViewById(R.id.tvNumber) as TextView
            holder.tvEditMoney = view.findViewById(R.id.tvEditMoney) as TextView
            holder.tvMoney = view.findViewById(R.id.tvMoney) as TextView
            holder.imgEdit = view.findViewById(R.id.imgEdit) as ImageView
            // Hidden only when the row is first inflated and never shown again by this adapter.
            holder.imgEdit.visibility = View.GONE
            holder.vBottom = view.findViewById(R.id.vBottom)
            view.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        val item = list[position]
        // The bottom view is shown on the last row only; it must be reset on every bind because
        // rows are recycled.
        if (position == list.size - 1) {
            holder.vBottom.visibility = View.VISIBLE
        } else {
            holder.vBottom.visibility = View.GONE
        }
        holder.tvName.text = item.itemName
        holder.tvNumber.text = item.num.toString()
        // Stays empty when paidMoney is null, so a recycled row never shows the previous item's
        // amount.
        var tvEditMoneyText = ""
        if (item.paidMoney != null) {
            tvEditMoneyText = DecimalFormatUtil.keepTwoDecimal(item.paidMoney.toDouble())
        }
        // Editable while creating, or when the order is being served. The click listener is
        // replaced on each bind so it captures the current item and position.
        if (isCreate || OrderStatus.parseOrderState(orderStatus) == OrderStatus.ORDER_SERVING) {
            holder.tvEditMoney.visibility = View.VISIBLE
            holder.tvMoney.visibility = View.GONE
            holder.tvEditMoney.text = tvEditMoneyText
            holder.tvEditMoney.isClickable = true
            holder.tvEditMoney.setOnClickListener(Onclick(item, position))
        } else {
            holder.tvEditMoney.visibility = View.GONE
            holder.tvMoney.visibility = View.VISIBLE
            holder.tvMoney.text = tvEditMoneyText
            holder.tvEditMoney.isClickable = false
        }

        // && binds tighter than ||, so this is isDelete && (isCreate || status is ORDER_SERVING).
        if (isCreate && isDelete || OrderStatus.parseOrderState(orderStatus) == OrderStatus.ORDER_SERVING && isDelete) {
            view.isClickable = true
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(view: View?): Boolean {
                    MyDialog.dialog2Btn(mContext, "确定要删除此服务项目吗？", object : MyDialog.Dialog2Listener {
                        override fun rightOnclick() {
                            listener.deleteServiceProject(item, position)
                        }

                        override fun leftOnclick() {

                        }

                        override fun dismiss() {

                        }
                    })
                    // Returning false reports the long press as not consumed.
                    return false
                }
            })
        } else {
            view.isClickable = false
            // Cleared so a recycled row that was deletable before cannot trigger deletion for a
            // non-deletable item.
            view.setOnLongClickListener(null)
        }


        return view
    }


    inner class Onclick(val bean: CreateOrderItem, val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tvEditMoney -> {
                    //修改金额
                    CustomProgress.openprogress(mContext)
                    // The progress indicator is closed in both requestSuccess and requestFail.
                    HttpRequestHelper.maxServiceFee(requestKey, bean.itemId.toInt().toString(), object : RequestListener {
                        override fun requestSuccess(url: String, json: String, msg: String) {
                            CustomProgress.closeprogress()
                            //最高限额
                            if (TextUtils.isEmpty(json)) {
                                ToastUtils.getInstance().showToast("查询服务项目限额异常")
                                return
                            }
                            val money = json

                            //最高限额
                            val maxServiceFe = MathUtil.mul(money.toDouble(), bean.num.toInt())

                            var oldMoney = ""
                            if (bean.paidMoney != null) {
                                oldMoney = DecimalFormatUtil.keepTwoDecimal(bean.paidMoney.toDouble())
                            }
                            MyDialog.dialog2BtnEiteText(mContext, "修改金额", "取消", "确定", object : MyDialog.Dialog2EditTextListener {
                                override fun rightOnclick(editText: EditText) {
                                    // Input that does not parse as a number returns early, so
                                    // paidMoney is left unchanged and modifyAmount is not called.
                                    bean.paidMoney = editText.text.toString().toBigDecimalOrNull() ?: return
                                    listener.modifyAmount(bean, position)
                                }

                                override fun changEdit(editText: EditText) {

                                }

                                override fun leftOnclick() {

                                }

                                override fun dismiss() {

                                }


                            }, maxServiceFe, oldMoney, 2)

                        }

                        // On failure, closes the progress indicator and shows the server's
                        // message; the dialog is never opened.
                        override fun requestFail(url: String?, json: String?, typeCode: Int, msg: String?) {

                            CustomProgress.closeprogress()
                            ToastUtils.getInstance().showToast(msg)
                        }

                        override fun onCompleted(url: String?) {
                        }

                    })

                }
                else -> {
                }
            }
        }
    }

}
