/*
 * Lists managed users as RecyclerView cards and gives each card an overflow menu with two actions,
 * edit and delete. Tapping a card's overflow icon stores that row's user in mUser. It then builds
 * and shows a ListPopupWindow whose entries pair icons from Constants.MANAGE_NOTIFICATION_ICON
 * with the first two strings of the manage_notification_manu array. The adapter handles the
 * popup's item clicks itself. Position 0 opens UserManagementEdit with the user serialised as
 * JSON. Position 1 asks for confirmation in a CustomDialog and then calls deleteSubUserService on
 * the UserManagement fragment in the container. Because mUser is shared across these steps, each
 * menu action applies to the last row whose overflow icon was tapped.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.constants.Constants;
import com.quadalia.saralrozgar.dataObjects.PopupDataHolder;
import com.quadalia.saralrozgar.dataObjects.UserManagementHolder;
import com.quadalia.saralrozgar.fragments.UserManagement;
import com.quadalia.saralrozgar.fragments.UserManagementEdit;
import com.quadalia.saralrozgar.utilities.CustomDialog;
import com.quadalia.saralrozgar.utilities.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter class
 */
public class UserManagementAdapter extends RecyclerView.Adapter<UserManagementAdapter.CardHolder>
        implements AdapterView.OnItemClickListener {


    /**
     * Shared with the caller, not copied; a position indexes into it both when binding and when
     * the overflow icon is tapped.
     */
    private ArrayList<UserManagementHolder> mUserList;

    private FragmentActivity mActivity;

    /**
     * Popup window object for contextual menu
     */
    private ListPopupWindow popupWindow;

    /**
     * Object of contextual menu
     */
    private List<PopupDataHolder> data = null;

    /**
     * Confirmation dialog shown before deleting a user
     */
    CustomDialog mObjDialog = null;


    /**
     * Image Id for contextual menu
     */
    private List<Integer> listDataPopupImage;

    /**
     * Item string for contextual menu
     */
    private List<String> listDataPopupItem;

    public UserManagementAdapter(ArrayList<UserManagementHolder> userList, FragmentActivity activity) {
        mUserList = userList;
        mActivity = activity;
        // Loaded once per adapter; addDataListPopup reads indices 0 and 1, so the array needs at
        // least two strings.
        POPUP_LIST_ITEM = new ArrayList<String>(Arrays.asList(activity.getResources()
                .getStringArray(R.array.manage_notification_manu)));
    }

    /**
     * Declared after the constructor but assigned inside it, so it is set before any popup can be
     * built.
     */
    private ArrayList<String> POPUP_LIST_ITEM;

    /**
     * Holder object
     */
    private UserManagementHolder mUser;


    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view  = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_user_management, parent, false);

        CardHolder myViewHolder = new CardHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {

        // A name stored as the literal text "null" is shown as empty; getName must return a
        // non-null value for this check.
        if (!mUserList.get(position).getName().equals("null"))
            holder.tvUserName.setText(mUserList.get(position).getName());
        else
            holder.tvUserName.setText("");

        holder.tvEmail.setText(mUserList.get(position).getEmailId());

        holder.tvMobile.setText(mUserList.get(position).getMobileNumber());

        holder.tvAuthorized.setText(mUserList.get(position).authorizedToStatus());

        holder.tvRoles.setText(mUserList.get(position).getRoles());

        /**
         * Over flow menu action set
         */
        holder.overFlowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures the position from bind time and reads whatever user is at
                // that index when tapped. That user is kept in mUser for onItemClick and
                // deleteUser.
                mUser = mUserList.get(position);

                if (mUser != null) {

                    showListPopup(v);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return mUserList.size();

    }


    /**
     * Caches the five text views and the overflow icon from view_user_management, so binding does
     * not search the layout again.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {

        TextView tvUserName, tvEmail, tvMobile, tvAuthorized, tvRoles;
        ImageView overFlowMenu;

        public CardHolder(View itemView) {
            super(itemView);

            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            tvEmail = (TextView) itemView.findViewById(R.id.tv_emailid);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvAuthorized = (TextView) itemView.findViewById(R.id.tv_autorized);
            tvRoles = (TextView) itemView.findViewById(R.id.tv_roles);
            overFlowMenu = (ImageView) itemView.findViewById(R.id.iv_menu);

        }
    }

    /**
     * Shows the contextual menu for the selected user
     *
     * @param v the view
     */

    private void showListPopup(View v) {
        // The menu entries are rebuilt on every tap, before the popup's adapter is created from
        // them.
        addDataListPopup();
        // A new popup is created for each tap and kept in the field so onItemClick can dismiss it.
        popupWindow = new ListPopupWindow(mActivity);

        // Creating adapter for showing context menu
        ListPopupAdapter adapter = new ListPopupAdapter(mActivity, popupWindow, data, "UserManagement");
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(v);
        popupWindow.setDropDownGravity(GravityCompat.END);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity, R.drawable.popup_rounded_provider));
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Clicks on menu items come back to this adapter's onItemClick.
        popupWindow.setOnItemClickListener(this);
        // The width is measured from the adapter's items rather than fixed, so it fits the longest
        // label.
        popupWindow.setWidth(Utils.measureContentWidth(mActivity, adapter));
        popupWindow.setModal(true);
        popupWindow.show();

    }


    /**
     * Contextual menu
     */
    private void addDataListPopup() {
        //image in context menu
        listDataPopupImage = Constants.MANAGE_NOTIFICATION_ICON;

        //string in context menu
        listDataPopupItem = POPUP_LIST_ITEM;

        // A fresh list each time, and the insertion order fixes the click positions: edit at 0,
        // delete at 1.
        data = new ArrayList<PopupDataHolder>();

        //displaying an item -edit
        PopupDataHolder emailItem = new PopupDataHolder(
                listDataPopupImage.get(0), listDataPopupItem.get(0));
        data.add(emailItem);

        //displaying an item-delete
        PopupDataHolder smsItem = new PopupDataHolder(listDataPopupImage.get(1),
                listDataPopupItem.get(1));
        data.add(smsItem);
    }

    /**
     * Click event for dialog context menu
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Fragment fragment;
        // Cases follow the order in addDataListPopup; any other position does nothing.
        switch (position) {
            case 0:
                // With no connection the edit screen is not opened, but the popup is still
                // dismissed below.
                if(Utils.isConnected(mActivity)) {
                    fragment = new UserManagementEdit();
                    Bundle bundle = new Bundle();
                    // The selected user reaches UserManagementEdit as a JSON string under the key
                    // "response".
                    bundle.putString("response", new Gson().toJson(mUser));
                    fragment.setArguments(bundle);
                    Utils.replaceFragment(mActivity, fragment, "UserManagementEdit");
                }
                break;

            case 1:
                deleteUser();
                break;

        }
        // Runs after every click, whichever case ran.
        this.popupWindow.dismiss();
    }

    /**
     * Delete the user
     */
    private void deleteUser()
    {
        //close the previous dialog
        if (mObjDialog != null && mObjDialog.isShowing()) {
            // A dialog still showing from an earlier delete request is closed before a new one
            // takes its place.
            mObjDialog.dismiss();
            mObjDialog = null;
        }

        mObjDialog = new CustomDialog(mActivity, 1);
        mObjDialog.setMessage(mActivity.getString(R.string.confirmation_msg));
        mObjDialog.setBtnLftLabel(mActivity.getString(R.string.cancel));
        mObjDialog.setmBtnRhtLabel(mActivity.getString(R.string.ok));
        mObjDialog.show();
        // Not cancelable, so the dialog closes only through its buttons or through the key
        // listener below.
        mObjDialog.setCancelable(false);

        mObjDialog.getBtnLft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();
            }
        });
        // Since setCancelable(false) keeps back from closing the dialog on its own, back is
        // handled here. Returning false leaves the key event unconsumed.
        mObjDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                AppLog.log("keycode " + keyCode);

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mObjDialog.dismiss();
                }
                return false;
            }
        });

        mObjDialog.getBtnRht().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mObjDialog.dismiss();

                // The delete is handed to the fragment now in container_body, which must be a
                // UserManagement for the cast to hold. If none is there, the dialog just closes
                // and nothing is deleted.
                UserManagement fragment = (UserManagement) mActivity.getSupportFragmentManager().findFragmentById(R.id.container_body);
                if (fragment != null)
                    fragment.deleteSubUserService(mUser.getId());

            }
        });
    }
}
