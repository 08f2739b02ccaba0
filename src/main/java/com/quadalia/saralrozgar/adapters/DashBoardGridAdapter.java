/*
 * Builds the four-tile dashboard grid. Titles come from the dashboard_grid string array, each
 * tile's background drawable is picked by position, and its count comes from a matching getter on
 * the DashBoardContents passed in. The constructor sizes the tiles once from the screen metrics.
 * getView then applies that size, the background, the title and the count to a row whose
 * ViewHolder is kept in the view's tag.
 */
package com.quadalia.saralrozgar.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.DashBoardContents;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("ALL")
public class DashBoardGridAdapter extends BaseAdapter {
    /**
     * Indexed by grid position, so tiles 0 to 3 get these backgrounds in order; the string array
     * must not hold more entries than this array.
     */
    private final int[] color = {
            R.drawable.blue_recom,
            R.drawable.orange_viewed,
            R.drawable.grey_applied,
            R.drawable.green_recruiters
    };

    private Context context;

    private DashBoardContents dashBoardObj;

    private final ArrayList<String> content;

    /**
     * Reassigned on every getView call, so it only holds the holder of the row currently being
     * bound.
     */
    private ViewHolder Holder;

    int displayWD;

    int displayHT;

    private int displayWD1;

    public DashBoardGridAdapter(Context ctx, DashBoardContents dashBoardObj, DisplayMetrics dm) {
        super();
        this.context = ctx;
        this.dashBoardObj = dashBoardObj;
        final int width = dm.widthPixels;

        final int height = dm.heightPixels;

        String screenSize = Utils.getDeviceCategory(ctx);

        // Example: on a 1080 by 1920 screen, large or xlarge devices get tiles 288 pixels high and
        // other devices 268 (1920 × 0.14 = 268.8, truncated). Every tile is 540 pixels wide, half
        // the screen.
        if (screenSize.equals("large") || screenSize.equals("xlarge")) {
            displayHT = (int) (height * 0.15);
        } else {
            displayHT = (int) (height * 0.14);
        }
        displayWD = (int) (width * .50);


        content = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(
                R.array.dashboard_grid)));
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public Object getItem(int i) {
        return content.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.view_dashboard, null);

            Holder = new ViewHolder();

            Holder.tvTitle = (TextView) v.findViewById(R.id.tv_heading);

            Holder.tvCount = (TextView) v.findViewById(R.id.tv_count);

            Holder.llOuter = (RelativeLayout) v.findViewById(R.id.ll_outer);

            // The holder travels with the view in its tag, so a recycled view skips the
            // findViewById lookups.
            v.setTag(Holder);
        } else {
            Holder = (ViewHolder) v.getTag();
        }
        if (content != null) {

            // The fixed size from the constructor is applied on every bind, so new and recycled
            // tiles come out the same.
            LinearLayout.LayoutParams lLayout = new LinearLayout.LayoutParams(displayWD, displayHT);
            Holder.llOuter.setLayoutParams(lLayout);

            Holder.llOuter.setBackgroundResource(color[position]);

            Holder.tvTitle.setText(content.get(position));

            // Positions map to counts: 0 is recommended jobs, 1 is profile views, 2 is applied
            // jobs and 3 is recruiters contacted.
            switch (position) {
                case 0:
                    Holder.tvCount.setText(dashBoardObj.getRecommdJobs());
                    break;
                case 1:
                    Holder.tvCount.setText(dashBoardObj.getProfileViewCount());
                    break;
                case 2:
                    Holder.tvCount.setText(dashBoardObj.getAppliedJobs());
                    break;
                case 3:
                    Holder.tvCount.setText(dashBoardObj.getRecruitersContacted());
                    break;

                default:
                    break;
            }
        }


        return v;
    }

    private class ViewHolder {
        private RelativeLayout llOuter;
        private TextView tvTitle;
        private TextView tvCount;
    }
}
