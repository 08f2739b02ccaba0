// Stand-in for ViewPagerIndicator's com.viewpagerindicator.CirclePageIndicator: one dot per page of the ViewPager beside it, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CirclePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;

    public CirclePageIndicator(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        mRadius = 4 * getResources().getDisplayMetrics().density;
    }

    /** The app never hands the pager over, so the indicator follows the first ViewPager in its parent. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup lParent = (ViewGroup) getParent();
        for (int i = 0; mViewPager == null && i < lParent.getChildCount(); i++) {
            if (lParent.getChildAt(i) instanceof ViewPager) {
                mViewPager = (ViewPager) lParent.getChildAt(i);
                // The listener is added beside any others, whereas the library's indicator
                // replaces the pager's listener through setOnPageChangeListener.
                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int pPosition) {
                        invalidate();
                    }
                });
                mViewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
                    @Override
                    public void onAdapterChanged(ViewPager pPager, PagerAdapter pOld, PagerAdapter pNew) {
                        invalidate();
                    }
                });
            }
        }
    }

    @Override
    protected void onMeasure(int pWidthSpec, int pHeightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), pWidthSpec),
                resolveSize((int) (4 * mRadius) + getPaddingTop() + getPaddingBottom(), pHeightSpec));
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        // A pager without an adapter just draws nothing here, whereas the library's setViewPager
        // throws IllegalStateException for such a pager.
        if (mViewPager == null || mViewPager.getAdapter() == null)
            return;
        int lCount = mViewPager.getAdapter().getCount();
        float lGap = 3 * mRadius;
        float lX = (getWidth() - (lCount - 1) * lGap) / 2, lY = getHeight() / 2f;
        for (int i = 0; i < lCount; i++) {
            mPaint.setColor(i == mViewPager.getCurrentItem() ? 0xFF555555 : 0xFFBBBBBB);
            pCanvas.drawCircle(lX + i * lGap, lY, mRadius, mPaint);
        }
    }
}
