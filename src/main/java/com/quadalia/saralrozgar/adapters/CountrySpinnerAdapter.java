/*
 * Fills a hint spinner with countries, labelling each row by its country name; HintSpinnerAdapter
 * shows list item 0 as the grey hint.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.CountryNameDataHolder;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends HintSpinnerAdapter<CountryNameDataHolder.Country> {

    public CountrySpinnerAdapter(Context pContext, int id, ArrayList<CountryNameDataHolder.Country> pList) {
        super(pContext, id, pList);
    }

    @Override
    protected String getLabel(CountryNameDataHolder.Country pItem) {
        return pItem.getCountryName();
    }
}
