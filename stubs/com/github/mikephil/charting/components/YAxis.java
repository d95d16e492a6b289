/*
 * Replacement for YAxis (com.github.mikephil.charting.components) of the MPAndroidChart 3.0.x API, which no registry here serves:
 * the value axis on the chart's left or right side.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
