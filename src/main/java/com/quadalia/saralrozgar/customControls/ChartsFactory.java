package com.quadalia.saralrozgar.customControls;

import android.content.Context;
import android.view.View;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * Builds chart views to be added to a layout.
 */
public class ChartsFactory {

    /**
     * Returns the pie chart as a view. The title names the chart's screen; the chart itself shows
     * the renderer's title.
     */
    public static View getPieChartIntent(Context pContext, CategorySeries pSeries, DefaultRenderer pRenderer, String pTitle) {
        return ChartFactory.getPieChartView(pContext, pSeries, pRenderer);
    }
}
