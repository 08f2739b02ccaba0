/*
 * Shows a provider one posted job, read from the fragment arguments, together with a paged list of
 * recommended seekers fetched from the server for that job. onCreate copies the job fields into a
 * holder when arguments exist. initView, run from onActivityCreated, fills the header and asks for
 * page 1, and the scroll listener asks for later pages through the same request method. Each
 * response is parsed in bindAppliedJobsData into rows kept in objArrayList, which
 * setRecommendedSeekerViewList hands to a RecommendedDetailsAdatapter on the first page and
 * refreshes afterwards. The adapter reports rows back through a callback, and the overflow popup
 * reads the checked ones to open an email screen, an SMS screen or a folder popup.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.adapters.RecommendedDetailsAdatapter;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommededSeekerDetailsDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerDetailsSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerSubDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IRecommendedDetailsCallBack;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.FolderPopupView;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommended Seeker Details Fragments. Used to provide list of recommended Seeker and their details to provider dashboard
 */
public class RecommendedSeekerDetailsFragments extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = "RecommendedSeekerDetailsFragments";
    private ImageView mImageViewMenu, mImageViewBack;

    private TextView mTxtViewTitle;

    private DrawerLayout mDrawer;

    private FragmentActivity mActivity;

    private RecyclerView mRecycleView;


    private LinearLayoutManager mLinearLayoutManager;

    private RecommendedDetailsAdatapter mRecommendedDetailsAdatapter;

    /**
     * Points at the row list last given to setRecommendedSeekerViewList; the adapter is built from
     * it on the first page.
     */
    private ArrayList<RecommendedSeekerDetailsSubDataHolder> rowListItem;

    private View rootView;

    /**
     * Rows reported by the adapter through iRecommendedDetailsCallBack; the popup actions read
     * isSelected on these. While it is still null, every popup action finds no selection and shows
     * the check_candidate toast.
     */
    List<RecommendedSeekerDetailsSubDataHolder> mRecommendedDeatilsDataHolderDatass;

    RecommededSeekerDetailsDataHolder mRecommededSeekerDetailsDataHolder;

    private static RecommendedSeekerDetailsSubDataHolder mRecommendedSeekerDetailsSubDataHolder;

    /**
     * Job shown in the header, built in onCreate from the arguments; its job id is sent with every
     * request and it is passed to the adapter. It is assigned only when arguments exist, and
     * initView reads it without a null check, so the fragment needs arguments.
     */
    private RecommendedSeekerSubDataHolder mRecommendedSeekerSubDataHolder;

    /**
     * Holds the rows of every page loaded so far; cleared only when page 1 is bound and grown by
     * each later page.
     */
    ArrayList<RecommendedSeekerDetailsSubDataHolder> objArrayList = new ArrayList<>();

    CheckBox checkBox;

    TextView jobId, jobcategory, joblocation, date, JobExp, JobSal;
    /**
     * Paging runs only while both this and mIsLastPage are true: a "200" response sets both, a
     * "202" response clears both, and the scroll listener clears this one while a page is in
     * flight.
     */
    private boolean mIsLoading;
    private boolean mIsLastPage;

    /**
     * Page number sent as pageNumber; starts at 1, is raised before each next-page request and
     * lowered again if that request fails.
     */
    private int pageno = 1;

    IRecommendedDetailsCallBack iRecommendedDetailsCallBack;

    private ArrayList<String> POPUP_LIST_ITEM;

    /**
     * Popup rows, rebuilt by addDataListPopup each time the overflow menu opens.
     */
    private List<PopupDataHolder> data = null;

    private List<Integer> listDataPopupImage;

    private List<String> listDataPopupItem;

    /**
     * Latest overflow popup; onItemClick dismisses it, so showListPopup must have run first.
     */
    ListPopupWindow popupWindow;

    private LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initObject(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {

            // getting provider candidate applied job information.
            String lJobId = args.getString("jobId");
            String lJobcategory = args.getString("jobCategory");
            String lJoblocation = args.getString("jobLocation");
            String lJobDate = args.getString("jobPostDate");
            String lJobExp = args.getString("experience");
            String lJobSal = args.getString("Salary");

            mRecommendedSeekerSubDataHolder = new RecommendedSeekerSubDataHolder();

            mRecommendedSeekerSubDataHolder.setJobID(lJobId);
            mRecommendedSeekerSubDataHolder.setJobExp(lJobExp);
            mRecommendedSeekerSubDataHolder.setJobSal(lJobSal);
            mRecommendedSeekerSubDataHolder.setJobLocation(lJoblocation);
            mRecommendedSeekerSubDataHolder.setJobCategory(lJobcategory);
            mRecommendedSeekerSubDataHolder.setJobDate(lJobDate);

        }


        // Keeps the adapter's latest row list so the popup actions can see which candidates are
        // checked; each call replaces the previous list rather than merging.
        iRecommendedDetailsCallBack = new IRecommendedDetailsCallBack() {
            @Override
            public void onSelectedRecommendedJob(List<RecommendedSeekerDetailsSubDataHolder> pSelectedData) {
                mRecommendedDeatilsDataHolderDatass = null;
                mRecommendedDeatilsDataHolderDatass = pSelectedData;

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recommended_seeker_details, container, false);
        // The string array needs at least three entries, since addDataListPopup reads indices 0 to
        // 2.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(getActivity().getResources().getStringArray(R.array.recommended_seeker_candidate_recommended)));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs rootView from onCreateView and the host activity's drawer, so it runs
        // here, after both exist.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Recommended Seeker Details");
    }

    /**
     * initialization of objects
     *
     * @param savedInstanceState
     */
    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();
    }

    /**
     * initialization of views
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // The drawer belongs to the host activity's layout, not this fragment's; locking it closed
        // keeps it from being swiped open on this screen.
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        // jobs information like job id, job category, job location, job post date , job exp, job salary.
        jobId = (TextView) rootView.findViewById(R.id.job_id);
        jobcategory = (TextView) rootView.findViewById(R.id.tv_job_title);
        joblocation = (TextView) rootView.findViewById(R.id.tv_address);
        date = (TextView) rootView.findViewById(R.id.tv_job_date);
        JobExp = (TextView) rootView.findViewById(R.id.tv_job_exp);
        JobSal = (TextView) rootView.findViewById(R.id.tv_job_salary);

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);

        mTxtViewTitle = (TextView) rootView.findViewById(R.id.textview_title);
        mTxtViewTitle.setText("Recommended Seeker");

        mImageViewBack = (ImageView) rootView.findViewById(R.id.imgview_back);
        mImageViewBack.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.backprovider));

        mImageViewBack.setVisibility(View.VISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewMenu = (ImageView) rootView.findViewById(R.id.imgview_over_flow);
        mImageViewMenu.setVisibility(View.VISIBLE);
        mImageViewMenu.setOnClickListener(this);

        checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);


        // Paging trigger; it reads mLinearLayoutManager, which setRecommendedSeekerViewList
        // creates on the first successful page.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy)

            {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLinearLayoutManager.getChildCount();
                int totalItemCount = mLinearLayoutManager.getItemCount();

                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (mIsLoading && mIsLastPage) {
                    // Example: 5 visible rows starting at position 15 of 20 give 5 + 15 = 20 >=
                    // 20, so the next page is requested; the position check skips the -1 returned
                    // when no row is laid out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        pageno++;
                        // Cleared before the request so further scroll events cannot send the same
                        // page again. It is set back to true by the next "200" response, or by a
                        // failed request so that a later scroll asks for the same page again.
                        mIsLoading = false;

                        // true makes the response append to objArrayList and refresh the existing
                        // adapter instead of building a new one.
                        mGetRecommendedDetails(true);

                    }
                }
            }
        });


        jobId.setText(mRecommendedSeekerSubDataHolder.getJobID());
        jobcategory.setText(mRecommendedSeekerSubDataHolder.getJobCategory());
        joblocation.setText(mRecommendedSeekerSubDataHolder.getJobLocation());

        // Only the text before the first space is kept, so "a b" becomes "a"; a null, empty or
        // space-free value is replaced by an empty string before Utils.parseDate.
        String strDate = mRecommendedSeekerSubDataHolder.getJobDate();
        if (strDate != null && strDate.length() > 0 && strDate.contains(" ")) {
            strDate = strDate.substring(0, strDate.indexOf(" "));
        } else {
            strDate = "";
        }
        date.setText(Utils.parseDate(strDate));

        JobExp.setText(mRecommendedSeekerSubDataHolder.getJobExp());
        JobSal.setText(mRecommendedSeekerSubDataHolder.getJobSal());

        // First page load; false means objArrayList is cleared and a new adapter is created.
        mGetRecommendedDetails(false);


    }

    /**
     * Required by IAppStructure and called after every successful response, but it changes no
     * state.
     */
    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header checkbox; its checked state goes to the adapter, and nothing happens before
            // the first page has built one.
            case R.id.checkbox:
                CheckBox cb = (CheckBox) v;
                updateCandidateCheckBok(cb.isChecked());
                break;
            case R.id.imgview_back:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;
            case R.id.imgview_over_flow:
                showListPopup(v);
                break;
            default:
                break;
        }

    }

    private void updateCandidateCheckBok(boolean cb) {
        if (mRecommendedDetailsAdatapter != null) {
            mRecommendedDetailsAdatapter.getUdateCandidateCheckBox(cb);
        }
    }

    /**
     * Sends {"jobId", "pageNumber"} for the current job and page. A failed next-page request is
     * asked for again on a later scroll. Exceptions are ignored, and the screen keeps whatever
     * rows it already has.
     */
    private void mGetRecommendedDetails(final boolean isPagignation) {
        try {
            JSONObject seekerDetailsObject = new JSONObject();
            seekerDetailsObject.put("jobId", mRecommendedSeekerSubDataHolder.getJobID());
            seekerDetailsObject.put("pageNumber", pageno);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/provider/seekerDetails/", seekerDetailsObject.toString(),
                    true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String response) {
                            bindAppliedJobsData(response, isPagignation);
                            reset();
                        }

                        @Override
                        public void onResponseError(String errorCode) {
                            // Example: a failed request for page 3 sets pageno back to 2 and
                            // reopens paging. A failed first load changes nothing.
                            if (isPagignation) {
                                pageno--;
                                mIsLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Handles three kinds of responseStatus: "200" adds the rows in responseList, "202" ends
     * paging, and any other value shows responseString in a toast. A JSONException, such as a
     * missing responseList, stops parsing silently after the "200" flags were already set.
     */
    private void bindAppliedJobsData(String response, boolean isPagignation) {
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                mIsLoading = true;
                mIsLastPage = true;
                // Only page 1 starts from an empty list; later pages append to it.
                if (!isPagignation) {
                    objArrayList.clear();
                }
                JSONArray informationJSONArray = lObj.getJSONArray("responseList");
                // An empty array leaves the list and adapter as they were while both flags stay
                // true, so a later scroll to the end asks for the following page.
                if (informationJSONArray != null && informationJSONArray.length() > 0) {
                    // Later pages reuse the holder made for page 1.
                    if (!isPagignation) {
                        mRecommededSeekerDetailsDataHolder = new RecommededSeekerDetailsDataHolder();
                    }
                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        JSONObject jsonObject = informationJSONArray.getJSONObject(i);
                        RecommendedSeekerDetailsSubDataHolder mRecommendedSeekerDetailsSubDataHolder = new RecommendedSeekerDetailsSubDataHolder();
                        mRecommendedSeekerDetailsSubDataHolder.setJobLocation(jsonObject.optString("preferredLocation"));
                        mRecommendedSeekerDetailsSubDataHolder.setQualification(jsonObject.optString("education"));
                        mRecommendedSeekerDetailsSubDataHolder.setJobID(jsonObject.optString("jobId"));
                        mRecommendedSeekerDetailsSubDataHolder.setCandidateName(jsonObject.optString("fullName"));
                        // Example: maxExperience "3" and maxSalary "20000" give "3 years, 20000";
                        // optString yields "" for a missing key, giving " years, ".
                        mRecommendedSeekerDetailsSubDataHolder.setJobExpSal(jsonObject.optString("maxExperience") + " years, " + jsonObject.optString("maxSalary"));
                        mRecommendedSeekerDetailsSubDataHolder.setJobStatus(jsonObject.optString("candidateStatus"));
                        mRecommendedSeekerDetailsSubDataHolder.setContact(jsonObject.optString("contact"));
                        mRecommendedSeekerDetailsSubDataHolder.setUserid(jsonObject.optString("userId"));
                        mRecommendedSeekerDetailsSubDataHolder.setEmail(jsonObject.optString("email"));
                        objArrayList.add(mRecommendedSeekerDetailsSubDataHolder);
                    }
                    // The whole accumulated list, not just this page, goes to the holder and on to
                    // the view.
                    mRecommededSeekerDetailsDataHolder.setRecommendedSeekerJobs(objArrayList);
                    setRecommendedSeekerViewList(mRecommededSeekerDetailsDataHolder.getRecommendedSeekerJobs(), isPagignation);
                }
            } else if (lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                // With both flags false the scroll listener sends no more requests; only a later
                // "200" would set them again.
                mIsLastPage = false;
                mIsLoading = false;
            } else if (!lObj.optString("responseStatus").equalsIgnoreCase("202")) {
                // Any other status shows the server's responseString and leaves the flags, page
                // number and rows untouched.
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            //  do nothing
        }
    }

    /**
     * This method is used to bind recommended seeker information to recycle view.
     */
    private void setRecommendedSeekerViewList(ArrayList<RecommendedSeekerDetailsSubDataHolder> arrJobsList, boolean isPagignation) {

        // First page: a new adapter and a new LinearLayoutManager are installed, the latter being
        // what the scroll listener measures.
        if (!isPagignation) {
            rowListItem = arrJobsList;
            mRecommendedDetailsAdatapter = new RecommendedDetailsAdatapter(rowListItem, mActivity, mRecommendedSeekerSubDataHolder, iRecommendedDetailsCallBack);
            mRecycleView.setAdapter(mRecommendedDetailsAdatapter);
            mRecycleView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(getActivity());
            mRecycleView.setLayoutManager(mLinearLayoutManager);

        } else {
            // Later pages keep the adapter built for page 1 and only call notifyDataSetChanged on
            // it; reassigning rowListItem does not hand the adapter a different list.
            rowListItem = arrJobsList;
            mRecommendedDetailsAdatapter.notifyDataSetChanged();
        }


    }


    /**
     * This method is used to show popup menu
     */
    private void showListPopup(View v) {

        // The rows are rebuilt on each open, before the adapter that shows them is made.
        addDataListPopup();
        popupWindow = new ListPopupWindow(getActivity());

        popupWindow.setModal(true);
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data, "RecommendedSeekerDetailsFragments");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded_provider));

        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Taps go to onItemClick, which branches on the row position.
        popupWindow.setOnItemClickListener(this);

        // Width comes from Utils.measureContentWidth over this adapter rather than from the anchor
        // view.
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(), adapter));
        popupWindow.show();

    }

    /**
     * Pairs image i with label i for i = 0 to 2, so both lists need at least three entries. This
     * order fixes the positions onItemClick handles: 0 email, 1 SMS, 2 folder.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.RECOMMENDED_SEEKER_CANDIDATE_RECOMMENDED_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<>();

        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(saveJobItem);

        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(shareItem);

        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(rateThisJob);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the row order built in addDataListPopup.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // Example: two checked candidates give a value like "x, y"; nothing checked gives
                // "" and the toast below.
                String strEmail = getSelectedEmail();
                if (strEmail != null && strEmail.trim().length() > 0) {
                    // SubscriberInfo.userId must hold a decimal integer or Integer.parseInt
                    // throws; when offline or the id is 0, the menu closes with no message.
                    int selecteddata = Integer.parseInt(SubscriberInfo.userId);
                    if (Utils.isConnected(getActivity().getApplicationContext()) && selecteddata != 0) {
                        Fragment fragment = new ProviderEmailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("SENDER_USERID", selecteddata);
                        bundle.putString("email_id", strEmail);
                        fragment.setArguments(bundle);
                        Utils.addFragmentForDashBoard(getActivity(), fragment, "ProviderEmailFragment");
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.check_candidate), Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                popupWindow.dismiss();
                String str = getSelectedContactNumber();
                // getSelectedContactNumber never returns null, so only the blank check is needed;
                // several numbers reach the SMS screen as one comma-separated string.
                if (str.trim().length() > 0) {
                    ProviderSMSFragment obj = new ProviderSMSFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sms_receiver_number", str);
                    obj.setArguments(bundle);
                    Utils.addFragmentForDashBoard(getActivity(), obj, "ProviderSMSFragment");
                } else {
                    Toast.makeText(getActivity(), getString(R.string.check_candidate), Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                popupWindow.dismiss();
                List<String> savelistUserId = new ArrayList<>();
                savelistUserId.clear();
                if (mRecommendedDeatilsDataHolderDatass != null) {
                    for (int i = 0; i < mRecommendedDeatilsDataHolderDatass.size(); i++) {
                        RecommendedSeekerDetailsSubDataHolder singleRecommendedSeekerDetailsSubDataHolder = mRecommendedDeatilsDataHolderDatass.get(i);
                        // Rows without a user id are skipped even when checked, so a selection
                        // made only of such rows ends in the toast.
                        if (singleRecommendedSeekerDetailsSubDataHolder.isSelected() && singleRecommendedSeekerDetailsSubDataHolder.getUserid() != null) {
                            savelistUserId.add(singleRecommendedSeekerDetailsSubDataHolder.getUserid().toString());
                        }
                    }
                }

                if (savelistUserId.size() != 0) {
                    // The folder popup is started by constructing it; no reference to it is kept.
                    new FolderPopupView(getActivity(), savelistUserId);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.check_candidate), Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Joins the contact of each checked row with ", " in list order, returning "" when no list has
     * been reported or nothing is checked. A blank first value is replaced by the next one, so
     * contacts " " then "x" give "x".
     */
    public String getSelectedContactNumber() {
        String mSelectedJob = "";
        if (mRecommendedDeatilsDataHolderDatass != null) {
            for (int i = 0; i < mRecommendedDeatilsDataHolderDatass.size(); i++) {
                RecommendedSeekerDetailsSubDataHolder singleRecommendedSeekerDetailsSubDataHolder = mRecommendedDeatilsDataHolderDatass.get(i);
                if (singleRecommendedSeekerDetailsSubDataHolder.isSelected()) {
                    if (mSelectedJob.toString().trim().length() == 0) {
                        mSelectedJob = singleRecommendedSeekerDetailsSubDataHolder.getContact().toString();
                    } else {
                        mSelectedJob = mSelectedJob + ", " + singleRecommendedSeekerDetailsSubDataHolder.getContact().toString();
                    }
                }
            }
        }
        return mSelectedJob;
    }

    /**
     * Same joining as getSelectedContactNumber, applied to the email field: checked rows with "e1"
     * and "e2" give "e1, e2".
     */
    public String getSelectedEmail() {
        String mSelectedEmail = "";
        if (mRecommendedDeatilsDataHolderDatass != null) {
            for (int i = 0; i < mRecommendedDeatilsDataHolderDatass.size(); i++) {
                RecommendedSeekerDetailsSubDataHolder singleRecommendedSeekerDetailsSubDataHolder = mRecommendedDeatilsDataHolderDatass.get(i);
                if (singleRecommendedSeekerDetailsSubDataHolder.isSelected()) {
                    if (mSelectedEmail.toString().trim().length() == 0) {
                        mSelectedEmail = singleRecommendedSeekerDetailsSubDataHolder.getEmail().toString();
                    } else {
                        mSelectedEmail = mSelectedEmail + ", " + singleRecommendedSeekerDetailsSubDataHolder.getEmail().toString();
                    }
                }
            }
        }
        return mSelectedEmail;
    }

}
