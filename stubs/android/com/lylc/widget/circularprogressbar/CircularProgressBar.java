// Stand-in for com.lylc.widget.circularprogressbar.CircularProgressBar: a ring whose arc shows progress out of 100, with a title and subtitle inside.
package com.lylc.widget.circularprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationProgress(int progress);

        void onAnimationFinish();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private String mTitle = "";
    private String mSubTitle = "";

    /**
     * Unlike the library view, which reads its colours, stroke width and title from XML
     * attributes, this stub ignores pAttrs and always draws in fixed colours.
     */
    public CircularProgressBar(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
        invalidate();
    }

    public void setSubTitle(String pSubTitle) {
        mSubTitle = pSubTitle;
        invalidate();
    }

    /** Moves the progress from pStart to pEnd over a second and a half, reporting each step. */
    public void animateProgressTo(int pStart, int pEnd, final ProgressAnimationListener pListener) {
        ValueAnimator lAnimator = ValueAnimator.ofInt(pStart, pEnd);
        lAnimator.setDuration(1500);
        lAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator pAnimation) {
                mProgress = (Integer) pAnimation.getAnimatedValue();
                invalidate();
                pListener.onAnimationProgress(mProgress);
            }
        });
        lAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator pAnimation) {
                pListener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator pAnimation) {
                pListener.onAnimationFinish();
            }
        });
        lAnimator.start();
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        float lSize = Math.min(getWidth(), getHeight());
        float lStroke = lSize / 12;
        RectF lRing = new RectF(lStroke, lStroke, lSize - lStroke, lSize - lStroke);
        lRing.offset((getWidth() - lSize) / 2, (getHeight() - lSize) / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lStroke);
        mPaint.setColor(0xFFDDDDDD);
        pCanvas.drawArc(lRing, 0, 360, false, mPaint);
        mPaint.setColor(0xFF2E7D32);
        pCanvas.drawArc(lRing, -90, 360f * mProgress / 100, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF333333);
        mPaint.setTextSize(lSize / 5);
        pCanvas.drawText(mTitle, lRing.centerX(), lRing.centerY() + lSize / 15, mPaint);
        mPaint.setTextSize(lSize / 10);
        pCanvas.drawText(mSubTitle, lRing.centerX(), lRing.centerY() + lSize / 5, mPaint);
    }
}
