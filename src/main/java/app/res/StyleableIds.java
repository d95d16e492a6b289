/*
 * Keeps a generated styleable array reachable through one constant; the private constructor allows
 * no instances.
 */
package app.res;

import com.IxriNo.XiaoWai.R;

/**
 * Names for generated R.styleable entries (res/values/attrs.xml). emojiKeyBoard holds the
 * EmojiKeyBoard attributes; index 0 is its "style" string.
 */
public final class StyleableIds {

    public static final int[] emojiKeyBoard = R.styleable.EmojiKeyBoard;

    private StyleableIds() {
    }
}
