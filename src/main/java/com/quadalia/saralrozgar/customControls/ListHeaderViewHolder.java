/*
 * Caches the views of a drawer list header row so an adapter can bind them through the public
 * fields; it sets no listeners and no text.
 */
package com.quadalia.saralrozgar.customControls;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalia.saralrozgar.R;
import com.quadalia.saralrozgar.dataObjects.DrawerMenuItem;

public class ListHeaderViewHolder extends RecyclerView.ViewHolder
{
    public TextView header_title;
    public TextView mTvInbox;

    public ImageView btn_expand_toggle;
    public Context context;
    public ImageView header_image;
    /**
     * refferalItem and expandableIcon start as null and false, and this class never assigns them.
     */
    public DrawerMenuItem refferalItem;
    public boolean expandableIcon;

    public RelativeLayout layoutListHeader;
    public LinearLayout mLinearLayoutInbox;

    public ListHeaderViewHolder(View itemView, Context context)
    {
        super(itemView);

        this.context = context;
        header_title = (TextView) itemView.findViewById(R.id.header_title);
        mTvInbox = (TextView) itemView.findViewById(R.id.tv_inbox);
        btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);
        header_image = (ImageView) itemView.findViewById(R.id.header_image);
        layoutListHeader = (RelativeLayout) itemView.findViewById(R.id.layout_list_header);

        // Each lookup searches itemView; an id missing from the layout leaves that field null.
        mLinearLayoutInbox = (LinearLayout)itemView.findViewById(R.id.ll_inbox);
    }
}
