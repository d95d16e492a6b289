/*
 * Adds no behaviour of its own: it only forwards the layout constructor, so all checked state and
 * touch handling come from SwitchButton.
 */
package com.IxriNo.XiaoWai.Widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * On/off switch of the edit dialogs: isChecked and setChecked, slid or tapped like SwitchButton.
 */
public class SlideButton extends SwitchButton {

    public SlideButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
