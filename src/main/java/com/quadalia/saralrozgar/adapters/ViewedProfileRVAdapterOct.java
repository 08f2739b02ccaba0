/*
 * Shows a list of viewed-profile records as rows and opens a directions screen when a row is
 * tapped. getView inflates or reuses a row, caches its child views in a ViewHolder kept as the
 * row's tag, and writes the row's position into the outer layout's tag. onClick reads that
 * position back, checks Google services, connectivity and location through
 * ExpandableListAdapter.activity, and passes the record's coordinates to a new DirectionFragment.
 * Both methods index the same cvDetails list.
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

public class ViewedProfileRVAdapterOct extends ArrayAdapter<ViewCvDetailsDataHolder> implements View.OnClickListener {
    Context mContext;
    /**
     * Each instance of this class reads the list passed to its own constructor call.
     */
    List<ViewCvDetailsDataHolder> cvDetails;
    /**
     * Replaced by a new tracker on every row tap, so it holds only the tracker from the latest
     * click.
     */
    private GPSTracker gps;
    /**
     * resource goes only to the ArrayAdapter superclass; getView always inflates cv_details_rv_ci,
     * and row data comes from cvDetails rather than from the superclass's own storage.
     */
    public ViewedProfileRVAdapterOct(int resource, List<ViewCvDetailsDataHolder> cvDetails, Context context) {
        super(context, resource);
        this.cvDetails = cvDetails;
        this.mContext = context;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        private TextView companyName;
        private TextView locationName;
        private TextView dateOfViewed;
        private CircleImageView companyLogo;
        private CircleImageView locationLogo;
        private LinearLayout llOuter;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cv_details_rv_ci, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.companyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            viewHolder.locationName = (TextView) convertView.findViewById(R.id.tvLocationName);
            viewHolder.dateOfViewed = (TextView) convertView.findViewById(R.id.tvDateOfViewed);
            viewHolder.companyLogo = (CircleImageView) convertView.findViewById(R.id.civCompanyLogo);
            viewHolder.locationLogo = (CircleImageView) convertView.findViewById(R.id.civLocationLogo);
            viewHolder.llOuter = (LinearLayout) convertView.findViewById(R.id.llOuter);
            viewHolder.llOuter.setOnClickListener(this);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflation, because a recycled row may now show another
        // position; onClick reads this boxed Integer back, since the adapter itself is the one
        // listener for all rows.
        viewHolder.llOuter.setTag(position);
        viewHolder.companyName.setText(cvDetails.get(position).getCompanyName());

        viewHolder.locationName.setText(cvDetails.get(position).getProviderLocation());

        // Position 3 gives 3 % 2 == 1 and takes viewed_profile_even_row_text_color, while position
        // 4 gives 0 and is white; both branches set a colour so a recycled row never keeps the
        // previous row's shade.
        if (position % 2 == 1) {
            viewHolder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.viewed_profile_even_row_text_color));
        } else {
            viewHolder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        Utils.imageLoaderSetImageCircular(mContext, null, cvDetails.get(position).getProviderLogo().toString().trim(), viewHolder.companyLogo, R.drawable.ci_dummy);
        // Replaces the untrimmed location set earlier with its trimmed form, so this is the text
        // the row ends up showing.
        viewHolder.locationName.setText(cvDetails.get(position).getProviderLocation().toString().trim());
        viewHolder.dateOfViewed.setText(Utils.parseDate(cvDetails.get(position).getViewDate()));

        return convertView;
    }

    /**
     * The row count comes from cvDetails, the list getView and onClick index, so binding asks only
     * for positions inside it.
     */
    @Override
    public int getCount() {
        return cvDetails.size();
    }

    /**
     * The checks run in order: Google services, then connectivity, then location availability.
     * Failing either of the first two does nothing visible, while failing the third shows the
     * tracker's settings alert.
     */
    @Override
    public void onClick(View view) {

        //getting position of the clicked row.
        int pos = (int) view.getTag();
        // Any exception from the checks, the list lookup or the fragment transaction is logged
        // through AppLog and not rethrown.
        try {

            //check for google service app exists on device or not.
            if (Utils.checkHasGoogleServices(ExpandableListAdapter.activity)) {

                //check internet connecticity of device.
                if (Utils.isConnected(ExpandableListAdapter.activity)) {

                    //create object of location tracker
                    gps = new GPSTracker(ExpandableListAdapter.activity);
                    gps.stopUsingGPS();
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        Fragment fragment = new DirectionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("LATITUDE", cvDetails.get(pos).getLatValue().toString().trim());
                        bundle.putString("LONGITUDE", cvDetails.get(pos).getLongValue().toString().trim());
                        fragment.setArguments(bundle);
                        Utils.addFragmentForDashBoard(ExpandableListAdapter.activity, fragment, "DirectionFragment");
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.log("Exception : " + e.toString());
        }
    }

    /**
     * Delegates to ArrayAdapter, which returns the position itself as the id.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
