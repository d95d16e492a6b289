/*
 * Binds ChangeDetailActivity's five view fields to their layout ids and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if an id is missing or the view has another type.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class ChangeDetailActivity_ViewBinding implements Unbinder {
  private ChangeDetailActivity target;

  @UiThread
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDetailActivity_ViewBinding(ChangeDetailActivity target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", RTextView.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", RTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayChangeDetailBottom = Utils.findRequiredViewAsType(source, R.id.tv_pay_change_detail_bottom, "field 'tvPayChangeDetailBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call sets target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvSave = null;
    target.tvWithdraw = null;
    target.tvTitle = null;
    target.tvPayChangeDetailBottom = null;
  }
}
