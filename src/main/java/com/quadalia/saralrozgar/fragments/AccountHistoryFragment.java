/*
 * Shows a job provider's account history: two utilisation pie charts and a grid of package
 * details, all filled from one server response. The lifecycle sets things up in stages: onCreate
 * builds the list, chart data holder and adapter, onActivityCreated finds the views, and each
 * onStart empties the lists and requests fresh data. The success callback goes to parseData. It
 * stores the counts in mChatData, appends one package row, draws the two MPAndroidChart charts and
 * rebuilds the two achartengine views in renderPieChat. It also decides which chart blocks and the
 * no-records text are shown.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.PackageDetailsAccountHistory;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.customControls.ChartsFactory;
import com.quadalia.saralrozgar.dataObjects.PieChartDataHolder;
import com.quadalia.saralrozgar.dataObjects.ProviderAccountHistoryChatDataHolder;
import com.quadalia.saralrozgar.dataObjects.SubscriberHistoryHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomGridView;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * user case "Account history"
 * It contains the details of the user package details and
 * Pie charts explaining the utilization
 *
 */
public class AccountHistoryFragment extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {
	public static final String TAG = "AccountHistoryFragment";
	private View rootView;
	private Button mBtnUpdatePackage;
	private CustomGridView mListPackageDetail;
	private ProviderAccountHistoryChatDataHolder mChatData;
	private RelativeLayout mRelHolderOne;
	private RelativeLayout mRelHolderTwo;
	private TextView tv_no_records;
	private PieChart mChartProfile;
	private PieChart mChartJob;
	private PackageDetailsAccountHistory mPackageDetailsAdapter;
	/**
	 * Rows shown by the package grid; the adapter holds this same list instance, so it is only
	 * ever cleared and refilled, never replaced.
	 */
	List<SubscriberHistoryHolder> responseList;
	/**
	 * After a successful parse this holds two values in order, viewed then remaining profiles;
	 * onStart clears it so that repeated starts do not grow it to four or more entries.
	 */
	ArrayList<Integer> yValsProfile = new ArrayList<Integer>();
	/**
	 * Same scheme as yValsProfile, holding posted then remaining job postings.
	 */
	ArrayList<Integer> yValsJob = new ArrayList<Integer>();
	/**
	 * Slice labels used by setData, picked by index modulo the array length so any number of
	 * values still gets a label.
	 */
	protected String[] chartPart = new String[] {"", ""};

	// Pie chart
	private String[] piechartColor;
	/**
	 * Scratch list that openChartOne and then openChartTwo each replace with their own two slices.
	 */
	private ArrayList<PieChartDataHolder> piechartContent;
	private View piechartViewOne, piechartViewTwo;
	
	/**
	 * Executed every time the fragment is created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before onCreateView, so only non-view objects can be made here; views are looked up
		// later in initView.
		initObject(savedInstanceState);
		
		GATracker.getInstance(getActivity()).trackScreenView("Account History");
	}//end of onCreate method

	/**
	 * To create the view of this fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_provider_account_history, container, false);
		return rootView;
	}
	
	/**
	 * load the pie graph data
	 * @param yVals
	 * @param mChart
	 * @param colors
	 */
	@SuppressWarnings("ResourceType")
	private void loadGraphData(ArrayList<Integer> yVals, PieChart mChart, ArrayList<Integer> colors){
		// Percent mode makes each slice show its share of the total rather than the raw count.
		mChart.setUsePercentValues(true);
		mChart.setDescription("");
		
		// With the hole and transparent circle turned off and both radii at zero, the chart is
		// drawn as a solid pie.
		mChart.setDrawHoleEnabled(false);
		mChart.setHoleColor(Color.WHITE);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(0);

		mChart.setHoleRadius(0f);
		mChart.setTransparentCircleRadius(0f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);

		// disable rotation of the chart by touch
		mChart.setRotationEnabled(false);

		// disable highlighting on tap
		mChart.setHighlightPerTapEnabled(false);

		// Data is set after styling and before animating, so the animation plays over the new
		// slices.
		setData(yVals, mChart, colors);

		// Animates the slices along the Y axis for 1400 ms.
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
	}
	
	/**
	 * Sets the data
	 * @param yValsProfile
	 * @param mChart
	 * @param colors
	 */
	private void setData(ArrayList<Integer> yValsProfile, PieChart mChart, ArrayList<Integer> colors) {
		// Turns each integer into an Entry whose x-index is its position. For example [70, 30]
		// becomes (70, 0) and (30, 1), and in percent mode these show as 70 % and 30 %.
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		// IMPORTANT: In a PieChart, no values (Entry) should have the same
		// xIndex (even if from different DataSets), since no values can be
		// drawn above each other.
		for (int i = 0; i < yValsProfile.size(); i++) {
			yVals1.add(new Entry(yValsProfile.get(i), i));
		}

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < yValsProfile.size(); i++)
			xVals.add(chartPart[i % chartPart.length]);

		// Only one data set is built, so the distinct x-indexes above are enough to keep slices
		// from overlapping.
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(1f);
		dataSet.setSelectionShift(1f);

		// Colours go to slices in order, so slice i takes colors[i]; parseData passes exactly two
		// colours for the two values.
		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);
		
		mChart.getLegend().setEnabled(false);

		mChart.invalidate();
	}
	
	/**
	 * To handle the view creation process
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getView() is only non-null after onCreateView, which is why the lookups happen here and
		// not in onCreate.
		initView(savedInstanceState);
	}//end of onActivityCreated method


	/**
	 * To initialise all the objects and resources
	 */
	@Override
	public void initObject(Bundle savedInstanceState) {
		responseList = new ArrayList<SubscriberHistoryHolder>();
		mChatData = new ProviderAccountHistoryChatDataHolder();
		// The adapter is bound to responseList once, so later changes only need
		// notifyDataSetChanged.
		mPackageDetailsAdapter = new PackageDetailsAccountHistory(getActivity(), responseList);
	}//end of initObject method

	/**
	 * Method to perform any operations on start of the fragment
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		// Resets the accumulated data before each fetch, because parseData appends to these lists
		// rather than replacing them.
		responseList.clear();
		yValsProfile.clear();
		yValsJob.clear();
		
		// The result arrives later through a callback; parseData then touches views found in
		// initView, which has already run in onActivityCreated.
		fetchAccountHistoryDetails();
	}//end of onStart method

	/**
	 * To initialise all the views
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		((AppCompatActivity)getActivity()).getSupportActionBar().show();
		((DrawerMenu)getActivity()).setToolBarTitle(getString(R.string.title_account_history));

		mListPackageDetail = (CustomGridView) getView().findViewById(R.id.listview_account_history);
		mBtnUpdatePackage = (Button) getView().findViewById(R.id.button_update_package);
		mRelHolderOne = (RelativeLayout) getView().findViewById(R.id.rel_bar_holder_one);
		mRelHolderTwo = (RelativeLayout) getView().findViewById(R.id.rel_bar_holder_two);
		tv_no_records = (TextView) getView().findViewById(R.id.tv_no_records);
		
		// Both chart blocks start hidden; parseData shows each one only when its counts are not
		// both zero.
		mRelHolderOne.setVisibility(View.GONE);
		mRelHolderTwo.setVisibility(View.GONE);
		
		mBtnUpdatePackage.setOnClickListener(this);
		mListPackageDetail.setAdapter(mPackageDetailsAdapter);
		mListPackageDetail.setOnItemClickListener(this);
		
		mChartProfile = (PieChart) getView().findViewById(R.id.chart1);
		mChartJob = (PieChart) getView().findViewById(R.id.chart2);
	}//end of initView method

	/**
	 * To reset the deleted objects
	 */
	@Override
	public void reset() {
		
	}//end of reset method

	/**
	 * <p>To handle all the view click listener events</p>
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_update_package:
			// Opens the package purchase screen and passes userType as 1 in the extras.
			Intent intent = new Intent(getActivity(), BuyPackageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("userType", 1);
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;

		default:
			
			break;
		}
	}//en of onClick method

	/**
	 * <p>It handles the item selected listener</p>
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}//end of onItemSelected method

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}


	/**
	 * To render the piechart
	 */
	private void renderPieChat() {
		// Rebuilds both achartengine views from the counts currently stored in mChatData. It must
		// run while the fragment still has a view, since it looks up the two containers through
		// getView().
		piechartColor = getResources().getStringArray(R.array.piechart_color);

		LinearLayout rl_piechart_one=(LinearLayout)getView().findViewById(R.id.lin_profileview_bar);
		LinearLayout rl_piechart_two=(LinearLayout)getView().findViewById(R.id.lin_profileview_bar_two);

		openChartOne();
		openChartTwo();
		// Old chart views are removed first, so each call replaces the charts instead of stacking
		// them.
		rl_piechart_one.removeAllViews();
		rl_piechart_two.removeAllViews();
		rl_piechart_one.addView(piechartViewOne);
		rl_piechart_two.addView(piechartViewTwo);

	}//end of renderPieChat method

	/**
	 * To open pie chart 1
	 */
	private void openChartOne() {
		piechartContent = null;
		piechartContent = new ArrayList<PieChartDataHolder>();
		piechartContent.clear();
		
		// First chart: viewed profiles against remaining profiles, using colours 0 and 1.
		piechartContent.add(new PieChartDataHolder(getString(R.string.PROFILE_VIEWED), 
										mChatData.getViewedProfiles(),
										piechartColor[0]));
		piechartContent.add(new PieChartDataHolder(getString(R.string.PROFILE_REMAINING), 
				mChatData.getRemainProfiles(),
				piechartColor[1]));
		
		CategorySeries distributionSeries = new CategorySeries("Title");
		for (int i = 0; i < piechartContent.size(); i++) {
			// Each slice's value is taken from the holder's getPercentage.
			distributionSeries.add(piechartContent.get(i).getItem(), piechartContent.get(i).getPercentage());
		}

		DefaultRenderer defaultRenderer = new DefaultRenderer();

		// Builds one series renderer per slice, in the same order as the series values, so slice i
		// gets colour i.
		for (int i = 0; i < piechartContent.size(); i++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(Color.parseColor(piechartContent.get(i).getColor()));

			seriesRenderer.setDisplayChartValues(true);
			seriesRenderer.setChartValuesTextAlign(Paint.Align.CENTER);

			defaultRenderer.setFitLegend(true);
			defaultRenderer.setShowLegend(true);

			defaultRenderer.addSeriesRenderer(seriesRenderer);
			defaultRenderer.setShowLabels(true);
			defaultRenderer.setDisplayValues(true);
			defaultRenderer.setLabelsColor(Color.WHITE);
		}

		defaultRenderer.setPanEnabled(false);
        defaultRenderer.setChartTitle("");
		defaultRenderer.setChartTitleTextSize(20);


		String size = Utils.getDeviceCategory(getActivity().getApplicationContext());

		// Large and xlarge device categories get 28 for label text and every other category gets
		// 24.
		if(size.equalsIgnoreCase("large") || size.equalsIgnoreCase("xlarge")){
			//logic when the screen size is large
			defaultRenderer.setLabelsTextSize(28);
		}else{
			defaultRenderer.setLabelsTextSize(24);    		//logic when the screen size is small
		}

		defaultRenderer.setLegendTextSize(30);
		defaultRenderer.setZoomButtonsVisible(false);
		defaultRenderer.setZoomEnabled(false);
		// This last setShowLegend(false) is the one that takes effect, overriding the true set
		// inside the loop.
		defaultRenderer.setShowLegend(false);
		
		// The finished view is stored in piechartViewOne for renderPieChat to attach.
		piechartViewOne = ChartsFactory.getPieChartIntent(getActivity().getBaseContext(), 
								distributionSeries, defaultRenderer, 
										"Title one");

	}//end of openChartOne method
	
	/**
	 * To open pie chart 2
	 */
	private void openChartTwo() {
		piechartContent = null;
		piechartContent = new ArrayList<PieChartDataHolder>();
		piechartContent.clear();
		
		// Second chart: remaining postings first and posted jobs second, using colours 2 and 3.
		piechartContent.add(new PieChartDataHolder(getString(R.string.REMAINING_JOBS), 
										mChatData.getRemainPosting(),
										piechartColor[2]));
		piechartContent.add(new PieChartDataHolder(getString(R.string.POSTED_JOBS), 
				mChatData.getJobPosted(),
				piechartColor[3]));
		
		CategorySeries distributionSeries = new CategorySeries("Title");
		for (int i = 0; i < piechartContent.size(); i++) {
			distributionSeries.add(piechartContent.get(i).getItem(), piechartContent.get(i).getPercentage());
		}

		DefaultRenderer defaultRenderer = new DefaultRenderer();

		for (int i = 0; i < piechartContent.size(); i++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(Color.parseColor(piechartContent.get(i).getColor()));

			seriesRenderer.setDisplayChartValues(true);
			seriesRenderer.setChartValuesTextAlign(Paint.Align.CENTER);

			defaultRenderer.addSeriesRenderer(seriesRenderer);
			defaultRenderer.setShowLabels(true);
			defaultRenderer.setDisplayValues(true);
			defaultRenderer.setLabelsColor(Color.WHITE);
		}

		defaultRenderer.setPanEnabled(false);
        defaultRenderer.setChartTitle("");
		defaultRenderer.setChartTitleTextSize(20);


		String size = Utils.getDeviceCategory(getActivity().getApplicationContext());

		if(size.equalsIgnoreCase("large") || size.equalsIgnoreCase("xlarge")){
			//logic when the screen size is large
			defaultRenderer.setLabelsTextSize(28);
		}else{
			defaultRenderer.setLabelsTextSize(24);    		//logic when the screen size is small
		}
		
		defaultRenderer.setLegendTextSize(30);
		defaultRenderer.setZoomButtonsVisible(false);
		defaultRenderer.setZoomEnabled(false);
		defaultRenderer.setShowLegend(false);
		
		// Stored in piechartViewTwo for renderPieChat to attach to the second container.
		piechartViewTwo = ChartsFactory.getPieChartIntent(getActivity().getBaseContext(), 
								distributionSeries, defaultRenderer, 
										"Title two");

	}//end of openChartTwo method
	
	/**
	 * Perform the web service call to fetch the usage pattern chart data from the server
	 * Network call reference.
	 */
	private void getProviderAHChatDetails() {
		try {
			WSRequestController.getInstance().requestToServer(getActivity(), 
							"https://www.jobportal.example/app/rest/provider/usagePattern", 
							null, 
							true, 
							new ResponseListener() {
								
								@Override
								public void onResponseSuccess(String response) {
									// On success the counts are stored and the charts redrawn
									// through bindChatsData.
									bindChatsData(response);
								}
								
								@Override
								public void onResponseError(String errorCode) {
									
								}
							});
		} catch (Exception e) {
			
		}
		
	}//end of getProviderAHChatDetails method
	
	/**
	 * Perform the web service call to fetch the package details from the server
	 * Network call reference.
	 */
	private void getProviderAccountHistory() {
		try {
			JSONObject lObjParam = new JSONObject();
			// Builds a parameter object holding the subscriber token.
			lObjParam.put("tokenString", SubscriberInfo.tokenString);
			
			WSRequestController.getInstance().requestToServer(getActivity(), 
							"https://www.jobportal.example/app/rest/common/accountHistory", 
							null, 
							true, 
							new ResponseListener() {
								
								@Override
								public void onResponseSuccess(String response) {
									// The body is parsed as a list of package history rows.
									bindSubHistoryData(response);
								}
								
								@Override
								public void onResponseError(String errorCode) {
									
								}
							});
		} catch (Exception e) {
			
		}
	}//end getProviderAccountHistory method
	
	/**
	 * To load the adapter
	 */
	private void setPackageDetailsAdapter(){
		// The adapter reads responseList directly, so a notify is all that is needed to redraw
		// after the list changes.
		mPackageDetailsAdapter.notifyDataSetChanged();
	}//end of setPackageDetailsAdapter method

	/**
	 * To handle the ListView listener
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}//end of onItemClick method
	
	/**
	 * To bind sample values to the UI
	 * @param response
	 */
	private void bindSubHistoryData1(String response) {
		// Fills two fixed sample rows, inserted at positions 0 and 1, and refreshes the grid.
		for(int i=0; i<2; i++){
			SubscriberHistoryHolder subList = new SubscriberHistoryHolder();
			
			subList.setAmount(5000);
			subList.setIssueDate("18-23-30");
			subList.setPackName("Silver "+i);
			subList.setResponseStatus(200);
			subList.setValidityDate("18-23-22");
			subList.setResponseString("this is good package. Please buy previous");
			
			responseList.add(i, subList);
		}
		
		setPackageDetailsAdapter();
	}//end of bindSubHistoryData1 method
	
	/**
	 * To bind the values to the UI
	 * @param response
	 */
	private void bindSubHistoryData(String response) {
		try {
			JSONObject lObj = new JSONObject(response);
			
			// The status is compared as a string, so a numeric 200 and a string "200" both pass.
			if(lObj.optString("responseStatus").equalsIgnoreCase("200")){
				responseList.clear();
				
				JSONArray jsonArray = lObj.getJSONArray("responseList");
				
				if ((jsonArray != null)) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject explrObject = jsonArray.getJSONObject(i);
						SubscriberHistoryHolder subList = new SubscriberHistoryHolder();
						
						subList.setAmount(explrObject.optInt("amount"));
						subList.setIssueDate(explrObject.optString("issueDate"));
						subList.setPackName(explrObject.optString("packName"));
						subList.setResponseStatus(explrObject.optInt("responseStatus"));
						subList.setValidityDate(explrObject.optString("validityDate"));
						subList.setResponseString(explrObject.optString("responseString"));
						
						// Inserting at index i after clear() is the same as appending in response
						// order.
						responseList.add(i, subList);
					}
				}
				
				setPackageDetailsAdapter();
			}else{
				// Any other status shows the server's message and leaves the list unchanged.
				Toast.makeText(getActivity(), ""+lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			
		}
		
	}//end of bindSubHistoryData method
	
	/**
	 * To bind sample chart data
	 * @param response
	 */
	private void bindChatsData1(String response) {
		// Loads fixed sample counts and then follows the same show, fetch and render path as
		// bindChatsData.
		mChatData.setJobPosted(20);
		mChatData.setRemainPosting(80);
		mChatData.setRemainProfiles(30);
		mChatData.setUsagePattern(100);
		mChatData.setViewedProfiles(70);
		
		if(mChatData.getJobPosted() != 0 && 
				mChatData.getRemainPosting() != 0 &&
				mChatData.getRemainProfiles() != 0 &&
				mChatData.getViewedProfiles() != 0){
			mRelHolderOne.setVisibility(View.VISIBLE);
			mRelHolderTwo.setVisibility(View.VISIBLE);
		}else{
			mRelHolderOne.setVisibility(View.GONE);
			mRelHolderTwo.setVisibility(View.GONE);
		}
		
		getProviderAccountHistory();
		renderPieChat();
	}//end of bindChatsData1 method
	
	/**
	 * To bing all the chats data
	 * @param response
	 */
	private void bindChatsData(String response) {
		try {
			JSONObject lObj = new JSONObject(response);
			
			// On a non-200 status mChatData keeps its earlier values, so the visibility check
			// below works on those values.
			if(lObj.optInt("responseStatus") == 200){
				mChatData.setJobPosted(lObj.optInt("jobPosted"));
				mChatData.setRemainPosting(lObj.optInt("remainPosting"));
				mChatData.setRemainProfiles(lObj.optInt("remainProfiles"));
				mChatData.setUsagePattern(lObj.optInt("usagePattern"));
				mChatData.setViewedProfiles(lObj.optInt("viewedProfiles"));
				
				Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(getActivity(), lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
			
			// Both blocks are shown only when all four counts are non-zero; if any single count is
			// zero, both are hidden.
			if(mChatData.getJobPosted() != 0 && 
					mChatData.getRemainPosting() != 0 &&
					mChatData.getRemainProfiles() != 0 &&
					mChatData.getViewedProfiles() != 0){
				mRelHolderOne.setVisibility(View.VISIBLE);
				mRelHolderTwo.setVisibility(View.VISIBLE);
			}else{
				mRelHolderOne.setVisibility(View.GONE);
				mRelHolderTwo.setVisibility(View.GONE);
			}
			
			// Loads the package list next, then draws the charts from the counts just stored.
			getProviderAccountHistory();
			renderPieChat();
		} catch (Exception e) {
			
		}
		
	}//end of bindChatsData method
	
	/**
	 * Network call reference.
	 */
	private void fetchAccountHistoryDetails() {
		try {
			
			WSRequestController.getInstance().requestToServer(getActivity(), 
							"https://www.jobportal.example/app/rest/common/accountHistoryApp", 
							null, 
							true, 
							new ResponseListener() {
								
								@Override
								public void onResponseSuccess(String response) {
									// Every successful response goes to parseData, which draws
									// both chart styles and fills the package grid.
									parseData(response);
								}
								
								@Override
								public void onResponseError(String errorCode) {
									
								}
							});
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * parsing the data 
	 * @param response
	 */
	private void parseData(String response) {
		try {
			JSONObject lObj = new JSONObject(response);
			
			// A numeric status of 200 is needed; then both the chart holder and the MPAndroidChart
			// value lists are filled from the same top-level keys.
			if(lObj.optInt("responseStatus") == 200){
				mChatData.setViewedProfiles(lObj.optInt("viewedProfiles"));
				mChatData.setRemainProfiles(lObj.optInt("remainProfiles"));
				// Order matters: value 0 is viewed and value 1 is remaining, matching the order of
				// the colours below.
				yValsProfile.add(lObj.optInt("viewedProfiles"));
				yValsProfile.add(lObj.optInt("remainProfiles"));
				
				yValsJob.add(lObj.optInt("jobPosted"));
				yValsJob.add(lObj.optInt("remainPosting"));
				
				mChatData.setJobPosted(lObj.optInt("jobPosted"));
				mChatData.setRemainPosting(lObj.optInt("remainPosting"));
				
				// Appends the package row before the charts are drawn, so the grid fills even if a
				// later chart step throws.
				parseNrenderPackageInfo(lObj);
				
				ArrayList<Integer> colors = new ArrayList<Integer>();
				// Each chart gets two literal colours, one per slice, in the same order as its
				// values.
				colors.add(Color.parseColor("#EA8493"));
				colors.add(Color.parseColor("#2278B4"));
				loadGraphData(yValsProfile, mChartProfile, colors);
				
				ArrayList<Integer> colors1 = new ArrayList<Integer>();
				colors1.add(Color.parseColor("#E55929"));
				colors1.add(Color.parseColor("#ff0000"));
				loadGraphData(yValsJob, mChartJob, colors1);
			}else{
				Toast.makeText(getActivity(), 
						lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
			
			// A block is hidden only when both of its counts are zero. For example, viewed 0 and
			// remaining 5 still shows the profile chart.
			if(mChatData.getRemainProfiles() == 0 &&
					mChatData.getViewedProfiles() == 0){
				mRelHolderOne.setVisibility(View.GONE);
			}else{
				mRelHolderOne.setVisibility(View.VISIBLE);
			}
			
			if(mChatData.getJobPosted() == 0 &&
					mChatData.getRemainPosting() == 0){
				mRelHolderTwo.setVisibility(View.GONE);
			}else{
				mRelHolderTwo.setVisibility(View.VISIBLE);
			}
			
			// The no-records text appears only when all four counts are zero; otherwise it is
			// hidden.
			if(mChatData.getJobPosted() == 0 && 
					mChatData.getRemainPosting() == 0 &&
					mChatData.getRemainProfiles() == 0 &&
					mChatData.getViewedProfiles() == 0){
				tv_no_records.setVisibility(View.VISIBLE);
			}else{
				tv_no_records.setVisibility(View.GONE);
			}
			
			// The achartengine views are rebuilt on every response, even on a non-200 status,
			// using whatever counts mChatData holds.
			renderPieChat();
		} catch (Exception e) {
			
		}
		
	}//end of parseData method
	
	/**
	 * parse and show data in a single page
	 * @param response
	 */
	private void parseNrenderPackageInfo(JSONObject response) {
		// Builds one row from the top-level package keys and appends it; amount and status are not
		// set on this row.
		SubscriberHistoryHolder subList = new SubscriberHistoryHolder();
		
		subList.setIssueDate(response.optString("issuedOn"));
		subList.setValidityDate(response.optString("validity"));
		subList.setPackName(response.optString("packName"));
		subList.setResponseString(response.optString("packDescription"));
		responseList.add(subList);
		
		setPackageDetailsAdapter();
	}
	
}//end of AccountHistoryFragment class
