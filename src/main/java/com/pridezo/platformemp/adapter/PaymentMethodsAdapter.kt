/*
 * Lists payment methods as rows with a checkbox, an icon and a name, and lets the user choose one
 * of them. Tapping a row marks only that bean as selected, refreshes the whole list and calls the
 * MOnClick method that matches the bean's type. The selection is kept in each bean's isSelect
 * flag, not in the views, so each rebind shows the current choice. Rows are recycled through a
 * ViewHolder stored in the view tag.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.PaymentModeBean
import com.pridezo.platformemp.enums.PaymentMethodsEnum

class PaymentMethodsAdapter(context: Context, private val mOnClick: MOnClick) : MyBaseAdapter<PaymentModeBean.PaymentMethods>(context) {

    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View

        if (convertView == null) {
            holder = ViewHolder()

            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_payment_methods, null)
            holder.vLine = view.findViewById(R.id.vLine) as View
            holder.img = view.findViewById(R.id.img) as ImageView
            holder.tvName = view.findViewById(R.id.tvName) as TextView
            holder.checkBox = view.findViewById(R.id.checkBox) as CheckBox
            holder.rlAll = view.findViewById(R.id.rlAll) as RelativeLayout

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val bean = list[position]

        // The checkbox is set from the bean on every bind, so a recycled row never keeps another
        // row's checked state.
        holder.checkBox.isChecked = bean.isSelect

        // Only COLLECTION_CODE and USER_APP set an icon; any other type leaves the icon from the
        // row's previous use.
        when (PaymentMethodsEnum.getPaymentMethodsEnum(bean.t)) {
            PaymentMethodsEnum.COLLECTION_CODE -> holder.img.setImageResource(R.mipmap.icon_code)
            PaymentMethodsEnum.USER_APP -> holder.img.setImageResource(R.mipmap.icon_app)
            else -> {
            }
        }

        holder.tvName.text = bean.name

        // The listener is set again on every bind, so it refers to the position and bean currently
        // shown in this row.
        holder.rlAll.setOnClickListener {
            // For example, with three items and a tap on position 1, the flags become false, true,
            // false.
            for (i in 0 until list.size) {
                list[i].isSelect = i == position
            }
            // Rebinds all rows so that every checkbox reflects the new flags before the callback
            // runs.
            notifyDataSetChanged()
            // Other types still become selected, but they trigger no callback.
            when (PaymentMethodsEnum.getPaymentMethodsEnum(bean.t)) {
                PaymentMethodsEnum.COLLECTION_CODE -> {
                    mOnClick.collectionCode()
                }
                PaymentMethodsEnum.USER_APP -> {
                    mOnClick.userApp()
                }
                else -> {
                }
            }
        }

        // The divider line is hidden under the last row and shown on the others, in both cases so
        // that recycled rows are reset.
        if (position == count - 1) {
            holder.vLine.visibility = View.GONE
        } else {
            holder.vLine.visibility = View.VISIBLE
        }

        return view
    }

    inner class ViewHolder {
        lateinit var vLine: View
        lateinit var img: ImageView
        lateinit var tvName: TextView
        lateinit var checkBox: CheckBox
        lateinit var rlAll: RelativeLayout
    }

    /**
     * Supplied through the constructor; each method corresponds to one payment type that can be
     * tapped.
     */
    interface MOnClick {
        fun collectionCode()
        fun userApp()
    }
}
