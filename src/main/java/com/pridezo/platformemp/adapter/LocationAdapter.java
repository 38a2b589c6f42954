/*
 * Shows a list of Baidu map points of interest, each as a name line and an address line. The
 * sourceCode given at construction picks the format. SOURCE_CODE_SERVICE highlights the first row,
 * and SOURCE_CODE_SEARCH shows every row unchanged.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pridezo.platformemp.R;

import java.util.List;

public class LocationAdapter extends CommonAdapter<PoiInfo> {
    /**
     * Any value other than the two constants below leaves the text views untouched in convert.
     */
    int sourceCode = 0;

    public static int SOURCE_CODE_SERVICE = 0;
    public static int SOURCE_CODE_SEARCH = 1;

    public LocationAdapter(Context context, List<PoiInfo> list, int layoutId, int sourceCode) {
        super(context, list, layoutId);

        this.sourceCode = sourceCode;
    }

    @Override
    public void convert(ViewHolder viewHolder, PoiInfo item, int position) {
        PoiInfo poiInfo = item;
        if (poiInfo == null) {
            return;
        }

        TextView tv_name = (TextView) viewHolder.getView(R.id.adapter_baidumap_location_name);
        TextView tv_address = (TextView) viewHolder.getView(R.id.adapter_baidumap_location_address);

        // A point missing either its name or its address shows the row's views cleared.
        if (TextUtils.isEmpty(poiInfo.name) || TextUtils.isEmpty(poiInfo.address)) {
            tv_name.setText("");
            tv_address.setText("");
            return;
        }

        // In service mode, row 0 gets a red "[当前]" prefix, joined to the name by a non-breaking
        // space. Its address drops its first three characters, e.g. "ABCDEFG" shows as "DEFG".
        if (sourceCode == SOURCE_CODE_SERVICE) {
            if (position == 0) {
                tv_name.setText(Html.fromHtml("<font  color='#d81300' >[当前] </font>&#160" + poiInfo.name));
                tv_address.setText(poiInfo.address.substring(3, poiInfo.address.length()));
            } else {
                tv_name.setText(poiInfo.name);
                tv_address.setText(poiInfo.address);
            }
        } else if (sourceCode == SOURCE_CODE_SEARCH) {
            tv_name.setText(poiInfo.name);
            tv_address.setText(poiInfo.address);
        }
    }
}
