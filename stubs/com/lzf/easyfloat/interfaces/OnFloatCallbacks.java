/*
 * Replacement for EasyFloat's OnFloatCallbacks (com.lzf.easyfloat.interfaces), which no registry
 * here serves. Each callback gets the float's inflated layout.
 */
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface OnFloatCallbacks {

    /** isCreated false, with a reason in msg, when the float could not be made. */
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    /** Every touch event the float receives. */
    void touchEvent(View view, MotionEvent event);

    /** Each move while the float is dragged. */
    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
