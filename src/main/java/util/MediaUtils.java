/*
 * Stateless static helpers for grid column counts from the screen width, status bar colouring,
 * RxJava disposal, file dates and checks, video thumbnails and media library scans.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * Small helpers of the media picker and the media screens.
 */
public class MediaUtils {

    /**
     * How many columns of at least itemWidthDp fit across the screen; at least one.
     */
    public static int calcSpanCount(Context context, float itemWidthDp) {
        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Screen pixels are divided by the item width in pixels and truncated: 1080 px at density
        // 3 with 100 dp items gives 1080 / 300 = 3.6, so 3 columns.
        return Math.max(1, (int) (width / (itemWidthDp * density)));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        // The status bar colour only shows when the window draws the system bar backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The date the file was last changed, e.g. "2021/06/30".
     */
    public static String formatDate(String path) {
        // A missing file has lastModified 0, so the date of the epoch comes back.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new File(path).lastModified());
    }

    public static boolean isLocalFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * The first frame of a video, from a local path or an http(s) address; null when none can be
     * read.
     */
    public static Bitmap loadBitmap(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                // A network source uses the overload that takes request headers, here an empty
                // map.
                retriever.setDataSource(path, new HashMap<>());
            } else {
                retriever.setDataSource(path);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs on every path and its own failure is only logged, so the frame or null
            // already chosen is still returned.
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the file to the media library, so galleries show it.
     */
    public static void scanFile(Context context, File file) {
        // With no MIME types and no callback, the scanner infers the type from the file extension
        // and gives no notice when it is done.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
