/*
 * Binds ExampleImageGroup entries to grid cells, each showing a name, a sample image and a slot
 * for the group's own photo, and reuses views through a ViewHolder kept in the tag. Tapping the
 * sample opens AtlasImgPagerActivity with only that one URL. Tapping the photo slot passes the
 * group's groupIndex and the summary of its first photo to the CallbackListener given at
 * construction. The summary is an empty string when the group has no photos.
 */
package com.pridezo.platformemp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.bean.ExampleImageGroup
import com.pridezo.platformemp.common.utils.GlideUtils
import com.pridezo.platformemp.common.utils.ImageUrlUtil
import com.pridezo.platformemp.ui.home.view.AtlasImgPagerActivity

class ServicePhotoGvServingAdapter(context: Context, var listener: CallbackListener) : MyBaseAdapter<ExampleImageGroup>(context),
    View.OnClickListener {
    /**
     * The implementer receives the tapped group's index and its current image summary, which is
     * empty when the group has no photo yet.
     */
    interface CallbackListener {
        fun addAddPhoto(groupIndex: Int, imageSummary: String)
    }
    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view : View?
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_service_photo_serving, null)
            holder.tvExampleImageExplain = view.findViewById(R.id.tvExampleImageExplain)
            holder.imgSample = view.findViewById(R.id.imgSample)
            holder.imgAddPhoto = view.findViewById(R.id.imgAddPhoto)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val bean = list[position]
        holder.tvExampleImageExplain.text = bean.exampleImageName

        if (!TextUtils.isEmpty(bean.exampleImageUrl)) {
            // The converted URL is computed once and captured by the click lambda, so the pager
            // shows the same address the thumbnail loaded.
            val imgUrl=ImageUrlUtil.getExampleUrl(bean.exampleImageUrl)
            GlideUtils.loadNetworkImage(imgUrl,holder.imgSample ,R.mipmap.default_image_small)

            holder.imgSample.setOnClickListener {
                val imageList = ArrayList<String>()
                imageList.add(imgUrl)
                val intent = Intent(mContext, AtlasImgPagerActivity::class.java)
                intent.putExtra("image_urls", imageList)
                intent.putExtra("image_index", 0)  //从第一张开始显示
                mContext.startActivity(intent)
            }
        } else {
            holder.imgSample.setImageResource(R.mipmap.default_image_small)
            holder.imgSample.setOnClickListener(null)
        }

        // It stays empty unless the group has at least one photo, so the callback can tell an
        // empty slot from a filled one.
        var imgSummary = ""

        // Only the first entry of serviceItemPhotoList is shown and reported; any further photos
        // in the group are not used by this cell.
        if (bean.serviceItemPhotoList != null && bean.serviceItemPhotoList!!.isNotEmpty()) {
            imgSummary = bean.serviceItemPhotoList!![0].imageSummary
            GlideUtils.loadItemPhoto( imgSummary, holder.imgAddPhoto, R.mipmap.default_image_small)
        } else
            holder.imgAddPhoto.setImageResource(R.mipmap.ic_add_photo)


        // The listener is set on every bind, in both branches, so a recycled cell replaces the
        // listener captured for its previous position with the current bean and summary.
        holder.imgAddPhoto.setOnClickListener {
            listener.addAddPhoto(bean.groupIndex, imgSummary)
        }
        return view!!
    }
    class ViewHolder {
        lateinit var tvExampleImageExplain: TextView
        lateinit var imgSample: ImageView
        lateinit var imgAddPhoto: ImageView
    }

}
