/*
 * FragmentStatePagerAdapter with two fixed tabs whose pages getItem creates on demand, each given
 * the stored callback. getCount and getPageTitle both read Titles, so the tab count follows its
 * length.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quadalia.saralrozgar.fragments.RecentJobPostDraftFragment;
import com.quadalia.saralrozgar.fragments.RecentJobPostFragment;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;

/**
 * Two tabs: position 0 the posted jobs, position 1 the drafts. Both pages report their selected
 * rows through the callback.
 */
public class RecentJobPostTabAdapter extends FragmentStatePagerAdapter {

    private CharSequence Titles[] = {"Posted Jobs", "Drafts"};
    /**
     * Package-visible so ManageJobPostingViewPagerAdapter can forward its converted selections to
     * it.
     */
    IRecentJobPostCallBack iRecentJobPostCallBack;

    public RecentJobPostTabAdapter(FragmentManager fm, FragmentActivity pActivity, IRecentJobPostCallBack pRecentJobPostCallBack) {
        super(fm);
        iRecentJobPostCallBack = pRecentJobPostCallBack;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return RecentJobPostFragment.newInstance(iRecentJobPostCallBack);
        }
        // Every position other than 0 yields the drafts page, sharing the same callback as the
        // posted jobs page.
        return RecentJobPostDraftFragment.newInstance(iRecentJobPostCallBack);
    }

    @Override
    public int getCount() {
        return Titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }
}
