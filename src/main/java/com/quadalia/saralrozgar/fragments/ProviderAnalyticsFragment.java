/*
 * Fetches the logged-in seeker's analytics from the server and draws maximum salary against years
 * of experience as a horizontal bar chart, or shows an empty view if the server reports no data.
 * onCreate starts the request through initObject, and onActivityCreated binds the views in
 * initView. The success callback then runs bindData, which parses the response, switches between
 * chart and empty view, copies the parsed rows into three parallel arrays and calls openChart. The
 * callback touches views that initView binds, so it relies on initView having run first.
 */
package com.quadalia.saralrozgar.fragments;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.applog.AppLog;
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

public class ProviderAnalyticsFragment extends Fragment implements IAppStructure {

    public static final String TAG = "ProviderAnalyticsFragment";
    private ArrayList<AnalyticsDataHolder> arrData;
    /**
     * Parallel arrays filled by getValueFromArrayAnalytics, each one slot longer than the parsed
     * list because index 0 holds a zero baseline entry; openChart reverses mExperience and
     * mMaxSalary in place of the originals.
     */
    private String[] mExperience;
    private int[] mMaxSalary;
    private int[] mCount;
    private String data;
    private GraphicalView gView;
    private LinearLayout mLinearLayoutGraphView;
    private String jsonResponse;
    private TextView mTextViewSalaryVariation, mTextViewMessage;
    private RelativeLayout mRelativeLayoutEmptyView;
    private View mViewLineOne;
    Utils mUtilsObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_provider_analytics, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Provider Analytics");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        // The request completes through its listener, so chart drawing happens in bindData rather
        // than from this returned value.
        jsonResponse = getSeekerAnalytics();
        mUtilsObj = new Utils();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.analytics));
        mRelativeLayoutEmptyView = (RelativeLayout) getView().findViewById(R.id.rlEmptyView);
        mTextViewSalaryVariation = (TextView) getView().findViewById(R.id.tvSalaryVariation);
        mTextViewMessage = (TextView) getView().findViewById(R.id.tvMessage);
        mLinearLayoutGraphView = (LinearLayout) getView().findViewById(R.id.llGraphView);
        mViewLineOne = getView().findViewById(R.id.vLineOne);

    }

    /**
     * Prepends a zero row and copies each parsed row after it; for rows ("1","20") and ("3","35")
     * it gives mExperience ["0","1","3"], mMaxSalary [0,20,35] and mCount [0,0,1]. For an empty
     * list the arrays keep their earlier values.
     */
    private void getValueFromArrayAnalytics(ArrayList<AnalyticsDataHolder> arrAnalytics) {
        if (arrAnalytics.size() != 0 && arrAnalytics != null) {
            mExperience = new String[arrAnalytics.size() + 1];
            mMaxSalary = new int[arrAnalytics.size() + 1];
            mCount = new int[arrAnalytics.size() + 1];

            mExperience[0] = "0";
            mMaxSalary[0] = 0;
            mCount[0] = 0;

            for (int i = 0; i < arrAnalytics.size(); i++) {
                mExperience[i+1] = arrAnalytics.get(i).getmExperience().toString().trim();
                // Integer.parseInt throws NumberFormatException if the trimmed salary text is not
                // a whole number.
                mMaxSalary[i+1] = Integer.parseInt(arrAnalytics.get(i).getmMaxSalary().toString().trim());
                // openChart reads only the length of mCount, using it as the number of bars.
                mCount[i+1] = i;
            }
        }

    }

    /**
     * Builds one bar series plus its renderers and adds the chart to the graph container; it does
     * nothing if the arrays were never filled.
     */
    private void openChart() {
        if (mExperience != null && mMaxSalary != null && mCount != null &&
                mExperience.length > 0 && mMaxSalary.length > 0 && mCount.length > 0) {

            XYSeries maxSalary = new XYSeries("AnalyticsDataHolder");

            if (mMaxSalary != null && mMaxSalary.length > 0) {
                // Reversing turns [0,20,35] into [35,20,0], plotted at x = 0, 1, 2, so the zero
                // baseline ends up as the last bar.
                mMaxSalary = reverseArray(mMaxSalary);
                for (int i = 0; i < mCount.length; i++) {
                    maxSalary.add(i, mMaxSalary[i]);
                }
            }


            // Creating a dataset to hold each series
            XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            dataset.addSeries(maxSalary);

            // Creating XYSeriesRenderer to customize the salary series
            XYSeriesRenderer profileViewedRenderer = new XYSeriesRenderer();
            profileViewedRenderer.setColor(getResources().getColor(R.color.bar_graph_color));
            profileViewedRenderer.setFillPoints(true);
            profileViewedRenderer.setLineWidth(5);
            profileViewedRenderer.setDisplayChartValues(false);


            // Creating a XYMultipleSeriesRenderer to customize the whole chart
            XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
            multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
            // Zero automatic x labels leaves only the experience text labels added below.
            multiRenderer.setXLabels(0);
            multiRenderer.setXTitle(getString(R.string.yearsOfExp));
            if (mUtilsObj != null)
                mUtilsObj.setTextSizeForAxisLabels(multiRenderer, getActivity().getBaseContext());
            multiRenderer.setYTitle(getString(R.string.ctcInThousand));

            multiRenderer.setZoomButtonsVisible(false);
            multiRenderer.setBarSpacing(0.5);
            multiRenderer.setShowAxes(true);
            multiRenderer.setShowGridX(false);
            multiRenderer.setShowGridY(false);
            multiRenderer.setGridColor(R.color.black);
            // Alpha 0 makes the margin area transparent.
            multiRenderer.setMarginsColor(Color.argb(0, 0xFF, 0x00, 0x00));
            multiRenderer.setShowLegend(false);

            // Disable Zoom
            multiRenderer.setZoomEnabled(false, false);
            // Disable Pan
            multiRenderer.setPanEnabled(false, false);

            multiRenderer.setYLabelsAlign(Paint.Align.RIGHT);
            multiRenderer.setXLabelsAlign(Paint.Align.RIGHT);

            multiRenderer.setYLabelsAngle(310);
            multiRenderer.setMargins(new int[]{50, 50, 130, 50});
            if (mUtilsObj != null)
                mUtilsObj.setTextSizeForLabels(multiRenderer, getActivity().getBaseContext());


            if (mMaxSalary != null && mMaxSalary.length > 0) {
                // Reverses the labels the same way as the salaries so each label stays under its
                // own bar, for example ["3","1","0"] for the example above.
                reverseAll(mExperience);
                for (int i = 0; i < mCount.length; i++) {
                    multiRenderer.addXTextLabel(i, mExperience[i]);
                }
            }

            // Adding profileViewedRenderer to multiRenderer
            // Note: The order of adding dataseries to dataset and renderers to multipleRenderer
            // should be same
            multiRenderer.addSeriesRenderer(profileViewedRenderer);


            // Each call appends another chart view to the container; nothing removes an earlier
            // one.
            gView = ChartFactories.getBarChartGraphicalView(getActivity().getBaseContext(), dataset, multiRenderer, BarChart.Type.DEFAULT);

            if (gView != null) {
                mLinearLayoutGraphView.addView(gView);
            }
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Sends the request and returns jsonResponse as it stands at that moment, which the listener
     * may overwrite later.
     */
    public String getSeekerAnalytics() {
        WSRequestController.getInstance().requestToServer(getActivity(),
                "https://www.jobportal.example/app/rest/seeker/seekerAnalytics", null, true, new ResponseListener() {

                    @Override
                    public void onResponseSuccess(String responseObject) {
                        AppLog.log("getSeekerAnalytics onResponseSuccess  " + responseObject);
                        // The listener stores the raw response and parses it straight away; errors
                        // are only logged, so the view stays as inflated.
                        jsonResponse = responseObject;
                        bindData(jsonResponse);
                        reset();
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                        AppLog.log("getSeekerAnalytics onResponseError " +errorCode);
                    }
                });

        return jsonResponse;
    }

    /**
     * Parses the response with Utils, then chooses visibility from the static
     * Utils.responseStatus, which jParserAnalytics is expected to set. Any status other than "200"
     * shows the empty view.
     */
    private void bindData(String result) {

        if (result != null && result.length()>0) {
            arrData = mUtilsObj.jParserAnalytics(result , getActivity());
        }

        if(Utils.responseStatus.equals("200")) {
            setEmptyViewVisibility(false);
        } else {
            setEmptyViewVisibility(true);
        }

        if (arrData != null && arrData.size() > 0) {
            getValueFromArrayAnalytics(arrData);
        }
        // Runs even when no rows were parsed; openChart then returns without drawing unless the
        // arrays were filled earlier.
        openChart();

    }

    /**
     * Arrays.asList is backed by the given array, so Collections.reverse also reverses the
     * caller's array before the copy is stored in mExperience.
     */
    public void reverseAll(String[] originals){
        List<String> list = Arrays.asList(originals);
        Collections.reverse(list);
        mExperience = list.toArray(new String[0]);
    }

    /**
     * Returns a new array in reverse order and leaves A unchanged; an empty input gives an empty
     * result.
     */
    public int[] reverseArray(int A[])
    {
        int B[] = new int[A.length];
        int j = 0;
        for(int i = (A.length)-1; i>=0; i--)
            B[j++] = A[i];
        return B;
    }

    /**
     * True shows only the empty view; false hides it and shows the graph, both text views and the
     * divider line.
     */
    private void setEmptyViewVisibility(boolean visibility) {
        if (visibility) {
            mRelativeLayoutEmptyView.setVisibility(View.VISIBLE);
            mLinearLayoutGraphView.setVisibility(View.GONE);
            mTextViewSalaryVariation.setVisibility(View.GONE);
            mTextViewMessage.setVisibility(View.GONE);
            mViewLineOne.setVisibility(View.GONE);

        } else {
            mRelativeLayoutEmptyView.setVisibility(View.GONE);
            mLinearLayoutGraphView.setVisibility(View.VISIBLE);
            mTextViewSalaryVariation.setVisibility(View.VISIBLE);
            mTextViewMessage.setVisibility(View.VISIBLE);
            mViewLineOne.setVisibility(View.VISIBLE);


        }
    }
}
