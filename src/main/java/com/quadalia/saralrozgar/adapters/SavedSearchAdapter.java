/*
 * Lists saved searches as cards and gives each card an overflow popup for editing or deleting it,
 * with the actual work done by the hosting SavedSearchFragment. onBindViewHolder fills a card and
 * wires two clicks. Tapping the card asks the fragment to fetch that search's data. Tapping the
 * menu icon records the search and its position in mSavedSearch and listPosition, then opens the
 * popup. The adapter is the popup's item listener, so onItemClick reads those two fields, and the
 * menu click must set them before any popup row is chosen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.SavedSearch;
import com.quadalia.saralrozgar.fragments.SavedSearchFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedSearchAdapter extends RecyclerView.Adapter<SavedSearchAdapter.CardHolder> implements AdapterView.OnItemClickListener {
    private ArrayList<SavedSearch> mSavedSearchList;
    private FragmentActivity mActivity;
    private ArrayList<String> POPUP_LIST_ITEM;
    /**
     * Search whose menu was tapped last; written by the menu click, read by onItemClick, and
     * replaced each time another card's menu opens.
     */
    private SavedSearch mSavedSearch;
    private ListPopupWindow popupWindow;
    private List<Integer> listDataPopupImage;
    private List<String> listDataPopupItem;


    /**
     * Rows for the current popup, rebuilt by addDataListPopup before each popup is shown.
     */
    private List<PopupDataHolder> data = null;
    /**
     * Adapter position paired with mSavedSearch, passed to the fragment along with the search on
     * edit or delete.
     */
    private int listPosition;

    public SavedSearchAdapter(ArrayList<SavedSearch> mSavedSearchList, FragmentActivity mActivity) {
        this.mSavedSearchList = mSavedSearchList;
        this.mActivity = mActivity;
        // Popup labels come from a string resource array; addDataListPopup reads its first two
        // entries, so the array needs at least two items or get throws IndexOutOfBoundsException.
        POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(mActivity.getResources().getStringArray(R.array.manage_notification_manu)));
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_saved_search, parent, false);
        CardHolder myViewHolder = new CardHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, final int position) {
        // alternate row background colours
        if (position % 2 == 1) {
            // Recycled holders keep their old colour, so each branch sets one: positions 1, 3 and
            // 5 get the shaded colour and 0, 2 and 4 get white.
            holder.ll_outer.setBackgroundColor(mActivity
                    .getResources().getColor(
                            R.color.viewed_profile_even_row_text_color));
        } else {
            holder.ll_outer.setBackgroundColor(mActivity
                    .getResources().getColor(R.color.white));
        }
        // The literal text "null" is treated as a missing name and shown as empty.
        if (!mSavedSearchList.get(position).getSearchName().equals("null"))
            holder.tvSearchName.setText(mSavedSearchList.get(position).getSearchName());
        else
            holder.tvSearchName.setText("");
        holder.tvDescription.setText(mSavedSearchList.get(position).getDescription());
        // A missing or empty date falls back to the saved_date string; otherwise Utils.parseDate
        // formats the stored value.
        if (mSavedSearchList.get(position).getAddedOn() != null && mSavedSearchList.get(position).getAddedOn().length() > 0) {
            holder.tvDate.setText(Utils.parseDate(mSavedSearchList.get(position).getAddedOn()));
        } else {
            holder.tvDate.setText(mActivity.getString(R.string.saved_date));
        }
        holder.overFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position captured when this row was bound, so the popup callback
                // knows which row it acts on.
                mSavedSearch = mSavedSearchList.get(position);
                listPosition = position;
                if (mSavedSearch != null)
                    showListPopup(v);
            }
        });

        holder.ll_outer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handed to whichever fragment sits in container_body; the cast
                // assumes it is a SavedSearchFragment, and nothing happens if the container is
                // empty.
                SavedSearchFragment fragment = (SavedSearchFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container_body);
                if (fragment != null) {
                    fragment.fetchSavedSearchData(mSavedSearchList.get(position).getId());
                }
            }


        });

    }

    @Override
    public int getItemCount() {
        return mSavedSearchList.size();
    }

    /**
     * Builds a fresh popup on each tap, anchored to the tapped menu icon and aligned to its end
     * edge; the width comes from Utils.measureContentWidth over the row adapter rather than a
     * fixed size.
     */
    private void showListPopup(View v) {

        addDataListPopup();
        popupWindow = new ListPopupWindow(mActivity);
        ListPopupAdapter adapter = new ListPopupAdapter(mActivity, popupWindow, data, "SavedSearchFragment");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(Gravity.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.popup_rounded));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Routes row taps back to this adapter's onItemClick.
        popupWindow.setOnItemClickListener(this);
        popupWindow.setWidth(Utils.measureContentWidth(mActivity, adapter));
        // Modal, so a tap outside the popup dismisses it instead of reaching the list below.
        popupWindow.setModal(true);
        popupWindow.show();
    }

    /**
     * Pairs icon i from MANAGE_NOTIFICATION_ICON with label i from the string array; the row order
     * here is the index order that onItemClick switches on, with row 0 editing and row 1 deleting.
     */
    private void addDataListPopup() {

        listDataPopupImage = Constants.MANAGE_NOTIFICATION_ICON;
        listDataPopupItem = POPUP_LIST_ITEM;
        data = new ArrayList<>();

        PopupDataHolder emailItem = new PopupDataHolder(listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(emailItem);

        PopupDataHolder smsItem = new PopupDataHolder(listDataPopupImage.get(1), listDataPopupItem.get(1));
        data.add(smsItem);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 edits and position 1 deletes the remembered search; any other position only
        // dismisses the popup.
        switch (position) {
            case 0:
                SavedSearchFragment fragment = (SavedSearchFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container_body);
                if (fragment != null) fragment.editSaveJob(mSavedSearch, listPosition);
                break;
            case 1:
                SavedSearchFragment savedSearchFragment = (SavedSearchFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.container_body);
                if (savedSearchFragment != null)
                    savedSearchFragment.deleteSavedJob(mSavedSearch.getId(), listPosition);
                break;
        }
        // Runs after every branch, so the popup closes once the fragment call returns.
        popupWindow.dismiss();
    }


    /**
     * Looks up the card's views once per inflated layout, so binding avoids repeated findViewById
     * calls.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {
        TextView tvSearchName;
        TextView tvDescription;
        TextView tvDate;
        LinearLayout ll_outer;
        ImageView overFlowMenu;


        public CardHolder(View itemView) {
            super(itemView);
            tvSearchName = (TextView) itemView.findViewById(R.id.tv_candidate_name);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ll_outer = (LinearLayout) itemView.findViewById(R.id.ll_outer);
            overFlowMenu = (ImageView) itemView.findViewById(R.id.iv_menu);
        }
    }
}
