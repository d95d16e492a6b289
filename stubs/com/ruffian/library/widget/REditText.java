/*
 * Replacement for RWidgetHelper's REditText (com.ruffian.library.widget), which no registry here serves:
 * a plain EditText whose background RBaseHelper builds from the layout's shape attributes.
 */
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ruffian.library.widget.helper.RBaseHelper;

public class REditText extends EditText {

    private final RBaseHelper<REditText> mHelper;

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }
}
