/*
 * Lists draft job postings as rows with id, category, location and a selection checkbox, using the
 * same popup flow as ManageJobPostingAdapter but with two actions. A checkbox click updates the
 * item's selected flag in the shared list, but unlike the active-jobs adapter it does not call the
 * manage-job callback. The overflow icon records the row position and opens the popup. Its first
 * entry opens PostNewJobFragment to edit the draft, and its second posts action code 4 for the
 * job. A success status shows the server's message and asks the recent-job listener to refresh.
 */
package com.quadalia.saralrozgar.adapters;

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
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.controller.WSRequestController;
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDraftDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.fragments.PostNewJobFragment;
import com.quadalia.saralrozgar.interfaces.IManageJobPostingCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * This class is used to create UI for recycle view
 */
public class ManageJobPostingDraftAdapter extends RecyclerView.Adapter<ManageJobPostingDraftAdapter.ManageJobPostingDraftViewHolder> implements AdapterView.OnItemClickListener {
    /**
     * Built anew on each overflow click and kept so onItemClick can dismiss it.
     */
    ListPopupWindow popupWindow;
    private List<PopupDataHolder> data = null;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    private FragmentActivity activity;
    /**
     * The caller's list is stored as given; selection flags set here land in that same list.
     */
    private List<ManageJobPostingDraftDataHolder> itemList;
    /**
     * Position of the row whose overflow menu was opened last; it is set before the popup shows.
     */
    private int mSelectedPosition;
    private ArrayList<String> POPUP_LIST_ITEM;
    IManageJobPostingCallBack iManageJobPostingCallBack;
    IUpdateUIRecentJob mIUpdateUIRecentJob;

    /**
     * In This public class is used to initialise the variable
     *
     * @param activity
     * @param mItemList
     * @param iManageJobPostingCallBack
     */
    public ManageJobPostingDraftAdapter(FragmentActivity activity, List<ManageJobPostingDraftDataHolder> mItemList, IManageJobPostingCallBack iManageJobPostingCallBack, IUpdateUIRecentJob iUpdateUIRecentJob) {
        this.itemList = mItemList;
        this.activity = activity;
        this.iManageJobPostingCallBack = iManageJobPostingCallBack;
        // Loads labels from the draft string array, which must hold at least two entries for
        // addDataListPopup.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.manage_job_position_draft_list_item)));
        mIUpdateUIRecentJob=iUpdateUIRecentJob;
    }


    @Override
    public ManageJobPostingDraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.manage_job_posting_draft_rowlist, parent, false);
        return new ManageJobPostingDraftViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ManageJobPostingDraftViewHolder holder, final int position) {
        // Captured for the listeners below; each rebind replaces them, so pos always matches the
        // item currently bound to this holder.
        final int pos = position;

        holder.textViewJobId.setText(itemList.get(position).getJobId());
        holder.textViewJobTitle.setText(itemList.get(position).getJobCategory());
        holder.textViewAddress.setText(itemList.get(position).getJobLocation());
        // The tick comes from the item, so a recycled row does not keep the tick of the item it
        // showed before.
        holder.checkBox.setChecked(itemList.get(position).isSelected());

        // The tag gives the click listener the data item behind the clicked checkbox.
        holder.checkBox.setTag(itemList.get(position));

        // Even positions get a white background and odd positions grey, for example rows 0 and 2
        // white and row 1 grey.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        }


        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;

                ManageJobPostingDraftDataHolder lManageJobPostingHolder = (ManageJobPostingDraftDataHolder) cb.getTag();
                // The flag is set on both the tagged item and itemList at pos. No callback is
                // made, so a listener only sees the change by reading getManageJobPostingList.
                lManageJobPostingHolder.setIsSelected(cb.isChecked());
                itemList.get(pos).setIsSelected(cb.isChecked());
            }
        });


        holder.overFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the bound position so the popup actions apply to this draft.
                showListPopup(v, pos);
            }
        });


    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Returns the live backing list with its current selection flags.
     */
    public List<ManageJobPostingDraftDataHolder> getManageJobPostingList() {
        return this.itemList;
    }


    /***
     * Method Use to display popup list
     *
     * @param v
     */
    private void showListPopup(View v, int lSelectedPos) {
        // SET LIST POPUP ITEM DATA
        addDataListPopup();

        // Recorded before the popup is shown, so onItemClick reads the row that opened it.
        mSelectedPosition = lSelectedPos;

        // A fresh modal window on every open; this adapter receives its item clicks through
        // setOnItemClickListener(this).
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setModal(true);

        ListPopupAdapter adapter = new ListPopupAdapter(activity, popupWindow, data, "ManageJobPostingDraft");

        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // The width comes from Utils.measureContentWidth over this popup's adapter, once the
        // adapter is set.
        popupWindow.setWidth(Utils.measureContentWidth(activity, adapter));

        popupWindow.show();


    }


    /***
     * This method is use to set the data in list
     */
    private void addDataListPopup() {
        // Icons and labels are paired by index for two entries, so both lists need at least two
        // items or get throws IndexOutOfBoundsException.
        listDataPopupImage = Constants.MANAGE_JOB_POSTING_DRAFT_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        // A new list on each call, so reopening the popup never duplicates entries.
        data = new ArrayList<>();

        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(saveJobItem);

        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(shareItem);

    }


    /***
     * Handel the click listener of popup Item List
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens the edit screen when a network connection is present; position 1 posts
        // action code 4. Both cases dismiss the popup first, and any other position does nothing.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // Without a connection, the only effect of this entry is that the popup is
                // dismissed.
                if (Utils.isConnected(activity.getApplicationContext())) {
                    Fragment fragment = new PostNewJobFragment();
                    Bundle bundle = new Bundle();

                    // The keys the active-jobs list uses to open PostNewJobFragment for editing,
                    // with fromDraft as the Recent Job Post drafts tab puts it.
                    bundle.putBoolean("IS_EDIT_KEY", true);
                    bundle.putBoolean("fromDraft", true);
                    bundle.putString("JOB_ID", itemList.get(mSelectedPosition).getJobId().toString().trim());
                    fragment.setArguments(bundle);
                    Utils.replaceFragment(activity, fragment, "PostNewJobFragment");
                }
                break;
            case 1:
                popupWindow.dismiss();
                // The id is trimmed, so stray whitespace does not reach the request body.
                String jobIdClose = itemList.get(mSelectedPosition).getJobId().toString().trim();

                menuOptionSelected(jobIdClose, 4);//Close the job

                break;
            default:
                break;
        }

    }

    /***
     * This method is use to perform action for selected Manage job popup menu
     *
     * @param jobId
     * @param jobAction
     */
    private void menuOptionSelected(String jobId, int jobAction) {
        // Builds a body such as {"jobId":"D7","jobAction":4}; JSONObject.put declares
        // JSONException, which the catch below handles.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", jobId);
            jsonObject.put("jobAction", jobAction);

            // The reply arrives through the listener. An error is only logged, so there is no
            // toast and no refresh.
            WSRequestController.getInstance().requestToServer(activity, "https://jobs-portal.example/MobileApp/rest/provider/postJob", jsonObject.toString(), true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String result) {
                    AppLog.log("menuOptionSelected onResponseSuccess  " + result);
                    // The success callback still passes the reply to bindData, which checks
                    // responseStatus before acting.
                    bindData(result);
                }

                @Override
                public void onResponseError(String error) {
                    AppLog.log("menuOptionSelected onResponseError " + error);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is use to parse response json data
     *
     * @param response
     */
    private void bindData(String response) {
        // Only a responseStatus of "200", compared ignoring case, triggers the refresh, while both
        // branches toast responseString. A reply that is not valid JSON lands in the catch, and no
        // toast appears.
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(activity, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                mIUpdateUIRecentJob.onRefreshRecentUI();

            } else {
                Toast.makeText(activity, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {

        }

    }


    /**
     * This class is use to initlise the UI item with the help of ID
     */
    public static class ManageJobPostingDraftViewHolder extends RecyclerView.ViewHolder {
        TextView textViewJobId;
        TextView textViewJobTitle;
        TextView textViewAddress;
        CheckBox checkBox;
        ImageView overFlowMenu;
        LinearLayout linearLayout;

        /**
         * Finds each row view once per inflated row, so binding can set values without searching
         * the view tree again.
         */
        public ManageJobPostingDraftViewHolder(View itemView) {
            super(itemView);
            textViewJobId = (TextView) itemView.findViewById(R.id.job_id);
            textViewJobTitle = (TextView) itemView.findViewById(R.id.job_title);
            textViewAddress = (TextView) itemView.findViewById(R.id.tv_address);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            overFlowMenu = (ImageView) itemView.findViewById(R.id.iv_menu);

        }
    }


}
