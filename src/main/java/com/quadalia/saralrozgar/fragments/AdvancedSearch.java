/*
 * Builds an advanced search form whose spinners, salary fields and sort radio group become a JSON
 * search request for either jobs or candidates. Spinner choices are captured in onItemSelected
 * into string fields (category id, location id, experience text, salary text) plus their
 * positions, and the search button turns those fields into a request body posted through
 * WSRequestController. The user type in SubscriberInfo picks the endpoint: "2" runs the job
 * search, any other value the candidate search. On a "200" responseStatus, the raw response, the
 * chosen values and the re-serialized location and category holders are packed into a Bundle, and
 * the result pager fragment replaces this one. The city and category lists arrive as Gson JSON in
 * the fragment arguments and are turned into spinner adapters during initView, which runs from
 * onActivityCreated.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CitySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CityNameDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearch extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemSelectedListener {
    public static final String TAG = AdvancedSearch.class.getSimpleName();
    private final int WORK_EXP_LIMIT = 30;
    private RelativeLayout rlOuter;
    private View rootView;
    private ImageView mImageViewBack, mImageViewClose;
    private Spinner etJobCategory, etWorkExperience, spSalary, spLocation;
    private EditText etMinSalary, etMaxSalary;
    private RadioButton rbRelevance, rbDate;
    private RadioGroup rgSort;
    /**
     * sort starts as "Relevance" to match the radio button that reset checks; the other strings
     * start empty and are overwritten when a spinner reports a selection, with Keyword taking the
     * chosen category's name.
     */
    private String WORK_EXP = "Experience", sort = "Relevance", workExp = "", jobCategory = "", jobLocation = "", Keyword, salary = "";
    private JobCategoryDataHolder mJobCategoryDataHolder;
    private CityNameDataHolder mPreferLocationDataHolder;
    /**
     * Holds the R.array.exp_limit entries; a work-experience spinner position indexes straight
     * into it.
     */
    private String[] dummyWrkExp;
    /**
     * Filled from the response's searchCount with optInt, so a missing key gives 0.
     */
    private int searchCount;
    private CitySpinnerAdapter mAdapterCurrCity;
    /**
     * Collects the chosen filters in a SavedSearch; it is serialized into the result Bundle only
     * in candidate mode.
     */
    private SavedSearch objSaveSearch;
    private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;
    /**
     * Salary entries from R.array.salary_limit, indexed by the salary spinner position; the three
     * position fields below are forwarded unchanged to the result fragment.
     */
    private String[] salaryList;
    private int salaryPos, workExpPos;
    private String locationPos;

    /**
     * initObject gives each fragment instance a fresh SavedSearch before any view exists, so both
     * search methods can write to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Advance Search");
    }

    /**
     * Inflated without attaching to the container; the view is kept because initView looks up most
     * widgets through rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_advanced_search, container, false);
        return rootView;
    }

    /**
     * Widgets are wired here rather than in onCreateView because initView also reads getView(),
     * which is only set once onCreateView has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        objSaveSearch = new SavedSearch();
    }

    /**
     * Hides the action bar, wires buttons, and calls reset before any spinner has an adapter. It
     * then reads the arguments and registers this fragment as the listener for all four spinners.
     * Only after that does setSpinnerAdapter attach adapters, so the initial position-0 selections
     * are reported to onItemSelected.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        TextView tvTitle = (TextView) getView().findViewById(R.id.textview_title);
        tvTitle.setText(getString(R.string.title_activity_advanced_search));
        mImageViewBack = (ImageView) getView().findViewById(R.id.imgview_back);
        // The back image is hidden and the close image shown; onClick handles only imgview_close,
        // so a back click does nothing.
        mImageViewBack.setVisibility(View.INVISIBLE);
        mImageViewBack.setOnClickListener(this);

        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);

        rlOuter = (RelativeLayout) rootView.findViewById(R.id.rl_outer);
        etJobCategory = (Spinner) rootView.findViewById(R.id.sp_job_category);
        spLocation = (Spinner) rootView.findViewById(R.id.sp_location);
        etWorkExperience = (Spinner) rootView.findViewById(R.id.sp_work_exp);
        etMinSalary = (EditText) rootView.findViewById(R.id.et_min_salary);
        etMaxSalary = (EditText) rootView.findViewById(R.id.et_max_salary);
        rbRelevance = (RadioButton) rootView.findViewById(R.id.rd_relevance);
        rbDate = (RadioButton) rootView.findViewById(R.id.rd_date);
        rgSort = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        spSalary = (Spinner) rootView.findViewById(R.id.sp_salary);

        Button btSubmit = (Button) rootView.findViewById(R.id.bt_search);
        btSubmit.setOnClickListener(this);

        Button btCancel = (Button) rootView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(this);
        reset();

        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This will get the radiobutton that has changed in its check state
                View radioButton = radioGroup.findViewById(i);
                // Position of that radiobutton within the group
                int index = radioGroup.indexOfChild(radioButton);

                // The first radiobutton sorts by relevance, any other by date
                if (index == 0) {
                    sort = "Relevance";
                } else {
                    sort = "Date";
                }
            }
        });

        // "location" and "category" carry Gson JSON of the holders; a missing key leaves that
        // holder null, and its spinner then gets no adapter.
        Bundle extras = getArguments();
        if (extras != null) {
            String locJson = extras.getString("location");
            if (locJson != null) {
                mPreferLocationDataHolder = new Gson().fromJson(locJson, CityNameDataHolder.class);
            }

            String catJson = extras.getString("category");
            if (catJson != null) {
                mJobCategoryDataHolder = new Gson().fromJson(catJson, JobCategoryDataHolder.class);
            }
        }

        etJobCategory.setOnItemSelectedListener(this);
        etWorkExperience.setOnItemSelectedListener(this);
        spLocation.setOnItemSelectedListener(this);
        spSalary.setOnItemSelectedListener(this);

        setSpinnerAdapter();

    }

    /**
     * Location and category adapters are built only when their holders exist, while work
     * experience and salary always come from resource arrays. Each spinner is put at position 0.
     */
    private void setSpinnerAdapter() {
        if (mPreferLocationDataHolder != null) {
            mAdapterCurrCity = null;
            mAdapterCurrCity = new CitySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mPreferLocationDataHolder.getCityList());
            spLocation.setAdapter(mAdapterCurrCity);
            spLocation.setSelection(0);
        }
        if (mJobCategoryDataHolder != null) {
            mJobCategorySpinnerAdapter = null;
            mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(getActivity(), R.layout.custom_spinner_item, mJobCategoryDataHolder.getJobCategoryList());
            etJobCategory.setAdapter(mJobCategorySpinnerAdapter);
            etJobCategory.setSelection(0);
        }

        //Work Experience
        dummyWrkExp = getActivity().getResources().getStringArray(R.array.exp_limit);
        // Created before the salary adapter but attached to the experience spinner only
        // afterwards; the order has no effect since nothing reads the spinner in between.
        SpinnerAdapter dataAdapter = new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, dummyWrkExp);

        salaryList = getActivity().getResources().getStringArray(R.array.salary_limit);
        spSalary.setAdapter(new SpinnerAdapter(getActivity(), R.layout.custom_spinner_item, salaryList));

        etWorkExperience.setAdapter(dataAdapter);
        etWorkExperience.setSelection(0);
    }

    /**
     * Puts every spinner back to its first entry, clears both salary fields and checks relevance;
     * the radio-group listener then sets sort to "Relevance" if the check actually changed.
     */
    @Override
    public void reset() {
        etJobCategory.setSelection(0);
        spLocation.setSelection(0);
        etWorkExperience.setSelection(0);
        spSalary.setSelection(0);
        etMinSalary.setText("");
        etMaxSalary.setText("");
        rbRelevance.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Cancel resets the form, search picks the endpoint by user type, and close asks the
        // hosting DrawerMenu to pop this fragment.
        switch (v.getId()) {

            case R.id.bt_cancel:
                reset();
                break;

            case R.id.bt_search:
                if (SubscriberInfo.userType.equalsIgnoreCase("2")) {
                    hitJobSearchService();
                } else {
                    hitCandidateSearchService();
                }
                break;

            case R.id.imgview_close:
                ((DrawerMenu) getActivity()).popUpBackFragment();
                break;

        }
    }

    /**
     * Builds the candidate-search body from the captured fields. Any exception, such as a
     * malformed experience entry, is caught at the bottom, logged through AppLog, and no request
     * is sent.
     */
    private void hitCandidateSearchService() {
        try {
            JSONObject jsObject = new JSONObject();
            JSONArray cat = new JSONArray();
            // A category or location id of "-1" is left out of the body; any other id is sent as a
            // plain string and also copied into objSaveSearch.
            if (!jobCategory.equals("-1")) {
                cat.put(0, jobCategory);
                objSaveSearch.setJobCategories(jobCategory);
                jsObject.put("jobCategory", jobCategory);
            }
            JSONArray loc = new JSONArray();
            if (!jobLocation.equals("-1")) {
                loc.put(0, jobLocation);
                objSaveSearch.setLocations(jobLocation);
                jsObject.put("jobLocations", jobLocation);
            }
            // Experience text is skipped when empty, "-1" or "Experience". "12+" maps to min 12
            // and max 20; otherwise it is split on "-", so "3-5" gives min 3 and max 5. A part
            // that is not a number throws NumberFormatException and lands in the outer catch.
            if (!workExp.equalsIgnoreCase("") && !workExp.equals("-1") && !workExp.equalsIgnoreCase("Experience")) {
                if (!workExp.equalsIgnoreCase("12+")) {
                    String arr[] = workExp.split("-");
                    jsObject.put("minExperience", Integer.parseInt(arr[0]));
                    jsObject.put("maxExperience", Integer.parseInt(arr[1]));
                } else {
                    jsObject.put("minExperience", 12);
                    jsObject.put("maxExperience", 20);
                }
                // getString reads the stored ints back as text, for example "3" and "5", for the
                // saved search.
                objSaveSearch.setMinExp(jsObject.getString("minExperience"));
                objSaveSearch.setMaxExp(jsObject.getString("maxExperience"));
            }
            // In candidate mode the salary spinner's range goes only into objSaveSearch. For a
            // value such as "10000-20000" that gives min "10000" and max "20000"; an entry with no
            // "-" throws ArrayIndexOutOfBounds, which is caught below.
            if (salary.length() > 0 && !salary.equalsIgnoreCase("Salary")) {
                String arr[] = salary.split("-");
                objSaveSearch.setMinSalary(arr[0]);
                objSaveSearch.setMaxSalary(arr[1]);
            }
            // The request's salary bounds come from the typed fields instead, trimmed and sent as
            // strings only when non-empty.
            if (etMinSalary.getText().toString().length() > 0)
                jsObject.put("minSalary", etMinSalary.getText().toString().trim());
            if (etMaxSalary.getText().toString().length() > 0)
                jsObject.put("maxSalary", etMaxSalary.getText().toString().trim());
            // sortBy and startLimit are always added (startLimit as the string "1" here), so the
            // check below treats a body of exactly two keys as no filter chosen.
            jsObject.put("sortBy", sort);
            jsObject.put("startLimit", "1");

            // With only those two keys a toast asks for an option and no request is made.
            if (jsObject.length() == 2) {
                Toast.makeText(getActivity(), "Please Select One Option", Toast.LENGTH_LONG).show();
            } else {
                // On success the response is parsed. A "200" status opens the result pager in
                // CANDIDATE mode with the category name as keyword; any other status shows
                // responseString in a Snackbar. A response that is not JSON is only printed, and
                // onResponseError shows nothing.
                WSRequestController.getInstance().requestToServer(getActivity(), "https://api.jobportal.example/app/rest/provider/searchCandidates", jsObject.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String responseStatus = jsonRootObject.getString("responseStatus");
                            String responseString = jsonRootObject.getString("responseString");
                            searchCount = jsonRootObject.optInt("searchCount");

                            if (responseStatus.equals("200")) {
                                redirectToNextFragment(response, new SearchResultViewPagerFragment(), "SearchResultViewPagerFragment", "CANDIDATE", Keyword, searchCount);
                            } else {
                                Snackbar.make(rlOuter, responseString, Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logError("Exception from Search in AdvancedSearch " + e.getMessage());
        }
    }

    /**
     * Same flow as the candidate search, with three differences. The salary spinner's range is
     * sent in the body, and the typed salary fields are ignored. objSaveSearch receives only the
     * experience bounds. startLimit is sent as the integer 1.
     */
    private void hitJobSearchService() {
        try {
            JSONObject jsObject = new JSONObject();
            JSONArray cat = new JSONArray();
            if (!jobCategory.equals("-1")) {
                cat.put(0, jobCategory);
                jsObject.put("jobCategory", jobCategory);
            }

            JSONArray loc = new JSONArray();
            if (!jobLocation.equals("-1")) {
                loc.put(0, jobLocation);
                jsObject.put("jobLocations", jobLocation);
            }

            if (!workExp.equalsIgnoreCase("") && !workExp.equals("-1") && !workExp.equalsIgnoreCase("Experience")) {
                if (!workExp.equalsIgnoreCase("12+")) {
                    String arr[] = workExp.split("-");
                    jsObject.put("minExperience", Integer.parseInt(arr[0]));
                    jsObject.put("maxExperience", Integer.parseInt(arr[1]));
                } else {
                    jsObject.put("minExperience", 12);
                    jsObject.put("maxExperience", 20);
                }
                objSaveSearch.setMinExp(jsObject.getString("minExperience"));
                objSaveSearch.setMaxExp(jsObject.getString("maxExperience"));
            }
            if (salary.length() > 0 && !salary.equalsIgnoreCase("Salary")) {
                String arr[] = salary.split("-");
                jsObject.put("minSalary", arr[0]);
                jsObject.put("maxSalary", arr[1]);
            }

            // sort is always "Relevance" or "Date" once set, so sortBy is normally present and the
            // two-key check below still means no filter was chosen.
            if (sort.length() > 0)
                jsObject.put("sortBy", sort);
            jsObject.put("startLimit", 1);

            if (jsObject.length() == 2) {
                Toast.makeText(getActivity(), "Please Select One Option", Toast.LENGTH_LONG).show();
            } else {
                // Response handling matches the candidate search except that the result pager
                // opens in JOB mode.
                WSRequestController.getInstance().requestToServer(getActivity(), "https://api.jobportal.example/app/rest/seeker/searchJob", jsObject.toString(), true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String response) {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response);
                            String responseStatus = jsonRootObject.getString("responseStatus");
                            String responseString = jsonRootObject.getString("responseString");
                            searchCount = jsonRootObject.optInt("searchCount");

                            if (responseStatus.equals("200")) {
                                redirectToNextFragment(response, new SearchResultViewPagerFragment(), "SearchResultViewPagerFragment", "JOB", Keyword, searchCount);
                            } else {
                                Snackbar.make(rlOuter, responseString, Snackbar.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String errorCode) {
                    }
                });
            }

        } catch (Exception e) {
            AppLog.logError("Exception from advanced search in AdvancedSearch " + e.getMessage());
        }
    }

    /**
     * Packs everything the result fragment receives into one Bundle. This includes the raw
     * response, the mode, the saved search under "serach_obj" (candidate mode only), the holders
     * serialized back to JSON, and the current selections with their positions. The new fragment
     * then replaces this one through Utils.replaceFragment.
     */
    private void redirectToNextFragment(String data, Fragment fragment, String tag, String mode, String keyword, int searchcount) {
        Bundle bundle = new Bundle();
        bundle.putString("response", data);
        bundle.putString("search_mode", mode);
        if (mode.equalsIgnoreCase("CANDIDATE"))
            bundle.putString("serach_obj", new Gson().toJson(objSaveSearch));
        bundle.putString("location", new Gson().toJson(mPreferLocationDataHolder));
        bundle.putString("category", new Gson().toJson(mJobCategoryDataHolder));

        bundle.putString("Keyword", keyword);
        bundle.putString("jobCategory", jobCategory);
        bundle.putString("jobLocation", jobLocation);
        bundle.putString("experience", workExp);
        bundle.putString("salary", salary);
        bundle.putInt("salaryPos", salaryPos);
        bundle.putInt("workExpPos", workExpPos);
        bundle.putString("locationPos", locationPos);

        bundle.putInt("searchCount", searchcount);
        fragment.setArguments(bundle);
        Utils.replaceFragment(getActivity(), fragment, tag);
    }

    /**
     * Returns false and shows the select-one-option Snackbar when category and location are both
     * "-1", experience equals "Experience", and both salary fields are empty; otherwise it returns
     * true.
     */
    private boolean validate() {
        boolean status = true;
        if ((jobCategory.equalsIgnoreCase("-1") && jobLocation.equalsIgnoreCase("-1")
                && workExp.equalsIgnoreCase(WORK_EXP)) && (etMinSalary.getText() == null || etMinSalary.getText().length() <= 0)
                && (etMaxSalary.getText() == null || etMaxSalary.getText().length() <= 0)) {
            status = false;
            Snackbar.make(rlOuter, getActivity().getResources().getString(R.string.msg_select_one_option), Snackbar.LENGTH_SHORT).show();
        }
        return status;
    }

    /**
     * Every registered spinner reports here, and the branch is chosen by the spinner's view id.
     * Each branch stores both the chosen value and its position for the result Bundle.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_salary:
                salary = salaryList[position];
                salaryPos = position;
                break;
            case R.id.sp_location:
                // Depends on the adapter having been built from this same getCityList, so a
                // spinner position picks the same city; the stored value is the city id, not its
                // name.
                ArrayList<CityNameDataHolder.City> mCityList = mPreferLocationDataHolder.getCityList();
                CityNameDataHolder.City loc = mCityList.get(position);
                jobLocation = loc.getId();
                locationPos = "" + position;
                break;
            case R.id.sp_job_category:
                // The category name becomes Keyword, which the result fragment receives, while the
                // id is what the request body carries.
                ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryList = mJobCategoryDataHolder.getJobCategoryList();
                JobCategoryDataHolder.JobCategory cat = mJobCategoryList.get(position);
                Keyword = cat.getName();
                jobCategory = cat.getId();
                break;
            case R.id.sp_work_exp:
                // Child 0 is the view showing the current selection; it can be null before the
                // spinner is laid out, hence the check before recolouring it black.
                if ((TextView) parent.getChildAt(0) != null)
                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.br_black));
                workExp = dummyWrkExp[position];
                workExpPos = position;
                break;
        }
    }

    /**
     * Leaves the previously stored value and position unchanged when a spinner loses its
     * selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
