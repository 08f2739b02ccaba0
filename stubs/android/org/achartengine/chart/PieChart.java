// Stand-in for AChartEngine's org.achartengine.chart.PieChart: one coloured slice per category, labelled inside.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChart extends AbstractChart {
    private final CategorySeries mSeries;
    private final DefaultRenderer mRenderer;

    public PieChart(CategorySeries pSeries, DefaultRenderer pRenderer) {
        mSeries = pSeries;
        mRenderer = pRenderer;
    }

    @Override
    public void draw(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Paint pPaint) {
        drawTitle(pCanvas, mRenderer, pX, pY, pWidth, pPaint);
        double lTotal = 0;
        for (int i = 0; i < mSeries.getItemCount(); i++)
            lTotal += mSeries.getValue(i);
        int[] lMargins = mRenderer.getMargins();
        float lLeft = pX + lMargins[1], lTop = pY + lMargins[0];
        float lRight = pX + pWidth - lMargins[3], lBottom = pY + pHeight - lMargins[2];
        float lRadius = Math.min(lRight - lLeft, lBottom - lTop) / 2;
        if (lTotal <= 0 || lRadius <= 0 || mRenderer.getSeriesRendererCount() == 0)
            return;
        float lCx = (lLeft + lRight) / 2, lCy = (lTop + lBottom) / 2;
        RectF lOval = new RectF(lCx - lRadius, lCy - lRadius, lCx + lRadius, lCy + lRadius);
        float lAngle = 0;
        pPaint.setStyle(Paint.Style.FILL);
        pPaint.setTextSize(mRenderer.getLabelsTextSize());
        for (int i = 0; i < mSeries.getItemCount(); i++) {
            // Renderers repeat by index modulo their count, so with three renderers items 0, 3 and
            // 6 share a colour; AChartEngine's factory instead throws IllegalArgumentException
            // unless the counts are equal.
            SimpleSeriesRenderer lSeriesRenderer = mRenderer.getSeriesRendererAt(i % mRenderer.getSeriesRendererCount());
            float lSweep = (float) (360 * mSeries.getValue(i) / lTotal);
            pPaint.setColor(lSeriesRenderer.getColor());
            pCanvas.drawArc(lOval, lAngle, lSweep, true, pPaint);
            if (mRenderer.isShowLabels()) {
                double lMid = Math.toRadians(lAngle + lSweep / 2);
                String lText = mSeries.getCategory(i) + (mRenderer.isDisplayValues() ? " " + format(mSeries.getValue(i)) : "");
                pPaint.setColor(mRenderer.getLabelsColor());
                pPaint.setTextAlign(lSeriesRenderer.getChartValuesTextAlign());
                pCanvas.drawText(lText, lCx + (float) (0.6 * lRadius * Math.cos(lMid)), lCy + (float) (0.6 * lRadius * Math.sin(lMid)), pPaint);
            }
            lAngle += lSweep;
        }
    }
}
