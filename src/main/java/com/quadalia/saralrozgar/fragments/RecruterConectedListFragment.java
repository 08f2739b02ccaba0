/*
 * Lists the recruiter-contacted rows for one page in a vertical RecyclerView. The rows come in
 * through the list constructor, which also saves a copy in the arguments. onCreate restores them
 * from the arguments when the field is empty, and onActivityCreated then hands them to
 * RecruterContectedRVAdapter.
 */
package com.quadalia.saralrozgar.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.RecruterContectedRVAdapter;
import com.quadalia.saralrozgar.dataObjects.RecrutersContectedDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;

import java.util.ArrayList;
import java.util.List;

public class RecruterConectedListFragment extends Fragment implements IAppStructure  {

    private List<RecrutersContectedDataHolder> cvDetailsModel;

    private RecyclerView mRecyclerView;
    private RecruterContectedRVAdapter adapterProfileViewed;

    /**
     * Needed so the system can re-create the fragment. The rows are then recovered from the
     * arguments in initObject.
     */
    public RecruterConectedListFragment() {}

    /**
     * A copy of the rows also goes in the arguments, so that an instance recreated by the system
     * through the empty constructor gets them back in initObject.
     */
    @SuppressLint("ValidFragment")
    public RecruterConectedListFragment(List<RecrutersContectedDataHolder> cvDetailsModel) {
        this.cvDetailsModel = cvDetailsModel;
        Bundle lBundle = new Bundle();
        // The list is copied into an ArrayList because putSerializable needs a Serializable value.
        // The row objects themselves must also be serializable for the arguments to be saved.
        lBundle.putSerializable("rows", new ArrayList<>(cvDetailsModel));
        setArguments(lBundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObject(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recruter_contacted, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(savedInstanceState);
        GATracker.getInstance(getActivity()).trackScreenView("Recruiters Contacted List");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initObject(Bundle savedInstanceState) {
        // When built with the list constructor the field is already set, so the arguments are read
        // only for a re-created instance. An instance made directly with the empty constructor
        // needs arguments holding "rows" before onCreate.
        if (cvDetailsModel == null)
            cvDetailsModel = (List<RecrutersContectedDataHolder>) getArguments().getSerializable("rows");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        mRecyclerView = (RecyclerView)getView().findViewById(R.id.recycle_view);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);
        // The adapter receives the same list reference held in cvDetailsModel.
        adapterProfileViewed = new RecruterContectedRVAdapter(cvDetailsModel, getActivity());
        mRecyclerView.setAdapter(adapterProfileViewed);
    }

    @Override
    public void reset() {

    }
}
