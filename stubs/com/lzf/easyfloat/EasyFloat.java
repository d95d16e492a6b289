/*
 * Replacement for EasyFloat (com.lzf.easyfloat), which no registry here serves. A float is a small
 * view laid over an activity's content (android.R.id.content), which the user can drag. With
 * ShowPattern.CURRENT_ACTIVITY it stays on the activity that made it; any other pattern makes the
 * app float, which moves along to each activity that comes to the front and is shown, hidden and
 * dismissed through the static *AppFloat methods.
 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public final class EasyFloat {

    /** The app float; the callers make at most one. */
    private static FloatWindow appFloat;

    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void showAppFloat() {
        if (appFloat != null) {
            appFloat.setShown(true);
        }
    }

    public static void hideAppFloat() {
        if (appFloat != null) {
            appFloat.setShown(false);
        }
    }

    public static void dismissAppFloat() {
        if (appFloat != null) {
            FloatWindow window = appFloat;
            appFloat = null;
            window.dismiss();
        }
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        private OnInvokeView invokeView;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private OnFloatCallbacks callbacks;
        private int x;
        private int y;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /** Pixel position of the float's top-left corner in the content area. */
        public Builder setLocation(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            boolean isAppFloat = showPattern != ShowPattern.CURRENT_ACTIVITY;
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // The library keeps app floats by tag, so several can be shown at once; here a second
            // app float fails with this message until the first is dismissed.
            if (isAppFloat && appFloat != null) {
                failed("An app float is already shown; dismiss it first.");
                return;
            }
            if (!isAppFloat && activity == null) {
                failed("A float for the current activity needs an Activity context.");
                return;
            }
            FloatWindow window = new FloatWindow(this);
            // The library shows an app float in a system window over other apps, which needs the
            // overlay permission; here it is added to the content view of each resumed activity
            // instead, so nobody sees it while the app is in the background.
            if (isAppFloat) {
                appFloat = window;
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(window);
            }
            if (activity != null) {
                window.attach(activity);
            }
            if (invokeView != null) {
                invokeView.invoke(window.layout);
            }
            if (callbacks != null) {
                callbacks.createdResult(true, null, window.layout);
            }
        }

        private void failed(String msg) {
            if (callbacks != null) {
                callbacks.createdResult(false, msg, null);
            }
        }
    }

    /** The dragged container; it holds the float's layout. */
    private static final class FloatWindow extends FrameLayout implements Application.ActivityLifecycleCallbacks {
        private final Builder builder;
        private final View layout;
        private final int touchSlop;
        private float downRawX;
        private float downRawY;
        private float startX;
        private float startY;
        private boolean dragging;
        private long lastEventTime = -1;
        private int lastAction = -1;

        FloatWindow(Builder builder) {
            super(builder.context);
            this.builder = builder;
            touchSlop = ViewConfiguration.get(builder.context).getScaledTouchSlop();
            layout = LayoutInflater.from(builder.context).inflate(builder.layoutId, this, false);
            addView(layout);
            setX(builder.x);
            setY(builder.y);
        }

        void attach(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null || getParent() == content) {
                return;
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            post(() -> moveTo(getX(), getY()));
        }

        void setShown(boolean shown) {
            setVisibility(shown ? VISIBLE : GONE);
            if (builder.callbacks != null) {
                if (shown) {
                    builder.callbacks.show(layout);
                } else {
                    builder.callbacks.hide(layout);
                }
            }
        }

        void dismiss() {
            ((Application) builder.context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (builder.callbacks != null) {
                builder.callbacks.dismiss();
            }
        }

        /** Places the float at x, y, kept inside its parent. */
        private void moveTo(float x, float y) {
            View parent = (View) getParent();
            if (parent != null && parent.getWidth() > 0) {
                x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
            }
            setX(x);
            setY(y);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            onTouch(event);
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            onTouch(event);
            return true;
        }

        private void onTouch(MotionEvent event) {
            // A down event can reach both onInterceptTouchEvent and onTouchEvent.
            if (event.getEventTime() == lastEventTime && event.getActionMasked() == lastAction) {
                return;
            }
            lastEventTime = event.getEventTime();
            lastAction = event.getActionMasked();
            OnFloatCallbacks callbacks = builder.callbacks;
            if (callbacks != null) {
                callbacks.touchEvent(layout, event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = getX();
                    startY = getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        moveTo(startX + dx, startY + dy);
                        if (callbacks != null) {
                            callbacks.drag(layout, event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        endDrag();
                    }
                    break;
                default:
                    break;
            }
        }

        private void endDrag() {
            View parent = (View) getParent();
            Runnable dragEnd = () -> {
                if (builder.callbacks != null) {
                    builder.callbacks.dragEnd(layout);
                }
            };
            if (builder.sidePattern == SidePattern.RESULT_HORIZONTAL && parent != null) {
                float right = parent.getWidth() - getWidth();
                float target = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : right;
                animate().x(target).setDuration(200).withEndAction(dragEnd).start();
            } else {
                dragEnd.run();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            attach(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getParent() != null && getParent() == activity.findViewById(android.R.id.content)) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
