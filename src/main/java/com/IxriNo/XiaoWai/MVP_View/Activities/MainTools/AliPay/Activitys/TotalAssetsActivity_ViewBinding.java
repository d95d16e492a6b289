/*
 * Assigns TotalAssetsActivity's three annotated fields from views found under a source view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that source, so the content view must already be set when it is called.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class TotalAssetsActivity_ViewBinding implements Unbinder {
  private TotalAssetsActivity target;

  @UiThread
  public TotalAssetsActivity_ViewBinding(TotalAssetsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TotalAssetsActivity_ViewBinding(TotalAssetsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is not found or the view has a
    // different type.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvEarns = Utils.findRequiredViewAsType(source, R.id.tv_earns, "field 'tvEarns'", TextView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalAssetsActivity target = this.target;
    // target doubles as the bound flag: null means the bindings are already cleared, so a second
    // unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvEarns = null;
    target.recy = null;
  }
}
