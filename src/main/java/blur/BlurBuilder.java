/*
 * Collects blur settings and applies them in into(), which calls BitmapBlur.blur with a scale of
 * 1/sampling and the radius. The blur runs either on the calling thread or on a new thread whose
 * result is posted to the main looper. Every setter returns the same builder, so build() and
 * load() are aliases with no extra step.
 */
package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import util.BitmapBlur;

/**
 * Shows a blurred copy of a bitmap in an ImageView:
 * with(context).radius(10).sampling(2)[.async()].from(bitmap).into(imageView), or
 * .build().load(bitmap).into(imageView). Sampling shrinks the bitmap by that factor before the
 * blur; async blurs off the main thread.
 */
public class BlurBuilder {

    /**
     * Used when radius() is not called.
     */
    private int radius = 25;
    private int sampling = 1;
    private boolean async;
    private Bitmap bitmap;

    private BlurBuilder() {
    }

    public static BlurBuilder with(Context context) {
        return new BlurBuilder();
    }

    public BlurBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    public BlurBuilder sampling(int sampling) {
        // Values below 1 become 1, so the scale 1f / sampling is at most 1 and never divides by
        // zero; e.g. sampling 4 gives a scale of 0.25.
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public BlurBuilder async() {
        this.async = true;
        return this;
    }

    public BlurBuilder build() {
        return this;
    }

    public BlurBuilder from(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public BlurBuilder load(Bitmap bitmap) {
        return from(bitmap);
    }

    /**
     * Nothing is shown when there is no bitmap.
     */
    public void into(ImageView imageView) {
        if (bitmap == null) {
            return;
        }
        if (!async) {
            imageView.setImageBitmap(BitmapBlur.blur(bitmap, 1f / sampling, radius, false));
            return;
        }
        // Bound to the main looper, so the result reaches the ImageView on the main thread
        // whatever thread called into().
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Each async call starts its own Thread; the ImageView is touched only in the posted
            // Runnable.
            Bitmap blurred = BitmapBlur.blur(bitmap, 1f / sampling, radius, false);
            handler.post(() -> imageView.setImageBitmap(blurred));
        }).start();
    }
}
