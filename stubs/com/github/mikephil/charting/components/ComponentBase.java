/*
 * Replacement for ComponentBase (com.github.mikephil.charting.components) of the MPAndroidChart 3.0.x API, which no registry here serves:
 * a part of the chart that can be switched off.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
