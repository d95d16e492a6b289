/*
 * Lets the user place several bitmaps over the view and move or resize one selected item at a
 * time, by touch or through the public move and scale calls. Each HeadItem carries its own matrix,
 * pivot and last touch point, and items are drawn in list order, so the last one is on top. A
 * press picks the topmost item under the finger and moves it to the end of the list. Dragging and
 * pinching then rebuild its matrix from the snapshot in tempMatrix. Detaching recycles every
 * bitmap and empties the list.
 */
package com.IxriNo.XiaoWai.Widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.IxriNo.XiaoWai.R;

import java.util.ArrayList;
import java.util.List;

public class ReplaceHeadView extends AppCompatImageView {
    private float[] matrixValues;
    /**
     * Shared snapshot of the selected item's matrix: drag and pinch start from it, and
     * moveSelected and scaleSelected overwrite it too.
     */
    private Matrix tempMatrix;
    private List<HeadItem> items;
    private HeadItem selected;
    public interface ClickOtherListener{
        void onClickOther();
    }
    private ClickOtherListener clickOtherListener;
    public void setOnClickOtherListener(ClickOtherListener clickOtherListener){
        this.clickOtherListener = clickOtherListener;
    }
    private RectF borderRect;
    private Paint bitmapPaint;
    private Paint borderPaint;
    private TouchMode touchMode;

    public float getPointerSpacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    public void moveDown(){
        if (selected==null)return;
        tempMatrix.getValues(matrixValues);
        moveSelected(0, 2);
    }
    public void moveLeft(){
        if (selected==null)return;
        tempMatrix.getValues(matrixValues);
        moveSelected(-2, 0);
    }

    /**
     * Returns the internal list itself, so changes made through it show on the next draw.
     */
    public List<HeadItem> getViews(){
        return items;
    }
    public void moveRight(){
        if (selected==null)return;
        tempMatrix.getValues(matrixValues);
        moveSelected(+ 2, 0);
    }

    public void moveUp(){
        if (selected==null)return;
        tempMatrix.getValues(matrixValues);
        moveSelected( 0,- 2);
    }
    public void clearSelection(){
        selected = null;
        invalidate();
    }
    protected ReplaceHeadView() {
        super(null);
    }
    public ReplaceHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<>();
        tempMatrix = new Matrix();
        matrixValues = new float[9];
        borderRect = new RectF();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    public void scaleSelected(float scale){
        if (selected !=null){

            // Copying into tempMatrix and back leaves the item's matrix unchanged and only
            // refreshes the shared snapshot; the scale is then applied about the item's pivot,
            // after the existing transforms.
            tempMatrix.set(selected.matrix);
            selected.matrix.set(tempMatrix);
            selected.matrix.postScale(scale, scale, selected.pivot.x, selected.pivot.y);
            invalidate();
        }
    }
    private void moveSelected(float offsetX, float offsetY) {
        tempMatrix.set(selected.matrix);
        selected.matrix.set(tempMatrix);

        selected.matrix.postTranslate(offsetX, offsetY);
        invalidate();
    }
    /**
     * A new item goes to the selected item's last touch point, shifted down by the new bitmap's
     * height, and shares its pivot. With no selection, the item's top-left corner goes to the view
     * centre and its pivot to the bitmap's centre from there. Either way, the new item becomes
     * selected.
     */
    private void addItem(Bitmap bitmap){
        HeadItem headItem = new HeadItem(bitmap);
        if (selected !=null){
            headItem.matrix.setTranslate(selected.position.x, selected.position.y + bitmap.getHeight());
            headItem.pivot.set(selected.pivot.x, selected.pivot.y);
        }
        else {
            headItem.matrix.setTranslate((getWidth()) / 2f, (getHeight()) / 2f);
            headItem.pivot.set((getWidth()) / 2f + bitmap.getWidth() / 2f , (getHeight()) / 2f + bitmap.getHeight() / 2f);
        }
        items.add(headItem);
        selected = headItem;
        invalidate();
    }
    public static class HeadItem {

        /**
         * Finger span recorded when the second finger went down; the base for the pinch ratio.
         */
        public float startSpan;
        /**
         * Point that scaling is centred on, in view coordinates.
         */
        public PointF pivot;
        /**
         * Where the last press landed, in view coordinates; drag offsets are measured from it.
         */
        public PointF position;
        public Matrix matrix;
        public Bitmap bitmap;


        public HeadItem(Bitmap bitmap) {
            this.pivot = new PointF();
            this.position = new PointF();
            this.matrix = new Matrix();
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
    public void addBitmap(Bitmap bitmap){
        // Posting defers the add to the UI thread's queue, so getWidth and getHeight are read
        // then.
        this.post(()->{
            addItem(bitmap);
        });
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (HeadItem item:
                items) {
            // Every bitmap handed to addBitmap is recycled here, so it cannot be drawn again once
            // the view detaches.
            item.bitmap.recycle();
        }
        items.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HeadItem item : items) {
            item.matrix.getValues(matrixValues);

            // On-screen size comes from bitmap size times scale only, since the matrices here
            // receive only translations and scales.
            int AppItemWidth = (int) (item.bitmap.getWidth() * matrixValues[Matrix.MSCALE_X]);
            int itemHeight = (int) (item.bitmap.getHeight() * matrixValues[Matrix.MSCALE_Y]);

            // The negative inset grows the border 6 pixels beyond the bitmap on each side.
            float tempSpan = -6;
            borderRect.set(matrixValues[Matrix.MTRANS_X] + tempSpan, matrixValues[Matrix.MTRANS_Y] + tempSpan
                , matrixValues[Matrix.MTRANS_X] + AppItemWidth + (-tempSpan), matrixValues[Matrix.MTRANS_Y] + itemHeight + (-tempSpan));

            // Non-selected items still get a border drawn, in the transparent colour.
            if (item==selected){
                borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
            } else {
                borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
            canvas.drawRoundRect(borderRect, 10, 10, borderPaint);
            canvas.drawBitmap(item.getBitmap(), item.matrix, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchMode = TouchMode.DRAG;
                // With nothing selected, the last item is selected first, though the hit test
                // below can replace it.
                if (selected==null&&items.size()>0){
                    selected = items.get(items.size()-1);
                }
                // The topmost item under the touch point becomes selected
                boolean hittest=false;
                // Every item is tested and the last hit wins, which is the one drawn on top.
                for (HeadItem item : items) {
                    item.matrix.getValues(matrixValues);

                    float AppItemX2 = matrixValues[Matrix.MTRANS_X];
                    float AppItemY2 = matrixValues[Matrix.MTRANS_Y];

                    float AppItemRight2 = matrixValues[Matrix.MSCALE_X] * item.getBitmap().getWidth();
                    float AppItemBottom2 = matrixValues[Matrix.MSCALE_Y] * item.getBitmap().getHeight();

                    Rect globeRectF = new Rect((int) AppItemX2, (int) AppItemY2, (int) (AppItemX2 + AppItemRight2), (int) (AppItemY2 + AppItemBottom2));

                    if (globeRectF.contains((int) event.getX(), (int) event.getY())) {
                        selected = item;
                        hittest = true;
                    }
                }

                // A press on empty space notifies the listener, clears the selection and returns
                // false, so the rest of the gesture is not delivered.
                if (!hittest){
                    if (this.clickOtherListener !=null){
                        this.clickOtherListener.onClickOther();
                    }
                    this.clearSelection();
                    return false;
                }
                // Removing and re-adding moves the selected item to the end of the list, bringing
                // it to the top for both drawing and hit testing.
                items.remove(selected);
                items.add(selected);
                // Snapshot of the matrix at the press, used as the drag baseline.
                tempMatrix.set(selected.matrix);
                selected.matrix.set(tempMatrix);

                selected.position.set(event.getX(), event.getY());
                postInvalidate();

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchMode == TouchMode.DRAG) {

                    // The offset from the press point is applied to the snapshot rather than added
                    // to the current matrix, so repeated MOVE events do not compound.
                    float positionX = event.getX() - selected.position.x;
                    float positionY = event.getY() - selected.position.y;
                    selected.matrix.set(tempMatrix);
                    selected.matrix.postTranslate(positionX, positionY);

                    selected.matrix.getValues(matrixValues);
                    // The pivot follows the item as its top-left translation plus half the
                    // bitmap's unscaled size.
                    selected.pivot.set(matrixValues[Matrix.MTRANS_X] + selected.bitmap.getWidth() / 2f,
                            matrixValues[Matrix.MTRANS_Y]  + selected.bitmap.getHeight() / 2f);

                } else if (touchMode == TouchMode.ZOOM) {

                    float nextSpan = getPointerSpacing(event);
                    // Spans of 10 pixels or less are ignored. Example: startSpan 200 and nextSpan
                    // 300 give scale 1.5, applied over the snapshot.
                    if (nextSpan > 10f) {
                        float scale = nextSpan / selected.startSpan;
                        selected.matrix.set(tempMatrix);
                        selected.matrix.postScale(scale, scale, selected.pivot.x, selected.pivot.y);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchMode = TouchMode.ZOOM;
                selected.startSpan = getPointerSpacing(event);
                // The snapshot is refreshed only for a span above 10.
                if (selected.startSpan > 10f) {
                    tempMatrix.set(selected.matrix);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // After a finger lifts, MOVE events do nothing until the next press sets DRAG.
                touchMode = TouchMode.NONE;
                break;
            }
        }
        invalidate();
        return true;
    }
    private enum TouchMode {
        NONE,
        DRAG,
        ZOOM
    }

}
