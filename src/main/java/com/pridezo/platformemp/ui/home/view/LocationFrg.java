/*
 * Shows a list of points of interest under a header that belongs to the host activity.
 * onCreateView inflates frag_location, and init attaches a StikkyHeaderBuilder to the list, using
 * the activity's header, a minimum header height of dp_132 and a parallax animator, then sets a
 * LocationAdapter over a list that starts empty. onDestroy drops all pending handler work and
 * destroys the geocoder when one is set.
 */
package com.pridezo.platformemp.ui.home.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.LocationAdapter;
import com.pridezo.platformemp.common.widgets.core.StikkyHeaderBuilder;
import com.pridezo.platformemp.common.widgets.core.animator.AnimatorBuilder;
import com.pridezo.platformemp.common.widgets.core.animator.HeaderStikkyAnimator;

import java.util.ArrayList;
import java.util.List;

public class LocationFrg extends Fragment {

    private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs it.
     */
    private Handler refreshHandler = new Handler();
    private String district = "";
    List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
    private List<PoiInfo> datas;
    private LocationAdapter adatper;

    private PoiSearch mPoiSearch;
    private PoiInfo lastInfo;

    ListView ls;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_location, container, false);
        init(view);
        return view;
    }

    private void init(View viewContent) {
        ls = (ListView) viewContent.findViewById(R.id.bMapListView);
        // The header is looked up in the host activity, so the fragment must be attached and the
        // activity layout must contain R.id.header.
        StikkyHeaderBuilder
                .stickTo(ls)
                .setHeader(getActivity().findViewById(R.id.header))
                .minHeightHeaderDim(R.dimen.dp_132)
                .animator(new ParallaxStikkyAnimator())
                .build();

        // The adapter shows whatever is in this list; it starts empty.
        datas = new ArrayList<PoiInfo>();

        // The SOURCE_CODE_SERVICE mode is passed to the adapter with the item_location row layout.
        adatper = new LocationAdapter(getActivity(), datas, R.layout.item_location, LocationAdapter.SOURCE_CODE_SERVICE);
        ls.setAdapter(adatper);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after destruction.
        refreshHandler.removeCallbacksAndMessages(null);
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    /**
     * The parallax is applied only when both the map view and the location icon are inside the
     * header; otherwise the parent's default animator builder is returned.
     */
    private class ParallaxStikkyAnimator extends HeaderStikkyAnimator {

        @Override
        public AnimatorBuilder getAnimatorBuilder() {

            View target = getHeader().findViewById(R.id.bMapView);
            View ivLocal = getHeader().findViewById(R.id.ivLocal);
            if (target != null && ivLocal != null) {
                return AnimatorBuilder.create().applyVerticalParallax(target).applyVerticalParallax(ivLocal);
            }
            return super.getAnimatorBuilder();
        }
    }
}
