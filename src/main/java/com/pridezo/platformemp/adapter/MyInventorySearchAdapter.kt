/*
 * Builds grouped search results: each row shows a title and a nested ListView that gets a fresh
 * MyInventoryAdapter for that group's materials. A group with no name is titled "我的库存" and shown
 * with employee stock counts; named groups show station stock counts. Apply clicks from any nested
 * row are forwarded to the listener passed into this adapter.
 */
package com.pridezo.platformemp.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.MaterialInfoSearchBean
import com.pridezo.platformemp.bean.MyInventoryMateriaInfo

class MyInventorySearchAdapter(context: Context?, listener: MyInventoryAdapter.ApplyListener) : MyBaseAdapter<MaterialInfoSearchBean.CustomBean>(context) {

    /**
     * Kept so every nested adapter created in createView can forward its apply clicks to this one
     * listener.
     */
    private var listener = listener
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_my_inventory_search, null)
            holder.tvName = view.findViewById(R.id.tvName) as TextView
            holder.lvMyInventorySearchSub = view.findViewById(R.id.lvMyInventorySearchSub) as ListView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val bean = list[position]
        var isMine=false;
        // TextUtils.isEmpty is true for both null and "", so either marks the group as the
        // employee's own inventory.
        if (TextUtils.isEmpty(bean.name)) {
            holder.tvName.text = "我的库存"
            isMine=true;
        } else {
            holder.tvName.text = bean?.name
            isMine=false;
        }
        // A new nested adapter is made on every bind and replaces any adapter left on a recycled
        // row, so the inner list never shows the previous group's items.
        var adapter = MyInventoryAdapter(mContext, isMine,object: MyInventoryAdapter.ApplyListener {
            override fun apply(bean: MyInventoryMateriaInfo) {
                listener.apply(bean)
            }
        })
        holder.lvMyInventorySearchSub.adapter = adapter
        // The group's empMaterialInfos are handed to the new adapter after it is attached to the
        // nested ListView.
        adapter.addListBottom(bean.empMaterialInfos)
        return view
    }

    /**
     * Caches the title and the nested ListView so lookups run only when a row is first inflated.
     */
    class ViewHolder {
        lateinit var tvName: TextView
        lateinit var lvMyInventorySearchSub: ListView
    }
}
