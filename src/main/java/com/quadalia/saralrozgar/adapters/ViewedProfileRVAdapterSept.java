/*
 * Shows a list of CV-view records as rows and opens a directions screen when a row is tapped.
 * getView inflates each row once, keeps its child views in a ViewHolder stored as the row's tag,
 * and writes the current position into the outer layout's tag on every bind. onClick reads that
 * position back to pick the record whose latitude and longitude go to a DirectionFragment. Row
 * data always comes from cvDetails rather than from ArrayAdapter's own storage, so getCount reads
 * that list too.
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

public class ViewedProfileRVAdapterSept extends ArrayAdapter<ViewCvDetailsDataHolder> implements View.OnClickListener {
    /**
     * Each instance keeps its own list, so constructing a new adapter does not change the list
     * that earlier instances render from.
     */
    List<ViewCvDetailsDataHolder> cvDetails;
    Context mContext;
    /**
     * Replaced on each tap that passes the service and connectivity checks, so it only ever holds
     * the tracker from the latest such tap.
     */
    private GPSTracker gps;


    /**
     * Caches a row's child views so a recycled row skips findViewById; there is one instance per
     * inflated row, kept as that row view's tag.
     */
    private static class ViewHolder {
        private TextView companyName, locationName, dateOfViewed;
        private CircleImageView companyLogo, locationLogo;
        private LinearLayout llOuter;
    }

    public ViewedProfileRVAdapterSept(int textViewResourceId, List<ViewCvDetailsDataHolder> cvviewedDetails, Context context) {
        // Only the context and layout id reach ArrayAdapter, so its internal list stays empty;
        // this is why getCount and getView use cvDetails instead of getItem.
        super(context, textViewResourceId);
        cvDetails = cvviewedDetails;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder = null;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.cv_details_rv_ci, parent, false);

            holder = new ViewHolder();
            holder.companyName = v.findViewById(R.id.tvCompanyName);
            holder.locationName = v.findViewById(R.id.tvLocationName);
            holder.dateOfViewed = v.findViewById(R.id.tvDateOfViewed);
            holder.companyLogo = v.findViewById(R.id.civCompanyLogo);
            holder.locationLogo = v.findViewById(R.id.civLocationLogo);
            holder.llOuter = v.findViewById(R.id.llOuter);
            // This adapter is the one listener for every row, so rows are told apart by the
            // position tag set on each bind, not by the view instance.
            holder.llOuter.setOnClickListener(this);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // recycled rows must point at the position they currently show
        holder.llOuter.setTag(position);
        holder.companyName.setText(cvDetails.get(position).getCompanyName());
        holder.locationName.setText(cvDetails.get(position).getProviderLocation());
        // Alternates backgrounds by position parity: position 3 gives 3 % 2 == 1 and takes the
        // colored background, position 4 gives 0 and takes white. Both branches set a color, so a
        // recycled row never keeps the previous row's background.
        if (position % 2 == 1) {
            //odd
            holder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.viewed_profile_even_row_text_color));

        } else {
            //even
            holder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Logo, location, latitude and longitude are all read through toString(), so each record
        // needs them non-null; ci_dummy is handed to the circular loader as its fallback drawable.
        Utils.imageLoaderSetImageCircular(mContext, null, cvDetails.get(position).getProviderLogo().toString().trim(),
                holder.companyLogo, R.drawable.ci_dummy);
        // Replaces the location text set a few lines earlier with its trimmed form, so the trimmed
        // text is what the row shows.
        holder.locationName.setText(cvDetails.get(position).getProviderLocation().toString().trim());
        holder.dateOfViewed.setText(Utils.parseDate(cvDetails.get(position).getViewDate()));
        return v;
    }


    @Override
    public int getCount() {

        // Must match the list getView indexes; ArrayAdapter's own count would be zero here, and
        // the list would show no rows.
        return cvDetails.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the position written in getView and unboxes it from the Integer tag.
        int pos = (int) v.getTag();
        try {
            // Both checks use the static activity held by ExpandableListAdapter; if either one
            // fails, the tap does nothing.
            if (Utils.checkHasGoogleServices(ExpandableListAdapter.activity) && Utils.isConnected(ExpandableListAdapter.activity)) {
                gps = new GPSTracker(ExpandableListAdapter.activity);
                gps.stopUsingGPS();

                // check if GPS enabled
                if (gps.canGetLocation()) {

                    Fragment directionFragment = new DirectionFragment();
                    Bundle bundle = new Bundle();
                    // The coordinates are stored as trimmed strings under the LATITUDE and
                    // LONGITUDE keys, and the receiving fragment has to read them back with these
                    // exact keys.
                    bundle.putString("LATITUDE", cvDetails.get(pos).getLatValue().toString().trim());
                    bundle.putString("LONGITUDE", cvDetails.get(pos).getLongValue().toString().trim());
                    directionFragment.setArguments(bundle);
                    Utils.addFragmentForDashBoard(ExpandableListAdapter.activity, directionFragment,
                            "DirectionFragment");

                } else {

                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
            }
        } catch (Exception e) {
            // Any failure in the tap path, such as a null coordinate or a position outside
            // cvDetails, is only logged, and the tap then has no visible effect.
            AppLog.log("Exception : " + e.toString());
        }


    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter's default returns the position itself as the id.
        return super.getItemId(position);
    }
}
