/*
 * Binds the title, amount and finish TextViews of the transfer screen to the activity's fields
 * without any click listeners. unbind therefore only has to null the three fields, and a second
 * call to it throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class SuccessfulTransMoneyActivity_ViewBinding implements Unbinder {
  private SuccessfulTransMoneyActivity target;

  @UiThread
  public SuccessfulTransMoneyActivity_ViewBinding(SuccessfulTransMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulTransMoneyActivity_ViewBinding(SuccessfulTransMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or if the view found is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulTransMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvFinish = null;
  }
}
