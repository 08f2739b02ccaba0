/*
 * Plots job or seeker counts per location on a Google Map held in a child SupportMapFragment.
 * onCreateView reads the list type and location list from the arguments and requests the map
 * asynchronously, and onMapReady stores the map and draws markers once it arrives. setMarkers adds
 * a bouncing marker for each location with coordinates and then moves the camera onto the single
 * point or to fit all points. swapList replaces the locations later, but it uses the map directly,
 * so onMapReady must have run first.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.JobLocationsDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapViewFragment extends Fragment implements IAppStructure, OnMapReadyCallback {


    /**
     * Null until onMapReady; swapList and setMarkers dereference it.
     */
    private GoogleMap mMap;
    private boolean isViewInitialized;
    private View rootView;
    private ArrayList<JobLocationsDataHolder> arrayList;
    private SearchResultViewPagerFragment searchResultViewPagerFragment = null;
    /**
     * Running sum of the counts of plotted markers; swapList resets it to 0 before redrawing, but
     * onMapReady does not.
     */
    private int totalJobCount = 0;
    private String listType;

    public MapViewFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map_view, container, false);
        initView(savedInstanceState);
        isViewInitialized = true;

        // getArguments() must be non-null or this throws; a missing "Locations" entry leaves
        // arrayList null, which onMapReady tolerates.
        Bundle bundle = this.getArguments();
        listType = bundle.getString("listType");
        arrayList = (ArrayList<JobLocationsDataHolder>) bundle.getSerializable("Locations");
        // The map is a child fragment declared in fragment_map_view; getMapAsync calls onMapReady
        // on the main thread once the map is usable.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        GATracker.getInstance(getActivity()).trackScreenView("Map View");
        return rootView;
    }

    /**
     * Clears the old list object before dropping the reference, so any other holder of that list
     * sees it emptied. A null or empty new list leaves a blank map zoomed out to level 3 over 22,
     * 77; otherwise the markers are redrawn from a zero count.
     */
    public void swapList(ArrayList<JobLocationsDataHolder> arrayList, String listType) {
        this.arrayList.clear();
        this.arrayList = arrayList;
        mMap.clear();
        if (arrayList != null && arrayList.size() > 0) {
            totalJobCount = 0;
            setMarkers(arrayList, listType);
        }else{
            LatLng target = new LatLng(Double.parseDouble("22"), Double.parseDouble("77"));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target,3));
        }
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        arrayList = new ArrayList<JobLocationsDataHolder>();

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Locations set before the map was ready are drawn here; an empty list leaves the map at
        // its default camera.
        if (arrayList != null && arrayList.size() != 0)
            setMarkers(arrayList, listType);
    }

    private void setMarkers(ArrayList<JobLocationsDataHolder> arrayList, String listType) {
        mMap.clear();
        LatLngBounds bounds = null;
        LatLngBounds.Builder mapBounds = new LatLngBounds.Builder();
        for (int i = 0; i < arrayList.size(); i++) {
            JobLocationsDataHolder singleData = arrayList.get(i);

            // Entries whose latitude or longitude is null or the text "null" are skipped, yet they
            // still count toward the size checks below. A non-numeric coordinate or job count
            // throws NumberFormatException, which nothing here catches.
            if (singleData.getLat() != null && singleData.getLng() != null && !singleData.getLat().equalsIgnoreCase("null") && !singleData.getLng().equalsIgnoreCase("null")) {

                Double myLat = Double.parseDouble(singleData.getLat());
                Double myLng = Double.parseDouble(singleData.getLng());
                int count = Integer.parseInt(singleData.getJobsOrSeekers());

                LatLng point = new LatLng(myLat, myLng);
                // Title example: listType "Jobs" and a count of 4 give "Total Jobs 4".
                Marker m = mMap.addMarker(new MarkerOptions().position(point).title(String.valueOf("Total " + listType + " " + count)));
                totalJobCount = totalJobCount + count;


                //Drop Effect
                dropPinEffect(m);

                mapBounds.include(point);
                // Built only after a point is included, so bounds stays null when no entry had
                // coordinates and the fit below is skipped.
                bounds = mapBounds.build();
            }
        }

        // With exactly one entry the camera zooms to it at level 9; if its coordinates are missing
        // it goes to 22, 77 at level 5.
        if (arrayList.size() == 1) {
            String latit = arrayList.get(0).getLat();
            String longit = arrayList.get(0).getLng();

            if (latit != null && !latit.equalsIgnoreCase("null") && longit != null && !longit.equalsIgnoreCase("null")) {
                LatLng target = new LatLng(Double.parseDouble(latit), Double.parseDouble(longit));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 9));
            } else {
                LatLng target = new LatLng(Double.parseDouble("22"), Double.parseDouble("77"));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 5));
            }
        }

        // Fits all plotted points with 3 px padding. This form of newLatLngBounds needs the map to
        // have been laid out, so before that the move waits until the map has loaded.
        if (bounds != null && arrayList.size() > 1) {
            final LatLngBounds fitBounds = bounds;
            try {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(fitBounds, 3));
            } catch (IllegalStateException e) {
                // The map has no size yet; fit the points once it has finished loading.
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(fitBounds, 3));
                    }
                });
            }
        }
        SearchResultViewPagerFragment lesearchResultViewPagerFragment = (SearchResultViewPagerFragment) this.getParentFragment();
    }


    /**
     * The Handler is bound to the calling thread's looper, so the repeated anchor updates run on
     * the same thread that added the marker.
     */
    private void dropPinEffect(final Marker marker) {
        // Handler allows us to repeat a code block after a specified delay
        final Handler handler = new Handler();
        // Start time on the uptime clock, the same clock the runnable reads to get elapsed time.
        final long start = SystemClock.uptimeMillis();
        final long duration = 2500;

        // Use the bounce interpolator
        final Interpolator interpolator =
                new BounceInterpolator();

        // Animate marker with a bounce updating its position every 15ms
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calculate t for bounce based on elapsed time
                long elapsed = SystemClock.uptimeMillis() - start;
                // Calculate t for the animation using elapsed time and duration
                float t = Math.max(
                        1 - interpolator.getInterpolation((float) elapsed
                                / duration), 0);
                // Set the anchor
                marker.setAnchor(0.5f, 1.0f + 14 * t);

                // The anchor's y is 1 + 14t. At the start t is 1, so the icon is drawn 14 of its
                // own heights above the point. The bounce curve reaches 1 at 2500 ms, which brings
                // t to 0 and the anchor to 1.0, with the icon's bottom on the point, and reposting
                // stops. The max with 0 keeps the anchor from dropping below 1.0.
                if (t > 0.0) {
                    // Post this event again 15ms from now.
                    handler.postDelayed(this, 15);
                }
            }
        });
    }
}
