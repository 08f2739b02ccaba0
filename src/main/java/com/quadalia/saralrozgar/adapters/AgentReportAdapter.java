/*
 * Binds a list of per-day agent report entries to rows inflated from agent_report_row, each
 * showing a date and a cards-sold value. The RecyclerView calls onCreateViewHolder to inflate a
 * row and look up its two TextViews once in ListItemViewHolder. It then calls onBindViewHolder to
 * fill them from the entry at that position, and getItemCount sizes the list from the same list
 * the caller passed in.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.AgentReportDataHolder;

import java.util.ArrayList;

/**
 * One row per report day: the date and the number of cards sold. The list is the caller's own, so
 * rows it appends show after notifyDataSetChanged.
 */
public class AgentReportAdapter extends RecyclerView.Adapter<AgentReportAdapter.ListItemViewHolder> {

    /**
     * Held by reference rather than copied, so getItemCount and binding always read the caller's
     * current contents.
     */
    private ArrayList<AgentReportDataHolder> items;
    private FragmentActivity activity;

    public AgentReportAdapter(ArrayList<AgentReportDataHolder> modelData, FragmentActivity activity) {
        this.items = modelData;
        this.activity = activity;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.agent_report_row, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder viewHolder, int position) {
        AgentReportDataHolder model = items.get(position);
        viewHolder.tvDate.setText(model.getDate());
        viewHolder.tvCardSold.setText(model.getCardSold());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvCardSold;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_report_date);
            tvCardSold = (TextView) itemView.findViewById(R.id.tv_card_sold);
        }
    }
}
