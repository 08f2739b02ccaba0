/*
 * Shows one tab per ViewPager page in a row that scrolls sideways, and keeps that row in step with
 * the pager. setViewPager clears the strip, adds a page-change listener and calls
 * populateTabStrip, which inflates each tab from the layout given to setCustomTabView.
 * setCustomTabView must therefore run first, because both ids stay 0 until then. While the pager
 * scrolls, the listener passes the position and fraction to the inner TabStrip, which repaints its
 * indicator, and scrolls this view to follow. A tab click moves the pager through setCurrentItem.
 */
package com.quadalia.saralrozgar.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page, titled with the page title, and an indicator line
 * under the current tab that follows the pager while it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour of each tab position.
     */
    public interface TabColorizer {
        /**
         * Asked on every draw of the strip, with the position the indicator sits on; the result is
         * used as a Paint colour.
         */
        int getIndicatorColor(int position);
    }

    /**
     * Layout inflated for each tab; 0 until setCustomTabView sets it.
     */
    private int mTabViewLayoutId;
    /**
     * Id of the TextView inside each tab that receives the page title.
     */
    private int mTabViewTextViewId;
    /**
     * When true, each tab gets width 0 and weight 1, so the tabs share the strip's width equally.
     */
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;
    /**
     * The only child of this scroll view; it holds the tab views and draws the indicator under
     * them.
     */
    private final TabStrip mTabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least the visible width, which gives weighted
        // tabs some width to share.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mTabColorizer = tabColorizer;
        // Redraw now, because the indicator colour is read from the colorizer only at draw time.
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first keeps a repeated call from leaving the old tabs next to the new ones.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The pager can report a position for which no tab view exists, so the tab
                    // lookup is guarded.
                    if (position < mTabStrip.getChildCount()) {
                        mTabStrip.onViewPagerPageChanged(position, positionOffset);
                        View lTab = mTabStrip.getChildAt(position);
                        // The scroll target moves with the drag. For example, a tab at left 300
                        // with width 200 and offset 0.25 gives scroll x 350.
                        smoothScrollTo(lTab.getLeft() + (int) (positionOffset * lTab.getWidth()), 0);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Only the tab at the new position is marked selected; all others are cleared.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        mTabStrip.getChildAt(i).setSelected(position == i);
                    }
                }
            });
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        // The pager must already have an adapter, because its page count and titles are read here.
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy of the index for the click listener below.
            final int lPosition = i;
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            ((TextView) tabView.findViewById(mTabViewTextViewId)).setText(adapter.getPageTitle(i));
            if (mDistributeEvenly) {
                // Inflating with mTabStrip as the parent produces LinearLayout params, which is
                // why this cast holds.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(lPosition);
                }
            });
            // Sets the starting selected state; onPageSelected fires only for later changes.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
        // Places the indicator under the current page before any scroll event arrives.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private static class TabStrip extends LinearLayout {

        /**
         * Package access lets setCustomTabColorizer set it directly; while it is null, no
         * indicator is drawn.
         */
        TabColorizer mTabColorizer;
        private final Paint mPaint = new Paint();
        private final int mThickness;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, so without this call the indicator would never
            // be painted.
            setWillNotDraw(false);
            // Three dp in pixels; for example, density 2.0 gives 6 px.
            mThickness = (int) (3 * getResources().getDisplayMetrics().density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || mTabColorizer == null) {
                return;
            }
            View lTab = getChildAt(mSelectedPosition);
            float left = lTab.getLeft();
            float right = lTab.getRight();
            // Between two tabs the line slides across from the current tab to the next one.
            if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
                View lNext = getChildAt(mSelectedPosition + 1);
                // Blends the current and next tab edges by the offset. For example, offset 0.4,
                // current left 0 and next left 200 give left 80.
                left = mSelectionOffset * lNext.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * lNext.getRight() + (1f - mSelectionOffset) * right;
            }
            mPaint.setColor(mTabColorizer.getIndicatorColor(mSelectedPosition));
            // Bar of mThickness pixels along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - mThickness, right, getHeight(), mPaint);
        }
    }
}
