/*
 * Draws a span's text at its own size and colour in place of the line's paint. getSize and draw
 * each build an equal copy of the caller's paint with those values, so the reported width matches
 * the drawn text.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeSpan extends ReplacementSpan {

    private float textSize;
    private int textColor;

    public TextSizeSpan(float textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /**
     * A fresh copy on each call leaves the caller's paint, shared by the rest of the line,
     * unchanged.
     */
    private TextPaint makeTextPaint(Paint defPaint) {
        TextPaint p = new TextPaint(defPaint);
        p.setTextSize(textSize);
        p.setColor(textColor);
        return p;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence name = text.subSequence(start, end);
        Paint p = makeTextPaint(paint);

        // The baseline centres the new font's ascent-to-descent box between top and bottom. For
        // example, y=100, top=60, bottom=120, ascent=-40 and descent=10 give a baseline of 105, so
        // the glyph box spans 65–115 around centre 90.
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // 按新字号的字体度量在行内重新计算基线
        float nameYBase = y - ((y + y + fm.descent + fm.ascent) - (bottom + top)) / 2f;

        canvas.drawText(name.toString(), x, nameYBase, p);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so line height comes from the surrounding text rather than
        // textSize.
        CharSequence name = text.subSequence(start, end);
        TextPaint p = makeTextPaint(paint);
        return (int) p.measureText(name.toString());
    }
}
