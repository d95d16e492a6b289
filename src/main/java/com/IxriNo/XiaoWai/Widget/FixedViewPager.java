/*
 * Returns false from both touch hooks while the view is disabled, before ViewPager's own handling
 * runs, so no drag is tracked. Enabling the view again restores normal swiping.
 */
package com.IxriNo.XiaoWai.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not swipe while disabled (setEnabled(false)); setCurrentItem still turns
 * the pages, and the pages themselves still get their touches.
 */
public class FixedViewPager extends ViewPager {

    public FixedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while disabled ViewPager never starts intercepting a drag.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
