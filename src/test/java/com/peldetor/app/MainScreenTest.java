/*
 * Base for the main-screen tests. Before each test it logs a user in, keeps a copy of the server's
 * sites, grants fine location and resets the filter singleton, so that nothing from an earlier
 * test carries over. openMain builds the main activity, after first tearing down any one already
 * open. fix feeds a GPS location and runs the looper, and marker and shownSites read the map's
 * markers back as site ids. The copy of the sites lets a test remove a site on the server and
 * still look it up by its coordinates.
 */
package com.peldetor.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.peldetor.app.business.datamaster.PileFilter;
import com.peldetor.app.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubserver.Model;
import stubserver.User;

/** A logged-in user who allows location, and the main screen as the app opens it. */
public abstract class MainScreenTest extends ServerTest {
    protected static final String PHONE = "13800000011";
    protected User user;
    protected LocationManager locations;
    /**
     * Kept so that closeMain can take the activity through pause, stop and destroy.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    /** The sites at the start, so that a test may take one away on the server. */
    protected Map<String, Model.Site> sites;

    @Before
    public void logInAndAllowLocation() {
        user = logIn(PHONE);
        // A copy, so that removing a site on the server does not remove it from what the test can
        // look up.
        sites = new LinkedHashMap<String, Model.Site>(server.model.sites);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // As at a fresh start of the app.
        PileFilter.getInstance().isBooking = 0;
        PileFilter.getInstance().refreshMode = 0;
    }

    @After
    public void closeMain() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity openMain(Intent intent) {
        // Any main screen already open is torn down before the new one is built.
        closeMain();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return main = controller.get();
    }

    /** Opens the main screen, gives it a fix and waits for the sites around it. */
    protected MainActivity openMainAt(double latitude, double longitude) {
        openMain(new Intent());
        fix(latitude, longitude);
        waitUntil(() -> !shownSites().isEmpty());
        return main;
    }

    protected void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        // Delivering the fix alone is not enough; the idle lets the screen act on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected AMap map() {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /** The marker of that site on the screen, or null. */
    protected Marker marker(String siteId) {
        Model.Site site = sites.get(siteId);
        for (Marker marker : map().getMapScreenMarkers()) {
            // A marker counts as a site's when both coordinates match within 1e-6 degrees. That is
            // how the my-location dot, which sits elsewhere, is kept out.
            if (Math.abs(marker.getPosition().latitude - site.gd_latitude) < 1e-6
                    && Math.abs(marker.getPosition().longitude - site.gd_longitude) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    /** The sites drawn on the screen (not the my-location dot). */
    protected Set<String> shownSites() {
        // A sorted set, so the result compares equal to the one set() builds.
        Set<String> ids = new TreeSet<String>();
        for (String id : sites.keySet()) {
            if (marker(id) != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    protected static Set<String> set(String... ids) {
        return new TreeSet<String>(Arrays.asList(ids));
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(FragmentActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** That view of the dialog shown under the tag, or null when none is shown. */
    protected static View dialogView(FragmentActivity activity, String tag, int id) {
        // The idle lets pending fragment transactions commit before the dialog is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
    }
}
