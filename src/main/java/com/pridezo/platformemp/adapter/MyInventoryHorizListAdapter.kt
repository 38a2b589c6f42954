/*
 * Builds the cells of a horizontal list of big classes, each showing the class name and a
 * selection image. Cells are reused through a ViewHolder in the view's tag. The image is visible
 * only when the item's isSelect is true, so whatever sets that flag on the items controls which
 * cells look selected.
 */
package com.pridezo.platformemp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.BigClassInfo

/**
 * Description:横向列表适配器
 */
class MyInventoryHorizListAdapter(context: Context?) : MyBaseAdapter<BigClassInfo>(context) {
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        // Inflation and view lookups happen only for new cells; a recycled cell gets its
        // ViewHolder back from the tag.
        if (convertView == null) {
            // 如果没有可复用的View的话,才填充
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_my_inventory_horiz_list, null)
            holder = ViewHolder()
            holder.tvBigClassName=view.findViewById(R.id.tvBigClassName) as TextView
            holder.imgSelect=view.findViewById(R.id.imgSelect) as ImageView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val info = list[position]
        // Both states are set explicitly, because a recycled cell may still show the image from an
        // item that was selected.
        if (info.isSelect) {
            holder.imgSelect.visibility=View.VISIBLE
        } else {
            holder.imgSelect.visibility=View.GONE
        }
        holder.tvBigClassName.text=info.bigClassName
        return view
    }

    class ViewHolder {
        lateinit var tvBigClassName: TextView
        lateinit var imgSelect: ImageView
    }
}
