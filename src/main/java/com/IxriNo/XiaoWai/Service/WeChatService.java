/*
 * Shows an inflated layout as a floating overlay window that the user can drag around the screen.
 * onCreate inflates the view and builds its window parameters, onStartCommand attaches the view to
 * the WindowManager when it has no parent yet, and onDestroy removes it again. The drag listener
 * and the service share the single layoutParams object: each move changes its x and y offsets and
 * pushes them back with updateViewLayout.
 */
package com.IxriNo.XiaoWai.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.IxriNo.XiaoWai.R;

public class WeChatService extends Service {

    private WindowManager windowManager;
    private View floatView;
    private WindowManager.LayoutParams layoutParams;

    private void addFloatView() {
        windowManager.addView(floatView, layoutParams);
        floatView.setOnTouchListener(new TouchDragListener());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        floatView = View.inflate(this, R.layout.float_window_voice, null);
        layoutParams = new WindowManager.LayoutParams();

        // 设置窗口类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O onward an app overlay must use TYPE_APPLICATION_OVERLAY; older
            // releases fall back to TYPE_PHONE.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // 设置Format（图片）格式
        layoutParams.format = PixelFormat.RGBA_8888;

        // 设置Flags（标志位）
        final int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // NOT_FOCUSABLE keeps key input with the window below, and NOT_TOUCH_MODAL lets touches
        // outside the overlay reach other windows.
        layoutParams.flags = flags;

        // 初始位置
        layoutParams.gravity = Gravity.LEFT;

        // 初始宽高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != floatView) {
            windowManager.removeViewImmediate(floatView);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A parent means the view is already in the window manager, so repeated start commands add
        // it only once.
        if (floatView.getParent() == null) {
            addFloatView();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 触屏拖拽
     */
    private class TouchDragListener implements View.OnTouchListener {

        /**
         * Last raw screen position seen, so each move applies only the change since the previous
         * event rather than since the first touch.
         */
        private int lastRawX;
        private int lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int rawX = (int) event.getRawX();
                    final int rawY = (int) event.getRawY();
                    int dx = rawX - lastRawX;//偏移量X
                    int dy = rawY - lastRawY;//偏移量Y
                    lastRawX = rawX;
                    lastRawY = rawY;
                    // Example: a down at (100, 200) followed by a move to (130, 190) gives dx 30
                    // and dy -10, shifting the window right by 30 and up by 10.
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs as well.
            return false;
        }
    }

}
