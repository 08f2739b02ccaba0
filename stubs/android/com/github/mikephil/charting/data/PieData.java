// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieData: slice labels, the data set and value text style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
    private final List<String> mXVals;
    private final PieDataSet mDataSet;
    private PercentFormatter mFormatter;
    private float mValueTextSize = 13f;
    private int mValueTextColor = Color.BLACK;

    public PieData(List<String> pXVals, PieDataSet pDataSet) {
        mXVals = pXVals;
        mDataSet = pDataSet;
    }

    public String getXVal(int pIndex) {
        return pIndex < mXVals.size() ? mXVals.get(pIndex) : "";
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueFormatter(PercentFormatter pFormatter) {
        mFormatter = pFormatter;
    }

    public String format(float pValue) {
        // Without a formatter this stub prints String.valueOf, unlike MPAndroidChart, which falls
        // back to its default value formatter.
        return mFormatter != null ? mFormatter.getFormattedValue(pValue) : String.valueOf(pValue);
    }

    /** In dp. */
    public void setValueTextSize(float pSize) {
        mValueTextSize = pSize;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int pColor) {
        mValueTextColor = pColor;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
