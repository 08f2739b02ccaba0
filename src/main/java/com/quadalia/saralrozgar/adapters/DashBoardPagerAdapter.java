/*
 * Supplies the pages of a horizontal dashboard strip, one per title in the dashboard_provider_grid
 * string array, with two full tiles and part of a third visible at once. instantiateItem inflates
 * each tile, sets its colour, icon, title and count by position, adds it to the container, and
 * returns the view itself as the page key. That is why isViewFromObject compares identity and
 * destroyItem removes the key directly. Taps go to handleOnItemClickEvent, which shows a toast
 * and, for some tiles, swaps in a fragment in the hosting activity.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.fragments.ManageJobPostingViewPagerFragment;
import com.quadalia.saralrozgar.fragments.RecentJobPostTabsFragment;
import com.quadalia.saralrozgar.fragments.RecommendedSeekerFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("ALL")
public class DashBoardPagerAdapter extends PagerAdapter {

    /**
     * Icons and colours are indexed by page position, with five of each, so the title array must
     * not hold more than five entries.
     */
    private final int[] icons = {
            R.drawable.download_viewedprofile,
            R.drawable.remaining_jobpost,
            R.drawable.recent_jobpost,
            R.drawable.recommended_seeker,
            R.drawable.candidate_response
    };

    /**
     * Parsed with Color.parseColor in each instantiateItem call, so every entry must be a valid
     * hex colour string.
     */
    private final String colors[] = {"#2278B4",
            "#e17930", "#e41837", "#23af4c", "#484848"};

    private ArrayList<String> title;
    private ArrayList<String> displayCount;

    private Context mContext;

    /**
     * The count list is kept as given and read by position, so it needs an entry for every title;
     * a null entry shows as 0.
     */
    public DashBoardPagerAdapter(Context mContext, ArrayList<String> displayCount) {
        this.mContext = mContext;
        this.displayCount = displayCount;
        title = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(
                R.array.dashboard_provider_grid)));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of view_dashboard_provider to be a RelativeLayout, because
        // the page key is that inflated root view.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public float getPageWidth(int position) {
        // each page takes 42% of the pager width
        return (0.42f);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mLayoutInflater.inflate(R.layout.view_dashboard_provider, null);

        RelativeLayout rlOuter = (RelativeLayout) view.findViewById(R.id.ll_outer);
        ImageView rlIcon = (ImageView) view.findViewById(R.id.icon);
        TextView tvHeading = (TextView) view.findViewById(R.id.tv_heading);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);

        rlIcon.setBackgroundResource(icons[position]);
        rlOuter.setBackgroundColor(Color.parseColor(colors[position]));
        tvHeading.setText(title.get(position));
        if (displayCount.get(position) != null) {
            tvCount.setText(displayCount.get(position));
        } else {
            tvCount.setText("0");
        }
        rlOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnItemClickEvent(position);
            }
        });

        container.addView(view, 0);

        return view;
    }

    /**
     * Tiles 0 and 1 only show a toast. Tiles 2 and 3 show a toast and replace the current fragment
     * only when Utils.isConnected returns true. Tile 4 shows no toast and always opens
     * ManageJobPostingViewPagerFragment with a TAG argument of Candidate Response. The casts
     * require mContext to be a FragmentActivity for tiles 2 to 4.
     */
    private void handleOnItemClickEvent(int position) {

        switch (position) {
            case 0:
                Toast.makeText(mContext, "Download/Viewed Profile",
                        Toast.LENGTH_SHORT).show();
                break;

            case 1:
                Toast.makeText(mContext, "Remaining job posts",
                        Toast.LENGTH_SHORT).show();
                break;

            case 2:
                Toast.makeText(mContext, "Recent job posts", Toast.LENGTH_SHORT)
                        .show();

                if (Utils.isConnected(mContext)) {
                    Fragment fragment = new RecentJobPostTabsFragment();
                    Utils.replaceFragment((FragmentActivity) mContext, fragment, "RecentJobPostTabsFragment");
                }

                break;

            case 3:
                Toast.makeText(mContext, "Recommended seekers",
                        Toast.LENGTH_SHORT).show();
                if (Utils.isConnected(mContext)) {
                    Fragment RecomFragment = new RecommendedSeekerFragment();
                    Utils.replaceFragment((FragmentActivity) mContext, RecomFragment, "RecommendedSeekerFragment");
                }

                break;
            case 4:
                Fragment fragmentManageJobPosting = new ManageJobPostingViewPagerFragment();
                // The argument bundle is attached before the replace call, so the fragment has it
                // when it is created.
                Bundle bundle = new Bundle();
                bundle.putString("TAG","Candidate Response");
                fragmentManageJobPosting.setArguments(bundle);
                Utils.replaceFragment((FragmentActivity) mContext, fragmentManageJobPosting, "ManageJobPostingViewPagerFragment");
                break;
            default:
                break;
        }

    }
}
