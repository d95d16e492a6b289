/*
 * split crops count rows by count columns out of the source, saves each piece as it goes, and
 * returns the pieces in file order.
 */
package app.media;

import android.graphics.Bitmap;

import com.IxriNo.XiaoWai.YGApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a picture into count × count equal pieces (a 3 × 3 grid for the nine-picture post) and saves
 * them to the gallery, row by row.
 */
public class ImageSplitter {

    public static List<Bitmap> split(Bitmap bitmap, int count) {
        List<Bitmap> pieces = new ArrayList<>();
        // Integer division drops the remainder: with count 3, a 1000×1000 picture gives 333×333
        // pieces and its last pixel row and column are left out. A count of 0 throws
        // ArithmeticException.
        int width = bitmap.getWidth() / count;
        int height = bitmap.getHeight() / count;
        String prefix = "SPLIT_" + System.currentTimeMillis() + "_";
        for (int row = 0; row < count; row++) {
            for (int column = 0; column < count; column++) {
                Bitmap piece = Bitmap.createBitmap(bitmap, column * width, row * height, width, height);
                // Files are numbered from 1, row by row: row 1, column 2 with count 3 gives
                // 1·3+2+1 = 6.
                ImageSaver.saveBitmap(YGApplication.instance, piece, prefix + (row * count + column + 1) + ".jpg");
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
