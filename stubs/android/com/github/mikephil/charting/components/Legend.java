// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend: the chart legend; the stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean pEnabled) {
    }
}
