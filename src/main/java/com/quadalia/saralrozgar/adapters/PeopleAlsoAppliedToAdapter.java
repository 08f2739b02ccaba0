/*
 * Shows one header followed by the jobs that other applicants also applied to. getItemCount adds 1
 * to the list size for the header, and getItemViewType gives the header type only at position 0.
 * onCreateViewHolder inflates the congratulation layout with the applied-job data for the header,
 * or the row layout with PeopleAlsoAppliedToViewHolder for items. onBindViewHolder fills only item
 * rows and shifts each position down by one to index the list.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.customControls.PeopleAlsoAppliedHeaderViewHolder;
import com.quadalia.saralrozgar.customControls.PeopleAlsoAppliedToViewHolder;
import com.quadalia.saralrozgar.dataObjects.AppliedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.MatchingAppliedJob;

import java.util.List;

public class PeopleAlsoAppliedToAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AppliedJobDataHolder objAppliedJobData = null;
    /**
     * The two view-type values only need to differ; getItemViewType returns one of them and
     * onCreateViewHolder checks against it.
     */
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_ITEM = 1;
    private List<MatchingAppliedJob> itemList;
    FragmentActivity activity;

    public PeopleAlsoAppliedToAdapter(FragmentActivity activity, List<MatchingAppliedJob> itemList, AppliedJobDataHolder objAppliedJobData) {
        this.itemList = itemList;
        this.activity = activity;
        this.objAppliedJobData = objAppliedJobData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        Context context = parent.getContext();
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.recommended_jobs_list_row_one, parent, false);
            // The row holder receives the activity and the full item list along with its view.
            viewHolder = new PeopleAlsoAppliedToViewHolder(view, activity, itemList);

        } else if (viewType == TYPE_HEADER) {
            View viewHeader = LayoutInflater.from(context).inflate(R.layout.congratualition, parent, false);
            PeopleAlsoAppliedHeaderViewHolder lHeaderViewHolder = new PeopleAlsoAppliedHeaderViewHolder(viewHeader, objAppliedJobData);
            viewHolder = lHeaderViewHolder;
        } else {
            // Only the two declared types are handled; any other value throws.
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The header is left alone here; its holder got objAppliedJobData when it was created.
        if (!isPositionHeader(position)) {
            // Position 0 is the header, so list items are offset by one
            PeopleAlsoAppliedToViewHolder holder = (PeopleAlsoAppliedToViewHolder) viewHolder;
            // Adapter position 1 reads list index 0, so a minimum experience of 2 shows as "Exp :
            // 2 Years".
            holder.tvMinExp.setText("Exp : " + itemList.get(position - 1).getMinExp() + " Years");
            holder.tvCompanyName.setText(itemList.get(position - 1).getCompanyName());
            holder.tvJobLocation.setText(itemList.get(position - 1).getJobLocation());
            // Even adapter positions are grey, so the first job (position 1) is white and the
            // second (position 2) is grey.
            if (position % 2 == 0) {
                holder.layout_list_header.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
            } else {
                holder.layout_list_header.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }

        }
    }

    public int getBasicItemCount() {
        // A null list counts as zero items, so getItemCount is then 1 and only the header shows.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
