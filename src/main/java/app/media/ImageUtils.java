/*
 * Static bitmap helpers. They read the EXIF rotation and rotate bitmaps, scale a picture into a
 * rounded-corner tile, stamp a tiled diagonal watermark, write bitmaps to a path and move files.
 * The format used for writing comes from the path's extension.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.ExifInterface;

import com.IxriNo.XiaoWai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 读取图片 EXIF 中的旋转角度（0、90、180 或 270），读不到时为 0
     */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored orientations such as FLIP_HORIZONTAL or TRANSPOSE fall to the default case
            // and read as 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Returns a new bitmap turned clockwise by degree; the source is left as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        // For 90 or 270 the result's width and height are swapped; filter=true smooths the
        // resampled pixels.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the image at path, scales it to width x height and rounds its corners by a tenth of
     * the shorter side. null when the file cannot be decoded.
     */
    public static Bitmap createRoundedBitmap(String path, int width, int height) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Example: width 200 and height 100 give a radius of 100/10 = 10 px.
        float radius = Math.min(width, height) / 10f;
        // The opaque rounded rectangle is drawn first as a mask. SRC_IN then keeps the scaled
        // picture only where the mask is, which leaves the corners transparent.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0, 0, paint);
        return result;
    }

    /**
     * Returns a copy with the app name tiled over it, turned 45° in 20% black, as on the screen
     * watermark.
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setAlpha(51);
        paint.setFakeBoldText(true);
        // 20 times scaledDensity is 20sp in pixels, so the text follows the user's font size
        // setting.
        paint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
        String text = context.getString(R.string.app_name) + "   ";
        // step is the width of the text including its trailing spaces, and it serves as both the
        // horizontal and the vertical spacing; the spaces make the gap between repeats.
        float step = paint.measureText(text);
        // Rotated about the centre, so tiles over the whole diagonal cover every corner.
        float diagonal = (float) Math.hypot(result.getWidth(), result.getHeight());
        canvas.rotate(45, result.getWidth() / 2f, result.getHeight() / 2f);
        // Example: a 300×400 bitmap has a diagonal of 500, so x runs from -100 to 400 and y from
        // -50 to 450.
        for (float y = (result.getHeight() - diagonal) / 2; y < (result.getHeight() + diagonal) / 2; y += step) {
            for (float x = (result.getWidth() - diagonal) / 2; x < (result.getWidth() + diagonal) / 2; x += step) {
                canvas.drawText(text, x, y, paint);
            }
        }
        return result;
    }

    /**
     * 保存图片，路径以 .png 结尾存为 PNG，否则存为 JPEG
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        // toLowerCase makes ".PNG" count as PNG too. PNG is lossless, so quality only matters for
        // JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Returns compress's own result, so false covers both an I/O error and a failed
            // encode.
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean save(Bitmap bitmap, String path, int quality) {
        return saveBitmap(bitmap, path, quality);
    }

    public static boolean save(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, 100);
    }

    public static boolean moveFile(String fromPath, String toPath) {
        // Returns false when the rename fails, which File.renameTo can do when the two paths are
        // on different file systems; nothing is copied instead.
        return new File(fromPath).renameTo(new File(toPath));
    }
}
