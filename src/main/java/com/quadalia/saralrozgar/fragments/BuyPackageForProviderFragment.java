/*
 * Builds a tabbed package-purchase screen, with one ViewPager page per package category returned
 * by the server and each page listing that category's packages. onActivityCreated finds the tab
 * and pager views, then either starts loading or, when offline, shows a retry dialog. Loading is a
 * chain: getCategoryList asks for categories, bindCategoryList adds them to the shared pager
 * adapter and fires one getPackageData request per category, and bindPackageData parses the
 * packages and adds a ProviderSubPackage page. populateData then attaches the adapter to the pager
 * and tabs. The adapter field is the state shared by all these callbacks; it is created once and
 * cleared at the start of each category load.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.SignInSignUpActivity;
import com.quadalia.saralrozgar.adapters.BuyPackageProviderViewPagerAdapter;
import com.quadalia.saralrozgar.adapters.ProviderCategoryListingDataHolder;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyPackageForProviderFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = "BuyPackageForProviderFragment";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mImageViewClose;
    /**
     * Shared by every network callback; created in bindCategoryList and given one page per
     * category response.
     */
    private BuyPackageProviderViewPagerAdapter adapter;
    private CustomDialog mObjDialog = null;
    private TextView mTextViewBuyPackage;
    /**
     * Rebuilt from scratch each time a category response is bound, and read nowhere else in this
     * class.
     */
    private ProviderCategoryListingDataHolder mCategoryListingHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_buy_package_for_provider_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);

        GATracker gaTracker = GATracker.getInstance(getActivity());
        gaTracker.trackScreenView("Buy Package For Provider");

        // Connectivity is checked before any request; when offline, the dialog's Connect button
        // repeats this same check.
        if (Utils.isConnected(getActivity())) {
            buyPackageDataFetch();
        } else {
            dialogNetworkError();
        }
    }

    private void buyPackageDataFetch() {
        try {
            // Only a JSONException from building the request body is caught here; it is printed
            // and nothing is shown to the user.
            getCategoryList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    /**
     * Requests the package category list for the provider buy package screen.
     *
     * @throws JSONException
     */
    private void getCategoryList() throws JSONException {
        JSONObject lObject = new JSONObject();
        // The same three values are sent again with each package request in getPackageData, so
        // categories and their packages are asked for with matching filters.
        lObject.put("user_type", 1);
        lObject.put("billing_type", 1);
        lObject.put("mode", 2);

        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs.example/index.php?route=api/packages/getcategorylist", lObject.toString(), true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response) {
                try {
                    // Any exception while parsing, including a missing key read with getString,
                    // ends in the generic error toast.
                    bindCategoryList(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.msg_smthing_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });
    }


    /**
     * Fills the pager adapter with the received categories and requests the packages of each one.
     *
     * @param response category list response
     */
    private void bindCategoryList(String response) throws Exception {
        JSONObject lObj = new JSONObject(response);

        // The status sits in the nested srvResponce object, while the category array is read from
        // the top level of the same response.
        JSONObject lData = Utils.getJSONObject(lObj, "srvResponce");

        // Created lazily and reused, then cleared before this response's categories are added, so
        // a retry from the network dialog goes on using the same adapter.
        if (adapter == null) {
            adapter = new BuyPackageProviderViewPagerAdapter(getChildFragmentManager());
        }
        adapter.clear();

        // getInt accepts the code as a number or as a numeric string; for any other code the
        // server's reponceDescription is shown.
        if (lData.getInt("reponceCode") == 200) {
            JSONArray lDataArray = lObj.getJSONArray("categorylisting");
            mCategoryListingHolder = null;
            mCategoryListingHolder = new ProviderCategoryListingDataHolder();
            for (int index = 0; index < lDataArray.length(); index++) {
                JSONObject data = lDataArray.getJSONObject(index);

                ProviderCategoryListingDataHolder.CategoryData obj = new ProviderCategoryListingDataHolder.CategoryData();
                obj.setAdd_date(data.getString("add_date"));
                obj.setLast_modified_by(data.getString("last_modified_by"));
                obj.setLast_modified_on(data.getString("last_modified_on"));
                obj.setPackage_category_id(data.getString("package_category_id"));
                obj.setPackage_category_name(data.getString("package_category_name"));
                obj.setStatus(data.getString("status"));
                mCategoryListingHolder.addCategorylisting(obj);
                adapter.addItem(obj);
                // Sends one package request per category. For example, three categories give three
                // requests, and each one that parses ends with one page added in bindPackageData.
                // If getString throws partway through, later categories are never requested, but
                // earlier ones already were.
                getPackageData(obj);//get Package List

            }
        } else {
            Toast.makeText(getActivity(), lData.getString("reponceDescription"), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Requests the packages of the given category.
     */

    private void getPackageData(final ProviderCategoryListingDataHolder.CategoryData obj) throws JSONException {
        // Name and id are captured before the request so the callback parses against this category
        // and not a later one.
        final String pack_name = obj.getPackage_category_name();
        final String package_cat_id = obj.getPackage_category_id();

        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("package_category_id", package_cat_id);
        mJsonObject.put("user_type", 1);
        mJsonObject.put("mode", 2);
        mJsonObject.put("billing_type", 1);
        WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobs.example/index.php?route=api/packages/packagelistbycategory", mJsonObject.toString(), true, new ResponseListener() {

            @Override
            public void onResponseSuccess(String response) {
                try {
                    // A JSONException while parsing is only printed, and in that case no page is
                    // added for this category.
                    bindPackageData(obj, pack_name, response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseError(String errorCode) {

            }
        });

    }

    private void bindPackageData(ProviderCategoryListingDataHolder.CategoryData obj, String pack_name, String response) throws JSONException {
        JSONObject mJsonObject1 = new JSONObject(response);
        PackagesDataHolder mPackageDataHolder;

        ArrayList<PackagesDataHolder> list = new ArrayList<>();
        JSONArray mJsonArray;
        JSONObject mJsonObject = Utils.getJSONObject(mJsonObject1, "srvResponce");
        // optString compares the code as text, so a numeric 200 and the string "200" both match.
        // Any other code skips parsing, but an empty page is still added below.
        if (mJsonObject.optString("reponceCode").equalsIgnoreCase("200")) {
            // categorydetail is expected to be an object keyed by category name. When it is not an
            // object, for example a text message, that text is shown in a toast and the page gets
            // no packages.
            JSONObject mJsonArray1 = mJsonObject1.optJSONObject("categorydetail");

            try {
                if (mJsonArray1 == null) {
                    Toast.makeText(getActivity(), mJsonObject1.optString("categorydetail"), Toast.LENGTH_SHORT).show();
                    mJsonArray = new JSONArray();
                } else {
                    // optJSONArray returns null when the category's name is absent or not an
                    // array; the loop's null check then gives an empty page.
                    mJsonArray = mJsonArray1.optJSONArray(pack_name);
                }
            } catch (Exception ex) {
                mJsonArray = null;
            }
            for (int i = 0; mJsonArray != null && i < mJsonArray.length(); i++) {
                mPackageDataHolder = new PackagesDataHolder();
                // The variable that held srvResponce is reused for each package item, since the
                // status has already been read.
                mJsonObject = mJsonArray.optJSONObject(i);

                mPackageDataHolder.setId(mJsonObject.optInt("id"));
                mPackageDataHolder.setSubId(mJsonObject.optInt("subid"));
                mPackageDataHolder.setPackId(mJsonObject.optInt("packid"));
                mPackageDataHolder.setPack_category_id(mJsonObject.optString("pack_category_id"));
                mPackageDataHolder.setPackName(mJsonObject.optString("pack_name"));
                mPackageDataHolder.setPackDesc(mJsonObject.optString("pack_desc"));
                mPackageDataHolder.setUserType(mJsonObject.optInt("user_type"));
                mPackageDataHolder.setBillingType(mJsonObject.optInt("billing_type"));
                mPackageDataHolder.setOperatorId(mJsonObject.optInt("operatorid"));
                mPackageDataHolder.setChannel(mJsonObject.optString("channel"));
                mPackageDataHolder.setMode(mJsonObject.optInt("mode"));
                mPackageDataHolder.setAmount(mJsonObject.optInt("amount"));
                mPackageDataHolder.setnDays(mJsonObject.optInt("ndays"));
                mPackageDataHolder.setSmsCount(mJsonObject.optInt("sms_count"));
                mPackageDataHolder.setObdCount(mJsonObject.optInt("obd_count"));
                mPackageDataHolder.setCcvCount(mJsonObject.optInt("ccv_count"));
                mPackageDataHolder.setJobPostingCount(mJsonObject.optInt("job_posting_count"));
                mPackageDataHolder.setSub_user_count(mJsonObject.optString("sub_user_count"));
                mPackageDataHolder.setStatus(mJsonObject.optInt("status"));
                mPackageDataHolder.setAddedOn(mJsonObject.optString("added_on"));
                mPackageDataHolder.setLastModified(mJsonObject.optInt("last_modified"));
                mPackageDataHolder.setPackImgName(mJsonObject.optString("pack_image_name"));
                mPackageDataHolder.setPackImgurl(mJsonObject.optString("packImgurl"));
                mPackageDataHolder.setPackAddDesc(mJsonObject.optString("pack_desc_app"));


                // verification is read with getJSONObject, so a package without it throws and no
                // page is added for this category.
                JSONObject jsonObject = mJsonObject.getJSONObject("verification");

                PackagesDataHolder.Verification holderVerification = new PackagesDataHolder.Verification();
                holderVerification.setVerificationavailable(jsonObject.optString("verificationavailable"));

                // Each verification_data entry is passed to setVerification_data in order; how
                // several entries are kept is decided by PackagesDataHolder.
                JSONArray jsonArray = Utils.getJSONArray(mJsonObject, "verification_data");

                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject lObj = jsonArray.getJSONObject(j);
                    PackagesDataHolder.VerificationData holderVerfiData = new PackagesDataHolder.VerificationData();
                    holderVerfiData.setId(lObj.optString("id"));
                    holderVerfiData.setAmount(lObj.optString("amount"));
                    holderVerfiData.setDescription(lObj.optString("description"));
                    holderVerfiData.setPack_category(lObj.optString("pack_category"));

                    holderVerification.setVerification_data(holderVerfiData);
                }
                mPackageDataHolder.setVerification(holderVerification);
                list.add(mPackageDataHolder);

            }

        }
        // Runs for any response code, so each category response that parses without an exception
        // adds exactly one page, which is empty when no packages were found.
        addSubScreen(adapter, obj, list);
        // Called once per category response, so the adapter is set on the pager again after each
        // page is added.
        populateData();
    }

    private void populateData() {
        // Posting defers the pager setup to the UI thread's queue, after the current work, on
        // views that initView has already looked up.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Keeps one page on each side of the current page alive.
                mViewPager.setOffscreenPageLimit(1);
                mViewPager.setAdapter(adapter);
                // Links the tabs to the pager so they follow its pages, and takes their labels
                // from the adapter.
                mTabLayout.setupWithViewPager(mViewPager);

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void dialogNetworkError() {
                /*----------------------------- Dialog || NETWORK-ERROR --------------------------------------------*/

        if (mObjDialog != null && mObjDialog.isShowing()) {
            mObjDialog.dismiss();
            mObjDialog = null;
        }

        mObjDialog = new CustomDialog(getActivity(), 1);

        mObjDialog.setTitle(getString(R.string.no_internet_connection_title));
        mObjDialog.setMessage(getString(R.string.no_internet_connection_text));

        mObjDialog.setBtnLftLabel(getString(R.string.exit));
        mObjDialog.setmBtnRhtLabel(getString(R.string.connect));

        mObjDialog.show();
        // Not cancelable, so touching outside does nothing; it closes only through its buttons or
        // the back key handler below.
        mObjDialog.setCancelable(false);

        mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mObjDialog.dismiss();
                // Exit finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mObjDialog.dismiss();
                    getActivity().finish();
                }

                // Returns false so the key event is not consumed after the activity has been told
                // to finish.
                return false;
            }
        });

        /*==> Connect to network*/
        mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();
                // Retry re-checks connectivity; if still offline a new dialog is shown, so the
                // loop continues until the user is connected or exits.
                if (Utils.isConnected(getActivity())) {
                    buyPackageDataFetch();
                } else {
                    dialogNetworkError();
                }

            }
        });
                /*----------------------------- Dialog || ./NETWORK-ERROR --------------------------------------------*/

    }

    @Override
    public void initObject(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.buy_package_fragment_title));
        mTabLayout = (TabLayout) getView().findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) getView().findViewById(R.id.viewPager);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgview_close:
                // A user who is not logged in is sent to sign-in with a slide animation before the
                // activity finishes; a logged-in user only finishes.
                if (!LoginAuth.getInstance(getActivity()).isUserLogin()) {
                    Intent intent = new Intent(getActivity(), SignInSignUpActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                getActivity().finish();
                break;
        }
    }

    private void addSubScreen(BuyPackageProviderViewPagerAdapter adapter, ProviderCategoryListingDataHolder.CategoryData pPackageDataHolder, ArrayList<PackagesDataHolder> list) {
        // Each page is a new ProviderSubPackage holding this category's parsed packages,
        // registered under the category name.
        ProviderSubPackage mPackageDetailsFragment = new ProviderSubPackage(list);
        adapter.addFragment(mPackageDetailsFragment, pPackageDataHolder.getPackage_category_name());

    }

}
