package com.pridezo.platformemp.common.selectphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.common.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid adapter of the photos picked in PhotoAddWithPreviewHelp. Besides the photo ids the list
 * holds one add cell while photos may still be added: "FIRST_ADD_PHOTO" when it is empty,
 * "LAST_ADD_PHOTO" after the photos otherwise; showNum is the most photos allowed.
 */
public class PhtotoSelectAdapter extends MyBaseAdapter<String> {

    public static final String FIRST_ADD_PHOTO = "FIRST_ADD_PHOTO";
    public static final String LAST_ADD_PHOTO = "LAST_ADD_PHOTO";

    /**
     * Whether add cells are shown at all; false lists the photos only.
     */
    private boolean isSupportAddPhoto;
    private int showNum = 4;
    /**
     * Side of each square cell in pixels; 0 keeps the layout's size.
     */
    private int imageSize;

    public PhtotoSelectAdapter(Context context, boolean isSupportAddPhoto) {
        super(context);
        this.isSupportAddPhoto = isSupportAddPhoto;
        arrangeAddCell();
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
        notifyDataSetChanged();
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
        notifyDataSetChanged();
    }

    /**
     * The photo ids without the add cell.
     */
    public ArrayList<String> getImgPathsList() {
        ArrayList<String> paths = new ArrayList<>();
        List<String> list = getList();
        if (list != null) {
            for (String path : list) {
                if (!isAddCell(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * Empties the list without redrawing; the add cell comes back at once.
     */
    public void clearOnlyData() {
        List<String> list = getList();
        if (list != null) {
            list.clear();
        }
        arrangeAddCell();
    }

    @Override
    public void notifyDataSetChanged() {
        // Photos may have been added after the add cell, so it is put back in its place first.
        arrangeAddCell();
        super.notifyDataSetChanged();
    }

    private static boolean isAddCell(String path) {
        return FIRST_ADD_PHOTO.equals(path) || LAST_ADD_PHOTO.equals(path);
    }

    private void arrangeAddCell() {
        List<String> list = getList();
        if (list == null) {
            return;
        }
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (isAddCell(iterator.next())) {
                iterator.remove();
            }
        }
        if (isSupportAddPhoto && list.size() < showNum) {
            list.add(list.isEmpty() ? FIRST_ADD_PHOTO : LAST_ADD_PHOTO);
        }
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ImageView imgPhoto;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_photo_select, parent, false);
        }
        imgPhoto = convertView.findViewById(R.id.imgPhoto);
        if (imageSize > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
        }
        String path = getList().get(position);
        if (isAddCell(path)) {
            imgPhoto.setImageResource(android.R.drawable.ic_input_add);
        } else {
            GlideUtils.INSTANCE.loadItemPhoto(path, imgPhoto, R.mipmap.default_image_small);
        }
        return convertView;
    }
}
