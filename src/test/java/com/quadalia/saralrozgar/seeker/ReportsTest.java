/*
 * Robolectric tests of the seeker's reports. They cover the analytics salary chart, the empty
 * views shown when nothing matches, the recruiter contacts paged by month, and the profile
 * viewers' chart, list and the directions map opened from a row. Data is seeded into server.store
 * or recorded through SeekerCalls before sign-in, so the dashboard counts include it. The
 * achartengine chart is read through reflection on its view's mChart, mDataset and mRenderer
 * fields. The map is read through its mPolylines and mMarkers fields.
 */
package com.quadalia.saralrozgar.seeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.fragments.AnalyticsFragment;
import com.quadalia.saralrozgar.fragments.DirectionFragment;
import com.quadalia.saralrozgar.stubserver.SeekerCalls;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportsTest extends SeekerTest {
    /**
     * The current month's English three-letter abbreviation in upper case, computed once when the
     * class loads. Page titles are compared with it.
     */
    static final String MONTH = new SimpleDateFormat("MMM", Locale.ENGLISH).format(new Date()).toUpperCase();

    static XYSeries bars(ViewGroup pGraph) {
        // Reads the chart's private fields by reflection, because the view exposes neither its
        // dataset nor its series.
        Object lChart = ReflectionHelpers.getField(pGraph.getChildAt(0), "mChart");
        return ((XYMultipleSeriesDataset) ReflectionHelpers.getField(lChart, "mDataset")).getSeriesAt(0);
    }

    static ViewPager pager(DrawerMenu pMenu) {
        ViewPager lPager = pMenu.findViewById(R.id.vpPager);
        // The pager is found at once, but its adapter is only set after the data loads.
        waitUntil(() -> lPager.getAdapter() != null);
        return lPager;
    }

    @Test
    public void analyticsChartsTheHighestSalaryOfTheSeekersCategoryPerYearsOfExperience() {
        // Copies job 11 under a new id with a higher maximum salary, to check that the chart takes
        // the highest salary and not the first one.
        JsonObject lJob = server.store.find("jobs", "jobId", "11").deepCopy();
        lJob.addProperty("jobId", "21");
        lJob.addProperty("maxSalary", "21000");
        server.store.table("jobs").add(lJob);
        DrawerMenu lMenu = signInSeeker();
        drawerRow(lMenu, "Analytics");
        ViewGroup lGraph = lMenu.findViewById(R.id.llGraphView);
        // The graph gets its chart view as a child only after loading, so the child count shows
        // that drawing is done.
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof AnalyticsFragment && lGraph.getChildCount() > 0);
        // Driver jobs: 1 year asks at most 21000 (not 18000), 3 years 25000; the app draws them reversed with its zero base last
        XYSeries lBars = bars(lGraph);
        assertEquals(3, lBars.getItemCount());
        assertEquals(21000, lBars.getY(0), 0);
        assertEquals(25000, lBars.getY(1), 0);
        // The renderer's text labels map each bar's x position to its years of experience: 0.0
        // maps to "1" and 1.0 maps to "3".
        Object lRenderer = ReflectionHelpers.getField(ReflectionHelpers.getField(lGraph.getChildAt(0), "mChart"), "mRenderer");
        assertEquals("1", ((XYMultipleSeriesRenderer) lRenderer).getXTextLabels().get(0.0));
        assertEquals("3", ((XYMultipleSeriesRenderer) lRenderer).getXTextLabels().get(1.0));
    }

    @Test
    public void reportsWithNothingStoredShowTheirEmptyViews() {
        DrawerMenu lMenu = signInSeeker();
        // Changes the stored seeker after sign-in, so the analytics request made later uses
        // category 5, which the test expects to match no job.
        seeker.addProperty("jobCategoryId", "5");
        drawerRow(lMenu, "Analytics");
        waitUntil(() -> lMenu.findViewById(R.id.rlEmptyView) != null && lMenu.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lMenu.findViewById(R.id.llGraphView).getVisibility());
        // Goes back to the dashboard to reach the recruiters tile.
        lMenu.getSupportFragmentManager().popBackStackImmediate();
        click(lMenu, R.id.ll_recruiters);
        waitUntil(() -> lMenu.findViewById(R.id.vpPager) != null && lMenu.findViewById(R.id.rlEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lMenu.findViewById(R.id.vpPager).getVisibility());
    }

    @Test
    public void recruitersWhoContactedTheSeekerArePagedByMonth() {
        addSeeker();
        // Records contacts from two providers whose companies are in cities 1 and 2, shown below
        // as New Delhi and Mumbai.
        SeekerCalls.recordContact(server, provider("Metro Builders", "1"), seeker);
        SeekerCalls.recordContact(server, provider("Sea Port Ltd", "2"), seeker);
        DrawerMenu lMenu = signInSeeker();
        assertEquals("2", text(lMenu, R.id.tv_recruiter_count));
        click(lMenu, R.id.ll_recruiters);
        ViewPager lPager = pager(lMenu);
        // Both contacts fall in the current month, so there is one page, titled with that month.
        assertEquals(1, lPager.getAdapter().getCount());
        assertEquals(MONTH, lPager.getAdapter().getPageTitle(0));
        assertTrue(shows(lMenu, "Metro Builders") && shows(lMenu, "New Delhi") && shows(lMenu, "Sea Port Ltd") && shows(lMenu, "Mumbai"));
    }

    @Test
    public void providersWhoViewedTheProfileAreChartedAndListedByMonth() {
        addSeeker();
        JsonObject lMetro = provider("Metro Builders", "1");
        SeekerCalls.recordView(server, lMetro, seeker);
        SeekerCalls.recordView(server, provider("Sea Port Ltd", "2"), seeker);
        DrawerMenu lMenu = signInSeeker();
        // The dashboard count includes both recorded views.
        assertEquals("2", text(lMenu, R.id.tv_count));
        click(lMenu, R.id.ll_viewd);
        ViewPager lPager = pager(lMenu);
        ViewGroup lGraph = lMenu.findViewById(R.id.llGraphViewViewProfile);
        waitUntil(() -> lGraph.getChildCount() > 0);
        assertEquals("2", text(lMenu, R.id.tvViewedCount));
        // the zero base, then six months with this one last
        XYSeries lBars = bars(lGraph);
        assertEquals(7, lBars.getItemCount());
        // Both views land on the bar for this month, and the month before it has none.
        assertEquals(2, lBars.getY(6), 0);
        assertEquals(0, lBars.getY(5), 0);
        assertEquals(MONTH, lPager.getAdapter().getPageTitle(0));
        assertTrue(shows(lMenu, "Metro Builders") && shows(lMenu, "New Delhi") && shows(lMenu, "Sea Port Ltd") && shows(lMenu, "Mumbai"));

        // the device is in Pune; Metro Builders' row draws the way to New Delhi
        ShadowLocationManager lGps = shadowOf((LocationManager) lMenu.getSystemService(Context.LOCATION_SERVICE));
        Location lHere = new Location(LocationManager.GPS_PROVIDER);
        lHere.setLatitude(18.52);
        lHere.setLongitude(73.86);
        // The GPS provider is enabled and given a last known location before the row is tapped, so
        // the directions screen has a starting point.
        lGps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lGps.setLastKnownLocation(LocationManager.GPS_PROVIDER, lHere);
        View lRow = find(lMenu.getWindow().getDecorView(), "Metro Builders");
        // Climbs from the company's text view to the row container, which holds the click handler.
        while (lRow.getId() != R.id.llOuter)
            lRow = (View) lRow.getParent();
        assertTrue(lRow.performClick());
        waitUntil(() -> shown(lMenu, R.id.container_body) instanceof DirectionFragment);
        // Reads the map through the platform MapFragment found by the map's id.
        GoogleMap lMap = ((MapFragment) lMenu.getFragmentManager().findFragmentById(R.id.map)).getMap();
        List<PolylineOptions> lLines = ReflectionHelpers.getField(lMap, "mPolylines");
        waitUntil(() -> !lLines.isEmpty());
        List<LatLng> lEnds = ReflectionHelpers.getField(lLines.get(0), "mPoints");
        // The first polyline must run from the device's location to the provider's city, compared
        // as one string of two latitude,longitude pairs.
        assertEquals("18.52,73.86 28.61,77.21", lEnds.get(0).latitude + "," + lEnds.get(0).longitude + " " + lEnds.get(1).latitude + "," + lEnds.get(1).longitude);
        List<Marker> lMarkers = ReflectionHelpers.getField(lMap, "mMarkers");
        // The map ends up with three markers.
        assertEquals(3, lMarkers.size());
        // back from the way, no tracker is left listening to the device
        assertTrue(shown(lMenu, R.id.container_body).getView().findViewById(R.id.imgview_back).performClick());
        waitUntil(() -> !(shown(lMenu, R.id.container_body) instanceof DirectionFragment));
        // An empty listener list shows that leaving the directions screen removed its location
        // listener.
        assertTrue(lGps.getLocationUpdateListeners().isEmpty());
    }
}
