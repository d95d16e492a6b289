/*
 * Butter Knife binding that assigns the required X5WebView with id webview to H5XActivity's field
 * and clears that field again on unbind.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.X5WebView;

public class H5XActivity_ViewBinding implements Unbinder {
  private H5XActivity target;

  @UiThread
  public H5XActivity_ViewBinding(H5XActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5XActivity_ViewBinding(H5XActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5XActivity target = this.target;
    // A second unbind fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
