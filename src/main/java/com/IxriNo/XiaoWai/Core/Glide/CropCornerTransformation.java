/*
 * Subclass of CornerTransform whose constructor passes -1 and borderWidth to the superclass and
 * then sets the inherited borderColor field.
 */
package com.IxriNo.XiaoWai.Core.Glide;

import android.content.Context;

import transform.CornerTransform;

/**
 * Glide transformation: crops the picture into a circle with a ring of borderWidth pixels in
 * borderColor around it (no ring when borderWidth is 0).
 */
public class CropCornerTransformation extends CornerTransform {

    public CropCornerTransformation(Context context, int borderColor, int borderWidth) {
        super(context, -1, borderWidth);
        this.borderColor = borderColor;
    }
}
