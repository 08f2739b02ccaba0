// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart: a pie view drawing its slices, hole and values.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private PieData mData;
    private boolean mUsePercentValues;
    private String mDescription = "";
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private float mRotationAngle = 270f;
    private float mPhaseY = 1f;

    public PieChart(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setData(PieData pData) {
        mData = pData;
        invalidate();
    }

    public void setUsePercentValues(boolean pUse) {
        mUsePercentValues = pUse;
    }

    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }

    public void setDrawHoleEnabled(boolean pEnabled) {
        mDrawHole = pEnabled;
    }

    public void setHoleColor(int pColor) {
        mHoleColor = pColor;
    }

    /** Percent of the radius. */
    public void setHoleRadius(float pPercent) {
        mHoleRadius = pPercent;
    }

    public void setTransparentCircleColor(int pColor) {
        mTransparentCircleColor = pColor;
    }

    public void setTransparentCircleAlpha(int pAlpha) {
        mTransparentCircleAlpha = pAlpha;
    }

    public void setTransparentCircleRadius(float pPercent) {
        mTransparentCircleRadius = pPercent;
    }

    public void setRotationAngle(float pAngle) {
        mRotationAngle = pAngle;
    }

    public Legend getLegend() {
        return mLegend;
    }

    // The stand-in has no centre text, no touch rotation and no highlighting.
    public void setDrawCenterText(boolean pEnabled) {
    }

    public void setRotationEnabled(boolean pEnabled) {
    }

    public void setHighlightPerTapEnabled(boolean pEnabled) {
    }

    /**
     * This stub ignores the given highlights and only redraws, unlike MPAndroidChart, which draws
     * the listed entries highlighted.
     */
    public void highlightValues(Object[] pHighlights) {
        invalidate();
    }

    /** Grows the slices from nothing over the duration. */
    public void animateY(int pDurationMillis, Easing.EasingOption pEasing) {
        ValueAnimator lAnimator = ValueAnimator.ofFloat(0f, 1f);
        lAnimator.setDuration(pDurationMillis);
        lAnimator.setInterpolator(pEasing);
        lAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator pAnimation) {
                mPhaseY = (Float) pAnimation.getAnimatedValue();
                invalidate();
            }
        });
        lAnimator.start();
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        float lDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(9 * lDensity);
        pCanvas.drawText(mDescription, getWidth() - 4 * lDensity, getHeight() - 4 * lDensity, mPaint);
        if (mData == null)
            return;
        PieDataSet lDataSet = mData.getDataSet();
        float lTotal = 0;
        for (Entry lEntry : lDataSet.getEntries())
            lTotal += lEntry.getVal();
        float lRadius = Math.min(getWidth(), getHeight()) / 2f - 8 * lDensity;
        if (lTotal <= 0 || lRadius <= 0)
            return;
        float lCx = getWidth() / 2f, lCy = getHeight() / 2f;
        RectF lOval = new RectF(lCx - lRadius, lCy - lRadius, lCx + lRadius, lCy + lRadius);
        float lAngle = mRotationAngle;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mData.getValueTextSize(), getResources().getDisplayMetrics()));
        for (int i = 0; i < lDataSet.getEntries().size(); i++) {
            Entry lEntry = lDataSet.getEntries().get(i);
            float lSweep = 360f * lEntry.getVal() / lTotal * mPhaseY;
            mPaint.setColor(lDataSet.getColor(i));
            pCanvas.drawArc(lOval, lAngle + lDataSet.getSliceSpace() / 2, Math.max(0, lSweep - lDataSet.getSliceSpace()), true, mPaint);
            double lMid = Math.toRadians(lAngle + lSweep / 2);
            float lTextRadius = mDrawHole ? lRadius * (1 + mHoleRadius / 100) / 2 : lRadius * 0.6f;
            String lLabel = mData.getXVal(lEntry.getXIndex());
            String lValue = mData.format(mUsePercentValues ? lEntry.getVal() / lTotal * 100 : lEntry.getVal());
            mPaint.setColor(mData.getValueTextColor());
            pCanvas.drawText(lLabel.length() > 0 ? lLabel + " " + lValue : lValue, lCx + (float) (lTextRadius * Math.cos(lMid)),
                    lCy + (float) (lTextRadius * Math.sin(lMid)), mPaint);
            lAngle += lSweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            pCanvas.drawCircle(lCx, lCy, lRadius * mTransparentCircleRadius / 100, mPaint);
            mPaint.setColor(mHoleColor);
            pCanvas.drawCircle(lCx, lCy, lRadius * mHoleRadius / 100, mPaint);
        }
    }
}
