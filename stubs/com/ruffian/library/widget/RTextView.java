/*
 * Replacement for RWidgetHelper's RTextView (com.ruffian.library.widget), which no registry here serves:
 * a plain TextView whose background RBaseHelper builds from the layout's shape attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RTextView extends TextView {

    private final RBaseHelper<RTextView> mHelper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    /**
     * The library returns an RTextViewHelper here, which also styles the text by state.
     */
    public RBaseHelper<RTextView> getHelper() {
        return mHelper;
    }
}
