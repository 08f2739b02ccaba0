/*
 * Adds up scroll distance only while it runs against the header's current state, and toggles the
 * header once that total passes 20. Each toggle resets the total to zero.
 */
package com.quadalia.saralrozgar.customControls;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Hides the given header while the list scrolls down and shows it again when the list scrolls up
 * or is back at its top.
 */
public class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;
    private LinearLayout mHeader;
    private int mScrolledDistance = 0;
    private boolean mHeaderVisible = true;

    public HidingScrollListener(LinearLayout pHeader) {
        mHeader = pHeader;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // At the top of the list the header always shows. Otherwise a hidden header shows after
        // more than 20 of upward scroll: dy values of -8, -8, -8 reach -24, and the header shows
        // on the following call.
        if (!recyclerView.canScrollVertically(-1) || (mScrolledDistance < -HIDE_THRESHOLD && !mHeaderVisible)) {
            setHeaderVisible(true);
        } else if (mScrolledDistance > HIDE_THRESHOLD && mHeaderVisible) {
            setHeaderVisible(false);
        }
        // Only movement against the current state counts: scrolling down while visible, or up
        // while hidden.
        if ((mHeaderVisible && dy > 0) || (!mHeaderVisible && dy < 0)) {
            mScrolledDistance += dy;
        }
    }

    private void setHeaderVisible(boolean pVisible) {
        mHeader.setVisibility(pVisible ? View.VISIBLE : View.GONE);
        mHeaderVisible = pVisible;
        mScrolledDistance = 0;
    }
}
