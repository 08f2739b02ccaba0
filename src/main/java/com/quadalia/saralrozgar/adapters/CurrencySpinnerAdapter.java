/*
 * Feeds a currency spinner from a list whose first entry is a placeholder. In the closed spinner,
 * position 0 shows its name as a grey hint with empty text, while other positions show their name
 * in black. The drop-down list shows every entry's name, the placeholder included.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.CurrencyBean;

import java.util.ArrayList;

public class CurrencySpinnerAdapter extends ArrayAdapter<CurrencyBean> {

    Context mContext;

    ArrayList<CurrencyBean> currencyList;

    ArrayAdapter<String> adapter;

    public CurrencySpinnerAdapter(Context pContext, int id, ArrayList<CurrencyBean> currencyList) {
        super(pContext, id, currencyList);
        mContext = pContext;
        this.currencyList = currencyList;

    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // The base ArrayAdapter builds the row from the layout id passed to the constructor, so
        // that row must contain a view with id text1 for the lookups below.
        View v = super.getView(position, convertView, parent);

        // The text is emptied so that the hint is what appears, and the grey hint colour makes the
        // placeholder read as unselected.
        if (position == 0) {

            ((TextView) v.findViewById(R.id.text1)).setText("");
            ((TextView) v.findViewById(R.id.text1)).setHintTextColor(mContext.getResources().getColor(R.color.saral_lite_grey));
            ((TextView) v.findViewById(R.id.text1)).setHint(currencyList.get(0).getCurrencyName());
        } else {
            ((TextView) v.findViewById(R.id.text1)).setText(getItem(position).getCurrencyName());
            ((TextView) v.findViewById(R.id.text1)).setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return v;
    }

    @Override
    public int getCount() {
        return currencyList.size();
    }

    @Override
    public CurrencyBean getItem(int position) {
        return currencyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // A row is inflated only when none is recycled; a recycled row just gets its label
        // replaced.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
        }
        TextView label = (TextView) convertView.findViewById(R.id.text1);
        label.setText(currencyList.get(position).getCurrencyName());

        return convertView;
    }

}
