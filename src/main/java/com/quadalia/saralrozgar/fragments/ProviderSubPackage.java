/*
 * Shows the package names of a supplied PackagesDataHolder list as a grid. A tap places a new
 * ProviderBuyPackageSubCatFragment in this fragment's detail frame. The list travels from the
 * constructor into mSubCatList; initObject turns it into mListTitle in onCreate, and initView
 * binds those titles to the grid adapter in onActivityCreated.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.ProviderSubCategoryAdater;
import com.quadalia.saralrozgar.dataObjects.PackagesDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.utilities.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class ProviderSubPackage extends Fragment implements IAppStructure, View.OnClickListener, AdapterView.OnItemClickListener{
    private View rootView;

    private FrameLayout mFrameLayoutJHolder;
    private CustomGridView myGridView;
    private List<String> mListTitle;
    private List<PackagesDataHolder> mSubCatList;

    /**
     * Keeps the given list reference. With the no-argument constructor mSubCatList stays null, and
     * the grid gets an empty title list.
     */
    public ProviderSubPackage(ArrayList<PackagesDataHolder> listData) {
	mSubCatList = listData;
    }

    public ProviderSubPackage() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.fragment_provider_sub_package, container, false);
	return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	initView(savedInstanceState);
	GATracker.getInstance(getActivity()).trackScreenView("Provider Sub Package");
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
	// Titles are added in list order, so grid position i corresponds to mSubCatList index i.
	mListTitle = new ArrayList<>();
	if(mSubCatList != null) {
	    for (PackagesDataHolder obj : mSubCatList) {
		mListTitle.add(obj.getPackName());
	    }
	}
    }

    @Override
    public void initView(Bundle savedInstanceState) {
	myGridView = (CustomGridView)getView().findViewById(R.id.subPackageCategory);
	myGridView.setAdapter(new ProviderSubCategoryAdater(getActivity(), mListTitle));
	myGridView.setOnItemClickListener(this);
	mFrameLayoutJHolder = (FrameLayout)getView().findViewById(R.id.framelayout_subpackge_details);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Shows the tapped position as a toast before the content is swapped.
	Toast.makeText(getActivity(), " position "+position, Toast.LENGTH_SHORT).show();

	FragmentManager fm = getActivity().getSupportFragmentManager();
	FragmentTransaction ft = fm.beginTransaction();
	Fragment curFrag = new ProviderBuyPackageSubCatFragment();
	// Replaces whatever the detail frame holds with a fresh fragment under that tag; commit()
	// schedules the change rather than applying it at once.
	ft.replace(R.id.framelayout_subpackge_details, curFrag, "ProviderBuyPackageSubCatFragment");
	ft.commit();
    }
}
