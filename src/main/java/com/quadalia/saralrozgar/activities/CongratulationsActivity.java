/*
 * Shows the screen that follows a job application. It parses the appliedJobData JSON extra with
 * Gson into an AppliedJobDataHolder, takes its matching applied jobs, and lists them in a
 * RecyclerView through PeopleAlsoAppliedToAdapter, which also receives the whole holder. A
 * HidingScrollListener bound to the people_applied_layout container reacts to list scrolling, and
 * the back icon closes the activity.
 */
package com.quadalia.saralrozgar.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.PeopleAlsoAppliedToAdapter;
import com.quadalia.saralrozgar.customControls.HidingScrollListener;
import com.quadalia.saralrozgar.dataObjects.AppliedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.MatchingAppliedJob;
import com.quadalia.saralrozgar.dataObjects.RecommendedJobDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Congratulations Activity.
 *
 */
public class CongratulationsActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "CongratulationsFragment";
    private View mRootView;

    private ImageView mImageViewBack;

    private DrawerLayout mDrawer;
    private RecyclerView mRecycleView;
    private PeopleAlsoAppliedToAdapter mJobAppliedAdapter;
    private List<RecommendedJobDataHolder> rowListItem;

    private AppliedJobDataHolder objAppliedJobData = null;

    private TextView mProfileClosePercentage;
    public LinearLayout linearLayout;

    private LinearLayoutManager mLinearLayoutManager;
    private TextView mTxtViewTitle, mTvAppliedPeople;
    private ImageView mImageViewClose;

    private List<MatchingAppliedJob> mMatchingAppliedJobList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_congratulations);

        Intent i = getIntent();
        Bundle args = i.getExtras();
        // Without extras or without the JSON string, both the holder and the list stay null and
        // are still handed to the adapter.
        if (args != null) {
            String JSonData = args.getString("appliedJobData");
            if (JSonData != null) {
                // Gson maps the JSON fields onto AppliedJobDataHolder; malformed JSON makes
                // fromJson throw, which stops onCreate.
                objAppliedJobData = new Gson().fromJson(JSonData,
                        AppliedJobDataHolder.class);

                mMatchingAppliedJobList = new ArrayList<MatchingAppliedJob>();
                // The list is taken straight from the parsed holder, so it is null if the JSON had
                // no such field.
                mMatchingAppliedJobList = objAppliedJobData.getMatchingAppliedJob();
            }
        }

        // initView runs after parsing because it hands the parsed data to the adapter.
        initView();

        GATracker.getInstance(this).trackScreenView("Congratulations");
    }

    /**
     * Inits the view.
     */
    public void initView() {
        mTxtViewTitle = (TextView) findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getString(R.string.congratulation));

        mImageViewBack = (ImageView) findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        linearLayout = (LinearLayout) findViewById(R.id.people_applied_layout);

        mRecycleView = (RecyclerView) findViewById(R.id.recycle_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is built once here with whatever onCreate parsed.
        mJobAppliedAdapter = new PeopleAlsoAppliedToAdapter(this
                , mMatchingAppliedJobList, objAppliedJobData);

        mRecycleView.setAdapter(mJobAppliedAdapter);
        // A fixed size lets the RecyclerView skip re-measuring itself when item contents change.
        mRecycleView.setHasFixedSize(true);
        // use a linear layout manager
        mLinearLayoutManager = new LinearLayoutManager(this);
        // This second manager replaces the one set above and is the one kept in
        // mLinearLayoutManager.
        mRecycleView.setLayoutManager(mLinearLayoutManager);

        //Hide the layout on scroll of the recycler view.
        mRecycleView.addOnScrollListener(new HidingScrollListener(linearLayout));
    }

    /**
     * On click.
     *
     * @param view the view
     */
    @Override
    public void onClick(View view) {
        // Only the back icon registers this listener, so any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.imgview_back:
                finish();
                break;
        }
    }
}
