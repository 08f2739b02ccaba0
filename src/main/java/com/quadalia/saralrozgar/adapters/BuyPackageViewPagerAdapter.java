package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per package, titled with the package name. Pages and items are added in the same order.
 */
public class BuyPackageViewPagerAdapter extends FragmentStatePagerAdapter {

    protected final List<Object> mItemList = new ArrayList<>();
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public BuyPackageViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void clear() {
        mItemList.clear();
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    public void addItem(PackagesDataHolder pPackage) {
        mItemList.add(pPackage);
    }

    public void addFragment(Fragment pFragment, String pTitle) {
        mFragmentList.add(pFragment);
        mFragmentTitleList.add(pTitle);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    // The pages are rebuilt after each clear, so no page keeps its old position.
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
