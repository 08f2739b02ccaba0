// Stand-in for AChartEngine's org.achartengine.chart.AbstractChart: a chart that draws itself into a rectangle.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.renderer.DefaultRenderer;

public abstract class AbstractChart {
    public abstract void draw(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Paint pPaint);

    /** Draws the chart title centred along the top edge. */
    protected void drawTitle(Canvas pCanvas, DefaultRenderer pRenderer, int pX, int pY, int pWidth, Paint pPaint) {
        if (pRenderer.getChartTitle().length() > 0) {
            pPaint.setColor(pRenderer.getLabelsColor());
            pPaint.setTextSize(pRenderer.getChartTitleTextSize());
            pPaint.setTextAlign(Paint.Align.CENTER);
            pCanvas.drawText(pRenderer.getChartTitle(), pX + pWidth / 2f, pY + pRenderer.getChartTitleTextSize(), pPaint);
        }
    }

    protected static String format(double pValue) {
        return new java.text.DecimalFormat("#.##").format(pValue);
    }
}
