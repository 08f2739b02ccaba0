/*
 * Renders a grid of radio buttons, one per company-type entry, and keeps the selection in the
 * object returned by ProviderCreateProfileData.getInstance(). setData must supply the list before
 * the grid draws, because the count and every row read it. A view or edit setter preselects an
 * entry by its id. A click stores that entry's id and its position in the shared object, then
 * redraws the grid so each row rechecks itself.
 */
package com.quadalia.saralrozgar.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.CompanyTypeDataHolder;
import com.quadalia.saralrozgar.dataObjects.ProviderCreateProfileData;

import java.util.ArrayList;

public class CompanyTypeGridViewAdapter extends BaseAdapter {

    ArrayList<CompanyTypeDataHolder> mCompanyTypeArrayList;

    RadioButton mRadioButton;

    /**
     * Stays -1 until the first click, after which it holds the clicked row's position taken from
     * the button tag.
     */
    int selectedPosition = -1;

    ProviderCreateProfileData mCompanyProfileInformation = ProviderCreateProfileData.getInstance();

    /**
     * Holds an item id, not a grid position. A row is checked when its getId() equals this value,
     * until a click switches the grid to position-based checking.
     */
    int radioButtonPositionToSelect = -1;

    boolean radioButtonClick = false;

    boolean radioButtonEnabled = true;

    @Override
    public int getCount() {
        return mCompanyTypeArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCompanyTypeArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_single_item_company_type, parent, false);


        mRadioButton = (RadioButton) convertView.findViewById(R.id.radioButtonCompanyType);
        mRadioButton.setText(mCompanyTypeArrayList.get(position).getCompanyType());

        // Example: after setDataForEditProfileCompanyType(3), the row whose id is 3 is checked.
        // Once row 1 is clicked, every row compares its position with the stored value 1 instead.
        // After setDataForViewProfileCompanyType, the id match always decides, so the redrawn rows
        // keep the preset check.
        if (radioButtonClick && radioButtonEnabled) {
            mRadioButton.setChecked(position == mCompanyProfileInformation.getGridViewSelectedType());
        } else {
            mRadioButton.setChecked(radioButtonPositionToSelect != mCompanyTypeArrayList.get(position).getId() ? false : true);
        }


        mRadioButton.setTag(position);

        mRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the id and the position are stored, and the redraw below is what unchecks
                // the previously chosen row.
                mCompanyProfileInformation.setLocationType(mCompanyTypeArrayList.get(position).getId());
                radioButtonClick = true;
                selectedPosition = (Integer) v.getTag();
                mCompanyProfileInformation.setGridViewSelectedType(selectedPosition);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public void setData(ArrayList<CompanyTypeDataHolder> mCompanytypeDataHolderArrayList) {
        mCompanyTypeArrayList = mCompanytypeDataHolderArrayList;
    }

    public void setDataForViewProfileCompanyType(int selectedCompanyType) {
        radioButtonPositionToSelect = selectedCompanyType;
        radioButtonEnabled = false;
    }

    public void setDataForEditProfileCompanyType(int selectedLocationType) {
        radioButtonPositionToSelect = selectedLocationType;

        mCompanyProfileInformation.setSelectedGridType(selectedLocationType);
        mCompanyProfileInformation.setLocationType(selectedLocationType);
    }

    public void resetData() {
        mCompanyTypeArrayList = null;
    }
}
