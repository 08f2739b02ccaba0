/*
 * Shows a list of saved notification jobs and handles the actions on each row. onBindViewHolder
 * fills the company, category, location and logo, and alternates the background colour. Tapping a
 * row opens ManageNotificationJobDetailsFragment. Tapping the row's menu icon first stores that
 * row's item in mManageNotificationSubDataHolder and then opens a two-entry popup whose clicks
 * come back to onItemClick. The edit entry opens a frequency dialog, and the delete entry opens a
 * confirmation whose result arrives in onDelete or onCancel. Both paths call the
 * ManageNotificationFragment found in R.id.container_body, using the stored item, so the menu tap
 * must always come before either action.
 */
package com.quadalia.saralrozgar.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.ManageNotificationSubDataHolder;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.fragments.ManageNotificationFragment;
import com.quadalia.saralrozgar.fragments.ManageNotificationJobDetailsFragment;
import com.quadalia.saralrozgar.interfaces.DeleteItemCallbackListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the RecyclerView adapter and also as the click listener for its own popup and the
 * callback for the delete confirmation, so all three share the fields below.
 */
public class ManageNotificationAdapater extends RecyclerView.Adapter<ManageNotificationAdapater.ListItemViewHolder> implements AdapterView.OnItemClickListener, DeleteItemCallbackListener {
    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        TextView companyname, jobcategory, joblocation, status;
        ImageView menu;
        public LinearLayout llMainContent;
        public CircleImageView imageViewHolder;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            companyname = (TextView) itemView.findViewById(R.id.tv_company);
            jobcategory = (TextView) itemView.findViewById(R.id.tv_job_title);
            joblocation = (TextView) itemView.findViewById(R.id.tv_address);
            menu = (ImageView) itemView.findViewById(R.id.iv_menu);
            llMainContent = (LinearLayout) itemView.findViewById(R.id.llMainContent);
            imageViewHolder = (CircleImageView) itemView.findViewById(R.id.iv_holder);
        }
    }
    /**
     * Kept as the same list reference the caller passed, with no copy, so getItemCount and every
     * bind read the caller's current contents.
     */
    private List<ManageNotificationSubDataHolder> items;
    /**
     * Per-position activated flags; a position with no entry reads as false in onBindViewHolder.
     */
    private SparseBooleanArray selectedItems;
    private FragmentActivity activity;
    /**
     * The item whose menu icon was tapped last; both popup actions and onDelete act on it.
     */
    private ManageNotificationSubDataHolder mManageNotificationSubDataHolder;
    private CustomDialog mObjDialog;
    private RadioGroup mGroupNotify;
    /**
     * Frequency sent on submit, from 1 to 3, set by the radio listener in setNotify; as a field it
     * keeps the last choice from one dialog to the next.
     */
    private int notifyFrequencyId = 1;
    /**
     * Recreated on every menu tap in showListPopup and dismissed from onItemClick.
     */
    private android.support.v7.widget.ListPopupWindow popupWindow;
    private List<PopupDataHolder> data = null;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    /**
     * Popup labels read once from the string array resource; addDataListPopup uses the first two.
     */
    private ArrayList<String> MANAGE_NOTIFICATION_MENU;

    /**
     * Constructor
     *
     * @param modelData item data
     */
    public ManageNotificationAdapater(List<ManageNotificationSubDataHolder> modelData, FragmentActivity activity) {
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }

        items = modelData;
        selectedItems = new SparseBooleanArray();
        this.activity = activity;
        // The activity must be non-null here because its resources are read immediately.
        MANAGE_NOTIFICATION_MENU = new ArrayList<String>(Arrays.asList(activity.getResources().getStringArray(R.array.manage_notification_manu)));
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_manage_notification_rowlist, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder viewHolder, final int position) {
        final ManageNotificationSubDataHolder model = items.get(position);
        viewHolder.companyname.setText(String.valueOf(model.getCompanyName()));
        viewHolder.jobcategory.setText(String.valueOf(model.getJobCategory()));
        viewHolder.joblocation.setText(String.valueOf(model.getJobLocation()));
        // Sets the row's activated state from selectedItems, falling back to false.
        viewHolder.itemView.setActivated(selectedItems.get(position, false));


        // Hands the provider logo link, the circular image view and R.drawable.ci_dummy to
        // Utils.imageLoaderSetImageCircular.
        Utils.imageLoaderSetImageCircular(activity, null, items.get(position).getProviderLogoLink(), viewHolder.imageViewHolder, R.drawable.ci_dummy);

        // Odd positions get grey and even positions white, so row 0 is white, row 1 grey and row 2
        // white.
        if (position % 2 != 0) {
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));
        } else {
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        viewHolder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be stored before the popup opens, since onItemClick and onDelete read this
                // field rather than a position.
                mManageNotificationSubDataHolder = items.get(position);
                showListPopup(v);
            }
        });
        // Passes the company name, job link and logo link under fixed bundle keys, then swaps the
        // details fragment in under the tag "ManageNotificationJobDetailsFragment".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lCompanyName = items.get(position).getCompanyName();
                String lViewDetailsLink = items.get(position).getJobLink();
                String lImageLink = items.get(position).getProviderLogoLink();
                Fragment fragment = new ManageNotificationJobDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("companyName", lCompanyName);
                bundle.putString("viewDetailsLink", lViewDetailsLink);
                bundle.putString("providerLogoLink", lImageLink);
                AppLog.log("lCompanyName" + lCompanyName);
                fragment.setArguments(bundle);
                Utils.replaceFragment(activity, fragment, "ManageNotificationJobDetailsFragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the entry order in addDataListPopup: 0 is the first entry and opens the
        // frequency dialog, 1 is the second and opens the delete confirmation, and any other
        // position does nothing.
        switch (position) {
            case 0:
                popupWindow.dismiss();
                final CustomDialog objDialogNotify = new CustomDialog(activity, 4);
                // The radio group is looked up in the dialog before setNotify attaches its
                // listener to it.
                mGroupNotify = (RadioGroup) objDialogNotify.findViewById(R.id.radio_notify);
                setNotify();
                // Preselects the stored item's current frequency id in the dialog.
                objDialogNotify.setCheckedUnchecked(mManageNotificationSubDataHolder.getNotifyFrequencyId());
                objDialogNotify.setBtnLftLabel(activity.getString(R.string.submit));
                objDialogNotify.setmBtnRhtLabel(activity.getString(R.string.cancel));
                objDialogNotify.show();
                // With cancel disabled, the dialog closes only through its submit or cancel
                // buttons.
                objDialogNotify.setCancelable(false);
                objDialogNotify.getmBtnNotifySubmit().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends whatever notifyFrequencyId last held; if the user changes no radio
                        // button, the value from the previous choice, or the initial 1, is used.
                        ManageNotificationFragment fragment = (ManageNotificationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
                        fragment.doEditNotificationJob(mManageNotificationSubDataHolder, notifyFrequencyId);
                        objDialogNotify.dismiss();
                    }
                });
                objDialogNotify.getBtnNotifyCancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        objDialogNotify.dismiss();
                    }
                });
                break;
            case 1:

                popupWindow.dismiss();
                // Kept in a field so onDelete and onCancel can dismiss it; this adapter is passed
                // as the DeleteItemCallbackListener.
                mObjDialog = new CustomDialog(activity, 1);
                Utils.showDeleteConfirmationPopup(mObjDialog, activity, this);
                break;
        }

    }

    /**
     * Builds a new modal popup anchored to the tapped menu icon, sized by Utils.setPopUpWidth,
     * with item clicks routed to onItemClick.
     */
    private void showListPopup(View v) {
        addDataListPopup();
        popupWindow = new android.support.v7.widget.ListPopupWindow(activity);
        ListPopupAdapter adapter = new ListPopupAdapter(activity,
                popupWindow, data, "ManageNotificationFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded));

        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        int newWidth = Utils.setPopUpWidth(activity);
        popupWindow.setWidth(newWidth);
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Rebuilds the two popup entries by pairing icon and label at index 0, then at index 1; both
     * lists need at least two elements or get throws IndexOutOfBoundsException.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.MANAGE_NOTIFICATION_ICON;
        listDataPopupItem = MANAGE_NOTIFICATION_MENU;


        data = new ArrayList<>();
        PopupDataHolder edit = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(edit);
        PopupDataHolder delete = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(delete);
    }

    private void setNotify() {


        mGroupNotify.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        View radioButton = group.findViewById(checkedId);
                        // Maps the checked button's child index to an id: index 0 gives 1, 1 gives
                        // 2, 2 gives 3; any other index leaves notifyFrequencyId unchanged.
                        int index = group.indexOfChild(radioButton);

                        if (index == 0) {
                            notifyFrequencyId = 1;
                            AppLog.log("radiobutton selected " + index);
                        } else if (index == 1) {
                            notifyFrequencyId = 2;
                            AppLog.log("radiobutton selected " + index);
                        } else if (index == 2) {
                            notifyFrequencyId = 3;
                            AppLog.log("radiobutton selected " + index);
                        }
                    }
                }
        );
    }

    /**
     * Closes the confirmation, then asks the fragment in container_body to delete the stored item
     * by its saved job id.
     */
    @Override
    public void onDelete() {
        mObjDialog.dismiss();
        ManageNotificationFragment fragment = (ManageNotificationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        fragment.doDeleteNotificationJob(mManageNotificationSubDataHolder.getJobSavedId());
    }

    @Override
    public void onCancel() {
        mObjDialog.dismiss();
    }
}
