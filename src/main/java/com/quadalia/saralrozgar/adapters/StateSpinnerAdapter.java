/*
 * Adapts a list of states for a hint spinner, handing each state's name to the base adapter as
 * that item's label.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.StateNameDataHolder;

import java.util.ArrayList;

public class StateSpinnerAdapter extends HintSpinnerAdapter<StateNameDataHolder.State> {

    public StateSpinnerAdapter(Context pContext, int id, ArrayList<StateNameDataHolder.State> pList) {
        super(pContext, id, pList);
    }

    /**
     * Expects a non-null item, because the name is read straight from it.
     */
    @Override
    protected String getLabel(StateNameDataHolder.State pItem) {
        return pItem.getStateName();
    }
}
