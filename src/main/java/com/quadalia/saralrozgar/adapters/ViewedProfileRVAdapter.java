/*
 * Shows CV view detail entries in an ArrayAdapter list: company name, location, logo and formatted
 * view date on each row, with alternating row colours. Rows are recycled through a ViewHolder kept
 * in the row's tag. Each row's outer layout also carries its current position as a tag, so a
 * single shared click handler knows which entry was tapped. A tap checks for Google services, a
 * connection and an available location, then opens DirectionFragment with that entry's latitude
 * and longitude. The click path uses the static activity from ExpandableListAdapter, so that field
 * must be set before any row is tapped.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.dataObjects.ViewCvDetailsDataHolder;
import com.quadalia.saralrozgar.fragments.DirectionFragment;
import com.quadalia.saralrozgar.utilities.GPSTracker;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ViewedProfileRVAdapter extends

ArrayAdapter<ViewCvDetailsDataHolder> implements View.OnClickListener {

	/**
	 * Each adapter instance keeps its own list.
	 */
	List<ViewCvDetailsDataHolder> cvDetails = null;

	Context mContext;

	/**
	 * A new tracker is created on each tap that passes the services and connection checks.
	 */
	private GPSTracker gps;


	public ViewedProfileRVAdapter(int resource,
			List<ViewCvDetailsDataHolder> cvDetails, Context context) {
		// The list is not passed to the superclass, which is why getCount is overridden to read
		// cvDetails; the superclass's own item storage holds none of these entries.
		super(context, resource);

		this.cvDetails = cvDetails;
		this.mContext = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder viewHolder;
		// Only a newly inflated row looks up its views and registers the click listener; a
		// recycled row reuses the holder stored in its tag.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.cv_details_rv_ci, parent, false);

			viewHolder = new ViewHolder();

			viewHolder.companyName = (TextView) row
					.findViewById(R.id.tvCompanyName);
			viewHolder.locationName = (TextView) row
					.findViewById(R.id.tvLocationName);
			viewHolder.dateOfViewed = (TextView) row
					.findViewById(R.id.tvDateOfViewed);
			viewHolder.companyLogo = (CircleImageView) row
					.findViewById(R.id.civCompanyLogo);
			viewHolder.locationLogo = (CircleImageView) row
					.findViewById(R.id.civLocationLogo);
			viewHolder.llOuter = (LinearLayout) row.findViewById(R.id.llOuter);
			viewHolder.llOuter.setOnClickListener(this);

			row.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) row.getTag();
		}

		// Recycled rows must point at the current position
		viewHolder.llOuter.setTag(Integer.valueOf(position));

		viewHolder.companyName.setText(cvDetails.get(position)
				.getCompanyName());

		viewHolder.locationName.setText(cvDetails.get(position)
				.getProviderLocation());

		// Odd positions get the even-row colour and even positions get white: position 0 is white,
		// position 1 is tinted, position 2 is white again.
		if (position % 2 == 1) {

			viewHolder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.viewed_profile_even_row_text_color));


		} else {

			viewHolder.llOuter
					.setBackgroundColor(mContext.getResources().getColor(R.color.white));

		}

		// The logo string is trimmed before loading, so getProviderLogo must not be null here; any
		// exception thrown in getView goes uncaught.
		Utils.imageLoaderSetImageCircular(mContext,
				null,
				cvDetails.get(position).getProviderLogo()

				.toString().trim(), viewHolder.companyLogo,
				R.drawable.ci_dummy

		);
		// Sets the location again, now trimmed, replacing the untrimmed text set above.
		viewHolder.locationName.setText(cvDetails.get(position)
				.getProviderLocation().toString().trim());
		// The raw view date goes through Utils.parseDate before it is shown.
		viewHolder.dateOfViewed
				.setText(Utils.parseDate(cvDetails.get(
						position).getViewDate()));
		
		return row;
	}

	@Override
	public int getCount() {
		return cvDetails.size();
	}

	@Override
	public void onClick(View v) {
		// Reads the position stored in the tag by the last getView call for this row.
		int pos = (Integer) v.getTag();

		// Any exception, such as a null latitude or longitude, is logged, and the tap then does
		// nothing.
		try {
			if (Utils.checkHasGoogleServices(ExpandableListAdapter.activity)) {
				if (Utils.isConnected(ExpandableListAdapter.activity)){

				gps = new GPSTracker(
						ExpandableListAdapter.activity);
				gps.stopUsingGPS();
				if (gps.canGetLocation()) {

					Fragment fragment = new DirectionFragment();
					Bundle bundle = new Bundle();
					// Both coordinates reach DirectionFragment as trimmed strings under LATITUDE
					// and LONGITUDE.
					bundle.putString("LATITUDE", cvDetails
							.get(pos).getLatValue()
							.toString().trim());
					bundle.putString("LONGITUDE", cvDetails
							.get(pos).getLongValue()
							.toString().trim());

					fragment.setArguments(bundle);

					Utils.addFragmentForDashBoard(
							ExpandableListAdapter.activity,
							fragment, "DirectionFragment");

				} else {
					// can't get location
					// GPS or Network is not enabled
					// Ask user to enable GPS/network in settings
					gps.showSettingsAlert();
				}
				}
			}
		}

		catch (Exception e) {
			AppLog.log("Exception : " + e.toString());
		}
	}

	/**
	 * Holds one row's child views so that recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {

		private TextView companyName;

		private TextView locationName;

		private TextView dateOfViewed;

		private LinearLayout llOuter;

		private CircleImageView companyLogo, locationLogo;

	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

}
