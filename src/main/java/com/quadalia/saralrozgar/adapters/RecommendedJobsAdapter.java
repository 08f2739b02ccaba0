/*
 * Binds recommended job listings to rows showing company, job category, location, required
 * experience and a circular provider logo, on alternating backgrounds. Each
 * RecommendedJobsViewHolder is given the activity and the shared list when it is created.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.customControls.RecommendedJobsViewHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedJobDataHolder;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;

public class RecommendedJobsAdapter extends RecyclerView.Adapter<RecommendedJobsViewHolder> {
    private List<RecommendedJobDataHolder> itemList;
    private FragmentActivity activity;

    public RecommendedJobsAdapter(FragmentActivity activity, List<RecommendedJobDataHolder> itemList) {
        this.itemList = itemList;
        this.activity = activity;
    }

    @Override
    public RecommendedJobsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // against the RecyclerView parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommended_jobs_list_row_one, null);
        RecommendedJobsViewHolder viewHolder = new RecommendedJobsViewHolder(view, activity, itemList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecommendedJobsViewHolder holder, int position) {
        // The literal text "null" counts as missing, and the field is cleared.
        if (!itemList.get(position).getNameOfCompany().equalsIgnoreCase("null")) {
            holder.companyName.setText(itemList.get(position).getNameOfCompany());
        } else {
            holder.companyName.setText("");
        }
        // The job category follows the same rule, so the text "null" leaves the title empty.
        if (!itemList.get(position).getJobCategoryName().equalsIgnoreCase("null")) {
            holder.jobTitle.setText(itemList.get(position).getJobCategoryName());
        } else {
            holder.jobTitle.setText("");
        }
        holder.companyAddress.setText(itemList.get(position).getJobLocation());
        // The experience value is trimmed and wrapped as a label. For example, " 5" becomes "Exp:
        // 5 years".
        holder.experience.setText("Exp: " + itemList.get(position).getMaxExperienceRequired().toString().trim() + " years");
        // Loads the provider logo as a circle into the row's image, with ci_dummy as the fallback
        // drawable.
        Utils.imageLoaderSetImageCircular(activity, null, itemList.get(position).getProviderLogoLink(),
                holder.imageViewHolder, R.drawable.ci_dummy);
        // Even positions are white and odd positions grey, so rows 0, 1 and 2 read white, grey,
        // white.
        if (position % 2 == 0) {
            holder.layout_list_header.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.layout_list_header.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
