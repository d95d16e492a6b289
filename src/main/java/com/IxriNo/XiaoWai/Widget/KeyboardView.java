/*
 * Shows an on-screen keyboard from a layout resource and turns taps on its keys into callbacks.
 * The constructor inflates two copies of the layout and registers every tagged leaf view of the
 * top copy as a key. Each key click goes through one shared listener, which reads the key's String
 * tag and forwards it to the KeyListener.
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

public class KeyboardView extends FrameLayout {
    /**
     * The field initializer runs right after super() and before the constructor body, so this
     * listener already exists when inflateKeyboards binds keys.
     */
    View.OnClickListener keyClickListener = (view) -> this.dispatchKey(view);
    KeyListener keyListener;
    /**
     * Filled only from the active keyboard; a repeated tag overwrites the earlier view.
     */
    final Map<String, View> keysByTag = new HashMap<>();//tag,key
    View activeKeyboard;
    View spareKeyboard;

    /**
     * Recurses depth first; only leaf views with a tag become keys, and that tag must be a String
     * for the cast to succeed.
     */
    private void bindKeys(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                this.bindKeys(((ViewGroup) view).getChildAt(i));
            }
        } else {//view 是key
            if (view.getTag() != null) {
                keysByTag.put((String) view.getTag(), view);
                view.setOnClickListener(this.keyClickListener);
            }
        }
    }

    private void dispatchKey(View view) {
        // Clicks are dropped until a listener is set. The two fixed tags go to the delete and done
        // callbacks; any other tag, such as "7", is passed as text to onKeyInput.
        if (view.getTag() != null && view.getTag() instanceof String && this.keyListener != null) {
            switch ((String) view.getTag()) {
                case "删除":
                    this.keyListener.onKeyDeleteClicked();
                    break;
                case "完成":
                    this.keyListener.onKeyDoneClicked();
                    break;
                default:
                    this.keyListener.onKeyInput((String) view.getTag());
            }
        }
    }

    public KeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.inflateKeyboards();
    }

    /**
     * Later children are drawn on top in a FrameLayout, so the active copy covers the spare one,
     * and only the active copy gets click bindings.
     */
    protected void inflateKeyboards() {
        if (this.activeKeyboard != null)
            //已初始化过.
            return;

        spareKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.layout_key_board, null);
        addView(spareKeyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activeKeyboard = LayoutInflater.from(getContext()).inflate(R.layout.layout_key_board, null);
        addView(activeKeyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.bindKeys(activeKeyboard);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        keysByTag.clear();
    }

    public void setOnKeyboardClickListener(KeyboardView.KeyListener lis) {
        this.keyListener = lis;
    }

    /**
     * Only onKeyInput must be implemented; delete and done default to doing nothing.
     */
    public static interface KeyListener {


        /**
         * 输入某个字符
         *
         * @param key
         */
        void onKeyInput(String key);


        /**
         * 删除
         */
        default void onKeyDeleteClicked() {
        }

        ;

        /**
         * 键盘点完成
         */
        default void onKeyDoneClicked() {
        }

        ;


    }
}
