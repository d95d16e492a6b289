/*
 * Replacement for RWidgetHelper's RBaseHelper (com.ruffian.library.widget.helper), which no registry
 * here serves. It gives an R* view the library's state background: a rounded shape per state, read
 * from the layout attributes background_normal, background_pressed, background_unable (colours),
 * corner_radius, border_width_normal (dimensions) and border_color_normal (colour). The app declares
 * these attributes in its attrs.xml; a view that sets none of them keeps its android:background.
 */
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

public class RBaseHelper<T extends View> {

    /**
     * The library also reads per-state borders, per-corner radii, gradients and ripple attributes.
     * Only these six are read here.
     */
    private static final List<String> SHAPE_ATTRIBUTES = Arrays.asList("background_normal", "background_pressed",
            "background_unable", "corner_radius", "border_width_normal", "border_color_normal");

    protected final T mView;

    private Integer mBackgroundColorNormal;
    private Integer mBackgroundColorPressed;
    private Integer mBackgroundColorUnable;
    private float mCornerRadius;
    private int mBorderWidthNormal;
    private int mBorderColorNormal;
    private boolean mHasShape;

    public RBaseHelper(Context context, T view, AttributeSet attrs) {
        mView = view;
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int attrId = attrs.getAttributeNameResource(i);
            if (attrId == 0 || !SHAPE_ATTRIBUTES.contains(name)) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
            switch (name) {
                case "background_normal":
                    mBackgroundColorNormal = a.getColor(0, 0);
                    break;
                case "background_pressed":
                    mBackgroundColorPressed = a.getColor(0, 0);
                    break;
                case "background_unable":
                    mBackgroundColorUnable = a.getColor(0, 0);
                    break;
                case "corner_radius":
                    mCornerRadius = a.getDimension(0, 0);
                    break;
                case "border_width_normal":
                    mBorderWidthNormal = a.getDimensionPixelSize(0, 0);
                    break;
                case "border_color_normal":
                    mBorderColorNormal = a.getColor(0, 0);
                    break;
            }
            a.recycle();
            mHasShape = true;
        }
        if (mHasShape) {
            updateBackground();
        }
    }

    /**
     * Sets the colour of the normal (not pressed, enabled) state and redraws the background.
     */
    public RBaseHelper setBackgroundColorNormal(int color) {
        mBackgroundColorNormal = color;
        mHasShape = true;
        updateBackground();
        return this;
    }

    private void updateBackground() {
        Drawable normal = shape(mBackgroundColorNormal == null ? 0 : mBackgroundColorNormal);
        if (mBackgroundColorPressed == null && mBackgroundColorUnable == null) {
            mView.setBackground(normal);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        if (mBackgroundColorUnable != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(mBackgroundColorUnable));
        }
        if (mBackgroundColorPressed != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(mBackgroundColorPressed));
        }
        states.addState(new int[]{}, normal);
        mView.setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(mCornerRadius);
        // Every state gets the normal border here, while the library also has separate pressed and
        // unable border widths and colours.
        if (mBorderWidthNormal > 0) {
            drawable.setStroke(mBorderWidthNormal, mBorderColorNormal);
        }
        return drawable;
    }
}
