/*
 * Shows report options as rows of a radio button and text, and keeps at most one radio button
 * checked across the list. The chosen row is tracked in mSelectedPosition and its button in
 * mSelectedRB. A click unchecks the previous button and records the new one, and each bind checks
 * or unchecks its button by comparing its position with mSelectedPosition. Callers read the choice
 * through getmSelectedPosition.
 */
package com.quadalia.saralrozgar.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.ReportDataHolder;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ListViewHolder> {

    private List<ReportDataHolder> items;
    private SparseBooleanArray selectedItems;
    private Activity activity;
    /**
     * -1 means no row is selected, which is the state before any click or matching bind.
     */
    private int mSelectedPosition = -1;
    /**
     * Button of the selected row, kept so that a click on another row can uncheck it directly.
     */
    private RadioButton mSelectedRB;
    private String mUserApllication = "";

    public ReportAdapter(List<ReportDataHolder> modelData, Activity activity) {
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        this.items = modelData;
        selectedItems = new SparseBooleanArray();
        this.activity = activity;
    }


    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.report_row, viewGroup, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder viewHolder, final int position) {
        final ReportDataHolder model = items.get(position);

        viewHolder.mRadioText.setText(model.getActionValues());
        viewHolder.mRadioText.setSelected(true);

        // single choice: unchecks the previously selected radio button
        viewHolder.mRadioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected leaves it checked; clicking another
                // row first unchecks the old button.
                if (position != mSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);
                }
                mUserApllication = "";
                mSelectedPosition = position;
                mSelectedRB = (RadioButton) v;
            }
        });

        // During bind, a row whose id equals mUserApllication becomes the selected one.
        final String userApp = model.getId();
        if (mUserApllication.equals(userApp)) {
            mSelectedPosition = position;
        }

        // A recycled holder carries the checked state of its previous row, so every bind sets the
        // state explicitly; the selected row also points mSelectedRB at the button now showing it.
        if (mSelectedPosition != position) {
            viewHolder.mRadioButton.setChecked(false);
        } else {
            viewHolder.mRadioButton.setChecked(true);
            mSelectedRB = viewHolder.mRadioButton;
        }

    }

    /**
     * Returns the selected position, or -1 if no row has been chosen.
     */
    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds each row's radio button and label, looked up once per inflated row.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {
        RadioButton mRadioButton;
        TextView mRadioText;

        public ListViewHolder(View itemView) {
            super(itemView);
            mRadioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            mRadioText = (TextView) itemView.findViewById(R.id.radio_text);
        }
    }
}
