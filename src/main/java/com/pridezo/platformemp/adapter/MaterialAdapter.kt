/*
 * Builds the list rows for materials used, reusing each row view through a ViewHolder kept in the
 * view's tag. The order type set through setOrderType decides whether the bearer label can appear:
 * it shows only for OrderType.B and only when the row's flag matches one of the two
 * ThreepartyMerchanCost codes. Rows whose canModify is true get a long-press handler that passes
 * the row's MaterialUsed to CallbackListener.delMaterial. createView reads the order type on every
 * bind, so setOrderType must be called before rows are drawn for the value to apply.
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
import com.pridezo.platformemp.bean.MaterialUsed
import com.pridezo.platformemp.enums.OrderType
import com.pridezo.platformemp.enums.ThreepartyMerchanCost

class MaterialAdapter(context: Context, var listener: CallbackListener) : MyBaseAdapter<MaterialUsed>(context), View.OnClickListener {

    /**
     * Defaults to 0, so rows drawn before setOrderType is called are treated as a non-B order and
     * never show the bearer label.
     */
    private var orderType: Int = 0

    fun setOrderType(orderType: Int) {
        this.orderType = orderType
    }

    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View

        // A recycled convertView is expected to carry the ViewHolder stored in its tag at
        // creation; the cast in the else branch depends on that.
        if (convertView == null) {
            // 如果没有可复用的View的话,才填充
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_material, null)
            holder.tvFittingName = view.findViewById(R.id.tvFittingName) as TextView
            holder.tvBearer = view.findViewById(R.id.tvBearer) as TextView
            holder.tvUnitPrice = view.findViewById(R.id.tvUnitPrice) as TextView
            holder.tvUsedCount = view.findViewById(R.id.tvUsedCount) as TextView
            holder.tvPaidMoney = view.findViewById(R.id.tvPaidMoney) as TextView
            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }

        val bean = list[position]
        holder.tvFittingName.text = bean.fittingName

        // With orderType equal to OrderType.B.code and a flag equal to USER_UNDERTAKE.code, the
        // label becomes visible with that entry's str; a null flag or any other value hides it.
        if (orderType == OrderType.B.code) {
            if (bean.isThreepartyMerchanCost != null && bean.isThreepartyMerchanCost == ThreepartyMerchanCost.USER_UNDERTAKE.code) {
                holder.tvBearer.visibility = View.VISIBLE
                holder.tvBearer.text = ThreepartyMerchanCost.USER_UNDERTAKE.str
            } else if (bean.isThreepartyMerchanCost != null && bean.isThreepartyMerchanCost == ThreepartyMerchanCost.MERCHANTS_UNDERTAKE.code) {
                holder.tvBearer.visibility = View.VISIBLE
                holder.tvBearer.text = ThreepartyMerchanCost.MERCHANTS_UNDERTAKE.str
            } else {
                holder.tvBearer.visibility = View.GONE
            }
        } else {
            // Every path sets the visibility explicitly, because a recycled view may still show
            // the label from the row it displayed before.
            holder.tvBearer.visibility = View.GONE
        }

        holder.tvUnitPrice.text = bean.unitPrice.toString()
        holder.tvUsedCount.text = bean.usedCount.toString()
        holder.tvPaidMoney.text = bean.paidMoney.toString()
        // Comparing with true makes a null canModify count as not modifiable; clearing the
        // listener in the else branch stops a recycled row from keeping the previous row's delete
        // action.
        if (bean.canModify == true) {
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    listener.delMaterial(bean)
                    // Returning false leaves the long-press unconsumed, so other long-click
                    // handling on the view can still run.
                    return false
                }
            })
        } else {
            view.setOnLongClickListener(null)
        }

        return view
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    /**
     * Caches the row's TextViews so findViewById runs only when a row is first inflated; the
     * lateinit fields are all filled in that branch.
     */
    class ViewHolder {
        lateinit var tvFittingName: TextView
        lateinit var tvBearer: TextView
        lateinit var tvUnitPrice: TextView
        lateinit var tvUsedCount: TextView
        lateinit var tvPaidMoney: TextView
    }

    /**
     * Implemented by the screen that owns the list; it receives the MaterialUsed of the
     * long-pressed row.
     */
    interface CallbackListener {
        fun delMaterial(materialUsed: MaterialUsed)
    }
}
