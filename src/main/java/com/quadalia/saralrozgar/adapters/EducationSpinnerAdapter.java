/*
 * Fills a hint spinner with education types, labelling each row by its type; HintSpinnerAdapter
 * shows list item 0 as the grey hint.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.EducationalDataHolder;

import java.util.ArrayList;

public class EducationSpinnerAdapter extends HintSpinnerAdapter<EducationalDataHolder.Education> {

    public EducationSpinnerAdapter(Context pContext, int id, ArrayList<EducationalDataHolder.Education> pList) {
        super(pContext, id, pList);
    }

    @Override
    protected String getLabel(EducationalDataHolder.Education pItem) {
        return pItem.getEducationType();
    }
}
