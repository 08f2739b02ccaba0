/*
 * Renders profile-view records as list rows and opens a directions screen for the coordinates of a
 * tapped row. getView inflates or reuses a row, caches its children in a ViewHolder and tags the
 * outer layout with its position. onClick reads that position back to pick the record from
 * cvDetails. Row count and row data come only from cvDetails, because the constructor gives
 * ArrayAdapter no items of its own.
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

public class ViewedProfileRVAdapterJuly  extends ArrayAdapter<ViewCvDetailsDataHolder> implements View.OnClickListener{

    /**
     * Caches one row's child views so findViewById runs only when a row is inflated; it is kept in
     * the row's tag for reuse.
     */
    private static class ViewHolder
    {
        private CircleImageView companyLogo;
        private CircleImageView locationLogo;
        private TextView companyName;
        private TextView locationName;
        private TextView dateOfViewed;
        private LinearLayout llOuter;

    }
    Context mContext;
    /**
     * Each instance of this class reads the list passed to its own constructor.
     */
    List<ViewCvDetailsDataHolder> cvDetails;
    private GPSTracker gps;

    public ViewedProfileRVAdapterJuly(int tvResourceName, List<ViewCvDetailsDataHolder> listQualificationDataHolders, Context context) {
        super(context, tvResourceName);
        cvDetails=listQualificationDataHolders;
        mContext=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        View row=convertView;
        if(row==null)
        {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.cv_details_rv_ci, parent, false);

            viewHolder=new ViewHolder();
            viewHolder.companyName= (TextView) row.findViewById(R.id.tvCompanyName);
            viewHolder.locationName= (TextView) row.findViewById(R.id.tvLocationName);
            viewHolder.dateOfViewed= (TextView) row.findViewById(R.id.tvDateOfViewed);
            viewHolder.companyLogo= (CircleImageView) row.findViewById(R.id.civCompanyLogo);
            viewHolder.locationLogo= (CircleImageView) row.findViewById(R.id.civLocationLogo);
            viewHolder.llOuter = (LinearLayout) row.findViewById(R.id.llOuter);
            // One listener serves every row, so onClick tells rows apart only by the position tag.
            viewHolder.llOuter.setOnClickListener(this);
            row.setTag(viewHolder);
        }
        else
        {
            viewHolder=(ViewHolder) row.getTag();
        }
        // Recycled rows must carry the position they currently show
        viewHolder.llOuter.setTag(position);

        viewHolder.companyName.setText(cvDetails.get(position).getCompanyName());
        viewHolder.locationName.setText(cvDetails.get(position).getProviderLocation());

        // Both branches set a colour because a recycled row keeps its old background; a row drawn
        // at position 3 and reused at position 4 must be reset to white.
        if (position % 2 == 1) {
            // Odd rows get the shaded background
            viewHolder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.viewed_profile_even_row_text_color));
        } else {
            // Even rows stay white
            viewHolder.llOuter.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // getProviderLogo() must be non-null since toString() is called on it; R.drawable.ci_dummy
        // is passed alongside the trimmed logo string.
        Utils.imageLoaderSetImageCircular(
                mContext,
                null,
                cvDetails.get(position).getProviderLogo().toString().trim(),
                viewHolder.companyLogo,
                R.drawable.ci_dummy
        );

        // Replaces the untrimmed location set above, so the row shows the trimmed text.
        viewHolder.locationName.setText(cvDetails.get(position).getProviderLocation().toString().trim());
        viewHolder.dateOfViewed.setText(Utils.parseDate(cvDetails.get(position).getViewDate()));

        return row;
    }

    /**
     * Sized by cvDetails alone; an empty list shows no rows.
     */
    @Override
    public int getCount() {
        return cvDetails.size();
    }

    @Override
    public void onClick(View view) {
        // Unboxes the Integer stored by getView; this read sits outside the try, so the catch does
        // not cover it.
        int pos=(int)view.getTag();

        try
        {
            // Uses the static ExpandableListAdapter.activity, not mContext; without Google
            // services or a connection the tap does nothing.
            if(Utils.checkHasGoogleServices(ExpandableListAdapter.activity) && Utils.isConnected(ExpandableListAdapter.activity)) {

                gps = new GPSTracker(ExpandableListAdapter.activity);
                gps.stopUsingGPS();

                // When location is available, the record's trimmed coordinates go to
                // DirectionFragment as the LATITUDE and LONGITUDE strings; otherwise only the
                // settings prompt is shown.
                if (gps.canGetLocation()) {
                    Fragment frag = new DirectionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("LATITUDE", cvDetails.get(pos).getLatValue().toString().trim());
                    bundle.putString("LONGITUDE", cvDetails.get(pos).getLongValue().toString().trim());
                    frag.setArguments(bundle);
                    Utils.addFragmentForDashBoard(ExpandableListAdapter.activity, frag, "DirectionFragment");
                }else {
                    gps.showSettingsAlert();
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception from the checks, the tracker or the fragment steps is only logged, and
            // the tap ends there.
            AppLog.log("Exception : "+ex.toString());
        }
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }
}
