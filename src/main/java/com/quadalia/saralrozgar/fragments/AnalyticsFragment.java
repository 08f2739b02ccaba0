/*
 * Requests the seeker's analytics from the server and draws them as a vertical bar chart of
 * maximum salary per experience value, or shows an empty view when the status is not 200.
 * initObject starts the request in onCreate. Its success callback runs bindData, which parses the
 * response through Utils, fills parallel experience, salary and count arrays that begin with a
 * zero origin entry, and hands them to openChart. openChart reverses the salary and label order,
 * sets up the achartengine renderer and adds the chart view to the graph container. The screen
 * hides the action bar, locks the drawer closed and offers a close icon that pops the fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.AnalyticsDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.ChartFactories;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/*
 * Fragment :- AnalyticsFragment This fragment call to server for response of
 * Analytics detail
 */
public class AnalyticsFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "AnalyticsFragment";

    private LinearLayout mLinearLayoutGraphView;
    /**
     * Parallel with mMaxSalary and mCount: index 0 is the origin entry and indexes 1..n hold the n
     * parsed rows. openChart replaces these arrays with their reversed forms.
     */
    private String[] mExperience;
    private int[] mMaxSalary;
    /**
     * Holds 0 followed by 0..n-1; openChart uses only its length, as the bar count.
     */
    private int[] mCount;
    private String data;
    private GraphicalView gView;
    private ArrayList<AnalyticsDataHolder> arrData;
    private String jsonResponse;
    private ImageView mImageViewBack;
    private ImageView mImageViewClose;
    private RelativeLayout mRelativeLayoutEmptyView;
    private TextView mTextViewSalaryVariation;

    Utils mUtilsObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Analytics");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_analytics, container, false);
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // bindData uses mUtilsObj and the views found in initView, so the response has to be
        // handled after both are set.
        jsonResponse = getSeekerAnalytics();
        mUtilsObj = new Utils();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        //this will lock the drawer closed
        ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mRelativeLayoutEmptyView = (RelativeLayout) getView().findViewById(R.id.rlEmptyView);
        mTextViewSalaryVariation = (TextView) getView().findViewById(R.id.tvSalaryVariation);
        mLinearLayoutGraphView = (LinearLayout) getView().findViewById(R.id.llGraphView);

        ((TextView) getView().findViewById(R.id.textview_title)).setText("Analytics");
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        // The back icon stays invisible but keeps the listener; onClick has no case for it.
        mImageViewBack.setVisibility((View.INVISIBLE));
        mImageViewBack.setOnClickListener(this);
        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility((View.VISIBLE));
        mImageViewClose.setOnClickListener(this);

    }

    // Method to get the salary Details from arrAnalytics array
    private void getValueFromArrayAnalytics(ArrayList<AnalyticsDataHolder> arrAnalytics) {
        // An empty list leaves the arrays as they were. A salary that is not an integer makes
        // parseInt throw NumberFormatException, which nothing here catches.
        if (arrAnalytics.size() != 0 && arrAnalytics != null) {
            // For rows with experience "1" and "3" and salaries "20000" and "35000" this gives
            // mExperience ["0","1","3"], mMaxSalary [0,20000,35000] and mCount [0,0,1].
            mExperience = new String[arrAnalytics.size() + 1];
            mMaxSalary = new int[arrAnalytics.size() + 1];
            mCount = new int[arrAnalytics.size() + 1];
            mExperience[0] = "0";
            mMaxSalary[0] = 0;
            mCount[0] = 0;
            for (int i = 0; i < arrAnalytics.size(); i++) {
                mExperience[i + 1] = (arrAnalytics.get(i).getmExperience().toString().trim());
                mMaxSalary[i + 1] = Integer
                        .parseInt((arrAnalytics.get(i).getmMaxSalary().toString().trim()));
                mCount[i + 1] = i;
            }
        }
    }

    // Method to open the chart to show the salary details
    private void openChart() {
        // Does nothing until getValueFromArrayAnalytics has filled the arrays, so an empty or
        // failed response draws no chart.
        if (mExperience != null && mMaxSalary != null && mCount != null
                && mExperience.length > 0 && mMaxSalary.length > 0 && mCount.length > 0) {
            XYSeries maxSalary = new XYSeries("AnalyticsDataHolder");
            if (mMaxSalary != null && mMaxSalary.length > 0) {
                // Replaces the stored array with a reversed copy, [0,20000,35000] becoming
                // [35000,20000,0]. Each call to openChart flips the stored order again.
                mMaxSalary = reverseArray(mMaxSalary);
                for (int i = 0; i < mCount.length; i++) {
                    maxSalary.add(i, mMaxSalary[i]);
                }
            }
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            dataset.addSeries(maxSalary);

            // declare a renderer and assign the desired colors to the series
            XYSeriesRenderer profileViewedRenderer = new XYSeriesRenderer();
            profileViewedRenderer.setColor(getResources().getColor(R.color.bar_graph_color));
            profileViewedRenderer.setFillPoints(true);
            profileViewedRenderer.setLineWidth(5);
            profileViewedRenderer.setDisplayChartValues(false);

            // add a new XYSeriesRenderer to a multiple XYMultipleSeriesRenderer
            // and set some renderer properties
            XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();

            multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
            // Turning off numeric x labels leaves only the text labels added below, one per bar.
            multiRenderer.setXLabels(0);
            multiRenderer.setXTitle(getString(R.string.noOfYears));
            if (mUtilsObj != null)
                // for the setting the axis value for all device size
                mUtilsObj.setTextSizeForAxisLabels(multiRenderer, getActivity().getBaseContext());

            multiRenderer.setZoomButtonsVisible(false);
            multiRenderer.setBarSpacing(0.5);
            multiRenderer.setShowAxes(true);
            multiRenderer.setShowGridX(false);
            multiRenderer.setShowGridY(false);
            multiRenderer.setGridColor(R.color.black);
            // An alpha of 0 makes the margin area transparent.
            multiRenderer.setMarginsColor(Color.argb(0x00, 0xff, 0x00, 0x00));
            multiRenderer.setShowLegend(false);
            multiRenderer.setZoomEnabled(false, false);
            multiRenderer.setPanEnabled(false, false);

            multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            multiRenderer.setXLabelsAlign(Paint.Align.RIGHT);
            multiRenderer.setYLabelsAngle(310);
            multiRenderer.setMargins(new int[]{50, 50, 130, 50});

            // for the setting the axis value for all device size
            if (mUtilsObj != null)
                mUtilsObj.setTextSizeForLabels(multiRenderer, getActivity().getBaseContext());

            if (mMaxSalary != null && mMaxSalary.length > 0) {
                // Reversing the labels the same way as the salaries keeps each bar over its own
                // experience value. With the example above, bar 0 is 35000 labelled "3" and the
                // origin bar comes last.
                reverseAll(mExperience);
                for (int i = 0; i < mCount.length; i++) {
                    multiRenderer.addXTextLabel(i, mExperience[i]);
                }
            }

            multiRenderer.addSeriesRenderer(profileViewedRenderer);
            gView = ChartFactories.getBarChartGraphicalView(getActivity().getBaseContext(), dataset,
                    multiRenderer, BarChart.Type.DEFAULT);
            if (gView != null)
                mLinearLayoutGraphView.addView(gView);
        }
    }

    @Override
    public void reset() {

    }

    /*
     * Function :getSeekerAnalytics Request to get the Analytics detail
     */
    public String getSeekerAnalytics() {
        WSRequestController.getInstance().requestToServer(getActivity(), "https://api.jobportal.example/JobApp/rest/seeker/seekerAnalytics", null, true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                jsonResponse = response;
                bindData(jsonResponse);
                reset();
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
        // Returns the field as it stands when the request call returns, which is null on the first
        // call unless the callback has already run. The chart is driven by the callback, not by
        // this return value.
        return jsonResponse;

    }

    /*
       * Function :bindData Process the response for the Analytics
	   */
    private void bindData(String response) {
        if (response != null && response.length() > 0) {
            // A null or empty response skips parsing and leaves arrData from any earlier call.
            arrData = mUtilsObj.jParserAnalytics(response, getActivity());

        }
        // The static Utils.responseStatus is read after parsing, so it reflects whatever was
        // stored there last.
        if (Utils.responseStatus.equals("200"))
            setEmptyViewVisibility(false);
        else
            setEmptyViewVisibility(true);

        if (arrData != null && arrData.size() > 0) getValueFromArrayAnalytics(arrData);

        openChart();
    }

    public void reverseAll(String[] originals) {

        List<String> list;
        // Arrays.asList is backed by the given array, so Collections.reverse reverses that array
        // in place; toArray then stores a copy in mExperience.
        list = Arrays.asList(originals);
        Collections.reverse(list);
        mExperience = list.toArray(new String[0]);
    }

    public int[] reverseArray(int array[])
    {
        int arr[] = new int[array.length];
        // Fills a new array by walking the input from its end, leaving the input unchanged.
        for (int i = array.length - 1, j = 0; i >= 0; i--, j++) {
            arr[j] = array[i];
        }
        return arr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The host activity must be a DrawerMenu for this cast to succeed.
            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
        }
    }

    /*
         * Function :setEmptyViewVisibility Show or hide the empty view
	     */
    private void setEmptyViewVisibility(boolean bool) {
        // True shows the empty view and hides both the chart container and the salary caption;
        // false does the reverse.
        if (bool) {
            mRelativeLayoutEmptyView.setVisibility(View.VISIBLE);
            mLinearLayoutGraphView.setVisibility(View.GONE);
            mTextViewSalaryVariation.setVisibility(View.GONE);
        } else {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
            mLinearLayoutGraphView.setVisibility(View.VISIBLE);
            mTextViewSalaryVariation.setVisibility(View.VISIBLE);
        }
    }

}
