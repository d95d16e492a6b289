/*
 * Replacement for BarData (com.github.mikephil.charting.data) of the MPAndroidChart 3.0.x API, which no registry here serves: the data sets
 * of a bar chart and the width of a bar in x units.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        // The list is fixed-size and backed by the argument array, whereas MPAndroidChart keeps
        // the sets in an ArrayList.
        mDataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
