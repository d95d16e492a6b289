/*
 * Replacement for Description (com.github.mikephil.charting.components) of the MPAndroidChart 3.0.x API, which no registry here serves:
 * the text drawn in the chart's bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
