// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.PercentFormatter: shows a value as "30.0 %".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float pValue) {
        return mFormat.format(pValue) + " %";
    }
}
