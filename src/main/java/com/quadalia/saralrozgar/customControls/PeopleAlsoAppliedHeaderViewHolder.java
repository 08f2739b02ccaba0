/*
 * Fills the header of the people-also-applied list from one AppliedJobDataHolder. It shows the
 * applied-people count and a closeness percentage as text, plus a circular progress bar animated
 * up to that percentage.
 */
package com.quadalia.saralrozgar.customControls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.AppliedJobDataHolder;
import com.lylc.widget.circularprogressbar.CircularProgressBar;

/**
 * Descrip:: This class is used to show the header of the People Also Applied list, with the number of people who
 * applied and how close the profile is to this job
 */
public class PeopleAlsoAppliedHeaderViewHolder extends RecyclerView.ViewHolder
{
    private TextView mTvAppliedPeople;
    private TextView mProfileClosePercentage;
    private AppliedJobDataHolder objAppliedJobData = null;
    private CircularProgressBar circularProgress;

    public PeopleAlsoAppliedHeaderViewHolder(View view, AppliedJobDataHolder objAppliedJobData)
    {
        super(view);

        this.objAppliedJobData = objAppliedJobData;
        circularProgress = (CircularProgressBar) view.findViewById(R.id.circularprogressbar2);

        this.mTvAppliedPeople = (TextView) view.findViewById(R.id.tv_applied_people);
        mTvAppliedPeople.setText(this.objAppliedJobData.getPeopleAppliedSameJob());

        this.mProfileClosePercentage = (TextView) view.findViewById(R.id.profile_close_percentage);
        // One percentage string feeds both this text and the animation target, so it must hold a
        // plain integer such as "75".
        this.mProfileClosePercentage.setText(this.objAppliedJobData.getProfileClosetoThisJob());
        populateData();
    }

    private void populateData()
    {
        // Integer.parseInt throws NumberFormatException for text such as "75%" or blank, which
        // fails the constructor. For "75", the bar animates from 0 to 75, and each step sets the
        // title, for example "40%" along the way and "75%" at the end; on finish, the subtitle is
        // cleared.
        circularProgress.animateProgressTo(0, Integer.parseInt(objAppliedJobData.getProfileClosetoThisJob()), new CircularProgressBar.ProgressAnimationListener()
        {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationProgress(int progress) {
                circularProgress.setTitle(progress + "%");
            }

            @Override
            public void onAnimationFinish() {
                circularProgress.setSubTitle("");
            }
        });

    }
}
