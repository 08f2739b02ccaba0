/*
 * An ArrayAdapter of strings that shows its first entry as a hint rather than as text, in black or
 * grey depending on the flag passed at construction. Both constructors log every item, and getView
 * logs the count and position on each call.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private Context mContext;
    private boolean mIsFromSeekerRegister = false;

    /**
     * Leaves mIsFromSeekerRegister false, so the first item's hint uses the light grey colour.
     */
    public SpinnerAdapter(Context pContext, int id, String[] pArray) {
        super(pContext, id, pArray);
        this.mContext = pContext;

        for (String str : pArray) {
            AppLog.log("pArray " + str);
        }
    }

    // the flag picks the hint colour used for the first item
    public SpinnerAdapter(Context pContext, int id, String[] pArray, boolean isFromSeekerRegister) {
        super(pContext, id, pArray);
        this.mContext = pContext;
        this.mIsFromSeekerRegister = isFromSeekerRegister;

        for (String str : pArray) {
            AppLog.log("pArray " + str);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppLog.log("total size++++++  " + getCount());
        AppLog.log("position++++++  " + position);
        View v = null;
        try {
            // Only position 0 is altered: its text is cleared and the item is set as the hint, so
            // it reads as a prompt. The row layout must hold a TextView with this app's text1 id.
            // Any exception is printed and swallowed, and v is returned as far as it was assigned,
            // which is null if super.getView threw.
            v = super.getView(position, convertView, parent);
            // the first item is shown as a hint
            if (position == 0) {
                ((TextView) v.findViewById(R.id.text1)).setText("");
                ((TextView) v.findViewById(R.id.text1)).setHint(getItem(0));
                if(mIsFromSeekerRegister){
                    ((TextView) v.findViewById(R.id.text1)).setHintTextColor(mContext.getResources().getColor(R.color.black));
                }
                else {
                    ((TextView) v.findViewById(R.id.text1)).setHintTextColor(mContext.getResources().getColor(R.color.saral_lite_grey));
                }
            }
        } catch (Exception ae) {
            ae.printStackTrace();
        }
        return v;
    }


    @Override
    public int getCount() {
        int count = super.getCount();
        return count;
    }


}
