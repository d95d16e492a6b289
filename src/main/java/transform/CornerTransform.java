/*
 * transform builds the output. key() joins the class name, radius, border width and border colour,
 * and equals, hashCode and updateDiskCacheKey all use it. Glide therefore treats two instances
 * with the same values as one transformation in its caches.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the picture to the target size and rounds its corners by
 * radius pixels. A negative radius rounds the picture into a circle, 0 leaves the corners square.
 * A border width above 0 draws a ring of that width in borderColor along the edge.
 */
public class CornerTransform extends BitmapTransformation {

    private final int radius;
    private final int borderWidth;
    /**
     * Part of key(), so a subclass that changes it gets a separate cache entry.
     */
    protected int borderColor = Color.WHITE;

    public CornerTransform(Context context, int radius) {
        this(context, radius, 0);
    }

    public CornerTransform(Context context, int radius, int borderWidth) {
        this.radius = radius;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // With nothing to round or draw, the centre-cropped bitmap is returned as it is.
        if (radius == 0 && borderWidth <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 is used so that the cut-off corners can be transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP makes the shader fill the rounded rectangle with the picture at its own
        // coordinates.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // the ring is drawn on the middle of its stroke, so the picture is inset by half of it
        float inset = Math.max(borderWidth, 0) / 2f;
        // Example: a 4 px border on a 100×100 picture gives an inset of 2 and a rect from 2 to 98,
        // so the 4 px ring spans 0 to 4 and stays inside the bitmap.
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        // A negative radius takes half the shorter side: 200×100 gives 50, so the short ends
        // become semicircles.
        float r = radius < 0 ? Math.min(width, height) / 2f : radius;
        canvas.drawRoundRect(rect, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawRoundRect(rect, r, r, border);
        }
        // Detaches the canvas from result before result is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    private String key() {
        return getClass().getName() + ":" + radius + ":" + borderWidth + ":" + borderColor;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so a subclass never equals this class, even with the same
        // values.
        return o != null && o.getClass() == getClass() && key().equals(((CornerTransform) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
