// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry: one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {
    private final float mVal;
    private final int mXIndex;

    public Entry(float pVal, int pXIndex) {
        mVal = pVal;
        mXIndex = pXIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
