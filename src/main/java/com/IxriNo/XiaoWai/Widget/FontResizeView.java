/*
 * Draws a horizontal slider with ticks and keeps the chosen grade in sliderGrade. onDraw and
 * onTouchEvent share their geometry through lineLeft and gradeWidth, so the tick drawn for a grade
 * is also where a touch maps back to that grade. A touch picks the nearest grade, clamps it,
 * redraws and passes getFontSize to the listener, while setSliderGrade only moves the thumb. Sizes
 * go to the listener as plain numbers; the labels are drawn in sp.
 */
package com.IxriNo.XiaoWai.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Font size slider: a line with 8 grades from font size 13 (grade 1) to 25 (grade 8), in equal
 * steps of 12/7. The thumb sits on a grade; tapping or sliding moves it to the nearest one and
 * reports the new size.
 */
public class FontResizeView extends View {
    private static final float MIN_FONT_SIZE = 13;
    private static final float MAX_FONT_SIZE = 25;
    private static final int GRADE_COUNT = 8;
    /**
     * Grade 2 is the standard size, the one shown before anything is chosen.
     */
    private static final int STANDARD_GRADE = 2;

    /**
     * Kept within 1..GRADE_COUNT by both setSliderGrade and the touch code.
     */
    private int sliderGrade = STANDARD_GRADE;
    private OnFontChangeListener onFontChangeListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontResizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(Color.WHITE);
        // The shadow is drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(dp(2), 0, dp(1), Color.parseColor("#66000000"));
    }

    /**
     * Grades run from 1 to 8; others are brought into that range. The listener is not called.
     */
    public void setSliderGrade(int grade) {
        sliderGrade = Math.max(1, Math.min(GRADE_COUNT, grade));
        invalidate();
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.onFontChangeListener = listener;
    }

    /**
     * Grade 1 gives exactly 13 and grade 8 exactly 25; the ones between are 14.71, 16.43, 18.14,
     * 19.86, 21.57 and 23.29.
     */
    private float getFontSize() {
        // The float constants keep the division from truncating; with int sizes, 12 * 2 / 7 would
        // give 3 instead of 3.43.
        return MIN_FONT_SIZE + (MAX_FONT_SIZE - MIN_FONT_SIZE) * (sliderGrade - 1) / (GRADE_COUNT - 1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float lineLeft() {
        // Both ends of the line are inset 24 dp inside the padding, which leaves room for the 12
        // dp thumb radius and the centred labels.
        return getPaddingLeft() + dp(24);
    }

    private float gradeWidth() {
        // Distance between neighbouring ticks: the line length split into GRADE_COUNT - 1 gaps.
        // For example, a 331 dp wide view with no padding gives (331 - 48) / 7 ≈ 40.4 dp per gap.
        return (getWidth() - getPaddingRight() - dp(24) - lineLeft()) / (GRADE_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Placing the line at 65% of the height leaves the upper part for the labels, which sit 16
        // dp above it.
        float lineY = getHeight() * 0.65f;
        float step = gradeWidth();
        canvas.drawLine(lineLeft(), lineY, lineLeft() + step * (GRADE_COUNT - 1), lineY, linePaint);
        for (int i = 0; i < GRADE_COUNT; i++) {
            float x = lineLeft() + step * i;
            canvas.drawLine(x, lineY - dp(5), x, lineY + dp(5), linePaint);
        }
        // A small A over the first grade, 标准 over the standard one and a large A over the last.
        float labelY = lineY - dp(16);
        // The labels use the smallest and largest sizes in sp, so the two A glyphs preview both
        // ends of the range.
        textPaint.setTextSize(sp(MIN_FONT_SIZE));
        canvas.drawText("A", lineLeft(), labelY, textPaint);
        canvas.drawText("标准", lineLeft() + step * (STANDARD_GRADE - 1), labelY, textPaint);
        textPaint.setTextSize(sp(MAX_FONT_SIZE));
        canvas.drawText("A", lineLeft() + step * (GRADE_COUNT - 1), labelY, textPaint);

        // The thumb centre uses the same formula as the ticks, so it always sits exactly on one.
        canvas.drawCircle(lineLeft() + step * (sliderGrade - 1), lineY, dp(12), thumbPaint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops parents such as a scroll view or a pager from taking the gesture while the
                // thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Rounding picks the nearest tick. With 40 px gaps, a touch 55 px right of
                // lineLeft gives round(1.375) + 1 = 2, and one at 65 px gives round(1.625) + 1 =
                // 3.
                int grade = Math.round((event.getX() - lineLeft()) / gradeWidth()) + 1;
                // Touches left of the line or past its end clamp to grade 1 or 8.
                grade = Math.max(1, Math.min(GRADE_COUNT, grade));
                // Only a change of grade is reported.
                if (grade != sliderGrade) {
                    sliderGrade = grade;
                    invalidate();
                    if (onFontChangeListener != null) {
                        onFontChangeListener.onFontChange(getFontSize());
                    }
                }
                break;
        }
        // Every event is consumed, DOWN included, because that is what keeps the MOVE events
        // coming.
        return true;
    }

    public interface OnFontChangeListener {
        void onFontChange(float fontSize);
    }
}
