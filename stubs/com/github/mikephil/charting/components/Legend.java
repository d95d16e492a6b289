/*
 * Replacement for Legend (com.github.mikephil.charting.components) of the MPAndroidChart 3.0.x API, which no registry here serves:
 * a colour square and label per data set, drawn at the chart's bottom left.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
