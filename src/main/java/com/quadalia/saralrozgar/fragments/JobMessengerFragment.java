/*
 * Shows the job seeker's saved job messengers, using three category buttons, one selected
 * messenger's details and up to three location rows with opening counts. initView starts a request
 * for the messenger list. Its handler parses the list into mJobMessengerDataHolder and shows the
 * first entry, then sends a second request for job counts, which fill the location rows. Tapping a
 * category button shows the details and counts at that index, and tapping a location row opens a
 * count screen for the stored category and location. The overflow menu edits the selected
 * messenger, or deletes it once the confirmation dialog calls back onDelete, and then refreshes
 * the screen.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.JobMessengerCountDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobMessengerCountDetailsSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobMessengerCountSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobMessengerDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobMessengerSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.DeleteItemCallbackListener;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAppStructure so that the lifecycle methods can call initObject and initView. It also
 * handles view clicks, popup item clicks and the delete dialog's callbacks.
 */
public class JobMessengerFragment extends Fragment implements IAppStructure, View.OnClickListener,
        AdapterView.OnItemClickListener , DeleteItemCallbackListener
{
    public static final String TAG = "JobMessengerFragment";
    private int notifyFrequencyId = 1;
    private RadioGroup mGroupNotify;
    public ImageView mMenu;

    private View rootView;

    private FragmentActivity mActivity;

    /**
     * Popup rows for the overflow menu. They are rebuilt by addDataListPopup each time the menu is
     * opened.
     */
    private List<PopupDataHolder> data = null;
    private ListPopupWindow popupWindow;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * Menu labels loaded from a string array in onCreateView; addDataListPopup pairs the first two
     * with icons.
     */
    private ArrayList<String> MANAGE_NOTIFICATION_MENU;
    private CustomDialog mObjDialog;
    private DrawerLayout mDrawer;
    private ImageView mImageViewBack, mImageViewClose;

    /**
     * Number of messengers from the last parse. It is passed to the add screen as "Count", hides
     * the add button when it is 3, and tells the delete handler whether to fetch the list again.
     */
    int mMessengerCount;


    public TextView mJobCount_1;
    public TextView mJobCount_2;
    public TextView mJobCount_3;

    public TextView mJobLocation_1;
    public TextView mJobLocation_2;
    public TextView mJobLocation_3;

    public LinearLayout mJob_lly;
    public LinearLayout mJob_lly_1;
    public LinearLayout mJob_lly_2;
    public LinearLayout mJob_lly_3;

    public Button mJobCategory_1;
    public Button mJobCategory_2;
    public Button mJobCategory_3;

    public TextView mCategory;
    public TextView mExperience;
    public TextView mLocation;
    public TextView mFrequency;

    View mBorder1;
    View mBorder2;

    private TextView mTxtJobEmpty;

    /**
     * Parsed messenger list. The category buttons read it by index, so index i here pairs with
     * button i + 1.
     */
    JobMessengerDataHolder mJobMessengerDataHolder;
    /**
     * Parsed job count list, or null until the count response has been parsed. Entry i holds the
     * per-location counts for messenger i.
     */
    JobMessengerCountDataHolder mJobMessengerCountDataHolder;

    ArrayList<JobMessengerSubDataHolder> arrJobsList;
    ArrayList<JobMessengerCountDetailsSubDataHolder> arrJobsListCount;

    /**
     * Messenger now on screen. The edit menu reads its fields, and onDelete deletes it by id.
     */
    JobMessengerSubDataHolder mJobMessengerSubDataHolderCurrent;

    JobMessengerCountSubDataHolder mJobMessengerCountSubDataHolder;
    JobMessengerCountDetailsSubDataHolder mJobMessengerCountDetailsSubDataHolder;
    /**
     * Count entry for the selected index, whose details list feeds mUpdateJobCountUI.
     */
    JobMessengerCountSubDataHolder mJobMessengerCountSubDataHolderDummy;

    /**
     * Add button. bindJobsMessengerData hides it once three messengers exist.
     */
    FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_job_messenger, container, false);
        MANAGE_NOTIFICATION_MENU = new ArrayList<String>(Arrays.asList(getActivity().getResources()
                .getStringArray(R.array.manage_notification_manu)));

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView(savedInstanceState);

        GATracker.getInstance(getActivity()).trackScreenView("Job Messenger");

    }


    @Override
    public void initObject(Bundle savedInstanceState) {
        mActivity = getActivity();

    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.job_messenger));

        // Unlocks the host drawer so the user can swipe it open on this screen.
        mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // The two dividers sit between the three location rows. mUpdateJobCountUI shows each one
        // only when the row after it is shown.
        mBorder1 = rootView.findViewById(R.id.view_boder_messenger_1);
        mBorder2 = rootView.findViewById(R.id.view_boder_messenger_2);

        mTxtJobEmpty = (TextView) rootView.findViewById(R.id.tv_job_messenger_empty);
        mJobCount_1 = (TextView) rootView.findViewById(R.id.tv_job_count_1);
        mJobCount_2 = (TextView) rootView.findViewById(R.id.tv_job_count_2);
        mJobCount_3 = (TextView) rootView.findViewById(R.id.tv_job_count_3);
        mTxtJobCountTitle = (TextView) rootView.findViewById(R.id.tv_job_location_count);

        mJobLocation_1 = (TextView) rootView.findViewById(R.id.tv_job_location_count_1);
        mJobLocation_2 = (TextView) rootView.findViewById(R.id.tv_job_location_count_2);
        mJobLocation_3 = (TextView) rootView.findViewById(R.id.tv_job_location_count_3);

        mJob_lly = (LinearLayout) rootView.findViewById(R.id.lly_messenger);
        mJob_lly_1 = (LinearLayout) rootView.findViewById(R.id.lly_joblocation_1);
        mJob_lly_1.setOnClickListener(this);
        mJob_lly_2 = (LinearLayout) rootView.findViewById(R.id.lly_joblocation_2);
        mJob_lly_2.setOnClickListener(this);
        mJob_lly_3 = (LinearLayout) rootView.findViewById(R.id.lly_joblocation_3);
        mJob_lly_3.setOnClickListener(this);

        mJobCategory_1 = (Button) rootView.findViewById(R.id.bt_job_category_1);
        mJobCategory_1.setOnClickListener(this);
        mJobCategory_2 = (Button) rootView.findViewById(R.id.bt_job_category_2);
        mJobCategory_2.setOnClickListener(this);
        mJobCategory_3 = (Button) rootView.findViewById(R.id.bt_job_category_3);
        mJobCategory_3.setOnClickListener(this);

        mCategory = (TextView) rootView.findViewById(R.id.tv_job_category_value);
        mExperience = (TextView) rootView.findViewById(R.id.tv_job_experience_value);
        mLocation = (TextView) rootView.findViewById(R.id.tv_job_location_value);
        mFrequency = (TextView) rootView.findViewById(R.id.tv_job_message_value);

        mMenu = (ImageView) rootView.findViewById(R.id.im_menu);
        mMenu.setOnClickListener(this);

        fab = (FloatingActionButton) rootView.findViewById(R.id.fab_messenger);

        // Opens the add screen and passes the current messenger count under "Count".
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment objFragment = new AddJobMessengerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("Count",mMessengerCount);
                objFragment.setArguments(bundle);

                Utils.replaceFragment(getActivity(), objFragment,"AddJobMessengerFragment");

            }
        });


        // Starts the request chain: messenger list first, then job counts. Both results arrive
        // later in response callbacks.
        mGetJobsMessenger();
    }

    @Override
    public void reset() {

    }

    private TextView mTxtJobCountTitle;

    /**
     * The category buttons select index 0, 1 or 2 in both the messenger list and the count list.
     * The location rows open the count screen, and the menu icon opens the overflow popup.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.bt_job_category_1:

                arrJobsList = mJobMessengerDataHolder.getJobMessenger();
                // If the count response has not yet been parsed, null is passed on, so
                // mUpdateJobCountUI hides the rows and shows the "No Jobs" title.
                mJobMessengerCountSubDataHolderDummy = mJobMessengerCountDataHolder == null ? null : mJobMessengerCountDataHolder.getJobMessengerCount().get(0);
                arrJobsListCount = mJobMessengerCountSubDataHolderDummy == null ? null : mJobMessengerCountSubDataHolderDummy.getJobMessengerCountDetails();
                mUpdateUI(arrJobsList.get(0), arrJobsListCount);
                // The selected button is drawn in the blue colour and the other two in the hint
                // colour, the same scheme setJobsMessengerList uses at first load.
                mJobCategory_1.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_upload_doc_blue));
                mJobCategory_2.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
                mJobCategory_3.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));

                break;

            case R.id.bt_job_category_2:
                arrJobsList = mJobMessengerDataHolder.getJobMessenger();
                mJobMessengerCountSubDataHolderDummy = mJobMessengerCountDataHolder == null ? null : mJobMessengerCountDataHolder.getJobMessengerCount().get(1);
                arrJobsListCount = mJobMessengerCountSubDataHolderDummy == null ? null : mJobMessengerCountSubDataHolderDummy.getJobMessengerCountDetails();
                mUpdateUI(arrJobsList.get(1), arrJobsListCount);
                mJobCategory_1.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
                mJobCategory_2.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_upload_doc_blue));
                mJobCategory_3.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
                break;

            case R.id.bt_job_category_3:

                arrJobsList = mJobMessengerDataHolder.getJobMessenger();
                mJobMessengerCountSubDataHolderDummy = mJobMessengerCountDataHolder == null ? null : mJobMessengerCountDataHolder.getJobMessengerCount().get(2);
                arrJobsListCount = mJobMessengerCountSubDataHolderDummy == null ? null : mJobMessengerCountSubDataHolderDummy.getJobMessengerCountDetails();
                mUpdateUI(arrJobsList.get(2), arrJobsListCount);

                mJobCategory_1.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
                mJobCategory_2.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
                mJobCategory_3.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_upload_doc_blue));
                break;

            // Each location row passes the selected category together with that row's location id
            // and name. These values were stored by the last mUpdateUI or setJobsMessengerList and
            // by mUpdateJobCountUI. Rows with no data are GONE, so they never receive clicks.
            case R.id.lly_joblocation_1:

                Fragment fragment1 = new JobMessengerCountFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("categetory",mCountCat);
                bundle1.putString("location",mCountLoc1);
                bundle1.putString("locationname",mCountLocName1);

                AppLog.log("categetory"+mCountCat);
                AppLog.log("locationname"+mCountLocName1);
                fragment1.setArguments(bundle1);
                Utils.replaceFragment(getActivity(), fragment1, "JobMessengerCountFragment");

                break;

            case R.id.lly_joblocation_2:

                Fragment fragment2 = new JobMessengerCountFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("categetory",mCountCat);
                bundle2.putString("location",mCountLoc2);
                bundle2.putString("locationname",mCountLocName2);

                fragment2.setArguments(bundle2);
                Utils.replaceFragment(getActivity(), fragment2, "JobMessengerCountFragment");


                break;

            case R.id.lly_joblocation_3:
                Fragment fragment3 = new JobMessengerCountFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("categetory",mCountCat);
                bundle3.putString("location",mCountLoc3);
                bundle3.putString("locationname",mCountLocName3);

                fragment3.setArguments(bundle3);
                Utils.replaceFragment(getActivity(), fragment3, "JobMessengerCountFragment");
                break;

            case R.id.im_menu:

                showListPopup(v);
                break;
        }
    }


    /**
     * Filled from the selected messenger's category and read when a location row is clicked.
     */
    private String mCountCat;

    /**
     * Location ids for rows 1 to 3, set by mUpdateJobCountUI from the count details at index 0, 1
     * and 2.
     */
    private String mCountLoc1;
    private String mCountLoc2;
    private String mCountLoc3;

    /**
     * Location names for rows 1 to 3, sent to the count screen as "locationname".
     */
    private String mCountLocName1;
    private String mCountLocName2;
    private String mCountLocName3;

    /**
     * Requests the messenger list with a null body. A successful response goes to
     * bindJobsMessengerData, which also sends the count request. On error the failure is only
     * logged and the screen keeps its previous state.
     */
    private void mGetJobsMessenger(){

        try {
            WSRequestController.getInstance().requestToServer(getActivity()
                    , "https://jobs.example/JobApp/rest/seeker/myMessengers",
                    null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String responseString) {

                    AppLog.log("mGetJobsMessenger onResponseSuccess  " + responseString);
                    bindJobsMessengerData(responseString);

                    reset();

                }
                @Override
                public void onResponseError(String resId) {
                    AppLog.log("mGetJobsMessenger onResponseError " + resId);

                }
            });
        } catch (Exception e) {
            // Catches any exception thrown while the request is being issued, so a failed call
            // can't crash initView or the delete handler.
            AppLog.logError("Exception from mGetJobsMessenger in JobMessengerFragment " + e.getMessage());
        }

    }

    /**
     * Parses the messenger response and sets the empty or list state. The responseStatus field is
     * compared as the text "200", ignoring case. The count request below is sent whatever the
     * outcome, even after a JSONException, because it sits outside this try block.
     */
    private void bindJobsMessengerData(String registrationResponse) {

        try {

            JSONObject lObj = new JSONObject(registrationResponse);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                ArrayList<JobMessengerSubDataHolder> objArrayList = new ArrayList<>();

                // getJSONArray throws if "messengers" is missing. The catch then only logs, so the
                // visibility states stay as they were.
                JSONArray informationJSONArray = lObj.getJSONArray("messengers");
                if (informationJSONArray != null && informationJSONArray.length() > 0) {
                    mTxtJobEmpty.setVisibility(View.GONE);
                    mJob_lly.setVisibility(View.VISIBLE);

                    // A new holder replaces the old one, so a reload after a delete drops any
                    // stale entries.
                    mJobMessengerDataHolder = new JobMessengerDataHolder();

                    // Each field is read with optString, so a missing key doesn't throw.
                    // frequency, id, category, experience and minSalary are kept as strings and
                    // parsed later where they are used.
                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        JSONObject jsonObject = informationJSONArray.getJSONObject(i);

                        JobMessengerSubDataHolder mJobMessengerSubDataHolder = new JobMessengerSubDataHolder();
                        mJobMessengerSubDataHolder.setJobLocation(jsonObject.optString("locations"));
                        mJobMessengerSubDataHolder.setJobCategory(jsonObject.optString("jobCategory"));
                        mJobMessengerSubDataHolder.setJobMessengerId(jsonObject.optString("id"));
                        mJobMessengerSubDataHolder.setJobExperience(jsonObject.optString("experience"));
                        mJobMessengerSubDataHolder.setJobStatus(jsonObject.optString("jobStatus"));
                        mJobMessengerSubDataHolder.setJobSalary(jsonObject.optString("minSalary"));
                        mJobMessengerSubDataHolder.setJobFrequency(jsonObject.optString("frequency"));
                        mJobMessengerSubDataHolder.setJobCategoryName(jsonObject.optString("jobCategoryName"));
                        mJobMessengerSubDataHolder.setJobLocationName(jsonObject.optString("jobLocation"));

                        objArrayList.add(mJobMessengerSubDataHolder);
                    }

                    mJobMessengerDataHolder.setJobMessenger(objArrayList);

                    AppLog.log("bindJobsMessengerData size "+ objArrayList.size());

                    // For example, 2 entries keep the add button visible, while 3 entries hide it
                    // because the layout has only three category slots.
                    mMessengerCount = objArrayList.size();

                    if(mMessengerCount == 3){
                        fab.setVisibility(View.GONE);
                    }else{
                        fab.setVisibility(View.VISIBLE);
                    }
                    // Selects and shows entry 0. This call is only reached when the array is
                    // non-empty, as setJobsMessengerList needs.
                    setJobsMessengerList(mJobMessengerDataHolder.getJobMessenger());
                } else {
                    // A 200 response with an empty list shows the empty message and leaves the add
                    // button available.
                    mTxtJobEmpty.setVisibility(View.VISIBLE);
                    mJob_lly.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                }

            } else {
                // On a non-200 status, the server's responseString is shown and the count is reset
                // to 0, so the add button stays visible.
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                mMessengerCount = 0;
                mTxtJobEmpty.setVisibility(View.VISIBLE);
                mJob_lly.setVisibility(View.GONE);
                fab.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindJobsMessengerData in JobMessengerFragment :" + e.getMessage());
        }


        // Sent after the list parse so the count rows load second. Its result is paired with the
        // list by index.
        try {
            WSRequestController.getInstance().requestToServer(getActivity()
                    , "https://jobs.example/JobApp/rest/seeker/messengerJobCount",
                    null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String responseString) {

                    AppLog.log("mGetJobsCountMessenger onResponseSuccess  " + responseString);
                    bindJobsCountMessengerData(responseString);

                    reset();

                }
                @Override
                public void onResponseError(String resId) {
                    AppLog.log("mGetJobsCountMessenger onResponseError " + resId);

                }
            });
        } catch (Exception e) {
            AppLog.logError("Exception from mGetJobsCountMessenger in JobMessengerFragment " + e.getMessage());
        }

    }

    /**
     * Parses the job count response. Each entry in "jobs" carries a category and a "jobCount"
     * array of per-location entries, each with a location id, a count and a location name. A
     * non-empty result replaces mJobMessengerCountDataHolder and shows the counts for index 0. An
     * empty "jobs" array changes nothing.
     */
    private void bindJobsCountMessengerData(String registrationResponse) {

        try {
            JSONObject lObj = new JSONObject(registrationResponse);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

                ArrayList<JobMessengerCountSubDataHolder> objArrayList = new ArrayList<>();

                JSONArray informationJSONArray = lObj.getJSONArray("jobs");

                if (informationJSONArray != null && informationJSONArray.length() > 0) {

                    mJobMessengerCountDataHolder = new JobMessengerCountDataHolder();

                    for (int i = 0; i < informationJSONArray.length(); i++) {
                        JSONObject jsonObject = informationJSONArray.getJSONObject(i);

                        JobMessengerCountSubDataHolder mJobMessengerCountSubDataHolder = new JobMessengerCountSubDataHolder();

                        mJobMessengerCountSubDataHolder.setJobCategory(jsonObject.optString("jobCategory"));
                        // getJSONArray throws if an entry has no "jobCount" array, which ends the
                        // whole parse at the catch below. In that case no count holder is stored.
                        JSONArray jobCountJSONObject = jsonObject.getJSONArray("jobCount");
                        // An empty nested array leaves that entry with no details list set.
                        if(jobCountJSONObject!=null&&jobCountJSONObject.length()>0){
                            ArrayList<JobMessengerCountDetailsSubDataHolder> objArrayListCount = new ArrayList<>();
                            for(int j=0;j<jobCountJSONObject.length();j++){

                                // The shared field is reused for each detail entry, so after the
                                // loop it holds the last one parsed.
                                mJobMessengerCountDetailsSubDataHolder = new JobMessengerCountDetailsSubDataHolder();
                                JSONObject jsonObjectCount = jobCountJSONObject.getJSONObject(j);
                                mJobMessengerCountDetailsSubDataHolder.setJobLocation(jsonObjectCount.optString("jobLocation"));
                                mJobMessengerCountDetailsSubDataHolder.setJobCount(jsonObjectCount.optString("jobCount"));
                                mJobMessengerCountDetailsSubDataHolder.setJobLocationName(jsonObjectCount.optString("jobLocationName"));

                                objArrayListCount.add(mJobMessengerCountDetailsSubDataHolder);
                            }
                            mJobMessengerCountSubDataHolder.setJobMessengerCountDetails(objArrayListCount);
                        }

                        objArrayList.add(mJobMessengerCountSubDataHolder);
                    }

                    mJobMessengerCountDataHolder.setJobMessengerCount(objArrayList);
                    // Shows index 0's counts to match the first messenger, which
                    // setJobsMessengerList has already selected.
                    setJobsMessengerCountList(mJobMessengerCountDataHolder.getJobMessengerCount());
                }
            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppLog.logError("Exception from bindAppliedJobsData in JobMessengerFragment :" + e.getMessage());
        }
    }

    /**
     * Shows one messenger's details, stores its category for the location rows and makes it the
     * current selection, then redraws the count rows from the given list.
     */
    private void mUpdateUI(JobMessengerSubDataHolder JobsList,
                           ArrayList<JobMessengerCountDetailsSubDataHolder> arrJobsListCount) {
        mCategory.setText(JobsList.getJobCategoryName());
        mExperience.setText(JobsList.getJobExperience());
        mLocation.setText(JobsList.getJobLocationName());
        // The frequency code maps "1" to Weekly and "2" to Fortnight. Any other value falls to
        // Monthly.
        if(JobsList.getJobFrequecny().equalsIgnoreCase("1")){
            mFrequency.setText("Weekly");
        }else if(JobsList.getJobFrequecny().equalsIgnoreCase("2")){
            mFrequency.setText("Fortnight");
        }else{
            mFrequency.setText("Monthly");
        }

        mCountCat = JobsList.getJobCategory();
        AppLog.log("mCountCat"+mCountCat);
        mJobMessengerSubDataHolderCurrent = JobsList; // Assign Current Select Item

        mUpdateJobCountUI(arrJobsListCount);

    }

    /**
     * Hides every row and divider, then shows one row per count entry at positions 0 to 2 and
     * stores each row's id and name. Entries past the third are neither shown nor added to the
     * total. Each jobCount must parse as an integer once trimmed.
     */
    private void mUpdateJobCountUI(ArrayList<JobMessengerCountDetailsSubDataHolder> objArrayListCountDummy){

        mJob_lly_1.setVisibility(View.GONE);
        mJob_lly_2.setVisibility(View.GONE);
        mJob_lly_3.setVisibility(View.GONE);
        mBorder1.setVisibility(View.GONE);
        mBorder2.setVisibility(View.GONE);

        // A null or empty list leaves all rows hidden and shows the "No Jobs" title instead.
        if (objArrayListCountDummy != null && objArrayListCountDummy.size() > 0) {


            int jobCount = 0;

            for(int i = 0; i<objArrayListCountDummy.size();i++) {

                if (i == 0) {
                    JobMessengerCountDetailsSubDataHolder mJobMessengerCountDetailsSubDataHolderDummy = objArrayListCountDummy.get(0);
                    mCountLoc1 = "" + mJobMessengerCountDetailsSubDataHolderDummy.getJobLocation();
                    mCountLocName1 = "" + mJobMessengerCountDetailsSubDataHolderDummy.getJobLocationName();

                    mJobCount_1.setText(mJobMessengerCountDetailsSubDataHolderDummy.getJobCount());
                    mJobLocation_1.setText(mJobMessengerCountDetailsSubDataHolderDummy.getJobLocationName());
                    mJob_lly_1.setVisibility(View.VISIBLE);
                    mBorder1.setVisibility(View.GONE);
                    mBorder2.setVisibility(View.GONE);
                    // The running total starts from the first row's count. For example, counts "4"
                    // and " 10" give 4, then 14.
                    jobCount = Integer.parseInt(mJobMessengerCountDetailsSubDataHolderDummy.getJobCount().trim().toString());
                }

                if (i == 1) {
                    JobMessengerCountDetailsSubDataHolder mJobMessengerCountDetailsSubDataHolderDummy =  objArrayListCountDummy.get(1);

                    mCountLoc2 = "" + mJobMessengerCountDetailsSubDataHolderDummy.getJobLocation();
                    mCountLocName2 = "" + mJobMessengerCountDetailsSubDataHolderDummy.getJobLocationName();

                    mJobCount_2.setText(mJobMessengerCountDetailsSubDataHolderDummy.getJobCount());
                    mJobLocation_2.setText(mJobMessengerCountDetailsSubDataHolderDummy.getJobLocationName());
                    mJob_lly_2.setVisibility(View.VISIBLE);
                    // The first divider appears only when a second row exists, to separate rows 1
                    // and 2.
                    mBorder1.setVisibility(View.VISIBLE);
                    mBorder2.setVisibility(View.GONE);

                    jobCount = jobCount+Integer.parseInt(mJobMessengerCountDetailsSubDataHolderDummy.getJobCount().trim().toString());
                }


                if (i == 2) {
                    JobMessengerCountDetailsSubDataHolder mJobMessengerCountDetailsSubDataHolderDummy =  objArrayListCountDummy.get(2);
                    mCountLoc3 = "" + mJobMessengerCountDetailsSubDataHolderDummy.getJobLocation();
                    mCountLocName3 = "" + mJobMessengerCountDetailsSubDataHolderDummy.getJobLocationName();

                    mJobCount_3.setText(mJobMessengerCountDetailsSubDataHolderDummy.getJobCount());
                    mJobLocation_3.setText(mJobMessengerCountDetailsSubDataHolderDummy.getJobLocationName());
                    mJob_lly_3.setVisibility(View.VISIBLE);
                    // The second divider separates rows 2 and 3 and is shown only with a third
                    // row.
                    mBorder2.setVisibility(View.VISIBLE);

                    jobCount = jobCount+Integer.parseInt(mJobMessengerCountDetailsSubDataHolderDummy.getJobCount().trim().toString());
                }



                    // This is rewritten on every pass, so the final text carries the total of the
                    // first three rows, for example "You have 14 openings near your location".
                    mTxtJobCountTitle.setText("You have "+jobCount+" openings near your location");
            }

        } else {
            mTxtJobCountTitle.setText("No Jobs Records Available");
        }

    }
    /**
     * Requires a non-empty list. It hides all three category buttons, makes entry 0 current and
     * shows its details, then shows one button per entry up to three. Only the first button gets
     * the selected colour.
     */
    private void setJobsMessengerList(ArrayList<JobMessengerSubDataHolder> arrJobsList) {

        mJobCategory_1.setVisibility(View.GONE);
        mJobCategory_2.setVisibility(View.GONE);
        mJobCategory_3.setVisibility(View.GONE);

        // mCountCat is set here as well as in mUpdateUI, so the location rows send the right
        // category before any button has been tapped.
        mJobMessengerSubDataHolderCurrent = arrJobsList.get(0);
        mCountCat=mJobMessengerSubDataHolderCurrent.getJobCategory();
        mCategory.setText(mJobMessengerSubDataHolderCurrent.getJobCategoryName());
        mExperience.setText(mJobMessengerSubDataHolderCurrent.getJobExperience());
        mLocation.setText(mJobMessengerSubDataHolderCurrent.getJobLocationName());

        if(mJobMessengerSubDataHolderCurrent.getJobFrequecny().equalsIgnoreCase("1")){
            mFrequency.setText("Weekly");
        }else if(mJobMessengerSubDataHolderCurrent.getJobFrequecny().equalsIgnoreCase("2")){
            mFrequency.setText("Fortnight");
        }else{
            mFrequency.setText("Monthly");
        }

        for(int i = 0; i< arrJobsList.size();i++){

            if(i==0){
                // At i == 0, the current item is entry 0, so button 1 shows its name.
                mJobCategory_1.setText(mJobMessengerSubDataHolderCurrent.getJobCategoryName());
                mJobCategory_1.setVisibility(View.VISIBLE);
                mJobCategory_1.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_upload_doc_blue));
            }

            if(i==1){
                JobMessengerSubDataHolder mJobMessengerSubDataHolderDummy = arrJobsList.get(1);
                mJobCategory_2.setText(mJobMessengerSubDataHolderDummy.getJobCategoryName());
                mJobCategory_2.setVisibility(View.VISIBLE);
                mJobCategory_2.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
            }

            if(i==2){
                JobMessengerSubDataHolder mJobMessengerSubDataHolderDummy = arrJobsList.get(2);
                mJobCategory_3.setText(mJobMessengerSubDataHolderDummy.getJobCategoryName());
                mJobCategory_3.setVisibility(View.VISIBLE);
                mJobCategory_3.setBackgroundColor(getActivity().getResources().getColor(R.color.salar_hint_color));
            }

        }

    }

    /**
     * Requires a non-empty list; it is called only after the count array length is checked. It
     * shows the count rows for index 0.
     */
    private void setJobsMessengerCountList(ArrayList<JobMessengerCountSubDataHolder> arrJobsList) {

        mJobMessengerCountSubDataHolderDummy = arrJobsList.get(0);
        ArrayList<JobMessengerCountDetailsSubDataHolder> objArrayListCountDummy = mJobMessengerCountSubDataHolderDummy.getJobMessengerCountDetails();
        mUpdateJobCountUI(objArrayListCountDummy);

    }

    /**
     * Does nothing when the id is null or empty. Otherwise the id is added to the delete path, and
     * the server message is shown through bindData.
     */
    public void doDeleteJobMessengerJob(String mMessengerID){

        AppLog.log("doDeleteJobMessengerJob mMessengerID" + mMessengerID);
        if(mMessengerID!=null){
            if(mMessengerID.length()>0){
                try {
                    WSRequestController.getInstance().requestToServer(getActivity()
                            , "https://jobs.example/JobApp/rest/seeker/deleteMessenger/" + mMessengerID,
                            null, true, new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String responseString) {

                            AppLog.log("doDeleteJobMessengerJob onResponseSuccess  " + responseString);
                            bindData(responseString);

                            // mMessengerCount still holds the count from before the delete. If
                            // more than one existed, the list is fetched again. If this was the
                            // last one, the empty state is shown without a new request, but only
                            // when the server reports the delete succeeded.
                            if(mMessengerCount>1){
                                mGetJobsMessenger();
                            }else if(isDeleteSuccess(responseString)){
                                mMessengerCount=0;
                                mTxtJobEmpty.setVisibility(View.VISIBLE);
                                mJob_lly.setVisibility(View.GONE);
                                fab.setVisibility(View.VISIBLE);
                            }

                        }
                        @Override
                        public void onResponseError(String resId) {
                            // On a request error the screen and mMessengerCount are left
                            // unchanged.
                            AppLog.log("doDeleteJobMessengerJob onResponseError " + resId);

                        }
                    });
                } catch (Exception e) {
                    AppLog.logError("Exception from doDeleteSavedJob in JobMessengerFragment " + e.getMessage());
                }

            }
        }
    }

    /**
     * Builds a modal popup anchored to the menu icon, with its width from Utils and its height
     * wrapped to the rows. Item taps go to onItemClick.
     */
    private void showListPopup(View v) {

        // Rebuilding the rows before each show keeps them in step with the label list loaded in
        // onCreateView.
        addDataListPopup();

        popupWindow = new ListPopupWindow(getActivity());
        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(), popupWindow, data, "JobMessengerFragment");

        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        int newWidth = Utils.setPopUpWidth(getActivity());
        popupWindow.setWidth(newWidth);
        popupWindow.setModal(true);
        popupWindow.show();


    }

    /**
     * Pairs icon i with label i for the first two entries. Both lists must hold at least two
     * items, and the row order must match the positions onItemClick handles.
     */
    private void addDataListPopup() {

        listDataPopupImage = Constants.MANAGE_NOTIFICATION_ICON;
        listDataPopupItem = MANAGE_NOTIFICATION_MENU;

        data = new ArrayList<PopupDataHolder>();
        PopupDataHolder n = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(n);
        n = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(n);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:

                popupWindow.dismiss();
                Fragment objFragment = new AddJobMessengerFragment();
                Bundle bundle = new Bundle();
                // id, category, experience, minSalary and frequency are passed as ints, so each
                // must be a numeric string or parseInt throws. Location is passed as a string.
                bundle.putInt("id",Integer.parseInt(mJobMessengerSubDataHolderCurrent.getJobMessengerId()));
                bundle.putInt("categetory",Integer.parseInt(mJobMessengerSubDataHolderCurrent.getJobCategory()));
                bundle.putInt("experience",Integer.parseInt(mJobMessengerSubDataHolderCurrent.getJobExperience()));
                bundle.putInt("salary",Integer.parseInt(mJobMessengerSubDataHolderCurrent.getJobSalary()));
                bundle.putString("location",mJobMessengerSubDataHolderCurrent.getJobLocation());
                bundle.putInt("frequency",Integer.parseInt(mJobMessengerSubDataHolderCurrent.getJobFrequecny()));

                objFragment.setArguments(bundle);
                Utils.replaceFragment(getActivity(), objFragment,"AddJobMessengerFragment");

                break;
            case 1:
                popupWindow.dismiss();

                // The dialog is kept in mObjDialog so that onDelete and onCancel can dismiss it
                // once the user chooses.
                mObjDialog = new CustomDialog(getActivity(), 1);
                // This fragment is passed as the listener, so the dialog's choice comes back
                // through onDelete or onCancel.
                Utils.showDeleteConfirmationPopup(mObjDialog, getActivity(), this);

                break;
        }
    }

    /**
     * Shows the server's responseString as a toast, whatever the status. A response that can't be
     * parsed is ignored here.
     */
    private void bindData(String registrationResponse){

        JSONObject lObj = null;
        try {

            lObj = new JSONObject(registrationResponse);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                AppLog.log("doDeleteSavedJob  " + registrationResponse);
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){

        }


    }

    /**
     * Uses the same status test as the parsers, a "200" responseStatus ignoring case. A response
     * that isn't valid JSON counts as a failure.
     */
    private boolean isDeleteSuccess(String response) {
        try {
            return new JSONObject(response).optString("responseStatus").equalsIgnoreCase("200");
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onDelete() {
        mObjDialog.dismiss();
        doDeleteJobMessengerJob(mJobMessengerSubDataHolderCurrent.getJobMessengerId());
    }

    @Override
    public void onCancel() {
        mObjDialog.dismiss();
    }
}
