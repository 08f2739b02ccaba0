/*
 * Two fixed sign-up tabs backed by the activity's support FragmentManager. getItem builds a fresh
 * registration fragment for each position, and Titles supplies both the count and the tab labels.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quadalia.saralrozgar.fragments.ProviderTempRegistrationFragment;
import com.quadalia.saralrozgar.fragments.SeekerTempRegistrationFragment;

/**
 * Sign-up tabs: position 0 registers a job seeker, position 1 a job provider.
 */
public class SignUpViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The order must match getItem: index 0 is the seeker page, index 1 the provider page.
     */
    private CharSequence Titles[] = {"Job Seeker", "Job Provider"};

    public SignUpViewPagerAdapter(FragmentActivity pActivity) {
        super(pActivity.getSupportFragmentManager());
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SeekerTempRegistrationFragment.newInstance();
        }
        // Every position other than 0 returns the provider registration page.
        return ProviderTempRegistrationFragment.newInstance();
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
