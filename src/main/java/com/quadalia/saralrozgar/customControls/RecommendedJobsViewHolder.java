/*
 * Binds one row of a recommended-jobs RecyclerView list and, when the row is tapped, opens a
 * job-details screen for that row. The constructor looks up the row's child views once and
 * registers the holder itself as the click listener. onClick reads the tapped row's entry from the
 * list the caller passed in and packs its company name, details link, logo link and
 * notify-frequency id into a Bundle. It then hands a new JobDetailsFragment carrying that Bundle
 * to Utils.replaceFragment. The list is kept by reference, so it has to match what the adapter is
 * showing, or a position will point at the wrong entry or past the end.
 */
package com.quadalia.saralrozgar.customControls;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.RecommendedJobDataHolder;
import com.quadalia.saralrozgar.fragments.JobDetailsFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecommendedJobsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    public TextView jobTitle, experience, companyName, companyAddress;
    public CircleImageView imageViewHolder;
    public LinearLayout layout_list_header;

    /**
     * This is the same list the adapter displays, and onClick indexes it by layout position, so it
     * must be changed only together with the adapter's notifications.
     */
    private List<RecommendedJobDataHolder> rowListItem;
    private FragmentActivity activity;

    public RecommendedJobsViewHolder(View itemView, FragmentActivity activity, List<RecommendedJobDataHolder> rowListItem) {
        super(itemView);
        this.activity = activity;
        this.rowListItem = rowListItem;
        // The listener is set on itemView rather than on a child view, so a tap anywhere in the
        // row reaches onClick.
        itemView.setOnClickListener(this);

        companyName = (TextView) itemView.findViewById(R.id.tv_company);
        jobTitle = (TextView) itemView.findViewById(R.id.tv_job_title);
        companyAddress = (TextView) itemView.findViewById(R.id.tv_address);
        experience = (TextView) itemView.findViewById(R.id.tv_experience);
        imageViewHolder = (CircleImageView) itemView.findViewById(R.id.iv_holder);
        layout_list_header = (LinearLayout) itemView.findViewById(R.id.layout_list_header);
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the row's index in the current layout (for example, 3 for the
        // fourth row), and that index is used directly to look up rowListItem.
        int position = getLayoutPosition();
        String lCompanyName = rowListItem.get(position).getNameOfCompany();
        String lViewDetailsLink = rowListItem.get(position).getViewDetailses().get(position).getViewDetailsLink();
        String lImageLink = rowListItem.get(position).getProviderLogoLink();

        Fragment fragment = new JobDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyName", lCompanyName);
        bundle.putString("viewDetailsLink", lViewDetailsLink);
        bundle.putString("providerLogoLink", lImageLink);
        // putSerializable is used here rather than putString, so whatever getNotifyFrequencyId
        // returns must be Serializable; the other three values go in as plain strings.
        bundle.putSerializable("notifyFrequencyId", rowListItem.get(position).getNotifyFrequencyId());
        // Arguments are attached before the fragment is handed on, because setArguments is only
        // allowed before a fragment is added to its manager.
        fragment.setArguments(bundle);
        Utils.replaceFragment(activity, fragment, "JobDetailsFragment");
    }
}
