/*
 * Shows the jobs matching a category and a location passed in as fragment arguments, as a list
 * under a title that names the location. onCreate reads the arguments into fields, so they must be
 * set before the fragment is created. onActivityCreated then builds the views and sends the
 * search. The success reply arrives asynchronously, is parsed into job holders and is bound to a
 * RecyclerView through RecommendedJobsAdapter. The close icon asks the hosting DrawerMenu to pop
 * this fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.RecommendedJobsAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.RecommendedJobDataHolder;
import com.quadalia.saralrozgar.dataObjects.ViewDetailsDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobMessengerCountFragment extends Fragment implements IAppStructure, View.OnClickListener
{

   public static final String TAG = "JobMessengerCountFragment";

   private DrawerLayout mDrawer;
   private View rootView;

   private RecyclerView mRecycleView;
   private LinearLayoutManager mLinearLayoutManager;
   private ImageView mImageViewBack,mImageViewClose;
   private RecommendedJobsAdapter mRecommendedJobsAdapter;
   /**
    * Rebuilt from scratch on each successful reply and null until then; bindRecommendedDataView
    * binds nothing while it is null.
    */
   private List<RecommendedJobDataHolder> recommendedJobListItems = null;
   private List<ViewDetailsDataHolder> mViewDetailsData=null;
   private RecommendedJobDataHolder mRecommendedJobDataHolder;
   private FragmentActivity mActivity;
   private ViewDetailsDataHolder mViewDetailsDataHolder;
   private TextView mTxtViewTitle;
   /**
    * Set only from the argument keys "categetory", "location" and "locationname", so a missing key
    * leaves its field null. A category or location of "-1" means the search is not narrowed by it.
    */
   private String mJobCategory,mJoblocation,mJoblocationName;

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Arguments are read here, before any view exists, so that initView can put the location
      // name in the title and the search can use the filters.
      initObject(savedInstanceState);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      rootView =  inflater.inflate(R.layout.fragment_recommanded_job, container, false);
      return rootView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);
      // Runs after onCreateView, so rootView is already set for the view lookups in initView.
      initView(savedInstanceState);
      GATracker.getInstance(getActivity()).trackScreenView("Job Messenger Count");
   }

   @Override
   public void initObject(Bundle savedInstanceState)
   {
      mActivity = getActivity();
      checkUpdateJobMessenger();
   }

   @Override
   public void initView(Bundle savedInstanceState)
   {
      ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

      // The drawer belongs to the host activity's layout and is locked closed while this screen is
      // shown.
      mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
      mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

      mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
      mTxtViewTitle= (TextView) rootView.findViewById(R.id.textview_title);
      // When no location name argument was given, string concatenation writes "null" after the
      // label.
      mTxtViewTitle.setText(getString(R.string.Messenger_jobs_count_in)+" "+mJoblocationName);

      mImageViewBack = (ImageView) rootView.findViewById(R.id.imgview_back);
      // The back icon is hidden, and onClick has no case for it, so only the close icon acts.
      mImageViewBack.setVisibility(View.INVISIBLE);
      mImageViewBack.setOnClickListener(this);

      mImageViewClose=(ImageView) rootView.findViewById(R.id.imgview_close) ;
      mImageViewClose.setVisibility(View.VISIBLE);
      mImageViewClose.setOnClickListener(this);

      AppLog.log(" initView ");

      // The search is sent only once the views exist, because its reply is bound straight into
      // mRecycleView.
      requestMessengerJobsJobList();
   }

   @Override
   public void reset()
   {

   }

   private void requestMessengerJobsJobList()
   {

      try
      {
         JSONObject jsObject = new JSONObject();

         JSONArray cat = new JSONArray();


            // If no category argument was supplied, mJobCategory is null and this call throws; the
            // catch below logs it and no request is sent. A value of "-1" leaves the key out of
            // the request.
            if ( !mJobCategory.equals("-1") )
            {
               cat.put(0, mJobCategory);
               jsObject.put("jobCategory", mJobCategory);
            }


          JSONArray loc = new JSONArray();

                if ( !mJoblocation.equals("-1") )
                {
                   loc.put(0, mJoblocation  );
                   jsObject.put("jobLocations", mJoblocation);
                }

         // Every request sends this same value; this fragment never sends another one.
         jsObject.put("startLimit", 1);

         // The reply arrives later through one of the two callbacks below; an error is only
         // logged, so nothing is bound and the list stays empty.
         WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/PortalApp/rest/seeker/searchJob", jsObject.toString(), true, new ResponseListener() {
            @Override
            public void onResponseSuccess(String response)
            {
               AppLog.log( "requestMessengerJobsJobList onResponseSuccess  " + response );
               bindMatchingData(response);
            }

            @Override
            public void onResponseError(String error)
            {
               AppLog.log( "requestMessengerJobsJobList onResponseError " + error );
            }

         });


      }
      catch (Exception e)
      {
         AppLog.logError("Exception from requestMessengerJobsJobList in JobMessengerCountFragment " + e.getMessage());
      }

   }



   /**
    * Rebuilds both lists, then binds them only when responseStatus is "200". optString gives an
    * empty string for an absent key, so a reply with no status falls to the toast branch. A
    * missing "jobsDetails" array, or any job without a "viewDetails" object, throws JSONException
    * and aborts the whole parse before anything is bound. For example, in a reply with three jobs
    * where the second lacks "viewDetails", no list is shown at all.
    */
   private void bindMatchingData(String response)
   {
      try
      {
         recommendedJobListItems = new ArrayList<>() ;

         mViewDetailsData=new ArrayList<>() ;

         JSONObject lObj = new JSONObject(response) ;
         if (lObj.optString("responseStatus").equalsIgnoreCase("200"))
         {

            JSONArray lJSONArray =   lObj.getJSONArray("jobsDetails");
            for (int i = 0; i < lJSONArray.length(); i++)
            {
               mRecommendedJobDataHolder=null;
               mViewDetailsDataHolder=null;
               mViewDetailsDataHolder=new ViewDetailsDataHolder();
                mRecommendedJobDataHolder=new RecommendedJobDataHolder();
                JSONObject jsonObject=lJSONArray.getJSONObject(i);
               mRecommendedJobDataHolder.setJobId(jsonObject.optString("jobId"));
               mRecommendedJobDataHolder.setJobCategoryName(jsonObject.optString("jobCategory"));
                mRecommendedJobDataHolder.setNameOfCompany(jsonObject.optString("companyName"));
                mRecommendedJobDataHolder.setMinExperienceRequired(jsonObject.optString("minExperience"));
               mRecommendedJobDataHolder.setMaxExperienceRequired(jsonObject.optString("maxExperience"));
                mRecommendedJobDataHolder.setMinSalary(jsonObject.optString("minSalary"));
              mRecommendedJobDataHolder.setMaxSalary(jsonObject.optString("maxSalary"));
                mRecommendedJobDataHolder.setJobLocation(jsonObject.optString("jobLocation"));
               mRecommendedJobDataHolder.setSavedJobId(jsonObject.optString("jobSavedId"));
                mRecommendedJobDataHolder.setTotalNoVacancies(jsonObject.optString("vacancies"));

               JSONObject viewDetailJSONObject=jsonObject.getJSONObject("viewDetails");
                mViewDetailsDataHolder.setJobId(viewDetailJSONObject.optString("rel"));
                mViewDetailsDataHolder.setViewDetailsLink(viewDetailJSONObject.optString("href"));
               mViewDetailsData.add(mViewDetailsDataHolder);
                mRecommendedJobDataHolder.setViewDetailses(mViewDetailsData);
               recommendedJobListItems.add(mRecommendedJobDataHolder);

            }
                  // Called once after the loop, so a 200 reply with an empty array still sets an
                  // adapter, just one with no rows.
                  bindRecommendedDataView();
         } else
         {
            // The reply can arrive after the fragment has been detached, when getActivity is null
            // and no toast can be shown.
            if (getActivity() != null)
            {
               Toast.makeText(getActivity(), "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
         }
      } catch (JSONException e)
      {
         AppLog.logError("Exception from bindLoginData in JobMessengerCountFragment :" + e.getMessage());
      }

   }

   private void bindRecommendedDataView()
   {
      if(recommendedJobListItems!=null )
      {
         // Each bind builds a new adapter and layout manager instead of updating the old adapter.
         mRecommendedJobsAdapter = new RecommendedJobsAdapter(mActivity, recommendedJobListItems );
         mRecycleView.setAdapter(mRecommendedJobsAdapter);
         mRecycleView.setHasFixedSize(true);
         mLinearLayoutManager = new LinearLayoutManager(getActivity());
         mRecycleView.setLayoutManager(mLinearLayoutManager);
      }

   }

   @Override
   public void onClick(View v)
   {

      switch (v.getId())
      {
         // The cast requires the host activity to be a DrawerMenu; any other host throws
         // ClassCastException here.
         case R.id.imgview_close:
            ((DrawerMenu) getActivity()).popUpBackFragment();
            break;
      }
   }

   private  void  checkUpdateJobMessenger()
   {

      // Each key is copied only when present, so a field stays null when its key is absent.
      if (getArguments() != null)
      {
         if (getArguments().getString("categetory") != null)
         {
            mJobCategory = getArguments().getString("categetory");
            AppLog.log("mJobCategory   " + mJobCategory);
         }
         if (getArguments().getString("location") != null)
         {
            mJoblocation = getArguments().getString("location");
            AppLog.log("mJoblocation   " + mJoblocation);
         }

         if (getArguments().getString("locationname") != null)
         {
            mJoblocationName = getArguments().getString("locationname");
            AppLog.log("locationname   " + mJoblocationName);
         }

      }
   }
}
