/*
 * Lists applied-job entries in a RecyclerView, showing company, job category, posting date,
 * experience in years and an active status. Before display, onBindViewHolder normalizes three
 * fields. It cuts the date at its first space, converts experience from months to years with at
 * most one decimal, and maps status "1" to Active and every other value to In-Active, each with
 * its own text color. A placeholder text is shown when the date or experience cannot be used.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.AppliedJobsDataSubDataHolder;

import java.text.DecimalFormat;
import java.util.List;

public class RecruiterContactedAdapter extends RecyclerView.Adapter<RecruiterContactedAdapter.ListItemViewHolder> {

    /**
     * Backing list, held by reference; the constructor rejects null so later reads need no check.
     */
    private List<AppliedJobsDataSubDataHolder> items;
    private SparseBooleanArray selectedItems;
    /**
     * Activity used only to resolve the status text colors.
     */
    private FragmentActivity activity;


    public RecruiterContactedAdapter(List<AppliedJobsDataSubDataHolder> modelData, FragmentActivity activity) {
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.items = modelData;
        selectedItems = new SparseBooleanArray();
        this.activity = activity;
    }


    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recruiter_contected_adapter, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder viewHolder, final int position) {
        final AppliedJobsDataSubDataHolder model = items.get(position);

        viewHolder.companyname.setText(String.valueOf(model.getCompanyName()));

        viewHolder.jobcategory.setText(String.valueOf(model.getJobCategory()));

        String strDate;
        String iDate = model.getJobDate();
        // Keeps the text before the first space, so "A B" shows as "A"; a null or empty value, or
        // one with no space, gets the placeholder.
        if (iDate != null && iDate.length() > 0 && iDate.contains(" ")) {
            int index = iDate.indexOf(" ");
            strDate = iDate.substring(0, index);
        } else {
            strDate = "SERVER ISUSE";
        }
        viewHolder.jobDate.setText(strDate);

        // experience arrives in months and is shown in years
        String strExperience;
        String iExperience = model.getJobExperience();
        if (iExperience != null && iExperience.length() > 0) {
            // For example, "18" months gives 1.5, which #.# formats as "1.5", and "24" gives 2.0,
            // shown as "2"; text that is not a number makes parseDouble throw
            // NumberFormatException.
            double newExperience = Double.parseDouble(iExperience) / 12;

            DecimalFormat df = new DecimalFormat("#.#");
            strExperience = df.format(newExperience);
        } else {
            strExperience = "SERVER ISUSE";
        }
        // The prefix and suffix are added even when the placeholder is shown.
        viewHolder.jobExperience.setText("Ex- " + strExperience + " years");

        String strStatus;
        String iStatus = model.getJobStatus();
        // A null status and any value other than "1" both fall to In-Active with the orange color;
        // each branch sets a color because recycled rows keep the previous one.
        if (iStatus != null) {
            if (iStatus.equalsIgnoreCase("1")) {
                strStatus = "Active";
                viewHolder.jobStatus.setTextColor(activity.getResources().getColor(R.color.congrats_color));
            } else {
                strStatus = "In-Active";
                viewHolder.jobStatus.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
            }
        } else {
            strStatus = "In-Active";
            viewHolder.jobStatus.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        }

        viewHolder.jobStatus.setText(strStatus);

        // Positions absent from selectedItems default to not activated.
        viewHolder.itemView.setActivated(selectedItems.get(position, false));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String companyName = items.get(position).getCompanyName();
                String jobLink = items.get(position).getJobLink();

            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only five of these views are looked up in the constructor below.
         */
        TextView companyname, jobcategory, joblocation, jobDate, jobExperience, jobStatus;

        public ListItemViewHolder(final View itemView) {
            super(itemView);
            companyname = (TextView) itemView.findViewById(R.id.tv_company);
            jobcategory = (TextView) itemView.findViewById(R.id.tv_job_title);
            jobDate = (TextView) itemView.findViewById(R.id.tv_date);
            jobExperience = (TextView) itemView.findViewById(R.id.tv_experience);
            jobStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
