/*
 * Shows searched jobs as cards with company, category, location, minimum and maximum salary in
 * rupees, an experience range and a circular provider logo. CardHolder looks up the card's views
 * once and registers itself as the click listener. On a tap it reads the job at the holder's
 * current layout position and opens JobDetailsFragment through Utils.replaceFragment, passing the
 * company name, details link and logo link as arguments. The job list is the caller's own, held by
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
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.fragments.JobDetailsFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Binds searched Jobs to view_job_search_card cards, shading every other row. A card tap opens the
 * job's details.
 */
public class JobSearchAdapter extends RecyclerView.Adapter<JobSearchAdapter.CardHolder> {

    private ArrayList<Jobs> mJobList;
    private FragmentActivity mActivity;

    public JobSearchAdapter(ArrayList<Jobs> pJobList, FragmentActivity activity) {
        mJobList = pJobList;
        mActivity = activity;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_job_search_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        Jobs lObjJob = mJobList.get(position);
        // Odd positions get the alternate row colour and even ones white, so position 0 is white.
        if (position % 2 == 1) {
            holder.cardView.setBackgroundColor(mActivity.getResources().getColor(R.color.viewed_profile_even_row_text_color));
        } else {
            holder.cardView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
        }
        Utils.imageLoaderSetImageCircular(mActivity, null, lObjJob.getProviderLogoLink(), holder.ivIcon, R.drawable.profile_image_holder);
        // Only the four-letter string "null" is blanked; any other value goes to setText
        // unchanged.
        holder.tvCompany.setText("null".equals(lObjJob.getCompanyName()) ? "" : lObjJob.getCompanyName());
        holder.tvSalary.setText("Max \u20b9 " + lObjJob.getMaxSalary());
        holder.tvMinSalary.setText("Min \u20b9 " + lObjJob.getMinSalary());
        holder.tvJobTitle.setText("null".equals(lObjJob.getJobCategory()) ? "" : lObjJob.getJobCategory());
        // With a minimum of 1 and a maximum of 3 this reads "Exp: 1-3 years".
        holder.tvExpereince.setText("Exp: " + lObjJob.getMinExperience() + "-" + lObjJob.getMaxExperience() + " years");
        holder.tvAddress.setText("null".equals(lObjJob.getJobLocation()) ? "" : lObjJob.getJobLocation());
    }

    @Override
    public int getItemCount() {
        return mJobList.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCompany, tvSalary, tvMinSalary, tvJobTitle, tvExpereince, tvAddress;
        CircleImageView ivIcon;
        LinearLayout cardView;

        public CardHolder(View itemView) {
            super(itemView);
            // The holder is its own listener and is set once at creation, so recycling never adds
            // more listeners.
            itemView.setOnClickListener(this);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary);
            tvMinSalary = (TextView) itemView.findViewById(R.id.tv_min_salary);
            tvJobTitle = (TextView) itemView.findViewById(R.id.tv_job_title);
            tvExpereince = (TextView) itemView.findViewById(R.id.tv_experience);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_holder);
            cardView = (LinearLayout) itemView.findViewById(R.id.ll_outer);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at tap time, so the job matches the row as it is laid out
            // now rather than the position it was first bound at.
            Jobs lObjJob = mJobList.get(getLayoutPosition());
            Fragment fragment = new JobDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("companyName", lObjJob.getCompanyName());
            // The link comes from getViewDetails; the argument keys are the same three the
            // applied-job rows use.
            bundle.putString("viewDetailsLink", lObjJob.getViewDetails());
            bundle.putString("providerLogoLink", lObjJob.getProviderLogoLink());
            fragment.setArguments(bundle);
            Utils.replaceFragment(mActivity, fragment, "JobDetailsFragment");
        }
    }
}
