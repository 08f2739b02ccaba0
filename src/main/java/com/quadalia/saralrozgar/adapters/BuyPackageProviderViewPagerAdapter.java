package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentManager;

/**
 * One page per package category, titled with the category name.
 */
public class BuyPackageProviderViewPagerAdapter extends BuyPackageViewPagerAdapter {

    public BuyPackageProviderViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(ProviderCategoryListingDataHolder.CategoryData pCategory) {
        mItemList.add(pCategory);
    }
}
