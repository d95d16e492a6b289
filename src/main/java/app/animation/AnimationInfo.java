/*
 * Holds a view paired with its snapshot and background for the animation registry. Instances come
 * only from the nested builder, which fills one object field by field and hands that same object
 * back from build.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.view.View;

public class AnimationInfo {
    private View view;

    private AnimationSnapshot snapshot;

    private Drawable background;


    protected AnimationSnapshot getSnapshot() {
        return snapshot;
    }

    public View getView() {
        return view;
    }

    /**
     * A private constructor means the builder is the only way to obtain an instance.
     */
    private AnimationInfo() {

    }


    /**
     * 建造者模式
     */
    public static class AnimationInfoBuilder {
        private AnimationInfo info;

        public AnimationInfoBuilder() {
            this.info = new AnimationInfo();
        }

        /**
         * Returns the instance being filled, not a copy, so setter calls made after build still
         * change that object.
         */
        public AnimationInfo build() {
            return info;
        }

        public AnimationInfoBuilder setBackground(Drawable background) {
            info.background = background;
            return this;
        }

        public AnimationInfoBuilder setView(View view) {
            info.view = view;
            return this;
        }
    }

}
