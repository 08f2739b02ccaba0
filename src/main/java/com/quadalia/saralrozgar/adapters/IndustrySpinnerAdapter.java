/*
 * Fills a hint spinner with industries, labelling each row by its name; HintSpinnerAdapter shows
 * list item 0 as the grey hint.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.IndustryDataHolder;

import java.util.ArrayList;

public class IndustrySpinnerAdapter extends HintSpinnerAdapter<IndustryDataHolder.Industry> {

    public IndustrySpinnerAdapter(Context pContext, int id, ArrayList<IndustryDataHolder.Industry> pList) {
        super(pContext, id, pList);
    }

    @Override
    protected String getLabel(IndustryDataHolder.Industry pItem) {
        return pItem.getName();
    }
}
