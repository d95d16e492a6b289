/*
 * Builds a keypad from two inflated copies of the same layout stacked in this FrameLayout, wiring
 * each tagged leaf view in the lower copy as a key. Taps are routed by the key's tag to a
 * listener: the 完成 tag signals done, the 删除 tag signals delete, and any other tag is passed
 * through as input text. keyViewsByTag also lets callers restyle a single key by its tag.
 */
package com.IxriNo.XiaoWai.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.IxriNo.XiaoWai.R;

import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : 仿支付宝转账金额键盘
 */

public class AliTransMoneyKeyBoardView extends FrameLayout {

    View topPartView, bottomPartView;

    OnClickListener keyClickListener = this::onKeyClick;

    /**
     * Maps each key's String tag to its view; when a tag repeats, only the last view registered
     * stays in the map, though every one gets the click listener.
     */
    final Map<String, View> keyViewsByTag = new HashMap<>();
    WeChatTransMoneyKeyBoardView.KeyboardListener keyboardListener;


    public AliTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initKeyboard();
    }

    /**
     * Walks the tree depth-first; only non-ViewGroup views with a tag become keys, and that tag
     * must be a String or the cast fails.
     */
    private void registerKeyViews(View keyButton) {
        if (keyButton instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) keyButton;
            for (int i = 0, n = group.getChildCount(); i < n; i++) {
                registerKeyViews(group.getChildAt(i));
            }
        } else if (keyButton.getTag() != null) {
            keyViewsByTag.put((String) keyButton.getTag(), keyButton);
            keyButton.setOnClickListener(keyClickListener);
        }
    }

    private void onKeyClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof String && keyboardListener != null) {
            switch ((String) view.getTag()) {
                case "完成":
                    keyboardListener.onKeyDoneClicked();
                    break;
                case "删除":
                    keyboardListener.onKeyDeleteClicked();
                    break;
                default:
                    keyboardListener.onKeyInput((String) view.getTag());
                    // After any input key, the done key's background switches to the drawable
                    // passed here.
                    setKeyBackground("完成", R.drawable.icon_ali_keyboard_draw_click);
                    break;
            }
        }
    }

    protected void initKeyboard() {
        // Makes repeat calls do nothing once the views exist.
        if (bottomPartView != null) return;

        topPartView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ali_keyboard_part_fg, null);
        addView(topPartView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomPartView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ali_keyboard_part_fg, null);
        // In a FrameLayout the later child is drawn over the earlier one, and only this copy is
        // registered for clicks.
        addView(bottomPartView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        registerKeyViews(bottomPartView);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public void setKeyBackground(String key, int resId) {
        View keyView = keyViewsByTag.get(key);
        if (keyView != null) {
            keyView.setBackgroundResource(resId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once cleared, setKeyBackground lookups come up empty and change nothing.
        keyViewsByTag.clear();
    }

    public void setOnKeyboardClickListener(WeChatTransMoneyKeyBoardView.KeyboardListener listener) {
        this.keyboardListener = listener;
    }

}
