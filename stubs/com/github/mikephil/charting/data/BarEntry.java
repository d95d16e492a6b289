/*
 * Replacement for BarEntry (com.github.mikephil.charting.data) of the MPAndroidChart 3.0.x API, which no registry here serves: one bar,
 * its position x and its value y.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
