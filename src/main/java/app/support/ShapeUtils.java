/*
 * Builds a GradientDrawable filled with one colour, with all four corners rounded to the same
 * radius.
 */
package app.support;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    /**
     * 纯色圆角矩形，圆角半径单位为 px
     */
    public static Drawable createRoundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
