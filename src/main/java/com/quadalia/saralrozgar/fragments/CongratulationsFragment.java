/*
 * Shows a congratulations screen after a job application, with a list of related jobs built from
 * JSON passed in the arguments. onCreate parses the "appliedJobData" string with Gson into an
 * AppliedJobDataHolder and takes its matching-job list. initView hides the action bar, locks the
 * navigation drawer closed and binds that list and holder to a RecyclerView through
 * PeopleAlsoAppliedToAdapter. A HidingScrollListener attached to an activity-level layout reacts
 * to scrolling. The back icon pops this fragment through DrawerMenu.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.PeopleAlsoAppliedToAdapter;
import com.quadalia.saralrozgar.customControls.HidingScrollListener;
import com.quadalia.saralrozgar.dataObjects.AppliedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.MatchingAppliedJob;
import com.quadalia.saralrozgar.dataObjects.RecommendedJobDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CongratulationsFragment extends Fragment implements IAppStructure, View.OnClickListener {
    public static final String TAG = CongratulationsFragment.class.getSimpleName();
    /**
     * Looked up from the activity in initView and handed to HidingScrollListener.
     */
    public LinearLayout linearLayout;
    private ImageView mImageViewBack, mImageViewClose;
    private TextView mProfileClosePercentage, mTvAppliedPeople;
    private RecyclerView mRecycleView;
    private LinearLayoutManager mLinearLayoutManager;
    private List<RecommendedJobDataHolder> rowListItem;
    private View mRootView;
    private PeopleAlsoAppliedToAdapter mJobAppliedAdapter;
    private AppliedJobDataHolder objAppliedJobData = null;
    private DrawerLayout mDrawer;
    /**
     * Stays null when the arguments or the JSON string are missing, and the adapter then receives
     * null.
     */
    private List<MatchingAppliedJob> mMatchingAppliedJobList = null;
    private TextView mTxtViewTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String JSonData = args.getString("appliedJobData");
            if (JSonData != null) {
                // Gson maps the JSON fields onto AppliedJobDataHolder; a malformed string throws
                // here, inside onCreate.
                objAppliedJobData = new Gson().fromJson(JSonData, AppliedJobDataHolder.class);
                mMatchingAppliedJobList = new ArrayList<MatchingAppliedJob>();
                // The empty ArrayList created just above is replaced by whatever list the holder
                // returns, which may itself be null.
                mMatchingAppliedJobList = objAppliedJobData.getMatchingAppliedJob();
            }
        }
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_congratulations, container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Congratulations");

    }

    @Override
    public void initObject(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Locked closed, so the drawer can't be swiped open while this screen is shown.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getString(R.string.congratulation));
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);
        // Fetched from the activity rather than from this fragment's view, so it must exist in the
        // host layout.
        linearLayout = (LinearLayout) getActivity().findViewById(R.id.people_applied_layout);
        mRecycleView = (RecyclerView) getView().findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives both the job list and the whole holder; without arguments both are
        // null.
        mJobAppliedAdapter = new PeopleAlsoAppliedToAdapter(getActivity(), mMatchingAppliedJobList, objAppliedJobData);
        mRecycleView.setAdapter(mJobAppliedAdapter);
        mRecycleView.setHasFixedSize(true);
        // This second layout manager replaces the one set a few lines above, and it is the one
        // kept in the field.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        // The listener gets the activity-level layout so scrolling the list can act on it.
        mRecycleView.addOnScrollListener(new HidingScrollListener(linearLayout));

    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgview_back:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
            default:
                break;
        }

    }
}
