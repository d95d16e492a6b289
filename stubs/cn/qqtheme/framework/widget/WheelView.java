/*
 * Replacement for AndroidPicker's WheelView (cn.qqtheme.framework.widget), which no registry here
 * serves: a vertical wheel of text items. The user drags or flings it, it settles with one item in
 * the middle between the two divider lines, and the listener hears the newly settled index.
 */
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the wheel's place as a float item position, draws the rows around it with the middle one
 * opaque and the rest dimmed, and turns touches into moves of that position: a drag shifts it by
 * pixels divided by the item height (a fifth of the view height), a fast release flings the
 * OverScroller in pixels, and a slow release or the end of any scroll calls settle. Settle rolls
 * to the nearest whole item over 200 ms, wraps it with floorMod when looping, and tells the
 * listener only if the index changed; setSelectedIndex never notifies. Looping needs canLoop and
 * at least two items.
 */
public class WheelView extends View {

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /** Items visible at once; the middle one is the selection. */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint shadowPaint = new Paint();
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnItemSelectListener listener;

    private int selectedIndex;
    /** Wheel position in items: 2.0 has item 2 in the middle. */
    private float position;
    private float lastY;
    private boolean canLoop = true;
    private boolean dividerVisible = true;
    private boolean shadowVisible = true;
    private int textColor = Color.BLACK;
    private int preferredHeight;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        position = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        invalidate();
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
        invalidate();
    }

    public void setDividerColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /** Height in pixels used when the parent lets the wheel choose its own. */
    public void setPreferredHeight(int height) {
        preferredHeight = height;
        requestLayout();
    }

    private boolean loops() {
        return canLoop && items.size() > 1;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, textPaint.measureText(item));
        }
        int lineHeight = (int) (textPaint.getFontSpacing() * 2);
        int height = preferredHeight > 0 ? preferredHeight : lineHeight * VISIBLE_ITEMS;
        setMeasuredDimension(resolveSize((int) textWidth + lineHeight, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty() || getHeight() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float center = getHeight() / 2f;
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        for (int k = first; k <= last; k++) {
            int index = loops() ? Math.floorMod(k, items.size()) : k;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float distance = Math.abs(k - position);
            textPaint.setColor(textColor);
            textPaint.setAlpha(distance < 0.5f ? 255 : 110);
            canvas.drawText(items.get(index), getWidth() / 2f, center + (k - position) * itemHeight + baseline, textPaint);
        }
        if (dividerVisible) {
            canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
            canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
        }
        if (shadowVisible) {
            float edge = center - itemHeight / 2;
            shadowPaint.setShader(new LinearGradient(0, 0, 0, edge, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), edge, shadowPaint);
            shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - edge, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - edge, getWidth(), getHeight(), shadowPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                position = clamp(position - (event.getY() - lastY) / itemHeight());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int start = (int) (position * itemHeight());
                    int min = loops() ? Integer.MIN_VALUE / 2 : 0;
                    int max = loops() ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * itemHeight());
                    scroller.fling(0, start, 0, (int) -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private float clamp(float value) {
        return loops() ? value : Math.max(0, Math.min(value, items.size() - 1));
    }

    /** Rolls to the nearest item, or takes it as the selection once there. */
    private void settle() {
        int nearest = Math.round(position);
        int distance = (int) ((nearest - position) * itemHeight());
        if (distance != 0) {
            scroller.startScroll(0, (int) (position * itemHeight()), 0, distance, 200);
            postInvalidateOnAnimation();
            return;
        }
        int index = loops() ? Math.floorMod(nearest, items.size()) : nearest;
        position = index;
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished() || getHeight() == 0) {
            return;
        }
        boolean moving = scroller.computeScrollOffset();
        position = clamp(scroller.getCurrY() / itemHeight());
        if (moving && !scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else {
            settle();
        }
    }
}
