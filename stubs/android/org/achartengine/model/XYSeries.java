// Stand-in for AChartEngine's org.achartengine.model.XYSeries: a named list of (x, y) points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final List<double[]> mPoints = new ArrayList<double[]>();

    /** The title names the series in a legend, which the stand-in does not draw. */
    public XYSeries(String pTitle) {
    }

    public void add(double pX, double pY) {
        mPoints.add(new double[]{pX, pY});
    }

    public int getItemCount() {
        return mPoints.size();
    }

    public double getX(int pIndex) {
        return mPoints.get(pIndex)[0];
    }

    public double getY(int pIndex) {
        return mPoints.get(pIndex)[1];
    }
}
