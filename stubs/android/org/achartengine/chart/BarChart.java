// Stand-in for AChartEngine's org.achartengine.chart.BarChart: plain bars on two axes, one slot per x value.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

public class BarChart extends AbstractChart {
    public enum Type { DEFAULT }

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;

    public BarChart(XYMultipleSeriesDataset pDataset, XYMultipleSeriesRenderer pRenderer, Type pType) {
        mDataset = pDataset;
        mRenderer = pRenderer;
    }

    @Override
    public void draw(Canvas pCanvas, int pX, int pY, int pWidth, int pHeight, Paint pPaint) {
        pPaint.setStyle(Paint.Style.FILL);
        pPaint.setColor(mRenderer.getMarginsColor());
        pCanvas.drawRect(pX, pY, pX + pWidth, pY + pHeight, pPaint);
        drawTitle(pCanvas, mRenderer, pX, pY, pWidth, pPaint);
        int[] lMargins = mRenderer.getMargins();
        float lLeft = pX + lMargins[1], lTop = pY + lMargins[0];
        float lRight = pX + pWidth - lMargins[3], lBottom = pY + pHeight - lMargins[2];
        // Y always starts at zero and x spans only the data, because this draw reads no axis
        // minimum or maximum from the renderer, unlike AChartEngine, which honours setYAxisMin and
        // the like.
        double lMinX = Double.MAX_VALUE, lMaxX = -Double.MAX_VALUE, lMaxY = 0;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries lSeries = mDataset.getSeriesAt(s);
            for (int i = 0; i < lSeries.getItemCount(); i++) {
                lMinX = Math.min(lMinX, lSeries.getX(i));
                lMaxX = Math.max(lMaxX, lSeries.getX(i));
                lMaxY = Math.max(lMaxY, lSeries.getY(i));
            }
        }
        if (lMaxX < lMinX || lRight <= lLeft || lBottom <= lTop)
            return;
        if (lMaxY == 0)
            lMaxY = 1;
        float lSlot = (float) ((lRight - lLeft) / (lMaxX - lMinX + 1));
        int lSeriesCount = mDataset.getSeriesCount();
        float lBar = (float) (lSlot / (1 + mRenderer.getBarSpacing()) / lSeriesCount);
        pPaint.setTextSize(mRenderer.getLabelsTextSize());
        for (int s = 0; s < lSeriesCount; s++) {
            XYSeries lSeries = mDataset.getSeriesAt(s);
            SimpleSeriesRenderer lSeriesRenderer = mRenderer.getSeriesRendererAt(s);
            for (int i = 0; i < lSeries.getItemCount(); i++) {
                float lCentre = lLeft + (float) (lSeries.getX(i) - lMinX + 0.5) * lSlot;
                float lBarLeft = lCentre - lBar * lSeriesCount / 2 + s * lBar;
                float lBarTop = lBottom - (float) (lSeries.getY(i) / lMaxY) * (lBottom - lTop);
                pPaint.setColor(lSeriesRenderer.getColor());
                pCanvas.drawRect(lBarLeft, lBarTop, lBarLeft + lBar, lBottom, pPaint);
                if (lSeriesRenderer.isDisplayChartValues()) {
                    pPaint.setTextAlign(Paint.Align.CENTER);
                    pCanvas.drawText(format(lSeries.getY(i)), lBarLeft + lBar / 2, lBarTop - 4, pPaint);
                }
            }
        }
        pPaint.setColor(mRenderer.getLabelsColor());
        if (mRenderer.isShowAxes()) {
            pCanvas.drawLine(lLeft, lTop, lLeft, lBottom, pPaint);
            pCanvas.drawLine(lLeft, lBottom, lRight, lBottom, pPaint);
        }
        pPaint.setTextAlign(mRenderer.getYLabelsAlign());
        // Only the top and zero labels are drawn, where AChartEngine spreads the renderer's Y
        // label count, five by default, along the axis.
        pCanvas.drawText(format(lMaxY), lLeft - 4, lTop + mRenderer.getLabelsTextSize() / 2, pPaint);
        pCanvas.drawText("0", lLeft - 4, lBottom, pPaint);
        pPaint.setTextAlign(mRenderer.getXLabelsAlign());
        for (Map.Entry<Double, String> lLabel : mRenderer.getXTextLabels().entrySet()) {
            float lCentre = lLeft + (float) (lLabel.getKey() - lMinX + 0.5) * lSlot;
            pCanvas.drawText(lLabel.getValue(), lCentre, lBottom + mRenderer.getLabelsTextSize() + 4, pPaint);
        }
        pPaint.setTextSize(mRenderer.getAxisTitleTextSize());
        pPaint.setTextAlign(Paint.Align.CENTER);
        pCanvas.drawText(mRenderer.getXTitle(), (lLeft + lRight) / 2,
                lBottom + mRenderer.getLabelsTextSize() + mRenderer.getAxisTitleTextSize() + 12, pPaint);
        pCanvas.save();
        pCanvas.rotate(-90, pX + mRenderer.getAxisTitleTextSize(), (lTop + lBottom) / 2);
        pCanvas.drawText(mRenderer.getYTitle(), pX + mRenderer.getAxisTitleTextSize(), (lTop + lBottom) / 2, pPaint);
        pCanvas.restore();
    }
}
