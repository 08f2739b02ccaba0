/*
 * Shows a paged list of recommended seekers in a RecyclerView, filled page by page from a remote
 * endpoint. initView resets the paging state and requests page 1. The response callback hands the
 * JSON to bindRecommendedSeekerData, which builds one row holder per entry, adds it to the shared
 * objArrayList and passes that list to setRecommendedSeekerViewList. A scroll listener requests
 * the next page once the last row is visible, but only while mIsLoading is true. That flag is set
 * after a non-empty page or a failed later page, and cleared when a page is requested.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.RecommendedSeekerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.RecommededSeekerDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerSubDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle callbacks drive the IAppStructure hooks: initObject runs from onCreate and initView
 * from onActivityCreated.
 */
public class RecommendedSeekerFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = RecommendedSeekerFragment.class.getSimpleName();
    private View rootView;
    private ImageView mImageViewBack, mImageViewClose;
    private TextView mTxtViewTitle;
    private FragmentActivity mActivity;
    private DrawerLayout mDrawer;
    private RecyclerView mRecycleView;
    private RecommededSeekerDataHolder mRecommededSeekerDataHolder;
    private static RecommendedSeekerSubDataHolder mRecommendedSeekerSubDataHolder;
    private RecommendedSeekerAdapter mRecommendedSeekerAdapter;
    private RelativeLayout rlEmptyView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<RecommendedSeekerSubDataHolder> rowListItem;
    /**
     * Page to request next from the scroll listener; it starts at 1, goes up on each
     * scroll-triggered request and goes back down when a later page fails.
     */
    private int pageno = 1;
    /**
     * True means the scroll listener may request another page; every request path sets it false
     * first, so only one later-page request is in flight at a time.
     */
    private boolean mIsLoading = false;
    /**
     * Becomes true once a later page has been requested, which keeps the empty view hidden when a
     * later page answers 202.
     */
    private boolean isPaging;
    /**
     * Accumulated rows across pages; page 1 replaces it with a new list and later pages append to
     * it, and the adapter holds this same instance.
     */
    ArrayList<RecommendedSeekerSubDataHolder> objArrayList = null;

    public RecommendedSeekerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cached activity is passed to the adapter when the list is built.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_recommended_seeker, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs both rootView and the activity's
        // drawer layout.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Recommended Seeker");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        //Hide the action bar
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        //Drawer layout settings
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Keeps the navigation drawer shut while this screen is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        //For Header
        mTxtViewTitle = (TextView) rootView.findViewById(R.id.textview_title);
        mTxtViewTitle.setText("Recommended Seeker");

        mImageViewBack = (ImageView) rootView.findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewClose = (ImageView) rootView.findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.GONE);
        mImageViewClose.setOnClickListener(this);

        rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);

        //Get Recommended Seeker data from API.
        pageno = 1;
        // Each view initialisation restarts at page 1, so the list is rebuilt rather than appended
        // to.
        isPaging = false;
        mIsLoading = false;
        mGetRecommendedSeeker(1, false);

        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: 10 rows, 4 on screen, first visible at 6 gives 4 + 6 >= 10, so the end
                // is reached; a first position of -1 (nothing laid out) fails the second test.
                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                if (mIsLoading) {
                    // More pages may be available
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                        // End of the list reached, request the next page
                        pageno = pageno + 1;
                        // Cleared before the request so further scroll events don't request the
                        // same page while it is loading.
                        mIsLoading = false;
                        isPaging = true;
                        mGetRecommendedSeeker(pageno, isPaging);
                    }
                }
            }
        });
    }


    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the back image is handled; the close image is hidden in initView.
            case R.id.imgview_back:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }
    }


    /**
     * To get Recommended Seeker data.
     *
     * @param paging   page number to request
     * @param ifPaging whether the result is appended to the current list
     */

    private void mGetRecommendedSeeker(final int paging, final boolean ifPaging) {

        try {

            // The page number is appended to the request path; the listener receives the raw
            // response text.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs.example/App/rest/provider/recommendedSeekers/" + paging, null, true,
                    new ResponseListener() {

                        @Override
                        public void onResponseSuccess(String jsonObject) {

                            // ifPaging tells the binder whether to append to the current list or
                            // start a new one.
                            bindRecommendedSeekerData(jsonObject, ifPaging);
                        }

                        // A failed later page is re-armed so the next scroll to the end requests
                        // the same page again.
                        @Override
                        public void onResponseError(String error) {
                            if (ifPaging) {
                                // Example: page 3 fails, pageno becomes 2, and the next scroll to
                                // the end increments it back to 3.
                                pageno = paging - 1;
                                mIsLoading = true;
                            }
                        }

                    });
        } catch (Exception e) {
        }
    }


    /**
     * to Bind Recommended Seeker Data to the RecyclerView
     *
     * @param response server response
     * @param paging   whether the result is appended to the current list
     */

    private void bindRecommendedSeekerData(String response, boolean paging) {

        try {

            JSONObject lObj = new JSONObject(response);
            String responsevalue = lObj.optString("responseStatus");
            // The status is compared as a string, so "200" and "202" select the two handled cases
            // and anything else shows the server's message.
            if (responsevalue.equalsIgnoreCase("200")) {


                // A first-page bind drops earlier rows; later pages keep them.
                if (!paging) {
                    objArrayList = new ArrayList<>();
                    objArrayList.clear();
                }
                JSONArray informationJSONArray = lObj.getJSONArray("responseList");
                // A 200 reply with an empty list changes nothing on screen and leaves paging off.
                if (informationJSONArray != null && informationJSONArray.length() > 0) {
                    rlEmptyView.setVisibility(View.GONE);
                    // A new wrapper each bind, holding the same accumulated list.
                    mRecommededSeekerDataHolder = new RecommededSeekerDataHolder();
                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        JSONObject jsonObject = informationJSONArray.getJSONObject(i);
                        RecommendedSeekerSubDataHolder mRecommendedSeekerSubDataHolder = new RecommendedSeekerSubDataHolder();
                        mRecommendedSeekerSubDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
                        mRecommendedSeekerSubDataHolder.setJobCategory(jsonObject.optString("jobCategory"));
                        mRecommendedSeekerSubDataHolder.setJobID(jsonObject.optString("jobId"));
                        mRecommendedSeekerSubDataHolder.setJobDate(jsonObject.optString("postedOn"));
                        // optString yields "" for a missing key, so maxExperience 5 gives "5
                        // years, " and a missing value gives " years, ".
                        mRecommendedSeekerSubDataHolder.setJobExp(jsonObject.optString("maxExperience") + " years, ");
                        mRecommendedSeekerSubDataHolder.setJobSal(jsonObject.optString("maxSalary"));
                        // Example: totalCount 7 is shown as "Recommended- 7".
                        mRecommendedSeekerSubDataHolder.setJobRecommended("Recommended- " + jsonObject.optString("totalCount"));
                        mRecommendedSeekerSubDataHolder.setUserid(jsonObject.optString("userId"));

                        objArrayList.add(mRecommendedSeekerSubDataHolder);
                    }
                    mRecommededSeekerDataHolder.setRecommendedSeekerJobs(objArrayList);
                    // On later pages this is the same list instance the adapter already holds, so
                    // the view is only refreshed.
                    setRecommendedSeekerViewList(mRecommededSeekerDataHolder.getRecommendedSeekerJobs());

                    // Paging is re-armed here and after a failed later page. A 202 reply, a 200 reply with an empty list,
                    // an error reply or unparsable JSON all leave it false, so scrolling requests
                    // no further pages.
                    mIsLoading = true;
                }
            } else if (responsevalue.equalsIgnoreCase("202")) {
                // A 202 on a later page only stops paging, leaving the rows already shown; on page
                // 1 it shows the empty view.
                if(!isPaging) {
                    rlEmptyView.setVisibility(View.VISIBLE);
                }
                mIsLoading = false;
            } else {
                // The reply can arrive after the fragment has left its activity, in which case no
                // toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                }
            }

        } catch (JSONException e) {

        }
    }


    /**
     * to set data to View i.e Recommended Seeker List Adapter.
     *
     * @param arrJobsList items to show
     */

    private void setRecommendedSeekerViewList(ArrayList<RecommendedSeekerSubDataHolder> arrJobsList) {

        // A later page of the same list only refreshes the installed adapter. Otherwise a new
        // adapter and layout manager are installed, holding the full accumulated list.
        // mLinearLayoutManager is used by the scroll listener.
        if (mRecommendedSeekerAdapter != null && rowListItem == arrJobsList
                && mRecycleView.getAdapter() == mRecommendedSeekerAdapter) {
            // The adapter already holds this list, so appended rows only need a refresh, keeping
            // the scroll position.
            mRecommendedSeekerAdapter.notifyDataSetChanged();
            return;
        }
        rowListItem = arrJobsList;
        mRecommendedSeekerAdapter = new RecommendedSeekerAdapter(rowListItem, mActivity);
        mRecycleView.setAdapter(mRecommendedSeekerAdapter);
        // Tells the RecyclerView that item changes don't alter its own size, so it can skip a full
        // relayout on each data change.
        mRecycleView.setHasFixedSize(true);
        // A new layout manager replaces the one the scroll listener reads; the listener reads the
        // field on every scroll, so it uses the new one.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);
    }
}
