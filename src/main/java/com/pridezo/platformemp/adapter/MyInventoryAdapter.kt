/*
 * Builds the list rows for inventory materials, each showing the material number and name, a stock
 * count and an apply button. Rows are reused through a ViewHolder in the view's tag. The
 * constructor flag picks which stock figure is shown: the employee's own count or the station's. A
 * click on the apply button is passed to ApplyListener with that row's bean.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.MyInventoryMateriaInfo

class MyInventoryAdapter(context: Context?,private val isMyInventory:Boolean,private val listener:ApplyListener) : MyBaseAdapter<MyInventoryMateriaInfo>(context) {

    interface ApplyListener {
        fun apply(bean: MyInventoryMateriaInfo);
    }

    @SuppressLint("SetTextI18n")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            // 如果没有可复用的View的话,才填充
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_my_inventory, null)
            holder.tvMaterialName = view.findViewById(R.id.tvMaterialName) as TextView
            holder.tvStockCount = view.findViewById(R.id.tvStockCount) as TextView
            holder.tvApply = view.findViewById(R.id.tvApply) as TextView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val bean = list[position]

        // Both branches set the visibility, so a recycled row never keeps the apply button state
        // of the item it showed before.
        if (bean.isApply) {
            holder.tvApply.visibility = View.GONE
        } else {
            holder.tvApply.visibility = View.VISIBLE
        }
        // For example, materialNo "M01" and materialName "Bolt" are shown as "M01 Bolt", joined by
        // a single space.
        holder.tvMaterialName.text = "${bean.materialNo} ${bean.materialName}"
        // With isMyInventory true, empStockCount 5 and measureUnit "pcs", the text is "5pcs", with
        // no space between count and unit.
        holder.tvStockCount.text = "${if (isMyInventory) bean.empStockCount else bean.stationStockCount}${bean.measureUnit}"
        // A new listener is set on every bind, replacing the old one, so the click always reports
        // the bean now at this position.
        holder.tvApply.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                listener.apply(bean)
            }
        })
        return view
    }

    class ViewHolder {
        lateinit var tvMaterialName: TextView
        lateinit var tvStockCount: TextView
        lateinit var tvApply: TextView
    }
}
