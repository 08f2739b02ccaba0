// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieDataSet: the slices' values and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> mEntries;
    private List<Integer> mColors = new ArrayList<Integer>();
    private float mSliceSpace;

    /** The label names the set in a legend, which the stand-in does not draw. */
    public PieDataSet(List<Entry> pEntries, String pLabel) {
        mEntries = pEntries;
    }

    public List<Entry> getEntries() {
        return mEntries;
    }

    public void setColors(List<Integer> pColors) {
        mColors = pColors;
    }

    public int getColor(int pIndex) {
        return mColors.isEmpty() ? 0xFF888888 : mColors.get(pIndex % mColors.size());
    }

    /** Gap between slices, in degrees here. */
    public void setSliceSpace(float pSpace) {
        mSliceSpace = pSpace;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    // The stand-in does not highlight slices.
    public void setSelectionShift(float pShift) {
    }
}
