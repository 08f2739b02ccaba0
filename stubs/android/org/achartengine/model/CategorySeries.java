// Stand-in for AChartEngine's org.achartengine.model.CategorySeries: named categories with one value each.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
    private final List<String> mCategories = new ArrayList<String>();
    private final List<Double> mValues = new ArrayList<Double>();

    /** The title names the series in a legend, which the stand-in does not draw. */
    public CategorySeries(String pTitle) {
    }

    public void add(String pCategory, double pValue) {
        mCategories.add(pCategory);
        mValues.add(pValue);
    }

    public int getItemCount() {
        return mValues.size();
    }

    public String getCategory(int pIndex) {
        return mCategories.get(pIndex);
    }

    public double getValue(int pIndex) {
        return mValues.get(pIndex);
    }
}
