package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AliReplaceActivity_ViewBinding implements Unbinder {
  private AliReplaceActivity target;

  private View replaceView;

  private View restoreView;

  @UiThread
  public AliReplaceActivity_ViewBinding(AliReplaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliReplaceActivity_ViewBinding(AliReplaceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_replace, "method 'onViewClicked'");
    replaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restore, "method 'onViewClicked'");
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    replaceView.setOnClickListener(null);
    replaceView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
  }
}
