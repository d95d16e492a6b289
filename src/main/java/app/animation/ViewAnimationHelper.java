/*
 * Collects views to be put back to their saved state and restores them through a shared registry,
 * either shortly afterwards on the main handler or at once while forgetting them.
 */
package app.animation;

import android.graphics.Color;

import com.IxriNo.XiaoWai.YGApplication;

/**
 * View 动画辅助类
 */
@Deprecated
public class ViewAnimationHelper {
    private AnimationRegistry registry;

    protected static final int placeholderColor = Color.parseColor("#DDDDDD");

    public ViewAnimationHelper() {
        registry = new AnimationRegistry();
    }

    private void restoreViews() {
        registry.restoreAll(false);
    }

    public ViewAnimationHelper addAnimation(AnimationInfo info) {
        if (info != null && info.getView() != null) {
            registry.register(info);
        }
        return this;
    }

    /**
     * 延时 10 毫秒后还原 View 状态
     */
    public void restoreViewsDelayed() {
        // Runs on the main handler after 10 ms; the views stay registered, so a later
        // stopAnimations still reaches them.
        YGApplication.mainHandler.postDelayed(() -> {
            this.restoreViews();
        }, 10);
    }

    public void stopAnimations() {
        registry.restoreAll(true);
    }
}
