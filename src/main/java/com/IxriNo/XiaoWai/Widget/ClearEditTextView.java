/*
 * Extends EditText with a clear icon on the right, an optional floating hint with a short
 * slide-and-shrink animation, an underline that thickens on focus, and a character counter. The
 * view registers itself as its own touch, focus and text listener, and the overridden listener
 * setters store the caller's listeners so they run after this view's own handling. The hint
 * animation runs on a worker thread that posts step messages to animationHandler, which changes
 * the hint's text size and margin; one thread field per direction stops a second run from starting
 * while one is in progress.
 */
package com.IxriNo.XiaoWai.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.IxriNo.XiaoWai.R;

import app.support.DisplayUtils2;

@SuppressLint("AppCompatCustomView")
public class ClearEditTextView
        extends EditText
        implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    // 右侧清除图标
    private Drawable clearIconDrawable;

    /**
     * Caller-supplied listeners, called after this view's own logic.
     */
    private View.OnFocusChangeListener externalFocusListener;
    private View.OnTouchListener externalTouchListener;

    /**
     * When false, the icon is never attached as a compound drawable.
     */
    private boolean clearIconEnabled = true;

    /**
     * 底部线条视图
     */
    private View underlineView;

    /**
     * 浮动提示文字
     */
    private TextView hintView;
    private ConstraintLayout.LayoutParams hintLayoutParams;

    /**
     * 底部线条颜色
     */
    private int focusedLineColor = Color.parseColor("#2ba2ff");
    private int unfocusedLineColor = Color.parseColor("#DDDDDD");

    /**
     * 字数计数器
     */
    private TextView counterView;

    /**
     * 文本长度最大值
     */
    private int maxLength = 50;

    private TextView contentView;

    /**
     * Non-null while a reset animation runs; message 3 sets it back to null.
     */
    private Thread hintResetThread = null;

    public ClearEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A Drawable starts out visible, so setClearIconVisible(false) gets past its early return and
     * strips the compound drawables. The listeners are added through super so the overridden
     * setters don't store this view as an external listener.
     */
    private void init(Context context) {
        clearIconDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.input_del));
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);
    }

    /**
     * Current hint size in sp, moved by 0.5 on each animation step.
     */
    float hintTextSize = 18;
    boolean hintFloated = false;
    /**
     * Built with no Looper argument, so messages run on the thread that created the view, and the
     * hint is only touched there. Each float step adds the dp2px value for 8 to the bottom margin
     * and shrinks the text by 0.5: seven steps take 18 sp to 14.5 and the margin from 8 to 64,
     * then message 2 snaps the size to exactly 14 and the margin to 64. Reset mirrors this back to
     * 18 and 8. Exceptions are printed and skipped.
     */
    @SuppressLint("HandlerLeak")
    private Handler animationHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        hintLayoutParams.bottomMargin += DisplayUtils2.dp2px(getContext(), 8);
                        hintView.setLayoutParams(hintLayoutParams);
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize -= 0.5f);
                        break;
                    case 1:
                        hintLayoutParams.bottomMargin -= DisplayUtils2.dp2px(getContext(), 8);
                        hintView.setLayoutParams(hintLayoutParams);
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize += 0.5f);
                        break;
                    case 2: {
                        //保证文字尺寸大小，只缩放一次
                        TextView tv = hintView;
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize = 14);
                        hintLayoutParams.bottomMargin = DisplayUtils2.dp2px(getContext(), 64);
                        hintView.setLayoutParams(hintLayoutParams);
                        hintFloated = true;
                        // Clearing the thread field lets a later floatHint start again.
                        hintFloatThread = null;
                        break;
                    }
                    case 3: {
                        //保证文字尺寸原本大小
                        TextView tv = hintView;
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize = 18);
                        hintLayoutParams.bottomMargin = DisplayUtils2.dp2px(getContext(), 8);
                        hintView.setLayoutParams(hintLayoutParams);
                        hintFloated = false;
                        hintResetThread = null;
                        break;
                    }
                }
                // Keeps the hint drawn above sibling views.
                hintView.bringToFront();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.handleMessage(msg);
        }
    };

    private Thread hintFloatThread = null;

    /**
     * Skips when there is no hint, the hint is already up, or a float run is active. Otherwise it
     * posts seven step messages about 7 ms apart, then the finishing message.
     */
    private void floatHint() {
        if (hintView == null
                || hintFloated
                || hintFloatThread != null) return;
        hintFloatThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 7; i++) {
                    Message.obtain(animationHandler, 0).sendToTarget();
                    try {
                        Thread.sleep(7);
                    } catch (Exception ignored) {
                    }
                }
                Message.obtain(animationHandler, 2).sendToTarget();
                super.run();
            }
        };
        hintFloatThread.start();
    }

    /**
     * Mirror of floatHint: it runs only when the hint is up and no reset is active.
     */
    private void resetHint() {
        if (hintView == null
                || !hintFloated
                || hintResetThread != null
        ) return;
        hintResetThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 7; i++) {
                    Message.obtain(animationHandler, 1).sendToTarget();
                    try {
                        Thread.sleep(7);
                    } catch (Exception ignored) {
                    }
                }
                Message.obtain(animationHandler, 3).sendToTarget();
            }
        };
        hintResetThread.start();
    }

    /**
     * Returns this so the call can chain into floatHint or resetHint.
     */
    private ClearEditTextView setHintVisible(boolean visible) {
        if (hintView == null) return this;
        hintView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * @param visible 右边X号图标是否可见
     */
    private void setClearIconVisible(boolean visible) {
        // Skipping unchanged states avoids resetting the compound drawables on every keystroke.
        if (clearIconDrawable.isVisible() == visible) {
            return;
        }
        clearIconDrawable.setVisible(visible, false);
        final Drawable[] cd = getCompoundDrawables();
        if (visible && clearIconEnabled) {
            // All four compound drawables are replaced, so any left, top or bottom drawable is
            // dropped.
            setCompoundDrawables(null, null, clearIconDrawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (counterView != null) {
            // Below 1, the counter shows a bare count; otherwise it shows length/max and turns
            // #FF3B30 once over the limit. For example, 52 characters against 50 shows 52/50 in
            // that color.
            if (maxLength < 1) {
                counterView.setText(s != null ? String.valueOf(s.length()) : "0");
            } else {
                int len = s == null ? 0 : s.length();
                counterView.setText((s != null ? String.valueOf(s.length()) : "0") + "/" + String.valueOf(maxLength));
                counterView.setTextColor(Color.parseColor((len > maxLength ? "#FF3B30" : "#A4A6A5")));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued animation messages so none of them touch the hint after detach.
        animationHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        // On focus the hint is hidden while contentView is visible, and otherwise shown and
        // floated.
        if (hasFocus) {
            //内容视图可见时隐藏提示
            setHintVisible(contentView != null && contentView.getVisibility() == VISIBLE ? false : true).floatHint();
            //底部线条
            if (underlineView != null) {
                // The focused underline uses the dp2px value for 2 as its height, the unfocused
                // one the value for 1.
                underlineView.setBackgroundColor(focusedLineColor);
                underlineView.getLayoutParams().height = DisplayUtils2.dp2px(getContext(), 2);
            }
        } else {
            //底部线条
            if (underlineView != null) {
                underlineView.setBackgroundColor(unfocusedLineColor);
                underlineView.getLayoutParams().height = DisplayUtils2.dp2px(getContext(), 1);
            }
            // Empty text on blur brings the hint back down; with text, the hint stays hidden.
            if (getText() == null || getText().length() == 0) {
                setHintVisible(true).resetHint();
            }
            if (getText() != null && getText().length() > 0) {
                setHintVisible(false);
            }
        }
        if (externalFocusListener != null) {
            externalFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked only while focused, so text set on an unfocused field does not show the icon.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // The hit area is an icon-wide strip just left of the right padding: width 600, padding 20
        // and icon width 48 give x > 532.
        if (clearIconDrawable.isVisible() && x > getWidth() - getPaddingRight() - clearIconDrawable.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            // Every event in that strip is consumed so the field itself does not react, and the
            // text clears on ACTION_UP.
            return true;
        }
        // With no external listener this returns false, and EditText handles the touch normally.
        return externalTouchListener != null && externalTouchListener.onTouch(v, event);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        this.externalFocusListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.externalTouchListener = l;
    }
}
