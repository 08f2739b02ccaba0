/*
 * Backs the navigation drawer's RecyclerView with one flat list of DrawerMenuItem rows. Each row's
 * type field (0 header, 1 entry, 2 child) picks both the view type and the layout that is
 * inflated. An entry is expanded or collapsed by moving the child rows that follow it out of the
 * shared data list into its invisibleChildren list and back again, and the RecyclerView is told
 * the exact range that changed. A click on an entry either toggles its children or goes through
 * listHeaderClick, which closes the drawer and opens the screen matching the entry's display text.
 * listHeaderClick uses the static activity, which must be a DrawerMenu.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.CreateProfileAttachment;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.activities.ProviderUploadDocument;
import com.quadalia.saralrozgar.customControls.ChildViewHolder;
import com.quadalia.saralrozgar.customControls.HeaderViewHolder;
import com.quadalia.saralrozgar.customControls.ListHeaderViewHolder;
import com.quadalia.saralrozgar.dataObjects.DrawerMenuItem;
import com.quadalia.saralrozgar.fragments.AboutUsFragment;
import com.quadalia.saralrozgar.fragments.AgentReportFragment;
import com.quadalia.saralrozgar.fragments.AnalyticsFragment;
import com.quadalia.saralrozgar.fragments.ChangePassword;
import com.quadalia.saralrozgar.fragments.DashBoardFragment;
import com.quadalia.saralrozgar.fragments.FeedbackFragment;
import com.quadalia.saralrozgar.fragments.InboxListFragment;
import com.quadalia.saralrozgar.fragments.OrderScratchFragment;
import com.quadalia.saralrozgar.fragments.ProviderAnalyticsFragment;
import com.quadalia.saralrozgar.fragments.RechargeFragment;
import com.quadalia.saralrozgar.fragments.ReferFragment;
import com.quadalia.saralrozgar.fragments.SaleScratchCardFragment;
import com.quadalia.saralrozgar.fragments.SaralRetailerDashBoardFragment;
import com.quadalia.saralrozgar.fragments.UtilitiesFragment;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Icons and title colours switch to selector resources on touch, keyed by the same display text
 * that listHeaderClick switches on.
 */
public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "ExpandableListAdapter";

    /**
     * This field is static, so each constructor call replaces it for every instance; bound
     * holders, listHeaderClick and the touch listener all read whichever activity was passed last.
     */
    public static FragmentActivity activity;

    /**
     * The list passed to either constructor is kept by reference, and expandListViewItem removes
     * and inserts rows in it, so the caller's list changes as entries are collapsed or expanded.
     */
    private List<DrawerMenuItem> data;

    /**
     * Holds the last fragment created by the Inbox or Analytics branches of listHeaderClick; other
     * branches build their fragments inline and leave this unchanged.
     */
    Fragment fragment;

    /**
     * Each of these three fields keeps only the most recently created holder of its type; binding
     * works on the holder RecyclerView passes in, not on these fields.
     */
    private ListHeaderViewHolder listHeaderViewHolder = null;
    private HeaderViewHolder nevHeader = null;
    private ChildViewHolder childHolder = null;
    /**
     * These are passed only to the header holder when a type 0 row is created.
     */
    private String mAddress;
    public String mProfileImageURL;


    GestureDetector mGestureDetector;

    /**
     * Index of the second expandable entry for non-retailer users. Every entry click resets it
     * from USER_TYPE (2 and 1 both give 6). Other user types keep the previous value, starting at
     * 6.
     */
    int mySaralPosition = 6;

    /**
     * Leaves mAddress and mProfileImageURL null, so a header row created through this constructor
     * receives null for both.
     */
    public ExpandableListAdapter(List<DrawerMenuItem> data, FragmentActivity activity) {
        ExpandableListAdapter.activity = activity;
        this.data = data;
    }

    public ExpandableListAdapter(List<DrawerMenuItem> data, FragmentActivity activity, String mAddress, String mProfileImageURL) {
        ExpandableListAdapter.activity = activity;
        this.data = data;
        this.mAddress = mAddress;
        this.mProfileImageURL = mProfileImageURL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        View view;

        // Returns null for any type other than 0, 1 or 2, so every item in data must carry one of
        // those types.
        switch (type) {
            case 0:
                LayoutInflater inflatorHeader = (LayoutInflater) parent.getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                view = inflatorHeader.inflate(R.layout.drawer_menu_header, parent, false);
                nevHeader = new HeaderViewHolder(view, mAddress, activity, mProfileImageURL);

                holder = nevHeader;
                break;
            case 1:
                LayoutInflater inflatorListHeader = (LayoutInflater) parent.getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                view = inflatorListHeader.inflate(R.layout.drawer_menu_list_header, parent, false);
                listHeaderViewHolder = new ListHeaderViewHolder(view, activity);

                holder = listHeaderViewHolder;
                break;
            case 2:
                LayoutInflater inflatorChild = (LayoutInflater) parent.getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                view = inflatorChild.inflate(R.layout.drawer_menu_child, parent, false);
                // The child holder receives the adapter's own data list, the same list that
                // expandListViewItem edits.
                childHolder = new ChildViewHolder(view, activity, data);
                holder = childHolder;
                break;
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderOriginal, final int position) {

        int type = data.get(position).type;

        switch (type) {
            // Header rows get their address and image URL when the holder is created, so nothing
            // is rebound here.
            case 0:

                break;
            case 1:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holderOriginal;
                final DrawerMenuItem item = data.get(position);
                // refferalItem lets expandListViewItem find the entry's current index with indexOf
                // instead of relying on the bind position, which shifts once rows above it are
                // collapsed or expanded.
                itemController.refferalItem = item;
                itemController.header_title.setText(item.text);
                itemController.header_image.setImageResource(item.icon);
                itemController.expandableIcon = item.expandableIcon;

                // The unread badge is tied to adapter position 2 and to the static
                // InboxListFragment.unreadMails count: with 3 unread it shows "3", and with 0 it
                // is hidden.
                if (position == 2 && InboxListFragment.unreadMails > 0) {
                    itemController.mLinearLayoutInbox.setVisibility(View.VISIBLE);
                    itemController.mTvInbox.setText("" + InboxListFragment.unreadMails);
                } else {
                    itemController.mLinearLayoutInbox.setVisibility(View.GONE);
                }

                if (itemController.expandableIcon) {
                    itemController.btn_expand_toggle.setVisibility(View.VISIBLE);

                    // A null invisibleChildren means the children are currently in the list, so
                    // the collapse icon shows; a non-null list means they were removed, so the
                    // expand icon shows.
                    if (item.invisibleChildren == null) {
                        itemController.btn_expand_toggle.setImageResource(R.drawable.collaps_icon_selector);
                    } else {
                        itemController.btn_expand_toggle.setImageResource(R.drawable.expandable_icon_selector);
                    }
                } else {
                    itemController.btn_expand_toggle.setVisibility(View.GONE);
                }

                // position is the value captured when this row was bound; a rebind installs a new
                // listener with the new value.
                itemController.layoutListHeader.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // USER_TYPE is read from shared preferences on every click, so a change of
                        // user type takes effect on the next click without rebinding.
                        if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 2) {
                            mySaralPosition = 6;
                        } else if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 1) {
                            mySaralPosition = 6;
                        }

                        // Expandable rows toggle their children; all other rows navigate
                        if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6) {
                            // Example: for USER_TYPE 6, a click at position 1 toggles and a click
                            // at 4 navigates; for USER_TYPE 2, clicks at 1, 4 and 6 toggle, while
                            // a click at 3 calls listHeaderClick with the entry's text.
                            if (position != 1) {
                                listHeaderClick(v, item.text);
                            } else {
                                expandListViewItem(item, itemController);
                            }
                        } else if (position == 1 || position == 4 || position == mySaralPosition) {
                            expandListViewItem(item, itemController);
                        } else {
                            listHeaderClick(v, item.text);
                        }
                    }
                });

                // On every touch event, not only the first, the icon is swapped for a selector
                // drawable and the title gets a colour state list, so pressed states render from
                // then on; entries whose text is not listed keep their bound icon.
                itemController.layoutListHeader.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Matching is on the exact display text, the same strings listHeaderClick
                        // switches on, so renaming an entry means updating both switches; a null
                        // text makes the String switch throw NullPointerException.
                        switch (item.text) {
                            case "Dash Board":
                                itemController.header_image.setImageResource(R.drawable.dash_bord_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "My Saral Rozgar":
                                itemController.header_image.setImageResource(R.drawable.rozgar_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Inbox":
                                itemController.header_image.setImageResource(R.drawable.inbox_selector_image);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Language":
                                itemController.header_image.setImageResource(R.drawable.lang_selector_image);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Jobs":
                                itemController.header_image.setImageResource(R.drawable.jobs_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Agent Report":
                                itemController.header_image.setImageResource(R.drawable.icons_agent_report_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Change Password":
                                itemController.header_image.setImageResource(R.drawable.change_password_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Recharge":
                                itemController.header_image.setImageResource(R.drawable.recharge_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Analytics":
                                itemController.header_image.setImageResource(R.drawable.analytics_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Enter Referral Code":
                                itemController.header_image.setImageResource(R.drawable.referral_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Sale Scratch Card":
                                itemController.header_image.setImageResource(R.drawable.sale_scratch_card_setector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Order Scratch Card":
                                itemController.header_image.setImageResource(R.drawable.order_scratch_card_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Utilities":
                                itemController.header_image.setImageResource(R.drawable.utilities_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Upload Document":
                                itemController.header_image.setImageResource(R.drawable.upload_document_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Rate the App":
                                itemController.header_image.setImageResource(R.drawable.rate_app_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Feedback":
                                itemController.header_image.setImageResource(R.drawable.feedback_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Share this App":
                                itemController.header_image.setImageResource(R.drawable.share_app_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Call Customer Care":
                                itemController.header_image.setImageResource(R.drawable.contact_us_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "About Us":
                                itemController.header_image.setImageResource(R.drawable.about_us_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                            case "Log Out":
                                itemController.header_image.setImageResource(R.drawable.log_out_image_selector);
                                itemController.header_title.setTextColor(activity.getResources().getColorStateList(R.color.drawer_list_text_color_selector));
                                break;
                        }

                        // Returning false leaves the event unconsumed, so the click listener above
                        // still fires.
                        return false;
                    }
                });
                break;
            case 2:
                final ChildViewHolder childItemController = (ChildViewHolder) holderOriginal;
                // Child rows bind only their text here.
                childItemController.child.setText(data.get(position).text);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever type an item holds at this moment decides which kind of holder RecyclerView
        // creates or reuses for that row.
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Counts only the rows currently in data; children held in an entry's invisibleChildren
        // are not counted.
        return data.size();
    }

    private void expandListViewItem(DrawerMenuItem item, ListHeaderViewHolder itemController) {
        // Collapse: starting just after the entry, consecutive type 2 rows are removed until a
        // non-child row or the end of the list. Example: with [header, A, c1, c2, B] and A at
        // index 1, c1 and c2 move into A's invisibleChildren, count is 2, and rows 2 to 3 are
        // reported removed.
        if (item.invisibleChildren == null) {
            item.invisibleChildren = new ArrayList<DrawerMenuItem>();
            int count = 0;
            // The index is looked up fresh because earlier toggles shift positions.
            int pos = data.indexOf(itemController.refferalItem);
            // Removing at pos + 1 each time lets the next child slide into that slot. An entry
            // with no children ends up with an empty list and a zero-count notification, yet is
            // still treated as collapsed.
            while (data.size() > pos + 1 && data.get(pos + 1).type == 2) {
                item.invisibleChildren.add(data.remove(pos + 1));
                count++;
            }
            notifyItemRangeRemoved(pos + 1, count);
            itemController.btn_expand_toggle.setImageResource(R.drawable.expandable_icon_selector);
        } else {
            // Expand: the saved children are reinserted right after the entry in their original
            // order. Continuing the example, c1 and c2 go back to indexes 2 and 3, index ends at
            // 4, and the inserted count is 4 - 1 - 1 = 2.
            int pos = data.indexOf(itemController.refferalItem);
            int index = pos + 1;
            for (DrawerMenuItem i : item.invisibleChildren) {
                data.add(index, i);
                index++;
            }
            notifyItemRangeInserted(pos + 1, index - pos - 1);
            itemController.btn_expand_toggle.setImageResource(R.drawable.collaps_icon_selector);
            // Clearing the list marks the entry as expanded again, so the next click collapses it.
            item.invisibleChildren = null;
        }
    }

    private void listHeaderClick(View view, String selectedItem) {
        // The cast throws ClassCastException unless the static activity is a DrawerMenu.
        DrawerMenu drawerMenuActivity = (DrawerMenu) activity;
        // The drawer is closed and refreshed before any branch runs, so texts with no matching
        // case, and the empty Language case, still close it.
        drawerMenuActivity.mDrawerLayout.closeDrawers();
        drawerMenuActivity.refreshNavigationDrawer();
        switch (selectedItem) {
            case "Dash Board":

                // Dash Board commits its own transaction into container_body rather than going
                // through Utils.replaceFragment. It reads the user type from shared preferences,
                // while the Analytics, Share, Feedback, Change Password and Upload Document
                // branches read SubscriberInfo.userType.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6) {
                    fragmentTransaction.replace(R.id.container_body, new SaralRetailerDashBoardFragment(), null);
                } else {
                    fragmentTransaction.replace(R.id.container_body, new DashBoardFragment(), null);
                }
                fragmentTransaction.commit();

                break;
            case "Inbox":
                fragment = new InboxListFragment();
                Utils.replaceFragment(activity, fragment, "InboxListFragment");
                break;
            case "Analytics":
                // Analytics opens when the device is connected: the seeker's for userType "2", the
                // provider's for "1". Otherwise the click only closes the drawer.
                if (Utils.isConnected(activity.getApplicationContext()) && SubscriberInfo.userType.equalsIgnoreCase("2")) {
                    fragment = new AnalyticsFragment();
                    Utils.replaceFragment(activity, fragment, "AnalyticsFragment");
                } else if (Utils.isConnected(activity.getApplicationContext()) && SubscriberInfo.userType.equalsIgnoreCase("1")) {
                    fragment = new ProviderAnalyticsFragment();
                    Utils.replaceFragment(activity, fragment, "ProviderAnalyticsFragment");
                }
                break;
            case "Rate the App":
                drawerMenuActivity.rateAnApp();
                break;
            case "Call Customer Care":
                drawerMenuActivity.contactUs();
                break;
            case "About Us":
                Utils.replaceFragment(activity, new AboutUsFragment(), "AboutUsFragment");
                break;
            case "Share this App":
                if (SubscriberInfo.userType.equalsIgnoreCase("1")) {
                } else {
                }

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The string resource is passed through Html.fromHtml and concatenated with "" to
                // turn the styled result into plain text for EXTRA_TEXT.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "" + Html.fromHtml(activity.getResources().getString(R.string.share_saral_rozgar_site)));
                sendIntent.setType("text/plain");
                // Wrapping the intent in a chooser shows the app picker every time instead of
                // reusing a default sharing app.
                activity.startActivity(Intent.createChooser(sendIntent, "Share this App "));

                break;
            case "Feedback":
                if (SubscriberInfo.userType.equalsIgnoreCase("1")) {
                } else {
                }
                Utils.replaceFragment(activity, new FeedbackFragment(), "FeedbackFragment");

                break;
            case "Change Password":
                if (SubscriberInfo.userType.equalsIgnoreCase("1")) {

                } else {

                }
                Utils.replaceFragment(activity, new ChangePassword(), "ChangePassword");

                break;
            case "Language":

                break;
            case "Log Out":

                Utils.logoutUser(activity);

                break;
            case "Upload Document":

                // Integer.toString(1) is "1", so user type 1 goes to ProviderUploadDocument and
                // every other user type goes to CreateProfileAttachment; both intents carry
                // redirect_from set to "ExpandableListAdapter".
                if (SubscriberInfo.userType.equalsIgnoreCase(Integer.toString(1))) {

                    Intent mTagDocumentIntent = new Intent(activity, ProviderUploadDocument.class);

                    Bundle mUploadDocumentBundle = new Bundle();
                    mUploadDocumentBundle.putString("redirect_from", "ExpandableListAdapter");
                    mTagDocumentIntent.putExtras(mUploadDocumentBundle);

                    activity.startActivity(mTagDocumentIntent);

                } else {

                    Intent mTagDocumentIntent = new Intent(activity, CreateProfileAttachment.class);
                    Bundle mUploadDocumentBundle = new Bundle();
                    mUploadDocumentBundle.putString("redirect_from", "ExpandableListAdapter");
                    mTagDocumentIntent.putExtras(mUploadDocumentBundle);

                    activity.startActivity(mTagDocumentIntent);

                }


                break;
            case "Agent Report":

                // These branches tag fragments with their classes' TAG constants, while Inbox,
                // Analytics, About Us, Feedback, Change Password and Enter Referral Code pass
                // literal tag strings.
                Utils.replaceFragment(activity, new AgentReportFragment(), AgentReportFragment.TAG);

                break;
            case "Order Scratch Card":

                Utils.replaceFragment(activity, new OrderScratchFragment(), OrderScratchFragment.TAG);

                break;
            case "Recharge":

                Utils.replaceFragment(activity, new RechargeFragment(), RechargeFragment.TAG);

                break;
            case "Utilities":

                Utils.replaceFragment(activity, new UtilitiesFragment(), UtilitiesFragment.TAG);

                break;
            case "Sale Scratch Card":

                Utils.replaceFragment(activity, new SaleScratchCardFragment(), SaleScratchCardFragment.TAG);

                break;
            case "Enter Referral Code":

                Utils.replaceFragment(activity, new ReferFragment(), "ReferFragment");

                break;
        }
    }
}
