/*
 * Shows a two-page ViewPager with recent job posts on page 0 and drafts on page 1, under a custom
 * title bar. It adds an overflow popup whose items depend on the page showing and a floating
 * button that opens PostNewJobFragment. Child pages report their checked items through the
 * callback built in onAttach, which files them under the list for the page showing at that moment.
 * Picking a popup item joins the checked ids into one comma-separated string and sends it to the
 * server through WSRequestController. bindData then reads the reply and asks the current page to
 * refresh. onAttach must run before initView, because the pager adapter is handed the callback
 * created there.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.adapters.ListPopupAdapter;
import com.quadalia.saralrozgar.adapters.RecentJobPostTabAdapter;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecentJobPostDataHolder;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the title-bar images and the floating button, and as the
 * item-click listener for both popup variants. So onClick and onItemClick branch on view id and on
 * the pager's current page.
 */
public class RecentJobPostTabsFragment extends Fragment implements IAppStructure, View.OnClickListener , AdapterView.OnItemClickListener
{
      /**
       * Passed to ListPopupAdapter so it can tell the page-0 popup apart from the draft popup,
       * which passes TAG_DRAFT instead.
       */
      public static final String TAG = "RecentJobPostTabsFragment";
      public static final String TAG_DRAFT = "RecentJobPostTabsFragmentDraft";
      private TextView mTxtViewTitle;
      private ImageView mImageViewBack , mImageViewMenu;
      private String mFragmentName;
      private RecentJobPostTabAdapter mTabsAdapter;
      private ViewPager mViewPager;
      private View mMenuView;
      /**
       * Rebuilt on every overflow tap. onItemClick dismisses whichever popup was opened last.
       */
      ListPopupWindow popupWindow;
      /**
       * Rows for the popup that is about to open. Each addDataListPopup variant replaces this list
       * before the adapter is built, so the two menus never mix.
       */
      private List<PopupDataHolder> data = null;
      private List<Integer> listDataPopupImage;
      private List<String> listDataPopupItem;
      private ArrayList<String> POPUP_LIST_ITEM , POPUP_LIST_ITEM_DRAFT;
      /**
       * Latest checked-item lists reported by the child pages: the first for page 0 and the second
       * for the draft page. Both stay null until a child calls back, and RecentJobPostSelectedData
       * handles null by showing a toast.
       */
      List<RecentJobPostDataHolder> mRecentJobPostDataHolderData , mRecentJobPostDraftDataHolderData;
      /**
       * Output of RecentJobPostSelectedData: comma-joined ids, plus titles and descriptions joined
       * with " , ". They are reset to empty strings at the start of each call.
       */
      String mSelectedData , mSelectedTitleData , mSelectedDesc;
      SlidingTabLayout tabs;

      FloatingActionButton mFloatingActionButton;
        
      IRecentJobPostCallBack iRecentJobPostCallBack;
      

      @Override
      public void onAttach(Context context) {
            super.onAttach(context);

        setHasOptionsMenu(true);
        // Children call this callback with their current selection. It reads mViewPager, which
        // initView sets, so it must not fire before the view is built.
        iRecentJobPostCallBack = new IRecentJobPostCallBack()
        {
            @Override
            public void onSelectedRecentJob(List<RecentJobPostDataHolder> pSelectedData)
            {
                // The current page decides which field is overwritten. A call while page 1 is
                // showing replaces the draft list, not the page-0 list.
                if(mViewPager.getCurrentItem() == 0)
                {
                    mRecentJobPostDataHolderData = pSelectedData;
                }
                else
                {
                    mRecentJobPostDraftDataHolderData = pSelectedData;
                }
            }
        };
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            initObject(savedInstanceState);
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_recent_job_post_tabs, container, false);
            return view;
      }

      @Override
      public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            Bundle bundle = getArguments();
            // Arguments are read before initView so mFragmentName is set by the time the views are
            // wired.
            if (getArguments() != null) {
                  mFragmentName = bundle.getString("TAG");
            }
            initView(savedInstanceState);
      }

      @Override
      public void initObject(Bundle savedInstanceState)
      {

      }

      @Override
      public void initView(Bundle savedInstanceState)
      {
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
            
            // The support action bar was just hidden, so the title and the back and overflow
            // images come from the fragment's own layout instead.
            mTxtViewTitle = (TextView)getView().findViewById(R.id.textview_title);
            mTxtViewTitle.setText("Recent Job Post");
            mImageViewMenu = (ImageView)getView().findViewById(R.id.imgview_over_flow);
            mImageViewMenu.setVisibility(View.VISIBLE);
            mImageViewMenu.setOnClickListener(this);
            mImageViewBack= (ImageView)getView().findViewById(R.id.imgview_back);
            mImageViewBack.setVisibility(View.VISIBLE);
            mImageViewBack.setOnClickListener(this);

            // The two string arrays are copied into lists. addDataListPopup reads indexes 1 and 2
            // of the first list, and addDataListPopupDraft reads index 0 of the second, so the
            // arrays must be at least that long.
            POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(getActivity()
                  .getResources().getStringArray(
                        R.array.manage_job_position_overflow_menu)));
            POPUP_LIST_ITEM_DRAFT = new ArrayList<String>(Arrays.asList(getActivity()
                    .getResources().getStringArray(
                            R.array.recent_tab_job_position_overflow_menu)));

            mViewPager = (ViewPager)getView().findViewById(R.id.pager);
            // The adapter gets the child fragment manager, so its pages live inside this fragment.
            // It also gets the selection callback, which the pages use to report checked items.
            mTabsAdapter = new RecentJobPostTabAdapter(getChildFragmentManager(),getActivity(),iRecentJobPostCallBack);
            mViewPager.setAdapter(mTabsAdapter);

            tabs = (SlidingTabLayout)getView().findViewById(R.id.tabs);
            tabs.setCustomTabView(R.layout.job_posting_tab, R.id.textview_tab);
            tabs.setDistributeEvenly(true);
            // Every tab uses the same indicator colour, whatever its position.
            tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer()
            {
                @Override
                public int getIndicatorColor(int position)
                {
                    return getResources().getColor(
                       R.color.salar_light_white);
                }
            });
            // Called after setAdapter, since the tab strip builds its tabs from the pager's
            // adapter.
            tabs.setViewPager(mViewPager);

            mFloatingActionButton = (FloatingActionButton)getView().findViewById(R.id.floatingActionButtonPersonalInfo);
            mFloatingActionButton.setOnClickListener(this);
      }

    private TextView setMarqueText(){
        TextView textView = new TextView(getActivity());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine();
        textView.setText("Recent Job Post");
        return textView;
    }

      @Override
      public void reset()
      {

      }

      @Override
      public void onClick(View v) {
            switch (v.getId())
            {
                  case R.id.imgview_back:
                        ((DrawerMenu)getActivity()).popUpBackFragment();
                        break;
                  case R.id.imgview_over_flow:
                        // The overflow menu differs by page: page 0 shows two actions and the
                        // draft page shows one.
                        if(mViewPager.getCurrentItem() == 0)
                        {
                            showListPopup(v);
                        }
                        else
                        {
                            showListPopupDraft(v);
                        }
                        break;
                  case R.id.floatingActionButtonPersonalInfo:
                        // A new PostNewJobFragment replaces the current content through Utils,
                        // tagged by its class name.
                        Fragment fragmentPostNewJobFragment = new PostNewJobFragment();
                        Utils.replaceFragment(getActivity(), fragmentPostNewJobFragment,"PostNewJobFragment");
                        break;

            }
      }

      // This function is used to populate the data in list and set the ListPopUpWindow
      private void showListPopup(View v) {
            addDataListPopup();

            popupWindow = new ListPopupWindow(getActivity());

            // Modal, so touches outside the popup dismiss it rather than reaching the views below.
            popupWindow.setModal(true);

            ListPopupAdapter adapter = new ListPopupAdapter(getActivity(),
                    popupWindow, data,RecentJobPostTabsFragment.TAG);
            popupWindow.setAdapter(adapter);

            popupWindow.setAnchorView(v);

            popupWindow.setDropDownGravity(Gravity.END);

            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
                  R.drawable.popup_rounded_provider));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setOnItemClickListener(this);

            // The width is measured from the adapter's widest row, so the popup fits its longest
            // label.
            popupWindow.setWidth(Utils.measureContentWidth(getActivity(),
                  adapter));

            popupWindow.show();

      }

    private void addDataListPopup() {
        // The image and label lists are indexed in parallel. Popup positions 0 and 1 map to array
        // indexes 1 and 2, and onItemClick relies on that position order.
        listDataPopupImage = Constants.MANAGE_JOB_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;

        data = new ArrayList<PopupDataHolder>();

        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage
                .get(1), listDataPopupItem.get(1));
        data.add(shareItem);

        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2),listDataPopupItem.get(2));
        data.add(rateThisJob);

    }
    private void showListPopupDraft(View v) {
        // Same popup setup as showListPopup, but with one row and the TAG_DRAFT tag.
        addDataListPopupDraft();

        popupWindow = new ListPopupWindow(getActivity());

        popupWindow.setModal(true);

        ListPopupAdapter adapter = new ListPopupAdapter(getActivity(),
                popupWindow, data,RecentJobPostTabsFragment.TAG_DRAFT);
        popupWindow.setAdapter(adapter);

        popupWindow.setAnchorView(v);

        popupWindow.setDropDownGravity(Gravity.END);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
                R.drawable.popup_rounded_provider));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(getActivity(),
                adapter));

        popupWindow.show();

    }
    private void addDataListPopupDraft() {
        // Only index 0 of the draft image and label lists is used, which gives the draft popup a
        // single row at position 0.
        listDataPopupImage = Constants.RECENT_TAB_JOB_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM_DRAFT;

        data = new ArrayList<PopupDataHolder>();

        PopupDataHolder closeJobItem = new PopupDataHolder(listDataPopupImage
                .get(0), listDataPopupItem.get(0));
        data.add(closeJobItem);

    }

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {

          // The list is chosen by the current page. The page-0 popup position is passed as the
          // type, so position 0 gets the active-status check and position 1 gets the closed-status
          // check.
          if(mViewPager.getCurrentItem() == 0)
          {
                RecentJobPostSelectedData(mRecentJobPostDataHolderData,position);
              switch(position)
              {
                  case 0:
                      popupWindow.dismiss();
                      // An empty mSelectedData means either nothing was checked or
                      // RecentJobPostSelectedData rejected the selection and already showed a
                      // toast, so no request is sent.
                      if(mSelectedData!= null && mSelectedData.length() > 0)
                      {
                          // The request is sent only when the user status is "1" and the remaining
                          // post count in shared preferences is above zero. bindData lowers that
                          // count by one after a successful action 3.
                          if(Utils.mUserProfileData.getUserStatus().equalsIgnoreCase("1")
                                  && SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT) > 0)
                          {
                              menuOptionSelected(mSelectedData,3);
                          }
                          else
                          {
                              Toast.makeText(getActivity(),"Please buy a pack",Toast.LENGTH_SHORT).show();
                          }
                      }
                      break;
                  case 1:
                      popupWindow.dismiss();
                      if(mSelectedData!= null && mSelectedData.length() > 0)
                      {
                          menuOptionSelected(mSelectedData,4);
                      }

                      break;

              }
          }
          else
          {
              // Type 4 matches neither 0 nor 1, so draft items are joined with no status check.
              RecentJobPostSelectedData(mRecentJobPostDraftDataHolderData,4);
              switch (position)
              {
                  case 0:
                      popupWindow.dismiss();
                      if(mSelectedData!= null && mSelectedData.length() > 0)
                      {
                          removeDraftedJobs(mSelectedData,4);
                      }
                      break;
              }
          }
      }



    /**
     * Walks the list in order, keeping only items with isSelected true. For example, checked items
     * with ids 12 and 15 give mSelectedData "12,15" and titles "A , B". For type 0, any checked
     * item whose status is not "1" shows a toast, clears mSelectedData and stops. For type 1, any
     * checked item with status "2" does the same. Any other type joins all checked items. A null
     * list only shows a toast, and an empty list leaves all three strings empty.
     */
    public  void RecentJobPostSelectedData(List<RecentJobPostDataHolder> mRecentJobPostData , int type )
    {
        List<RecentJobPostDataHolder> mRecentJobPostDataHolderDataDummy = mRecentJobPostData;
        mSelectedData = "";
        mSelectedTitleData = "";
        mSelectedDesc = "";

        if(mRecentJobPostDataHolderDataDummy!=null)
     {
        for(int i = 0; i < mRecentJobPostDataHolderDataDummy.size() ; i++)
        {
              RecentJobPostDataHolder recentJobPosting = mRecentJobPostDataHolderDataDummy.get(i);
            if(recentJobPosting.isSelected())
            {
                if(type == 0)
                {
                    if(!recentJobPosting.getStatus().equalsIgnoreCase("1"))
                    {
                        Toast.makeText(getActivity(),"You can only refresh Active Jobs",Toast.LENGTH_LONG).show();
                        mSelectedData = "";
                        return;
                    }   // Only active jobs can be refreshed



                    String id = recentJobPosting.getId().toString();
                    String title = recentJobPosting.getJobTitle().toString();
                    String desc = recentJobPosting.getCompleteJobDescription().toString();
                    // The first id starts the string. Later ids are appended after a comma, so
                    // there is no leading separator.
                    if(mSelectedData.trim().length() == 0)
                    {
                        mSelectedData = id;
                        mSelectedTitleData = title;
                        mSelectedDesc = desc;
                    }
                    else
                    {
                        mSelectedData = mSelectedData+","+id;
                        mSelectedTitleData = mSelectedTitleData + " , " + title;
                        mSelectedDesc = mSelectedDesc+ " , "+desc;
                    }

                }
                else if(type == 1)
                {
                    if(recentJobPosting.getStatus().equalsIgnoreCase("2"))
                    {
                        Toast.makeText(getActivity(),"You can not close an already Closed Jobs",Toast.LENGTH_LONG).show();
                        mSelectedData = "";
                        return;
                    }   // Here we are not allowing to close already close jobs



                    String id = recentJobPosting.getId().toString();
                    String title = recentJobPosting.getJobTitle().toString();
                    String desc = recentJobPosting.getCompleteJobDescription().toString();
                    if(mSelectedData.trim().length() == 0)
                    {
                        mSelectedData = id;
                        mSelectedTitleData = title;
                        mSelectedDesc = desc;
                    }
                    else
                    {
                        mSelectedData = mSelectedData+","+id;
                        mSelectedTitleData = mSelectedTitleData + " , " + title;
                        mSelectedDesc = mSelectedDesc+ " , "+desc;
                    }

                }
                else
                {
                    String id = recentJobPosting.getId().toString();
                    String title = recentJobPosting.getJobTitle().toString();
                    String desc = recentJobPosting.getCompleteJobDescription().toString();
                    if(mSelectedData.trim().length() == 0)
                    {
                        mSelectedData = id;
                        mSelectedTitleData = title;
                        mSelectedDesc = desc;
                    }
                    else
                    {
                        mSelectedData = mSelectedData+","+id;
                        mSelectedTitleData = mSelectedTitleData + " , " + title;
                        mSelectedDesc = mSelectedDesc+ " , "+desc;
                    }
                }
            }
        }

    }
    else
        {
            Toast.makeText(getActivity(),"Please select Item ",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Sends a JSON body with jobId (the comma-joined ids) and jobAction. jobAction is captured as
     * final so the success callback can pass it to bindData.
     */
    private void menuOptionSelected(String jobId, final int jobAction) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId",jobId);
            jsonObject.put("jobAction", jobAction);
            WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs-portal.example/JobApp/rest/provider/postJob", jsonObject.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    bindData(response,jobAction);
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void removeDraftedJobs(String jobId, final int jobAction) {
        try
        {
            // The ids are appended to the request path and no body is sent. The reply goes to
            // bindData with the same jobAction.
            WSRequestController.getInstance().requestToServer(getActivity(), "https://jobs-portal.example/JobApp/rest/provider/removeDraftedJobs/" + jobId, null, true, new ResponseListener()
            {
                @Override
                public void onResponseSuccess(String response) {
                    bindData(response,jobAction);
                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Success is a responseStatus of "200" compared as a string. In both outcomes, responseString
     * is shown as a toast. Parse errors are caught, so a reply that is not JSON shows nothing.
     */
    private void bindData(String response, int jobAction) {
        try {
            JSONObject lObj = new JSONObject(response);
            if(lObj.optString("responseStatus").equalsIgnoreCase("200"))
            {
                // Only action 3 uses up a post, so only that action reads the remaining count and
                // writes it back minus one.
                if(jobAction == 3)
                {
                    SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT) - 1);
                }
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
                // The page is read when the reply arrives, not when the request was sent. The cast
                // assumes page 0 holds a RecentJobPostFragment and any other page holds a
                // RecentJobPostDraftFragment.
                if(mViewPager.getCurrentItem() == 0)
                {
                    // instantiateItem is called on the pager's own adapter to get the page
                    // fragment at the current position, which then reloads its list through
                    // updateUI.
                    RecentJobPostFragment frag1 = (RecentJobPostFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
                    frag1.updateUI();
                }
                else
                {
                    RecentJobPostDraftFragment frag2 = (RecentJobPostDraftFragment) mViewPager.getAdapter().instantiateItem(mViewPager, mViewPager.getCurrentItem());
                    frag2.updateUI();
                }

            }
            else
            {
                Toast.makeText(getActivity(),""+lObj.optString("responseString"),Toast.LENGTH_SHORT).show();
            }

        }catch(Exception e){}

    }

}
