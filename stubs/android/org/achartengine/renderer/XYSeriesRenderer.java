// Stand-in for AChartEngine's org.achartengine.renderer.XYSeriesRenderer: series painting; bars are always filled.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    // Points and lines are not drawn by the bar chart stand-in.
    public void setFillPoints(boolean pFill) {
    }

    public void setLineWidth(float pWidth) {
    }
}
