/*
 * Replacement for AndroidPicker's SinglePicker (cn.qqtheme.framework.picker), which no registry here
 * serves: a one-wheel picker over a list of strings. The callers take its wheel with getContentView
 * and lay it into their own dialogs; each setting goes straight to that wheel.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import cn.qqtheme.framework.widget.WheelView;

import java.util.List;

public class SinglePicker {

    public interface OnWheelListener {
        void onWheeled(int index, String item);
    }

    private final List<String> items;
    private final WheelView wheelView;

    public SinglePicker(Activity activity, List<String> items) {
        this.items = items;
        wheelView = new WheelView(activity);
        wheelView.setItems(items);
    }

    /** Hears each index the wheel settles on, with its item. */
    public void setOnWheelListener(OnWheelListener listener) {
        wheelView.setOnItemSelectListener(listener == null ? null
                : index -> listener.onWheeled(index, items.get(index)));
    }

    /** Whether the wheel goes round from the last item back to the first. */
    public void setCanLoop(boolean canLoop) {
        wheelView.setCanLoop(canLoop);
    }

    /** Whether the items above and below the middle fade out towards the edges. */
    public void setShadowVisible(boolean visible) {
        wheelView.setShadowVisible(visible);
    }

    public void setSelectedIndex(int index) {
        wheelView.setSelectedIndex(index);
    }

    /** Whether two lines mark the middle item. */
    public void setDividerVisible(boolean visible) {
        wheelView.setDividerVisible(visible);
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        wheelView.setTextSize(size);
    }

    public void setTextColor(int color) {
        wheelView.setTextColor(color);
    }

    public void setDividerColor(int color) {
        wheelView.setDividerColor(color);
    }

    /** Height in pixels, used where the container lets the wheel choose its own. */
    public void setHeight(int height) {
        wheelView.setPreferredHeight(height);
    }

    public View getContentView() {
        return wheelView;
    }
}
