/*
 * Shows a package from the "data" argument with its price, its image and a list built from its
 * description, and on buy swaps in CongratulationsBuyPackageFragment with the package name and
 * amount. onCreate reads the package, and onActivityCreated binds the views through initView
 * before setDataForPackage and setRecyclerView use them. No payment or network request happens
 * here: the buy button shows a toast with the package name and replaces the fragment directly.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.BuyPackageRecyclerViewAdapter;
import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.Utils;

public class PackageDetailsFragment extends Fragment implements IAppStructure, View.OnClickListener {

    ImageView mImageViewPackageDetails;
    TextView mAmountPackageDetails;
    Button mSubmitPackageDetails;
    PackagesDataHolder mPackageData;
    RecyclerView mRecyclerViewBuyPackage;
    String mImageDummyURL = "http://api.androidhive.info/images/sample.jpg";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a PackagesDataHolder under "data"; the later methods dereference
        // it.
        mPackageData = (PackagesDataHolder) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_package_details, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because the two fill calls below use the views it sets.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Package Details");
        setDataForPackage();
        setRecyclerView();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mAmountPackageDetails = (TextView) getView().findViewById(R.id.amountPackageDetails);
        mImageViewPackageDetails = (ImageView) getView().findViewById(R.id.imageViewPackageDetails);
        mSubmitPackageDetails = (Button) getView().findViewById(R.id.buy_package_fragment_select);
        mRecyclerViewBuyPackage = (RecyclerView) getView().findViewById(R.id.buy_package_recycler_view);

        mSubmitPackageDetails.setOnClickListener(this);
    }

    @Override
    public void initObject(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    private void setDataForPackage() {
        // The amount is shown with a fixed ".00", e.g. 250 gives the Rs string followed by
        // "250.00".
        mAmountPackageDetails.setText(getResources().getText(R.string.Rs) + " " + mPackageData.getAmount() + ".00");
        // The image goes through the Utils helper at 100 by 100 with the card placeholder, not
        // through a fragment-owned Picasso as in PackageDetails.
        Utils.imageLoaderSetImage(getActivity(), null, mPackageData.getPackImgurl(), mImageViewPackageDetails, R.drawable.card_placeholder, 100, 100);
    }

    private void setRecyclerView() {
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mRecyclerViewBuyPackage.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewBuyPackage.setLayoutManager(linearLayoutManager);
        // The whole description string goes to the adapter unchanged.
        BuyPackageRecyclerViewAdapter adapter = new BuyPackageRecyclerViewAdapter(mPackageData.getPackAddDesc());
        mRecyclerViewBuyPackage.setAdapter(adapter);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_package_fragment_select:
                Toast.makeText(getActivity(), mPackageData.getPackName(), Toast.LENGTH_LONG).show();
                CongratulationsBuyPackageFragment mCongratulationsBuyPackageFragment = new CongratulationsBuyPackageFragment();
                Bundle mBundle = new Bundle();
                // The keys contain spaces, so CongratulationsBuyPackageFragment must read exactly
                // "Package Name" and "Package Amount", the amount as an int.
                mBundle.putString("Package Name", mPackageData.getPackName());
                mBundle.putInt("Package Amount", mPackageData.getAmount());
                mCongratulationsBuyPackageFragment.setArguments(mBundle);
                // Replaces this fragment under the tag "CongratulationsBuyPackageFragment"; any
                // back-stack handling is left to Utils.replaceFragment.
                Utils.replaceFragment(getActivity(), mCongratulationsBuyPackageFragment, "CongratulationsBuyPackageFragment");
                break;
        }
    }
}
