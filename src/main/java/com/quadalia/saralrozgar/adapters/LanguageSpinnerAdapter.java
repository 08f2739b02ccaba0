/*
 * Adapts a list of language categories for a hint spinner, handing each category's language name
 * to the base adapter as that item's label.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;

import com.quadalia.saralrozgar.dataObjects.LanguageDataHolder;

import java.util.ArrayList;

public class LanguageSpinnerAdapter extends HintSpinnerAdapter<LanguageDataHolder.LangCategory> {

    public LanguageSpinnerAdapter(Context pContext, int id, ArrayList<LanguageDataHolder.LangCategory> pList) {
        super(pContext, id, pList);
    }

    /**
     * Expects a non-null item, because the name is read straight from it.
     */
    @Override
    protected String getLabel(LanguageDataHolder.LangCategory pItem) {
        return pItem.getLanguageName();
    }
}
