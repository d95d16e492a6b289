/*
 * Stand-in for the Tencent map SDK's MapView (com.tencent.tencentmap.mapsdk.maps), whose map engine
 * is native code for Android devices only and is not rebuilt here: an empty view in its place.
 */
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The SDK's getMap and lifecycle methods such as onResume are absent.
 */
public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
