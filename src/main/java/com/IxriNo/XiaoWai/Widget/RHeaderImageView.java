/*
 * Shows an image through a matrix and lets the user drag and pinch it behind a fixed square crop
 * frame, then reports the framed region in the image's own pixel coordinates. applyFit, reached
 * through fitWhenReady, sets the fit-to-view scale and offsets that later serve as the zoom floor
 * and reset position. Touch handling, zoomIn, adjustZoom and the snap calls all change
 * imageMatrix, then refresh matrixValues, push the matrix to the view and remap imageRect into
 * imageBounds, which the next step's clamping reads. onSizeChanged places frameRect, onDraw dims
 * everything outside it, and getMaskRectF maps it back through the inverted matrix.
 */
package com.IxriNo.XiaoWai.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RHeaderImageView extends AppCompatImageView {
    private TapListener tapListener;
    /**
     * Receives true when a press starts on the image and false when the gesture ends with up or
     * cancel.
     */
    public interface TapListener{
        void onTap(boolean isPress);
    }

    public RHeaderImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }
    private void initView(Context context) {
        // MATRIX scale type makes the view draw with whatever matrix is passed to setImageMatrix,
        // which every gesture step relies on.
        setScaleType(ImageView.ScaleType.MATRIX);
        // imageRect stays empty until applyFit replaces it, so imageBounds is empty too and
        // presses are refused before the first fit.
        imageRect = new RectF();
        imageMatrix.getValues(matrixValues);
        // Touch slop is both the minimum finger span and the minimum span change that the pinch
        // code treats as a real zoom step.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTapListener(TapListener tapListener){
        this.tapListener = tapListener;
    }
    private boolean containsEvent(MotionEvent event, RectF rectF) {
        if (rectF.contains(event.getX(), event.getY())) {
            return true;
        } else {
            return false;
        }
    }


    private float lastX = 0;
    private float lastY = 0;
    private float lastSpan = 0;
    /**
     * Scale at which the whole image fits the view; set by applyFit and used as the lower bound on
     * pointer-up and in adjustZoom.
     */
    private float minScale;
    /**
     * Offsets that centre the fitted image along one axis; restored together with minScale
     * whenever the matrix is reset to the fit.
     */
    private float fitOffsetX;
    private float fitOffsetY;
    private static final int MODE_TRANS = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * MODE_TRANS, MODE_ZOOM, or -1 after the gesture ends or a finger lifts, in which case MOVE
     * events change nothing.
     */
    private int touchMode;
    /**
     * Image rectangle in view coordinates, that is imageRect mapped through imageMatrix; refreshed
     * after every matrix change.
     */
    private final RectF imageBounds = new RectF();
    /**
     * Image rectangle in its own pixel coordinates, from (0,0) to the bitmap's width and height.
     */
    private RectF imageRect;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Matrix imageMatrix = new Matrix();
    /**
     * Cached copy of imageMatrix's values; index 0 (MSCALE_X) is read as the current scale.
     */
    private final float[] matrixValues = new float[9];
    private int touchSlop;
    /**
     * DST_OUT removes destination pixels where the source is opaque; onDraw uses it to clear the
     * dim layer inside the frame.
     */
    private final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private final DashPathEffect dashEffect = new DashPathEffect(new float[]{30, 20}, 0);
    private final Path borderPath = new Path();
    private final RectF frameRect = new RectF(); 
    private final float frameOutset = 10; 
    private final float cornerRadius = 30; 
    private final float strokeWidth = 5; 
    /**
     * Step in pixels moved by each snap call.
     */
    private final int edgeSnapDistance = 5; 
    /**
     * The frame's top sits at this fraction of the view height, and its side is frameSizeRatio of
     * the view width.
     */
    private final float frameTopRatio = 0.15f;
    private final float frameSizeRatio = 0.8f;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // super runs first, but its return value is ignored; this method returns its own result.
        super.onTouchEvent(event);
        // Masking with 0xff keeps the action code and drops the pointer index bits, so
        // POINTER_DOWN and POINTER_UP match whichever finger caused them.
        switch (event.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false for a press outside the image declines the gesture, so its later
                // events are not delivered here.
                if(!containsEvent(event,imageBounds)){
                    return false;
                }
                if (this.tapListener !=null){
                    this.tapListener.onTap(true);
                }
                touchMode = MODE_TRANS;
                lastX = event.getX();
                lastY  = event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == MODE_TRANS) {
                    // Keep the image covering the crop frame while dragging
                    float subX = event.getX() - lastX;
                    float subY = event.getY() - lastY;
                    // A narrower image is clamped so it stays inside the frame; otherwise the else
                    // branch stops its edges from entering the frame. Example: frame left 100,
                    // image left 90, drag +30 gives 120 > 100, so subX becomes 10 and the edge
                    // stops at 100.
                    if (imageBounds.width() < frameRect.width()) {
                        if (imageBounds.left + subX < frameRect.left) {
                            subX = frameRect.left - imageBounds.left;
                        }
                        if (imageBounds.right + subX > frameRect.right) {
                            subX = frameRect.right - imageBounds.right;
                        }
                    } else {
                        if (imageBounds.left + subX > frameRect.left) {
                            subX = frameRect.left - imageBounds.left;
                        }
                        if (imageBounds.right + subX < frameRect.right) {
                            subX = frameRect.right - imageBounds.right;
                        }
                    }
                    if (imageBounds.height() < frameRect.height()) {
                        if (imageBounds.top + subY < frameRect.top) {
                            subY = frameRect.top - imageBounds.top;
                        }
                        if (imageBounds.bottom + subY > frameRect.bottom) {
                            subY = frameRect.bottom - imageBounds.bottom;
                        }
                    } else {
                        if (imageBounds.top + subY > frameRect.top) {
                            subY = frameRect.top - imageBounds.top;
                        }
                        if (imageBounds.bottom + subY < frameRect.bottom) {
                            subY = frameRect.bottom - imageBounds.bottom;
                        }
                    }
                    imageMatrix.postTranslate(subX, subY);
                    // The anchor is reset to the finger even when the delta was clamped, so a
                    // blocked drag responds as soon as the finger reverses.
                    lastX = event.getX();
                    lastY  = event.getY();
                } else if (touchMode == MODE_ZOOM) {
                    float newSpan = getPointerSpacing(event);
                    float subSpan = newSpan - lastSpan;
                    // A step is taken only when the fingers are farther apart than touchSlop and
                    // the span has changed by more than touchSlop since the last step.
                    if(newSpan>touchSlop&&Math.abs(subSpan)>touchSlop){
                        float scale = 0;
                        float scaleRatio = newSpan / lastSpan;
                        // The factor depends on the ratio's size, not only its direction: ratio
                        // 1.2 gives 1 + 1.2/25 = 1.048 and ratio 0.8 gives 1 - 0.8/25 = 0.968, so
                        // each qualifying step zooms by roughly four to five percent.
                        if(scaleRatio>1){
                            scale = 1+scaleRatio/25f;
                        }else {
                            scale = 1-(scaleRatio/25f);
                        }
                        // The pivot is the midpoint between the two fingers.
                        imageMatrix.postScale(scale, scale,Math.abs(event.getX(1)+event.getX(0))/2f,Math.abs(event.getY(1)+event.getY(0))/2f);
                        // lastSpan moves only when a step is applied, so small span changes
                        // accumulate until they pass touchSlop.
                        lastSpan = newSpan;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchMode = -1;
                if (this.tapListener !=null){
                    this.tapListener.onTap(false);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When one finger lifts and the scale is below the fit scale, the fitted matrix is
                // restored; otherwise the image is shifted by comparing imageBounds with getLeft,
                // getRight, getTop and getBottom.
                if (matrixValues[0] < minScale) {
                    imageMatrix.reset();
                    imageMatrix.setScale(minScale, minScale);
                    imageMatrix.postTranslate((float) fitOffsetX, (float) fitOffsetY);
                } else {
                    float moveX = 0, moveY = 0;
                    if (imageBounds.width() > getWidth()) {
                        if (imageBounds.left > getLeft()) {
                            moveX = getLeft() - imageBounds.left;
                        }
                        if (imageBounds.right < getRight()) {
                            moveX = getRight() - imageBounds.right;
                        }
                    } else {
                        // An image no wider than the view gets no horizontal shift; vertically
                        // there is no such branch, and moveY simply stays 0.
                        moveX = 0;
                    }
                    if (imageBounds.height() > getHeight()) {
                        if (imageBounds.top > getTop()) {
                            moveY = getTop() - imageBounds.top;
                        }
                        if (imageBounds.bottom < getBottom()) {
                            moveY = getBottom() - imageBounds.bottom;
                        }
                    }
                    imageMatrix.postTranslate(moveX, moveY);
                }
                // After a finger lifts, the mode becomes -1, so moves of the remaining finger do
                // nothing until a new press.
                touchMode = -1;
            }
            break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchMode = MODE_ZOOM;
                lastSpan = getPointerSpacing(event);
            }
            break;
        }
        // This refresh runs for every handled action, keeping matrixValues, the drawn matrix and
        // imageBounds in step with imageMatrix.
        imageMatrix.getValues(matrixValues);
        setImageMatrix(imageMatrix);
        imageMatrix.mapRect(imageBounds, imageRect);
        return true;
    }
    /**
     * Distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    public float getPointerSpacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }
    private void applyFit(int imageWidth, int imageHeight) {
        float scale = 1f;
        float offsetX = 0f;
        float offsetY = 0f;
        // Cross-multiplying compares aspect ratios without division. A view relatively taller than
        // the image lets the width set the scale and centres vertically, the reverse centres
        // horizontally, and equal ratios need no offset. Example: view 1000x2000 and image 500x500
        // give scale 2 and offsetY 500.
        if (getHeight() * imageWidth > getWidth() * imageHeight) {
            scale = getWidth() / (float) imageWidth;
            offsetY = (getHeight() - scale * imageHeight) / 2f;
        } else if (getHeight() * imageWidth < getWidth() * imageHeight) {
            scale = getHeight() / (float) imageHeight;
            offsetX = (getWidth() - scale * imageWidth) / 2f;
        } else {
            scale = getWidth() / (float) imageWidth;
        }
        imageMatrix.reset();
        minScale = scale;
        fitOffsetX = offsetX;
        fitOffsetY = offsetY;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((float) offsetX, (float) offsetY);
        imageMatrix.getValues(matrixValues);

        RectF rectF = new RectF(0, 0, imageWidth, imageHeight);
        setImageMatrix(imageMatrix);
        // imageRect becomes the bitmap's rectangle here, and every later mapRect call derives
        // imageBounds from it.
        imageRect = rectF;
        imageMatrix.mapRect(imageBounds, rectF);
    }
    public void zoomIn(){
        // Grows by 1% about the point at half the frame's width and height, measured from the view
        // origin.
        imageMatrix.postScale(1.01f, 1.01f,frameRect.width()/2f,frameRect.height()/2f);
        imageMatrix.getValues(matrixValues);
        setImageMatrix(imageMatrix);
        imageMatrix.mapRect(imageBounds, imageRect);
    }

    /**
     * Shrinks by 1% per call, but a scale at or below minScale is reset to the fitted matrix
     * instead.
     */
    public void adjustZoom() {
        if (matrixValues[Matrix.MSCALE_X] <= minScale) {
            imageMatrix.reset();
            imageMatrix.setScale(minScale, minScale);
            imageMatrix.postTranslate((float) fitOffsetX, (float) fitOffsetY);
        } else {
            float centerX = 0f;
            float centerY = 0f;
            // Scaling keeps its pivot fixed. The pivot is frameRect.left when the image's left
            // edge is on or inside it, frameRect.right when the right edge reduced by 1% falls
            // short of it, and otherwise the view origin. A dimension not larger than the frame
            // uses half the frame size.
            if (imageBounds.width() > frameRect.width()) {
                centerX = imageBounds.left >= frameRect.left ? frameRect.left : 0;
                centerX = imageBounds.right * 0.99f < frameRect.right ? frameRect.right : centerX;
            } else {
                centerX = frameRect.width() / 2f;
            }
            if (imageBounds.height() > frameRect.height()) {
                centerY = imageBounds.top >= frameRect.top ? frameRect.top : 0;
                centerY = imageBounds.bottom * 0.99f < frameRect.bottom ? frameRect.bottom : centerY;
            } else {
                centerY = frameRect.height() / 2f;
            }
            imageMatrix.postTranslate(0, 0);
            imageMatrix.postScale(0.99f, 0.99f,  centerX,  centerY);
        }
        setImageMatrix(imageMatrix);
        imageMatrix.getValues(matrixValues);
        imageMatrix.mapRect(imageBounds, imageRect);
    }
    /**
     * Moves the image down by edgeSnapDistance. If that would pass the alignment point (top to
     * frame top for a taller image, bottom to frame bottom otherwise), the image lands exactly on
     * that point instead.
     */
    public void snapTop() {
        if (imageBounds.height() > frameRect.height()) {
            if (imageBounds.top + edgeSnapDistance > frameRect.top)
                imageMatrix.postTranslate(0, frameRect.top - imageBounds.top);
            else
                imageMatrix.postTranslate(0, edgeSnapDistance);
        } else {
            if (imageBounds.bottom + edgeSnapDistance > frameRect.bottom)
                imageMatrix.postTranslate(0, frameRect.bottom - imageBounds.bottom);
            else
                imageMatrix.postTranslate(0, edgeSnapDistance);
        }
        imageMatrix.getValues(matrixValues);
        setImageMatrix(imageMatrix);
        imageMatrix.mapRect(imageBounds, imageRect);
    }
    /**
     * The inverse of imageMatrix maps frameRect from view coordinates to bitmap pixels, giving the
     * crop region; the result is null when mapRect reports that the mapped shape is not a plain
     * rectangle.
     */
    public RectF getMaskRectF(){
        Matrix matrix = new Matrix();
        imageMatrix.invert(matrix);
        RectF smain = new RectF();

        if(!matrix.mapRect(smain, frameRect)){
            return null;
        }else {
            return smain;
        }
    }
    /**
     * Moves the image left by edgeSnapDistance, stopping at alignment: right edge on frame right
     * when the image is at least as wide as the frame, left edge on frame left otherwise.
     */
    public void snapRight() {
        if (imageBounds.width() >= frameRect.width()) {
            if (imageBounds.right - edgeSnapDistance < frameRect.right)
                imageMatrix.postTranslate(frameRect.right - imageBounds.right, 0);
            else
                imageMatrix.postTranslate(-edgeSnapDistance, 0);
        } else {
            if (imageBounds.left - edgeSnapDistance <= frameRect.left)
                imageMatrix.postTranslate(frameRect.left - imageBounds.left, 0);
            else
                imageMatrix.postTranslate(-edgeSnapDistance, 0);
        }
        imageMatrix.getValues(matrixValues);
        setImageMatrix(imageMatrix);
        imageMatrix.mapRect(imageBounds, imageRect);
    }
    /**
     * Moves the image right by edgeSnapDistance, stopping with its left edge on frame left for a
     * wide image or its right edge on frame right for a narrow one.
     */
    public void snapLeft() {
        if (imageBounds.width() >= frameRect.width()) {
            if (imageBounds.left + edgeSnapDistance > frameRect.left)
                imageMatrix.postTranslate(frameRect.left - imageBounds.left, 0);
            else
                imageMatrix.postTranslate(edgeSnapDistance, 0);
        } else {
            if (imageBounds.right + edgeSnapDistance > frameRect.right)
                imageMatrix.postTranslate(frameRect.right - imageBounds.right, 0);
            else
                imageMatrix.postTranslate(edgeSnapDistance, 0);
        }
        imageMatrix.getValues(matrixValues);
        setImageMatrix(imageMatrix);
        imageMatrix.mapRect(imageBounds, imageRect);
    }

    /**
     * Moves the image up by edgeSnapDistance, stopping with its bottom on frame bottom for a tall
     * image or its top on frame top otherwise.
     */
    public void snapBottom() {
        if (imageBounds.height() > frameRect.height()) {
            if (imageBounds.bottom - edgeSnapDistance < frameRect.bottom)
                imageMatrix.postTranslate(0, frameRect.bottom - imageBounds.bottom);
            else
                imageMatrix.postTranslate(0, -edgeSnapDistance);
        } else {
            if (imageBounds.top - edgeSnapDistance < frameRect.top)
                imageMatrix.postTranslate(0, frameRect.top - imageBounds.top);
            else
                imageMatrix.postTranslate(0, -edgeSnapDistance);
        }
        imageMatrix.getValues(matrixValues);
        setImageMatrix(imageMatrix);
        imageMatrix.mapRect(imageBounds, imageRect);
    }
    /**
     * Posting defers the fit to a later turn of the UI thread's message queue, so getWidth and
     * getHeight are read then rather than at the call.
     */
    public void fitWhenReady(int imageWidth, int imageHeight) {
        post(() -> applyFit(imageWidth, imageHeight));
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (imageMatrix == null) {
            // The view keeps its own copy of the last matrix set, so the position carries over.
            imageMatrix = new Matrix(getImageMatrix());
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        imageMatrix.reset();
        // With the matrix null, touches and the zoom/snap calls cannot run on this instance while
        // detached; it is rebuilt on the next attach.
        imageMatrix=null;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing into an offscreen layer lets DST_OUT clear only the dim overlay; the bitmap
        // drawn by super is untouched and shows through once the layer is restored.
        int savedLayer = canvas.saveLayerAlpha(
                0, 0, getWidth(), getHeight(), 255,
                Canvas.ALL_SAVE_FLAG
        );

        // Dim the whole view
        maskPaint.setXfermode(null);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#80000000"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

        // Dashed border around the crop frame
        maskPaint.setColor(Color.RED);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setPathEffect(dashEffect);
        maskPaint.setStrokeWidth(strokeWidth);

        borderPath.reset();
        borderPath.addRoundRect(
                frameRect.left - frameOutset,
                frameRect.top - frameOutset,
                frameRect.right + frameOutset,
                frameRect.bottom + frameOutset,
                cornerRadius, cornerRadius,
                Path.Direction.CCW
        );
        // The border path lies frameOutset outside the frame and is drawn before the clear pass.
        canvas.drawPath(borderPath, maskPaint);

        // Punch the crop frame out of the dim layer
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.parseColor("#FF000000"));
        maskPaint.setXfermode(clearXfermode);
        // Filling the frame with an opaque colour under DST_OUT makes that part of the layer
        // transparent, so the image appears undimmed there.
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, maskPaint);

        canvas.restoreToCount(savedLayer);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Square crop frame, horizontally centred
        float boxSize = w * frameSizeRatio;
        float leftPadding = (w - boxSize) / 2f;
        // Example: a 1000x2000 view gives an 800-pixel square from (100,300) to (900,1100); the
        // frame depends only on the view size, not on the image.
        float topPadding = h * frameTopRatio;

        frameRect.set(
                leftPadding,
                topPadding,
                leftPadding + boxSize,
                topPadding + boxSize
        );
    }
    
}
