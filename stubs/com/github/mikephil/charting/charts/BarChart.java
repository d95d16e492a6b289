/*
 * Replacement for BarChart (com.github.mikephil.charting.charts) of the MPAndroidChart 3.0.x API,
 * which no registry here serves. It draws its BarData as bars, with the grid background, borders,
 * x and y axes (lines, grid lines, labels), bar shadows, the value texts, the description and the
 * legend, each switched as in the library. Zooming and dragging are not part of this replacement:
 * the chart always shows all its data, so those switches are kept but change nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends View {

    /** Labels on a y axis, as the library's default label count. */
    private static final int Y_LABEL_COUNT = 6;

    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final IValueFormatter mDefaultValueFormatter;

    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mTouchEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private int mBorderColor = Color.BLACK;
    private final int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private final int mBarShadowColor = Color.rgb(215, 215, 215);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // This stub always writes values with one decimal and grouping, so 1234.56 becomes
        // "1,234.6". MPAndroidChart instead sets up its default value formatter when data is set,
        // choosing the number of decimals from the size of the data's values.
        DecimalFormat format = new DecimalFormat("###,###,##0.0");
        mDefaultValueFormatter = (value, entry, dataSetIndex, viewPortHandler) -> format.format(value);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** With touch off the chart takes no touches at all, not even long presses. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch on, the event goes to the plain View handling, which consumes it only if the
        // view is clickable or long-clickable. MPAndroidChart hands it to its chart touch listener
        // for highlighting and gestures, and returns false when the chart has no data.
        return mTouchEnabled && super.onTouchEvent(event);
    }

    private float dp(float value) {
        return value * mDensity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(10));
        mTextPaint.setColor(Color.BLACK);
        if (mData == null) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }

        // The data's extent: bars stand at their x, half a bar wide on each side.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0;
        }
        float half = mData.getBarWidth() / 2f;
        final float xFrom = xMin - half;
        final float xTo = xMax + half;
        float[] left = mAxisLeft.calculate(yMin, yMax);
        float[] right = mAxisRight.calculate(yMin, yMax);

        // Room for the labels around the content area.
        float textHeight = mTextPaint.getFontSpacing();
        float offsetLeft = dp(15), offsetTop = dp(15), offsetRight = dp(15), offsetBottom = dp(15);
        if (showsLabels(mAxisLeft)) {
            offsetLeft += widestLabel(left) + dp(5);
        }
        if (showsLabels(mAxisRight)) {
            offsetRight += widestLabel(right) + dp(5);
        }
        if (showsLabels(mXAxis)) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                offsetBottom += textHeight + dp(5);
            } else {
                offsetTop += textHeight + dp(5);
            }
        }
        if (mLegend.isEnabled()) {
            offsetBottom += textHeight;
        }
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom, getWidth(), getHeight());
        RectF content = mViewPortHandler.getContentRect();
        // Every data set is placed by the left axis's range. If the right axis has its own fixed
        // minimum or maximum, its labels stop matching the bars. MPAndroidChart places each set by
        // the axis that set depends on.
        Transform toLeft = new Transform(content, xFrom, xTo, left[0], left[1]);

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }
        mPaint.setStrokeWidth(dp(1));

        // x grid lines and labels, one per granularity step
        if (mXAxis.isEnabled()) {
            float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + dp(5) + textHeight : content.top - dp(5);
            // There is one label per step over the whole range, with no cap on the count, so x
            // from 0 to 100 with step 1 gives 101 labels. MPAndroidChart spaces x labels by its
            // label count and uses the granularity only as the smallest interval.
            for (float x = (float) Math.ceil(xFrom / step) * step; x <= xTo; x += step) {
                float px = toLeft.x(x);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(px, content.top, px, content.bottom, mPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    canvas.drawText(label(x), px, labelY, mTextPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
                canvas.drawLine(content.left, y, content.right, y, mPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, left, content, content.left, Paint.Align.RIGHT, -dp(5));
        drawYAxis(canvas, mAxisRight, right, content, content.right, Paint.Align.LEFT, dp(5));

        // bars, clipped to the content area
        canvas.save();
        canvas.clipRect(content);
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float l = toLeft.x(e.getX() - half);
                float r = toLeft.x(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(mBarShadowColor);
                    canvas.drawRect(l, content.top, r, content.bottom, mPaint);
                }
                mPaint.setColor(set.getColor());
                canvas.drawRect(l, toLeft.y(Math.max(e.getY(), 0)), r, toLeft.y(Math.min(e.getY(), 0)), mPaint);
            }
        }
        canvas.restore();

        // value texts
        List<BarDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            IValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultValueFormatter;
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            for (BarEntry e : set.getValues()) {
                // A negative bar's text is placed from the zero line here, so it sits above zero
                // rather than past the bar's end. MPAndroidChart draws the text for negative
                // values at the bar's lower end.
                float top = toLeft.y(Math.max(e.getY(), 0));
                float y = mDrawValueAboveBar ? top - dp(4.5f) : top + mTextPaint.getTextSize() + dp(4.5f);
                canvas.drawText(formatter.getFormattedValue(e.getY(), e, i, mViewPortHandler),
                        toLeft.x(e.getX()), y, mTextPaint);
            }
        }

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(content, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }

        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(dp(8));
        if (mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(5), getHeight() - dp(5), mTextPaint);
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = dp(5);
            float size = dp(8);
            for (BarDataSet set : sets) {
                mPaint.setColor(set.getColor());
                canvas.drawRect(x, getHeight() - dp(5) - size, x + size, getHeight() - dp(5), mPaint);
                x += size + dp(4);
                String text = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(text, x, getHeight() - dp(5), mTextPaint);
                x += mTextPaint.measureText(text) + dp(8);
            }
        }
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(float[] range) {
        float widest = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            widest = Math.max(widest, mTextPaint.measureText(label(yLabelValue(range, i))));
        }
        return widest;
    }

    private static float yLabelValue(float[] range, int i) {
        // The labels split the range into five equal steps from its minimum. Data from 0 to 10
        // gives an axis from -1 to 11 and labels -1, 1.4, 3.8, 6.2, 8.6 and 11. MPAndroidChart
        // rounds the interval to a tidy number and puts labels on its multiples.
        return range[0] + (range[1] - range[0]) * i / (Y_LABEL_COUNT - 1);
    }

    private static String label(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : new DecimalFormat("0.#").format(value);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, RectF content, float x,
                           Paint.Align align, float labelShift) {
        if (!axis.isEnabled()) {
            return;
        }
        Transform transform = new Transform(content, 0, 1, range[0], range[1]);
        mTextPaint.setTextAlign(align);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = yLabelValue(range, i);
            float py = transform.y(value);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, py, content.right, py, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(label(value), x + labelShift, py + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, mPaint);
        }
    }

    /** Maps chart values to pixels of the content area. */
    private static final class Transform {
        private final RectF content;
        private final float xFrom;
        private final float xRange;
        private final float yFrom;
        private final float yRange;

        Transform(RectF content, float xFrom, float xTo, float yFrom, float yTo) {
            this.content = content;
            this.xFrom = xFrom;
            this.xRange = xTo - xFrom == 0 ? 1 : xTo - xFrom;
            this.yFrom = yFrom;
            this.yRange = yTo - yFrom == 0 ? 1 : yTo - yFrom;
        }

        float x(float value) {
            return content.left + (value - xFrom) / xRange * content.width();
        }

        float y(float value) {
            return content.bottom - (value - yFrom) / yRange * content.height();
        }
    }
}
