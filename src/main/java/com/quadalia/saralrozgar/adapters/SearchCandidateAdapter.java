/*
 * Shows candidate search results as cards, each with a menu icon that opens a three-row popup.
 * Binding fills text fields from a SearchCandidate, writes an empty string whenever a field holds
 * the literal text "null", and loads a circular photo or a placeholder. Tapping the menu stores
 * the candidate in mCandidate and shows the popup. The adapter is the popup's listener, so
 * onItemClick acts on whichever candidate was stored last. Row 0 turns the candidate into a saved
 * search and opens a save dialog through SearchUtils, and row 1 opens a folder popup for the
 * candidate's user ID.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.dataObjects.SearchCandidate;
import com.quadalia.saralrozgar.utilities.FolderPopupView;
import com.quadalia.saralrozgar.utilities.SearchUtils;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchCandidateAdapter extends RecyclerView.Adapter<SearchCandidateAdapter.CardHolder> implements AdapterView.OnItemClickListener {
    private final String INACTIVE = "Inactive";
    private final String ACTIVE = "Active";
    private List<PopupDataHolder> data = null;


    private ArrayList<SearchCandidate> mCandidateList;
    private FragmentActivity mActivity;
    private ArrayList<String> POPUP_LIST_ITEM;
    /**
     * Candidate whose menu was tapped most recently; set before the popup opens and read by
     * onItemClick.
     */
    private SearchCandidate mCandidate;
    private ListPopupWindow popupWindow;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * A single SavedSearch created in the constructor and reused, so each save from row 0
     * overwrites the values left by the previous one.
     */
    private SavedSearch objSaveSearch;
    private SearchUtils objSearchUtil;


    public SearchCandidateAdapter(ArrayList<SearchCandidate> mCandidateList, FragmentActivity mActivity) {
        this.mCandidateList = mCandidateList;
        this.mActivity = mActivity;
        objSearchUtil = new SearchUtils(mActivity);
        objSaveSearch = new SavedSearch();
        // Labels for the three popup rows; addDataListPopup reads indices 0 to 2, so the resource
        // array needs at least three entries.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(mActivity.getResources().getStringArray(R.array.search_candidate_popup_list)));
    }

    /**
     * Keeps the passed list itself as the backing data and redraws every row from it.
     */
    public void swapList(ArrayList<SearchCandidate> candidatesList) {
        mCandidateList = candidatesList;
        notifyDataSetChanged();
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_view_candidate, parent, false);
        CardHolder myViewHolder = new CardHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        // The else branches clear the text because holders are recycled and would otherwise keep
        // the previous candidate's values.
        if(!mCandidateList.get(position).getEducation().equals("null")) {
            holder.tvQualification.setText("Qualification : " + mCandidateList.get(position).getEducation());
        } else {
            holder.tvQualification.setText("");
        }
        if(!mCandidateList.get(position).getEducation().equals("null")) {
            holder.tvResidence.setText("Residence : ");
        }
        if(!mCandidateList.get(position).getFullName().equals("null")) {
            holder.tvName.setText(mCandidateList.get(position).getFullName());
        } else {
            holder.tvName.setText("");
        }
        // The range is shown only when the maximum is not "null"; with min 2 and max 5 the row
        // reads "Exp : 2 - 5 years ".
        if(!mCandidateList.get(position).getMaxExperience().equals("null")) {
            holder.tvExpereince.setText("Exp : " + mCandidateList.get(position).getMinExperience() + " - " + mCandidateList.get(position).getMaxExperience() + " years ");
        } else {
            holder.tvExpereince.setText("");
        }
        if(!mCandidateList.get(position).getPreferredLocation().equals("null")) {
            holder.tvLocation.setText("Preferred Location : " + mCandidateList.get(position).getPreferredLocation());
        } else {
            holder.tvLocation.setText("");
        }

        // Salary has no "null" check; min 10000 and max 20000 render as "Salary : ₹10000 - ₹20000"
        // using the Indian rupee sign.
        holder.tvSalary.setText("Salary : \u20B9" + mCandidateList.get(position).getMinSalary() + " - \u20B9" + mCandidateList.get(position).getMaxSalary());

        // An empty image string shows the placeholder directly; otherwise the trimmed value is
        // handed to Utils with the same placeholder resource.
        if (!mCandidateList.get(position).getCandidateImage().equals("")) {
            Utils.imageLoaderSetImageCircular(mActivity, null, mCandidateList.get(position).getCandidateImage().toString().trim(), holder.ivIcon, R.drawable.profile_image_holder);
        } else {
            holder.ivIcon.setImageResource(R.drawable.profile_image_holder);
        }

        holder.imageNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                mCandidate = mCandidateList.get(position);
                if (mCandidate != null)
                    showListPopup(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mCandidateList.size();
    }


    /**
     * Creates a new popup on every tap, anchored at the tapped icon, aligned to its end, sized
     * from its content through Utils, and modal, so an outside tap dismisses it.
     */
    private void showListPopup(View v) {

        addDataListPopup();
        popupWindow = new ListPopupWindow(mActivity);
        ListPopupAdapter adapter = new ListPopupAdapter(mActivity, popupWindow, data, "SearchResult");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.popup_rounded));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(mActivity, adapter));
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Builds three rows pairing icon i from SEARCH_CANDIDATE_POPUP_LIST_IMAGE with label i; the
     * position switch in onItemClick relies on this order.
     */
    private void addDataListPopup() {

        listDataPopupImage = Constants.SEARCH_CANDIDATE_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<>();

        PopupDataHolder emailItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(emailItem);

        PopupDataHolder smsItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(smsItem);


        PopupDataHolder saveJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(saveJob);


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Copies the candidate's name, job location, experience range, job category and
                // salary range into the shared SavedSearch before opening the save dialog with it.
                objSaveSearch.setSearchName(mCandidate.getFullName());
                objSaveSearch.setLocations(mCandidate.getJobLocation());
                objSaveSearch.setMinExp(mCandidate.getMinExperience());
                objSaveSearch.setMaxExp(mCandidate.getMaxExperience());
                objSaveSearch.setJobCategories(mCandidate.getJobCategory());
                objSaveSearch.setMinSalary(mCandidate.getMinSalary());
                objSaveSearch.setMaxSalary(mCandidate.getMaxSalary());
                if (objSaveSearch != null)
                    objSearchUtil.saveSearchDialog(objSaveSearch, false, null);
                break;
            case 1:
                // A list is built because FolderPopupView takes a list of user IDs; here it holds
                // at most one.
                List<String> savedUserId = new ArrayList<>();
                savedUserId.clear();

                if (mCandidate != null && mCandidate.getUserId() != null) {
                    savedUserId.add(mCandidate.getUserId().toString());
                }

                // An empty list means the candidate had no user ID, so a toast is shown instead of
                // the folder popup.
                if (savedUserId.size() != 0) {

                    new FolderPopupView(mActivity, savedUserId);
                } else {
                    Toast.makeText(mActivity, "Sender UserID of selected jobseeker is empty", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Toast.makeText(mActivity, "Under Development", Toast.LENGTH_SHORT).show();
                break;
        }
        // Dismisses the popup after whichever row was handled.
        popupWindow.dismiss();
    }

    /**
     * Looks up the card's views once when the layout is inflated; ivIcon is the CircleImageView
     * that the photo loader draws into.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvGenderAge, tvQualification, tvExpereince,tvSalary,tvLocation,tvResidence;
        ImageView imageNav;
        CircleImageView ivIcon;

        public CardHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvGenderAge = (TextView) itemView.findViewById(R.id.tv_gender_age);
            tvQualification = (TextView) itemView.findViewById(R.id.tv_qualification);
            tvExpereince = (TextView) itemView.findViewById(R.id.tv_expirience);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_salary_expected);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_preferred_location);
            tvResidence = (TextView) itemView.findViewById(R.id.tv_residence);
            imageNav=(ImageView) itemView.findViewById(R.id.iv_menu);
            ivIcon = (CircleImageView) itemView.findViewById(R.id.iv_holder);

        }
    }
}
