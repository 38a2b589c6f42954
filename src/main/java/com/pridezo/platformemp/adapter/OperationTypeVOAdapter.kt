/*
 * Shows each OperationTypeVOBean in the adapter's list as a row with the bean's operation text and
 * an icon. The icon is chosen by comparing the bean's code with the codes of five OperationType
 * values. Rows are recycled: a new row is inflated once and its ViewHolder is stored in the view
 * tag, and later binds reuse that tag instead of looking up the child views again. The divider
 * view is hidden on the last row.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.OperationTypeVOBean
import com.pridezo.platformemp.enums.OperationType

class OperationTypeVOAdapter(context: Context) : MyBaseAdapter<OperationTypeVOBean>(context) {

    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View

        // A null convertView means there is no recycled row to reuse, so the layout is inflated
        // and its children are cached in a new holder.
        if (convertView == null) {
            holder = ViewHolder()

            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_operation_type_vo, null)
            holder.iv = view.findViewById(R.id.iv) as ImageView
            holder.tv = view.findViewById(R.id.tv) as TextView
            holder.view = view.findViewById(R.id.view) as View

            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val bean = list[position]
        // Text and icon are set only when the code matches one of these five types; for any other
        // code, a recycled row keeps the text and icon of the bean it showed before.
        if (bean.code == OperationType.REFUSE.code()) {
            holder.tv.text = bean.operation
            holder.iv.setImageResource(R.mipmap.ic_refuse)
        } else if (bean.code == OperationType.CLOSE.code()) {
            holder.tv.text = bean.operation
            holder.iv.setImageResource(R.mipmap.ic_order_close)
        } else if (bean.code == OperationType.RESCHEDULE.code()) {
            holder.tv.text = bean.operation
            holder.iv.setImageResource(R.mipmap.ic_amend_the_treaty)
        } else if (bean.code == OperationType.DISTRIBUTE.code()) {
            holder.tv.text = bean.operation
            holder.iv.setImageResource(R.mipmap.ic_create_order_allocation)
        }else if (bean.code == OperationType.CANCEL.code()) {
            holder.tv.text = bean.operation
            holder.iv.setImageResource(R.mipmap.ic_create_order_cancle)
        }

        // Both branches are needed because a recycled row may have been the last row earlier, with
        // its divider already hidden.
        if (position == list.size - 1) {
            holder.view.visibility = View.GONE
        } else {
            holder.view.visibility = View.VISIBLE
        }

        return view
    }

    /**
     * These fields are assigned only in the inflate branch of createView, before the holder is
     * stored in the tag.
     */
    class ViewHolder {
        lateinit var iv: ImageView
        lateinit var tv: TextView
        lateinit var view: View
    }
}
