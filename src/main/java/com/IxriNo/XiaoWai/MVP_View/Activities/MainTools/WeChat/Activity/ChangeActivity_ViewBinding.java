/*
 * Binds ChangeActivity's RecyclerView and help-center TextView from the decor view, and throws if
 * either id is missing or has the wrong type. unbind clears both fields and throws if it is called
 * a second time.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target, View source) {
    this.target = target;

    target.recyItems = Utils.findRequiredViewAsType(source, R.id.recy_items, "field 'recyItems'", RecyclerView.class);
    target.tvHelpCenter = Utils.findRequiredViewAsType(source, R.id.tv_help_center, "field 'tvHelpCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks this binding as used, so a repeat unbind hits the
    // check above.
    this.target = null;

    target.recyItems = null;
    target.tvHelpCenter = null;
  }
}
