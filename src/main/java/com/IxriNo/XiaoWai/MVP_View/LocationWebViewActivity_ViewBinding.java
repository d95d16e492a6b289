/*
 * Binds the web view, the two text views and the map view of LocationWebViewActivity by id from
 * source into its fields; unbind clears those fields once and throws if it is called again.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class LocationWebViewActivity_ViewBinding implements Unbinder {
    private LocationWebViewActivity target;

    @UiThread
    public LocationWebViewActivity_ViewBinding(LocationWebViewActivity target) {
        // Uses the activity window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationWebViewActivity_ViewBinding(LocationWebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type, so the
        // layout must contain all four views.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_web_location, "field 'mapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call fail at the null check
        // above.
        this.target = null;

        target.mWebView = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.mapView = null;
    }
}
