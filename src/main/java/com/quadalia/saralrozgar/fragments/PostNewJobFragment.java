/*
 * Runs a form screen that posts a new job, saves one as a draft, or loads an existing job for
 * editing or read-only viewing. initObject builds helper objects at creation; initView, run once
 * the view exists, reads the arguments, binds widgets and listeners, starts the currency request,
 * fills the spinners and, in edit mode, requests the job. bindJobDetailsData parses that reply
 * into mJobDetailsDataHolder, and bindJobDetailsDataView then copies it into the widgets. Spinner
 * picks land in id fields through onItemSelected. Submit and draft clicks set isMode, run
 * validateFields, which also collects question pairs into arrayListAddedQA, then createJsonString,
 * and send the result to the same job endpoint.
 */
package com.quadalia.saralrozgar.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.CurrencySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.EducationSpinnerAdapter;
import com.quadalia.saralrozgar.adapters.IndustrySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.JobCategorySpinnerAdapter;
import com.quadalia.saralrozgar.adapters.SpinnerAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.CurrencyBean;
import com.quadalia.saralrozgar.dataObjects.EditJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.EducationalDataHolder;
import com.quadalia.saralrozgar.dataObjects.IndustryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobCategoryDataHolder;
import com.quadalia.saralrozgar.dataObjects.JobDetailsDataHolder;
import com.quadalia.saralrozgar.dataStore.SaralRozgarDatabase;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.StateAndCityList;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PostNewJobFragment extends Fragment
		implements IAppStructure, View.OnClickListener, AdapterView.OnItemSelectedListener {

	// Constants
	public static final String TAG = "PostNewJobFragment";

	/**
	 * Sent unchanged as jobType by createJsonString; nothing in this class assigns it another
	 * value.
	 */
	private String mJobType = "1";
	/**
	 * 1 for submit and 2 for draft; onClick sets it before createJsonString reads it to choose
	 * isSaveDraft.
	 */
	private int isMode = 1;
	private int jobId = -1;

	// Declaration of Components
	private DrawerLayout mDrawer;

	// TextView
	private TextView mTextViewJobId;
	private TextView mTextViewSalaryOffered;
	private TextView mTextViewYearsOfExp;
	private TextView mTextViewAddJobLocationText;
	private TextView mTextViewAddMore;

	// View
	private View mViewHeader;

	// LinearLayout
	private LinearLayout mLinearLayoutAddJobLocationHolder;
	private LinearLayout mLinearLayoutAddViewForQuestions;

	private View mViewLineOne;

	// EditText
	private EditText mEditTextJobCategory;
	private EditText mEditTextJobTitleOrDesignation;
	private EditText mEditTextNoOfVacancies;
	private EditText mEditTextJobDescription;
	private EditText mEditTextMinSalary;
	private EditText mEditTextMaxSalary;
	private EditText mEditTextAddJobLocation;
	private EditText mEditTextMinExperience;
	private EditText mEditTextMaxExperience;
	private EditText mEditTextEmail;
	private EditText mEditTextContactPersonName;
	private EditText mEditTextContactNo;

	// Spinner
	private Spinner mSpinnerJobCategory;
	private Spinner mSpinnerCurrency;
	private Spinner mSpinnerEduQualification;
	private Spinner mSpinnerGender;
	private Spinner mSpinnerIndustryType;

	// Adapter
	private CurrencySpinnerAdapter mArrayAdapterCurrency;
	private ArrayAdapter<String> mArrayAdapterGender;

	// RadioGroup
	private RadioGroup mRadioGroupNationalInternational;

	/**
	 * The chosen category, qualification and industry ids, the currency name and the gender
	 * position are set by onItemSelected and copied into the request. Each stays null until its
	 * spinner reports a selection.
	 */
	private String mJobCategoryId;
	private String mEduQualificationId;
	private String mCurrency;
	private String mGender;
	private String mIndustryId;
	/**
	 * Scratch values for the question loop in validateFields; they keep the last row's text
	 * between rows and between calls.
	 */
	private String mQuestion;
	private String mAnswer;
	/**
	 * Job id from the JOB_ID argument, appended to the edit request path by fetchEditDataService.
	 */
	private String fetchedJobID;

	// Radio Button
	private RadioButton mRadioButtonNational;
	private RadioButton mRadioButtonInternational;

	// Button
	private Button mButtonCancel;
	private Button mButtonSubmit;
	private Button mButtonSaveAsDraft;

	// ImageButton
	private ImageButton mImageButtonAddJobLocation;

	// RelativeLayout
	private RelativeLayout mRelativeLayoutAddJobLocationTitle;

	// ImageView
	private ImageView mImageViewBack;
	private ImageView mImageViewClose;

	// Bean Object
	private EducationalDataHolder mEducationDataHolder;
	private JobCategoryDataHolder mJobCategoryDataHolder;
	private IndustryDataHolder mIndustryDataHolder;

	// ArrayList

	ArrayList<EditJobDataHolder> listEditJob;
	/**
	 * Backs the currency spinner, so a spinner position is an index into this list; after
	 * parseCurrencyResponse, index 0 holds the placeholder entry.
	 */
	private ArrayList<CurrencyBean> currencyList = new ArrayList<CurrencyBean>();
	private ArrayList<EducationalDataHolder.Education> mEducationList;

	// Adapter

	private JobCategorySpinnerAdapter mJobCategorySpinnerAdapter;
	private EducationSpinnerAdapter mEducationSpinnerAdapter;
	private IndustrySpinnerAdapter mIndustrySpinnerAdapter;

	/**
	 * Runs the add-location dialog and holds mCityIdCityName, whose values createJsonString sends
	 * as location ids.
	 */
	StateAndCityList objStateAndCityList;
	Utils objUtils;
	/**
	 * Stays null until an edit reply is parsed; createJsonString in edit mode reads its stored
	 * location ids.
	 */
	private JobDetailsDataHolder mJobDetailsDataHolder;
	SaralRozgarDatabase mSaralRozgarDatabase;

	// Edit Job Flag
	private Boolean isEdit = false;
	private Boolean isValidated = false;
	/**
	 * Set from the fromDraft argument. A submit from a draft still sends isSaveDraft 1 and, in
	 * edit mode, takes the branch in postNewJob that lowers the post count.
	 */
	private boolean fromDraft = false;
	/**
	 * True when the IS_VIEW_JOB key is present at all, whatever its value; bindJobDetailsDataView
	 * then builds read-only question rows and disables the form.
	 */
	boolean ViewJob;
	// Arraylist For Add Questions
	public ArrayList<String> arrayListAddedQA = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Helpers are built here, before any view exists, because initView and the click handlers
		// use them.
		initObject(savedInstanceState);
	}

	/**
	 * Inflates the form layout without attaching it; the fragment manager adds the returned view
	 * to the container itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Defined Layout XML File
		View v = inflater.inflate(R.layout.fragment_post_new_job, container,
				false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs here rather than in onCreateView because it calls getView() and casts the
		// host activity to DrawerMenu, so both the view and the activity must already be in place.
		initView(savedInstanceState);
		GATracker.getInstance(getActivity()).trackScreenView("Post New Job");
	}

	@Override
	public void initObject(Bundle savedInstanceState) {
		objStateAndCityList = new StateAndCityList(getActivity());
		objUtils = new Utils();
		mJobCategoryDataHolder = new JobCategoryDataHolder();
		mEducationDataHolder = new EducationalDataHolder();
		mIndustryDataHolder = new IndustryDataHolder();
	}

	@Override
	public void initView(Bundle savedInstanceState) {

		// Arguments are optional; with none, every flag keeps its default and the screen posts a
		// new job.
		Bundle bundle = getArguments();
		if (bundle != null) {

			// getBoolean yields false when the key is missing, so edit mode needs an explicit
			// true.
			isEdit = bundle.getBoolean("IS_EDIT_KEY");

			if (bundle.containsKey("fromDraft")) {
				fromDraft = bundle.getBoolean("fromDraft");
			}

			if (bundle.containsKey("IS_VIEW_JOB")) {
				ViewJob = true;
			}
			fetchedJobID = bundle.getString("JOB_ID");
		}

		//  Change toolbar text
		((DrawerMenu) getActivity())
				.setToolBarTitle(getString(R.string.postNewJob));

		// Initializing of Components
		mViewLineOne = getView().findViewById(R.id.vLineOne);

		mSpinnerJobCategory = (Spinner) getView()
				.findViewById(R.id.spJobCategory);
		mSpinnerCurrency = (Spinner) getView().findViewById(R.id.spCurrency);
		mSpinnerEduQualification = (Spinner) getView()
				.findViewById(R.id.spEduQualification);
		mSpinnerGender = (Spinner) getView().findViewById(R.id.spGender);
		mSpinnerIndustryType = (Spinner) getView()
				.findViewById(R.id.spIndustryType);

		mEditTextJobCategory = (EditText) getView().findViewById(
				R.id.etJobCategory);
		mEditTextJobTitleOrDesignation = (EditText) getView().findViewById(
				R.id.etJobTitleOrDesignation);
		mEditTextNoOfVacancies = (EditText) getView().findViewById(
				R.id.etNoOfVacancies);
		mEditTextJobDescription = (EditText) getView().findViewById(
				R.id.etJobDescription);
		mEditTextMinSalary = (EditText) getView().findViewById(R.id.etMinSalary);
		mEditTextMaxSalary = (EditText) getView().findViewById(R.id.etMaxSalary);
		mEditTextAddJobLocation = (EditText) getView().findViewById(
				R.id.etAddJobLocation);
		mEditTextMinExperience = (EditText) getView()
				.findViewById(R.id.etMinExp);
		mEditTextMaxExperience = (EditText) getView()
				.findViewById(R.id.etMaxExp);
		mEditTextEmail = (EditText) getView().findViewById(R.id.etEmail);
		mEditTextContactPersonName = (EditText) getView().findViewById(
				R.id.etContactPersonName);
		mEditTextContactNo = (EditText) getView().findViewById(R.id.etContactNo);

		mRadioGroupNationalInternational = (RadioGroup) getView()
				.findViewById(R.id.rgNationalInternational);

		mRadioButtonNational = (RadioButton) getView().findViewById(
				R.id.rbNational);
		mRadioButtonInternational = (RadioButton) getView().findViewById(
				R.id.rbInternational);

		mImageButtonAddJobLocation = (ImageButton) getView().findViewById(
				R.id.ibAddJobLocation);

		mRelativeLayoutAddJobLocationTitle = (RelativeLayout) getView()
				.findViewById(R.id.rlAddJobLocationTitle);

		mLinearLayoutAddJobLocationHolder = (LinearLayout) getView()
				.findViewById(R.id.llAddJobLocationHolder);
		mLinearLayoutAddViewForQuestions = (LinearLayout)getView().findViewById(R.id.llAddViewForQuestions);

		mTextViewJobId = (TextView) getView().findViewById(R.id.tvJobId);
		mTextViewSalaryOffered = (TextView) getView().findViewById(
				R.id.tvSalaryOffered);
		mTextViewYearsOfExp = (TextView) getView()
				.findViewById(R.id.tvYearsOfExp);
		mTextViewAddJobLocationText = (TextView) getView().findViewById(
				R.id.tvAddJobLocationText);
		mTextViewAddMore = (TextView) getView().findViewById(R.id.tvAddMore);

		mButtonCancel = (Button) getView().findViewById(R.id.btnCancel);
		mButtonSubmit = (Button) getView().findViewById(R.id.btnSubmit);
		mButtonSaveAsDraft = (Button) getView().findViewById(
				R.id.btnSaveAsDraft);

		// Set Item Selected Listener
		mSpinnerJobCategory.setOnItemSelectedListener(this);
		// Like the category spinner, every spinner shares this fragment as listener, and
		// onItemSelected tells them apart by view id.
		mSpinnerCurrency.setOnItemSelectedListener(this);
		mSpinnerEduQualification.setOnItemSelectedListener(this);
		mSpinnerGender.setOnItemSelectedListener(this);
		mSpinnerIndustryType.setOnItemSelectedListener(this);

		// Set Click Listener
		mImageButtonAddJobLocation.setOnClickListener(this);
		// The clickable views all route to onClick, which switches on the view id.
		mTextViewAddMore.setOnClickListener(this);
		mButtonCancel.setOnClickListener(this);
		mButtonSubmit.setOnClickListener(this);
		mButtonSaveAsDraft.setOnClickListener(this);

		// Edit mode swaps the action bar for the layout's own header with a back button. It shows
		// the job id, shows a read-only category text in place of the category spinner, shows the
		// location list and hides the draft button.
		if (isEdit) {
			((AppCompatActivity) getActivity()).getSupportActionBar().hide();
			mImageViewBack = (ImageView) getView().findViewById(
					R.id.imgview_back);
			mImageViewBack.setVisibility(View.VISIBLE);
			mImageViewBack
					.setImageDrawable(getActivity().getResources().getDrawable(
							R.drawable.backprovider));
			mImageViewBack.setOnClickListener(this);
			mImageViewClose = (ImageView) getView().findViewById(
					R.id.imgview_close);
			mImageViewClose.setVisibility(View.INVISIBLE);
			mImageViewClose.setOnClickListener(this);

			mViewHeader = getView().findViewById(R.id.header);
			mViewHeader.setVisibility(View.VISIBLE);

			TextView lTxtViewTitle = (TextView) getView().findViewById(
					R.id.textview_title);
			lTxtViewTitle.setText(getString(R.string.editJob));

			mTextViewJobId.setVisibility(View.VISIBLE);
			mSpinnerJobCategory.setVisibility(View.GONE);
			mEditTextJobCategory.setVisibility(View.VISIBLE);
			mTextViewSalaryOffered.setVisibility(View.VISIBLE);
			mImageButtonAddJobLocation.setVisibility(View.VISIBLE);
			mRadioGroupNationalInternational.setVisibility(View.VISIBLE);
			mRelativeLayoutAddJobLocationTitle.setVisibility(View.VISIBLE);
			mLinearLayoutAddJobLocationHolder.setVisibility(View.VISIBLE);

			mEditTextAddJobLocation.setVisibility(View.GONE);
			mTextViewYearsOfExp.setVisibility(View.GONE);
			mViewLineOne.setVisibility(View.GONE);
			mTextViewAddJobLocationText.setVisibility(View.GONE);

			mButtonCancel.setVisibility(View.VISIBLE);
			mButtonSaveAsDraft.setVisibility(View.GONE);

		} else {

			((AppCompatActivity) getActivity()).getSupportActionBar().show();
			((DrawerMenu) getActivity())
			.setToolBarTitle(getString(R.string.postNewJob));

		}

		// The listener only shows a toast naming the checked option; the jobType sent still comes
		// from mJobType.
		mRadioGroupNationalInternational
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup radioGroup, int i) {

						int selectedId = mRadioGroupNationalInternational
								.getCheckedRadioButtonId();
						String nStringButtonName = ((RadioButton) getView()
								.findViewById(selectedId)).getText().toString();

						// The label is compared case-insensitively with the national string; any
						// other checked option counts as international.
						if (nStringButtonName.equalsIgnoreCase(getResources()
								.getString(R.string.national))) {
							Toast.makeText(getActivity(), "National",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(getActivity(), "International",
									Toast.LENGTH_SHORT).show();

						}
					}
				});

		// The request is asynchronous: setValuesForSpinner fills the currency spinner with
		// whatever currencyList holds now, and parseCurrencyResponse refills it when the reply
		// arrives.
		getCurrencyList();

		setValuesForSpinner();

		// Runs after the spinners have adapters, since bindJobDetailsDataView selects positions in
		// them once the job reply comes back.
		if (isEdit) {
			fillEditJob();
		}
	}

	/**
	 * Locks the inputs and hides the action buttons and the add-question link, leaving a read-only
	 * view; bindJobDetailsDataView calls it after filling the form when ViewJob is set.
	 */
	public void disableAllViews() {
		mSpinnerJobCategory.setEnabled(false);
		mSpinnerCurrency.setEnabled(false);
		mSpinnerEduQualification.setEnabled(false);
		mSpinnerGender.setEnabled(false);
		mSpinnerIndustryType.setEnabled(false);

		mEditTextJobCategory.setEnabled(false);
		mEditTextJobTitleOrDesignation.setEnabled(false);
		mEditTextNoOfVacancies.setEnabled(false);
		mEditTextJobDescription.setEnabled(false);
		mEditTextMinSalary.setEnabled(false);
		mEditTextMaxSalary.setEnabled(false);
		mEditTextAddJobLocation.setEnabled(false);
		mEditTextMinExperience.setEnabled(false);
		mEditTextMaxExperience.setEnabled(false);
		mEditTextEmail.setEnabled(false);
		mEditTextContactPersonName.setEnabled(false);
		mEditTextContactNo.setEnabled(false);
		mRadioGroupNationalInternational = (RadioGroup) getView()
				.findViewById(R.id.rgNationalInternational);

		mRadioButtonNational.setEnabled(false);
		mRadioButtonInternational.setEnabled(false);
		mImageButtonAddJobLocation.setEnabled(false);

		// With these hidden, the form offers no submit, draft or cancel button and no way to add a
		// question.
		mTextViewAddMore.setVisibility(View.INVISIBLE);
		mButtonCancel.setVisibility(View.GONE);
		mButtonSubmit.setVisibility(View.GONE);
		mButtonSaveAsDraft.setVisibility(View.GONE);

	}

	/**
	 * Left empty; it is declared by IAppStructure.
	 */
	@Override
	public void reset() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ibAddJobLocation:

			// Allows at most three location rows: with three children already in the holder, the
			// toast appears instead of the dialog.
			if (mLinearLayoutAddJobLocationHolder.getChildCount() < 3
					&& objUtils != null) {
				objStateAndCityList
						.addJobLocationDialog(mLinearLayoutAddJobLocationHolder);
			} else {
				Toast.makeText(getActivity(),
						R.string.cannotAddMoreThanThree, Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case R.id.tvAddMore:

			// Adds a blank question row; the last argument is the flag that bindJobDetailsDataView
			// passes as true for read-only rows.
			objUtils.addYourQuestionnaire(getActivity(),
					mLinearLayoutAddViewForQuestions, null, false);
			break;

		case R.id.btnCancel:
			Toast.makeText(getActivity(), "Cancel", Toast.LENGTH_SHORT).show();
			((DrawerMenu) getActivity()).popUpBackFragment();
			break;

		case R.id.btnSaveAsDraft:

			// isMode must be set before createJsonString, which reads it to mark the request as a
			// draft.
			isMode = 2;
			isValidated =  validateFields();

			if (isValidated) {

				String jsonResult = createJsonString();

				// An empty string means createJsonString hit an exception, so nothing is sent.
				if (jsonResult != null && jsonResult.length() > 0) {
					postNewJobDraft(jsonResult);
					// The list is cleared once the request is started; validateFields rebuilds it
					// from the rows on the next attempt.
					arrayListAddedQA.clear();
				}
			}

			break;

		case R.id.btnSubmit:

			isMode = 1;
			isValidated =  validateFields();

			if (isValidated) {
				String jsonResult = createJsonString();
				// Posting also needs a loaded user profile with status "1" and a remaining post
				// count above zero. If any of these fails, or the JSON is empty, the buy-a-pack
				// toast is shown instead.
				if (jsonResult != null && jsonResult.length() > 0
						&& Utils.mUserProfileData != null
						&& Utils.mUserProfileData.getUserStatus()
						.equalsIgnoreCase("1")
						&& SaralSharedPrefs.PREF_KEY
								.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT) > 0) {

					postNewJob(jsonResult);
					arrayListAddedQA.clear();

				} else {
					Toast.makeText(getActivity(), "Please buy a pack",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case R.id.imgview_back:

			((DrawerMenu) getActivity()).popUpBackFragment();
			break;

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			// Each position indexes the same list that backs the spinner's adapter. When a spinner
			// fell back to a resource array, its holder list was never set, so the lookup can
			// throw, and the empty catch then leaves the stored id as it was.
			switch (parent.getId()) {
			// Spinner For Job Category
			case R.id.spJobCategory:

				ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryArrayList = mJobCategoryDataHolder
						.getJobCategoryList();
				JobCategoryDataHolder.JobCategory lJobCategory = mJobCategoryArrayList
						.get(position);
				mJobCategoryId = lJobCategory.getId();

				break;

			// Spinner For Currency
			case R.id.spCurrency:
				// Stores the currency name, not its id; the placeholder at index 0 yields
				// "Currency *".
				mCurrency = currencyList.get(position).getCurrencyName();
				break;

			// Spinner For Educational Qualification
			case R.id.spEduQualification:
				ArrayList<EducationalDataHolder.Education> mEduQualificationArrayList = mEducationDataHolder
						.getEducationList();
				EducationalDataHolder.Education lEduQualification = mEduQualificationArrayList
						.get(position);
				mEduQualificationId = lEduQualification.getId();
				break;

			// Spinner For Gender
			case R.id.spGender:
				// The position itself is sent, so position 2 becomes "2"; bindJobDetailsDataView
				// turns it back into a position with parseInt.
				mGender = String.valueOf(position);
				break;

			// Spinner For Industry Type
			case R.id.spIndustryType:
				ArrayList<IndustryDataHolder.Industry> mIndustryArrayList = mIndustryDataHolder
						.getIndustryList();
				IndustryDataHolder.Industry lIndustry = mIndustryArrayList
						.get(position);
				mIndustryId = lIndustry.getId();
				break;
			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * To Set the Values to Spinner
	 */
	private void setValuesForSpinner() {

		// /// GET JOB CATEGORY FROM DATA BASE

		mSaralRozgarDatabase = new SaralRozgarDatabase(getActivity());

		// For category, qualification and industry, a non-empty database list feeds both the
		// custom adapter and the data holder that onItemSelected reads. Otherwise a resource
		// string array feeds a plain adapter and the holder stays unset.
		ArrayList<JobCategoryDataHolder.JobCategory> mJobCategoryArrayList = mSaralRozgarDatabase
				.getJobCategory();

		if (mJobCategoryArrayList != null && mJobCategoryArrayList.size() > 0) {
			mJobCategoryDataHolder.setJobCategoryList(mJobCategoryArrayList);
			mJobCategorySpinnerAdapter = new JobCategorySpinnerAdapter(
					getActivity(), R.layout.custom_spinner_item,
					mJobCategoryArrayList);
			if (mJobCategorySpinnerAdapter != null
					&& mSpinnerJobCategory != null) {
				mSpinnerJobCategory.setAdapter(mJobCategorySpinnerAdapter);
			}
		} else {
			SpinnerAdapter lJobCategorySpinnerAdapter = new SpinnerAdapter(
					getActivity(), R.layout.custom_spinner_item, getResources()
							.getStringArray(R.array.arrayJobCategory));

			if (lJobCategorySpinnerAdapter != null
					&& mSpinnerJobCategory != null) {
				mSpinnerJobCategory.setAdapter(lJobCategorySpinnerAdapter);
				mSpinnerJobCategory.setSelection(0);
			}
		}

		// Kept in a field so bindJobDetailsDataView can map a stored qualification id back to a
		// spinner position.
		mEducationList = mSaralRozgarDatabase.getEducation();
	

		if (mEducationList != null && mEducationList.size() > 0) {
			mEducationDataHolder.setEducationList(mEducationList);

			mEducationSpinnerAdapter = new EducationSpinnerAdapter(
					getActivity(), R.layout.custom_spinner_item, mEducationList);

			if (mEducationSpinnerAdapter != null
					&& mSpinnerEduQualification != null) {
				mSpinnerEduQualification.setAdapter(mEducationSpinnerAdapter);
			}
		}

		else {
			SpinnerAdapter lEducationSpinnerAdapter = new SpinnerAdapter(
					getActivity(), R.layout.custom_spinner_item, getResources()
							.getStringArray(R.array.arrayEduQualification));

			if (lEducationSpinnerAdapter != null
					&& mSpinnerEduQualification != null) {
				mSpinnerEduQualification.setAdapter(lEducationSpinnerAdapter);
				mSpinnerEduQualification.setSelection(0);
			}
		}

		ArrayList<IndustryDataHolder.Industry> mIndustryTypeList = mSaralRozgarDatabase
				.getIndustryType();

		if (mIndustryTypeList != null && mIndustryTypeList.size() > 0) {
			mIndustryDataHolder.setIndustryList(mIndustryTypeList);
			mIndustrySpinnerAdapter = new IndustrySpinnerAdapter(getActivity(),
					R.layout.custom_spinner_item, mIndustryTypeList);

			if (mIndustrySpinnerAdapter != null
					&& mSpinnerIndustryType != null) {
				mSpinnerIndustryType.setAdapter(mIndustrySpinnerAdapter);

			}
		} else {

			SpinnerAdapter lSpinnerIndustryType = new SpinnerAdapter(
					getActivity(), R.layout.custom_spinner_item, getResources()
							.getStringArray(R.array.arrayIndustryType));

			if (lSpinnerIndustryType != null && mSpinnerIndustryType != null) {
				mSpinnerIndustryType.setAdapter(lSpinnerIndustryType);
				mSpinnerIndustryType.setSelection(0);
			}

		}

		// / GENDER COMMON ///

		mArrayAdapterGender = new SpinnerAdapter(getActivity(),
				R.layout.custom_spinner_item, getResources().getStringArray(
						R.array.gender_array));
		// Gender always comes from the resource array, so its positions are the values that are
		// sent and later restored.
		if (mArrayAdapterGender != null && mSpinnerGender != null) {
			mSpinnerGender.setAdapter(mArrayAdapterGender);
			mSpinnerGender.setSelection(0);
		}

		// Runs with the currency list as it stands, which may still be empty if the currency reply
		// has not been parsed yet.
		notifyCurrencySpinner();

	}

	/**
	 * To Validate all the fields of the screen before saving
	 *
	 * @return The validation is correct or not
	 */
	private Boolean validateFields() {
		// Checks run in a fixed order and stop at the first failure, which shows a toast and often
		// focuses the field. Position 0 of each spinner counts as nothing chosen. mStatus becomes
		// true only inside the question loop, so a form with no question rows fails with the
		// add-a-question toast.
		Boolean mStatus = false;

		// In edit mode the category spinner is hidden, so its check is skipped.
		if (!isEdit && mSpinnerJobCategory.getSelectedItemPosition() == 0) {

			Toast.makeText(getActivity(),
					getString(R.string.selectJobCategory), Toast.LENGTH_SHORT)
					.show();

			mStatus = false;

		} else if (mEditTextJobTitleOrDesignation.getText().toString().trim()
				.length() == 0) {
			Toast.makeText(getActivity(),
					getString(R.string.enterJobTitleOrDesignation),
					Toast.LENGTH_SHORT).show();
			mEditTextJobTitleOrDesignation.requestFocus();
			mStatus = false;

		}

		else if (!Utils
				.isValueFullZero(getActivity(), mEditTextNoOfVacancies
						.getText().toString().trim(), getString(R.string.noOfVacancies))) {
			
			mEditTextNoOfVacancies.requestFocus();
			mStatus = false;
		}

		else if (mEditTextJobDescription.getText().toString().trim().length() == 0) {
			Toast.makeText(getActivity(),
					getString(R.string.enterJobDescription), Toast.LENGTH_SHORT)
					.show();
			mEditTextJobDescription.requestFocus();
			mStatus = false;

		}

		else if (mEditTextJobDescription.getText().toString().length() < 200) {
			// The length test counts the untrimmed text, spaces and line breaks included: a
			// 150-character description shows this toast, while a 200-character one passes.
			Toast.makeText(getActivity(),
					getString(R.string.enterJobDescriptionLength), Toast.LENGTH_SHORT)
					.show();
			mEditTextJobDescription.requestFocus();
			mStatus = false;

		}

		else if (mSpinnerCurrency.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.selectCurrency),
					Toast.LENGTH_SHORT).show();
			mStatus = false;

		}

		else if (!Utils.isValueFullZero(getActivity(), mEditTextMinSalary
				.getText().toString().trim(), getString(R.string.minSalary))) {
			
			mEditTextMinSalary.requestFocus();
			mStatus = false;

		}

		else if (!Utils.isValueFullZero(getActivity(), mEditTextMaxSalary
				.getText().toString().trim(), getString(R.string.maxSalary))) {
			mEditTextMaxSalary.requestFocus();
			mStatus = false;

		}

		else if (Double.parseDouble(mEditTextMaxSalary.getText().toString()
				.trim()) < Double.parseDouble(mEditTextMinSalary.getText()
				.toString().trim())) {
			// Salaries compare as doubles: a minimum of 5000 with a maximum of 4000 fails, and
			// equal values pass.
			Toast.makeText(getActivity(),
					getString(R.string.maxSalaryShouldBeGreater),
					Toast.LENGTH_SHORT).show();
			mStatus = false;
		}

		else if (mLinearLayoutAddJobLocationHolder.getChildCount() == 0 && !isEdit) {
			// A new job needs at least one location row; in edit mode this check is skipped.
			Toast.makeText(getActivity(),
					getString(R.string.selectAtleastOneLocation),
					Toast.LENGTH_SHORT).show();
			mStatus = false;

		}

		else if (mSpinnerEduQualification.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.selectEducationalQualification),
					Toast.LENGTH_SHORT).show();
			mStatus = false;

		}

		else if (mSpinnerGender.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.selectGender),
					Toast.LENGTH_SHORT).show();
			mStatus = false;

		}

		else if (!Utils.isValueFullZero(getActivity(), mEditTextMinExperience
				.getText().toString().trim(), getString(R.string.minExp))) {
			
			mEditTextMinExperience.requestFocus();
			mStatus = false;

		}

		else if (!Utils.isValueFullZero(getActivity(), mEditTextMaxExperience
				.getText().toString().trim(), getString(R.string.maxExp))) {
			
			mEditTextMaxExperience.requestFocus();
			mStatus = false;

		}

		else if (Integer.parseInt(mEditTextMaxExperience.getText().toString()
				.trim()) < Integer.parseInt(mEditTextMinExperience.getText()
				.toString().trim())) {
			// Experience compares as integers, so a minimum of 3 with a maximum of 2 fails, and
			// equal values pass.
			Toast.makeText(getActivity(),
					getString(R.string.maxExpShouldBeGreater),
					Toast.LENGTH_SHORT).show();

			mStatus = false;
		}

		else if (mSpinnerIndustryType.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.selectIndustryType),
					Toast.LENGTH_SHORT).show();
			mStatus = false;

		}

		else if (!Utils.validateEmail(mEditTextEmail.getText().toString())) {
			Toast.makeText(getActivity(), getString(R.string.enterValidEmailId),
					Toast.LENGTH_SHORT).show();
			mStatus = false;

		}

		else if (mEditTextContactPersonName.getText().toString().trim()
				.length() == 0
				|| !mEditTextContactPersonName.getText().toString().trim()
						.matches(".*[a-zA-Z]+.*")) {

			// The name must be non-blank and hold at least one Latin letter: "123" fails and "A1"
			// passes.
			Toast.makeText(getActivity(), getString(R.string.enterContactPersonName),
					Toast.LENGTH_SHORT).show();
			mStatus = false;
		}

		else if (!Utils.isValidateMobileNumber(getActivity(), mEditTextContactNo)) {
			mStatus = false;
		} else if(mLinearLayoutAddViewForQuestions.getChildCount()>0){
			// Each call rebuilds the pair list from the rows now on screen, so pairs from earlier
			// attempts do not pile up.
			arrayListAddedQA.clear();
	
			int mChildCount= mLinearLayoutAddViewForQuestions.getChildCount();
			for(int i = 0; i<mChildCount; i++){
			View outerChild = mLinearLayoutAddViewForQuestions.getChildAt(i);
		
			if ( outerChild instanceof ViewGroup )
			{
			    // Question row: child 1 is the question text, child 3 holds the answer group and delete link
			    ViewGroup innerChild = (ViewGroup)outerChild; 
			    // Child 1 of a row is the question text; an empty one fails the whole check at
			    // once.
			    if(innerChild.getChildAt(1) instanceof EditText){
			    	EditText et =  (EditText)innerChild.getChildAt(1); 
			    	if(et.getText().toString().length()==0){
			    		Toast.makeText(getActivity(), getString(R.string.enterQuestion), Toast.LENGTH_SHORT).show();
			    		et.requestFocus();
			    		// Returns straight out, skipping the remaining rows and leaving the pair
			    		// list partly rebuilt.
			    		return false;
			    	}else{
			    		mQuestion = et.getText().toString();
			    		mStatus =true;
			    	}
			    	
			    }
			    if(innerChild.getChildAt(3) instanceof ViewGroup){
			    	ViewGroup rlChild =  (ViewGroup)innerChild.getChildAt(3);
			    	if(rlChild.getChildAt(0) instanceof RadioGroup){
			    	 RadioGroup rg =  (RadioGroup)rlChild.getChildAt(0); 
			    	 // The answer is the label of the checked option in the row's radio group.
			    	 RadioButton rb =	(RadioButton)rlChild.findViewById(rg.getCheckedRadioButtonId());
			    	 mAnswer = rb.getText().toString();
			    	}
			    	if(rlChild.getChildAt(1) instanceof TextView){
			    	 TextView tvDelete = (TextView)rlChild.getChildAt(1);
			    	 // Final copies capture this row's pair, since mQuestion and mAnswer change as
			    	 // the loop moves on; the delete listener is set again on every validation.
			    	 final String lQuestion = mQuestion;
			    	 final String lAnswer = mAnswer;
			    	 tvDelete.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The row goes too, or the next check would add its pair again.
								mLinearLayoutAddViewForQuestions.removeView(outerChild);
								// Removes the matching "answer_question" entry as well, so the
								// list matches the rows that remain.
								if(lQuestion.length()>0){
									if(arrayListAddedQA.contains(lAnswer+"_"+lQuestion)){
										arrayListAddedQA.remove(lAnswer+"_"+lQuestion);
								}
									
								}
							}
						});
			    	}
			    	
			    	
			    }
			    // At most four pairs are kept: with five filled rows, the fifth is validated but
			    // not added. A row with empty question or answer text adds nothing.
			    if (mQuestion.length() > 0 && mAnswer.length() > 0 &&  arrayListAddedQA.size() < 4) {
					String mAnsQues = mAnswer + "_" + mQuestion;
					arrayListAddedQA.add(mAnsQues);
		
				}
			} 
			}
		}else {
			Toast.makeText(getActivity(), getString(R.string.addAtleastOneQuestion), Toast.LENGTH_SHORT)
					.show();
			mStatus = false;

		}
		
		return mStatus;
	}

	/**
	 * Builds the JSON request body for posting the job.
	 *
	 * @return the JSON string, or an empty string on error
	 */
	private String createJsonString() {

		// Returns "" when anything in the try throws; onClick treats that as nothing to send.
		String jsonString ="";
		try {
			JSONObject jsonObject = new JSONObject();
			if(isEdit){
				// In edit mode the job id comes from the id text filled by bindJobDetailsDataView
				// and must parse as an integer.
				jsonObject.put("jobId",Integer.parseInt(mTextViewJobId.getText().toString().trim()));	
			}
			
			// JSONObject.put replaces an existing key, so both keys written here are overwritten
			// further down.
			if (isMode == 2) {
				jsonObject.put("isSaveDraft", 1);
				jsonObject.put("jobAction", 1);
				
			} 
			
			jsonObject.put("designation", mEditTextJobTitleOrDesignation.getText().toString());
			jsonObject.put("minExp", mEditTextMinExperience.getText().toString().trim());
			jsonObject.put("maxExp", mEditTextMaxExperience.getText().toString().trim());
			jsonObject.put("minSalary", mEditTextMinSalary.getText().toString().trim());
			jsonObject.put("maxSalary", mEditTextMaxSalary.getText().toString().trim());
			jsonObject.put("jobCategory", mJobCategoryId);
			jsonObject.put("industry", mIndustryId);
			// Tabs and line breaks become spaces, so "a\nb" is sent as "a b".
			jsonObject.put("jobDesc", mEditTextJobDescription.getText().toString().replaceAll("[\\t\\n\\r]"," "));
			jsonObject.put("gender", mGender);
			jsonObject.put("jobType", mJobType);
			jsonObject.put("qualification", mEduQualificationId);
			
			// jobAction ends as 2 when editing and 1 otherwise, whatever was written above.
			if (isEdit) {
				jsonObject.put("jobAction", 2);
			} else {
				jsonObject.put("jobAction", 1);	
			}
			
			// Draft saves send isSaveDraft 1; submits send 1 when the screen was opened from a
			// draft and 0 otherwise.
			if(isMode ==1){
				if(fromDraft){
					jsonObject.put("isSaveDraft", 1);
				}else{
					jsonObject.put("isSaveDraft", 0);
				}
				
			}else if(isMode ==2){
				jsonObject.put("isSaveDraft", 1);
			}
			

			if (isEdit) {

				// The stored id string must parse as a JSON array, or the whole build fails. The
				// array actually sent is then rebuilt from mCityIdCityName.
				String LocsArry = mJobDetailsDataHolder.getJobLocationsID();
				JSONArray jsonArrayLocations = new JSONArray(LocsArry);
				jsonArrayLocations = new JSONArray();

				int i = 0;
				if (objStateAndCityList.mCityIdCityName != null
						&& objStateAndCityList.mCityIdCityName.size() > 0) {

					// Each map value is a city id parsed to int and placed at the next index, in
					// the map's iteration order.
					for (String key : objStateAndCityList.mCityIdCityName
							.keySet()) {
						String Id = objStateAndCityList.mCityIdCityName
								.get(key);
						jsonArrayLocations.put(i, Integer.parseInt(Id));
						i++;

					}
				}
				jsonObject.put("jobLocation", jsonArrayLocations);

			} else {
				// A new job takes its location ids from the same map, in the same way.
				JSONArray jsonArrayLocations = new JSONArray();
				int i = 0;
				if (objStateAndCityList.mCityIdCityName != null
						&& objStateAndCityList.mCityIdCityName.size() > 0) {
					for (String key : objStateAndCityList.mCityIdCityName
							.keySet()) {
						String Id = objStateAndCityList.mCityIdCityName
								.get(key);
						jsonArrayLocations.put(i, Integer.parseInt(Id));
						i++;
					}
				}
				jsonObject.put("jobLocation", jsonArrayLocations);
			}

			jsonObject.put("vacancy", mEditTextNoOfVacancies.getText().toString().trim());
			jsonObject.put("contactName", mEditTextContactPersonName.getText().toString());
			jsonObject.put("contactNumber", mEditTextContactNo.getText().toString().trim());
			jsonObject.put("contactEmail", mEditTextEmail.getText().toString().trim());
			JSONArray jsonArrayJobQuestionaire = new JSONArray();
			JSONObject jsonObjectQuestionaire;
			if (jsonArrayJobQuestionaire != null && arrayListAddedQA != null
					&& arrayListAddedQA.size() > 0) {
				String[] qaArray;
				// Each "answer_question" entry becomes one object: "Yes_Do you drive?" gives
				// questionText "Do you drive?" and answerOption "Yes". Entries from validateFields
				// always contain an underscore, so the split yields two parts.
				for (int i = 0; i < arrayListAddedQA.size(); i++) {
					jsonObjectQuestionaire = new JSONObject();
					// Index 0 is the answer and index 1 the question text, following the
					// answer_question order built in validateFields. Only the first underscore
					// splits, so the question text keeps any underscores of its own.
					qaArray = arrayListAddedQA.get(i).split("_", 2);
					if (qaArray != null && qaArray.length > 0
							&& qaArray[1] != null && qaArray[0] != null) {
						jsonObjectQuestionaire.put("questionText", qaArray[1]);
						jsonObjectQuestionaire.put("answerOption", qaArray[0]);
						jsonArrayJobQuestionaire.put(i, jsonObjectQuestionaire);

					}
				}
			}

			// An empty array is still sent when no pairs were collected.
			jsonObject.put("jobQuestionaireList", jsonArrayJobQuestionaire);
			jsonString = jsonObject.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;

	}

	/**
	 * A fresh adapter is built over currencyList on each call and position 0 is selected, which
	 * after parsing is the placeholder.
	 */
	private void notifyCurrencySpinner() {
		mArrayAdapterCurrency = new CurrencySpinnerAdapter(getActivity(),
				R.layout.custom_spinner_item, currencyList);
		if (mArrayAdapterCurrency != null && mSpinnerCurrency != null) {
			mSpinnerCurrency.setAdapter(mArrayAdapterCurrency);
			mSpinnerCurrency.setSelection(0);
		}
	}

	/**
	 * Fetches the currency list with no body; replies go to parseCurrencyResponse, and errors are
	 * ignored, leaving the spinner with its current list.
	 */
	private void getCurrencyList() {
		WSRequestController.getInstance().requestToServer(getActivity(),
				"https://api.jobboard.example/app/rest/common/getCurrency", null,
				true, new ResponseListener() {

					@Override
					public void onResponseSuccess(String response) {
						parseCurrencyResponse(response);
					}

					@Override
					public void onResponseError(String errorCode) {
					}
				});
	}

	/**
	 * To Parse the Response of Currency List from Webservice
	 *
	 * @param response
	 *            Webservice Response
	 */

	private void parseCurrencyResponse(String response) {

		// The placeholder goes first so that position 0 means no currency, which validateFields
		// rejects and onItemSelected maps to "Currency *".
		currencyList.clear();
		CurrencyBean currencyBeans = new CurrencyBean();
		currencyBeans.setCountryID("-1");
		currencyBeans.setCurrencyId(-1);
		currencyBeans.setCurrencyName("Currency *");
		currencyList.add(currencyBeans);
		
		JSONArray countryArray = null;
		try {
			// The reply must be a JSON array of objects with countryId, id and currency; optString
			// gives "" for a missing countryId or currency.
			countryArray = new JSONArray(response);
			if (countryArray != null) {
				for (int i = 0; i < countryArray.length(); i++) {
					JSONObject currencyObj = countryArray.getJSONObject(i);
					final CurrencyBean currencyBean = new CurrencyBean();

					currencyBean.setCountryID(currencyObj.optString("countryId"));
					// getInt throws on a missing or non-numeric id, which ends the loop before the
					// spinner is refreshed; entries parsed so far stay in the list.
					currencyBean.setCurrencyId(currencyObj.getInt("id"));
					currencyBean.setCurrencyName(currencyObj.optString("currency"));

					currencyList.add(currencyBean);
				}
				// The spinner is refreshed only after the whole array has parsed.
				notifyCurrencySpinner();
			}
		} catch (JSONException e) {
			AppLog.log("Exception in postNewJob Webservice Call : "
					+ e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * To Save the Post New Job Data
	 *
	 * @param jsonStringPostNewJob
	 *            To Pass the Data in JSon Format
	 */

	private void postNewJob(String jsonStringPostNewJob) {
		// Sends the job JSON. The reply object carries responseStatus and responseString, and only
		// "200" counts as success; network errors are ignored.
		WSRequestController.getInstance().requestToServer(getActivity(),
				"https://api.jobboard.example/app/rest/provider/postJob",
				jsonStringPostNewJob, true, new ResponseListener() {

					@Override
					public void onResponseSuccess(String response) {
						
						try {

							JSONObject jsonRootObject = new JSONObject(response);

							String responseStatus = jsonRootObject
									.getString("responseStatus");

							String responseString = jsonRootObject
									.getString("responseString");

							if (responseStatus.equals("200")) {

								Toast.makeText(getActivity(),
										responseString, Toast.LENGTH_SHORT)
										.show();

								// Editing a live job does not use up a post. A new job, or an edit
								// opened from a draft, lowers the remaining count by one, so 3
								// becomes 2.
								if (isEdit && !fromDraft) {
									// update mode
									Utils.successDialog(
											getActivity(),
											getResources()
													.getString(
															R.string.edited_job_posted)
													.toString());

								}

								else {

									SaralSharedPrefs.PREF_KEY
											.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT,
													SaralSharedPrefs.PREF_KEY
															.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT) - 1);

									Utils.successDialog(
											getActivity(),
											getResources()
													.getString(
															R.string.new_job_posted)
													.toString());
								}

							} else {

								// The server's own message is shown unchanged.
								Toast.makeText(getActivity(),
										responseString, Toast.LENGTH_SHORT)
										.show();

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
	
	/**
	 * Posts to the same endpoint as postNewJob, with the draft flag in the body marking the
	 * difference; the remaining post count is left alone.
	 */
	private void postNewJobDraft(String jsonStringPostNewJob) {
		WSRequestController.getInstance().requestToServer(getActivity(),
				"https://api.jobboard.example/app/rest/provider/postJob",
				jsonStringPostNewJob, true, new ResponseListener() {

					@Override
					public void onResponseSuccess(String response) {
						
						try {

							JSONObject jsonRootObject = new JSONObject(response);

							String responseStatus = jsonRootObject
									.getString("responseStatus");

							String responseString = jsonRootObject
									.getString("responseString");

							if (responseStatus.equals("200")) {

								Toast.makeText(getActivity(),
										responseString, Toast.LENGTH_SHORT)
										.show();

								Utils.successDialog(
										getActivity(),
										getResources()
												.getString(
														R.string.new_job_posted_draft)
												.toString());

							} else {

								Toast.makeText(getActivity(),
										responseString, Toast.LENGTH_SHORT)
										.show();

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

	/**
	 * Requests the job with fetchedJobID appended to the path; the reply goes to
	 * bindJobDetailsData, and failures are ignored, so the form stays empty.
	 */
	void fetchEditDataService() {

		try {
			WSRequestController.getInstance().requestToServer(
					getActivity(),
					"https://api.jobboard.example/app/rest/provider/editJob/"
							+ fetchedJobID, null, true,
					new ResponseListener() {

						@Override
						public void onResponseSuccess(String response) {

							bindJobDetailsData(response);


						}

						@Override
						public void onResponseError(String errorCode) {

						}
					});

		} catch (Exception e) {

		}

	}

	/**
	 * Copies the fetched job into the form, lists its stored places and rebuilds its question rows.
	 */
	private void bindJobDetailsDataView() throws JSONException {
		if (mJobDetailsDataHolder != null) {
			mTextViewJobId.setText(mJobDetailsDataHolder.getJobId().toString().trim());
			mEditTextJobCategory.setText(mJobDetailsDataHolder
					.getJobCategoryName());
			mEditTextJobTitleOrDesignation.setText(mJobDetailsDataHolder
					.getDesignationOfJob());
			mEditTextNoOfVacancies.setText(mJobDetailsDataHolder
					.getNumberOfVacancies());
			mEditTextJobDescription.setText(mJobDetailsDataHolder
					.getCompleteJobDescription());

			// Always selects position 1, the first currency after the placeholder, rather than one
			// taken from the job.
			mSpinnerCurrency.setSelection(1);

			mEditTextMinSalary.setText(mJobDetailsDataHolder.getMinimumSalary());
			mEditTextMaxSalary.setText(mJobDetailsDataHolder.getMaximumSalary());
			mEditTextAddJobLocation.setText(mJobDetailsDataHolder
					.getJobLocations());
			// The stored places become rows of the place list, so the add-place checks see them
			// and each can be removed; the request sends that list.
			JSONArray lPlaceIds = new JSONArray(mJobDetailsDataHolder.getJobLocationsID());
			// Names are split at commas and paired with ids by index, stopping at the shorter
			// list: ids [11,12] with "A, B" add rows (11,"A") and (12,"B").
			String[] lPlaces = mJobDetailsDataHolder.getJobLocations().split(",");
			for (int i = 0; i < lPlaceIds.length() && i < lPlaces.length; i++)
				objStateAndCityList.addNewJobLocation(lPlaceIds.getString(i), lPlaces[i].trim(), mLinearLayoutAddJobLocationHolder);
			mEditTextMinExperience.setText(mJobDetailsDataHolder
					.getMinimumExperience());
			mEditTextMaxExperience.setText(mJobDetailsDataHolder
					.getMaximumExperience());
			// The stored industry id is used directly as the spinner position, and the gender
			// string likewise reverses the position-to-text step in onItemSelected.
			mSpinnerIndustryType.setSelection(Integer
					.parseInt(mJobDetailsDataHolder.getIndustry().toString()));
			mSpinnerGender.setSelection(Integer.parseInt(mJobDetailsDataHolder
					.getGender().toString()));

			// Searches the list that backs the qualification spinner for the matching id; position
			// 0 is kept when no id matches or the list is null.
			int Educationid = 0;
			if (mEducationList != null) {
				for (int i = 0; i < mEducationList.size(); i++) {
					EducationalDataHolder.Education lEduQualification = mEducationList
							.get(i);
					if (lEduQualification.getId()
							.equalsIgnoreCase(
									mJobDetailsDataHolder
											.getEducationalQualification()
											.toString())) {
						Educationid = i;
						break;
					}
				}
			}

			mSpinnerEduQualification.setSelection(Educationid);
			mEditTextEmail.setText(mJobDetailsDataHolder.getProviderEmailId());
			mEditTextContactPersonName.setText(mJobDetailsDataHolder.getProviderContactName());
			mEditTextContactNo.setText(mJobDetailsDataHolder.getProviderContactNumber());
			
			// GET THE QUESTIONAIRRE LIST
			ArrayList<String> arrayListQuestionaire = mJobDetailsDataHolder.getJobQuestionaireList();
			
			// Each stored entry, "answer_question_id" as built by bindJobDetailsData, becomes a
			// question row; in view-only mode the rows are built read-only.
			if(arrayListQuestionaire.size()>0){				
				for(int s =0; s<arrayListQuestionaire.size(); s++){
						String	combinedQA = arrayListQuestionaire.get(s).toString();
					
						if(!ViewJob){
							objUtils.addYourQuestionnaire(getActivity(), mLinearLayoutAddViewForQuestions, combinedQA, false);
						}else{
							objUtils.addYourQuestionnaire(getActivity(), mLinearLayoutAddViewForQuestions, combinedQA, true);
						}
					
					
				}
			}
			
			

		}
		// Disabling comes after filling, so the locked fields still show the job's values.
		if(ViewJob){
			disableAllViews();
		}
	}

	private void fillEditJob() {

		// Edit mode loads data only through the web request; the form is filled when the reply
		// arrives.
		fetchEditDataService();

	}

	private void getFillCategoryNameFromID(String mjobId) {

		// Looks up the category name for an id in the local database; a blank id leaves the text
		// unchanged.
		if (mjobId.trim().length() > 0) {
			SaralRozgarDatabase mDataBaseObject = new SaralRozgarDatabase(
					getActivity());
			mEditTextJobCategory.setText(mDataBaseObject
					.getJobCategoryName(mjobId));
		}

	}

	private void bindJobDetailsData(String response) {
		try {
			JSONObject lObj = new JSONObject(response);

			// Only a "200" status fills a fresh holder; any other status shows the server's
			// responseString. optString yields "" for missing keys, so absent fields give empty
			// text rather than an error.
			if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {

				mJobDetailsDataHolder = null;
				mJobDetailsDataHolder = new JobDetailsDataHolder();
				// TOP View layout data.

				mJobDetailsDataHolder.setJobId(lObj.optString("jobId"));
				mJobDetailsDataHolder.setProviderProfileId(lObj
						.optString("providerProfileId"));
				mJobDetailsDataHolder.setJobCategoryName(lObj
						.optString("jobCategory"));
				mJobDetailsDataHolder.setJobCategoryId(lObj
						.optString("jobCategoryId"));
				mJobDetailsDataHolder.setNameOfCompany(lObj
						.optString("companyName"));
				
				mJobDetailsDataHolder.setMinimumExperience(lObj.optString("minExp"));
				mJobDetailsDataHolder.setMaximumExperience(lObj.optString("maxExp"));
				mJobDetailsDataHolder.setMinimumSalary(lObj.optString("minSalary"));
				mJobDetailsDataHolder.setMaximumSalary(lObj.optString("maxSalary"));
				mJobDetailsDataHolder.setJobLocations(lObj.optString("jobLocation"));
				mJobDetailsDataHolder.setJobLocationsID(lObj.optString("jobLocationId"));
				mJobDetailsDataHolder.setDesignationOfJob(lObj.optString("designation"));
				mJobDetailsDataHolder.setNumberOfVacancies(lObj.optString("vacancies"));
				mJobDetailsDataHolder.setJobRating(lObj.optString("jobRating"));
				mJobDetailsDataHolder.setCompleteJobDescription(lObj.optString("jobDescription"));
				mJobDetailsDataHolder.setEducationalQualification(lObj.optString("qualification"));
				mJobDetailsDataHolder.setProviderContactName(lObj.optString("contactName"));
				mJobDetailsDataHolder.setProviderContactNumber(lObj.optString("contactNumber"));
				mJobDetailsDataHolder.setProviderEmailId(lObj.optString("contactEmail"));
				mJobDetailsDataHolder.setTypeOfJob(lObj.optString("jobType"));
				mJobDetailsDataHolder.setIndustry(lObj.optString("industryId"));
				mJobDetailsDataHolder.setGender(lObj.optString("gender"));
				mJobDetailsDataHolder.setJobPostingDate(lObj.optString("jobPostDate"));
				mJobDetailsDataHolder.setJobExpiryDate(lObj.optString("jobEndDate"));
				mJobDetailsDataHolder.setJobActivationStatus(lObj.optString("jobStatus"));
	
				// QUESTIONAIRE
				JSONArray lJSONArray = lObj.optJSONArray("questionaireList");
				ArrayList<String> jobQuestionaireList = new ArrayList<String>();
				if (lJSONArray != null) {
					for (int i = 0; i < lJSONArray.length(); i++) {
						JSONObject lObjQuestion = lJSONArray.getJSONObject(i);
						// Each entry joins the answer, the question text and the question id with
						// underscores, for example "Yes_Do you drive?_7".
						String question =  lObjQuestion.optString("answerOption")
										   + "_"
										   + lObjQuestion.optString("questionText")
										   + "_"
										   + lObjQuestion.optString("id");			
						
						jobQuestionaireList.add(question);
					}
				}
				
				mJobDetailsDataHolder.setJobQuestionaireList(jobQuestionaireList);
				mJobDetailsDataHolder.setProviderLogoLink(lObj.optString("providerLogoLink"));
				// Binding runs only once the holder is complete; an exception in parsing or
				// binding is swallowed by the catch, leaving the form partly or wholly unfilled.
				bindJobDetailsDataView();

			} else {
				Toast.makeText(getActivity(),
						"" + lObj.optString("responseString"),
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {

		}
	}
}
