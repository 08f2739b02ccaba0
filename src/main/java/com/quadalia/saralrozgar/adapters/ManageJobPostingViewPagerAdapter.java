/*
 * Reuses RecentJobPostTabAdapter's two tabs and titles but fills them with
 * ManageJobPostingFragment and ManageJobPostingDraft. Both pages report selections as
 * ManageJobPostingDataHolder lists to an inner callback. That callback converts them into
 * RecentJobPostDataHolder rows and forwards them to the IRecentJobPostCallBack stored by the
 * superclass, so the host handles one row type for both adapters.
 */
package com.quadalia.saralrozgar.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.quadalia.saralrozgar.dataObjects.ManageJobPostingDataHolder;
import com.quadalia.saralrozgar.dataObjects.RecentJobPostDataHolder;
import com.quadalia.saralrozgar.fragments.ManageJobPostingDraft;
import com.quadalia.saralrozgar.fragments.ManageJobPostingFragment;
import com.quadalia.saralrozgar.interfaces.IManageJobPostingCallBack;
import com.quadalia.saralrozgar.interfaces.IRecentJobPostCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Same tabs as RecentJobPostTabAdapter, with the manage job pages. Their selections are handed on
 * to the host's callback as RecentJobPostDataHolder rows (id, title, status, selected).
 */
public class ManageJobPostingViewPagerAdapter extends RecentJobPostTabAdapter {

    /**
     * Built by a field initializer, so it exists before getItem hands it to a page. It reads
     * iRecentJobPostCallBack only when called, after the superclass constructor has set it.
     */
    IManageJobPostingCallBack iManageJobPostingCallBack = new IManageJobPostingCallBack() {
        @Override
        public void onSelectedManageJob(List<ManageJobPostingDataHolder> list) {
            List<RecentJobPostDataHolder> lObjList = new ArrayList<>();
            for (ManageJobPostingDataHolder lObjJob : list) {
                RecentJobPostDataHolder lObjRecent = new RecentJobPostDataHolder();
                lObjRecent.setId(lObjJob.getJobId());
                lObjRecent.setJobTitle(lObjJob.getJobCategory());
                lObjRecent.setStatus(lObjJob.getStatus());
                // The full description is set to an empty string rather than carried over, and the
                // job category becomes the title.
                lObjRecent.setCompleteJobDescription("");
                lObjRecent.setIsSelected(lObjJob.isSelected());
                lObjList.add(lObjRecent);
            }
            iRecentJobPostCallBack.onSelectedRecentJob(lObjList);
        }
    };

    public ManageJobPostingViewPagerAdapter(FragmentManager fm, FragmentActivity pActivity, IRecentJobPostCallBack pRecentJobPostCallBack) {
        super(fm, pActivity, pRecentJobPostCallBack);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ManageJobPostingFragment.newInstance(iManageJobPostingCallBack);
        }
        return ManageJobPostingDraft.newInstance(iManageJobPostingCallBack);
    }
}
