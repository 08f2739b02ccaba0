/*
 * Shows the About Us screen: it fetches text from a web service and fills a text view, an image
 * pager and a read-more link from the reply. Lifecycle order drives it: onCreate stores the
 * activity, onActivityCreated finds the views and sends the request, and the success callback
 * parses the JSON and reveals the views. Tapping read-more opens AboutUSReadMoreFragment and
 * passes it the full description string kept from that reply. The host activity must be an
 * AppCompatActivity that is also a DrawerMenu and has a drawer_layout view.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import org.json.JSONObject;

public class AboutUsFragment extends Fragment implements IAppStructure, View.OnClickListener {

    public static final String TAG = AboutUsFragment.class.getSimpleName();

    private View rootView;
    private FragmentActivity mActivity;
    TextView tvAboutUs, readMore;
    private String mAboutUsData;
    private ViewPager viewPager;
    private ImageScrollAdapter imageScrollAdapter;
    private String description;
    private ImageView mImageViewClose;
    /**
     * Set once initView has run, so setUserVisibleHint can tell whether the action bar may be
     * touched yet.
     */
    private boolean isViewInitialized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_aboutus, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because initView needs getView(), which exists only
        // after onCreateView has returned.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("About US");
    }

    @Override
    public void initObject(Bundle mbundle) {
        mActivity = getActivity();
    }

    @Override
    public void initView(Bundle mbundle) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        isViewInitialized = true;
        DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        // Unlocks the drawer so the user can swipe it open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        ((DrawerMenu) getActivity()).setToolBarTitle(getString(R.string.about_us));
        tvAboutUs = (TextView) getView().findViewById(R.id.about_us_text);
        readMore = (TextView) getView().findViewById(R.id.read_more);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        imageScrollAdapter = new ImageScrollAdapter(getActivity());
        viewPager.setAdapter(imageScrollAdapter);
        readMore.setOnClickListener(this);
        mGetAboutUs();
    }

    private void mGetAboutUs() {

        // Sent to the server as the infoId field alongside the language id.
        int lInfoId = 4;

        try {
            // The language preference is stored as a string; if it does not parse as an int, the
            // exception is caught below and no request is sent.
            int lLangId = Integer.parseInt(Utils.getLanguageSharePreference(getActivity()));
            JSONObject lObjParam = new JSONObject();
            lObjParam.put("infoId", lInfoId);
            lObjParam.put("langId", lLangId);

            WSRequestController.getInstance().requestToServer(getActivity(),
                    "https://www.jobportal.example/JobApp/rest/common/aboutUs", lObjParam.toString(), true
                    , new ResponseListener() {
                        @Override
                        public void onResponseSuccess(String mCode) {
                            // Only the success path updates the screen; on an error reply the
                            // views stay as inflated.
                            bindAboutUsData(mCode);
                        }

                        @Override
                        public void onResponseError(String mErrorCode) {
                        }
                    });
        } catch (Exception e) {

        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_more:

                AboutUSReadMoreFragment mAboutUSReadMoreFragment = new AboutUSReadMoreFragment();

                Bundle bundle = new Bundle();
                // Passes the full text kept from the last reply, which is still null if the user
                // taps before a reply has been handled.
                bundle.putString("description", description);
                mAboutUSReadMoreFragment.setArguments(bundle);

                Utils.addFragment(getActivity(), mAboutUSReadMoreFragment, "AboutUSReadMoreFragment");

                break;
        }

    }

    private void bindAboutUsData(String mCode) {

        try {
            JSONObject lObj = new JSONObject(mCode);

            if (mCode != null) {
                // optString returns an empty string for a missing key, so after any reply that
                // parses as JSON both fields are non-null and the views below are revealed.
                mAboutUsData = lObj.optString("metaDesc");
                description = lObj.optString("aboutUs");

                bindAboutUsDataView();

            } else {
                Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }


    private void bindAboutUsDataView() {
        // The pager, read-more link and association label are made visible only here, once text
        // has been received.
        if (mAboutUsData != null) {
            tvAboutUs.setText(mAboutUsData);

            viewPager.setVisibility(View.VISIBLE);
            readMore.setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.association)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Feeds the horizontal image strip; each page inflates pager_item and shows one drawable from
     * mResources.
     */
    private class ImageScrollAdapter extends PagerAdapter {


        Context mContext;
        LayoutInflater mLayoutInflater;
        int[] mResources = {
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher,
                R.mipmap.ic_launcher
        };

        public ImageScrollAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Six entries in mResources give six pages.
            return mResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so the match is by
            // identity; the cast expects the pager_item root to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imageView.setImageResource(mResources[position]);

            // The page must be added to the container here, because the ViewPager does not attach
            // the view itself.
            container.addView(itemView);

            return itemView;

        }

        @Override
        public float getPageWidth(int position) {
            // Each page is 42% of the pager width, so two pages take 84% and a part of a third
            // shows, hinting that the strip scrolls.
            return 0.42f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, keeping the container in step with
            // the pages the ViewPager holds.
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the flag skips the action bar call until
        // initView has run.
        if (isVisibleToUser && isViewInitialized) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
    }
}
