/*
 * Butter Knife binding for BeingProcessedActivity: the constructors look up the three TextViews in
 * the window's decor view or in a given view and assign them to the activity's fields. unbind
 * clears those fields and drops the target.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class BeingProcessedActivity_ViewBinding implements Unbinder {
  private BeingProcessedActivity target;

  @UiThread
  public BeingProcessedActivity_ViewBinding(BeingProcessedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeingProcessedActivity_ViewBinding(BeingProcessedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing from the layout or has the wrong
    // view type.
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeingProcessedActivity target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBank = null;
    target.tvMoney = null;
    target.tvTime = null;
  }
}
