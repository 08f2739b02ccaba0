/*
 * Fills a hint spinner with cities, labelling each row by its city name; HintSpinnerAdapter shows
 * list item 0 as the grey hint.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;

import java.util.ArrayList;

public class CitySpinnerAdapter extends HintSpinnerAdapter<CityNameDataHolder.City> {

    public CitySpinnerAdapter(Context pContext, int id, ArrayList<CityNameDataHolder.City> pList) {
        super(pContext, id, pList);
    }

    @Override
    protected String getLabel(CityNameDataHolder.City pItem) {
        return pItem.getCityName();
    }
}
