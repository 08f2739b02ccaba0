/*
 * Lists candidate responses for a job, with name, education, experience and salary, preferred
 * location and a selection checkbox. Selection state lives on each CandidateResponseDataHolder in
 * the caller's list. A checkbox tap or getUdateCandidateCheckBox updates those flags and then
 * passes the whole list to onSelectedCandidateResponse, so the host receives every row and picks
 * out the selected ones itself.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.CandidateResponseDataHolder;
import com.quadalia.saralrozgar.interfaces.ICandidateResponseCallBack;

import java.util.List;

/**
 * Candidates who applied to or were auto-matched with a job. Ticking a row reports the whole list
 * to the callback; the host's overflow menu acts on the selected rows.
 */
public class CandidateResponseAdapter extends RecyclerView.Adapter<CandidateResponseAdapter.ListItemViewHolder> {

    private FragmentActivity activity;
    private List<CandidateResponseDataHolder> itemList;
    private ICandidateResponseCallBack iCandidateResponseCallBack;

    public CandidateResponseAdapter(FragmentActivity activity, List<CandidateResponseDataHolder> itemList, ICandidateResponseCallBack iCandidateResponseCallBack, String pTag, String pClicked) {
        this.activity = activity;
        this.itemList = itemList;
        this.iCandidateResponseCallBack = iCandidateResponseCallBack;
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_recommended_seeker_details_rowlist, parent, false);
        return new ListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder holder, final int position) {
        CandidateResponseDataHolder model = itemList.get(position);
        holder.candidateName.setText(model.getFullName());
        holder.qualification.setText(model.getEducation());
        // Experience and salary share one text: a max experience of 3 and a max salary of 15000
        // show as "3 years, 15000".
        holder.jobExpSal.setText(model.getMaxExperiance() + " years, " + model.getMaxSalary());
        holder.joblocation.setText(model.getPreferredLocation());
        // INVISIBLE keeps the status's space in the layout, while the GONE overflow icon takes
        // none.
        holder.status.setVisibility(View.INVISIBLE);
        holder.overFlowMenu.setVisibility(View.GONE);
        // Restores the tick from the model so a recycled checkbox does not keep the previous row's
        // state; setChecked does not fire the click listener below.
        holder.candidate_checkbox.setChecked(model.isSelected());
        // Even rows are grey and odd rows white.
        if (position % 2 == 0) {
            holder.layout_list.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        } else {
            holder.layout_list.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        holder.candidate_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state, written back to the model.
                itemList.get(position).setIsSelected(((CheckBox) v).isChecked());
                iCandidateResponseCallBack.onSelectedCandidateResponse(itemList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made to it show on the next rebind.
     */
    public List<CandidateResponseDataHolder> getCandidateResponseList() {
        return itemList;
    }

    /**
     * Selects or clears every row, then tells the callback.
     */
    public void getUdateCandidateCheckBox(boolean cb) {
        // An empty list still reaches the callback, with no rows in it.
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setIsSelected(cb);
        }
        iCandidateResponseCallBack.onSelectedCandidateResponse(itemList);
        // Redraws every visible row so each checkbox is rebound to its new flag.
        notifyDataSetChanged();
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView candidateName, qualification, joblocation, jobExpSal, status;
        ImageView overFlowMenu;
        CheckBox candidate_checkbox;
        LinearLayout layout_list;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            candidateName = (TextView) itemView.findViewById(R.id.job_candidate_name);
            qualification = (TextView) itemView.findViewById(R.id.job_qualification);
            joblocation = (TextView) itemView.findViewById(R.id.tv_address);
            jobExpSal = (TextView) itemView.findViewById(R.id.job_exp_sal);
            status = (TextView) itemView.findViewById(R.id.job_status);
            overFlowMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
            candidate_checkbox = (CheckBox) itemView.findViewById(R.id.candidate_checkbox);
            layout_list = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }
    }
}
