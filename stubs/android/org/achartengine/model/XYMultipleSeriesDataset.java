// Stand-in for AChartEngine's org.achartengine.model.XYMultipleSeriesDataset: the series one chart shows.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

    public void addSeries(XYSeries pSeries) {
        mSeries.add(pSeries);
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public XYSeries getSeriesAt(int pIndex) {
        return mSeries.get(pIndex);
    }
}
