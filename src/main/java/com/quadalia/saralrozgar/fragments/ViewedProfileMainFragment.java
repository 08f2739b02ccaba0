/*
 * Builds the viewed-profile screen from two server responses: per-month view counts drawn as a bar
 * chart with a total, and viewed-CV details shown as monthly pages in a view pager. onCreate
 * starts both requests through initObject, and onActivityCreated binds and sizes the views. The
 * response handlers write into those views, so they rely on initView having run first. Both
 * handlers set the same empty view from Utils.responseStatus, so whichever response is handled
 * last decides it. One Utils instance parses both responses and is passed on to the pager adapter.
 */
package com.quadalia.saralrozgar.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ViewPagerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ViewCvDetailsDataHolder;
import com.quadalia.saralrozgar.dataObjects.ViewedProfileCountDataHolder;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.ChartFactories;
import com.quadalia.saralrozgar.utilities.Utils;
import com.quadalia.saralrozgar.utilities.VerticalScrollView;

import java.util.ArrayList;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ViewedProfileMainFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "ViewedProfileMainFragment";

    /**
     * Back is hidden and has no case in onClick; close pops this fragment off the back stack.
     */
    private ImageView mImageViewBack, mImageViewClose;

    private LinearLayout mLinearLayoutGraphView, mLinearLayoutContent;
    private RelativeLayout mRelativeLayoutEmptyView;
    private VerticalScrollView mVerticalScrollViewContent;
    private ViewPager mViewPager;
    private PagerTabStrip mPagerTabStrip;
    /**
     * Parser shared by both responses; its mMonth array decides whether the pager is shown, and
     * the pager adapter receives this same object.
     */
    Utils mUtilsObj;

    // these are array list taking from model class to show bar chart count
    private ArrayList<ViewedProfileCountDataHolder> arrData;
    /**
     * Parsed detail rows; the pager takes its data from mUtilsObj, not from this list.
     */
    private ArrayList<ViewCvDetailsDataHolder> arrDataCvDetails;
    private TextView mTextViewViewedCount, mTextViewLastSixMonths;

    // these arrays are using to draw bar chart
    private String[] mMonth;
    /**
     * The four chart arrays are one longer than the parsed list, with index 0 as an empty slot.
     * They stay null when no counts were parsed, and then openChart draws nothing.
     */
    private int[] mViewCount;
    private int[] mCount;
    private String[] mViewData;
    /**
     * Chart view that openChart adds into the graph container.
     */
    private GraphicalView gView;

    public ViewedProfileMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both requests go out here, before any view exists; their results are applied when the
        // listeners fire.
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewed_profile_main, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView(savedInstanceState);
    }

    @Override
    public void reset() {

    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mUtilsObj = new Utils();
        getViewedProfileMap();
        getViewedProfileCvDetails();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // hide the action bar and lock the navigation drawer closed
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout))
                .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The host must be an AppCompatActivity with a drawer_layout view for the casts above.
        // Back is made invisible yet still registered for clicks, and onClick ignores it.
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);

        mRelativeLayoutEmptyView = (RelativeLayout)
                getView().findViewById(R.id.rlEmptyView);

        mVerticalScrollViewContent = (VerticalScrollView) getView().findViewById(R.id.svContent);
        mLinearLayoutGraphView = (LinearLayout) getView().findViewById(R.id.llGraphViewViewProfile);
        mLinearLayoutContent = (LinearLayout) getView().findViewById(R.id.llContent);

        mTextViewViewedCount = (TextView) getView().findViewById(R.id.tvViewedCount);
        mTextViewLastSixMonths = (TextView) getView().findViewById(R.id.tvLastSixMonths);

        mViewPager = (ViewPager) getView().findViewById(R.id.vpPager);
        mPagerTabStrip = (PagerTabStrip) getView().findViewById(R.id.pagerTabStrip);

        mPagerTabStrip.setBackgroundColor(Color.WHITE);
        mPagerTabStrip.setDrawFullUnderline(false);
        mPagerTabStrip.setTabIndicatorColor(Color.WHITE);
        mPagerTabStrip.setBackgroundColor(getResources().getColor(R.color.pagerTabStripBg));

        // Pager and tab strip stay hidden until bindDataDetails finds parsed months.
        mPagerTabStrip.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        TextView lTxtViewTitle = (TextView) getView().findViewById(R.id.textview_title);
        lTxtViewTitle.setText(getString(R.string.viewedProfile));

        // Posting defers the scroll until the scroll view has laid out its children, so it lands
        // at the top.
        mVerticalScrollViewContent.post(new Runnable() {
            @Override
            public void run() {
                mVerticalScrollViewContent.fullScroll(View.FOCUS_UP);
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // The graph container gets 40% of the display height and the pager 60%. For a display 1920
        // pixels high that is 768 and 1152 pixels. The pager's existing params object is changed
        // in place.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, (int) (height * 0.4));
        mLinearLayoutGraphView.setLayoutParams(param);

        LinearLayout.LayoutParams testParam = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        testParam.height = (int) (height * 0.6);
    }

    /**
     * this handler is use to draw bar chart
     */
    private void drawBarchart(String jsonRespMap) {
        // Only a non-empty response is parsed; otherwise arrData keeps any earlier value. Status
        // "200" shows the content and anything else shows the empty view, but the chart and the
        // total are filled in either way. An empty or missing total shows 0.
        if (jsonRespMap.length() > 0 && jsonRespMap != null) {
            arrData = mUtilsObj.jParserViewedProfile(jsonRespMap, getActivity());
        }

        if (Utils.responseStatus.equals("200")) {
            setEmptyViewVisibility(false);
        } else {
            setEmptyViewVisibility(true);
        }

        if (arrData != null && arrData.size() > 0) {
            getValueFromArrayViewProfileCount(arrData);
        }

        openChart();

        if (Utils.totalViewCount != null && Utils.totalViewCount.length() > 0) {
            mTextViewViewedCount.setText(Utils.totalViewCount.toString().trim());
        } else {
            mTextViewViewedCount.setText("" + 0);
        }
    }

    /**
     * this method is using to grt the data view count from array list and after get the value set it to
     * array
     *
     * @param arrViewedProfileCount
     */
    private void getValueFromArrayViewProfileCount(ArrayList<ViewedProfileCountDataHolder> arrViewedProfileCount) {

        // Example: three parsed months give arrays of length four: mMonth ["", m1, m2, m3],
        // mViewCount [0, c1, c2, c3] and mCount [0, 0, 1, 2]. A view count that is not an integer
        // throws NumberFormatException out of this method.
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
                mViewCount[i + 1] = Integer.parseInt(arrViewedProfileCount.get(i).getViewCount().toString()
                        .trim());
                mViewData[i + 1] = arrViewedProfileCount.get(i).getViewData().toString().trim();
                mCount[i + 1] = i;
            }
        }
    }

    /**
     * set the data into open chart method, to show the chart on the screen
     */
    private void openChart() {

        // openChart plots only mViewCount, using mCount just for its length. Each count sits at x
        // equal to its index, so the placeholder leaves an empty bar position at x 0 and the
        // months start at x 1. setXLabels(0) turns off numeric x labels, and zoom and pan are
        // disabled. Margins are given as top, left, bottom, right. The margin colour has alpha 0,
        // so the background shows through. Each call adds a new chart view to the container.
        if (mMonth != null && mViewCount != null && mViewData != null && mCount != null
                && mMonth.length > 0 && mViewCount.length > 0 && mViewData.length > 0 && mCount.length > 0) {

            XYSeries totalViews = new XYSeries(getString(R.string.viewedProfile));

            for (int i = 0; i < mCount.length; i++) {
                totalViews.add(i, mViewCount[i]);
            }

            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            dataset.addSeries(totalViews);

            XYSeriesRenderer profileViewedRenderer = new XYSeriesRenderer();

            profileViewedRenderer.setColor(getResources().getColor(R.color.bar_graph_color));
            profileViewedRenderer.setFillPoints(true);
            profileViewedRenderer.setLineWidth(5);
            profileViewedRenderer.setDisplayChartValues(false);

            XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

            multiRenderer.setXLabels(0);
            multiRenderer.setAxisTitleTextSize(20);
            multiRenderer.setZoomButtonsVisible(false);
            multiRenderer.setBarSpacing(0.5);
            multiRenderer.setShowAxes(true);
            multiRenderer.setShowGridX(false);
            multiRenderer.setShowGridY(false);
            multiRenderer.setGridColor(R.color.black);
            multiRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
            multiRenderer.setShowLegend(false);
            multiRenderer.setZoomEnabled(false, false);
            multiRenderer.setPanEnabled(false, false);

            multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            multiRenderer.setXLabelsAlign(Paint.Align.RIGHT);

            multiRenderer.setMargins(new int[]{50, 80, 0, 50});

            if (mUtilsObj != null) {
                mUtilsObj.setTextSizeForLabels(multiRenderer, getActivity().getBaseContext());
            }

            multiRenderer.addSeriesRenderer(profileViewedRenderer);

            gView = ChartFactories.getBarChartGraphicalView(getActivity().getBaseContext(), dataset, multiRenderer,
                    BarChart.Type.DEFAULT);

            if (gView != null) {
                mLinearLayoutGraphView.addView(gView);
            }
        }
    }

    public void getViewedProfileMap() {
        try {
            // Sends the count request with no parameters, and a successful response is drawn as
            // the chart. Server errors are ignored and exceptions while sending are printed, which
            // leaves the chart area empty.
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/app/rest/user/viewCvCount", null,
                    true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            reset();
                            bindDataMap(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getViewedProfileCvDetails() {
        try {
            // Sends the details request the same way; only a successful response reaches
            // bindDataDetails, so on error the pager stays hidden.
            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/app/rest/user/viewCvDetails", null,
                    true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindDataDetails(response);
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parses the viewed CV details response and shows the monthly pages in the view pager
     */
    private void bindDataDetails(String jsonRespCvDetails) {

        // Status handling matches drawBarchart. The pager is shown only when the shared parser
        // holds at least one month. The adapter receives the whole Utils object rather than
        // arrDataCvDetails.
        if (jsonRespCvDetails.length() > 0 && jsonRespCvDetails != null) {
            arrDataCvDetails = mUtilsObj.jParserCvDetails(jsonRespCvDetails, getActivity());
        }

        if (Utils.responseStatus.equals("200")) {
            setEmptyViewVisibility(false);
        } else {
            setEmptyViewVisibility(true);
        }
        if (mUtilsObj.mMonth != null && mUtilsObj.mMonth.length > 0) {
            mPagerTabStrip.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            // The pages are managed by this fragment's child fragment manager.
            ViewPagerAdapter adapterVP = new ViewPagerAdapter(getChildFragmentManager(),
                    getActivity().getBaseContext(), mUtilsObj);
            mViewPager.setAdapter(adapterVP);
        }
    }

    /**
     * draws the bar chart from the viewed profile count response, if it is not empty
     */
    private void bindDataMap(String response) {
        // An empty response is dropped, so the chart, the total and the empty view keep their
        // current state.
        if (response.length() > 0 && response != null) {
            drawBarchart(response);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled. It asks the DrawerMenu host to pop the back stack, so
        // this fragment needs that activity as its host.
        switch (v.getId()) {
            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }
    }

    /**
     * set the visibility of EmptyView
     *
     * @param isEmpty - boolean in case true content display only empty View
     *                in case false set the empty view GONE
     */
    private void setEmptyViewVisibility(boolean isEmpty) {

        // Exactly one of the empty view and the scrollable content is visible at a time.
        if (isEmpty) {
            mRelativeLayoutEmptyView.setVisibility(View.VISIBLE);
            mVerticalScrollViewContent.setVisibility(View.GONE);
        } else {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
            mVerticalScrollViewContent.setVisibility(View.VISIBLE);
        }
    }
}
