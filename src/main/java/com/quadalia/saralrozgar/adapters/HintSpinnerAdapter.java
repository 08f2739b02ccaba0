/*
 * ArrayAdapter base for the lookup spinners. A subclass supplies only getLabel, and getView and
 * getDropDownView use it to set each row's text over whatever the superclass view would show.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;

import java.util.ArrayList;

/**
 * Spinner adapter over a lookup list whose item 0 is the placeholder row: the closed spinner shows
 * it as grey hint text. The layout's root must be a TextView.
 */
public abstract class HintSpinnerAdapter<T> extends ArrayAdapter<T> {

    Context mContext;

    public HintSpinnerAdapter(Context pContext, int id, ArrayList<T> pList) {
        super(pContext, id, pList);
        mContext = pContext;
    }

    protected abstract String getLabel(T pItem);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates the layout id given to the constructor, and this cast needs that
        // layout's root to be a TextView.
        TextView lObjText = (TextView) super.getView(position, convertView, parent);
        if (position == 0) {
            // The text is cleared so that the hint, item 0's label, is what shows.
            lObjText.setText("");
            lObjText.setHintTextColor(mContext.getResources().getColor(R.color.saral_lite_grey));
            lObjText.setHint(getLabel(getItem(0)));
        } else {
            // Both the text and the colour are set because convertView may be a view last used for
            // position 0, with empty text.
            lObjText.setText(getLabel(getItem(position)));
            lObjText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return lObjText;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView lObjText = (TextView) super.getDropDownView(position, convertView, parent);
        // The drop-down lists item 0 as well, as ordinary text.
        lObjText.setText(getLabel(getItem(position)));
        return lObjText;
    }
}
