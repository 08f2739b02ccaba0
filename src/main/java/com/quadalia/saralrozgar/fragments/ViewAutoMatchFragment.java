/*
 * Shows one job posting's details in a header filled from fragment arguments, with a back button
 * and an overflow popup menu. onCreate reads the arguments and the popup labels, onCreateView
 * inflates the layout, and onActivityCreated runs initView, which binds views and listeners; that
 * order matters because initView reads both the saved fields and getView(). Back clicks return
 * through the hosting DrawerMenu, while the overflow image builds a ListPopupWindow whose item
 * clicks come back to onItemClick. The first popup item reports which candidate rows in the
 * adapter are marked selected.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CandidateResponseAdapter;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.CandidateResponseDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IManageJobPostingCallBack;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own click listener for the header images and as item listener for the popup, so
 * both routes dispatch inside this class, by view id or by row position.
 */
public class ViewAutoMatchFragment extends Fragment implements IAppStructure,View.OnClickListener
		,AdapterView.OnItemClickListener{

	private View rootView;
    private FragmentActivity mActivity;
    private DrawerLayout mDrawer;
    private TextView mTxtJobId;
    private TextView mTxtDate;
    private TextView mTxtJobCategory;
    private TextView mTxtJobLocation;
    private TextView mTxtMinExperiance;
    private TextView mTextMinSalary;

    private ImageView mImgViewOverFlowMenu;
    private TextView mTxtViewTitle;
	private ImageView mImgViewBack;

    private RecyclerView mRecycleView;
    private CandidateResponseAdapter mCandidateResponseAdapter;
    private List<CandidateResponseDataHolder> mCandidateResponseList = null;
    private LinearLayoutManager mLinearLayoutManager;
    private CandidateResponseDataHolder mCandidateResponseDataHolder;


    /**
     * Popup labels loaded in onCreate from a string array resource; addDataListPopup reads indices
     * 0 to 3, so the array needs at least four entries.
     */
    private ArrayList<String> POPUP_LIST_ITEM ;

    /**
     * A new instance is created on every overflow click, and onItemClick dismisses whichever one
     * was shown last.
     */
    ListPopupWindow popupWindow;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * Rows handed to ListPopupAdapter, rebuilt from scratch on each show so entries never pile up
     * across clicks.
     */
    private List<PopupDataHolder> data = null;

    // variables to get from Bundle data
    private String mJobId;
    private String mJobCategory;
    private String mJobPostDate;
    private String mJobLocation;
    private String mMinExperiance;
    private String mMinSalary;

	/**
	 * Also passed to ListPopupAdapter together with the rows.
	 */
	public static final String TAG = "ViewAutoMatchFragment";

    IManageJobPostingCallBack iManageJobPostingCallBack;


    public ViewAutoMatchFragment(){}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Caches the activity before the arguments are read; getActivity() is already attached by
        // onCreate.
        initObject(savedInstanceState);
        POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.candidate_response_popup_list_item)));

        // getting Arguments bundle data
        Bundle bundle = getArguments();
        // A key missing from the bundle leaves its field null, and initView then skips that label,
        // keeping the layout's default text.
        if(getArguments() != null){
            mJobId = bundle.getString("jobId");
            mJobCategory = bundle.getString("jobCategory");
            mJobPostDate = bundle.getString("jobPostDate");
            mJobLocation = bundle.getString("jobLocation");
            mMinExperiance = bundle.getString("minExperience");
            mMinSalary = bundle.getString("minSalary");
        }
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_view_auto_match, container, false);
        return rootView;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View binding waits until here since initView needs getView() from onCreateView plus the
        // host activity's drawer_layout and action bar.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("View AutoMatch");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        mDrawer = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
        // Keeps the host drawer closed while this screen is shown; nothing in this class unlocks
        // it again.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        mTxtJobId = (TextView)getView().findViewById(R.id.tv_job_id);
        if(mJobId != null)
            mTxtJobId.setText(mJobId);

        mTxtDate = (TextView)getView().findViewById(R.id.tv_date);
        if(mJobPostDate != null)
            mTxtDate.setText(mJobPostDate);

        mTxtJobCategory = (TextView)getView().findViewById(R.id.tv_category);
        if(mJobCategory != null)
            mTxtJobCategory.setText(mJobCategory);

        mTxtJobLocation = (TextView)getView().findViewById(R.id.tv_address);
        if(mJobLocation != null)
            mTxtJobLocation.setText(mJobLocation);

        mTxtMinExperiance = (TextView)getView().findViewById(R.id.tv_experiance);
        // Example: minExperience "3" shows as "3" followed by the year string and a comma.
        if(mMinExperiance != null)
            mTxtMinExperiance.setText(mMinExperiance + getActivity().getString(R.string.year) + ",");

        mTextMinSalary = (TextView)getView().findViewById(R.id.tv_salary);
        // Example: minSalary "15000" shows the Rs string directly followed by "15000", with no
        // separator added.
        if(mMinSalary != null)
            mTextMinSalary.setText(getActivity().getString(R.string.Rs)+mMinSalary);

        // set click event listener here
        mImgViewOverFlowMenu = (ImageView)getView().findViewById(R.id.imgview_over_flow);
        mImgViewOverFlowMenu.setVisibility(View.VISIBLE);
        mImgViewOverFlowMenu.setOnClickListener(this);

        mImgViewBack = (ImageView)getView().findViewById(R.id.imgview_back);
        mImgViewBack.setVisibility(View.VISIBLE);
        mImgViewBack.setOnClickListener(this);

        mTxtViewTitle = (TextView)getView().findViewById(R.id.textview_title);
        mTxtViewTitle.setText(getActivity().getString(R.string.view_auto_match));

        // Looked up through rootView, which is the same view getView() returns at this point.
        mRecycleView = (RecyclerView)rootView.findViewById(R.id.recycle_view);

        bindResponseDataView();

    }

    @Override
    public void reset() {

    }

    private void addDummyData() {
        mCandidateResponseList = new ArrayList<CandidateResponseDataHolder>();
        for(int i = 0 ; i < 20 ; i++){
            mCandidateResponseDataHolder = new CandidateResponseDataHolder();
            mCandidateResponseDataHolder.setFullName("Amar "+i);
            mCandidateResponseDataHolder.setEducation("MCA"+i);
            mCandidateResponseDataHolder.setMinExperiance(i+" Years");
            mCandidateResponseDataHolder.setPreferredLocation("Bangalore");
            mCandidateResponseDataHolder.setMinSalary(i+"0000 ");
            mCandidateResponseDataHolder.setStatus("Active");
            mCandidateResponseList.add(mCandidateResponseDataHolder);
        }
    }

    private void bindResponseDataView() {

    }

    @Override
    public void onClick(View v) {
        // Ids other than the two header images match no case and do nothing.
        switch (v.getId()){
            case R.id.imgview_back:
                ((DrawerMenu)getActivity()).popUpBackFragment();
                break;
            case R.id.imgview_over_flow:
                showListPopup(v);
                break;
        }
    }


    private void showListPopup(View v) {
        // The rows must exist before the adapter is built, since the adapter receives the data
        // list.
        addDataListPopup();

        popupWindow = new ListPopupWindow(getActivity());
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data,
                TAG);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // Width comes from measuring the adapter's rows, so the popup fits its widest item rather
        // than taking the anchor's width.
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
        // Modal makes touches outside dismiss the popup instead of reaching the views beneath it.
        popupWindow.setModal(true);
        popupWindow.show();
    }

    private void addDataListPopup() {
        // Image i and label i form row i, so CANDIDATE_RESPONSE_POPUP_LIST_IMAGE and
        // POPUP_LIST_ITEM must line up by index and hold at least four entries, or get throws
        // IndexOutOfBoundsException.
        listDataPopupImage = Constants.CANDIDATE_RESPONSE_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<PopupDataHolder>();

        // Save Job
        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0),
                listDataPopupItem.get(0));
        data.add(saveJobItem);

        // share
        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1),
                listDataPopupItem.get(1));
        data.add(shareItem);

        // Rate this job
        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2),
                listDataPopupItem.get(2));
        data.add(rateThisJob);

        // Notify
        PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3),
                listDataPopupItem.get(3));
        data.add(notifyItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the row order built in addDataListPopup.
        switch (position){
            case 0:
                // Dismissed first so the popup is gone by the time the selection toast appears.
                popupWindow.dismiss();
                selectedItems();

            case 1:
                popupWindow.dismiss();
                break;

            case 2:
                popupWindow.dismiss();
                break;


            case 3:
                popupWindow.dismiss();
                break;

            case 4:
                popupWindow.dismiss();
                break;
        }
    }

    public void selectedItems() {

       String mSelectedData = "";

        // With no adapter set an empty list is used, so the loop adds nothing and the prompt toast
        // shows.
        List<CandidateResponseDataHolder> lCandidateResponseList = mCandidateResponseAdapter != null
                ? mCandidateResponseAdapter.getCandidateResponseList()
                : new ArrayList<CandidateResponseDataHolder>();
        AppLog.log("lCandidateResponseList size cool" + lCandidateResponseList.size());

        for (int i = 0; i < lCandidateResponseList.size(); i++) {
            CandidateResponseDataHolder singleManageJobPosting = lCandidateResponseList.get(i);
            if (singleManageJobPosting.isSelected()) {
                // Each selected name is prefixed with a newline; selected names A and B give
                // "\nA\nB", shown under the "Selected item:" line.
                mSelectedData = mSelectedData + "\n" + singleManageJobPosting.getFullName().toString();
            }
        }

        // An empty string means no row in the list was marked selected.
        if (!mSelectedData.isEmpty())
            Toast.makeText(getActivity(), "Selected item: " + "\n" + mSelectedData, Toast.LENGTH_LONG).show();

        else {
            // mSelectedData is empty on this branch, so the toast shows only the prompt.
            Toast.makeText(getActivity(), "Please select Item " + mSelectedData, Toast.LENGTH_LONG).show();
        }
    }
}
