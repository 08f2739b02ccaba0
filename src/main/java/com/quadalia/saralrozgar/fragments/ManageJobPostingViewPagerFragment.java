/*
 * Hosts the job posting screens in a ViewPager with sliding tabs. Page 0 holds a
 * ManageJobPostingFragment and page 1 a ManageJobPostingDraft. The toolbar title follows the "TAG"
 * argument, the floating button opens PostNewJobFragment, and the overflow action opens one of two
 * popups depending on the current page. Picking a popup item collects the ticked job ids into
 * mSelectedData and sends them with an action code through menuOptionSelected; on success,
 * bindData makes the visible page reload. Ticks on page 0 arrive through the
 * IRecentJobPostCallBack given to the pager adapter, while ticks on page 1 are read from the draft
 * page when an item is picked.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.adapters.ManageJobPostingViewPagerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDraftDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecentJobPostDataHolder;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ManageJobPostingViewPagerFragment extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemClickListener {


	/**
	 * TAG and TAG_DRAFT are passed to ListPopupAdapter so it can tell the page-0 popup from the
	 * drafts popup.
	 */
	public static final String TAG = "ManageJobPostingViewPagerFragment";
	public static final String TAG_DRAFT = "ManageJobPostingViewPagerFragmentDraft";

	private ManageJobPostingViewPagerAdapter mTabsAdapter;
	private ViewPager mViewPager;
	/**
	 * Rows of whichever popup was built last; rebuilt each time a popup opens.
	 */
	private List<PopupDataHolder> data = null;
	ListPopupWindow popupWindow;
	private List<Integer> listDataPopupImage;
	private List<String> listDataPopupItem;
	/**
	 * Item texts loaded from string arrays in initView; the popups take rows by index from these
	 * lists, paired with image lists from Constants.
	 */
	private ArrayList<String> POPUP_LIST_ITEM;
	private ArrayList<String> POPUP_LIST_ITEM_DRAFT;

	FloatingActionButton mFloatingActionButton;

	SlidingTabLayout tabs;

	/*popUp selected data*/
	List<ManageJobPostingDataHolder> mManageJobPostingList;
	List<ManageJobPostingDataHolder> mManageJobPostingDraftList;
	/**
	 * Latest page-0 selection pushed through the callback; null until the page reports one.
	 */
	List<RecentJobPostDataHolder> mRecentJobPostDataHolderData;
	/**
	 * The callback may set this, but onItemClick rebuilds it from the draft page on every drafts
	 * click.
	 */
	List<RecentJobPostDataHolder> mRecentJobPostDraftDataHolderData;
	/**
	 * Comma-joined ids set by RecentJobPostSelectedData and read right after in onItemClick; empty
	 * means nothing is sent.
	 */
	String mSelectedData;

	/**
	 * Value of the "TAG" argument, read in onActivityCreated, which decides the toolbar title.
	 */
	private String mFragmentName;

	IRecentJobPostCallBack iManageJobPostingCallBack;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Without this, onPrepareOptionsMenu would not be called and the overflow button would not
		// be wired.
		setHasOptionsMenu(true);

		iManageJobPostingCallBack = new IRecentJobPostCallBack() {
			@Override
			public void onSelectedRecentJob(List<RecentJobPostDataHolder> pSelectedData) {
				// The selection is filed under whichever page is visible when the callback fires.
				if (mViewPager.getCurrentItem() == 0) {
					mRecentJobPostDataHolderData = pSelectedData;
				} else {
					mRecentJobPostDraftDataHolderData = pSelectedData;
				}

			}
		};

	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initObject(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_manage_job_posting_view_pager, container, false);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		// The argument is read before initView because the title choice there depends on it.
		if (getArguments() != null) {
			mFragmentName = bundle.getString("TAG");
		}
		initView(savedInstanceState);
	}

	@Override
	public void initObject(Bundle savedInstanceState)
	{

	}

	@Override
	public void initView(Bundle savedInstanceState)
	{
		((AppCompatActivity) getActivity()).getSupportActionBar().show();
		// Only the text "Candidate Response", in any letter case, gives the candidate title; null
		// or any other value gives the manage title.
		if(mFragmentName!=null && mFragmentName.equalsIgnoreCase("Candidate Response")){
			((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.candidate_response));
		} else {
			((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.manage_job_position));
		}
		DrawerLayout mDrawer=(DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
		mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(getActivity().getResources()
						.getStringArray(R.array.manage_job_position_overflow_menu)));

		POPUP_LIST_ITEM_DRAFT = new ArrayList<String>(Arrays.asList(getActivity().getResources()
						.getStringArray(R.array.recent_tab_job_position_overflow_menu)));
		mViewPager = (ViewPager) getView().findViewById(R.id.pager);
		// The callback handed over here is how page 0 reports its ticked rows back to this
		// fragment.
		mTabsAdapter = new ManageJobPostingViewPagerAdapter(getChildFragmentManager(), getActivity(),iManageJobPostingCallBack);
		mViewPager.setAdapter(mTabsAdapter);
		tabs = (SlidingTabLayout)getView().findViewById(R.id.tabs);
		tabs.setCustomTabView(R.layout.job_posting_tab, R.id.textview_tab);
		tabs.setDistributeEvenly(true);		// for even tabs width
		// Set the custom tab colorizer
		tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.black);
			}
		});

		tabs.setViewPager(mViewPager);
		mFloatingActionButton = (FloatingActionButton)getView().findViewById(R.id.floatingActionButtonPersonalInfo);
		mFloatingActionButton.setOnClickListener(this);
	}

	@Override
	public void reset()
	{

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.floatingActionButtonPersonalInfo:
				Fragment fragmentPostJob = new PostNewJobFragment();
				Utils.replaceFragment(getActivity(), fragmentPostJob, "PostNewJobFragment");
				break;
		}

	}
	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// The overflow item is made visible and given an image button as its action view, and a
		// click on that button opens a popup chosen by the current page.
		menu.findItem(R.id.action_overflow).setVisible(true);
		ImageButton mImageView = (ImageButton) menu.findItem(R.id.action_overflow).getActionView();
		mImageView.setBackgroundResource(R.drawable.action_overflow);

		mImageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (mViewPager.getCurrentItem() == 0) {
					showListPopup(v);
				} else {
					showListPopupDraft(v);
				}
			}
		});
		super.onPrepareOptionsMenu(menu);
	}

	private void showListPopup(View v) {
			// The row list is rebuilt before the adapter is created, so the adapter gets fresh
			// rows.
			addDataListPopup();
			popupWindow = new ListPopupWindow(getActivity());
			popupWindow.setModal(true);
			ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data, TAG);
			popupWindow.setAdapter(adapter);
			popupWindow.setAnchorView(v);
			popupWindow.setDropDownGravity(Gravity.END);
			popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnItemClickListener(this);
			// The width comes from measuring the adapter's rows, so the popup fits its widest
			// item.
			popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
			popupWindow.show();
	}

	private void addDataListPopup() {
		// Only indexes 1 and 2 of the image and text lists are used, so popup position 0 maps to
		// index 1 and position 1 to index 2.
		listDataPopupImage = Constants.MANAGE_JOB_POPUP_LIST_IMAGE;
		listDataPopupItem = POPUP_LIST_ITEM;
		data = new ArrayList<>();
		PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1),
				listDataPopupItem.get(1));
		data.add(shareItem);

		PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2),
				listDataPopupItem.get(2));
		data.add(rateThisJob);
	}

	private void showListPopupDraft(View v) {
			addDataListPopupDraft();
			popupWindow = new ListPopupWindow(getActivity());
			popupWindow.setModal(true);
			ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data, TAG_DRAFT);
			popupWindow.setAdapter(adapter);
			popupWindow.setAnchorView(v);
			popupWindow.setDropDownGravity(Gravity.END);
			popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded_provider));
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnItemClickListener(this);
			popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
			popupWindow.show();
	}



	private void addDataListPopupDraft() {
		// The drafts popup has a single row, taken from index 0 of its lists, so position 0 is its
		// only click.
		listDataPopupImage = Constants.RECENT_TAB_JOB_POPUP_LIST_IMAGE;
		listDataPopupItem = POPUP_LIST_ITEM_DRAFT;
		data = new ArrayList<>();

		PopupDataHolder closeJobItem = new PopupDataHolder(listDataPopupImage.get(0),
				listDataPopupItem.get(0));
		data.add(closeJobItem);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mViewPager.getCurrentItem() == 0) {
			// The popup position doubles as the check type: position 0 gives type 0, which accepts
			// only jobs with status "1", and position 1 gives type 1, which refuses jobs with
			// status "2".
			RecentJobPostSelectedData(mRecentJobPostDataHolderData, position);
			switch (position) {
				case 0:
					popupWindow.dismiss();
					if(mSelectedData!=null && mSelectedData.length()>0) {
						// Action 3 is sent only when the user's status is "1" and the saved
						// remaining post count is above zero; otherwise a toast asks the user to
						// buy a pack and nothing is sent.
						if (Utils.mUserProfileData.getUserStatus().equalsIgnoreCase("1") && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT)>0)
						menuOptionSelected(mSelectedData, 3);
						else
							Toast.makeText(getActivity(), "Please buy a pack", Toast.LENGTH_SHORT).show();
					}
				break;
				case 1:
					popupWindow.dismiss();
					if(mSelectedData!=null && mSelectedData.length()>0)
						menuOptionSelected(mSelectedData, 4);
					break;
			}
		} else {
			// The drafts page keeps each tick on its adapter's rows, so they are read from there.
			List<ManageJobPostingDraftDataHolder> lDrafts = ((ManageJobPostingDraft) mViewPager.getAdapter().instantiateItem(mViewPager, 1)).getManageJobPostingDraftList();
			// A null draft list stays null, and RecentJobPostSelectedData answers that with a
			// "Please select Item" toast and an empty selection.
			mRecentJobPostDraftDataHolderData = lDrafts == null ? null : new ArrayList<RecentJobPostDataHolder>();
			for (int i = 0; lDrafts != null && i < lDrafts.size(); i++) {
				RecentJobPostDataHolder lDraft = new RecentJobPostDataHolder();
				lDraft.setId(lDrafts.get(i).getJobId());
				lDraft.setJobTitle(lDrafts.get(i).getJobCategory());
				// An empty description is set because RecentJobPostSelectedData calls toString on
				// the description of each selected row.
				lDraft.setCompleteJobDescription("");
				lDraft.setIsSelected(lDrafts.get(i).isSelected());
				mRecentJobPostDraftDataHolderData.add(lDraft);
			}
			// Type 4 takes the branch with no status checks, since these draft rows are built
			// without a status.
			RecentJobPostSelectedData(mRecentJobPostDraftDataHolderData, 4);
			switch (position) {
				case 0:
					popupWindow.dismiss();
					if(mSelectedData!=null && mSelectedData.length()>0)
						menuOptionSelected(mSelectedData, 4);
					break;
			}
		}

	}

	/**
	 * Joins the ids of selected rows with commas into mSelectedData; for example, ids 7 and 9 give
	 * "7,9". Type 0 stops with a message at a selected job whose status is not "1", and type 1
	 * stops at one whose status is "2"; either stop empties mSelectedData, so nothing is sent.
	 * Other types check nothing. A null list leaves
	 * mSelectedData empty.
	 */
	public void RecentJobPostSelectedData(List<RecentJobPostDataHolder> mRecentJobPostData, int type)
	{
		List<RecentJobPostDataHolder> mRecentJobPostDataHolderDataDummy = mRecentJobPostData;
		mSelectedData="";
		if(mRecentJobPostDataHolderDataDummy!=null)
		{
			for (int i = 0; i < mRecentJobPostDataHolderDataDummy.size(); i++)
			{
				RecentJobPostDataHolder recentJobPosting = mRecentJobPostDataHolderDataDummy.get(i);
				if (recentJobPosting.isSelected() == true)
				{
					// Each type then runs the same id-joining steps; the types differ only in the
					// status check that comes first.
					if(type==0) {
						if (!recentJobPosting.getStatus().equalsIgnoreCase("1")) {
							Toast.makeText(getActivity(), "You can only refresh Active Jobs", Toast.LENGTH_LONG).show();
							mSelectedData = "";
							return;
						}

						String id = recentJobPosting.getId().toString();
						recentJobPosting.getJobTitle().toString();
						recentJobPosting.getCompleteJobDescription().toString();
						// The first id is stored alone and later ids get a leading comma, so the
						// string does not start with a comma.
						if (mSelectedData.trim().length() == 0) {
							mSelectedData = id;
						} else {
							mSelectedData = mSelectedData + "," + id;
						}
					}
					else if(type==1)
					{
						if (recentJobPosting.getStatus().equalsIgnoreCase("2"))
						{
							Toast.makeText(getActivity(), "You can not close an already Closed Jobs", Toast.LENGTH_LONG).show();
							mSelectedData = "";
							return;
						}

						String id =recentJobPosting.getId().toString();
						recentJobPosting.getJobTitle().toString();
						recentJobPosting.getCompleteJobDescription().toString();
						if (mSelectedData.trim().length() == 0) {
							mSelectedData = id;
						} else {
							mSelectedData = mSelectedData + "," + id;
						}
					}
					else
					{
						String id =recentJobPosting.getId().toString();
						recentJobPosting.getJobTitle().toString();
						recentJobPosting.getCompleteJobDescription().toString();
						if (mSelectedData.trim().length() == 0) {
							mSelectedData = id;
						} else {
							mSelectedData = mSelectedData + "," + id;
						}
					}
				}
			}
		} else
		{
			Toast.makeText(getActivity(), "Please select Item ", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the chosen action for the given job ids to the server.
	 * @param jobId comma separated job ids
	 * @param jobAction action code
	 */
	private void menuOptionSelected(String jobId, int jobAction)
	{
		try {
			// The body is a JSON object such as {"jobId":"7,9","jobAction":3}, with the ids as one
			// comma-joined string and the action as a number.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("jobId", jobId);
			jsonObject.put("jobAction", jobAction);
			// On success the response text goes to bindData; an error is only logged.
			WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/provider/postJob", jsonObject.toString(), true, new ResponseListener() {


				@Override
				public void onResponseSuccess(String response) {
					AppLog.log("menuOptionSelected onResponseSuccess  " + response);
					bindData(response);
				}

				@Override
				public void onResponseError(String errorCode) {
					AppLog.log("menuOptionSelected onResponseError " + errorCode);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindData(String response)
	{
		try
		{
			JSONObject lObj = new JSONObject(response);
			// Status "200" shows the server message and reloads the visible page; any other status
			// only shows the message.
			if (lObj.optString("responseStatus").equalsIgnoreCase("200"))
			{
				Toast.makeText(getActivity(), ""+lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
				if(mViewPager.getCurrentItem()==0)
				{
					// The page fragment is fetched through the adapter's instantiateItem at the
					// current position and cast by position: page 0 to ManageJobPostingFragment,
					// any other page to ManageJobPostingDraft.
					ManageJobPostingFragment frag1 = (ManageJobPostingFragment)mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
					// updateUI requests the list again, so the page shows the server's state after
					// the action.
					frag1.updateUI();
				}else
				{
					ManageJobPostingDraft frag2 = (ManageJobPostingDraft)mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
					frag2.updateUI();
				}
			} else
			{
				Toast.makeText(getActivity(), ""+lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e)
		{

		}

	}
}
