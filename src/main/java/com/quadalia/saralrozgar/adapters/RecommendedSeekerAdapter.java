/*
 * Shows recommended-job rows in a RecyclerView and opens a detail fragment when a row is tapped.
 * onCreateViewHolder inflates the row layout, and ListItemViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the item at the given position and alternates the
 * row background by position. It has two click paths, one for the whole row and one for the
 * recommended-value area. Both copy the same six fields of the item into a Bundle under the same
 * keys and pass the new fragment to Utils.replaceFragment with the host activity; they differ only
 * in the fragment class and tag.
 */
package com.quadalia.saralrozgar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerSubDataHolder;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerDetailsFragments;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerJobDetailsFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;

public class RecommendedSeekerAdapter extends RecyclerView.Adapter<RecommendedSeekerAdapter.ListItemViewHolder> {

    /**
     * Backing list, held by reference rather than copied, so changes to it appear only after the
     * adapter is notified.
     */
    private List<RecommendedSeekerSubDataHolder> items;
    /**
     * Map from position to selected flag, read in onBindViewHolder to set each row's activated
     * state.
     */
    private SparseBooleanArray selectedItems;
    /**
     * Host activity, used to resolve row colors and as the container in which detail fragments
     * replace the current one.
     */
    private FragmentActivity activity;


    public RecommendedSeekerAdapter(List<RecommendedSeekerSubDataHolder> modelData, FragmentActivity activity) {
        // A null list is rejected here so getItemCount and onBindViewHolder can use it without
        // null checks.
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.items = modelData;
        selectedItems = new SparseBooleanArray();
        this.activity = activity;
    }


    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_recommended_seeker_rowlist, viewGroup, false);

        return new ListItemViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder viewHolder, final int position) {
        final RecommendedSeekerSubDataHolder model = items.get(position);
        // String.valueOf turns a null field into the text "null" instead of throwing.
        viewHolder.jobId.setText(String.valueOf(model.getJobID()));
        viewHolder.jobcategory.setText(String.valueOf(model.getJobCategory()));
        viewHolder.joblocation.setText(String.valueOf(model.getJobLocation()));
        viewHolder.jobRecommended.setText(String.valueOf(model.getJobRecommended()));

        String strDate = model.getJobDate();

        // The raw date string is reformatted by Utils.parseDate before it is shown.
        viewHolder.jobDate.setText(Utils.parseDate(strDate));
        viewHolder.jobExp.setText(String.valueOf(model.getJobExp()));
        viewHolder.jobSal.setText(String.valueOf(model.getJobSal()));

        // Even positions get white and odd ones grey, so rows 0, 2 and 4 are white and rows 1, 3
        // and 5 are grey; both branches set a color because recycled rows keep the old one.
        if (position % 2 == 0) {
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        }

        // Positions absent from selectedItems default to not activated.
        viewHolder.itemView.setActivated(selectedItems.get(position, false));

        // Tapping anywhere on the row opens RecommendedSeekerJobDetailsFragment for this item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item is read again from items at the captured position when the click
                // happens, not taken from model.
                String lJobId = items.get(position).getJobID();

                String lJobcategory = items.get(position).getJobCategory();

                String lJoblocation = items.get(position).getJobLocation();

                String lJobDate = items.get(position).getJobDate();

                String lJobExp = items.get(position).getJobExp();

                String lJobSal = items.get(position).getJobSal();

                Fragment fragement = new RecommendedSeekerJobDetailsFragment();
                // These keys and values are identical to the ones the recommended-value handler
                // puts in its Bundle.
                Bundle bundle = new Bundle();
                bundle.putString("jobId", lJobId);
                bundle.putString("jobCategory", lJobcategory);
                bundle.putString("jobLocation", lJoblocation);
                bundle.putString("jobPostDate", lJobDate);
                bundle.putString("experience", lJobExp);
                bundle.putString("Salary", lJobSal);
                fragement.setArguments(bundle);

                // The tag passed here names the fragment being shown.
                Utils.replaceFragment(activity,fragement,"RecommendedSeekerJobDetailsFragment");

            }
        });

        // Tapping the recommended-value area opens RecommendedSeekerDetailsFragments instead, with
        // the same six arguments.
        viewHolder.RL_Recommendedvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String lJobId = items.get(position).getJobID();

                String lJobcategory = items.get(position).getJobCategory();

                String lJoblocation = items.get(position).getJobLocation();

                String lJobDate = items.get(position).getJobDate();

                String lJobExp = items.get(position).getJobExp();

                String lJobSal = items.get(position).getJobSal();

                Fragment fragement = new RecommendedSeekerDetailsFragments();
                Bundle bundle = new Bundle();
                bundle.putString("jobId", lJobId);
                bundle.putString("jobCategory", lJobcategory);
                bundle.putString("jobLocation", lJoblocation);
                bundle.putString("jobPostDate", lJobDate);
                bundle.putString("experience", lJobExp);
                bundle.putString("Salary", lJobSal);
                fragement.setArguments(bundle);

                Utils.replaceFragment(activity,fragement,"RecommendedSeekerDetailsFragments");

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the layout
     * again.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView jobId, jobcategory, joblocation, jobDate, jobExp, jobSal, jobRecommended;

        LinearLayout llMainContent;
        RelativeLayout RL_Recommendedvalue;

        public ListItemViewHolder(final View itemView) {
            super(itemView);

            jobId = (TextView) itemView.findViewById(R.id.job_id);

            jobcategory = (TextView) itemView.findViewById(R.id.tv_job_title);

            joblocation = (TextView) itemView.findViewById(R.id.tv_address);

            jobDate = (TextView) itemView.findViewById(R.id.tv_job_date);

            jobExp = (TextView) itemView.findViewById(R.id.tv_job_exp);

            jobSal = (TextView) itemView.findViewById(R.id.tv_job_salary);

            jobRecommended = (TextView) itemView.findViewById(R.id.tv_recommended);

            llMainContent = (LinearLayout) itemView.findViewById(R.id.llMainContent);

            RL_Recommendedvalue = (RelativeLayout) itemView.findViewById(R.id.rry_recommendedvalue);
        }
    }
}
