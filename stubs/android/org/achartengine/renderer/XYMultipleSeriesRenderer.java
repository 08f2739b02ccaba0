// Stand-in for AChartEngine's org.achartengine.renderer.XYMultipleSeriesRenderer: axis settings of an XY chart.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    public enum Orientation { HORIZONTAL, VERTICAL }

    private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
    private String mXTitle = "";
    private String mYTitle = "";
    private float mAxisTitleTextSize = 20;
    private double mBarSpacing;
    private int mMarginsColor;
    private Paint.Align mXLabelsAlign = Paint.Align.CENTER;
    private Paint.Align mYLabelsAlign = Paint.Align.RIGHT;

    public void addXTextLabel(double pX, String pText) {
        mXTextLabels.put(pX, pText);
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }

    public void setXTitle(String pTitle) {
        mXTitle = pTitle;
    }

    public String getXTitle() {
        return mXTitle;
    }

    public void setYTitle(String pTitle) {
        mYTitle = pTitle;
    }

    public String getYTitle() {
        return mYTitle;
    }

    public void setAxisTitleTextSize(float pSize) {
        mAxisTitleTextSize = pSize;
    }

    public float getAxisTitleTextSize() {
        return mAxisTitleTextSize;
    }

    public void setBarSpacing(double pSpacing) {
        mBarSpacing = pSpacing;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setMarginsColor(int pColor) {
        mMarginsColor = pColor;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setXLabelsAlign(Paint.Align pAlign) {
        mXLabelsAlign = pAlign;
    }

    public Paint.Align getXLabelsAlign() {
        return mXLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align pAlign) {
        mYLabelsAlign = pAlign;
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    // The stand-in always draws upright bars with text x labels only, no grid, no zoom, no pan.
    public void setOrientation(Orientation pOrientation) {
    }

    /**
     * The count is ignored here; in AChartEngine it sets about how many numeric x labels are
     * drawn, and 0 there gives only the text labels.
     */
    public void setXLabels(int pCount) {
    }

    /**
     * The angle is ignored here; AChartEngine rotates the y labels by it.
     */
    public void setYLabelsAngle(float pAngle) {
    }

    public void setShowGridX(boolean pShow) {
    }

    public void setShowGridY(boolean pShow) {
    }

    public void setGridColor(int pColor) {
    }

    public void setZoomEnabled(boolean pX, boolean pY) {
    }

    public void setPanEnabled(boolean pX, boolean pY) {
    }
}
