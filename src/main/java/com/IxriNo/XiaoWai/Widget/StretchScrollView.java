/*
 * Splits the work of each gesture in two. dispatchTouchEvent stores the movement since the
 * previous event in dy for every event, and onTouchEvent uses dy either to move the first child by
 * translationY or to let NestedScrollView scroll. The stretching flag carries that state across
 * MOVE events until the content is back at zero or the finger lifts. Scroll changes go to the
 * optional listener.
 */
package com.IxriNo.XiaoWai.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * Scroll view that stretches at its ends: pulled past the top or the bottom, its content follows
 * the finger at half the distance and springs back on release. Scroll positions go to an
 * OnScrollChangeListener. A nested scroll view, so a list inside it lays out all its rows.
 */
public class StretchScrollView extends NestedScrollView {
    private OnScrollChangeListener onScrollChangeListener;
    private float lastY;
    /**
     * Finger movement since the previous event, taken in dispatchTouchEvent so that moves made
     * before this view takes the gesture from a child are not counted at once.
     */
    private float dy;
    /**
     * True while the finger drags the content past an end.
     */
    private boolean stretching;

    public StretchScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stretch replaces the platform's edge glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN resets dy so that a gesture never inherits the last movement of the previous one.
        dy = ev.getAction() == MotionEvent.ACTION_DOWN ? 0 : ev.getY() - lastY;
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        // With no child there is nothing to translate, so the plain scroll behaviour is used.
        if (content == null) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Pulling down at the top or up at the bottom, or still pulled out: the content
                // moves instead of the scroll position.
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                // Half the finger movement, so a 40 px pull moves the content 20 px.
                float translation = content.getTranslationY() + dy / 2f;
                if (stretching || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    // The stretch ends once the content is back in place, and scrolling resumes.
                    boolean wasDown = content.getTranslationY() > 0 || (!stretching && dy > 0);
                    // Crossing zero ends the stretch. For example, if the content is pulled down
                    // 20 px and the finger moves up 50 px, the translation would be -5, so it is
                    // set to 0 and the event scrolls normally instead.
                    if (wasDown ? translation <= 0 : translation >= 0) {
                        content.setTranslationY(0);
                        stretching = false;
                        return super.onTouchEvent(ev);
                    }
                    content.setTranslationY(translation);
                    stretching = true;
                    // Consuming the event keeps NestedScrollView from also scrolling while the
                    // content is stretched.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretching) {
                    stretching = false;
                    // Springs the content back from its current offset over 300 ms.
                    content.animate().translationY(0).setDuration(300).start();
                    // Passing the release on as CANCEL lets NestedScrollView end the drag without
                    // starting a fling from the stretch.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Same arguments as View.OnScrollChangeListener.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
