/*
 * A ReplacementSpan that reserves a fixed gap and draws nothing in it.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Turns the covered text into an empty gap of a fixed width in pixels.
 */
public class BlockSpan extends ReplacementSpan {

    private final int width;

    public BlockSpan(int width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Ignores the text and leaves fm untouched, so the span is always this wide and the line
        // height does not change.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }
}
