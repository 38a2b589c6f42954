/*
 * Binds a list of photo URL strings to grid cells, reusing each recycled cell's ViewHolder through
 * the view tag. A non-empty entry loads through GlideUtils with a small default image. Tapping it
 * opens AtlasImgPagerActivity with every entry converted by ImageUrlUtil, starting at the tapped
 * position.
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

import com.pridezo.platformemp.R
import com.pridezo.platformemp.base.MyBaseAdapter
import com.pridezo.platformemp.common.utils.GlideUtils
import com.pridezo.platformemp.common.utils.ImageUrlUtil
import com.pridezo.platformemp.ui.home.view.AtlasImgPagerActivity

class ServicePhotoGvOtherAdapter(context: Context) : MyBaseAdapter<String>(context) {
    @SuppressLint("InflateParams")
    override fun createView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view : View?
        if (convertView == null) {
            holder = ViewHolder()
            // Inflating with a null parent means the root's XML layout params are not applied from
            // the grid, which is why the lint warning is suppressed.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_service_photo_other, null)
            holder.img = view.findViewById(R.id.img)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }
        val bean = list[position]
        // An empty entry only shows the placeholder; this bind clears any listener for it.
        if (!TextUtils.isEmpty(bean)) {
            GlideUtils.loadItemPhoto(bean, holder.img, R.mipmap.default_image_small)
            holder.img.setOnClickListener {
                val imgUrls = ArrayList<String>()

                // The URL list is built at tap time from the whole current list, empty entries
                // included, so pager indices match adapter positions; tapping position 2 of four
                // entries opens the pager at index 2 of four URLs.
                for (newUrl in list) {
                    val url = ImageUrlUtil.getImageUrl(newUrl)
                    imgUrls.add(url)
                }
                val intent = Intent(mContext, AtlasImgPagerActivity::class.java)
                intent.putExtra("image_urls", imgUrls)
                intent.putExtra("image_index", position)
                mContext.startActivity(intent)
            }
        } else {
            holder.img.setImageResource(R.mipmap.default_image_small)
            holder.img.setOnClickListener(null)
        }

        // Both branches above assign view, so the non-null assertion cannot fail here.
        return view!!
    }

    class ViewHolder {
        lateinit var img: ImageView
    }
}
