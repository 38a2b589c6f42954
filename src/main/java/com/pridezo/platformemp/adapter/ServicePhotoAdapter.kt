/*
 * Renders one list row per ServicePhoto, showing the item name, an optional fault description and
 * handling result, and a grid of photos. The order status set through setOrderStatus decides how
 * each row behaves. While the order is being served, the row shows an editable photo grid whose
 * additions reach the CallbackListener as MatchingServicePhotoBean, and the text panels open edit
 * dialogs. In any other status, a read-only grid shows the first example group's image summaries.
 * Onclick routes row clicks back to the same listener, and createView reads orderStatus on every
 * bind, so a new status applies only to rows drawn afterwards.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.ServicePhoto
import com.pridezo.platformemp.common.utils.MyDialog
import com.pridezo.platformemp.common.widgets.MGridView
import com.pridezo.platformemp.enums.OrderStatus

import java.io.Serializable

class ServicePhotoAdapter(context: Context, var listener: CallbackListener) : MyBaseAdapter<ServicePhoto>(context) {

    /**
     * Starts at 0 and is compared with OrderStatus.ORDER_SERVING.code() each time a row is bound.
     */
    private var orderStatus: Int = 0

    /**
     * Tells the listener which service item and which photo group a newly added photo belongs to,
     * together with its summary.
     */
    data class MatchingServicePhotoBean(var serviceItemId: Int, var groupIndex: Int, var imageSummary: String) : Serializable

    fun setOrderStatus(orderStatus: Int) {
        this.orderStatus = orderStatus
    }

    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder?
        val view: View?
        if (null == convertView) {
            viewHolder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_service_photo, null)
            viewHolder.tvServiceItemName = view!!.findViewById(R.id.tvServiceItemName)
            viewHolder.llFaultDesc = view.findViewById(R.id.llFaultDesc)
            viewHolder.tvFaultDesc = view.findViewById(R.id.tvFaultDesc)
            viewHolder.llHandleResult = view.findViewById(R.id.llHandleResult)
            viewHolder.tvHandleResult = view.findViewById(R.id.tvHandleResult)
            viewHolder.imgExampleDes = view.findViewById(R.id.imgExampleDes)
            viewHolder.mgvServing = view.findViewById(R.id.mgvServing)
            viewHolder.mgvOther = view.findViewById(R.id.mgvOther)
            viewHolder.vLine = view.findViewById(R.id.vLine)


            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        val bean = getList()[position]

        // Only the last row hides its divider, e.g. with 3 items position 2 hides vLine while 0
        // and 1 show it; both branches set visibility because a recycled view keeps its previous
        // state.
        val lastIndex = list.count() - 1
        if (position == lastIndex) {
            viewHolder.vLine.visibility = View.GONE
        } else {
            viewHolder.vLine.visibility = View.VISIBLE
        }
        viewHolder.tvServiceItemName.text = if (bean.serviceItemName != null) bean.serviceItemName else ""
        // The fault and result panels appear only when isNeedResult is exactly 1; null or any
        // other value hides both.
        if (null !== bean.isNeedResult && bean.isNeedResult == 1) {
            viewHolder.tvFaultDesc.text = bean.faultDesc ?: ""
            viewHolder.tvHandleResult.text = bean.handleResult ?: ""
            viewHolder.llFaultDesc.visibility = View.VISIBLE
            viewHolder.llHandleResult.visibility = View.VISIBLE
            // The panels become editable only while serving; in other statuses they are
            // display-only.
            if (orderStatus == OrderStatus.ORDER_SERVING.code()) {
                viewHolder.llFaultDesc.setOnClickListener(Onclick(bean, viewHolder))
                viewHolder.llHandleResult.setOnClickListener(Onclick(bean, viewHolder))
            }
        } else {
            viewHolder.llFaultDesc.visibility = View.GONE
            viewHolder.llHandleResult.visibility = View.GONE
        }
        // The example button reacts in every order status.
        viewHolder.imgExampleDes.setOnClickListener(Onclick(bean, viewHolder))



        // In a non-serving status the row is read-only and shows summaries from the first example
        // group only; later groups are not displayed.
        if (orderStatus != OrderStatus.ORDER_SERVING.code()) {
            viewHolder.mgvServing.visibility = View.GONE
            viewHolder.mgvOther.visibility = View.VISIBLE
            if (bean.exampleImageGroupList != null && !bean.exampleImageGroupList!!.isEmpty()) {
                val imageSummaryList = ArrayList<String>()
                if (bean.exampleImageGroupList!![0].serviceItemPhotoList != null) {
                    for (i in 0 until bean.exampleImageGroupList!![0].serviceItemPhotoList!!.count()) {
                        imageSummaryList.add(bean.exampleImageGroupList!![0].serviceItemPhotoList!![i].imageSummary)
                    }
                }
                val gvOther = ServicePhotoGvOtherAdapter(mContext)
                viewHolder.mgvOther.adapter = gvOther
                gvOther.addListBottom(imageSummaryList)
            } else {
                // An empty adapter is still assigned, so a recycled grid cannot keep showing the
                // previous row's photos.
                viewHolder.mgvOther.adapter = ServicePhotoGvOtherAdapter(mContext)
            }
        } else {
            viewHolder.mgvServing.visibility = View.VISIBLE
            viewHolder.mgvOther.visibility = View.GONE
            // Adds this row's serviceItemId to the grid callback, e.g. groupIndex 1 and summary s
            // on item 7 become MatchingServicePhotoBean(7, 1, s).
            val gvServingListener = object : ServicePhotoGvServingAdapter.CallbackListener {
                override fun addAddPhoto(groupIndex: Int, imageSummary: String) {
                    listener.addAddPhoto(MatchingServicePhotoBean(bean.serviceItemId, groupIndex, imageSummary))
                }
            }
            // A fresh adapter is built on every bind, so the grid is rebuilt from
            // bean.exampleImageGroupList each time.
            val gvServing = ServicePhotoGvServingAdapter(mContext, gvServingListener)
            viewHolder.mgvServing.adapter = gvServing
            gvServing.addListBottom(bean.exampleImageGroupList)


        }


        return view
    }

    class ViewHolder {
        lateinit var tvServiceItemName: TextView
        lateinit var llFaultDesc: LinearLayout
        lateinit var tvFaultDesc: TextView
        lateinit var llHandleResult: LinearLayout
        lateinit var tvHandleResult: TextView
        lateinit var imgExampleDes: ImageView
        lateinit var mgvServing: MGridView
        lateinit var mgvOther: MGridView
        lateinit var vLine: View
    }

    /**
     * Chooses its action from the clicked view's id, so one class serves all three clickable
     * views. Each dialog starts with the text the row currently shows, and only the right button
     * passes the edited text on, together with the bean. The left button and dismiss do nothing,
     * and the adapter never writes the new text into the bean itself.
     */
    inner class Onclick(val bean: ServicePhoto, private var viewHolder: ViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.llFaultDesc -> MyDialog.dialog2BtnEiteTextStr(mContext, "故障描述", viewHolder.tvFaultDesc.text.toString(), object : MyDialog.Dialog2BtnEiteTextStrListener {
                    override fun rightOnclick(editText: String) {
                        listener.modifyFaultDesc(editText, bean)
                    }

                    override fun dismiss() {

                    }

                    override fun leftOnclick() {

                    }
                })

                R.id.llHandleResult -> MyDialog.dialog2BtnEiteTextStr(mContext, "处理结果", viewHolder.tvHandleResult.text.toString(), object : MyDialog.Dialog2BtnEiteTextStrListener {
                    override fun rightOnclick(editText: String) {
                        listener.modifyHandleResult(editText, bean)
                    }

                    override fun dismiss() {

                    }

                    override fun leftOnclick() {

                    }
                })

                R.id.imgExampleDes -> listener.exampleDes(bean)
            }
        }
    }

    /**
     * The host implements these calls to persist text edits, show an item's example, and record
     * photos added while serving.
     */
    interface CallbackListener {
        fun modifyFaultDesc(edStr: String, servicePhoto: ServicePhoto)

        fun modifyHandleResult(edStr: String, servicePhoto: ServicePhoto)

        fun exampleDes(servicePhoto: ServicePhoto)

        fun addAddPhoto(bean: MatchingServicePhotoBean)
    }
}
