/*
 * Shows a paged list of agent report rows, each a date and a cards-sold value fetched from the
 * server, and loads the next page when the list is scrolled to its end. initView binds the views
 * and requests page 1. The response is parsed into the shared objArrayList; the first load builds
 * the adapter and layout manager, and later pages only notify the adapter. The mIsLoading flag
 * gates paging: a successful response sets it, a scroll to the end clears it and requests
 * pageNumber + 1, and a failed page request rolls pageNumber back and sets it again. Two date
 * icons open pickers that write into the from and to labels but do not feed the request.
 */
package com.quadalia.saralrozgar.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.AgentReportAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.AgentReportDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentReportFragment extends Fragment implements IAppStructure, View.OnClickListener {

	public static String TAG = "AgentReportFragment";
	private View rootView;
	private RecyclerView mRecycleView;
	private Activity mActivity;
	private TextView toDateTV;
	private TextView fromDateTV;
	private DatePickerDialog.OnDateSetListener date;
	private Calendar myCalendar = Calendar.getInstance();
	private boolean isToDate = false;
	private AgentReportAdapter agentReportAdapter;
	/**
	 * Page requested most recently; starts at 1, is raised by the scroll listener and is lowered
	 * again when that page's request fails.
	 */
	private int pageNumber = 1;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * True means another page may be requested. It is set after each response with status 200,
	 * even one with an empty list, and cleared when the next page is requested or on any other
	 * status.
	 */
	private boolean mIsLoading;
	/**
	 * Rows from every loaded page in load order; cleared only by a non-paging load.
	 */
	ArrayList<AgentReportDataHolder> objArrayList = new ArrayList<AgentReportDataHolder>();

	public AgentReportFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.agent_report_fragment, null, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Agent Report");
		mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int visibleItemCount = mLinearLayoutManager.getChildCount();
				int totalItemCount = mLinearLayoutManager.getItemCount();
				int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
				if (mIsLoading) {
					// Fires once the last loaded row is on screen: 8 visible rows starting at
					// position 12 with 20 rows in total gives 8 + 12 >= 20. The position >= 0
					// check skips the state where no row is laid out yet.
					if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
						pageNumber = pageNumber + 1;
						// Cleared before the request so that further scroll events while this page
						// is in flight do not ask for it again.
						mIsLoading = false;
						getSoldScratchCard(true);
					}
				}
			}
		});
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		mActivity = getActivity();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		((TextView) getActivity().findViewById(R.id.toolbar_title)).setText("Agent Report");
		mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
		toDateTV = (TextView) rootView.findViewById(R.id.tv_to_date);
		fromDateTV = (TextView) rootView.findViewById(R.id.tv_from_date);
		((ImageView) rootView.findViewById(R.id.iv_to_date)).setOnClickListener(this);
		((ImageView) rootView.findViewById(R.id.iv_from_date)).setOnClickListener(this);
		datePicker();
		// Resets paging so the first request is for page 1 and takes the non-paging path that
		// replaces the list.
		pageNumber = 1;
		getSoldScratchCard(false);
	}

	@Override
	public void reset() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_to_date:
				// Marks this pick for the "to" field. The "from" icon clears the flag. Both
				// dialogs share myCalendar, so each opens on the date chosen last in either field.
				isToDate = true;
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				break;

			case R.id.iv_from_date:
				isToDate = false;
				new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
						myCalendar.get(Calendar.DAY_OF_MONTH)).show();
				break;
		}

	}

	private void datePicker() {
		date = new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				// The picked date goes into the shared calendar first; updateLabel then chooses
				// the target label from isToDate.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				updateLabel();
			}

		};
	}

	private void updateLabel() {
		// Two-digit month, day and year joined by hyphens, formatted with the US locale so the
		// output does not follow the device locale.
		String myFormat = "MM-dd-yy";
		SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
		if (isToDate) {
			// Clearing the flag means the next picker result goes to the from label unless the to
			// icon is tapped again.
			isToDate = false;
			toDateTV.setText(sdf.format(myCalendar.getTime()));
		} else {
			fromDateTV.setText(sdf.format(myCalendar.getTime()));
		}
	}

	public void getSoldScratchCard(final boolean isPaging) {
		try {
			WSRequestController.getInstance().requestToServer(getActivity(), "https://api.jobportal.example/JobApp/rest/provider/agentReport/" + pageNumber, null, true, new ResponseListener() {
				@Override
				public void onResponseSuccess(String response) {
					bindAgentReportData(response, isPaging);
				}

				@Override
				public void onResponseError(String errorCode) {
					// Only paging failures are rolled back: a failed page 3 sets pageNumber back
					// to 2 and re-arms mIsLoading, so the next scroll to the end asks for page 3
					// again. A failed first load leaves paging off.
					if (isPaging) {
						pageNumber = pageNumber - 1;
						mIsLoading = true;
					}
				}
			});
		} catch (Exception e) {
		}
	}

	private void bindAgentReportData(String response, final boolean isPaging) {
		try {
			JSONObject lObj = new JSONObject(response);
			// The status is compared as text, ignoring case; any other status turns paging off and
			// keeps the current rows.
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
				if (!isPaging) {
					// A first load replaces the rows; a page appends to them.
					objArrayList.clear();
				}
				JSONArray agentReportJSONArray = lObj.getJSONArray("responseList");

				mIsLoading = true;
				for (int i = 0; i < agentReportJSONArray.length(); i++) {
					JSONObject jsonObject = agentReportJSONArray.getJSONObject(i);
					AgentReportDataHolder agentReportDataHolder = new AgentReportDataHolder();
					agentReportDataHolder.setDate(jsonObject.optString("date"));
					agentReportDataHolder.setCardSold(jsonObject.optString("cardSold"));
					objArrayList.add(agentReportDataHolder);
				}
				setAgentReportDetail(objArrayList, isPaging);
			} else {
				mIsLoading = false;
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Only the first load creates the adapter and the layout manager. The scroll listener reads
	 * mLinearLayoutManager, so paging depends on this branch having run. Later pages add to
	 * objArrayList and refresh the adapter built over it.
	 */
	private void setAgentReportDetail(ArrayList<AgentReportDataHolder> arrList, boolean isPaging) {
		if (!isPaging) {
			agentReportAdapter = new AgentReportAdapter(arrList, getActivity());
			mRecycleView.setAdapter(agentReportAdapter);
			mRecycleView.setHasFixedSize(true);
			mLinearLayoutManager = new LinearLayoutManager(mActivity);
			mRecycleView.setLayoutManager(mLinearLayoutManager);
		} else {
			agentReportAdapter.notifyDataSetChanged();
		}

	}
}
