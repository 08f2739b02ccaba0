/*
 * Shows each active job posting as a list row with its id, category, location, a colour-coded
 * status, response and auto-match counts, and a selection checkbox. Ticking a checkbox writes the
 * flag into the shared item list and hands the whole list to the manage-job callback. The overflow
 * icon records the row position in mSelectedPosition and opens a four-entry popup. Its clicks
 * share the job, open it for editing, or post a job action code to the server, and a success
 * status asks the recent-job listener to refresh. onItemClick depends on showListPopup having run
 * first, because it reads popupWindow and mSelectedPosition.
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
import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.fragments.PostNewJobFragment;
import com.quadalia.saralrozgar.interfaces.IManageJobPostingCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CommonMethods;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * This class is used to create UI for recycle view
 */
public class ManageJobPostingAdapter extends RecyclerView.Adapter<ManageJobPostingAdapter.ManageJobPostingViewHolder> implements AdapterView.OnItemClickListener {
    /**
     * Built anew on each overflow click and kept here so onItemClick can dismiss the popup that is
     * showing.
     */
    ListPopupWindow popupWindow;
    /**
     * Entries for the current popup, rebuilt by addDataListPopup before every show.
     */
    private List<PopupDataHolder> data = null;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    private FragmentActivity activity;
    /**
     * The caller's list is stored as given, so selection flags set here are seen by anyone holding
     * the same list.
     */
    private List<ManageJobPostingDataHolder> itemList;
    /**
     * Adapter position of the row whose overflow menu was opened last; onItemClick reads it to
     * pick the job.
     */
    private int mSelectedPosition;
    /**
     * Popup labels read once from a string array resource; addDataListPopup reads indexes 0 to 3,
     * so the array needs at least four entries.
     */
    private ArrayList<String> POPUP_LIST_ITEM;
    IManageJobPostingCallBack iManageJobPostingCallBack;
    IUpdateUIRecentJob iUpdateUIRecentJob;


    /**
     * In This public class is used to initialise the variable
     *
     * @param activity
     * @param mItemList
     * @param iManageJobPostingCallBack
     */
    public ManageJobPostingAdapter(FragmentActivity activity, List<ManageJobPostingDataHolder> mItemList, IManageJobPostingCallBack iManageJobPostingCallBack, IUpdateUIRecentJob iUpdateUIRecentJob) {
        this.itemList = mItemList;
        this.activity = activity;
        this.iManageJobPostingCallBack = iManageJobPostingCallBack;

        this.iUpdateUIRecentJob = iUpdateUIRecentJob;

        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.manage_job_position_list_item)));

    }


    @Override
    public ManageJobPostingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.manage_job_posting_rowlist, parent, false);
        return new ManageJobPostingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ManageJobPostingViewHolder holder, final int position) {
        // Captured for the listeners below; each bind calls setOnClickListener again, which
        // replaces the previous listener, so pos always matches the item last bound to this
        // holder.
        final int pos = position;

        holder.textViewJobId.setText(itemList.get(position).getJobId());
        holder.textViewJobTitle.setText(itemList.get(position).getJobCategory());


        // The status code string chooses a label and colour. For example "2" gives Close in the
        // close colour, while null or any value other than "1" to "5" falls through to In-Active.
        String strStatus = itemList.get(position).getStatus();

        if (strStatus != null && strStatus.equalsIgnoreCase("1")) {
            strStatus = "Active";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.congrats_color));
        } else if (strStatus != null && strStatus.equalsIgnoreCase("2")) {
            strStatus = "Close";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.close));
        } else if (strStatus != null && strStatus.equalsIgnoreCase("3")) {
            strStatus = "Expire";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.expire));
        } else if (strStatus != null && strStatus.equalsIgnoreCase("4")) {
            strStatus = "Deleted";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.deleted));
        } else if (strStatus != null && strStatus.equalsIgnoreCase("5")) {
            strStatus = "Drafted";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.congrats_color));
        } else {
            //In Active
            strStatus = "In-Active";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        }

        holder.textViewJobStatue.setText(strStatus);

        holder.textViewAddress.setText(itemList.get(position).getJobLocation());
        // The tick comes from the item, so a recycled row never keeps the tick of the item it
        // showed before.
        holder.checkBox.setChecked(itemList.get(position).isSelected());

        // The label is the string resource followed directly by the count, with no separator added
        // here.
        holder.textViewResponse.setText(activity.getString(R.string.response) + itemList.get(position).getJobResponse());
        holder.textViewAutoMatch.setText(activity.getString(R.string.automatch) + itemList.get(position).getAutomatch());

        // The item is stored as the tag so the click listener can reach it from the clicked view.
        holder.checkBox.setTag(itemList.get(position));

        // Alternating backgrounds: rows 0 and 2 are white and row 1 is grey, because the choice
        // follows position parity.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        }


        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;

                ManageJobPostingDataHolder lManageJobPostingHolder = (ManageJobPostingDataHolder) cb.getTag();
                // The flag is set both on the tagged item and on itemList at pos, which are the
                // same object when the tag belongs to the bound row. The callback then receives
                // the full list, not only this item.
                lManageJobPostingHolder.setIsSelected(cb.isChecked());
                itemList.get(pos).setIsSelected(cb.isChecked());
                iManageJobPostingCallBack.onSelectedManageJob((itemList));

            }
        });


        holder.overFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the bound position so a later popup click acts on this row.
                showListPopup(v, pos);
            }
        });


        holder.textViewResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens candidate results in Response mode with the job's id, category, posting
                // date, location, minimum experience and minimum salary. The auto-match handler
                // below makes the same call with the mode Automatch.
                CommonMethods.CandidateResponseaAndAutoMatch(activity, "Response", itemList.get(pos).getJobId(), itemList.get(pos).getJobCategory(), itemList.get(pos).getPostOn(), itemList.get(pos).getJobLocation(), itemList.get(pos).getMinExperiance(), itemList.get(pos).getMinSalary());

            }
        });


        holder.textViewAutoMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonMethods.CandidateResponseaAndAutoMatch(activity, "Automatch", itemList.get(pos).getJobId(), itemList.get(pos).getJobCategory(), itemList.get(pos).getPostOn(), itemList.get(pos).getJobLocation(), itemList.get(pos).getMinExperiance(), itemList.get(pos).getMinSalary());

            }
        });

    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Returns the live backing list, including the current selection flags.
     */
    public List<ManageJobPostingDataHolder> getManageJobPostingList() {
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

        // Set before the popup is shown, so onItemClick acts on the row that opened it.
        mSelectedPosition = lSelectedPos;

        // A fresh modal window is built on every open. This adapter receives its item clicks
        // through setOnItemClickListener(this).
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setModal(true);

        ListPopupAdapter adapter = new ListPopupAdapter(activity, popupWindow, data, "ManageJobPostingFragment");

        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // The width comes from Utils.measureContentWidth over this popup's adapter, after the
        // adapter has been set.
        popupWindow.setWidth(Utils.measureContentWidth(activity, adapter));

        popupWindow.show();


    }


    /***
     * This method is use to set the data in list
     */
    private void addDataListPopup() {
        // Icons and labels are paired by index for four entries. Both lists must hold at least
        // four items, or get throws IndexOutOfBoundsException.
        listDataPopupImage = Constants.MANAGE_JOB_POSTING_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        // A new list on each call, so opening the popup again never adds duplicate entries.
        data = new ArrayList<>();

        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(saveJobItem);

        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(shareItem);

        PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
        data.add(rateThisJob);

        PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
        data.add(notifyItem);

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
        // The popup position picks the action, and every case dismisses the popup first. Position
        // 0 shares the job id, 1 posts action code 3, 2 opens PostNewJobFragment in edit mode, and
        // 3 posts action code 4. Any other position does nothing.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                String lTitle = activity.getResources().getString(R.string.title_share_job);
                activity.getResources().getString(R.string.job_description);
                String lShareTitle = activity.getResources().getString(R.string.title_share_job);

                // Passes the selected job's id, with the share-job title string given as both
                // title arguments.
                CommonMethods.onShareContent(activity, lTitle, itemList.get(mSelectedPosition).getJobId(), lShareTitle);
                break;
            case 1:
                popupWindow.dismiss();
                // The id is trimmed, so stray whitespace does not reach the request body.
                String jobIdRefresh = itemList.get(mSelectedPosition).getJobId().toString().trim();

                menuOptionSelected(jobIdRefresh, 3); // Refresh the job
                break;
            case 2:
                popupWindow.dismiss();
                // Without a connection, the only effect of this entry is that the popup is
                // dismissed.
                if (Utils.isConnected(activity.getApplicationContext())) {
                    Fragment fragment = new PostNewJobFragment();
                    Bundle bundle = new Bundle();

                    // The edit flag and the trimmed job id are the arguments PostNewJobFragment
                    // receives.
                    bundle.putBoolean("IS_EDIT_KEY", true);
                    bundle.putString("JOB_ID", itemList.get(mSelectedPosition).getJobId().toString().trim());
                    fragment.setArguments(bundle);
                    Utils.replaceFragment(activity, fragment, "PostNewJobFragment");
                }
                break;
            case 3:
                popupWindow.dismiss();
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
        // Builds a body such as {"jobId":"J12","jobAction":4} and sends it through the shared
        // request controller. JSONObject.put declares JSONException, which the catch below
        // handles.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", jobId);
            jsonObject.put("jobAction", jobAction);

            // The reply comes back through the listener. An error is only logged, so no message is
            // shown and no refresh is requested.
            WSRequestController.getInstance().requestToServer(activity, "https://jobs-portal.example/MobileApp/rest/provider/postJob", jsonObject.toString(), true, new ResponseListener() {

                @Override
                public void onResponseSuccess(String result) {
                    AppLog.log("menuOptionSelected onResponseSuccess  " + result);
                    // Transport success is not enough; bindData still checks responseStatus before
                    // asking for a refresh.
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
        // Only a responseStatus of "200", compared ignoring case, triggers the refresh. Both
        // branches toast responseString, and optString avoids an exception when a key is absent. A
        // reply that is not valid JSON lands in the catch, and no toast appears.
        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(activity, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();


                // Asks the listener to reload the recent-job list after the status change.
                iUpdateUIRecentJob.onRefreshRecentUI();


            } else {
                Toast.makeText(activity, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {

        }

    }


    /**
     * This class is use to initlise the UI item with the help of ID
     */
    public static class ManageJobPostingViewHolder extends RecyclerView.ViewHolder {
        TextView textViewJobId;
        TextView textViewJobTitle;
        TextView textViewJobStatue;
        TextView textViewJobPostDate;
        TextView textViewAddress;
        TextView textViewResponse;
        TextView textViewAutoMatch;
        CheckBox checkBox;
        ImageView overFlowMenu;
        LinearLayout linearLayout;

        /**
         * Looks up the row's views once per inflated row, so onBindViewHolder can set them without
         * searching the view tree again.
         */
        public ManageJobPostingViewHolder(View itemView) {
            super(itemView);
            textViewJobId = (TextView) itemView.findViewById(R.id.job_id);
            textViewJobTitle = (TextView) itemView.findViewById(R.id.job_title);
            textViewJobStatue = (TextView) itemView.findViewById(R.id.job_status);
            textViewAddress = (TextView) itemView.findViewById(R.id.tv_address);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            overFlowMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
            textViewResponse = (TextView) itemView.findViewById(R.id.tv_response);
            textViewAutoMatch = (TextView) itemView.findViewById(R.id.text_view_auto_match);

        }
    }


}
