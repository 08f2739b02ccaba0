// Stand-in for AChartEngine's org.achartengine.ChartFactory: builds the chart views.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
    /**
     * Skips AChartEngine's check, which throws IllegalArgumentException for null arguments or
     * unequal series counts.
     */
    public static GraphicalView getBarChartView(Context pContext, XYMultipleSeriesDataset pDataset,
                                                XYMultipleSeriesRenderer pRenderer, BarChart.Type pType) {
        return new GraphicalView(pContext, new BarChart(pDataset, pRenderer, pType));
    }

    public static GraphicalView getPieChartView(Context pContext, CategorySeries pSeries, DefaultRenderer pRenderer) {
        return new GraphicalView(pContext, new PieChart(pSeries, pRenderer));
    }
}
