/*
 * Replacement for RWidgetHelper's RRelativeLayout (com.ruffian.library.widget), which no registry here serves:
 * a plain RelativeLayout whose background RBaseHelper builds from the layout's shape attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RRelativeLayout extends RelativeLayout {

    private final RBaseHelper<RRelativeLayout> mHelper;

    public RRelativeLayout(Context context) {
        this(context, null);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }
}
