/*
 * Runs a job search on the server and shows the results as cards in a vertical list. onCreateView
 * takes either a location or a category from the fragment arguments. hitJobSearchService then
 * builds a JSON body from whichever filter is set and posts it. The success callback turns each
 * entry of "jobsDetails" into a Jobs object, then attaches the inner adapter. That adapter binds
 * each job to a card, striping rows by position and blanking fields that came back as the text
 * "null". Tapping any card opens the profile-creation fragment.
 */
package com.quadalia.saralrozgar.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.Jobs;
import com.quadalia.saralrozgar.interfaces.IAppStructure;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.SearchUtils;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowJobsToSeekerFragment extends Fragment implements IAppStructure {

    private View rootView;
    private RecyclerView recyclerView;

    public static String TAG = "ShowJobsToSeekerFragment";

    private ArrayList<Jobs> jobList;
    private SearchUtils objSearchUtil;
    /**
     * "-1" means no filter; hitJobSearchService leaves out the matching key while the field still
     * holds "-1".
     */
    private String jobCategory = "-1";
    private String jobLocation = "-1";

    public ShowJobsToSeekerFragment() {
    }

    @Override
    public void initObject(Bundle savedInstanceState) {
        objSearchUtil = new SearchUtils(getActivity());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void reset() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_jobs_to_seeker, container, false);

        Bundle bundle=this.getArguments();
        if(bundle!=null) {
            // Only one filter is taken from the arguments: if "location" is present, the category
            // stays "-1", and the reverse.
            if (bundle.containsKey("location"))
                jobLocation = bundle.getString("location");
            else
                jobCategory = bundle.getString("jobCategory");
        }

        recyclerView=(RecyclerView)rootView.findViewById(R.id.job_list_recycler);
        ((TextView)rootView.findViewById(R.id.textview_title)).setText("Recommended Jobs");
        ((TextView)rootView.findViewById(R.id.textview_title)).setVisibility(View.VISIBLE);


        // The request is sent each time the view is created, so returning to this fragment
        // searches again.
        hitJobSearchService();
        return rootView;
    }

    private void hitJobSearchService(){
        try {

            JSONObject jsObject = new JSONObject();

            if(!jobCategory.equals("-1"))
                jsObject.put("jobCategory",jobCategory);
            if(!jobLocation.equalsIgnoreCase("-1"))
                jsObject.put("jobLocations",jobLocation);

            // The request asks for the first page only.
            jsObject.put("startLimit","1");

            WSRequestController.getInstance().requestToServer(getActivity(), "https://www.jobportal.example/JobApp/rest/seeker/searchJob", jsObject.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    // Each successful response builds a fresh list, so the adapter never sees
                    // entries from an earlier response.
                    jobList=new ArrayList<Jobs>();
                    JSONObject jsonRootObject = null;
                    try {
                        jsonRootObject = new JSONObject(response);

                        // getString throws if the key is missing, which goes to the catch below
                        // and leaves the list empty.
                        String responseStatus=jsonRootObject.getString("responseStatus");
                        // The value is discarded, but a response without "responseString" still
                        // throws here and skips the list.
                        jsonRootObject.getString("responseString");

                        // Any status other than "200" leaves the RecyclerView without an adapter.
                        if(responseStatus.equals("200")){

                            JSONArray objJobs=jsonRootObject.optJSONArray("jobsDetails");

                            // The null check in the condition covers a missing "jobsDetails": no
                            // iterations and no cards.
                            for(int i=0;objJobs!=null && i<objJobs.length();i++){
                                Jobs mJob=new Jobs();
                                JSONObject tempObj=objJobs.optJSONObject(i);

                                // optString returns "" for a missing key, but a JSON null comes
                                // back as the text "null", which is why the adapter compares
                                // against "null".
                                mJob.setJobId(tempObj.optString("jobId"));
                                mJob.setJobCategory(tempObj.optString("jobCategory"));
                                mJob.setCompanyName(tempObj.optString("companyName"));
                                mJob.setMinExperience(tempObj.optString("minExperience"));
                                mJob.setMaxExperience(tempObj.optString("maxExperience"));
                                mJob.setMinSalary(tempObj.optString("minSalary"));
                                mJob.setMaxSalary(tempObj.optString("maxSalary"));
                                mJob.setJobLocation(tempObj.optString("jobLocation"));
                                mJob.setJobSavedId(tempObj.optString("jobSavedId"));
                                mJob.setVacancies(tempObj.optString("vacancies"));
                                // The link is nested: {"viewDetails":{"href":...}} gives the href,
                                // and no viewDetails object gives "".
                                mJob.setViewDetails(tempObj.optJSONObject("viewDetails")!=null?tempObj.optJSONObject("viewDetails").optString("href"):"");
                                mJob.setProviderLogoLink(tempObj.optString("providerLogoLink"));

                                jobList.add(mJob);
                            }

                            // An empty result attaches no adapter, so nothing is shown and no
                            // empty-state view is set.
                            if(jobList.size()>0) {
                                RecyclerView.Adapter adapter = new ShowJobsToSeekerAdapter(jobList, getActivity());
                                recyclerView.setHasFixedSize(true);

                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                RecyclerView.LayoutManager mLayoutManager = llm;
                                recyclerView.setLayoutManager(mLayoutManager);

                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onResponseError(String errorCode) {

                }
            });

        }catch(Exception e){
            AppLog.logError("Exception from Search in " + TAG + " " + e.getMessage());
        }
    }

    /**
     * The class is non-static so that CardHolder.onClick can reach the outer fragment's
     * getActivity().
     */
    public class ShowJobsToSeekerAdapter extends RecyclerView.Adapter<ShowJobsToSeekerAdapter.CardHolder>{

        private ArrayList<Jobs> mJobList;
        private FragmentActivity mActivity;

        public ShowJobsToSeekerAdapter(ArrayList<Jobs> mJobList, FragmentActivity activity){
            this.mJobList=mJobList;
            mActivity=activity;
        }

        @Override
        public ShowJobsToSeekerAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_job_search_card, parent, false);

            CardHolder myViewHolder = new CardHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            // Rows 1, 3, 5 get the even-row color and rows 0, 2, 4 get white, giving alternating
            // stripes.
            if(position%2==1){
                holder.cardView.setBackgroundColor(mActivity.getResources().getColor(R.color.viewed_profile_even_row_text_color));
            }else{
                holder.cardView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            }

            // The logo URL is trimmed before loading; profile_image_holder is shown when there is
            // no image.
            Utils.imageLoaderSetImageCircular(mActivity, null, mJobList.get(position).getProviderLogoLink().toString().trim(), holder.ivIcon, R.drawable.profile_image_holder);

            // A company that came back as JSON null shows blank text rather than the word "null".
            if(!mJobList.get(position).getCompanyName().equals("null"))
                holder.tvCompany.setText(mJobList.get(position).getCompanyName());
            else
                holder.tvCompany.setText("");

            // Salaries are shown as received, e.g. maxSalary "20000" gives "Max ₹ 20000"; a
            // missing field gives "Max ₹ ".
            holder.tvSalary.setText("Max \u20b9 " + mJobList.get(position).getMaxSalary());
            holder.tvMinSalary.setText("Min \u20b9 " + mJobList.get(position).getMinSalary());

            if(!mJobList.get(position).getJobCategory().equals("null"))
                holder.tvJobTitle.setText(mJobList.get(position).getJobCategory());
            else
                holder.tvJobTitle.setText("");

            // For minExperience "1" and maxExperience "3", this reads "Exp: 1-3 years".
            holder.tvExpereince.setText("Exp: "+mJobList.get(position).getMinExperience()+"-"+mJobList.get(position).getMaxExperience()+" years");

            if(!mJobList.get(position).getJobLocation().equals("null"))
                holder.tvAddress.setText(mJobList.get(position).getJobLocation());
            else
                holder.tvAddress.setText("");

        }

        @Override
        public int getItemCount() {
            return mJobList.size();
        }

        public class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvCompany, tvSalary, tvMinSalary, tvJobTitle, tvExpereince, tvAddress;
            CircleImageView ivIcon;
            LinearLayout cardView;

            public CardHolder(View itemView) {
                super(itemView);
                // The whole card is clickable, not just a single child view.
                itemView.setOnClickListener(this);

                tvCompany=(TextView)itemView.findViewById(R.id.tv_company);
                tvSalary=(TextView)itemView.findViewById(R.id.tv_salary);
                tvMinSalary=(TextView)itemView.findViewById(R.id.tv_min_salary);
                tvJobTitle=(TextView)itemView.findViewById(R.id.tv_job_title);
                tvExpereince=(TextView)itemView.findViewById(R.id.tv_experience);
                tvAddress=(TextView)itemView.findViewById(R.id.tv_address);

                ivIcon=(CircleImageView)itemView.findViewById(R.id.iv_holder);
                cardView=(LinearLayout)itemView.findViewById(R.id.ll_outer);


            }

            @Override
            public void onClick(View v) {
                // Every card opens the same fragment, whatever its position or job.
                Utils.replaceFragment(getActivity(),new CreateProfilePersonalInfoFragment(), "CreateProfilePersonalInfoFragment");
            }
        }
    }

}
