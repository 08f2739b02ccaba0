package com.quadalia.saralrozgar.customControls;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.activities.PeopleAlsoAppliedJobDetailsActivity;
import com.quadalia.saralrozgar.dataObjects.MatchingAppliedJob;

import java.util.List;

/**
 * Descrip:: This Class is used as ChildViewHolder in the  RecyclerView... It shows the List of Jobs which other
 * People also Applied to.
 * It has No extra Layout but in Adapter there is Extra header in First Position which is Handled by PeopleAlsoAppliedHeaderViewHolder
 *
 */

public class PeopleAlsoAppliedToViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    // Initialize Needed For the RecyclerView

    public TextView tvCompanyName;
    public TextView tvJobTitle;
    public TextView tvMinExp;
    public TextView tvJobLocation;
    public LinearLayout layout_list_header;
    public LinearLayout llMainContent;
    private FragmentActivity activity;
    private List<MatchingAppliedJob> rowListItem;

    /**
     * rowListItem must hold only the job rows, without an entry for the header.
     */
    public PeopleAlsoAppliedToViewHolder(final View itemView, FragmentActivity activity, List<MatchingAppliedJob> rowListItem)
    {
        super(itemView);
        this.activity = activity;
        this.rowListItem = rowListItem;

        itemView.setOnClickListener(this);

        tvCompanyName = (TextView) itemView.findViewById(R.id.tv_company);
        tvJobTitle = (TextView) itemView.findViewById(R.id.tv_job_title);
        tvMinExp = (TextView) itemView.findViewById(R.id.tv_experience);
        tvJobLocation = (TextView) itemView.findViewById(R.id.tv_address);
        layout_list_header = (LinearLayout) itemView.findViewById(R.id.layout_list_header);
    }

    @Override
    public void onClick(View v)
    {
        // The first adapter position is the header
        int position = getLayoutPosition() - 1;

        // For example, layout position 1 reads rowListItem index 0. The header row at position 0
        // uses its own holder and never reaches this.
        String lCompanyName = rowListItem.get(position).getCompanyName();
        String lJobId = rowListItem.get(position).getJobId();

        Intent peopleIntent = new Intent(activity, PeopleAlsoAppliedJobDetailsActivity.class);
        peopleIntent.putExtra("companyName", lCompanyName);
        peopleIntent.putExtra("jobId", lJobId);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        activity.startActivity(peopleIntent);
        // This activity finishes, so the details screen replaces it and Back does not return here.
        activity.finish();


    }
}
