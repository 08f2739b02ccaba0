// Stand-in for AChartEngine's org.achartengine.GraphicalView: a view that draws one chart over its whole area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;

public class GraphicalView extends View {
    private final AbstractChart mChart;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context pContext, AbstractChart pChart) {
        super(pContext);
        mChart = pChart;
        setMinimumHeight((int) (300 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        // Always draws the whole view from 0,0, where AChartEngine draws into the canvas clip
        // bounds.
        mChart.draw(pCanvas, 0, 0, getWidth(), getHeight(), mPaint);
    }
}
