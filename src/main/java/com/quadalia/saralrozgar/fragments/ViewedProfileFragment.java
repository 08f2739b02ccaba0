/*
 * Shows the viewed-CV rows for one month in a list, choosing a month-specific adapter by the
 * month's name. The host passes the rows and the month into the two-argument constructor, which
 * also stores them as arguments. onCreate restores them through initObject when the fields are
 * empty. onActivityCreated then binds the list view and attaches the adapter. Only one adapter
 * field gets assigned per instance.
 */
package com.quadalia.saralrozgar.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapter;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterApril;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterAugust;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterDec;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterFeb;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterJuly;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterJune;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterMar;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterMay;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterNov;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterOct;
import com.quadalia.saralrozgar.adapters.ViewedProfileRVAdapterSept;
import com.quadalia.saralrozgar.dataObjects.ViewCvDetailsDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because this fragment takes its list and month through a
 * non-default constructor. They are copied into the arguments too, so that an instance the system
 * recreates with the no-arg constructor gets them back in initObject.
 */
@SuppressLint("ValidFragment")
public class ViewedProfileFragment extends Fragment implements IAppStructure{

    private ListView listView;
    /**
     * Compared case-insensitively against full English month names in initView; set by the
     * constructor or read back from the "month" argument.
     */
    private String monthName="";
    /**
     * Handed to whichever adapter initView creates. It is the caller's list unless the fragment
     * was recreated, in which case it is the list read back from the "rows" argument.
     */
    private List<ViewCvDetailsDataHolder> cvDetailsModel;

    /**
     * One field per month adapter class; initView assigns only the one whose month matches
     * monthName and leaves the rest null.
     */
    private ViewedProfileRVAdapterJune adapterProfileViewedJune;
    private ViewedProfileRVAdapterMar adapterProfileViewedMar;
    private ViewedProfileRVAdapterFeb adapterProfileViewedFeb;
    private ViewedProfileRVAdapterDec adapterProfileViewedDec;
    private ViewedProfileRVAdapterNov adapterProfileViewedNov ;
    private ViewedProfileRVAdapterOct adapterProfileViewedOct ;
    private ViewedProfileRVAdapterSept adapterProfileViewedSept;
    private ViewedProfileRVAdapterAugust adapterProfileViewedAug ;
    private ViewedProfileRVAdapterApril adapterProfileViewedApr ;
    private ViewedProfileRVAdapterMay adapterProfileViewedMay;
    private ViewedProfileRVAdapterJuly adapterProfileViewedJuly ;

    /**
     * Adapter used when the month is January.
     */
    private ViewedProfileRVAdapter adapterProfileViewed ;
    public ViewedProfileFragment() {

    }

    /**
     * The field keeps the caller's list for immediate use, while the bundle gets an ArrayList
     * copy, because a Bundle holds only Serializable values and ArrayList is Serializable whatever
     * List type the caller passed. Since the field is set here, initObject later finds it non-null
     * and skips the arguments.
     */
    public ViewedProfileFragment(List<ViewCvDetailsDataHolder> cvDetailsModel, String month){
        this.cvDetailsModel = cvDetailsModel;
        this.monthName=month;
        Bundle lBundle = new Bundle();
        lBundle.putSerializable("rows", new ArrayList<>(cvDetailsModel));
        lBundle.putString("month", month);
        setArguments(lBundle);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewed_profile, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView calls getView(), which is non-null only after onCreateView has returned the
        // inflated layout, so it runs here rather than in onCreate; the screen view is then
        // recorded under a fixed name.
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Viewed Profile");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initObject(Bundle savedInstanceState) {
        // The field is null only when the fragment was built through the no-arg constructor; then
        // both values come back from the arguments the other constructor stored.
        if (cvDetailsModel == null) {
            cvDetailsModel = (List<ViewCvDetailsDataHolder>) getArguments().getSerializable("rows");
            monthName = getArguments().getString("month");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // R.id.listview must exist in fragment_viewed_profile, which onCreateView inflated.
        listView=(ListView) getView().findViewById(R.id.listview);

        // These are twelve separate ifs, not else-ifs, but the month names differ, so at most one
        // matches. A name that matches none, such as "Jan", leaves the list without an adapter.
        // Every branch uses the same row layout, rows and application context; only the adapter
        // class differs. Example: "MARCH" picks the March adapter because case is ignored.
        if(monthName.equalsIgnoreCase("January"))
        {
            adapterProfileViewed = new ViewedProfileRVAdapter(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewed);
        }
        if(monthName.equalsIgnoreCase("February"))
        {
            adapterProfileViewedFeb = new ViewedProfileRVAdapterFeb(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedFeb);
        }
        if(monthName.equalsIgnoreCase("March"))
        {
            adapterProfileViewedMar = new ViewedProfileRVAdapterMar(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedMar);
        }
        if(monthName.equalsIgnoreCase("April"))
        {
            adapterProfileViewedApr = new ViewedProfileRVAdapterApril(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedApr);
        }
        if(monthName.equalsIgnoreCase("May"))
        {
            adapterProfileViewedMay = new ViewedProfileRVAdapterMay(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedMay);
        }
        if(monthName.equalsIgnoreCase("June"))
        {
            adapterProfileViewedJune = new ViewedProfileRVAdapterJune(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());
            listView.setAdapter(adapterProfileViewedJune);
        }
        if(monthName.equalsIgnoreCase("July"))
        {
            adapterProfileViewedJuly = new ViewedProfileRVAdapterJuly(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedJuly);
        }
        if(monthName.equalsIgnoreCase("August"))
        {
            adapterProfileViewedAug =   new ViewedProfileRVAdapterAugust(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());
            listView.setAdapter(adapterProfileViewedAug );
        }
        // The lower-case spelling still matches "September", since equalsIgnoreCase ignores case.
        if(monthName.equalsIgnoreCase("september"))
        {
            adapterProfileViewedSept = new ViewedProfileRVAdapterSept(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());
            listView.setAdapter(adapterProfileViewedSept );
        }
        if(monthName.equalsIgnoreCase("October"))
        {
            adapterProfileViewedOct = new ViewedProfileRVAdapterOct(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedOct);
        }
        if(monthName.equalsIgnoreCase("November"))
        {
            adapterProfileViewedNov = new ViewedProfileRVAdapterNov(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedNov);
        }
        if(monthName.equalsIgnoreCase("December"))
        {
            adapterProfileViewedDec = new ViewedProfileRVAdapterDec(R.layout.cv_details_rv_ci, cvDetailsModel, getActivity().getApplicationContext());

            listView.setAdapter(adapterProfileViewedDec);
        }

    }

    /**
     * Required by IAppStructure; does nothing in this fragment.
     */
    @Override
    public void reset() {

    }
}
