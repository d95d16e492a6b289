/*
 * blur scales the source and copies it into a mutable bitmap. It then runs three pairs of boxBlur
 * passes, horizontal then vertical, bouncing the pixels between two arrays. index and clamp map
 * positions along a line to array slots and keep them inside the edges.
 */
package util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in memory: it is scaled by scale first, then blurred with three box blur passes
 * of the given radius, which come close to a Gaussian blur.
 */
public class BitmapBlur {

    /**
     * @param scale   size of the result against the source, e.g. 0.5f for half
     * @param radius  blur radius in pixels of the scaled bitmap
     * @param recycle whether the source is recycled once it is no longer needed
     */
    public static Bitmap blur(Bitmap source, float scale, float radius, boolean recycle) {
        // At least 1 px per side: width 101 at scale 0.5 gives 51, and width 1 at scale 0.1 gives
        // 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // setPixels needs a mutable bitmap. createScaledBitmap can hand back the source itself,
        // which is then copied rather than changed.
        Bitmap result = scaled.isMutable() && scaled != source ? scaled : scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (recycle && source != result) {
            source.recycle();
        }
        if (scaled != result && scaled != source) {
            scaled.recycle();
        }
        int r = Math.round(radius);
        // A radius below 0.5 rounds to 0, so the blur is skipped.
        if (r < 1) {
            return result;
        }
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // The row pass writes into buffer and the column pass writes back into pixels, so
            // pixels holds the result after each pair.
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src into dst; edges repeat the
     * border pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = r + r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // The starting sum covers positions -r to r after clamping, so the edge pixel
                // counts r+1 times at the start of the line.
                int p = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps alpha values of 128 to 255 positive. The channels are
                // summed separately so they never carry into each other.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the window by dropping the pixel at i-r and adding the one at i+r+1,
                // which gives the sum for i+1.
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // In a horizontal pass, line is the row and i is the column; otherwise line is the column
        // and i is the row.
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : i >= length ? length - 1 : i;
    }
}
