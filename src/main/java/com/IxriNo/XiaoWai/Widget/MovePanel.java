/*
 * Shows a four-arrow movement control and reports which arrow a touch lands on. onAttachedToWindow
 * inflates the control, keeps the left, right, top and bottom arrows in that order, and looks up
 * one MoveActions method per arrow by reflection. dispatchTouchEvent hit-tests touches against the
 * arrows, invokes the matching method on the listener from setWatchedView, and shows that arrow's
 * icon until a delayed reset.
 */
package com.IxriNo.XiaoWai.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;

import app.support.DisplayUtils2;

import java.lang.reflect.Method;

public class MovePanel extends FrameLayout {
    FrameLayout moveLayout;
    MoveActions actionListener;
    View leftView, rightView, topView, bottomView;
    View[] arrowViews;
    ImageView moveImage;
    int currentIndex = -1;//当前按键,
    Method[] actionMethods = new Method[4];
    /**
     * Per-arrow time in milliseconds of the last hit, read by resetIcon.
     */
    long[] actionClickLastShowTime = new long[]{0, 0, 0, 0};
    private static final int buttonSize = DisplayUtils2.dpToPx(YGApplication.instance, 33.3f);

    private static final String[] arrowTipsPair = new String[]{"←", "→", "↑", "↓"};
    private static final int[] arrowIconPair = new int[]{R.drawable.icon_change_head_image_move_left,
            R.drawable.icon_change_head_image_move_right,
            R.drawable.icon_change_head_image_move_top,
            R.drawable.icon_change_head_image_move_bottom};

    private void resetIcon(int index) {
        // A reset posted 360 ms after a hit clears the icon only if this slot saw no newer hit.
        // Example: left at 0 and right at 200 sets left's time to 200, so left's reset at 360 sees
        // 160 ms and skips, while right's reset at 560 sees 360 ms and restores the default.
        if (System.currentTimeMillis() - actionClickLastShowTime[index] > 350) {//处理移动下持续按钮逻辑,
            moveImage.setImageResource(R.drawable.icon_change_head_image_move_default);
        }
    }

    public MovePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        if (actionListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Release events are never presses, so down and move events keep firing the action while
        // held.
        if (ev.getAction() == MotionEvent.ACTION_UP)
            return super.dispatchTouchEvent(ev);
        //判断点击的是哪按键,
        int x = (int) (ev.getRawX() - getX());
        int y = (int) (ev.getRawY() - getY());
        for (int i = 0; i < 4; i++) {
            View item = arrowViews[i];
            int itemX = (int) item.getX();
            int itemY = (int) item.getY();
            if (x > itemX && x < itemX + buttonSize && y > itemY && y < itemY + buttonSize) {
                //点到了这个按钮上.
                new StringBuilder().append("  ").append(arrowTipsPair[i]).append("  事件");
                try {
                    actionMethods[i].invoke(actionListener);
                } catch (Exception e) {
                }
                actionClickLastShowTime[i] = System.currentTimeMillis();
                // Giving the previous arrow the new time stops its pending reset from clearing the
                // newly shown icon.
                if (currentIndex != -1) {
                    actionClickLastShowTime[currentIndex] = actionClickLastShowTime[i];
                }
                currentIndex = i;
                moveImage.setImageResource(arrowIconPair[i]);
                int finalI = i;
                YGApplication.mainHandler.postDelayed(() -> resetIcon(finalI), 360);
                //360毫秒后复位图标,
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        moveLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_move, null);//移动操作视图
        leftView = moveLayout.findViewById(R.id.v_left);
        rightView = moveLayout.findViewById(R.id.v_right);
        topView = moveLayout.findViewById(R.id.v_top);
        bottomView = moveLayout.findViewById(R.id.v_bottom);
        arrowViews = new View[]{leftView, rightView, topView, bottomView};
        for (int i = 0; i < 4; i++) {
            arrowViews[i].setBackgroundColor(0);
        }

        //指针 方向
        try {
            // The top slot takes method d and the bottom slot c; a failed lookup leaves the slot
            // null.
            actionMethods[0] = MoveActions.class.getDeclaredMethod("a");
        } catch (Exception e) {

        }
        try {
            actionMethods[1] = MoveActions.class.getDeclaredMethod("b");
        } catch (Exception e) {

        }
        try {
            actionMethods[2] = MoveActions.class.getDeclaredMethod("d");
        } catch (Exception e) {

        }
        try {
            actionMethods[3] = MoveActions.class.getDeclaredMethod("c");
        } catch (Exception e) {

        }

        moveImage = moveLayout.findViewById(R.id.img_move);
        addView(moveLayout, new LayoutParams(DisplayUtils2.dpToPx(getContext(), 100.0f), DisplayUtils2.dpToPx(getContext(), 100.0f)));
    }

    /**
     * The installed listener's four methods are empty, so hits only change the icon.
     */
    public void setWatchedView(View watchedView) {
        FrameLayout.LayoutParams pairLayoutParam = (LayoutParams) watchedView.getLayoutParams();//逻辑尺寸
        //处理各类事件
        actionListener = new MoveActions() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        };
    }


    public static interface MoveActions {
        void a();

        void b();

        void c();

        void d();
    }
}
