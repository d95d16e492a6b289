/*
 * Finds bracketed codes in a text, looks up a drawable resource for each by name, and covers the
 * code with an image span sized from the text size; the characters stay, so copying the text keeps
 * the codes. applyEmoji picks the path: an EditText is spanned in place and gets one TextWatcher
 * that re-spans after every change, while another TextView gets its current text replaced by a
 * spanned copy once. with and of wrap that same copy-and-set step for new text. Each pass first
 * removes its own earlier spans, so repeated passes never stack pictures.
 */
package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes of a text as pictures: "[微笑]" (EmojiManager, drawable "f_static_000")
 * and the numbered codes of the other keyboard style, "[01]" (drawable "emotion_small_01"). Codes
 * without a picture stay text. An EditText, once handled, keeps showing the codes typed or set
 * into it later.
 */
public class EmojiSpanHelper {

    /**
     * Matches "[", one or more characters other than brackets, then "]"; group(1) is the inside.
     * In "[[微笑]" no match can start at the first "[", so the match starts at the second.
     */
    private static final Pattern CODE = Pattern.compile("\\[([^\\[\\]]+)]");
    /**
     * Used with matches(), so the whole inside must be two or three digits: "01" and "123" pass,
     * "1" and "1a" do not.
     */
    private static final Pattern NUMBERED = Pattern.compile("\\d{2,3}");
    /**
     * The EditTexts that already render their changes.
     */
    private static final Set<TextView> BOUND = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * A span this helper set, so it can be told from other spans of the text.
     */
    private static class EmojiSpan extends ImageSpan {
        EmojiSpan(Drawable drawable) {
            super(drawable, ImageSpan.ALIGN_BOTTOM);
        }
    }

    /**
     * Shows the emoji of the text now in textView; an EditText keeps doing so as it changes.
     */
    public static void applyEmoji(TextView textView) {
        // Only an Editable text can take spans in place; a plain TextView's text is replaced
        // instead.
        if (textView instanceof EditText) {
            EditText editText = (EditText) textView;
            // add returns false for an EditText seen before, so repeated calls never stack
            // watchers; the weak keys let a discarded EditText be collected.
            if (BOUND.add(editText)) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit, setText included, and re-spans the whole text; it
                        // changes spans only, never characters.
                        addSpans(editText, s);
                    }
                });
            }
            // Covers the text already in the field, which the watcher has not seen.
            addSpans(editText, editText.getText());
        } else {
            // One pass only: later setText calls on this TextView show codes as plain text unless
            // applyEmoji or with(...).render() runs again.
            setText(textView, textView.getText());
        }
    }

    public static void applyToEditText(TextView textView) {
        applyEmoji(textView);
    }

    public static void applyToTextView(TextView textView) {
        applyEmoji(textView);
    }

    public static void attach(TextView textView) {
        applyEmoji(textView);
    }

    public static void bind(TextView textView) {
        applyEmoji(textView);
    }

    public static void handleEmoji(TextView textView) {
        applyEmoji(textView);
    }

    public static void parseEmoji(TextView textView) {
        applyEmoji(textView);
    }

    public static void refresh(TextView textView) {
        applyEmoji(textView);
    }

    public static void updateSpans(TextView textView) {
        applyEmoji(textView);
    }

    /**
     * Like applyEmoji, and brings up the soft keyboard for the field.
     */
    public static void showSoftInput(TextView textView) {
        applyEmoji(textView);
        // Focus comes first because the input method shows the keyboard only for a focused view.
        textView.requestFocus();
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * with(textView, text).render() sets text into textView with its emoji shown.
     */
    public static Renderer with(TextView textView, CharSequence text) {
        return new Renderer(textView, text);
    }

    public static Renderer of(TextView textView, CharSequence text) {
        return with(textView, text);
    }

    public static class Renderer {
        private final TextView textView;
        private final CharSequence text;

        Renderer(TextView textView, CharSequence text) {
            this.textView = textView;
            this.text = text;
        }

        public void render() {
            setText(textView, text);
        }

        public void apply() {
            render();
        }
    }

    private static void setText(TextView textView, CharSequence text) {
        // null becomes empty text; the SpannableString is a copy, so the caller's CharSequence is
        // not spanned.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        addSpans(textView, spannable);
        textView.setText(spannable);
    }

    /**
     * Replaces the spans of an earlier pass and sets a picture span on each known code, sized to
     * the text.
     */
    private static void addSpans(TextView textView, Spannable text) {
        // Only EmojiSpan instances are removed, so spans from other code, even plain ImageSpans,
        // survive.
        for (EmojiSpan span : text.getSpans(0, text.length(), EmojiSpan.class)) {
            text.removeSpan(span);
        }
        Context context = textView.getContext();
        // Pictures are square at 1.2 times the text size: 40 px text gives 48 px pictures.
        int size = Math.round(textView.getTextSize() * 1.2f);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            // Known codes come first: "[微笑]" maps to "000", giving "f_static_000"; an unknown code
            // falls to the numbered check, so "[01]" gives "emotion_small_01" and "[abc]" gives no
            // name.
            String value = EmojiManager.getInstance().getEmojiMap().get(matcher.group());
            String name = value != null ? "f_static_" + value
                    : NUMBERED.matcher(matcher.group(1)).matches() ? "emotion_small_" + matcher.group(1) : null;
            // getIdentifier returns 0 when no drawable has that name, so a numbered code without a
            // matching picture stays text.
            int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, id);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the code out of
                    // the span.
                    text.setSpan(new EmojiSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
