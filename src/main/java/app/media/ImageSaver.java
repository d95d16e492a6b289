/*
 * save turns whatever the ImageView shows into a Bitmap and hands it to saveBitmap. A
 * BitmapDrawable's bitmap is used as is; any other drawable is drawn onto a new white bitmap.
 * saveBitmap writes a JPEG under the name the caller gives and then scans it; ImageSplitter uses
 * it too.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;

import util.MediaUtils;

/**
 * Saves pictures into the DCIM directory as JPEG files and adds them to the media library, so the
 * gallery shows them.
 */
public class ImageSaver {

    /**
     * Used only as the Context for the media scan.
     */
    private final Activity activity;

    public ImageSaver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Saves the picture imageView shows; nothing when it shows none. The ParseException of the
     * signature is the one FuliActivity handles; saving itself does not parse anything.
     */
    public void save(ImageView imageView) throws ParseException {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // The drawable's own bitmap is saved but not recycled, because the view still shows
            // it.
            saveBitmap(activity, ((BitmapDrawable) drawable).getBitmap(), "IMG_" + System.currentTimeMillis() + ".jpg");
            return;
        }
        // A drawable with no intrinsic size, such as a plain colour, takes the view's size. A view
        // of size 0 becomes 1 so that createBitmap does not throw.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(1, imageView.getWidth());
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(1, imageView.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so transparent parts come out white in the JPEG.
        canvas.drawColor(Color.WHITE);
        // the drawable is still shown, so its bounds are put back afterwards
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        saveBitmap(activity, bitmap, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Only this temporary bitmap is recycled, after it has been written.
        bitmap.recycle();
    }

    /**
     * Writes bitmap as DCIM/name and scans it; returns the file, or null when it could not be
     * written.
     */
    static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // A file with the same name is overwritten; save avoids this by putting the current time
        // in the name.
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG quality.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaUtils.scanFile(context, file);
        return file;
    }
}
