/*
 * Shows a vertically scrolling list of text rows as a selection wheel. setItems builds the rows
 * with blank padding at each end and sizes the view to 2 * offset + 1 rows. After a touch ends, or
 * after setSeletion scrolls, settleTask polls the scroll position until it stops, snaps to a row
 * boundary, updates selectedIndex and the row colours, and calls the listener. selectedIndex
 * counts items only, so the selected child view is selectedIndex + offset. That child sits between
 * the middle lines when scrollY equals selectedIndex * itemHeight.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: offset rows above and below the middle one, which holds the selection between
 * two lines. After each scroll it settles on the nearest row and reports that item.
 */
public class WheelView extends ScrollView {
    private final LinearLayout itemsLayout;
    private final List<String> items = new ArrayList<>();
    /**
     * Rows shown above and below the selected one; blank rows pad both ends by this many.
     */
    private int offset = 1;
    /**
     * Height of one row, measured from the first row in setItems. It is 0 until then, and
     * settleTask does nothing while it is 0.
     */
    private int itemHeight;
    /**
     * An index into items, not into the child rows. It is clamped to the item range whenever it is
     * set.
     */
    private int selectedIndex;
    /**
     * Set by setSeletion; the scroll waits for the next layout, as the rows have no size before.
     */
    private boolean selectionPending;
    private OnWheelViewListener onWheelViewListener;
    private final Paint linePaint = new Paint();

    /**
     * Checks every 50 ms whether the scroll has stopped; once it has, snaps to the nearest row.
     */
    private final Runnable settleTask = new Runnable() {
        // Overscroll is off, so the scroll position is never -1. The first run therefore always
        // reschedules and compares on the next run.
        int lastScrollY = -1;

        @Override
        public void run() {
            // The wheel has moved since the last check, so remember the position and look again in
            // 50 ms.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Reset so that the next scroll starts a fresh comparison.
            lastScrollY = -1;
            if (itemHeight == 0) return;
            // Rounds to the nearest row. With itemHeight 60, a scroll of 95 gives 95 / 60 ≈ 1.58,
            // so index 2 and a target of 120.
            int index = Math.round(getScrollY() / (float) itemHeight);
            if (getScrollY() != index * itemHeight) {
                // Not on a boundary yet, so scroll smoothly to it and check again. Later runs wait
                // until that scroll ends and then find it aligned.
                smoothScrollTo(0, index * itemHeight);
                postDelayed(this, 50);
                return;
            }
            // Clamped again in case the scroll lands past the last item. With no items the index
            // becomes 0 and the listener is skipped.
            selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
            refreshItemColors();
            if (onWheelViewListener != null && !items.isEmpty()) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Call before setItems.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Builds one row per item, plus offset blank rows at each end, and makes the wheel
     * 2 * offset + 1 rows high.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        itemsLayout.removeAllViews();
        // The blank rows let the first and last items reach the middle row. With offset 1, item 0
        // is child 1 and sits in the middle when scrollY is 0.
        for (int i = 0; i < offset; i++) itemsLayout.addView(createItemView(""));
        for (String item : items) itemsLayout.addView(createItemView(item));
        for (int i = 0; i < offset; i++) itemsLayout.addView(createItemView(""));

        TextView first = (TextView) itemsLayout.getChildAt(0);
        // Measured unconstrained because the row is not laid out yet. All rows share text size and
        // padding, so the first row, even when blank, gives the height for all.
        first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = first.getMeasuredHeight();
        // With offset 1 and rows 60 px high, the wheel is 180 px and shows three rows. The view
        // must already have layout params, as it does when inflated from a layout.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        setLayoutParams(getLayoutParams());
        // The selection resets to the first item without scrolling or notifying the listener.
        selectedIndex = 0;
        refreshItemColors();
    }

    /**
     * Scrolls to the item at position; it is reported once the wheel settles there.
     */
    public void setSeletion(int position) {
        // Clamped to the current items, so call this after setItems. For 5 items, a position of 7
        // becomes 4.
        selectedIndex = Math.max(0, Math.min(items.size() - 1, position));
        selectionPending = true;
        // The scroll itself happens in onLayout, once the rows have their size.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (selectionPending) {
            selectionPending = false;
            // Jumps without animation, so settleTask finds the position already aligned and
            // reports the item after one 50 ms check.
            scrollTo(0, selectedIndex * itemHeight);
            refreshItemColors();
            removeCallbacks(settleTask);
            // Removing first keeps only one settle run pending.
            post(settleTask);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * The selected row is dark, the others grey.
     */
    private void refreshItemColors() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            ((TextView) itemsLayout.getChildAt(i)).setTextColor(Color.parseColor(i == selectedIndex + offset ? "#0288CE" : "#BBBBBB"));
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // A fling may still be moving when the finger lifts. settleTask waits until it stops
            // before snapping.
            removeCallbacks(settleTask);
            post(settleTask);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Two lines around the middle row; the canvas is scrolled, so they are placed from
        // getScrollY.
        float top = getScrollY() + itemHeight * offset;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
