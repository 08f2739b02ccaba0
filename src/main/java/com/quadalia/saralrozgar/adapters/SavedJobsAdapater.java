/*
 * Shows saved jobs as rows with company name, job category and a circular provider logo, on
 * alternating white and grey backgrounds. Tapping a row passes a
 * ManageNotificationJobDetailsFragment, carrying that job's company, job link and logo link, to
 * Utils.replaceFragment. The row's menu icon records that job and opens a one-entry popup.
 * Choosing the entry opens a delete confirmation that reports back to this adapter, and confirming
 * asks the SavedJobsFragment in the main container to delete the recorded job by its saved id.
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
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedJobsSubDataHolder;
import com.quadalia.saralrozgar.fragments.ManageNotificationJobDetailsFragment;
import com.quadalia.saralrozgar.fragments.SavedJobsFragment;
import com.quadalia.saralrozgar.interfaces.DeleteItemCallbackListener;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedJobsAdapater extends RecyclerView.Adapter< SavedJobsAdapater.ListItemViewHolder > implements AdapterView.OnItemClickListener, DeleteItemCallbackListener
{

    /**
     * Popup entries, rebuilt each time a menu opens.
     */
    private List< PopupDataHolder > data = null;
    private List<SavedJobsSubDataHolder> items;
    private ListPopupWindow popupWindow;
    private FragmentActivity activity;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;
    private ArrayList<String> SAVE_JOB_MENU;
    private CustomDialog mObjDialog;
    /**
     * Job whose menu was opened last; onDelete deletes this one.
     */
    private SavedJobsSubDataHolder mSavedJobsSubDataHolder;
    /**
     * Per-position activated flags read on bind; positions with no entry read as false.
     */
    private SparseBooleanArray selectedItems;



    /**
     * A null list is rejected at once; the list is kept by reference, and the menu labels are read
     * once from resources.
     */
    public SavedJobsAdapater(List<SavedJobsSubDataHolder> modelData, FragmentActivity activity) {
        if (modelData == null) {
            throw new IllegalArgumentException("modelData must not be null");
        }
        items = modelData;
        selectedItems = new SparseBooleanArray();
        this.activity = activity;
        SAVE_JOB_MENU = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.save_job_menu)));

    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_saved_jobs_rowlist, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ListItemViewHolder viewHolder, final int position) {
        SavedJobsSubDataHolder model = items.get(position);
        viewHolder.companyname.setText(String.valueOf(model.getCompanyName()));
        viewHolder.jobcategory.setText(String.valueOf(model.getJobCategory()));

        // Rows with no entry in selectedItems are bound as not activated.
        viewHolder.itemView.setActivated(selectedItems.get(position, false));
        Utils.imageLoaderSetImageCircular(activity, null, items.get(position).getProviderLogoLink(), viewHolder.imageViewHolder, R.drawable.ci_dummy);
        // Colours are set on every bind because a recycled row keeps its last colour; even
        // positions get white and odd ones grey, e.g. 0 white, 1 grey, 2 white.
        if(position%2==0)
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.white));
        else
            viewHolder.llMainContent.setBackgroundColor(activity.getResources().getColor(R.color.saral_list_grey));

        viewHolder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, and records the job before the popup
                // opens so onDelete knows which job to delete.
                mSavedJobsSubDataHolder = items.get(position);
                showListPopup(view);
            }
        });

        //Code to show details on click
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Details are read from items at click time, using the position captured when the
                // row was bound.
                String lCompanyName = items.get(position).getCompanyName();
                String lViewDetailsLink = items.get(position).getJobLink();
                String lImageLink = items.get(position).getProviderLogoLink();
                Fragment fragment = new ManageNotificationJobDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("companyName",lCompanyName);
                bundle.putString("viewDetailsLink",lViewDetailsLink);
                bundle.putString("providerLogoLink",lImageLink);
                bundle.putBoolean("isFromSaveJob",true);
                fragment.setArguments(bundle);
                Utils.replaceFragment(activity,fragment,"ManageNotificationJobDetailsFragment");
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated row so binds reuse them.
     */
    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {
        TextView companyname;
        TextView jobcategory;
        TextView joblocation;
        ImageView menu;

        public LinearLayout llMainContent;
        public CircleImageView imageViewHolder;


        public ListItemViewHolder(View itemView)
        {
            super(itemView);
            companyname = (TextView) itemView.findViewById(R.id.tv_company);
            jobcategory = (TextView) itemView.findViewById(R.id.tv_job_title);
            joblocation = (TextView) itemView.findViewById(R.id.tv_address);
            menu = (ImageView) itemView.findViewById(R.id.iv_menu);

            llMainContent = (LinearLayout) itemView.findViewById(R.id.llMainContent);
            imageViewHolder = (CircleImageView) itemView.findViewById(R.id.iv_holder) ;

        }
    }

    /**
     * Each menu click builds a new popup and a new entry list.
     */
    private void showListPopup(View v) {
        addDataListPopup();
        popupWindow = new ListPopupWindow(activity);
        final ListPopupAdapter adapter = new ListPopupAdapter(activity, popupWindow, data, "SavedJobs");

        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_rounded));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(this);
        // Replaces the WRAP_CONTENT width set just before with the width measured from the
        // adapter's entries.
        popupWindow.setWidth(Utils.measureContentWidth(activity, adapter));
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Uses only the first icon and the first label; both lists need at least one element or get(0)
     * throws.
     */
    private void addDataListPopup() {
        listDataPopupImage = Constants.SAVE_JOB_ICON;
        listDataPopupItem = SAVE_JOB_MENU;

        data = new ArrayList<>();

        PopupDataHolder edit = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));

        data.add(edit);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a single popup entry, any item click leads to the delete confirmation; this adapter
        // is passed as the listener, so the answer comes back through onDelete or onCancel.
        popupWindow.dismiss();
        // A new dialog on every click; onDelete and onCancel dismiss this one.
        mObjDialog = new CustomDialog(activity, 1);
        Utils.showDeleteConfirmationPopup(mObjDialog,activity,this);
    }


    @Override
    public void onDelete() {
        mObjDialog.dismiss();
        // Assumes container_body holds a SavedJobsFragment: another fragment type throws
        // ClassCastException, and none leads to NullPointerException; the row is not removed from
        // items here.
        SavedJobsFragment fragment = (SavedJobsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
        fragment.doDeleteSavedJob(mSavedJobsSubDataHolder.getJobSavedId());
    }

    @Override
    public void onCancel() {
        // Cancelling only closes the dialog; the recorded job stays until the next menu click
        // replaces it.
        mObjDialog.dismiss();
    }
}
