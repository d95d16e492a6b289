/*
 * Reads its arguments from the launching Intent, decodes the input picture at a reduced size and
 * upright, and hosts a ClipView. ClipView holds all the crop state: the fitted picture rectangle
 * and the square frame, both in view coordinates. Dragging and pinching only change the frame,
 * through setFrame, which also keeps it inside the picture. On confirm, clip() maps the frame back
 * to bitmap pixels, and the Activity saves that square and returns its path. ClipOptions only
 * fills the Bundle whose keys initView and onClipClicked read.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.media.ImageUtils;
import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.io.File;

/**
 * 裁剪图片: shows the INPUT_PATH picture under a square frame that is dragged and pinched into
 * place. Confirm saves the square to OUTPUT_PATH and returns RESULT_OK with that path in the
 * OUTPUT_PATH extra; without an OUTPUT_PATH a file in the files directory is used. With isSudoku
 * the frame shows the 3x3 grid the picture will be cut into.
 * <p>
 * ClipImageActivity.prepare().inputPath(in).outputPath(out).isSudoku(true).toBundle()
 */
public class ClipImageActivity extends BaseActivity {

    /**
     * Keys shared by ClipOptions and the Intent extras; OUTPUT_PATH also names the result extra.
     */
    public static final String INPUT_PATH = "inputPath";
    public static final String OUTPUT_PATH = "outputPath";
    public static final String IS_SUDOKU = "isSudoku";

    /**
     * Larger pictures are decoded at a reduced size, so the longer side stays at most this.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    public static ClipOptions prepare() {
        return new ClipOptions();
    }

    public static class ClipOptions {
        /**
         * Every setter writes into this one Bundle and toBundle hands it out, so later setter
         * calls also change a Bundle already returned.
         */
        private final Bundle bundle = new Bundle();

        public ClipOptions inputPath(String path) {
            bundle.putString(INPUT_PATH, path);
            return this;
        }

        public ClipOptions outputPath(String path) {
            bundle.putString(OUTPUT_PATH, path);
            return this;
        }

        public ClipOptions isSudoku(boolean isSudoku) {
            bundle.putBoolean(IS_SUDOKU, isSudoku);
            return this;
        }

        public Bundle toBundle() {
            return bundle;
        }
    }

    /**
     * Stays null when decoding fails, which is why onClipClicked checks it.
     */
    ClipView clipView;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_clip_image;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Pads the content by the status bar height, since this screen has no title bar.
        vContentView.setPadding(0, DisplayUtils2.getStatusBarHeight(this), 0, 0);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> onClipClicked());

        // A null or empty path also yields null here.
        Bitmap bitmap = decodeBitmap(getIntent().getStringExtra(INPUT_PATH));
        // An unreadable picture closes the screen, which the caller sees as a cancel.
        if (bitmap == null) {
            ToastUtils.show("图片加载失败~");
            finish();
            return;
        }
        // Built in code and added to fl_clip, filling it in both directions.
        clipView = new ClipView(this, bitmap, getIntent().getBooleanExtra(IS_SUDOKU, false));
        ((FrameLayout) findViewById(R.id.fl_clip)).addView(clipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Decodes at a power-of-two reduction and turns the picture upright by its EXIF rotation.
     */
    private static Bitmap decodeBitmap(String path) {
        if (StringUtils.isEmpty(path)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. A 5000x3000 picture tries 5000/1 and
        // 5000/2 = 2500, both over 2048, and stops at 4 with 1250, decoding at about 1250x750. For
        // an unreadable file the bounds are -1, so the loop does not run and the second decode
        // gives null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // Rotation is applied after decoding, so the view and clip() work on the upright picture.
        int rotation = ImageUtils.getExifRotation(path);
        return rotation == 0 ? bitmap : ImageUtils.rotateBitmap(bitmap, rotation);
    }

    private void onClipClicked() {
        if (clipView == null) return;
        String outputPath = getIntent().getStringExtra(OUTPUT_PATH);
        if (StringUtils.isEmpty(outputPath)) {
            // A timestamped name in the app's files directory, so each fallback save gets a new
            // file.
            outputPath = getFilesDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpeg";
        }
        File parent = new File(outputPath).getParentFile();
        // Creates missing parent folders so that a nested output path can be written.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // Saved at quality 100. On failure the screen stays open, so confirm can be pressed again.
        if (!ImageUtils.save(clipView.clip(), outputPath, 100)) {
            ToastUtils.show("图片保存失败~");
            return;
        }
        // Returns the path actually used, which for the fallback is not any path the caller
        // passed.
        setResult(RESULT_OK, new Intent().putExtra(OUTPUT_PATH, outputPath));
        finish();
    }

    /**
     * Draws the picture fitted and centred, dims it outside the frame and moves the frame by touch:
     * one finger drags it, two fingers resize it. The frame always stays on the picture.
     */
    static class ClipView extends View {
        private final Bitmap bitmap;
        private final boolean isSudoku;
        /**
         * Where the fitted picture lies in view coordinates; empty until onSizeChanged runs.
         */
        private final RectF imageRect = new RectF();
        /**
         * The crop square in view coordinates; setFrame always keeps it square and inside
         * imageRect.
         */
        private final RectF frame = new RectF();
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint shadePaint = new Paint();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;
        /**
         * The last touch position, used as the anchor for one-finger drags.
         */
        private float lastX, lastY;

        ClipView(Context context, Bitmap bitmap, boolean isSudoku) {
            super(context);
            this.bitmap = bitmap;
            this.isSudoku = isSudoku;
            // Black at alpha 0x99, about 60% opacity.
            shadePaint.setColor(Color.parseColor("#99000000"));
            linePaint.setColor(Color.WHITE);
            linePaint.setStyle(Paint.Style.STROKE);
            // Frame and grid lines are drawn 1dp wide.
            linePaint.setStrokeWidth(DisplayUtils2.dp2px(context, 1));
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Resizes about the frame's centre; e.g. a factor of 1.1 on a 400px frame asks
                    // for 440px before setFrame clamps it.
                    setFrame(frame.centerX(), frame.centerY(), frame.width() * detector.getScaleFactor());
                    return true;
                }
            });
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the whole picture into the view. A 2000x1000 bitmap in a 1080x1920 view gives a
            // scale of min(0.54, 1.92) = 0.54, so 1080x540, centred from top 690 to bottom 1230.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float imageWidth = bitmap.getWidth() * scale, imageHeight = bitmap.getHeight() * scale;
            imageRect.set((w - imageWidth) / 2, (h - imageHeight) / 2, (w + imageWidth) / 2, (h + imageHeight) / 2);
            // Starts the frame centred at 80% of the picture's shorter side, 432px in that
            // example. This runs on every size change, so resizing the view resets the frame.
            setFrame(imageRect.centerX(), imageRect.centerY(), Math.min(imageWidth, imageHeight) * 0.8f);
        }

        /**
         * Sizes the square between 48dp (or the picture, if smaller) and the picture's shorter
         * side, then shifts it back onto the picture.
         */
        private void setFrame(float centerX, float centerY, float side) {
            // With a 1080x540 picture, maxSide is 540: a request for 700 becomes 540, and a
            // request for 50 at density 3 becomes 144 (48dp). When the picture is shorter than
            // 144px, the lower bound falls to maxSide.
            float maxSide = Math.min(imageRect.width(), imageRect.height());
            side = Math.max(Math.min(side, maxSide), Math.min(DisplayUtils2.dp2px(getContext(), 48), maxSide));
            // Keeps the left edge between imageRect.left and imageRect.right - side, so an
            // overhanging frame slides back inside instead of shrinking; top is clamped the same
            // way.
            float left = Math.max(imageRect.left, Math.min(centerX - side / 2, imageRect.right - side));
            float top = Math.max(imageRect.top, Math.min(centerY - side / 2, imageRect.bottom - side));
            frame.set(left, top, left + side, top + side);
            // Every frame change triggers a redraw.
            invalidate();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event goes to the scale detector first so it can follow two-finger gestures;
            // its return value is not used.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags only with one finger and no pinch in progress, moving the centre by
                    // the finger's movement since the last event and keeping the size.
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        setFrame(frame.centerX() + event.getX() - lastX, frame.centerY() + event.getY() - lastY, frame.width());
                    }
                    // Updated on every move, also during a pinch, so the next drag is measured
                    // from the current position.
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger left down becomes the drag anchor, so the frame does not jump.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    break;
            }
            // Returning true keeps the view receiving the rest of each gesture.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
            // Four rectangles cover everything outside the frame: full-width bands above and below
            // it, and side pieces level with it, so no area is dimmed twice.
            canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
            canvas.drawRect(frame, linePaint);
            if (isSudoku) {
                // Lines at one and two thirds of each side split the frame into the 3x3 grid.
                for (int i = 1; i < 3; i++) {
                    float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                    canvas.drawLine(x, frame.top, x, frame.bottom, linePaint);
                    canvas.drawLine(frame.left, y, frame.right, y, linePaint);
                }
            }
        }

        /**
         * The part of the picture under the frame, at the picture's own resolution. Before the
         * view is laid out, the centred square of the picture's shorter side.
         */
        Bitmap clip() {
            if (imageRect.isEmpty()) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                // e.g. a 3000x2000 bitmap gives a 2000x2000 square starting at x 500, y 0.
                return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            // The view-to-bitmap factor. The picture is scaled uniformly, so the width ratio also
            // serves for height; e.g. a 2000px bitmap shown 1080px wide gives about 1.85.
            float scale = bitmap.getWidth() / imageRect.width();
            // e.g. a 432px frame becomes round(432 × 1.85) = 800px. It is kept between 1 and the
            // bitmap's shorter side, so rounding cannot make it too large.
            int side = Math.max(1, Math.min(Math.round(frame.width() * scale), Math.min(bitmap.getWidth(), bitmap.getHeight())));
            // Offsets are clamped so that x + side and y + side stay inside the bitmap, which
            // createBitmap requires.
            int x = Math.max(0, Math.min(Math.round((frame.left - imageRect.left) * scale), bitmap.getWidth() - side));
            int y = Math.max(0, Math.min(Math.round((frame.top - imageRect.top) * scale), bitmap.getHeight() - side));
            return Bitmap.createBitmap(bitmap, x, y, side, side);
        }
    }
}
