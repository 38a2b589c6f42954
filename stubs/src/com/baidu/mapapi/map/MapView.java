// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The map view: a plain, empty FrameLayout standing in for the map (it draws no tiles), usable
 * from a layout or from code, with its BaiduMap controller.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public boolean isScaleControlShown() {
        return scaleControlShown;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    /** Nothing is drawn, so there is no rendering to pause. */
    public void onPause() {
    }

    /** Nothing is drawn, so there is no rendering to resume. */
    public void onResume() {
    }

    /** Releases the map: its listeners and pending status reports are dropped. */
    public void onDestroy() {
        map.destroy();
    }
}
