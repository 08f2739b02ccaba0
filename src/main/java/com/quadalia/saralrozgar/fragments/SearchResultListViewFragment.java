/*
 * Shows one page of job or candidate search results in a RecyclerView and asks the parent
 * SearchResultViewPagerFragment for the next page when the user scrolls to the end. The "type"
 * argument picks the mode, and the first page arrives as the Serializable "response" argument.
 * mIsLoading gates paging: the scroll listener clears it when it sends a request, and swapList,
 * swapListCandidate or pageFailed set it again. The parent delivers results through swapList or
 * swapListCandidate, and refineFilterValues changes the filters used by later page requests.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.JobSearchAdapter;
import com.quadalia.saralrozgar.adapters.SearchCandidateAdapter;
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.dataObjects.SearchCandidate;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;

import java.util.ArrayList;

public class SearchResultListViewFragment extends Fragment {

    private View view;
    private RecyclerView recyclerView;
    private JobSearchAdapter adapterJob;
    private SearchCandidateAdapter adapterCandidate;
    private ArrayList<Jobs> mJobList;
    private ArrayList<SearchCandidate> mCandidateList;
    private LinearLayoutManager layoutManager;
    private  TextView noDataFound;
    /**
     * Starts at 1 because the arguments carry the first page, so the first scroll request asks for
     * page 2.
     */
    private int pageno=1;
    /**
     * True while a further page may be requested, false from the moment a request is sent until
     * results or a failure come back.
     */
    private boolean mIsLoading = false;
    private boolean isPaging;
    /**
     * 0 selects job results; any other value selects candidate results.
     */
    int type;
    /**
     * These four filters are resent with every page request; Bundle.getString returns null for a
     * missing key, so they may become null.
     */
    String jobLocation= "";
    String jobCategory = "";
    String salary = "";
    String expirience = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.search_result_listview_fragment,container,false);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Needs the inflated view, so it runs from onCreateView before the view is returned.
     */
    private void initView() {



        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_job_search);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noDataFound = (TextView) view.findViewById(R.id.tv_noDataFound);
        noDataFound.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);


        Bundle extras = getArguments();
        if(extras!=null)
        {
            type = extras.getInt("type");
            jobLocation = extras.getString("jobLocation");
            jobCategory = extras.getString("jobCategory");
            salary = extras.getString("salary");
            expirience = extras.getString("experience");
            // Opens the paging gate so the first scroll to the end can request page 2.
            mIsLoading = true;

            if(type==0) {
                GATracker.getInstance(getActivity()).trackScreenView("Search Result List View For Jobs");
                mJobList = (ArrayList<Jobs>) extras.getSerializable("response");
                adapterJob = new JobSearchAdapter(mJobList,getActivity());
                recyclerView.setAdapter(adapterJob);

            }else {
                GATracker.getInstance(getActivity()).trackScreenView("Search Result List View For Candidates");
                mCandidateList = (ArrayList<SearchCandidate>) extras.getSerializable("response");
                adapterCandidate = new SearchCandidateAdapter(mCandidateList,getActivity());

                recyclerView.setAdapter(adapterCandidate);

            }
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last item is on screen: with 10 items, 4 children visible and
                // first visible position 6, 4 + 6 = 10 >= 10. The >= 0 test skips the -1 that
                // findFirstVisibleItemPosition returns when nothing is laid out.
                if (mIsLoading && (visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0) {
                    // The page number is raised before the call so the request carries the next
                    // page, and the gate is closed so further scroll events do not send duplicate
                    // requests.
                    pageno++;
                    mIsLoading = false;
                    isPaging = true;
                    // The cast requires this fragment to be hosted by
                    // SearchResultViewPagerFragment.
                    if(type==0)
                        ((SearchResultViewPagerFragment)getParentFragment()).hitJobSearchService(jobCategory, jobLocation, salary, expirience, pageno,true);
                    else
                        ((SearchResultViewPagerFragment)getParentFragment()).hitCandidateSearchService(jobCategory, jobLocation, salary, expirience, pageno,true);

                }
            }
        });
    }

    /**
     * Steps back from a page that failed to load, so the next scroll asks for it again.
     */
    public void pageFailed()
    {
        // If page 3 failed, pageno returns to 2 and the gate reopens, so the next scroll to the
        // end asks for page 3 again.
        pageno--;
        mIsLoading = true;
    }

    /**
     * A non-empty list reopens the paging gate. An empty one shows the no-data text and leaves the
     * gate closed, so no more pages are requested. A fresh search (Paging false) gets a new
     * adapter; a paged result only notifies the existing one.
     */
    public void swapList(ArrayList<Jobs> jobList,boolean Paging)
    {
        if(jobList.size()!=0) {
            noDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            mIsLoading = true;
            mJobList = jobList;
            if(!Paging){
                adapterJob = new JobSearchAdapter(mJobList, getActivity());
                recyclerView.setAdapter(adapterJob);
            }
            adapterJob.notifyDataSetChanged();

        }else {
            noDataFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * For a fresh search the rows are copied into the existing mCandidateList, which must already
     * exist, so the fragment must have been created with a non-zero type. Paged results only
     * notify the current adapter.
     */
    public void swapListCandidate(ArrayList<SearchCandidate> candidatesList, boolean paging) {
        if(candidatesList.size()!=0) {
            noDataFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            if(!paging){
                mCandidateList.clear();
                mCandidateList.addAll(candidatesList);
                adapterCandidate = new SearchCandidateAdapter(mCandidateList, getActivity());
                recyclerView.setAdapter(adapterCandidate);
            }
            adapterCandidate.notifyDataSetChanged();
            mIsLoading = true;


        }else {
            noDataFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The keyword becomes the job category. pageno is not reset, so later requests continue from
     * the current page number.
     */
    public void refineFilterValues(String keyword, String salary, String expirience, String jobLocation) {
        jobCategory = keyword;
        this.salary = salary;
        this.expirience = expirience;
        this.jobLocation = jobLocation;

    }

}
