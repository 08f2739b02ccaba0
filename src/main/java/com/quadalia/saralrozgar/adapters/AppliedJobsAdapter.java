/*
 * Shows the seeker's applied jobs as rows of company, category, location, formatted date, status
 * and a circular provider logo. onBindViewHolder fills each row from the list entry, colours the
 * status and alternates the row shading. It also attaches a click listener that puts the job's
 * company name, link and logo link in a Bundle for a new AppliedJobDetailsFragment, which
 * Utils.replaceFragment then swaps in on the held activity. The list is the caller's own, held by
 * reference.
 */
package com.quadalia.saralrozgar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.AppliedJobsDataSubDataHolder;
import com.quadalia.saralrozgar.fragments.AppliedJobDetailsFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists the jobs the seeker applied to. A row tap opens that job's details.
 */
public class AppliedJobsAdapter extends RecyclerView.Adapter<AppliedJobsAdapter.ListItemViewHolder> {

    private List<AppliedJobsDataSubDataHolder> items;
    private FragmentActivity activity;

    public AppliedJobsAdapter(List<AppliedJobsDataSubDataHolder> modelData, FragmentActivity activity) {
        this.items = modelData;
        this.activity = activity;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.applied_jobs_rowlist, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder viewHolder, final int position) {
        AppliedJobsDataSubDataHolder model = items.get(position);
        viewHolder.companyname.setText(model.getCompanyName());
        viewHolder.jobcategory.setText(model.getJobCategory());
        viewHolder.joblocation.setText(model.getJobLocation());
        viewHolder.jobDate.setText(Utils.parseDate(model.getJobDate()));
        // Only "1" counts as Active.
        if ("1".equalsIgnoreCase(model.getJobStatus())) {
            viewHolder.jobStatus.setText("Active");
            viewHolder.jobStatus.setTextColor(activity.getResources().getColor(R.color.congrats_color));
        } else {
            // Any other value, null included, lands here, because equalsIgnoreCase on the literal
            // returns false for null instead of throwing.
            viewHolder.jobStatus.setText("In-Active");
            viewHolder.jobStatus.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        }
        Utils.imageLoaderSetImageCircular(activity, null, model.getProviderLogoLink(), viewHolder.imageViewHolder, R.drawable.ci_dummy);
        // Even positions are white and odd ones grey; both branches set a colour, so a recycled
        // row never keeps the shade of its previous position.
        if (position % 2 == 0)
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.white));
        else
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));

        // A new listener is set on every bind and replaces the one left from the row's previous
        // position. It reads items by the position captured at bind time, so it depends on the row
        // being rebound whenever the list changes.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new AppliedJobDetailsFragment();
                Bundle bundle = new Bundle();
                // The keys companyName, viewDetailsLink and providerLogoLink become the details
                // fragment's arguments; the link comes from getJobLink.
                bundle.putString("companyName", items.get(position).getCompanyName());
                bundle.putString("viewDetailsLink", items.get(position).getJobLink());
                bundle.putString("providerLogoLink", items.get(position).getProviderLogoLink());
                fragment.setArguments(bundle);
                // The fragment is swapped in with the tag AppliedJobDetailsFragment, using the
                // activity the adapter holds.
                Utils.replaceFragment(activity, fragment, "AppliedJobDetailsFragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the row's views once when the holder is created, so each bind reuses them without
     * calling findViewById again.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView companyname, jobcategory, joblocation, jobDate, jobStatus;
        LinearLayout llMainContent;
        CircleImageView imageViewHolder;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            companyname = (TextView) itemView.findViewById(R.id.tv_company);
            jobcategory = (TextView) itemView.findViewById(R.id.tv_job_title);
            joblocation = (TextView) itemView.findViewById(R.id.tv_address);
            jobDate = (TextView) itemView.findViewById(R.id.tv_date);
            jobStatus = (TextView) itemView.findViewById(R.id.tv_status);
            llMainContent = (LinearLayout) itemView.findViewById(R.id.llMainContent);
            imageViewHolder = (CircleImageView) itemView.findViewById(R.id.iv_holder);
        }
    }
}
