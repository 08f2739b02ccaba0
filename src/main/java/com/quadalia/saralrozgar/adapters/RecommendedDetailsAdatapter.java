/*
 * Lists candidates recommended for a job, one row each, with name, qualification, experience and
 * salary, location, a hidden status, a selection checkbox and an overflow menu. Only one row type
 * is ever produced, so every holder is a ListItemViewHolder. Checkbox clicks and
 * getUdateCandidateCheckBox update the selected flags and pass the whole list to the callback, and
 * getSelected reads those flags back as a newline-joined string of job ids. The overflow icon
 * stores the row in mSelectedPosition and opens a three-entry popup whose clicks return to
 * onItemClick. Those entries open an email screen, open an SMS screen, or add the candidate to a
 * folder.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerDetailsSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecommendedSeekerSubDataHolder;
import com.quadalia.saralrozgar.fragments.ProviderEmailFragment;
import com.quadalia.saralrozgar.fragments.ProviderSMSFragment;
import com.quadalia.saralrozgar.interfaces.IRecommendedDetailsCallBack;
import com.quadalia.saralrozgar.utilities.FolderPopupView;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecommendedDetailsAdatapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {

    /**
     * TYPE_HEADER is declared, but getItemViewType returns TYPE_ITEM for every position, so only
     * item rows are created.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    private ArrayList<RecommendedSeekerDetailsSubDataHolder> itemList;
    private RecommendedSeekerSubDataHolder objAppliedJobData = null;
    FragmentActivity activity;
    private List<PopupDataHolder> data = null;
    /**
     * Popup labels are loaded from a string array resource in the constructor, and
     * addDataListPopup uses the first three.
     */
    private ArrayList<String> POPUP_LIST_ITEM;
    /**
     * Set by showListPopup and read by onItemClick, so the popup acts on the row whose menu was
     * opened last.
     */
    private int mSelectedPosition;
    ListPopupWindow popupWindow;
    String mSelectedJob;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    IRecommendedDetailsCallBack iRecommendedDetailsCallBack;


    public RecommendedDetailsAdatapter(ArrayList<RecommendedSeekerDetailsSubDataHolder> itemList, FragmentActivity activity, RecommendedSeekerSubDataHolder objAppliedJobData, IRecommendedDetailsCallBack iRecommendedDetailsCallBack) {
        this.itemList = itemList;
        this.activity = activity;
        this.objAppliedJobData = objAppliedJobData;
        this.iRecommendedDetailsCallBack = iRecommendedDetailsCallBack;
        this.POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.recommended_seeker_candidate_recommended)));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, and that case throws before the return is
        // reached.
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        switch (viewType) {

            case TYPE_ITEM:
                View view = LayoutInflater.from(context).inflate(R.layout.fragment_recommended_seeker_details_rowlist, parent, false);
                viewHolder = new RecommendedDetailsAdatapter.ListItemViewHolder(view, itemList);
                break;
            default:
                // Any type other than TYPE_ITEM, including TYPE_HEADER, fails fast with a
                // RuntimeException.
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types " +
                        "  correctly");

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final int pos = position;
        // This cast holds because onCreateViewHolder builds only ListItemViewHolder instances.
        RecommendedDetailsAdatapter.ListItemViewHolder holder = (RecommendedDetailsAdatapter.ListItemViewHolder) viewHolder;
        holder.candidateName.setText(itemList.get(position).getCandidateName());
        holder.qualification.setText(itemList.get(position).getQualification());
        holder.jobExpSal.setText(itemList.get(position).getJobExpSal());
        holder.joblocation.setText(itemList.get(position).getJobLocation());
        // A status of "1" is shown as "Active" in the congrats colour. Anything else, null
        // included, is shown as "Inactive" in orange.
        String strStatus = itemList.get(position).getJobStatus();
        if (strStatus != null && strStatus.equalsIgnoreCase("1")) {
            strStatus = "Active";
            holder.status.setTextColor(activity.getResources().getColor(R.color.congrats_color));
        } else {
            strStatus = "Inactive";
            holder.status.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        }
        holder.status.setText(strStatus);
        // The status text is filled in and then hidden. INVISIBLE keeps its space in the row
        // layout, where GONE would not.
        holder.status.setVisibility(View.INVISIBLE);

        holder.candidate_checkbox.setChecked(itemList.get(position).isSelected());
        // Even positions are grey and odd positions white, so the first row is grey.
        if (position % 2 == 0) {
            holder.layout_list.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        } else {
            holder.layout_list.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }


        holder.candidate_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Only the list entry at the captured position changes, and the callback then
                // receives the whole list.
                itemList.get(pos).setIsSelected(cb.isChecked());
                iRecommendedDetailsCallBack.onSelectedRecommendedJob(itemList);
            }
        });
        holder.overFlowMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showListPopup(v, pos);
                    }
                }
        );
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Returns 0 when itemList is null, while getItemCount reads the size directly.
     */
    public int getBasicItemCount() {
        return itemList == null ? 0 : itemList.size();
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView jobId, jobcategory, joblocation, JobExp, JobSal, date;
        CheckBox checkBox;

        public HeaderViewHolder(View itemView, RecommendedSeekerSubDataHolder objAppliedJobData) {
            super(itemView);
        }
    }

    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView candidateName, qualification, joblocation, jobExpSal, status;
        ImageView overFlowMenu;
        CheckBox candidate_checkbox;
        LinearLayout layout_list;

        public ListItemViewHolder(View itemView, ArrayList<RecommendedSeekerDetailsSubDataHolder> rowListItem) {
            super(itemView);

            candidateName = (TextView) itemView.findViewById(R.id.job_candidate_name);
            qualification = (TextView) itemView.findViewById(R.id.job_qualification);
            joblocation = (TextView) itemView.findViewById(R.id.tv_address);
            jobExpSal = (TextView) itemView.findViewById(R.id.job_exp_sal);
            status = (TextView) itemView.findViewById(R.id.job_status);
            overFlowMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
            candidate_checkbox = (CheckBox) itemView.findViewById(R.id.candidate_checkbox);
            layout_list = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        }

    }


    /**
     * Returns the adapter's own list, so any change made through it shows up on the next bind.
     */
    public List<RecommendedSeekerDetailsSubDataHolder> getRecommendedDetailsList() {
        return itemList;
    }


    /**
     * Sets every row's selected flag to cb and reports the list to the callback once. It then
     * redraws all rows so the checkboxes match the new flags.
     */
    public void getUdateCandidateCheckBox(boolean cb) {
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).setIsSelected(cb);
        }
        iRecommendedDetailsCallBack.onSelectedRecommendedJob(itemList);

        notifyDataSetChanged();

    }


    /**
     * Builds a new modal popup anchored to the clicked icon and aligned to its end edge. Its width
     * is measured from the entries.
     */
    private void showListPopup(View v, int lSelectedPos) {
        addDataListPopup();
        mSelectedPosition = lSelectedPos;
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setModal(true);
        ListPopupAdapter adapter = new ListPopupAdapter(activity, popupWindow, data, "RecommendedSeekerDetailsFragments");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded_provider));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(activity, adapter));
        popupWindow.show();
    }

    /**
     * Pairs the first three images and labels in order as email, SMS and add entries, so both
     * source lists need at least three items.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.RECOMMENDED_SEEKER_CANDIDATE_RECOMMENDED_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<PopupDataHolder>();
        PopupDataHolder emailobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(emailobItem);
        PopupDataHolder smsItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(smsItem);
        PopupDataHolder addItem = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(addItem);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected row is read before the switch, so every entry acts on the row stored in
        // mSelectedPosition.
        RecommendedSeekerDetailsSubDataHolder selecteditemHolder = itemList.get(mSelectedPosition);
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // The signed-in user's id must be numeric, otherwise parseInt throws. For example,
                // "105" becomes 105 and is sent as SENDER_USERID.
                int selecteddata = Integer.parseInt(SubscriberInfo.userId);
                // The email screen opens only when the device is connected and the parsed user id
                // is not 0. Otherwise the popup simply closes.
                if (Utils.isConnected(activity.getApplicationContext()) && (selecteddata!=0)) {
                    Fragment fragment = new ProviderEmailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("SENDER_USERID", selecteddata);
                    // The candidate's email address goes to the email screen together with the
                    // sender id.
                    bundle.putString("email_id", itemList.get(mSelectedPosition).getEmail().toString());
                    fragment.setArguments(bundle);
                    Utils.addFragmentForDashBoard(activity, fragment, "ProviderEmailFragment");
                }
                break;
            case 1:
                popupWindow.dismiss();
                ProviderSMSFragment obj = new ProviderSMSFragment();
                Bundle bundle = new Bundle();
                // The candidate's contact number is passed under "sms_receiver_number". Unlike the
                // email entry, this one does not check the connection.
                bundle.putString("sms_receiver_number", selecteditemHolder.getContact());
                obj.setArguments(bundle);
                Utils.addFragmentForDashBoard(activity, obj, "ProviderSMSFragment");
                break;
            case 2:
                popupWindow.dismiss();
                // Holds the single user id of the chosen candidate, because the folder view takes
                // a list.
                List savedUserId = new ArrayList();
                savedUserId.clear();
                if (selecteditemHolder != null) {
                    savedUserId.add(selecteditemHolder.getUserid());
                }
                // The list is empty only when the selected holder is null, since a non-null holder
                // always adds its user id, even a null one.
                if (savedUserId.size() != 0) {
                    // The folder action consists of building FolderPopupView with the activity and
                    // the id list, and the instance is not kept.
                    FolderPopupView obj1 = new FolderPopupView(activity, savedUserId);
                } else {
                    Toast.makeText(activity, "SenderUserID of selected jobseeker is empty", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Joins the job ids of all selected rows, each preceded by a newline, and shows them in a
     * toast. For example, selected rows with ids J1 and J3 give "\nJ1\nJ3". With nothing selected
     * it shows a prompt and returns "". The result is also kept in mSelectedJob.
     */
    public String getSelected() {
        mSelectedJob = "";
        for (int i = 0; i < itemList.size(); i++) {
            RecommendedSeekerDetailsSubDataHolder singleRecommendedSeekerDetailsSubDataHolder = itemList.get(i);
            if (singleRecommendedSeekerDetailsSubDataHolder.isSelected()) {
                mSelectedJob = mSelectedJob + "\n" + singleRecommendedSeekerDetailsSubDataHolder.getJobID().toString();
            }
        }
        if (mSelectedJob.length() != 0) {
            Toast.makeText(activity, "Selected item: \n" + mSelectedJob, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Please select Item " + mSelectedJob, Toast.LENGTH_LONG).show();
        }
        return mSelectedJob;
    }

}
