/*
 * Adds nothing to KeyboardView beyond the layout constructor. The nested KeyboardListener only
 * gives KeyboardView.KeyListener a second name, so either type can be used where that listener is
 * expected.
 */
package com.IxriNo.XiaoWai.Widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *    desc   : 仿微信转账金额键盘 (the number pad of KeyboardView; AliTransMoneyKeyBoardView takes the
 *    same listener)
 */
public class WeChatTransMoneyKeyBoardView extends KeyboardView {

    public WeChatTransMoneyKeyBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onKeyInput, onKeyDeleteClicked and onKeyDoneClicked, as in KeyboardView.KeyListener.
     */
    public interface KeyboardListener extends KeyboardView.KeyListener {
    }
}
