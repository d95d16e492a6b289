/*
 * Draws a rounded-rectangle placeholder with a moving highlight band: a base-colored shape first,
 * then a horizontal base, highlight, base gradient swept across it. On the first real draw the
 * canvas size is captured, two off-screen bitmaps are created and an endlessly repeating animator
 * is started. Each animator tick stores an offset and invalidates, so the next draw shifts the
 * gradient. Drawing stops and resources are released once the tracked view no longer uses this
 * drawable as its background.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import java.lang.ref.WeakReference;

public class ShimmerDrawable extends ShapeDrawable {
    private float startX;
    private float endX;

    /**
     * Current sweep position written by the animator, from -width up to width, and used as the
     * gradient's left edge on each draw.
     */
    private int animatedOffset;

    private int duration;

    // 起始，中间，尾部
    private int[] gradientColors;
    private int baseColor;
    private int highlightColor;
    private ValueAnimator animator;

    private TimeInterpolator interpolator;

    // 绝对宽度
    private int width;
    // 绝对高度
    private int height;

    /**
     * The view is held weakly, so this drawable does not keep it reachable; draw checks it on
     * every frame.
     */
    private WeakReference<View> viewRef;


    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    private Bitmap contentBitmap;
    private Canvas contentCanvas;


    public ShimmerDrawable(View view, int baseColor, int highlightColor, float cornerRadius, int duration, TimeInterpolator interpolator) {
        super();

        this.setShape(createCornerShape(cornerRadius));


        this.initParams(baseColor, highlightColor, duration, interpolator);

        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Without a view, viewRef stays null, and draw then takes the release-and-return branch.
     */
    public ShimmerDrawable(int baseColor, int highlightColor, float cornerRadius, int duration, TimeInterpolator interpolator) {
        super();
        this.setShape(this.createCornerShape(cornerRadius));
        this.initParams(baseColor, highlightColor, duration, interpolator);
    }

    private RoundRectShape createCornerShape(float cornerRadius) {
        // The eight values are the x and y radii of the four corners; the null inset and inner
        // radii give a filled rounded rectangle.
        float[] outerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};

        return new RoundRectShape(outerRadii, null, null);
    }

    private void initParams(int baseColor, int highlightColor, int duration, TimeInterpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;

        this.baseColor = baseColor;
        this.highlightColor = highlightColor;
        // The highlight is flanked by the base color on both sides, so the band fades out in both
        // directions.
        this.gradientColors = new int[]{baseColor, highlightColor, baseColor};
    }

    private void initBitmapsAndAnimator() {
        // The previous animator and bitmaps are released before anything is rebuilt; with a zero
        // size it returns early and the animator stays null.
        this.releaseResources();

        // 判定 View 尺寸
        if (width == 0 || height == 0) {
            return;
        }

        // 设置 Mask
        // 遮罩使用 ALPHA_8 格式（只有 Alpha 通道），节省内存
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        maskCanvas = new Canvas(maskBitmap);

        contentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        contentCanvas = new Canvas(contentBitmap);

        // 设置动画
        this.startX = -width;

        // For width 200 the offset runs from -200 to 200, so the band (startX to startX + 200)
        // starts fully off the left edge and ends fully off the right.
        animator = ValueAnimator.ofInt(-width, width);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                animatedOffset = (Integer) animator.getAnimatedValue();

                invalidateSelf();
            }
        });

        animator.start();
    }

    /**
     * Can be called repeatedly: null checks and isRecycled prevent a second cancel or recycle, and
     * the fields are nulled so draw rebuilds on its next pass.
     */
    public void releaseResources() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }

        if (contentBitmap != null) {
            if (!contentBitmap.isRecycled()) {
                contentBitmap.recycle();
            }
            contentBitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // With an empty canvas or no shape there is nothing to size the bitmaps from, so plain
        // ShapeDrawable drawing is used.
        if (canvas.getWidth() <= 0 || canvas.getHeight() <= 0 || getShape() == null) {
            super.draw(canvas);
            return;
        }


        // 检查 view 是否还存在
        if (viewRef == null || viewRef.get() == null || viewRef.get().getBackground() != this) {
            // Reached when there is no view reference, the view was collected, or the view's
            // background has been replaced; nothing is drawn.
            releaseResources();
            return;
        }

        // 初始化 Bitmap 并且开始播放动画
        if (animator == null) {
            // Size is captured only when no animator exists, so a later size change keeps the old
            // bitmaps until resources are released.
            width = canvas.getWidth();
            height = canvas.getHeight();

            initBitmapsAndAnimator();
        }

        /* 绘制 content */
        getPaint().setColor(baseColor);

        // The shape is drawn in the base color into the content bitmap, which is then copied onto
        // the real canvas.
        getShape().draw(contentCanvas, getPaint());

        canvas.drawBitmap(contentBitmap, 0, 0, getPaint());


        /* 走马灯 Shader mask */
        startX = animatedOffset;
        // With startX -120 and width 200, the stops at 0, 0.4 and 0.8 fall at x -120, -40 and 40,
        // so the highlight peaks at -40 and CLAMP keeps the base color beyond both ends.
        endX = startX + width;

        LinearGradient gradient = new LinearGradient(
                startX, 0,
                endX, 0,
                gradientColors,
                new float[]{0f, 0.4f, 0.8f}, // 三个位置点对应 gradientColors
                Shader.TileMode.CLAMP
        );

        getPaint().setShader(gradient);

        // The ALPHA_8 mask keeps only the shape's coverage, and drawing it with the shader-bearing
        // paint colors that shape with the gradient.
        getShape().draw(maskCanvas, getPaint());

        // 绘制到 Canvas
        canvas.drawBitmap(maskBitmap, 0, 0, getPaint());
    }
}
