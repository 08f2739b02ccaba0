/*
 * Shows a map with a straight red line from the device's current GPS position to a destination
 * passed in the fragment arguments. onCreate builds the GPS tracker and point list, and
 * onActivityCreated wires the header and reads the destination. It then starts an AsyncTask that
 * checks Play services, connectivity and location access off the main thread. When all checks
 * pass, onPostExecute reads the device position and calls drawLine, which fetches the map through
 * initilizeMap, places markers and adds the polyline, using map, marker and coordinate fields
 * shared by these steps.
 */
package com.quadalia.saralrozgar.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ExpandableListAdapter;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.GPSTracker;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class DirectionFragment extends Fragment implements IAppStructure,
		View.OnClickListener, OnMapReadyCallback {

	public static final String TAG = "DirectionFragment";
	/**
	 * Static, so one inflated layout outlives the fragment instance and is reused by later
	 * instances of this class.
	 */
	private static View view;
	private ImageView mImageViewBack, mImageViewClose;
	private GoogleMap googleMap;
	private MarkerOptions options;
	/**
	 * Holds the source and destination of the current drawing; drawLine clears it once it has two
	 * entries before adding the new pair, so it never holds more than two.
	 */
	private ArrayList<LatLng> markerPoints;
	private LatLng sourceLatLng = null;
	private LatLng destLatLng = null;
	private GPSTracker gps;
	private double sLatitude, sLongitude;
	private double dLatitude, dLongitude;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initObject(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The shared view must be detached from its previous parent before it can be returned and
		// attached again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// If inflation fails, the view kept from an earlier instance is returned unchanged; on the
		// very first creation it would still be null.
		try {
			view = inflater.inflate(R.layout.fragment_direction, container,
					false);
		} catch (InflateException e) {
			/* map is already there, just return view as it is */
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// Stops the tracker created in initObject before the fragment goes away.
		gps.stopUsingGPS();
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Direction");
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		gps = new GPSTracker(getActivity());
		markerPoints = new ArrayList<LatLng>();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		((AppCompatActivity) getActivity()).getSupportActionBar().hide();
		mImageViewBack = (ImageView) view.findViewById(R.id.imgview_back);
		mImageViewBack.setVisibility(View.VISIBLE);
		mImageViewBack.setOnClickListener(this);

		mImageViewClose = (ImageView) view.findViewById(R.id.imgview_close);
		mImageViewClose.setVisibility(View.INVISIBLE);
		mImageViewClose.setOnClickListener(this);

		TextView lTxtViewTitle = (TextView) view
				.findViewById(R.id.textview_title);
		lTxtViewTitle.setText(getString(R.string.direction));
		try {
			MapsInitializer.initialize(getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// GET VALUES
		Bundle bundle = getArguments();
		// The destination arrives as numeric strings under LATITUDE and LONGITUDE; without
		// arguments both stay 0.0, which later leads to the missing-coordinates toast instead of a
		// drawing.
		if (bundle != null) {
			dLatitude = Double.parseDouble(bundle.getString(
					"LATITUDE", ""));
			dLongitude = Double.parseDouble(bundle.getString(
					"LONGITUDE", ""));
		}

		// The progress dialog is shown first in onPreExecute and dismissed in onPostExecute, with
		// the checks running in between on a background thread.
		new AsyncTaskRunner().execute();

	}

	private class AsyncTaskRunner extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Stays -1 unless Play services are present, a network is connected and the tracker
			// can supply a location, and only then becomes 1; if services and network pass but
			// location cannot be had, the tracker's settings alert is requested instead.
			int STATUS = -1;
			if (Utils.checkHasGoogleServices(getActivity())) {
				if (Utils.isConnected(ExpandableListAdapter.activity)) {
					if (gps.canGetLocation()) {
						STATUS = 1;
					} else {
						gps.showSettingsAlert();
					}

				}
			}
			return STATUS;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utils.showProgressDialog(getActivity(), "");
		}

		@Override
		protected void onPostExecute(Integer ret) {
			super.onPostExecute(ret);

			// Any status other than 1 skips drawing but still reaches the dialog dismissal below.
			if (ret == 1) {

				sLatitude = gps.getLatitude();
				sLongitude = gps.getLongitude();

				getAddress(getActivity(), sLatitude, sLongitude);

				// A 0.0 in any of the four coordinates counts as unknown; for example, a
				// destination left at 0.0 by missing arguments shows the toast instead of drawing.
				if (sLatitude != 0.0 && String.valueOf(sLatitude) != null
						&& sLongitude != 0.0 && String.valueOf(sLongitude) != null
						&& dLatitude != 0.0 && String.valueOf(dLatitude) != null
						&& dLongitude != 0.0 && String.valueOf(dLongitude) != null) {
					drawLine(sLatitude, sLongitude, dLatitude, dLongitude);
				} else
					Toast.makeText(getActivity(),
							getString(R.string.nullLatLogn), Toast.LENGTH_LONG)
							.show();

			}
			// dismiss the progressDialog after the operation
			Utils.dismissProgressDialog();
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void onClick(View v) {
		// Only the back image acts; the close image is hidden and falls through to default.
		switch (v.getId()) {
		case R.id.imgview_back:
			((DrawerMenu) getActivity()).popUpBackFragment();
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	private void initilizeMap() {
		// The map reference is cached, so the fragment lookup repeats only until it first yields a
		// map.
		if (googleMap == null) {
			googleMap = ((MapFragment) getActivity().getFragmentManager()
					.findFragmentById(R.id.map)).getMap();

			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getActivity(),
						getString(R.string.sorryMsgMap), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initilizeMap();
	}

	public void drawLine(Double sourceLat, Double sourceLong, Double destLat, Double destLong) {
		if (sourceLat != 0.0 && String.valueOf(sourceLat) != null
				&& sourceLong != 0.0 && String.valueOf(sourceLong) != null
				&& destLat != 0.0 && String.valueOf(destLat) != null
				&& destLong != 0.0 && String.valueOf(destLong) != null) {
			try {
				initilizeMap();
				// Checks, whether start and end locations are captured
				if (markerPoints.size() > 1) {
					// Removes every marker and line from the previous call so only the new pair
					// shows.
					markerPoints.clear();
					googleMap.clear();
				}

				// Adding new item to the ArrayList
				sourceLatLng = new LatLng(sourceLat, sourceLong);
				destLatLng = new LatLng(destLat, destLong);

				markerPoints.add(sourceLatLng);
				markerPoints.add(destLatLng);

				// The second position call replaces the first, so this marker sits at the
				// destination; with two points now in the list it gets the red icon below.
				options = new MarkerOptions();
				options.position(sourceLatLng);
				options.position(destLatLng);

				if (markerPoints.size() == 1) {
					options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

				} else if (markerPoints.size() == 2) {
					options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
				}

				googleMap.addMarker(options);

				googleMap.moveCamera(CameraUpdateFactory
						.newLatLngZoom(destLatLng, 13));

				// Adds titled source and destination markers, so the destination carries both the
				// red marker and a titled one.
				addMarkers();
				// A straight segment of width 5 between the two points, not a route along roads.
				googleMap.addPolyline(new PolylineOptions().add(new LatLng(
						sourceLat, sourceLong), new LatLng(destLat, destLong))
						.width(5).color(Color.RED));
			} catch (Exception e) {
				// Any failure in this block, including a map that never loaded, ends in the
				// try-again toast.
				e.printStackTrace();
				Toast.makeText(getActivity(), getString(R.string.tryAgain), Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.nullLatLogn), Toast.LENGTH_LONG)
					.show();
		}
	}

	private List<Address> getAddress(Activity mActivity, Double latitude,
									 Double longitude) {
		List<Address> addresses = null;
		if (latitude != 0.0 && longitude != 0.0) {
			try {
				Geocoder geocoder = new Geocoder(mActivity.getApplicationContext());
				// Requests at most one address for the position; this method only logs it and
				// returns the list.
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				// Reads the first three lines of the first address; an empty list makes this
				// throw, and the catch below only prints it.
				String address = addresses.get(0).getAddressLine(0);
				String city = addresses.get(0).getAddressLine(1);
				String country = addresses.get(0).getAddressLine(2);
				Log.d("TAG", "address = " + address + ", city = " + city
						+ ", country = " + country);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(mActivity.getApplicationContext(),
					getString(R.string.nullLatLogn), Toast.LENGTH_LONG).show();
		}
		// Null when the lookup itself threw or a coordinate was 0.0; otherwise the fetched list,
		// which may be empty.
		return addresses;
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// Add a marker in Sydney and move the camera
		LatLng sydney = new LatLng(-34, 151);
		// Places a titled marker at fixed coordinates and centers the camera there; it acts on the
		// map passed in, not on the googleMap field.
		map.addMarker(new MarkerOptions().position(sydney).title(
				"Marker in Sydney"));
		map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
	}

	private void addMarkers() {
		if (googleMap != null) {
			googleMap
					.addMarker(new MarkerOptions().position(sourceLatLng)
							.title(getString(R.string.source)));
			googleMap.addMarker(new MarkerOptions()
					.position(destLatLng).title(getString(R.string.destination)));
		}
	}

}
