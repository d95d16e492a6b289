/*
 * Replacement for ViewPortHandler (com.github.mikephil.charting.utils) of the MPAndroidChart 3.0.x API, which no registry here serves: the
 * area of the chart view that the data is drawn in.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom,
                                 float chartWidth, float chartHeight) {
        // The chart size comes in as arguments. MPAndroidChart's version takes four offsets and
        // uses the size kept from setChartDimens.
        mContentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
