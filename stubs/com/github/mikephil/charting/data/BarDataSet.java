/*
 * Replacement for BarDataSet (com.github.mikephil.charting.data) of the MPAndroidChart 3.0.x API, which no registry here serves: a list of
 * bars with their colour and how their values are written above them.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mValueTextColor = Color.BLACK;
    /**
     * This default counts as dp here and is scaled by the density when drawn. In MPAndroidChart
     * the default 17 is in pixels.
     */
    private float mValueTextSize = 17f;
    private IValueFormatter mValueFormatter;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals;
        mLabel = label;
    }

    public List<BarEntry> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        // This returns the size in dp as it was set. MPAndroidChart converts the size to pixels in
        // the setter and returns pixels here.
        return mValueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        // A null formatter is stored here, which brings back the chart's default. MPAndroidChart
        // ignores a null argument.
        mValueFormatter = formatter;
    }

    /** The formatter set, or null for the chart's default. */
    public IValueFormatter getValueFormatter() {
        // MPAndroidChart returns its default formatter here rather than null.
        return mValueFormatter;
    }
}
