/*
 * Fetches the purchasable packages for a user type from the server and shows each package as a
 * swipeable tab. onActivityCreated reads the arguments and binds the views through initView. It
 * then either sends the request or opens a blocking no-internet dialog whose Connect button
 * retries. A successful response is parsed into PackagesDataHolder items, and each item gets a
 * PackageDetails page in the shared adapter. populateData then attaches that adapter to the
 * ViewPager and TabLayout, so initView must have run before any response arrives.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.BuyPackageViewPagerAdapter;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purpose: Buy package screen
 */
public class BuyPackageFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "BuyPackageFragment";
    /**
     * Holds the no-internet dialog currently in use, if any; it is replaced on every call to
     * dialogNetworkError.
     */
    CustomDialog mObjDialog = null;
    /**
     * Created on the first response and reused afterwards; it is cleared before each rebuild.
     */
    BuyPackageViewPagerAdapter adapter;
    TextView mTextViewBuyPackage;
    ImageView mImageViewClose;
    TabLayout mTabLayout;
    ViewPager mViewPager;

    private Boolean isFromSeeker = false;
    /**
     * Sent as "userType" in the request; it stays 2 only when no arguments are supplied.
     */
    private int mUserType = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.layout_buy_package_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: ");
        if (getArguments() != null) {
            // If the arguments lack "userType", Bundle.getInt yields 0, and 0 is sent in the
            // request instead of the default 2.
            mUserType = getArguments().getInt("userType");
            isFromSeeker = getArguments().getBoolean("isFromSeekerRegistration", false);
        }
        // Views are looked up through getView(), which is already set here because onCreateView
        // has returned.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Buy Package");

        // The request is sent only when connected; otherwise the user must retry from the dialog
        // or leave.
        if (Utils.isConnected(getActivity())) {
            buyPackageDataFetch();
        } else {
            dialogNetworkError();
        }
    }

    private void dialogNetworkError() {
        // Dismissing a dialog that is still showing keeps retries from stacking dialogs; a dialog
        // that is not showing is simply replaced.
        if (mObjDialog != null) {
            if (mObjDialog.isShowing()) {
                mObjDialog.dismiss();
                mObjDialog = null;
            }
        }

        mObjDialog = new CustomDialog(getActivity(), 1);
        mObjDialog.setTitle(getString(R.string.no_internet_connection_title));
        mObjDialog.setMessage(getString(R.string.no_internet_connection_text));
        mObjDialog.setBtnLftLabel(getString(R.string.exit));
        mObjDialog.setmBtnRhtLabel(getString(R.string.connect));
        mObjDialog.show();
        // Not cancelable, so touching outside cannot dismiss it; the back key is handled by the
        // key listener below instead.
        mObjDialog.setCancelable(false);


        mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();
                getActivity().finish();
            }
        });

        mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {

                // Back closes the dialog and finishes the host activity. The listener returns
                // false, so the key event is reported as not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mObjDialog.dismiss();
                    getActivity().finish();
                }
                return false;
            }
        });

        // Connect checks connectivity again. If still offline, it opens a fresh dialog through
        // recursion; otherwise it starts the fetch.
        mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();
                if (!Utils.isConnected(getActivity())) {
                    dialogNetworkError();
                } else {
                    buyPackageDataFetch();
                }
            }
        });
    }

    /**
     * A JSONException from building the request is only printed, so no request is sent and the
     * screen stays empty.
     */
    private void buyPackageDataFetch() {
        try {
            getPackageData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request body such as {"userType":2,"mode":2,"billingType":1} for the default user
     * type. The response arrives through the ResponseListener.
     */
    private void getPackageData() throws JSONException {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("userType", mUserType);
        mJsonObject.put("mode", 2);
        mJsonObject.put("billingType", 1);
        WSRequestController.getInstance().requestToServer(getActivity(),
                "https://www.jobportal.example/JobApp/rest/user/getPackages", mJsonObject.toString(),
                true, new ResponseListener() {
                    @Override
                    public void onResponseSuccess(String result) {
                        try {
                            bindPackageData(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(String result) {

                    }
                });


    }

    /**
     * Parses the response and rebuilds the adapter's items and pages; the tabs are then attached
     * by populateData.
     */
    private void bindPackageData(String result) throws JSONException {
        JSONObject mJsonObject = new JSONObject(result);
        if (adapter == null) {
            adapter = new BuyPackageViewPagerAdapter(getChildFragmentManager());
        }
        // Clearing first means a repeated fetch replaces the tabs rather than appending
        // duplicates.
        adapter.clear();
        // The status is compared as a string, case-insensitively. Any value other than "200"
        // leaves the adapter empty and skips populateData.
        if (mJsonObject.optString("responseStatus").equalsIgnoreCase("200")) {
            PackageDetails mPackageDetailsFragment;
            JSONArray mJsonArray = mJsonObject.optJSONArray("packageMasters");
            // A missing "packageMasters" array gives zero iterations, and populateData still runs
            // with an empty adapter.
            for (int i = 0; mJsonArray != null && i < mJsonArray.length(); i++) {
                PackagesDataHolder mPackageDataHolder = new PackagesDataHolder();
                // The variable that held the whole response now points at the current array
                // element; the outer object is not needed after this.
                mJsonObject = mJsonArray.optJSONObject(i);
                mPackageDataHolder.setId(mJsonObject.optInt("id"));
                mPackageDataHolder.setSubId(mJsonObject.optInt("subid"));
                mPackageDataHolder.setPackId(mJsonObject.optInt("packid"));
                mPackageDataHolder.setPackName(mJsonObject.optString("packName"));
                mPackageDataHolder.setPackDesc(mJsonObject.optString("packDesc"));
                mPackageDataHolder.setUserType(mJsonObject.optInt("userType"));
                mPackageDataHolder.setBillingType(mJsonObject.optInt("billingType"));
                mPackageDataHolder.setOperatorId(mJsonObject.optInt("operatorid"));
                mPackageDataHolder.setChannel(mJsonObject.optString("channel"));
                mPackageDataHolder.setMode(mJsonObject.optInt("mode"));
                mPackageDataHolder.setAmount(mJsonObject.optInt("amount"));
                mPackageDataHolder.setnDays(mJsonObject.optInt("ndays"));
                mPackageDataHolder.setStatus(mJsonObject.optInt("status"));
                mPackageDataHolder.setAddedOn(mJsonObject.optString("added_on"));
                mPackageDataHolder.setLastModified(mJsonObject.optInt("last_modified"));
                mPackageDataHolder.setCcvCount(mJsonObject.optInt("ccvCount"));
                mPackageDataHolder.setJobPostingCount(mJsonObject.optInt("jobPostingCount"));
                mPackageDataHolder.setPackImgName(mJsonObject.optString("packImgName"));
                mPackageDataHolder.setPackImgurl(mJsonObject.optString("packImgurl"));
                mPackageDataHolder.setPackAddDesc(mJsonObject.optString("packAddDesc"));

                // addItem and addFragment are called in the same order, so item i pairs with page
                // i, and the tab title is that item's pack name.
                adapter.addItem(mPackageDataHolder);

                mPackageDetailsFragment = new PackageDetails();
                Bundle mBundle = new Bundle();
                // The page receives its package through the arguments under the key "data" as a
                // Serializable.
                mBundle.putSerializable("data", mPackageDataHolder);
                mPackageDetailsFragment.setArguments(mBundle);
                adapter.addFragment(mPackageDetailsFragment, mPackageDataHolder.getPackName());
            }
            populateData();
        }
    }

    private void populateData() {
        // The ViewPager and tab setup is deferred through post onto the TabLayout's message queue,
        // so it runs on the UI thread.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Keeps one page on each side of the current one alive.
                mViewPager.setOffscreenPageLimit(1);
                mViewPager.setAdapter(adapter);
                // The tabs are created from the adapter's page titles, so this must follow
                // setAdapter.
                mTabLayout.setupWithViewPager(mViewPager);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void initObject(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cast requires an AppCompatActivity host; the action bar is hidden because this
        // layout has its own title and close icon.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        mTabLayout = (TabLayout) getView().findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewPager);

        mTextViewBuyPackage = (TextView) getView().findViewById(R.id.textview_title);
        mTextViewBuyPackage.setText(getResources().getText(R.string.buy_package_fragment_title));
        mImageViewClose = (ImageView) getView().findViewById(R.id.imgview_close);
        mImageViewClose.setVisibility(View.VISIBLE);
        mImageViewClose.setOnClickListener(this);

    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, and tapping it finishes the whole
        // host activity.
        switch (v.getId()) {
            case R.id.imgview_close:
                getActivity().finish();
                break;
        }
    }
}
