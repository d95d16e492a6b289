/*
 * Splits its height into one equal row per string in indexItems, draws each string centred in its
 * row, and maps touch positions back to row indexes with the same division. selectedIndex links
 * the two: the touch code sets it and redraws, onDraw bolds that row, and lifting or cancelling
 * clears it. With no items nothing is drawn and touches are refused.
 */
package com.IxriNo.XiaoWai.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Index column beside a contact list: the items are drawn top to bottom in equal rows, and a touch
 * or slide over a row reports that row's item, once each time the row under the finger changes.
 */
public class SideBar extends View {
    /**
     * Starts empty so that drawing and touch handling work before setIndexItems is called.
     */
    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener listener;
    /**
     * Row under the finger, or -1 when no touch is going on.
     */
    private int selectedIndex = -1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.parseColor("#555555"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(String[] indexItems) {
        this.indexItems = indexItems;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.length == 0) return;
        // Float division makes the rows cover the full height with no rounding loss; 540 px over
        // 27 items gives 20 px rows.
        float rowHeight = (float) getHeight() / indexItems.length;
        // The text fills at most 80% of a row and is never wider than the bar.
        textPaint.setTextSize(Math.min(rowHeight, getWidth()) * 0.8f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < indexItems.length; i++) {
            textPaint.setFakeBoldText(i == selectedIndex);
            // Baseline that centres the text vertically in its row.
            float baseline = rowHeight * i + rowHeight / 2f - (fm.ascent + fm.descent) / 2f;
            // textPaint is CENTER-aligned, so x at half the width centres each string
            // horizontally.
            canvas.drawText(indexItems[i], getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty bar lets the touch go to the views behind it.
        if (indexItems.length == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A finger above or below the bar picks the first or last row.
                int index = (int) (event.getY() / getHeight() * indexItems.length);
                index = Math.max(0, Math.min(indexItems.length - 1, index));
                // Sliding within one row reports nothing more.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onSelectIndexItem(indexItems[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that the next DOWN reports its row even when it is the same one, and
                // the bold mark goes away.
                selectedIndex = -1;
                invalidate();
                return true;
        }
        return true;
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
