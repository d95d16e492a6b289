package app.animation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keyed by view, so registering the same view again replaces its earlier info.
 */
class AnimationRegistry {

    private volatile Map<View, AnimationInfo> animationInfos;


    public AnimationRegistry() {
        initMap();
    }

    private synchronized void initMap() {
        animationInfos = Collections.synchronizedMap(new HashMap<>());
    }

    protected synchronized void register(AnimationInfo info) {
        if (animationInfos == null) {
            initMap();
        }

        //一个 View 只能登记一次
        animationInfos.put(info.getView(), info);
    }

    /**
     * 还原 View 状态
     *
     * @param view
     */
    protected synchronized void restoreView(View view) {
        // A null view simply finds no entry and returns.
        AnimationInfo info = animationInfos.get(view);
        if (view == null || info == null) {
            return;
        }


        view.clearAnimation();

        // release view resources
        if (view.getBackground() != null) {
            // A shimmer background is stopped, its bitmaps freed, and it is removed as the
            // view's background.
            if (view.getBackground() instanceof ShimmerDrawable) {
                ((ShimmerDrawable) view.getBackground()).releaseResources();
                view.setBackground(null);
            }
        }

        if (view instanceof TextView) {
            restoreText((TextView) view, info.getSnapshot());
        } else if (view instanceof ImageView) {
            restoreImage((ImageView) view, info.getSnapshot());
        }

        restoreGeneric(view, info.getSnapshot());
    }

    /**
     * 还原所有 View 状态
     *
     * @param destroyMap 是否清空 Map
     */
    protected void restoreAll(boolean destroyMap) {
        // Every registered view is restored. Only with destroyMap set is the registry emptied
        // afterwards; otherwise the same views can be restored again.
        if (animationInfos == null || animationInfos.isEmpty()) {
            return;
        }

        for (View view : animationInfos.keySet()) {
            this.restoreView(view);
        }

        if (destroyMap) {
            animationInfos.clear();
        }
    }

    /**
     * 还原 TextView 状态
     *
     * @param view
     * @param snapshot
     */
    private void restoreText(TextView view, AnimationSnapshot snapshot) {

    }

    /**
     * 还原 ImageView 状态
     *
     * @param view     ImageView
     * @param snapshot 快照
     */
    private void restoreImage(ImageView view, AnimationSnapshot snapshot) {

    }

    /**
     * 还原通用属性
     *
     * @param view     view
     * @param snapshot 快照
     */
    private void restoreGeneric(View view, AnimationSnapshot snapshot) {

    }

}
