/*
 * Robolectric tests for what the home screen starts besides its own views: push registration, the
 * handling of push intents, periodic location reports and keep-alive services. Each test signs in,
 * opens HomeActivity through HomeScreens.open with no intent or with one built by push, then
 * checks the backend's stored state, toasts, or the activities and services the application
 * recorded as started. worker and find read one worker's JSON from the backend's workers state,
 * and the location test reads the orbits state in the same way.
 */
package com.pridezo.platformemp.push;

import com.pridezo.platformemp.support.SignedIn;
import static com.pridezo.platformemp.home.HomeScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.keepalive.AliveJobService;
import com.pridezo.platformemp.keepalive.DaemonService;
import com.pridezo.platformemp.keepalive.PlayerMusicService;
import com.pridezo.platformemp.keepalive.SinglePixelActivity;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleDetailActivity;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;
import com.pridezo.platformemp.ui.mine.view.MessageCenterActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What HomeActivity starts in the background: N1 push registration, N2 opening from a push, N4 location track, N5 keep-alive. */
@RunWith(RobolectricTestRunner.class)
public class PushAndBackgroundTest {

    /**
     * Set in setUp before each test; used for system services, shared preferences and the recorded
     * lists of started services and activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Wraps find so it can be called inside a Ui.waitFor condition, turning its IOException into
     * an AssertionError.
     */
    private static JsonObject worker(int empId) {
        try {
            return find(empId);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject find(int empId) throws java.io.IOException {
        // Expects the workers state to be an object whose data field is an array of workers, each
        // with an int empId; the first match is returned.
        for (com.google.gson.JsonElement e : JsonParser.parseString(Backend.state("workers")).getAsJsonObject().getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("empId").getAsInt() == empId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no worker " + empId);
    }

    /**
     * The int type chooses what HomeActivity does with the push; these tests use 1 for the grab
     * dialog, 2 for order details and -1000 for the message center.
     */
    private static Intent push(int type, String workOrderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("notity_type", type).putExtra("workOrderNo", workOrderNo);
    }

    @Test
    public void homeRegistersThePushIdAndBindsTheAliasAndTagsTheStandInGives() throws Exception {
        SignedIn.as("13800000002");
        open(null);
        // Reads the registration id the push library reports for this device, then polls until
        // worker 102's stored record carries that same id.
        String id = JPushInterface.getRegistrationID(app);
        Ui.waitFor("the registration", 10000, () -> {
            JsonObject w = worker(102);
            return w.has("registrationId") && id.equals(w.get("registrationId").getAsString());
        });
        SharedPreferences bound = app.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        // Polls for the tags and then checks both the alias and the tags in the jpush_stub
        // preferences file.
        Ui.waitFor("the alias and tags", 5000, () -> bound.getString("tags", null) != null);
        assertEquals("EMP102", bound.getString("alias", null));
        assertEquals("city_110100,station_11,workerType_2", bound.getString("tags", null));
    }

    @Test
    public void pushesOpenTheGrabDialogTheOrderDetailsAndTheMessageCenter() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity grab = open(push(1, "WO20261217201"));
        // Type 1 shows a dialog naming the order's appliance; tapping grab must start the grab
        // detail for the pushed order and select the grab tab.
        Ui.dialogWith("空调").findViewById(R.id.tvGrab).performClick();
        assertEquals("WO20261217201", Ui.waitForStart(grab, GrabSingleDetailActivity.class, 5000).getStringExtra("workOrderNo"));
        assertTrue(((RadioButton) grab.findViewById(R.id.rbGrabSingle)).isChecked());

        HomeActivity won = open(push(2, "WO20261217105"));
        assertEquals("WO20261217105", Ui.waitForStart(won, OrderDetailsActivity.class, 10000).getStringExtra("workOrderNo"));

        // Type -1000 with no order number must open the message center.
        HomeActivity local = open(push(-1000, null));
        assertNotNull(Ui.waitForStart(local, MessageCenterActivity.class, 5000));
    }

    @Test
    public void grabSuccessPushForAnotherWorkersOrderOnlyShowsTheRefusal() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(push(2, "WO20261217001"));
        // A push for an order owned by another worker only shows a refusal toast, and no order
        // details screen is started.
        Ui.waitFor("the refusal", 10000, () -> "该订单已不属于您，无法查看".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Ui.started(home, OrderDetailsActivity.class));
    }

    @Test
    public void theFixLocationManagerHoldsReachesTheStandInOnTheTimer() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        // The fix is set as the GPS provider's last known location before home opens, so the next
        // location report can pick it up.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        SignedIn.as("13800000002");
        open(null);
        // the location SDK's next report (every 59 s) takes the new fix
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        List<JsonObject> points = new ArrayList<>();
        Ui.waitFor("a track point", 15000, () -> {
            try {
            points.clear();
            com.google.gson.JsonElement all = JsonParser.parseString(Backend.state("orbits")).getAsJsonObject().get("data");
            // The orbits data field is not an array until a point has been stored.
            if (!all.isJsonArray()) {
                return false; // no point stored yet
            }
            all.getAsJsonArray().forEach(e -> points.add(e.getAsJsonObject()));
            // Keeps only worker 102's points whose longitude string equals the fix's, so points
            // stored for other workers or positions are ignored.
            points.removeIf(p -> p.get("empId").getAsInt() != 102 || !"116.4074".equals(p.get("longitude").getAsString()));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return !points.isEmpty();
        });
        assertEquals("39.9042", points.get(0).get("latitude").getAsString());
        // gpsFlag must be true for a fix that came from the GPS provider.
        assertTrue(points.get(0).get("gpsFlag").getAsBoolean());
    }

    @Test
    public void keepAliveStartsServicesSchedulesTheJobAndWatchesTheScreen() throws Exception {
        SignedIn.as("13800000002");
        open(null);
        List<String> started = new ArrayList<>();
        Intent service;
        // Drains every recorded service start, because other services may start before or after
        // the two that are checked.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(DaemonService.class.getName()));
        assertTrue(started.toString(), started.contains(PlayerMusicService.class.getName()));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked, so the keep-alive job must be the first one
        // scheduled.
        assertEquals(AliveJobService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        for (Class<?> c : new Class<?>[]{DaemonService.class, PlayerMusicService.class, AliveJobService.class}) {
            // getServiceInfo throws when a component is not declared in the manifest, so all three
            // services must be declared there.
            assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, c), 0));
        }

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Ui.settle(100);
        Intent pixel = shadowOf(app).getNextStartedActivity();
        // Skips other recorded activity starts until the one-pixel activity turns up; if it was
        // never started, the loop ends with null.
        while (pixel != null && !SinglePixelActivity.class.getName().equals(pixel.getComponent().getClassName())) {
            pixel = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the one-pixel screen opens when the screen goes off", pixel);
    }
}
