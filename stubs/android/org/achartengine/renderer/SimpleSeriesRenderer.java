// Stand-in for AChartEngine's org.achartengine.renderer.SimpleSeriesRenderer: how one series or slice is painted.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class SimpleSeriesRenderer {
    private int mColor = Color.BLUE;
    private boolean mDisplayChartValues;
    private Paint.Align mChartValuesTextAlign = Paint.Align.CENTER;

    public void setColor(int pColor) {
        mColor = pColor;
    }

    public int getColor() {
        return mColor;
    }

    public void setDisplayChartValues(boolean pDisplay) {
        mDisplayChartValues = pDisplay;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setChartValuesTextAlign(Paint.Align pAlign) {
        mChartValuesTextAlign = pAlign;
    }

    public Paint.Align getChartValuesTextAlign() {
        return mChartValuesTextAlign;
    }
}
