/*
 * Binds a list of recruiter entries to rows that show company name, provider location and a
 * reformatted view date, with alternating row backgrounds. The constructor stores the list and the
 * context as given. getItemCount and onBindViewHolder read the list directly, so it must not be
 * null. Each bind reads the item at the position for every field and resolves colors through the
 * stored context.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.RecrutersContectedDataHolder;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * @see RecrutersContectedDataHolder
 */
public class RecruterContectedRVAdapter extends RecyclerView.Adapter<RecruterContectedRVAdapter.ViewedProfileViewHolder> {

    /**
     * Rows to display, kept by reference and not checked for null.
     */
    List<RecrutersContectedDataHolder> cvDetails;

    /**
     * Context used to resolve the row background colors.
     */
    Context mContext;

    /**
     * @param cvDetails rows to show
     * @param context   context used to resolve colors
     * @see RecrutersContectedDataHolder
     */
    public RecruterContectedRVAdapter(List<RecrutersContectedDataHolder> cvDetails, Context context) {
        this.cvDetails = cvDetails;
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base implementation, which returns RecyclerView.NO_ID unless stable ids
        // are provided.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return cvDetails.size();
    }

    @Override
    public ViewedProfileViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cv_recruter_detail, viewGroup, false);
        return new ViewedProfileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewedProfileViewHolder profileViewHolder, int i) {
        // Odd positions use the even-row color resource and even positions use white, so position
        // 0 is white and position 1 is tinted; both branches set a color because recycled rows
        // keep the old one.
        if (i % 2 == 1) {
            profileViewHolder.cv.setBackgroundColor(mContext.getResources().getColor(R.color.viewed_profile_even_row_text_color));
        } else {
            profileViewHolder.cv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        // The raw view date is reformatted by Utils.parseDate before it is shown.
        profileViewHolder.dateOfViewed.setText(Utils.parseDate(cvDetails.get(i).getViewDate()));
        profileViewHolder.locationName.setText(cvDetails.get(i).getProviderLocation());
        profileViewHolder.companyName.setText(cvDetails.get(i).getCompanyName());
    }

    /**
     * @see #onCreateViewHolder(android.view.ViewGroup viewGroup, int )
     */
    public static class ViewedProfileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row container whose background alternates per position.
         */
        private LinearLayout cv;
        private TextView companyName;
        private TextView locationName;
        private TextView dateOfViewed;
        private CircleImageView companyLogo;
        private CircleImageView locationLogo;


        /**
         * @param itemView the view in which the row of the list will be shown.
         */
        ViewedProfileViewHolder(View itemView) {
            super(itemView);
            // Every view is looked up once here, when the row is inflated, so each bind reuses
            // them.
            cv = (LinearLayout) itemView.findViewById(R.id.ll_recruter);
            companyName = (TextView) itemView.findViewById(R.id.tvCompanyName);
            locationName = (TextView) itemView.findViewById(R.id.tvLocationName);
            dateOfViewed = (TextView) itemView.findViewById(R.id.tvDateOfViewed);
            companyLogo = (CircleImageView) itemView.findViewById(R.id.ciCompanyLogo);
            locationLogo = (CircleImageView) itemView.findViewById(R.id.ciLocationLogo);
        }
    }
}
