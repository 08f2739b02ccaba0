/*
 * Lists draft job postings fetched from the server and shows an empty-state layout when there are
 * none. onResume fetches the list when none is held yet. bindDraftData parses the reply, and
 * bindDraftDataView binds it into a RecyclerView through ManageJobPostingDraftAdapter. The adapter
 * also receives the callback given to newInstance and a refresh hook that refetches the list.
 * Other code can read the drafts back from the adapter through getManageJobPostingDraftList.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.adapters.ManageJobPostingDraftAdapter;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDraftDataHolder;
import com.quadalia.saralrozgar.googleAnalytics.GATracker;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IManageJobPostingCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageJobPostingDraft extends Fragment implements IAppStructure
{

   public static final String TAG = "ManageJobPostingDraft";
   private DrawerLayout mDrawer;
   private View rootView;
   private RecyclerView mRecycleView;
   private LinearLayoutManager mLinearLayoutManager;
   private ManageJobPostingDraftAdapter mManageJobPostingDraftAdapter;
   private List<ManageJobPostingDraftDataHolder> mManageJobPostingDraftList = null;
   private ManageJobPostingDraftDataHolder mManageJobPostingDraftDataHolder;
   private RelativeLayout rlEmptyView;
   private FragmentActivity mActivity;
   /**
    * Static, so every instance shares it. Each call to newInstance replaces it for all instances,
    * and a fragment built with the plain constructor sees whatever value was last set, which is
    * null at first.
    */
   static IManageJobPostingCallBack iManageJobPostingCallBack;

   /**
    * Created in onAttach and handed to each new adapter; calling onRefreshRecentUI refetches the
    * whole draft list.
    */
   IUpdateUIRecentJob iUpdateUIRecentJob;

   public ManageJobPostingDraft()
   {

   }


   /**
    * Use this rather than the constructor, so that the callback is set before any adapter is
    * built.
    */
   public static ManageJobPostingDraft newInstance(IManageJobPostingCallBack lManageJobPostingCallBack)
   {
      ManageJobPostingDraft fragmentManageJobPostingDraft = new ManageJobPostingDraft();
      iManageJobPostingCallBack = lManageJobPostingCallBack;
      return fragmentManageJobPostingDraft;

   }


   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      initObject(savedInstanceState);

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      rootView = inflater.inflate(R.layout.fragment_manage_job_posting_draft, container, false);
      return rootView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState)
   {
      super.onActivityCreated(savedInstanceState);
      initView(savedInstanceState);
      GATracker.getInstance(getActivity()).trackScreenView("Manage Job Posting Draft");
   }

   @Override
   public void initObject(Bundle savedInstanceState)
   {
      mActivity = getActivity();
   }

   @Override
   public void onAttach(Context context)
   {
      super.onAttach(context);
      iUpdateUIRecentJob = new IUpdateUIRecentJob()
      {
         @Override
         public void onRefreshRecentUI()
         {
            // Refetches instead of editing the list in place, so the server's list replaces the
            // one shown.
            requestForDraftList();
         }
      };


   }

   @Override
   public void initView(Bundle savedInstanceState)
   {
      mDrawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
      mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
      rlEmptyView = (RelativeLayout) rootView.findViewById(R.id.rlEmptyView);
      // On first display the list is still null, so this binds nothing; onResume, which runs
      // afterwards, starts the fetch.
      bindDraftDataView();
   }

   @Override
   public void reset()
   {

   }

   /**
    * hardcoded data
    */
   private void addDummyData()
   {

      mManageJobPostingDraftList = new ArrayList<>();
      for (int i = 0; i < 20; i++)
      {
         mManageJobPostingDraftDataHolder = new ManageJobPostingDraftDataHolder();
         mManageJobPostingDraftDataHolder.setJobId("100" + i);
         mManageJobPostingDraftDataHolder.setJobCategory("Android Developer ");
         mManageJobPostingDraftDataHolder.setJobLocation("Bangalore ");
         mManageJobPostingDraftList.add(mManageJobPostingDraftDataHolder);

      }
   }

   @Override
   public void onResume()
   {
      super.onResume();

      // A held non-empty list, as when the user returns to this screen, is rebound without a
      // network call. A null or empty list triggers a fetch, so an empty result is fetched again
      // on every resume.
      if (mManageJobPostingDraftList != null && mManageJobPostingDraftList.size() != 0)
      {
         bindDraftDataView();

      } else
      {
         updateUI();
      }
      AppLog.log("onResume");
   }

   public void updateUI()
   {
      requestForDraftList();
   }

   private void requestForDraftList()
   {
      // Sends a null body. Each success reply is parsed into a new list, while an error is only
      // logged and leaves whatever is shown in place.
      WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/PortalApp/rest/provider/draftedJobs", null, true, new ResponseListener()
      {
         @Override
         public void onResponseSuccess(String response)
         {
            AppLog.log("requestJobResponse onResponseSuccess  " + response);
            bindDraftData(response);
         }

         @Override
         public void onResponseError(String error)
         {
            AppLog.log("requestJobResponse onResponseError " + error);
         }
      });
   }

   /**
    * Copies each field with optString, so a missing field becomes an empty string; a missing
    * responseList throws, and the exception is logged.
    */
   private void bindDraftData(String response)
   {
      try
      {
         // The list is replaced before parsing. A reply that fails to parse therefore leaves an
         // empty list, the old adapter stays on screen, and the next onResume fetches again.
         mManageJobPostingDraftList = new ArrayList<>();


         JSONObject jsonObject = new JSONObject(response);
         if (jsonObject.optString("responseStatus").equalsIgnoreCase("200"))
         {
            // Hidden for any 200 reply, then shown again below if the array turns out to be empty.
            rlEmptyView.setVisibility(View.GONE);
            JSONArray lJSONArray = jsonObject.getJSONArray("responseList");


            for (int i = 0; i < lJSONArray.length(); i++)
            {

               mManageJobPostingDraftDataHolder = null;
               mManageJobPostingDraftDataHolder = new ManageJobPostingDraftDataHolder();
               JSONObject lJSONObj = lJSONArray.getJSONObject(i);

               mManageJobPostingDraftDataHolder.setJobId(lJSONObj.optString("jobId"));
               mManageJobPostingDraftDataHolder.setJobCategory(lJSONObj.optString("jobCategory"));
               mManageJobPostingDraftDataHolder.setJobLocation(lJSONObj.optString("jobLocation"));
               mManageJobPostingDraftDataHolder.setStatus(lJSONObj.optString("status"));
               mManageJobPostingDraftDataHolder.setResponse(lJSONObj.optString("jobResponse"));
               mManageJobPostingDraftDataHolder.setAutoMatch(lJSONObj.optString("autoMatch"));
               mManageJobPostingDraftDataHolder.setMinSalary(lJSONObj.optString("minSalary"));
               mManageJobPostingDraftDataHolder.setMinExperiance(lJSONObj.optString("minExperience"));
               mManageJobPostingDraftDataHolder.setPostedOn(lJSONObj.optString("postedOn"));
               mManageJobPostingDraftDataHolder.setCompleteJobDescription(lJSONObj.optString("jobDesc"));


               mManageJobPostingDraftList.add(mManageJobPostingDraftDataHolder);

            }


            // An empty 200 result is handled like a 202: the adapter is dropped, so
            // getManageJobPostingDraftList returns null, and the empty layout shows.
            // bindDraftDataView below then binds nothing, because the list is empty.
            if (mManageJobPostingDraftList.size() == 0)
            {
               mManageJobPostingDraftAdapter = null;
               mRecycleView.setAdapter(null);
               rlEmptyView.setVisibility(View.VISIBLE);
            }
            bindDraftDataView();
         } else
         {

            // A 202 is treated as a reply with no drafts, not as an error. Any other status,
            // including a missing one (optString gives an empty string), shows the server's
            // responseString as a toast.
            if (jsonObject.optString("responseStatus").equalsIgnoreCase("202"))
            {
               mManageJobPostingDraftAdapter = null;
               mRecycleView.setAdapter(null);
               rlEmptyView.setVisibility(View.VISIBLE);

            } else
            {
               Toast.makeText(getActivity(), "" + jsonObject.optString("responseString"), Toast.LENGTH_SHORT).show();
            }

         }

      } catch (JSONException e)
      {
         AppLog.logError("Exception from bindLoginData in ManageJobPostingDraft :" + e.getMessage());
      }

   }

   /** The drafts shown, with their ticks; null before a list has been bound. */
   public List<ManageJobPostingDraftDataHolder> getManageJobPostingDraftList()
   {
      return mManageJobPostingDraftAdapter == null ? null : mManageJobPostingDraftAdapter.getManageJobPostingList();
   }

   private void bindDraftDataView()
   {
      // An empty list binds nothing here; the empty state comes from bindDraftData, for a 202 or
      // an empty 200 result.
      if (mManageJobPostingDraftList != null && mManageJobPostingDraftList.size() != 0)
      {
         // Each bind replaces the previous adapter, so getManageJobPostingDraftList reads only
         // from the adapter of the latest bind.
         mManageJobPostingDraftAdapter = new ManageJobPostingDraftAdapter(mActivity, mManageJobPostingDraftList, iManageJobPostingCallBack,iUpdateUIRecentJob);
         mRecycleView.setAdapter(mManageJobPostingDraftAdapter);
         mRecycleView.setHasFixedSize(true);
         mLinearLayoutManager = new LinearLayoutManager(getActivity());
         mRecycleView.setLayoutManager(mLinearLayoutManager);
      }

   }

}
