/*
 * Fills a hint spinner with job categories, labelling each row by its name; HintSpinnerAdapter
 * shows list item 0 as the grey hint.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;

import java.util.ArrayList;

public class JobCategorySpinnerAdapter extends HintSpinnerAdapter<JobCategoryDataHolder.JobCategory> {

    public JobCategorySpinnerAdapter(Context pContext, int id, ArrayList<JobCategoryDataHolder.JobCategory> pList) {
        super(pContext, id, pList);
    }

    @Override
    protected String getLabel(JobCategoryDataHolder.JobCategory pItem) {
        return pItem.getName();
    }
}
