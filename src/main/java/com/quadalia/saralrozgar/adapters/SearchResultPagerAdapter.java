/*
 * Supplies the two pages of a search result pager: page 0 is a map of locations and page 1 a list
 * of results, each a fragment configured through a Bundle. One constructor takes jobs and an
 * explicit type. The other takes candidates and leaves the type at its default of 1. The type
 * decides whether both pages are told they show candidates or jobs. Each fragment is created once
 * and kept in a public field, so its arguments come from the first getItem call for that page.
 */
package com.quadalia.saralrozgar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quadalia.saralrozgar.dataObjects.JobLocationsDataHolder;
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.dataObjects.SearchCandidate;
import com.quadalia.saralrozgar.fragments.MapViewFragment;
import com.quadalia.saralrozgar.fragments.SearchResultListViewFragment;
import com.quadalia.saralrozgar.fragments.SearchResultViewPagerFragment;

import java.util.ArrayList;

public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = SearchResultPagerAdapter.class.getSimpleName();
    /**
     * Page count; getItem and Titles both assume positions 0 and 1 only.
     */
    private static int NUM_ITEMS = 2;
    public MapViewFragment mapViewFragment;
    public SearchResultListViewFragment searchResultListViewFragment;
    private ArrayList<Jobs> mJobList;
    private ArrayList<JobLocationsDataHolder> mJobLocations;
    private SearchResultViewPagerFragment mContext;
    private CharSequence Titles[];
    /**
     * Defaults to 1, meaning candidates; only the job constructor changes it, so the candidate
     * constructor always yields candidate pages.
     */
    private int mType = 1;
    private ArrayList<SearchCandidate> mCandidateList;
    String jobCategory = "";
    String jobLocation = "";
    String salary = "";
    String experience = "";


    int expPos;
    int salPos;

    public SearchResultPagerAdapter(FragmentManager fragmentManager, ArrayList<Jobs> jobList,
                                    ArrayList<JobLocationsDataHolder> locationList, int type, String jobCategory, String jobLocation,
                                    String salary, String experience,int expPos, int salPos, SearchResultViewPagerFragment context) {
        super(fragmentManager);
        this.mJobList = jobList;
        this.mJobLocations = locationList;
        this.mType = type;
        this.mContext = context;
        this.jobCategory = jobCategory;
        this.jobLocation = jobLocation;
        this.salary = salary;
        this.experience = experience;
        this.expPos = expPos;
        this.salPos = salPos;
        // Titles follow page order: index 0 names the map page and index 1 the list page.
        Titles = new CharSequence[]{"MAP VIEW", "LIST VIEW"};
    }

    public SearchResultPagerAdapter(FragmentManager fragmentManager, ArrayList<SearchCandidate> candidateList,
                                    ArrayList<JobLocationsDataHolder> locationList, String jobCategory, String jobLocation,
                                    String salary, String experience,int expPos, int salPos, SearchResultViewPagerFragment context) {
        super(fragmentManager);
        this.mCandidateList=candidateList;
        this.mJobLocations=locationList;
        this.mContext = context;
        this.jobCategory = jobCategory;
        this.jobLocation = jobLocation;
        this.salary = salary;
        this.experience = experience;
        this.expPos = expPos;
        this.salPos = salPos;
        Titles = new CharSequence[]{"MAP VIEW", "LIST VIEW"};

    }

    @Override
    public Fragment getItem(int position) {
        // A new bundle is built on every call but only attached when the cached fragment is first
        // created; later calls return the existing fragment unchanged.
        Bundle bundle = new Bundle();
        switch (position) {

            case 0:
                bundle.putSerializable("Locations", mJobLocations);
                // Type 1 marks the map as showing candidates; any other value marks jobs.
                if (mType == 1)
                    bundle.putSerializable("listType", "Candidates");
                else
                    bundle.putSerializable("listType", "Jobs");
                if (mapViewFragment == null) {
                    mapViewFragment = new MapViewFragment();
                    mapViewFragment.setArguments(bundle);
                }
                return mapViewFragment;

            case 1:
                bundle.putInt("type", mType);
                bundle.putString("jobCategory", jobCategory);
                bundle.putString("jobLocation", jobLocation);
                bundle.putString("salary", salary);
                bundle.putString("experience", experience);
                // The list page gets the filter strings plus the result list that matches the
                // type, so type 1 sends mCandidateList and any other value sends mJobList.
                if(mType==1)
                    bundle.putSerializable("response", mCandidateList);
                else
                    bundle.putSerializable("response", mJobList);

                if (searchResultListViewFragment == null) {
                    searchResultListViewFragment = new SearchResultListViewFragment();
                    searchResultListViewFragment.setArguments(bundle);
                }
                return searchResultListViewFragment;
        }
        // Positions other than 0 and 1 return null; getCount keeps the pager from asking for them.
        return null;
    }


    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }

}
