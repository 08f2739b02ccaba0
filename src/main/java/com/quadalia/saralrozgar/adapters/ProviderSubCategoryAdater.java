/*
 * BaseAdapter for a grid of titles. Each cell inflates provider_sub_category_item and shows the
 * string at its position in the caller's list.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;

import java.util.List;

/**
 * Grid of package names; a grid position is the index into the given list.
 */
public class ProviderSubCategoryAdater extends BaseAdapter {

    private FragmentActivity activity;
    private List<String> mListTitle;

    public ProviderSubCategoryAdater(FragmentActivity activity, List<String> pListTitle) {
        this.activity = activity;
        mListTitle = pListTitle;
    }

    @Override
    public int getCount() {
        return mListTitle.size();
    }

    @Override
    public Object getItem(int position) {
        return mListTitle.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not stay with its title if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused with only its text replaced; a new view is inflated
        // only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.provider_sub_category_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_sub_category)).setText(mListTitle.get(position));
        return convertView;
    }
}
