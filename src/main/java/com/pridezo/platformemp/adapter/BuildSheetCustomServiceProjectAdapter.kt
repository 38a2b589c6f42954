/*
 * Renders a list of custom service items as rows and decides, row by row, how the amount can be
 * changed and whether the row can be deleted. A row can show the amount read-only, edit the whole
 * item through the pencil icon, or edit only the amount by tapping it. The mode comes from
 * isCreate, fixed at construction, and otherwise from orderStatus, which callers must set before
 * the list is drawn. Edits and deletions are passed to CallbackListener with the item and its row
 * position, so the caller owns updating the list and refreshing.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.CreateOrderDefineItem
import com.pridezo.platformemp.common.utils.DecimalFormatUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.enums.OrderStatus

/**
 * 自定义服务项目listview
 */
class BuildSheetCustomServiceProjectAdapter(context: Context, private var isCreate: Boolean, var listener: CallbackListener) : MyBaseAdapter<CreateOrderDefineItem>(context) {
    //工单状态
    var orderStatus: Int = 0

    /**
     * Kept in the row's tag so that a recycled row reuses its child views instead of looking them
     * up again.
     */
    internal class ViewHolder {
        lateinit var tvName: TextView
        lateinit var tvNumber: TextView
        lateinit var tvEditMoney: TextView
        lateinit var tvMoney: TextView
        lateinit var imgEdit: ImageView
        lateinit var vBottom: View

    }

    /**
     * The row layout is inflated with a null parent, which drops the root's layout params; the
     * annotation only silences that lint warning.
     */
    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val mConvertView: View
        // A null convertView means a new row; otherwise the row is recycled and already carries a
        // ViewHolder from an earlier call.
        if (convertView == null) {
            holder = ViewHolder()
            mConvertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_build_sheet_service_project, null)
            holder.tvName = mConvertView.findViewById(R.id.tvName)
            holder.tvNumber = mConvertView.findViewById(R.id.tvNumber)
            holder.tvEditMoney = mConvertView.findViewById(R.id.tvEditMoney)
            holder.tvMoney = mConvertView.findViewById(R.id.tvMoney)
            holder.imgEdit = mConvertView.findViewById(R.id.imgEdit)
            holder.vBottom = mConvertView.findViewById(R.id.vBottom)
            mConvertView.tag = holder
        } else {
            mConvertView = convertView
            holder = mConvertView.tag as ViewHolder
        }
        val item = list[position]
        // Only the last row shows vBottom: with 3 items, position 2 shows it and positions 0 and 1
        // hide it. Both cases are set because rows are recycled.
        if (position == list.size - 1) {
            holder.vBottom.visibility = View.VISIBLE
        } else {
            holder.vBottom.visibility = View.GONE
        }
        holder.tvName.text = item.itemName
        holder.tvNumber.text = item.num.toString()
        // Stays empty when the item has no amount, so the row shows a blank rather than a
        // formatted zero.
        var paidMoney = ""
        if (item.paidMoney != null) {
            paidMoney = DecimalFormatUtil.keepTwoDecimal(item.paidMoney)
        }
        if (isCreate) {
            //新建工单
            holder.tvEditMoney.visibility = View.GONE
            // Cleared because a recycled row may still hold the click listener from a row in the
            // serving state.
            holder.tvEditMoney.setOnClickListener(null)
            holder.imgEdit.visibility = View.VISIBLE
            holder.imgEdit.setOnClickListener(Onclick(item, position))
            holder.tvMoney.visibility = View.VISIBLE
            holder.tvMoney.text = paidMoney
            deleteCustomServiceProject(mConvertView, item, position)
        } else {
            //更新工单
            when (OrderStatus.parseOrderState(orderStatus)) {
                // While serving, non-deletable items only allow tapping the amount to change it;
                // deletable items get the full editor and long-press delete, as in create mode.
                OrderStatus.ORDER_SERVING -> {
                    if (!item.canDelete) {
                        holder.tvMoney.visibility = View.GONE
                        holder.tvEditMoney.visibility = View.VISIBLE
                        holder.tvEditMoney.text = paidMoney
                        holder.tvEditMoney.setOnClickListener(Onclick(item, position))
                        holder.imgEdit.visibility = View.GONE
                        // Removes any long-press delete set on this recycled view by
                        // deleteCustomServiceProject.
                        mConvertView.isClickable = false
                        mConvertView.setOnLongClickListener(null)
                    } else {
                        holder.tvMoney.visibility = View.VISIBLE
                        holder.tvMoney.text = paidMoney
                        holder.tvEditMoney.visibility = View.GONE
                        holder.imgEdit.visibility = View.VISIBLE
                        holder.imgEdit.setOnClickListener(Onclick(item, position))
                        deleteCustomServiceProject(mConvertView, item, position)
                    }

                }
                else -> {
                    // Any other status shows the amount read-only, with no edit or delete.
                    holder.tvEditMoney.visibility = View.GONE
                    holder.imgEdit.visibility = View.GONE
                    holder.tvMoney.visibility = View.VISIBLE
                    holder.tvMoney.text = paidMoney
                    mConvertView.isClickable = false
                    mConvertView.setOnLongClickListener(null)
                }
            }
        }
        return mConvertView
    }

    /**
     * 长按删除自定义服务项目
     */
    private fun deleteCustomServiceProject(mConvertView: View, bean: CreateOrderDefineItem, position: Int) {
        // Pairs with the reset to false in the read-only branches of createView, since the same
        // view can move between modes.
        mConvertView.isClickable = true
        mConvertView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                MyDialog.dialog2Btn(mContext, "确定要删除此自定义服务项目吗？", object : MyDialog.Dialog2Listener {
                    override fun leftOnclick() {
                    }

                    // Only the confirm button deletes; the other button and dismissing do nothing.
                    override fun rightOnclick() {
                        listener.deleteCustomServiceProject(bean, position)
                    }

                    override fun dismiss() {
                    }
                })
                // Returning false reports the long press as not consumed.
                return false
            }
        })
    }

    /**
     * A new instance is made on each bind and captures that bind's item and position. Both imgEdit
     * and tvEditMoney use it, so it dispatches on the clicked view's id.
     */
    inner class Onclick(var bean: CreateOrderDefineItem, val position: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.imgEdit//编辑
                -> MyDialog.dialogAddCustomServiceProject(mContext, bean, object : MyDialog.AddCustomServiceProjectListener {
                    override fun confirm(item: CreateOrderDefineItem) {
                        // Passes on the item returned by the dialog, together with the original
                        // row position.
                        listener.modifyItem(item, position)
                    }
                })
                R.id.tvEditMoney//修改金额
                -> {
                    var paidMoney = ""
                    if (bean.paidMoney != null) {
                        paidMoney = DecimalFormatUtil.keepTwoDecimal(bean.paidMoney)
                    }
                    MyDialog.dialog2BtnEiteText(mContext, "修改金额", "取消", "确定", object : MyDialog.Dialog2EditTextListener {
                        override fun leftOnclick() {

                        }

                        override fun rightOnclick(editText: EditText) {
                            // Input that is not a number, such as an empty field or "12.3.4",
                            // returns before anything changes. A value such as "15.5" is written
                            // into the item in place, and only then is the listener notified.
                            bean.paidMoney = editText.text.toString().toDoubleOrNull() ?: return

                            listener.modifyItem(bean, position)

                        }

                        override fun changEdit(editText: EditText) {

                        }

                        override fun dismiss() {

                        }

                    }, 2000.0, paidMoney, 2)

                }
            }

        }
    }

    /**
     * Implemented by the host, which owns the list; position is the row's index at the time it was
     * bound.
     */
    interface CallbackListener {
        fun deleteCustomServiceProject(bean: CreateOrderDefineItem, position: Int)

        fun modifyItem(bean: CreateOrderDefineItem, position: Int)

    }
}
