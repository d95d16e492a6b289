/*
 * Replacement for IValueFormatter (com.github.mikephil.charting.formatter) of the MPAndroidChart 3.0.x API, which no registry here serves
 * (3.0.x; 3.1 dropped it): turns a value into the text drawn beside its bar.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
