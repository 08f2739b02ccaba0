/*
 * Binds the navigation drawer header, showing the user name, the profile picture, and either the
 * given address or the mobile number. A tap on the header area opens the user's own profile
 * screen. The display depends on two type values. A stored USER_TYPE of 6 shows the mobile number
 * and loads no picture. A SubscriberInfo.userType of "2" picks the location icon, and any other
 * value picks the mobile icon. On a tap, the type in Utils.getUserProfileData chooses the fragment
 * and the DrawerMenu drawer closes.
 */
package com.quadalia.saralrozgar.customControls;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.DrawerMenu;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.fragments.ProviderViewProfileContactInformation;
import com.quadalia.saralrozgar.fragments.ViewProfilePersonalInfoFragment;
import com.quadalia.saralrozgar.utilities.SaralSharedPrefs;
import com.quadalia.saralrozgar.utilities.SubscriberInfo;
import com.quadalia.saralrozgar.utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{

    /**
     * These fields are static, so each new holder overwrites them, and any code can reach the
     * views of the most recently built header.
     */
    public static TextView mName;
    public static CircleImageView mProfileImage;
    public static TextView mAddress;
    public FragmentActivity context;

    CircleImageView mImageViewMobileNumber;
    private String address;
    private ImageView mNavigatorImage;
    private RelativeLayout mRel_profile_holder;


    public HeaderViewHolder(View itemView, String address, FragmentActivity context, String pProfileImageURL)
    {
        super(itemView);
        this.address = address;
        this.context = context;

        mName = (TextView) itemView.findViewById(R.id.tv_name);
        mProfileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
        mNavigatorImage = (ImageView) itemView.findViewById(R.id.iv_navigator);

        // The picture loads only when USER_TYPE isn't 6 and the URL has non-blank text. It is
        // drawn at 100 by 100 with the placeholder drawable.
        if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) != 6)
        {
            if (pProfileImageURL != null && pProfileImageURL.trim().length() > 0)
            {
                Utils.imageLoaderSetImage(context.getApplicationContext(), null, pProfileImageURL, mProfileImage, R.drawable.profile_image_holder, 100, 100);
            }
        }

        mName.setText(SubscriberInfo.userName);
        mAddress = (TextView) itemView.findViewById(R.id.tv_address);
        if (SaralSharedPrefs.PREF_KEY.getInt(SaralSharedPrefs.PREF_KEY.USER_TYPE) == 6)
        {
            mAddress.setText(SubscriberInfo.userMobile);
        }
        else
        {
            // A null address leaves the view's text unchanged.
            if (address != null)
            {
                mAddress.setText(address);
            }
        }

        if (SubscriberInfo.userType.equalsIgnoreCase("2"))
            mNavigatorImage.setImageResource(R.drawable.icon_location_grey);
        else
            mNavigatorImage.setImageResource(R.drawable.icon_mobile_wht);
        // Three views get this listener, but onClick acts only for views whose id is
        // rel_profile_holder or navigateToViewProfile.
        itemView.setOnClickListener(this);

        //        initialize
        LinearLayout mNavigateToViewProfile = (LinearLayout) itemView.findViewById(R.id.navigateToViewProfile);
        mNavigateToViewProfile.setOnClickListener(this);

        RelativeLayout mProfileHolder = (RelativeLayout) itemView.findViewById(R.id.rel_profile_holder);
        mProfileHolder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rel_profile_holder:
            case R.id.navigateToViewProfile:

                // Profile type 2 opens personal info, and type 1 opens the provider contact screen
                // with ViewProfileBehaviour 1. Null data or any other type does nothing, and the
                // drawer stays open.
                DashBoardContents lViewProfileData = Utils.getUserProfileData();
                if (lViewProfileData != null)
                {
                    if (lViewProfileData.getUserType() == 2)
                    {
                        Utils.replaceFragment(context, new ViewProfilePersonalInfoFragment(), "ViewProfilePersonalInfoFragment");
                        DrawerMenu mainActivity = (DrawerMenu) context;
                        mainActivity.mDrawerLayout.closeDrawers();

                    }
                    else
                    {
                        if (lViewProfileData.getUserType() == 1)
                        {
                            ProviderViewProfileContactInformation lProviderViewProfileContactInformation = new ProviderViewProfileContactInformation();
                            Bundle bundle = new Bundle();
                            bundle.putInt("ViewProfileBehaviour", 1);
                            lProviderViewProfileContactInformation.setArguments(bundle);
                            Utils.replaceFragment(context, lProviderViewProfileContactInformation, "ProviderViewProfileContactInformation");
                            DrawerMenu mainActivity = (DrawerMenu) context;
                            mainActivity.mDrawerLayout.closeDrawers();
                        }
                    }
                }
                break;

        }
    }
}
