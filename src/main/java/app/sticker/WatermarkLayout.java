/*
 * A FrameLayout that shows its child views but refuses every touch.
 */
package app.sticker;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Layer laid over a screen to hold its watermark texts. It takes no touch, so every touch goes to
 * the screen below.
 */
public class WatermarkLayout extends FrameLayout {

    public WatermarkLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no child gets the event, and the touch
        // passes on to the views beneath.
        return false;
    }
}
