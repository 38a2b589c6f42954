/*
 * Tests the service-address picker, its keyword search, and the customer map with its navigation
 * handoff. setUp starts the backend, sets a location fix before signing in, and registers a Picked
 * receiver on the default EventBus; tearDown unregisters it. A picked address is read from the
 * data of the first event with code 4. Map moves are simulated by a touch followed by a map status
 * change, and the places are read as the PoiInfo names of the ListView. The navigation test
 * installs map apps one by one on the shadow package manager and inspects the intents each tap
 * starts.
 */
package com.pridezo.platformemp.map;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.ServiceAddressBean;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.grab.Worker;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.SearchAddressActivity;
import com.pridezo.platformemp.ui.home.view.ServiceAddressActivity;
import com.pridezo.platformemp.ui.home.view.UserMapActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** K1 pick a service address and K2 see the customer on the map and navigate, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MapAndAddressTest {

    /** Receives the events the screens post (event 4 carries the picked address). */
    public static class Picked {
        /**
         * Events are kept in arrival order; pickedAddress() takes the first one with code 4.
         */
        public final List<EventCenter> events = new ArrayList<>();

        /**
         * greenrobot EventBus finds subscriber methods by the name onEvent, so this method must
         * stay public and keep that name.
         */
        public void onEvent(EventCenter event) {
            events.add(event);
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty event list.
     */
    private final Picked picked = new Picked();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // the fix first: the login's wait runs the main looper, where the location SDK's first report is due
        Worker.fix(39.916, 116.408);
        SignedIn.as("13800000001");
        // Registering after sign-in means only events posted by the screens under test are
        // collected.
        EventBus.getDefault().register(picked);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(picked);
    }

    /**
     * Only PoiInfo items are named; other adapter items are skipped, so the result can be shorter
     * than the adapter count.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof PoiInfo) {
                out.add(((PoiInfo) item).name);
            }
        }
        return out;
    }

    /** Drags the map (a touch on the MapView) so that its centre ends on point. */
    private static void drag(MapView mapView, LatLng point) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent; the centre itself is moved by the status change that follows,
        // with no up event.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    private ServiceAddressBean pickedAddress() {
        for (EventCenter e : picked.events) {
            // Returns null while no address has been posted, which is what the waits on
            // pickedAddress() != null poll for.
            if (e.getEventCode() == 4) {
                return (ServiceAddressBean) e.getData();
            }
        }
        return null;
    }

    @Test
    public void serviceAddressListsPlacesAroundTheMapPointAndPostsThePick() throws Exception {
        Bundle extras = new Bundle();
        extras.putDouble(IntentKey.USER_LONGITUDE, 116.408);
        extras.putDouble(IntentKey.USER_LATITUDE, 39.916);
        ServiceAddressActivity screen = Robolectric.buildActivity(ServiceAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceAddressActivity.class).putExtras(extras)).setup().get();
        ListView list = screen.findViewById(R.id.lvAddress);
        // The places come from a search around the extras' point; the nearest one is expected
        // first.
        Ui.waitFor("the places around the point", 10000, () -> names(list).contains("王府井小区"));
        assertEquals("东华门小区", names(list).get(0));

        MapView mapView = screen.findViewById(R.id.bMapView);
        drag(mapView, new LatLng(39.921, 116.419));
        // After the move the list is replaced, not appended to, so the first entry changes and the
        // old places disappear.
        Ui.waitFor("the places around the new point", 10000, () -> !names(list).isEmpty() && names(list).get(0).equals("灯市口小区"));
        assertTrue(names(list).toString(), !names(list).contains("东华门小区"));

        // This point lies outside the worker's certified city; the screen refuses it with a toast
        // and returns the map to the point given in the extras.
        drag(mapView, new LatLng(31.236, 121.482));
        Ui.waitFor("the refusal of another city", 10000, () -> "只可选择已认证城市的地址哦".equals(ShadowToast.getTextOfLatestToast()));
        Ui.waitFor("the map back at the given point", 10000, () -> names(list).contains("东华门小区"));
        BaiduMap map = mapView.getMap();
        assertEquals(39.916, map.getMapStatus().target.latitude, 1e-9);
        // The places around the refused point are never listed.
        assertTrue(names(list).toString(), !names(list).contains("人民广场"));

        int row = names(list).indexOf("王府井小区");
        // The ListView position counts header views, while the adapter id passed is the plain row.
        list.performItemClick(null, row + list.getHeaderViewsCount(), row);
        // Read right after the click with no wait, so the assertions rely on the address being
        // posted within the click.
        ServiceAddressBean address = pickedAddress();
        assertEquals("王府井小区", address.community);
        assertEquals("北京市", address.city);
        assertEquals("东城区", address.district);
        assertEquals(39.915, address.latitude, 1e-9);
        assertEquals(116.417, address.longitude, 1e-9);
        // Posting the pick also finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAFixTheSetupPromptShowsAndThePlacesAroundTheGivenPointAreListed() throws Exception {
        // Clearing the last known GPS location leaves the screen without a fix.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Bundle extras = new Bundle();
        extras.putDouble(IntentKey.USER_LONGITUDE, 116.419);
        extras.putDouble(IntentKey.USER_LATITUDE, 39.921);
        ServiceAddressActivity screen = Robolectric.buildActivity(ServiceAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceAddressActivity.class).putExtras(extras)).setup().get();
        Dialog prompt = Ui.dialogWith("无法获取您的位置，请在设置中允许定位权限");
        // Tapping confirm returns its label and opens the app's settings page, the first intent
        // the screen starts.
        assertEquals("去设置", Worker.tap(prompt, R.id.tvConfirm));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Ui.startedIntents(screen).get(0).getAction());
        ListView list = screen.findViewById(R.id.lvAddress);
        // Without a fix the places and the map centre still follow the point from the extras.
        Ui.waitFor("the places around the given point", 10000, () -> !names(list).isEmpty() && names(list).get(0).equals("灯市口小区"));
        assertEquals(39.921, screen.<MapView>findViewById(R.id.bMapView).getMap().getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void keywordSearchListsMatchesAndPostsThePick() throws Exception {
        Bundle extras = new Bundle();
        extras.putDouble(IntentKey.USER_LONGITUDE, 116.408);
        extras.putDouble(IntentKey.USER_LATITUDE, 39.916);
        ServiceAddressActivity screen = Robolectric.buildActivity(ServiceAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceAddressActivity.class).putExtras(extras)).setup().get();
        Ui.waitFor("the places around the point", 10000, () -> !names(screen.findViewById(R.id.lvAddress)).isEmpty());
        screen.findViewById(R.id.llCitySearch).performClick();
        // The city search screen is built from the intent the tap started, as the real start would
        // be.
        Intent intent = Ui.waitForStart(screen, SearchAddressActivity.class, 5000);

        SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, intent).setup().get();
        ListView results = search.findViewById(R.id.lvSearch);
        ((EditText) search.findViewById(R.id.cetSearch)).setText("菜市场");
        // A keyword with no match leaves no places and shows the hint about nearby communities.
        Ui.waitFor("the hint that nothing matches", 10000,
                () -> ((TextView) search.findViewById(R.id.tvNoAddress)).getText().toString().contains("附近小区"));
        assertTrue(names(results).isEmpty());

        ((EditText) search.findViewById(R.id.cetSearch)).setText("王府井");
        Ui.waitFor("the matches", 10000, () -> names(results).contains("王府井小区"));
        // The row view is built from the adapter and passed with position 0, the first match.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Ui.waitFor("the picked address", 10000, () -> pickedAddress() != null);
        ServiceAddressBean address = pickedAddress();
        assertEquals("王府井小区", address.community);
        assertEquals("北京市", address.province);
        assertEquals("东城区", address.district);
        assertEquals(116.417, address.longitude, 1e-9);
        assertTrue(search.isFinishing());
        // The pick finishes both the search screen and the address screen under it.
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens Home, waits for the orders, and taps the distance text of the first row after the
     * headers; the customer map is then built from the intent that tap started.
     */
    private UserMapActivity openMapFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView orders = home.findViewById(R.id.lv);
        Ui.waitFor("the Home orders", 10000, () -> !Ui.listItems(home, R.id.lv).isEmpty());
        int row = orders.getHeaderViewsCount();
        orders.getAdapter().getView(row, null, orders).findViewById(R.id.tvDistanceText).performClick();
        Intent intent = Ui.waitForStart(home, UserMapActivity.class, 5000);
        return Robolectric.buildActivity(UserMapActivity.class, intent).setup().get();
    }

    @Test
    public void customerMapShowsTheBikingRouteAndNavigationOffersTheInstalledMapApps() throws Exception {
        UserMapActivity map = openMapFromHome();
        String userLat = map.getIntent().getStringExtra(IntentKey.USER_LATITUDE);
        String userLng = map.getIntent().getStringExtra(IntentKey.USER_LONGITUDE);
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // A single polyline is the biking route; it starts at the fix set in setUp and ends at the
        // customer's latitude from the intent.
        Ui.waitFor("the biking route", 10000, () -> baiduMap.getPolylines().size() == 1);
        List<LatLng> route = baiduMap.getPolylines().get(0).getPoints();
        assertEquals(39.916, route.get(0).latitude, 1e-9);
        assertEquals(Double.parseDouble(userLat), route.get(1).latitude, 1e-9);
        // Two markers, one for each end of the route.
        assertEquals(2, baiduMap.getMarkers().size());
        assertTrue(Ui.texts(map).contains(map.getIntent().getStringExtra(IntentKey.USER_ADDRESS_FULL_NAME)));

        // With no map app installed, the dialog's confirm starts nothing.
        map.findViewById(R.id.llNavigation).performClick();
        Dialog none = Ui.dialogWith("未安装可用的地图软件");
        none.findViewById(R.id.tvConfirm).performClick();
        assertTrue(Ui.startedIntents(map).isEmpty());

        // With Amap the only installed app, a tap starts it directly without a choice dialog.
        install("com.autonavi.minimap");
        map.findViewById(R.id.llNavigation).performClick();
        Intent amap = Ui.startedIntents(map).get(0);
        assertEquals("com.autonavi.minimap", amap.getPackage());
        Uri uri = amap.getData();
        // Amap takes both ends in its own coordinates, converted alike from the Baidu ones.
        double dLat = Double.parseDouble(uri.getQueryParameter("dlat")) - Double.parseDouble(uri.getQueryParameter("slat"));
        double dLng = Double.parseDouble(uri.getQueryParameter("dlon")) - Double.parseDouble(uri.getQueryParameter("slon"));
        // Only the differences are compared, to 1e-3, because the conversion moves both ends by
        // almost the same offset.
        assertEquals(Double.parseDouble(userLat) - 39.916, dLat, 1e-3);
        assertEquals(Double.parseDouble(userLng) - 116.408, dLng, 1e-3);

        // With both apps installed a choice dialog appears; Baidu Maps sits on tvTwo, and its
        // intent is the second one started, after the Amap one at index 0.
        install("com.baidu.BaiduMap");
        map.findViewById(R.id.llNavigation).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals("百度地图", ((TextView) choice.findViewById(R.id.tvTwo)).getText().toString());
        choice.findViewById(R.id.tvTwo).performClick();
        Intent baidu = Ui.startedIntents(map).get(1);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // Baidu Maps gets the customer's coordinates exactly as the intent strings carry them,
        // with no conversion.
        assertTrue(baidu.getDataString(), baidu.getDataString().contains("destination=latlng:" + userLat + "," + userLng));
    }

    private static void install(String packageName) {
        // A PackageInfo with just the package name is enough for the shadow package manager to
        // report the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
