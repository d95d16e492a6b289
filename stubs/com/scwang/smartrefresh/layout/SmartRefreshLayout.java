/*
 * Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves (the served 2.x is built on the old support library and fails at run time). It holds one
 * content view. When the content is at its top, pulling it down shows a spinning header above it;
 * released past the header's height it starts a refresh and calls the OnRefreshListener, and
 * finishRefresh closes the header again. This replacement has no footer, so there is nothing to
 * load more: setEnableLoadMore is kept for the callers.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only the first child is measured and laid out; the library also takes header and footer views
 * from among its children.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int MIN_REFRESH_SHOWN_MS = 300;

    private final int touchSlop;
    private final float headerHeight;
    private final Paint spinnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF spinnerRect = new RectF();
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private long refreshStartTime;
    private boolean pulling;
    private float downY;
    private float offset;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = 60 * density;
        spinnerPaint.setStyle(Paint.Style.STROKE);
        spinnerPaint.setStrokeWidth(2 * density);
        spinnerPaint.setColor(Color.GRAY);
        setWillNotDraw(false);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * The success flag is ignored here, whereas the library hands it to its header's onFinish to
     * show the outcome.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (refreshing) {
            long shown = SystemClock.uptimeMillis() - refreshStartTime;
            postDelayed(() -> {
                refreshing = false;
                animateOffset(0);
            }, Math.max(0, MIN_REFRESH_SHOWN_MS - shown));
        }
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
    }

    /**
     * Pulls are caught only by intercepting touch events; the library also takes part in nested
     * scrolling, which this class does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (!enableRefresh || refreshing || content == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                    downY = event.getY();
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's way, as a damped pull.
                setOffset(Math.max(0, (event.getY() - downY) / 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (offset >= headerHeight) {
                    refreshing = true;
                    refreshStartTime = SystemClock.uptimeMillis();
                    animateOffset(headerHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    animateOffset(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        invalidate();
    }

    private void animateOffset(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offset <= 0) {
            return;
        }
        // The header: an arc that grows with the pull and spins while refreshing.
        float radius = headerHeight / 5;
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + offset / 2;
        spinnerRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (refreshing) {
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
            canvas.drawArc(spinnerRect, start, 270, false, spinnerPaint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(spinnerRect, -90, 270 * Math.min(1f, offset / headerHeight), false, spinnerPaint);
        }
    }
}
