/*
 * Shows the recruiters who contacted the user as a tabbed pager, or an empty-state layout when
 * there is nothing to page. onActivityCreated sets up the views first, then records the screen
 * view and sends the request, so the response callback finds mViewPager and rlEmptyView already
 * assigned. The response text goes to bindDataDetails, which parses it through the Utils instance
 * built in onCreate and passes that same instance to ViewRecruterAdapter, so the pages read the
 * parsed data from it. The cross button in the title bar pops this fragment off the back stack.
 */
package com.quadalia.saralrozgar.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.ViewRecruterAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.RecrutersContectedDataHolder;
import com.quadalia.saralrozgar.dataObjects.ViewedProfileCountDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

public class RecruitersContactedFragment extends Fragment implements IAppStructure,View.OnClickListener {
    public static final String TAG = "RecruitersContactedFragment";
    /**
     * Created in initObject and passed whole to the pager adapter; its mMonth array decides
     * whether the pager or the empty view is shown.
     */
    Utils mUtilsObj;

    private RelativeLayout rlEmptyView;


    private TextView lTxtViewTitle;

    private ArrayList<ViewedProfileCountDataHolder> arrData;
    private ArrayList<RecrutersContectedDataHolder> arrDataCvDetails;


    private ViewPager mViewPager;
    private PagerTabStrip mPagerTabStrip;
    /**
     * Parallel arrays filled together by getValueFromArrayViewProfileCount; index k of each
     * describes the same entry.
     */
    private String mMonth[];
    private int mViewCount[];
    private String mViewData[];
    private int mCount[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recruters_contacted_main, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);

        GATracker.getInstance(getActivity()).trackScreenView("Recruiters Contacted");

        // Must come after initView, because the success path writes to the pager and empty view
        // that initView looks up.
        bindRecruterContected();
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mUtilsObj = new Utils();
    }

    /**
     * Hiding the action bar and locking the drawer closed act on the activity, so both last beyond
     * this fragment until other code reverses them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        lTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        lTxtViewTitle.setVisibility(View.VISIBLE);
        lTxtViewTitle.setText("Recruiters Contacted");
        ((ImageView) getView().findViewById(R.id.imageview_title_back)).setVisibility(View.GONE);
        rlEmptyView = (RelativeLayout) getView().findViewById(R.id.rlEmptyView);
        ImageView lImgCross = ((ImageView) getView().findViewById(R.id.imageview_title_cross));
        lImgCross.setVisibility(View.VISIBLE);
        lImgCross.setOnClickListener(this);

        mViewPager = (ViewPager) getView().findViewById(R.id.vpPager);
        mPagerTabStrip = (PagerTabStrip) getView().findViewById(R.id.pagerTabStrip);
        mPagerTabStrip.setBackgroundColor(getResources().getColor(R.color.grey_dark));
        // With the full underline off, only the indicator under the current tab is drawn, in the
        // white set next.
        mPagerTabStrip.setDrawFullUnderline(false);
        mPagerTabStrip.setTabIndicatorColor(Color.WHITE);
        mPagerTabStrip.setBackgroundColor(getResources().getColor(R.color.grey_dark));


    }

    /**
     * Builds the four parallel arrays one slot longer than the input, leaving slot 0 as a blank
     * entry. For three input entries, each array has length 4 and the data goes into slots 1 to 3.
     */
    private void getValueFromArrayViewProfileCount(ArrayList<ViewedProfileCountDataHolder> arrViewedProfileCount) {
        if (arrViewedProfileCount.size() != 0 && arrViewedProfileCount != null) {
            mMonth = new String[arrViewedProfileCount.size() + 1];
            mViewCount = new int[arrViewedProfileCount.size() + 1];
            mViewData = new String[arrViewedProfileCount.size() + 1];
            mCount = new int[arrViewedProfileCount.size() + 1];

            mMonth[0] = "";
            mViewCount[0] = 0;
            mViewData[0] = "";
            mCount[0] = 0;
            for (int i = 0; i < arrViewedProfileCount.size(); i++) {
                mMonth[i + 1] = arrViewedProfileCount.get(i).getMonth().toString().trim();
                // Integer.parseInt throws NumberFormatException for a view count that is not a
                // plain integer, and nothing here catches it.
                mViewCount[i + 1] = Integer.parseInt(arrViewedProfileCount.get(i).getViewCount().toString().trim());
                mViewData[i + 1] = arrViewedProfileCount.get(i).getViewData().toString().trim();
                // Slot k holds k-1, so for three entries mCount is {0, 0, 1, 2}: slot 0 and slot 1
                // both hold 0.
                mCount[i + 1] = i;
            }
        }

    }


    @Override
    public void reset() {

    }


    /*
    * To dispatch request to get recruiters contacted details
    * */
    public void bindRecruterContected() {
        try {
            // The outcome arrives through the listener: success text goes to bindDataDetails,
            // while an error is only logged, leaving the views as initView set them.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobPortalApp/rest/seeker/recruiterContactedDetailsApp", null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("getRecruterContacted onResponseSuccess  " + response);
                    bindDataDetails(response);
                }

                @Override
                public void onResponseError(String errorCode) {
                    AppLog.log("getViewedProfileCvDetails onResponseError " + errorCode);
                }
            });
        } catch (Exception e) {
            AppLog.log("getViewedProfileCvDetails exception in webservice" + e.toString());
            e.printStackTrace();
        }
    }

    /*
     * To parse JSON data of recruiters contacted details and fill the pager
     * */
    private void bindDataDetails(String jsonRespCvDetails) {
        // A null or empty response skips parsing, and arrDataCvDetails keeps its earlier value;
        // the branch below still decides what to show.
        if (jsonRespCvDetails != null && jsonRespCvDetails.length() > 0)
            arrDataCvDetails = mUtilsObj.jParserRecruterContectedDetails(jsonRespCvDetails, getActivity());

        // The pager is shown only when mUtilsObj.mMonth is non-null with at least one element. For
        // example, a length of 3 shows the pager, while null or length 0 shows the empty view.
        if (mUtilsObj.mMonth != null) {
            if (mUtilsObj.mMonth != null && mUtilsObj.mMonth.length > 0) {
                mViewPager.setVisibility(View.VISIBLE);
                rlEmptyView.setVisibility(View.GONE);
                // Uses the child fragment manager, so the page fragments the adapter creates are
                // nested in this fragment and follow its lifecycle.
                ViewRecruterAdapter adapterVP = new ViewRecruterAdapter(getChildFragmentManager(), getActivity(), mUtilsObj);
                mViewPager.setAdapter(adapterVP);

            } else {
                rlEmptyView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
            }

        } else {
            rlEmptyView.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
        // All three callbacks are empty, so page changes have no further effect. The listener is
        // attached even when the empty view is showing.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

    }

    @Override
    public void onClick(View v) {

        // Every click, whatever the view, first changes the tab strip background to
        // pagerTabStripBg before the id is checked.
        mPagerTabStrip.setBackgroundColor(getResources().getColor(R.color.pagerTabStripBg));

        switch (v.getId()) {
            case R.id.imageview_title_cross: {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }
}
