/*
 * Lists sort options by name, highlighting the row whose position equals selectItem. The list and
 * selection come from the constructor; setSelectItem changes the selection.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.GrabSortBean;

import java.util.List;

public class GrabOrderSortAdapter extends BaseAdapter {

    private Context       mContext;
    private List<GrabSortBean> mList;
    /**
     * Position of the highlighted row; a value outside 0..size-1 leaves every row in the normal
     * colour.
     */
    private int           selectItem = 0;

    public GrabOrderSortAdapter(Context context, List<GrabSortBean> list, int selectItem) {
        this.mContext = context;
        this.mList = list;
        this.selectItem=selectItem;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_sort, null);
            // The tag holds the TextView itself rather than a holder object, so the cast below
            // must stay in line with this.
            view.setTag(view.findViewById(R.id.tvSortName));
        }
        TextView tv = (TextView) view.getTag();
        tv.setText(mList.get(i).name);

        // Both branches set a colour because recycled rows keep the colour from their last
        // position.
        if (i == this.selectItem) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_2288e4));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }

        return view;
    }

    /**
     * Only stores the position; rows change colour when the list is next redrawn, for example
     * after notifyDataSetChanged.
     */
    public void setSelectItem(int position) {
        this.selectItem = position;
    }
}
