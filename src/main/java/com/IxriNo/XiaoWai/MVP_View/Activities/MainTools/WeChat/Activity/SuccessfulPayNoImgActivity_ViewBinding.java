/*
 * Wires the no-image payment screen to its layout. The title, amount and finish views are found by
 * id, cast to TextView and stored in the activity's fields. Each one gets a click listener that
 * calls the activity's onViewClicked with the clicked view. unbind may be called only once; it
 * nulls the three fields and removes the three listeners.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class SuccessfulPayNoImgActivity_ViewBinding implements Unbinder {
  private SuccessfulPayNoImgActivity target;

  /**
   * These references are kept only so unbind can detach their listeners.
   */
  private View viewTitle;

  private View viewMoney;

  private View viewFinish;

  @UiThread
  public SuccessfulPayNoImgActivity_ViewBinding(SuccessfulPayNoImgActivity target) {
    // The decor view serves as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulPayNoImgActivity_ViewBinding(final SuccessfulPayNoImgActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextView; each names the field in its message.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    viewMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulPayNoImgActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvFinish = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
