/*
 * Binds each inbox message into a card showing its send date, sender, title and short content,
 * with alternating row backgrounds and a sender colour chosen by read status. Tapping a card
 * records that message's id in the static InboxListFragment.sSelectMsgID. It then replaces the
 * current screen with a new InboxEmailDetailFragment that receives this adapter's bundle as its
 * arguments.
 */
package com.quadalia.saralrozgar.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.applog.AppLog;
import com.quadalia.saralrozgar.dataObjects.ResponseMessagesList;
import com.quadalia.saralrozgar.fragments.InboxEmailDetailFragment;
import com.quadalia.saralrozgar.fragments.InboxListFragment;
import com.quadalia.saralrozgar.utilities.Utils;

import java.util.List;

/**
 * Used to render the inbox list
 * <p/>
 */

@SuppressLint("InflateParams")
public class InboxListAdapter extends RecyclerView.Adapter<InboxListAdapter.ViewInboxHolder> {
    /**
     * These fields belong to each adapter instance, so building a new adapter does not change the
     * list, fragment and bundle seen by existing instances.
     */
    private List<ResponseMessagesList> mInboxLst;
    /**
     * Used only to reach the hosting activity when a card is tapped.
     */
    private InboxListFragment mContext;
    /**
     * The same Bundle instance becomes the arguments of every detail fragment opened from this
     * adapter; the chosen message travels through sSelectMsgID, not through the bundle.
     */
    private Bundle bundle;

    public InboxListAdapter(InboxListFragment con, List<ResponseMessagesList> inboxDetails, Bundle mbundle) {
        mInboxLst = inboxDetails;
        mContext = con;
        bundle = mbundle;
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which provides no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mInboxLst.size();
    }

    @Override
    public ViewInboxHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inbox_card, viewGroup, false);
        ViewInboxHolder inboxView = new ViewInboxHolder(v);
        return inboxView;
    }

    @Override
    public void onBindViewHolder(final ViewInboxHolder holder, final int position) {
        // Any exception thrown while filling the row is printed and swallowed, leaving the row
        // partly filled; the click listener below is still attached afterwards.
        try {
            if (mInboxLst != null && mInboxLst.size() > 0) {
                holder.currMail = mInboxLst.get(position);
                // The bind position is kept on the holder so setBackGroundListColor can pick the
                // row colour.
                holder.position = position;
                if (holder.currMail != null) {
                    // A null send date leaves the date empty so the rest of the row is still bound.
                    String dateString = holder.currMail.getSendDate();
                    if (dateString != null) {
                        holder.date.setText(Utils.parseDate(dateString.trim()));
                    } else {
                        holder.date.setText("");
                    }
                    holder.mSenderName.setText(holder.currMail.getSenderName());
                    holder.mMessageTitle.setText(holder.currMail.getMessageTitle());
                    holder.mDesMsg.setText("" + holder.currMail.getMessageShortContent());
                    setBackGroundListColor(holder);
                    // Unread messages show the sender in green, read ones in grey
                    switch (holder.currMail.getReadStatus()) {
                        case 0:
                            holder.mSenderName.setTextColor(Color.parseColor("#06A044"));
                            break;

                        default:
                            holder.mSenderName.setTextColor(Color.parseColor("#A0A0A0"));
                            break;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.rlInbox_base.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is the bind-time value, and the id is written to the static field
                // before the detail fragment is created and shown.
                InboxListFragment.sSelectMsgID = mInboxLst.get(position).getMessageId();
                Fragment fragment = new InboxEmailDetailFragment();
                fragment.setArguments(bundle);
                Utils.replaceFragment(mContext.getActivity(), fragment, "InboxEmailDetailFragment");
                AppLog.log("Location clicked : " + mInboxLst.get(position).getMessageId());
            }
        });

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setBackGroundListColor(ViewInboxHolder holder) {
        // Even positions get white and odd ones get the alternate colour, so rows 0, 1 and 2 show
        // white, tinted, white.
        if (holder.position % 2 == 0) {
            holder.rlInbox_base.setBackgroundResource(R.color.white);
        } else {
            holder.rlInbox_base.setBackgroundResource(R.color.viewed_profile_even_row_text_color);
        }
    }


    public static class ViewInboxHolder extends RecyclerView.ViewHolder {
        ResponseMessagesList currMail = null;
        TextView date, mSenderName, mMessageTitle, mDesMsg;
        LinearLayout rlInbox_base;
        int position;

        /**
         * Looks up the card's views once, so each bind only sets their contents.
         */
        ViewInboxHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.inboxDate);
            mSenderName = (TextView) itemView.findViewById(R.id.inboxTitle);
            mMessageTitle = (TextView) itemView.findViewById(R.id.inboxDetail);
            mDesMsg = (TextView) itemView.findViewById(R.id.inboxDesptn);
            rlInbox_base = (LinearLayout) itemView.findViewById(R.id.rlInbox_base);
        }
    }
}
