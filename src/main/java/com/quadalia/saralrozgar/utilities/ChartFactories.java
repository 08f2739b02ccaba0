/*
 * Thin wrapper that builds an AChartEngine bar chart view by passing the dataset, renderer and bar
 * type straight to ChartFactory.getBarChartView.
 */
package com.quadalia.saralrozgar.utilities;

import android.content.Context;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactories
{
	public static GraphicalView getBarChartGraphicalView(Context pContext, XYMultipleSeriesDataset pDataset, XYMultipleSeriesRenderer pRenderer, BarChart.Type pType)
	{
		return ChartFactory.getBarChartView(pContext, pDataset, pRenderer, pType);
	}
}
