/*
 * Shows a provider's recent job posts as a RecyclerView list and handles each row's actions.
 * onBindViewHolder fills a row, maps the numeric status code to a label and colour, and wires the
 * checkbox, row tap, Response/AutoMatch links and overflow icon. The overflow icon calls
 * showListPopup, which builds the menu items for that job and records the row in
 * mSelectedPosition. onItemClick reads that field later to share, refresh, edit or run the last
 * action. Server-side actions go through menuOptionSelected to bindData, which updates the
 * remaining-post count and asks the host to reload through IUpdateUIRecentJob.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.quadalia.saralrozgar.fragments.RecommendedSeekerJobDetailsFragment;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;
import com.quadalia.saralrozgar.interfaces.IUpdateUIRecentJob;
import com.quadalia.saralrozgar.networkManager.ResponseListener;
import com.quadalia.saralrozgar.utilities.CommonMethods;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class RecentJobPostAdapater extends RecyclerView.Adapter<RecentJobPostAdapater.RecentJobPostViewHolder>
        implements AdapterView.OnItemClickListener {
    /**
     * Backing list shared with the caller: the adapter never copies it, and getRecentJobPostList
     * returns the same reference with selection flags set by the checkboxes.
     */
    private List<RecentJobPostDataHolder> itemList;

    private FragmentActivity activity;
    /**
     * Menu entries for the popup now open; addDataListPopup rebuilds this list on every open.
     */
    private List<PopupDataHolder> data = null;
    /**
     * Replaced on each showListPopup call and dismissed from onItemClick, so only the most
     * recently opened popup is tracked.
     */
    ListPopupWindow popupWindow;
    /**
     * Adapter position of the row whose overflow menu was opened; onItemClick reads it because the
     * popup's own click position is the menu index, not the row.
     */
    private int mSelectedPosition;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    IRecentJobPostCallBack iRecentJobPostCallBack;
    IUpdateUIRecentJob iUpdateUIRecentJob;
    /**
     * Menu labels loaded once from a string array resource; addDataListPopup reads indexes 0 to 3,
     * so the array and the image list need at least four entries.
     */
    private ArrayList<String> POPUP_LIST_ITEM;
    /**
     * Scratch value reused by every bind; it holds only the label of the row currently being
     * bound.
     */
    String strStatus;

    public RecentJobPostAdapater(FragmentActivity context, List<RecentJobPostDataHolder> itemList,
                                 IRecentJobPostCallBack pRecentJobPostCallBack, IUpdateUIRecentJob pUpdateUIRecentJob) {
        this.itemList = itemList;
        this.activity = context;
        this.iRecentJobPostCallBack = pRecentJobPostCallBack;
        this.iUpdateUIRecentJob = pUpdateUIRecentJob;
        // Copies the resource array into a modifiable list so the menu labels are read once, not
        // on every popup.
        POPUP_LIST_ITEM = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.manage_job_position_list_item)));
    }

    @Override
    public RecentJobPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_recent_job_post_rowlist, parent, false);
        return new RecentJobPostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecentJobPostViewHolder holder, final int pos) {
        // The final copy is captured by every click listener below, so each listener acts on the
        // item at the position this row had when it was bound.
        final int position = pos;
        holder.textViewJobId.setText(itemList.get(position).getId());
        holder.textViewJobTitle.setText(itemList.get(position).getJobTitle());
        holder.textViewAddress.setText(itemList.get(position).getAddress());
        holder.checkBox.setChecked(itemList.get(position).isSelected());

        // The counts are joined to fixed English prefixes, e.g. an AutoMatch value of 5 shows
        // "AutoMatch - 5".
        holder.textViewAutoMatch.setText("AutoMatch" + " - "+itemList.get(position).getAutoMatch());
        holder.textViewResponse.setText("Response" + " - "+itemList.get(position).getResponse());
        strStatus = itemList.get(position).getStatus();
        // Reset before the status checks because views are recycled: a row that last showed status
        // 7 would otherwise keep its overflow menu hidden.
        holder.overFlowMenu.setVisibility(View.VISIBLE);
        /*
        ###### Status of Jobs :-
          #0 ->   Inactive
          #1 ->   Active
          #2 ->   Close
          #3 ->   Expired
          #4 ->   Deleted
          #5 ->   Drafted
          #6 ->   Moderation
          #7 ->   Rejected by Moderator (menu hidden)
         */
        if (strStatus != null && strStatus.equalsIgnoreCase("1")) {
            strStatus = "Active";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.barchartColor));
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
        } else if (strStatus != null && strStatus.equalsIgnoreCase("6")) {
            strStatus = "Moderation";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        } else if (strStatus != null && strStatus.equalsIgnoreCase("0")) {
            strStatus = "Inactive";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        } else if (strStatus != null && strStatus.equalsIgnoreCase("7")) {
            // Status 7 hides the overflow icon, so a rejected job's menu cannot be opened from its
            // row.
            holder.overFlowMenu.setVisibility(View.GONE);
            strStatus = "Rejected by Moderator";
            holder.textViewJobStatue.setTextColor(activity.getResources().getColor(R.color.text_color_orange_new));
        }

        holder.textViewJobStatue.setText(strStatus);

        // The tag stores the item object itself so the checkbox listener can reach it from the
        // clicked view alone.
        holder.checkBox.setTag(itemList.get(position));
        // Alternating background by position: row 0 is white, row 3 gives 3 % 2 = 1 and is grey.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            holder.linearLayout.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        }
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                RecentJobPostDataHolder lRecentJobPostDataHolder = (RecentJobPostDataHolder) cb.getTag();
                // Both the tagged object and itemList.get(position) are updated; then the whole
                // list, not just the changed item, is sent to the callback so the host can see
                // every selection.
                lRecentJobPostDataHolder.setIsSelected(cb.isChecked());
                itemList.get(position).setIsSelected(cb.isChecked());
                iRecentJobPostCallBack.onSelectedRecentJob(itemList);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment newFragment = new RecommendedSeekerJobDetailsFragment();
                Bundle bundle = new Bundle();
                // The details screen receives the trimmed job id and a flag marking that it was
                // opened from this list.
                bundle.putString("jobId", itemList.get(position).getId().toString().trim());
                bundle.putBoolean("from_recent_job", true);
                newFragment.setArguments(bundle);
                Utils.replaceFragment(activity, newFragment, "RecentJobPostFragment");
            }
        });

        holder.overFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPopup(view, position);
            }
        });

        holder.textViewResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Response and AutoMatch share one helper and pass the same job fields; only the
                // mode string differs, "Response" here and "Automatch" below.
                CommonMethods.CandidateResponseaAndAutoMatch(activity,
                        "Response",
                        itemList.get(position).getId(),
                        itemList.get(position).getJobTitle(),
                        itemList.get(position).getPostedOn(),
                        itemList.get(position).getAddress(),
                        itemList.get(position).getMinExperiance(),
                        itemList.get(position).getMinSalary());
            }
        });

        holder.textViewAutoMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.CandidateResponseaAndAutoMatch(activity,
                        "Automatch",
                        itemList.get(position).getId(),
                        itemList.get(position).getJobTitle(),
                        itemList.get(position).getPostedOn(),
                        itemList.get(position).getAddress(),
                        itemList.get(position).getMinExperiance(),
                        itemList.get(position).getMinSalary());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public List<RecentJobPostDataHolder> getRecentJobPostList() {
        return itemList;
    }

    public static class RecentJobPostViewHolder extends RecyclerView.ViewHolder {
        TextView textViewJobId;
        TextView textViewJobTitle;
        TextView textViewJobStatue;
        TextView textViewAddress;
        LinearLayout linearLayout;
        CheckBox checkBox;
        ImageView overFlowMenu;
        TextView textViewResponse;
        TextView textViewAutoMatch;

        public RecentJobPostViewHolder(View itemView) {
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

    private void showListPopup(View view, int pos) {
        // The menu data must be built before the adapter is created, since the adapter is given
        // the data list built here.
        addDataListPopup(pos);
        mSelectedPosition = pos;
        popupWindow = new ListPopupWindow(activity);
        popupWindow.setModal(true);
        ListPopupAdapter adapter = new ListPopupAdapter(activity, popupWindow, data, "RecentJobPostFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(view);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded_provider));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Item clicks go back to this adapter's onItemClick, which relies on mSelectedPosition set
        // just above.
        popupWindow.setOnItemClickListener(this);
        // Width is measured from the adapter's content, so it fits the longest label of the items
        // chosen for this job.
        popupWindow.setWidth(Utils.measureContentWidth(activity, adapter));
        popupWindow.show();
    }

    private void addDataListPopup(int pos) {
        listDataPopupImage = Constants.MANAGE_JOB_POSTING_POPUP_LIST_IMAGE;
        listDataPopupItem = POPUP_LIST_ITEM;
        // Each entry pairs the image and label at the same index. The menu index is what
        // onItemClick switches on, so entry order must match the case order there.
        data = new ArrayList<PopupDataHolder>();
        // Jobs under moderation or rejected only get the first option
        if (itemList.get(pos).getStatus() != null && (itemList.get(pos).getStatus().equalsIgnoreCase("6")
                || itemList.get(pos).getStatus().equalsIgnoreCase("7"))) {
            // Statuses 6 and 7 give a one-entry menu holding only index 0, the share action in
            // onItemClick.
            PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
            data.add(saveJobItem);
        } else {
            PopupDataHolder saveJobItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
            data.add(saveJobItem);
            PopupDataHolder shareItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
            data.add(shareItem);
            PopupDataHolder rateThisJob = new PopupDataHolder(listDataPopupImage.get(2), listDataPopupItem.get(2));
            data.add(rateThisJob);


            // A status of "2" stops before the fourth entry: e.g. status "1" gives four entries (0
            // to 3) and status "2" gives three, so action 3 cannot be picked for it. A null status
            // also gets three entries.
            if (itemList.get(pos).getStatus() != null && !itemList.get(pos).getStatus().equalsIgnoreCase("2")) {
                PopupDataHolder notifyItem = new PopupDataHolder(listDataPopupImage.get(3), listDataPopupItem.get(3));
                data.add(notifyItem);
            }
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position is the index of the tapped menu entry, and each case maps to the entry built at
        // that index in addDataListPopup.
        switch (position) {
            case 0:
                // Each case dismisses the popup first, so it is closed before the share chooser, a
                // toast or a new fragment appears.
                popupWindow.dismiss();

                String companyName = itemList.get(mSelectedPosition).getCompanyName();
                String lShareDescription = activity.getResources().getString(R.string.job_description);

                String completeJobDesc = itemList.get(mSelectedPosition).getCompleteJobDescription();
                // A description counts as missing when it is null, empty, or the literal text
                // "null"; in that case the label gets a "Not Available" suffix.
                if (completeJobDesc == null || completeJobDesc.equalsIgnoreCase("null") || !(completeJobDesc.length() > 0)) {
                    lShareDescription = lShareDescription + " : Not Available";
                } else {
                    lShareDescription = lShareDescription + " \n " + completeJobDesc;
                }

                String minimum = activity.getString(R.string.minimum);
                String yearOfExp = activity.getString(R.string.year_of_exp);
                String to = activity.getString(R.string.to);
                String lSaralRozgarSite = activity.getResources().getString(R.string.share_saral_rozgar_site);

                // The same null, "null" or empty test applies to the company name, which falls
                // back to a fixed default so the subject and message always start with a name.
                if (companyName == null || companyName.equalsIgnoreCase("null") || !(companyName.length() > 0)) {
                    companyName = "Acme Corp";
                }

                // Builds the plain text share message from company, title, address, and the
                // minimum to maximum experience range. The site string is passed through
                // Html.fromHtml, so markup in that resource is reduced to text.
                String shareMessageTemplate = companyName + "\t is looking for \n"
                        + itemList.get(mSelectedPosition).getJobTitle()
                        + "\n for " + itemList.get(mSelectedPosition).getAddress()
                        + " Location \n Job Description: \n" +
                        minimum + " " + itemList.get(mSelectedPosition).getMinExperiance() + " " + to + " " +
                        itemList.get(mSelectedPosition).getMaxExperiance() + " " + yearOfExp
                        + ".\n  \t \tTo view further details download the app from here : \n" +
                        Html.fromHtml(lSaralRozgarSite);

                Intent sendIntent = new Intent();
                sendIntent.setType("text/plain");
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, companyName);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessageTemplate);
                // The chooser lets the user pick any app that accepts ACTION_SEND with text/plain.
                activity.startActivity(Intent.createChooser(sendIntent, "Share this job "));
                break;
            case 1:
                popupWindow.dismiss();
                String jobIdRefresh = itemList.get(mSelectedPosition).getId().toString().trim();
                // A refresh is refused for status "0" (Inactive); other statuses go on to the
                // post-count check.
                if (!"0".equalsIgnoreCase(itemList.get(mSelectedPosition).getStatus())) {
                    // The stored remaining-post count must be above zero; e.g. a count of 2 allows
                    // the request, and a successful refresh lowers it to 1 in bindData.
                    if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT) > 0) {
                        // Action code 3 is the one bindData treats as using up a remaining post.
                        menuOptionSelected(jobIdRefresh, 3);
                    } else {
                        Toast.makeText(activity, "Please buy a pack", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "You can not refresh an Inactive Job...", Toast.LENGTH_LONG).show();
                }

                break;
            case 2:
                popupWindow.dismiss();
                // The edit screen opens only when a connection is present; with none, the popup
                // just closes with no message.
                if (Utils.isConnected(activity.getApplicationContext())) {
                    Fragment newFragment = new PostNewJobFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_EDIT_KEY", true);
                    bundle.putString("JOB_ID", itemList.get(mSelectedPosition).getId().toString().trim());
                    newFragment.setArguments(bundle);
                    // Edit mode is opened with addFragment, unlike the details screen, which uses
                    // replaceFragment.
                    Utils.addFragment(activity, newFragment, "PostNewJobFragment");
                }
                break;
            case 3:
                popupWindow.dismiss();
                String jobIdClose = itemList.get(mSelectedPosition).getId().toString().trim();
                // Sends action code 4 for this job; this entry exists only when the status is not
                // "2" and the job is not in status 6 or 7.
                menuOptionSelected(jobIdClose, 4);
                break;
            default:
                break;
        }
    }

    private void menuOptionSelected(String pJobIdString, final int pActionType) {
        // A failure while building the JSON body is only printed, and no request is sent.
        try {
            final String lJobId = pJobIdString;
            JSONObject jsonObject = new JSONObject();
            // The request body holds only the job id and the action code; the server response
            // decides the outcome.
            jsonObject.put("jobId", lJobId);
            jsonObject.put("jobAction", pActionType);
            WSRequestController.getInstance().requestToServer(activity, "https://jobs.example/app/rest/provider/postJob", jsonObject.toString(), true, new ResponseListener() {
                @Override
                public void onResponseSuccess(String pResponse) {
                    AppLog.log("menuOptionSelected onResponseSuccess  " + pResponse);
                    // pActionType is passed on so bindData can tell whether a remaining post must
                    // be deducted.
                    bindData(pResponse, pActionType);
                }

                @Override
                public void onResponseError(String pError) {
                    // Network errors are only logged: no toast is shown and the list is not
                    // refreshed.
                    AppLog.log("menuOptionSelected onResponseError " + pError);
                }
            });
        } catch (Exception pException) {
            pException.printStackTrace();
        }
    }

    private void bindData(String pResponse, int pActionType) {
        try {
            JSONObject lObj = new JSONObject(pResponse);
            // Success is judged by the string "200" in responseStatus; optString gives an empty
            // string when the key is missing, so such a response takes the else branch.
            if (lObj.optString("responseStatus").equalsIgnoreCase("200")) {
                // On success and on failure, the server's responseString is shown to the user.
                Toast.makeText(activity, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
                // A refresh uses up one of the remaining posts
                if (pActionType == 3) {
                    // Reads, decrements and writes back the stored count; this happens only after
                    // a success with action 3, not when the refresh is requested.
                    SaralSharedPrefs.PREF_KEY.putInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT, SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.PROVIDER_REMAINING_POST_COUNT) - 1);

                }
                // The UI refresh is requested only on status "200". A JSON parse failure is
                // logged and shown as a short message, with no refresh.
                iUpdateUIRecentJob.onRefreshRecentUI();
            } else {
                Toast.makeText(activity, "" + lObj.optString("responseString"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception pException) {
            AppLog.log("bindData parse error " + pException);
            pException.printStackTrace();
            Toast.makeText(activity, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
