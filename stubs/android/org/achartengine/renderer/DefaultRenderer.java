// Stand-in for AChartEngine's org.achartengine.renderer.DefaultRenderer: chart-wide painting settings and series renderers.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    private String mChartTitle = "";
    /**
     * These defaults differ from AChartEngine, whose title and label text sizes start at 15 and 10
     * and whose labels are light grey.
     */
    private float mChartTitleTextSize = 24;
    private float mLabelsTextSize = 20;
    private int mLabelsColor = 0xFF444444;
    private boolean mShowLabels = true;
    private boolean mDisplayValues;
    private boolean mShowAxes = true;
    private int[] mMargins = {20, 30, 10, 20};

    public void addSeriesRenderer(SimpleSeriesRenderer pRenderer) {
        mRenderers.add(pRenderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int pIndex) {
        return mRenderers.get(pIndex);
    }

    public void setChartTitle(String pTitle) {
        mChartTitle = pTitle;
    }

    public String getChartTitle() {
        return mChartTitle;
    }

    public void setChartTitleTextSize(float pSize) {
        mChartTitleTextSize = pSize;
    }

    public float getChartTitleTextSize() {
        return mChartTitleTextSize;
    }

    public void setLabelsTextSize(float pSize) {
        mLabelsTextSize = pSize;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLabelsColor(int pColor) {
        mLabelsColor = pColor;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void setShowLabels(boolean pShow) {
        mShowLabels = pShow;
    }

    public boolean isShowLabels() {
        return mShowLabels;
    }

    public void setDisplayValues(boolean pDisplay) {
        mDisplayValues = pDisplay;
    }

    public boolean isDisplayValues() {
        return mDisplayValues;
    }

    public void setShowAxes(boolean pShow) {
        mShowAxes = pShow;
    }

    public boolean isShowAxes() {
        return mShowAxes;
    }

    public void setMargins(int[] pMargins) {
        mMargins = pMargins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    // The stand-in draws no legend and takes no touch input: no zoom, no pan.
    public void setShowLegend(boolean pShow) {
    }

    public void setFitLegend(boolean pFit) {
    }

    public void setLegendTextSize(float pSize) {
    }

    public void setZoomButtonsVisible(boolean pVisible) {
    }

    public void setZoomEnabled(boolean pEnabled) {
    }

    public void setPanEnabled(boolean pEnabled) {
    }
}
