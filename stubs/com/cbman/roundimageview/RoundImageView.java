/*
 * Replacement for RoundImageView (com.cbman.roundimageview), which no registry here serves: an
 * ImageView clipped to a circle, or to a rounded rectangle when the layout sets the dimension
 * attribute corner_radius (declared by the app in attrs.xml).
 */
package com.cbman.roundimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Reads a corner_radius attribute by name at construction and clips the view through its outline:
 * a rounded rectangle when that radius is positive, otherwise the largest centred circle.
 */
public class RoundImageView extends ImageView {

    private float cornerRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int attrId = attrs.getAttributeNameResource(i);
                if (attrId != 0 && "corner_radius".equals(attrs.getAttributeName(i))) {
                    TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
                    cornerRadius = a.getDimension(0, 0);
                    a.recycle();
                }
            }
        }
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (cornerRadius > 0) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                } else {
                    int size = Math.min(view.getWidth(), view.getHeight());
                    int left = (view.getWidth() - size) / 2;
                    int top = (view.getHeight() - size) / 2;
                    outline.setOval(left, top, left + size, top + size);
                }
            }
        });
        setClipToOutline(true);
    }
}
