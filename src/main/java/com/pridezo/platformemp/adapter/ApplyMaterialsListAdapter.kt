/*
 * Shows the materials picked for an application as list rows, each with a requested quantity that
 * can be raised, lowered or typed in. Rows are recycled through a ViewHolder stored in the view's
 * tag. Each bind attaches fresh click handlers that change the row's bean in place and then redraw
 * the list. When a confirmed reduction removes a row, the host is told through
 * ApplyMaterialsListListener.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.MyInventoryMateriaInfo
import com.pridezo.platformemp.common.utils.DecimalFormatUtil
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.utils.ToastUtils

/**
 * The listener is called only after a row has been removed from the adapter's list.
 */
class ApplyMaterialsListAdapter(context: Context?, val listener: ApplyMaterialsListListener) : MyBaseAdapter<MyInventoryMateriaInfo>(context) {
    @SuppressLint("SetTextI18n")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = null
        val holder: ViewHolder
        // A new row is inflated and its views are cached once in the tag; a recycled convertView
        // reuses that cached holder.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_apply_materials_list, null)
            holder.tvMaterialName = view.findViewById(R.id.tvMaterialName) as TextView
            holder.tvInventory = view.findViewById(R.id.tvInventory) as TextView
            holder.llChangeNum = view.findViewById(R.id.llChangeNum) as LinearLayout
            holder.imageReduce = view.findViewById(R.id.imageReduce) as ImageView
            holder.tvNumber = view.findViewById(R.id.tvNumber) as TextView
            holder.imageIncrease = view.findViewById(R.id.imageIncrease) as ImageView
            holder.vLine = view.findViewById(R.id.vLine) as View
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val info = list[position]
        // Only the last row hides the divider, so with 3 items position 2 hides it. The else
        // branch is needed because a recycled row keeps its old visibility.
        if (list.size - 1 == position) {
            holder.vLine.visibility = View.GONE
        } else {
            holder.vLine.visibility = View.VISIBLE
        }
        // The minus button is shown only for a positive count, for the same recycling reason.
        if (info.applyCount <= 0) {
            holder.imageReduce.visibility = View.GONE
        } else {
            holder.imageReduce.visibility = View.VISIBLE
        }
        holder.tvMaterialName.text = info.materialNo + " " + info.materialName
        holder.tvInventory.text = "库存" + info.stationStockCount + info.measureUnit
        holder.tvNumber.text = DecimalFormatUtil.keepTwoDecimal(info.applyCount)
        // New listeners are bound on every call so that a recycled row acts on its current bean
        // and position, not on the ones it showed before.
        holder.imageReduce.setOnClickListener(Onclick(info, position))
        holder.tvNumber.setOnClickListener(Onclick(info, position))
        holder.imageIncrease.setOnClickListener(Onclick(info, position))
        return view!!
    }

    class ViewHolder {
        lateinit var tvMaterialName: TextView
        lateinit var tvInventory: TextView
        lateinit var llChangeNum: LinearLayout
        lateinit var imageReduce: ImageView
        lateinit var tvNumber: TextView
        lateinit var imageIncrease: ImageView
        lateinit var vLine: View
    }

    /**
     * Dispatches on the clicked view's id and edits the bean itself, so the counts live in the
     * adapter's data list.
     */
    inner class Onclick(val bean: MyInventoryMateriaInfo, val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.imageIncrease -> {
                    // Adds one to the count, for example 2.5 becomes 3.5.
                    bean.applyCount += 1;
                    notifyDataSetChanged();
                }
                R.id.imageReduce -> {
                    // Reducing to zero asks whether to remove the material from the list
                    if (bean.applyCount - 1 <= 0) {
                        // A count of 1 or 0.5 opens this dialog instead of going to zero or below.
                        // Cancelling leaves the count unchanged.
                        MyDialog.dialog2Btn(mContext, "是否确定删除物料？", object : MyDialog.Dialog2Listener {
                            override fun dismiss() {
                            }

                            override fun rightOnclick() {
                                // The bean is removed by object, the list is redrawn, and then the
                                // host is notified.
                                list.remove(bean)
                                notifyDataSetChanged();
                                listener.delete();
                            }

                            override fun leftOnclick() {
                            }

                        })
                    } else {
                        // Here the count is still positive after the step, for example 3 becomes
                        // 2.
                        bean.applyCount -= 1;
                        notifyDataSetChanged();
                    }
                }

                // Opens an edit dialog prefilled with the current count, passing 999.0 and the
                // bean's decimalScale to MyDialog.
                R.id.tvNumber -> MyDialog.dialog2BtnEiteText(mContext, "修改数量", "取消", "确定", object : MyDialog.Dialog2EditTextListener {
                    override fun changEdit(editText: EditText) {
                    }

                    override fun dismiss() {
                    }

                    override fun rightOnclick(editText: EditText) {
                        try {
                            val editString = editText.text.toString();//获取输入断内容
                            if (editString.length > 0) {
                                if (editString.toDouble() == 0.0){
                                    ToastUtils.getInstance().showToast(" 请重新输入")
                                } else {
                                    bean.applyCount = editString.toDouble();
                                    notifyDataSetChanged();
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun leftOnclick() {
                    }

                }, 999.0, DecimalFormatUtil.keepTwoDecimal(bean.applyCount),
                        bean.decimalScale);
            }
        }
    }


    /**
     * Lets the hosting screen react when a material is deleted from the list.
     */
    interface ApplyMaterialsListListener {
        fun delete()
    }
}
