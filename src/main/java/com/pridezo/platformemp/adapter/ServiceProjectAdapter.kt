/*
 * Renders each service item of an order as a list row with its name, an optional cost-bearer
 * label, its price, quantity, paid amount and a nested material list. The order status and type
 * are stored on the adapter and read every time a row is built, so they decide which labels and
 * actions a row gets. User actions on a row are passed to the CallbackListener: long-press delete
 * and nested material delete go through a confirmation dialog first, and tapping the add-material
 * row calls addMaterial directly. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.MaterialUsed
import com.pridezo.platformemp.bean.OrderServiceItem
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.widgets.ListViewForScrollView
import com.pridezo.platformemp.enums.OrderStatus
import com.pridezo.platformemp.enums.OrderType
import com.pridezo.platformemp.enums.ThreepartyMerchanCost

class ServiceProjectAdapter(context: Context, listener: CallbackListener) : MyBaseAdapter<OrderServiceItem>(context) {

    /**
     * Receives every row action: the long-press delete, the nested material delete and the
     * add-material click all call it.
     */
    var listener: CallbackListener

    /**
     * Compared with OrderStatus values in createView to decide whether the add-material row is
     * shown and clickable.
     */
    private var orderStatus: Int = 0//订单状态

    /**
     * Compared with OrderType.B.code to decide whether the bearer label can appear, and also
     * passed on to each nested MaterialAdapter.
     */
    private var orderType = 0//订单类型（区分A单 、B单 、C单）

    init {
        this.listener = listener
    }

    /**
     * 设置订单的状态
     */
    fun setOrderStatus(orderStatus: Int) {
        this.orderStatus = orderStatus
    }

    fun setOrderType(orderType: Int) {
        this.orderType = orderType
    }

    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder:ViewHolder
        val view:View
        // Views are inflated and looked up only once per row object and stored in the tag. Because
        // rows are reused, the branches below set visibility and listeners both ways so that state
        // from a previous item does not remain.
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_service_project, null)
            holder.tvItemName = view.findViewById(R.id.tvItemName)
            holder.tvBearer = view.findViewById(R.id.tvBearer)
            holder.tvUnitPrice = view.findViewById(R.id.tvUnitPrice)
            holder.tvActivityPrice = view.findViewById(R.id.tvActivityPrice)
            holder.tvQuantity = view.findViewById(R.id.tvQuantity)
            holder.tvPaidMoney = view.findViewById(R.id.tvPaidMoney)
            holder.rlAddMaterial = view.findViewById(R.id.rlAddMaterial)
            holder.tvAddMaterial = view.findViewById(R.id.tvAddMaterial)
            holder.lvMaterial = view.findViewById(R.id.lvMaterial)
            holder.vLineMaterialBelow = view.findViewById(R.id.vLineMaterialBelow)

            view.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        val item = list[position]
        // Hides the divider under the last row only; with 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == list.size - 1) {
            holder.vLineMaterialBelow.visibility = View.GONE
        } else {
            holder.vLineMaterialBelow.visibility = View.VISIBLE
        }
        holder.tvItemName.text = item.itemName

        //如果是B单--才展示三方出资情况字段
        if (orderType == OrderType.B.code) {//订单类型（区分A单 、B单 、C单）
            when {
                item.isThreepartyMerchanCost == ThreepartyMerchanCost.USER_UNDERTAKE.code-> {
                    holder.tvBearer.visibility = View.VISIBLE
                    holder.tvBearer.text = ThreepartyMerchanCost.USER_UNDERTAKE.str
                }
                item.isThreepartyMerchanCost==ThreepartyMerchanCost.MERCHANTS_UNDERTAKE.code -> {
                    holder.tvBearer.visibility = View.VISIBLE
                    holder.tvBearer.text = ThreepartyMerchanCost.MERCHANTS_UNDERTAKE.str
                }
                else -> holder.tvBearer.visibility = View.GONE
            }
        } else {
            holder.tvBearer.visibility = View.GONE
        }
        // With an activity price, tvUnitPrice shows the activity price and tvActivityPrice shows
        // the original price struck through; for example, unitPrice 100 and activityMoney 80 show
        // "80" and a struck-out "100". Paint.setFlags replaces all of the paint's flags with only
        // the strike-through flag.
        if (item.activityMoney == null) {
            holder.tvActivityPrice.visibility = View.GONE
            holder.tvUnitPrice.text = item.unitPrice.toString()
        } else {
            holder.tvActivityPrice.visibility = View.VISIBLE
            val tv = holder.tvActivityPrice.paint
            tv.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            holder.tvActivityPrice.text = item.unitPrice.toString()
            holder.tvUnitPrice.text = item.activityMoney.toString()
        }
        holder.tvQuantity.text = item.quantity.toString()
        holder.tvPaidMoney.text = item.paidMoney.toString()

        //canModify为true的时候监听长按事件
        if (item.canModify) {
            view.setOnLongClickListener(object: View.OnLongClickListener{
                override fun onLongClick(view: View?): Boolean {
                    val msg:String = if(item.scanQrFlag!=null&&item.scanQrFlag==1) "提示：所有对应的设备信息和物料，将一并被删除"
                    else "提示：若已添加了物料，将一并被删除"
                    // Only the right button is handled, so deletion happens only after the user
                    // confirms.
                    MyDialog.dialog2BtnNew(mContext, "确定要删除服务项目吗?", msg, object : MyDialog.Dialog2ListenerNew {
                        override fun rightOnclick() {
                            listener.deleteServiceProject(item)
                        }
                    })
                    return false
                }
            })
        }else{
            //canModify为false的时候将长按事件设为null
            view.setOnLongClickListener(null)
        }

        // A new MaterialAdapter is built on every bind and filled with this item's materials. A
        // material delete is forwarded only from the dialog's right button; dismiss and the left
        // button do nothing.
        val adapter = MaterialAdapter(mContext, object : MaterialAdapter.CallbackListener {

            override fun delMaterial(materialUsed: MaterialUsed) {
                MyDialog.dialog2Btn(mContext, "确定要删除该物料吗？", object : MyDialog.Dialog2Listener {
                    override fun dismiss() {

                    }

                    override fun leftOnclick() {

                    }

                    override fun rightOnclick() {
                        listener.delMaterial(materialUsed)
                    }
                })
            }
        })
        adapter.setOrderType(orderType)
        holder.lvMaterial.adapter = adapter//设置物料列表适配器
        adapter.addListBottom(item.materialUsedList)//将服务项目传过来的物料列表添加到adapter

        // ORDER_SERVING shows the add-material row and wires its click. The four finished or
        // closed states show the container only when there are materials, and always hide the add
        // text. Any other state leaves these views unchanged.
        when (OrderStatus.parseOrderState(orderStatus)) {//根据不同的订单状态选择
            //服务中可以编辑
            OrderStatus.ORDER_SERVING -> {
                holder.rlAddMaterial.visibility = View.VISIBLE
                holder.tvAddMaterial.visibility = View.VISIBLE
                holder.rlAddMaterial.setOnClickListener(Onclick(item))
            }
            //不可编辑状态
            OrderStatus.ORDER_COMPLETED, OrderStatus.ORDER_CANCLE, OrderStatus.ORDER_NOPAY, OrderStatus.ORDER_NOCOMMENT -> if (item.materialUsedList != null && item.materialUsedList!!.size > 0) {
                holder.rlAddMaterial.visibility = View.VISIBLE
                holder.tvAddMaterial.visibility = View.GONE
            } else {
                holder.rlAddMaterial.visibility = View.GONE
                holder.tvAddMaterial.visibility = View.GONE
            }

            else -> {
            }
        }


        return view
    }

    class ViewHolder {
        lateinit var tvItemName: TextView
        lateinit var tvBearer: TextView
        lateinit var tvUnitPrice: TextView
        lateinit var tvActivityPrice: TextView
        lateinit var tvQuantity: TextView
        lateinit var tvPaidMoney: TextView
        lateinit var rlAddMaterial: RelativeLayout
        lateinit var tvAddMaterial: TextView
        lateinit var lvMaterial: ListViewForScrollView
        lateinit var vLineMaterialBelow: View
    }

    /**
     * deleteServiceProject has an empty default body, so implementers only have to provide the two
     * material callbacks.
     */
    interface CallbackListener {

        fun deleteServiceProject(bean: OrderServiceItem){

        }

        fun delMaterial(materialUsed: MaterialUsed)

        fun addMaterial(bean: OrderServiceItem)
    }

    /**
     * Inner class so that it can reach the adapter's listener; it acts only on a click whose view
     * id is rlAddMaterial.
     */
    inner class Onclick(val bean: OrderServiceItem) : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {

                R.id.rlAddMaterial -> listener.addMaterial(bean)
            }
        }
    }
}
