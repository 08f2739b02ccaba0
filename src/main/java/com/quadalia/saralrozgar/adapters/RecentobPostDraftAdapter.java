/*
 * Shows a provider's drafted job postings as rows with a job id, title, address, a selection
 * checkbox and an overflow menu. Binding fills each row from itemList and wires three listeners.
 * The checkbox writes the selected flag back into the list and hands the whole list to the
 * selection callback. The overflow icon records the row in mSelectedPosition and opens a two-entry
 * popup whose clicks come back to this adapter's onItemClick, so showListPopup must run before
 * onItemClick. The first entry reopens the draft in PostNewJobFragment for editing, and the second
 * sends a removal request whose success triggers a UI refresh through the second callback.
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
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecentJobPostDataHolder;
import com.quadalia.saralrozgar.fragments.PostNewJobFragment;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The adapter is its own popup item listener, so each popup it opens routes clicks to onItemClick
 * below.
 */
public class RecentobPostDraftAdapter extends RecyclerView.Adapter<RecentobPostDraftAdapter.RecentJobPostingDraftViewHolder> implements AdapterView.OnItemClickListener {
    private List<RecentJobPostDataHolder> itemList;
    private FragmentActivity activity;

    IRecentJobPostCallBack iRecentJobPostCallBack;
    IUpdateUIRecentJob iUpdateUIRecentJob;

    /**
     * Rebuilt by addDataListPopup every time a popup opens, and handed to the popup's
     * ListPopupAdapter.
     */
    private List<PopupDataHolder> data = null;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;;
    ListPopupWindow popupWindow;
    /**
     * Written by showListPopup and read by onItemClick, so a popup click always acts on the row
     * whose menu was opened most recently.
     */
    private int mSelectedPosition;
    private ArrayList<String> POPUP_LIST_ITEM ;


    public RecentobPostDraftAdapter(FragmentActivity activity, List<RecentJobPostDataHolder> itemList, IRecentJobPostCallBack mListener, IUpdateUIRecentJob iUpdateUIRecentJob) {
        this.itemList = itemList;
        this.activity = activity;
        this.iRecentJobPostCallBack = mListener;
        this.iUpdateUIRecentJob = iUpdateUIRecentJob;
        // The labels are read from a string array resource once, when the adapter is built, and
        // copied into a mutable list.
        this.POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.manage_job_position_draft_list_item)));
    }

    @Override
    public RecentJobPostingDraftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_job_posting_draft_rowlist, parent, false);
        return new RecentJobPostingDraftViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecentJobPostingDraftViewHolder holder, final int position) {
        // The row position is captured as a final copy for the listeners below, so each listener
        // keeps the position the row had when it was last bound.
        final int pos = position;
        holder.textViewJobId.setText(itemList.get(position).getId());
        holder.textViewJobTitle.setText(itemList.get(position).getJobTitle());
        holder.textViewAddress.setText(itemList.get(position).getAddress());
        holder.checkBox.setChecked(itemList.get(position).isSelected());
        // The tag carries this row's data object, so the click handler can reach it through the
        // clicked view.
        holder.checkBox.setTag(itemList.get(position));
        // Rows alternate colours by position: positions 0 and 2 are white, and position 1 is grey.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                RecentJobPostDataHolder lRecentJobPostingHolder = (RecentJobPostDataHolder) cb.getTag();
                // Both the tagged object and the list entry at pos are updated, and the callback
                // receives the full list rather than only the changed item.
                lRecentJobPostingHolder.setIsSelected(cb.isChecked());
                itemList.get(pos).setIsSelected(cb.isChecked());
                iRecentJobPostCallBack.onSelectedRecentJob(itemList);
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
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * Builds a fresh popup each time, anchored to the clicked overflow icon and aligned to its end
     * edge.
     */
    private void showListPopup(View v, int lSelectedPos) {
        addDataListPopup();
        mSelectedPosition = lSelectedPos;
        popupWindow = new ListPopupWindow(activity);
        // A modal popup takes touch focus until it is dismissed.
        popupWindow.setModal(true);
        ListPopupAdapter adapter = new ListPopupAdapter(activity, popupWindow, data, "RecentJobPostDraftFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded_provider));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // The width comes from measuring the adapter's rows, so the popup fits its widest entry
        // instead of matching the anchor's width.
        popupWindow.setWidth(Utils.measureContentWidth(activity, adapter));
        popupWindow.show();
    }

    /**
     * The first entry takes its label from the resource array and the second uses the fixed text
     * "Delete". Both take images from the first two Constants entries, so that list needs at least
     * two items.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.MANAGE_JOB_POSTING_DRAFT_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<PopupDataHolder>();
        PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(saveJobItem);
        PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), "Delete");
        data.add(shareItem);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the index into data, so 0 is the edit entry and 1 is the delete entry.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                // When there is no connection, the popup is still dismissed but nothing else
                // happens.
                if (Utils.isConnected(activity.getApplicationContext())) {
                    Fragment fragment = new PostNewJobFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_EDIT_KEY", true);
                    bundle.putBoolean("fromDraft", true);
                    // The edit screen reads these keys: edit mode, the draft origin, and the
                    // trimmed id of the chosen job.
                    bundle.putString("JOB_ID", itemList.get(mSelectedPosition).getId().toString().trim());
                    fragment.setArguments(bundle);
                    Utils.replaceFragment(activity, fragment, "PostNewJobFragment");
                }
                break;
            case 1:
                popupWindow.dismiss();
                String jobIdClose = itemList.get(mSelectedPosition).getId().toString().trim();
                // Action code 4 goes with the removal request for the chosen job id.
                menuOptionSelected(jobIdClose, 4);
                break;

        }
    }

    /**
     * Asks the server to remove the drafted job
     */
    private void menuOptionSelected(String jobId, int jobAction) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("jobId", jobId);
            jsonObject.put("jobAction", jobAction);

            // The job id is appended as the last path segment of the removal endpoint. For
            // example, id "J12" ends the path with "/J12".
            String URL = "https://www.jobportal.example/App/rest/provider/removeDraftedJobs/" + jobId;
            // The request is sent with a null body. Its outcome arrives asynchronously in one of
            // the two listener methods.
            WSRequestController.getInstance().requestToServer(activity, URL, null, true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String response) {
                    AppLog.log("menuOptionSelected onResponseSuccess  " + response);
                    bindData(response);
                }

                @Override
                public void onResponseError(String errorCode) {

                    // A failed request is only logged, so the user sees no message and the list is
                    // not refreshed.
                    AppLog.log("menuOptionSelected onResponseError " + errorCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the server reply and shows its responseString as a toast in every case. Only a
     * responseStatus of "200" also asks the screen to refresh. A reply that is not JSON is
     * ignored, with no toast.
     */
    private void bindData(String response) {

        try {
            JSONObject lObj = new JSONObject(response);
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                Toast.makeText(activity, "" + (lObj.optString("responseString")), Toast.LENGTH_SHORT).show();
                iUpdateUIRecentJob.onRefreshRecentUI();
            } else {
                Toast.makeText(activity, "" + (lObj.optString("responseString")), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Looks up each row's views once, so binding only sets values on them.
     */
    public static class RecentJobPostingDraftViewHolder extends RecyclerView.ViewHolder {
        TextView textViewJobId, textViewJobTitle, textViewAddress;
        LinearLayout linearLayout;
        CheckBox checkBox;
        ImageView  overFlowMenu;

        public RecentJobPostingDraftViewHolder(View itemView) {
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
