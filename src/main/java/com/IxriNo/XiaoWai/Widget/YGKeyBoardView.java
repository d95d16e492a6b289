/*
 * Wraps the caller's OnKeyboardClickListener in a KeyboardView.KeyListener, so the parent keyboard
 * keeps raising its three callbacks while this class sends one key to a fourth. The colour setters
 * look a key up by its tag in keysByTag and change that view.
 */
package com.IxriNo.XiaoWai.Widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 金额输入键盘: the number pad of KeyboardView, with a next key and per-key colours.
 */
public class YGKeyBoardView extends KeyboardView {

    public YGKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "删除" and "完成" keep their callbacks; a key tagged "下一步" goes to onKeyNextClicked, and any
     * other key is input.
     */
    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        // Each call installs a new wrapper and replaces the previous listener. The listener is
        // captured, so it must not be null when a key is pressed.
        super.setOnKeyboardClickListener(new KeyListener() {
            @Override
            public void onKeyInput(String key) {
                // The match is by text, so the next key must arrive as exactly this string.
                if ("下一步".equals(key)) {
                    listener.onKeyNextClicked();
                } else {
                    listener.onKeyInput(key);
                }
            }

            @Override
            public void onKeyDeleteClicked() {
                listener.onKeyDeleteClicked();
            }

            @Override
            public void onKeyDoneClicked() {
                listener.onKeyDoneClicked();
            }
        });
    }

    /**
     * The color is a string such as "#ffffff"; a tag with no key does nothing.
     */
    public void setKeyTextColor(String key, String color) {
        View keyView = keysByTag.get(key);
        // instanceof also rejects null, so an unknown key is ignored, and a key view that is not a
        // TextView keeps its colour.
        if (keyView instanceof TextView) {
            ((TextView) keyView).setTextColor(Color.parseColor(color));
        }
    }

    public void setKeyBackgroundColor(String key, String color) {
        View keyView = keysByTag.get(key);
        if (keyView != null) {
            // Unlike the text colour, any view type takes a background. A colour string that
            // Color.parseColor cannot read makes it throw IllegalArgumentException.
            keyView.setBackgroundColor(Color.parseColor(color));
        }
    }

    public interface OnKeyboardClickListener {
        /**
         * 输入某个字符
         */
        void onKeyInput(String key);

        /**
         * 删除
         */
        void onKeyDeleteClicked();

        /**
         * 键盘点完成
         */
        void onKeyDoneClicked();

        /**
         * 下一步
         */
        void onKeyNextClicked();
    }
}
