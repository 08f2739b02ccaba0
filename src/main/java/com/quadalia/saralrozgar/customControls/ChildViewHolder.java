/*
 * Handles a tap on one child row of the navigation drawer. The row's DrawerMenuItem text, read
 * from data at the row's layout position, selects a fragment, an activity or a language change.
 * The hosting activity must be a DrawerMenu, whose drawer closes first on every tap.
 * SubscriberInfo.userType "2" gets one set of entries and any other value gets a second set. Most
 * screen entries check connectivity and then swap in a fragment through Utils.replaceFragment
 * under a tag. The language entries save a preference and call changeLanguage, which updates the
 * configuration and restarts the app's launch activity.
 */
package com.quadalia.saralrozgar.customControls;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.BuyPackageActivity;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.dataObjects.DrawerMenuItem;
import com.quadalia.saralrozgar.fragments.AccountHistoryFragment;
import com.quadalia.saralrozgar.fragments.AppliedJobsFragment;
import com.quadalia.saralrozgar.fragments.FolderManagementFragment;
import com.quadalia.saralrozgar.fragments.JobMessengerFragment;
import com.quadalia.saralrozgar.fragments.ManageJobPostingViewPagerFragment;
import com.quadalia.saralrozgar.fragments.ManageNotificationFragment;
import com.quadalia.saralrozgar.fragments.MatchingJobsFragment;
import com.quadalia.saralrozgar.fragments.PostNewJobFragment;
import com.quadalia.saralrozgar.fragments.RecommendedJobFragment;
import com.quadalia.saralrozgar.fragments.SavedJobsFragment;
import com.quadalia.saralrozgar.fragments.SavedSearchFragment;
import com.quadalia.saralrozgar.fragments.Search;
import com.quadalia.saralrozgar.fragments.SubscriptionHistoryFragment;
import com.quadalia.saralrozgar.fragments.UserManagement;
import com.quadalia.saralrozgar.utilities.LoginAuth;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;
import java.util.Locale;

public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    /**
     * The label view, found by R.id.child_text; this class never sets its text.
     */
    public TextView child;
    public FragmentActivity context;
    /**
     * The adapter's item list; a row at layout position n reads data.get(n), so the list must stay
     * in step with the displayed rows.
     */
    List<DrawerMenuItem> data;
    private String LoginType = "seeker";
    /**
     * Holds the last locale chosen from a language entry until it is passed to changeLanguage.
     */
    private Locale locale;

    public ChildViewHolder(View itemView, FragmentActivity context, List<DrawerMenuItem> data)
    {
        super(itemView);
        this.context = context;
        this.data = data;
        child = (TextView) itemView.findViewById(R.id.child_text);
        // The whole row is the click target, so a tap anywhere on it runs onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // getLayoutPosition gives the row's current on-screen index; a position outside data
        // throws IndexOutOfBoundsException.
        DrawerMenuItem item = data.get(getLayoutPosition());
        // The cast throws ClassCastException unless the holder was built with a DrawerMenu. Its
        // drawer closes before any entry is handled, even when no case matches the text.
        DrawerMenu mainActivity = (DrawerMenu) context;
        mainActivity.mDrawerLayout.closeDrawers();
        // The user type is compared as text ignoring case, so "2" picks this menu and any other
        // value, such as "1", picks the second menu. A null userType throws NullPointerException
        // here.
        if (SubscriberInfo.userType.equalsIgnoreCase("2"))
        {
            // A String switch matches exactly and with case, so a label must equal the case text.
            // An unmatched label does nothing beyond closing the drawer.
            switch (item.text)
            {

                case "Hindi":

                    final Locale currentHindi = context.getResources().getConfiguration().locale;
                    // Switches to Hindi only when the current language is English; a tap while
                    // Hindi or any third language is active changes nothing.
                    if (currentHindi.getLanguage().equals("en"))
                    {
                        locale = new Locale("hi");
                        // The preference value "1" stands for Hindi and "2" for English; it is
                        // written before changeLanguage restarts the launch activity.
                        Utils.setLanguageSharePreference(context, "1");
                        changeLanguage(locale);
                    }
                    break;

                case "English":

                    final Locale currentEnglish = context.getResources().getConfiguration().locale;
                    if (currentEnglish.getLanguage().equals("hi"))
                    {
                        locale = new Locale("en");
                        Utils.setLanguageSharePreference(context, "2");
                        changeLanguage(locale);
                    }

                    break;
                case "Applied Jobs":
                    // Applied Jobs, like most entries here, opens only when connected; offline,
                    // the tap only closes the drawer.
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentAppliedJobs = new AppliedJobsFragment();
                        Utils.replaceFragment(context, fragmentAppliedJobs, "AppliedJobsFragment");
                    }
                    break;

                case "Recommended Jobs":

                    if (Utils.isConnected(context))
                    {
                        Fragment fragment = new RecommendedJobFragment();
                        Utils.replaceFragment(context, fragment, "RecommendedJobFragment");
                    }
                    break;
                case "Matching Jobs":
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentMatchingJobs = new MatchingJobsFragment();
                        Utils.replaceFragment(context, fragmentMatchingJobs, "MatchingJobsFragment");
                    }
                    break;

                case "Buy Packages":

                    if (Utils.isConnected(context))
                    {
                        Intent intent = new Intent(context, BuyPackageActivity.class);
                        Bundle bundle = new Bundle();
                        // The userType extra copies the login type: 1 stays 1, and any other
                        // value, such as 2 or 0, becomes 2.
                        if (LoginAuth.getInstance(context).getUserType() == 1)
                        {
                            bundle.putInt("userType", 1);
                        }
                        else
                        {
                            bundle.putInt("userType", 2);
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                    break;

                case "Manage Notification":
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentNoti = new ManageNotificationFragment();
                        Utils.replaceFragment(context, fragmentNoti, "ManageNotificationFragment");
                    }
                    break;

                case "Saved Jobs":
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentSaved = new SavedJobsFragment();
                        // The tag "SavedJobs" differs from the class-name tags used elsewhere, so
                        // a lookup by tag must use this exact string.
                        Utils.replaceFragment(context, fragmentSaved, "SavedJobs");
                    }
                    break;

                case "Subscription History":
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentSubHistory = new SubscriptionHistoryFragment();
                        Utils.replaceFragment(context, fragmentSubHistory, "SubscriptionHistoryFragment");
                    }

                    break;

                case "Job Messenger":
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentMessenger = new JobMessengerFragment();
                        Utils.replaceFragment(context, fragmentMessenger, "JobMessengerFragment");
                    }

                    break;
            }
        }
        else
        {
            // This menu serves any user type other than "2", and its language cases repeat the
            // ones above.
            switch (item.text)
            {

                case "Hindi":

                    final Locale currentHindi = context.getResources().getConfiguration().locale;
                    if (currentHindi.getLanguage().equals("en"))
                    {
                        locale = new Locale("hi");
                        Utils.setLanguageSharePreference(context, "1");
                        changeLanguage(locale);
                    }
                    break;

                case "English":

                    final Locale currentEnglish = context.getResources().getConfiguration().locale;
                    if (currentEnglish.getLanguage().equals("hi"))
                    {
                        locale = new Locale("en");
                        Utils.setLanguageSharePreference(context, "2");
                        changeLanguage(locale);
                    }

                    break;

                case "Post New Job":
                    // Post New Job opens without a connectivity check, unlike its neighbouring
                    // entries.
                    Fragment fragmentPostNewJobFragment = new PostNewJobFragment();
                    Utils.replaceFragment(context, fragmentPostNewJobFragment, "PostNewJobFragment");

                    break;

                case "Manage Job Posting":
                    if (Utils.isConnected(context))
                    {
                        Fragment fragmentManageJobPosting = new ManageJobPostingViewPagerFragment();
                        Utils.replaceFragment(context, fragmentManageJobPosting, "ManageJobPostingViewPagerFragment");
                    }

                    break;

                case "Candidate Response":
                    if (Utils.isConnected(context))
                    {
                        // This entry uses the same fragment and back-stack tag as Manage Job
                        // Posting and differs only in the "TAG" argument, which is set to
                        // "Candidate Response".
                        Fragment fragmentManageJobPosting = new ManageJobPostingViewPagerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("TAG", "Candidate Response");
                        fragmentManageJobPosting.setArguments(bundle);
                        Utils.replaceFragment(context, fragmentManageJobPosting, "ManageJobPostingViewPagerFragment");
                    }

                    break;

                case "Search Candidate":
                    if (Utils.isConnected(context))
                        Utils.replaceFragment(context, new Search(), "Search");
                    break;

                case "Saved Search":
                    if (Utils.isConnected(context))
                        Utils.replaceFragment(context, new SavedSearchFragment(), "SavedSearchFragment");
                    break;

                case "Account History":
                    if (Utils.isConnected(context))
                        Utils.replaceFragment(context, new AccountHistoryFragment(), "AccountHistoryFragment");
                    break;
                case "Buy Package":
                    // Buy Package here always passes userType 1 and skips the connectivity check.
                    Intent intent = new Intent(context, BuyPackageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("userType", 1);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                    break;

                case "Folder Management":
                    // The toast with the row text is shown before the connectivity check, so it
                    // appears even offline; User Management does the same.
                    Toast.makeText(context, "click selectedItem  " + item.text, Toast.LENGTH_LONG).show();
                    if (Utils.isConnected(context))
                        Utils.replaceFragment(context, new FolderManagementFragment(), "Folder Management");
                    break;

                case "User Management":
                    Toast.makeText(context, "click selectedItem  " + item.text, Toast.LENGTH_LONG).show();
                    if (Utils.isConnected(context))
                        Utils.replaceFragment(context, new UserManagement(), "UserManagement");
                    break;
            }
        }
    }

    /**
     * Applies the locale to the base context's resources and restarts the app from its launch
     * intent, so the screens are rebuilt in the new language.
     */
    private void changeLanguage(Locale locale)
    {
        // Setting the JVM default makes locale-dependent formatting in this process follow the new
        // language as well.
        Locale.setDefault(locale);
        // A fresh Configuration carries only the locale, and updateConfiguration applies it with
        // the current display metrics.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getBaseContext().getResources().updateConfiguration(config,
                context.getBaseContext().getResources().getDisplayMetrics());
        // getLaunchIntentForPackage resolves the app's own launcher activity, so the restart lands
        // on the entry screen rather than the current one.
        Intent i = context.getBaseContext()
                .getPackageManager()
                .getLaunchIntentForPackage(context.getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }
}
