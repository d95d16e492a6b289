package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AliSuccessfulPayActivity_ViewBinding implements Unbinder {
  private AliSuccessfulPayActivity target;

  private View finishView;

  private View successfulMoneyView;

  private View payTitleView;

  private View payTypeView;

  @UiThread
  public AliSuccessfulPayActivity_ViewBinding(AliSuccessfulPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliSuccessfulPayActivity_ViewBinding(AliSuccessfulPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTitleMoney = Utils.findRequiredViewAsType(source, R.id.tv_title_money, "field 'tvTitleMoney'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_successful_money, "method 'onViewClicked'");
    successfulMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_title, "method 'onViewClicked'");
    payTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pay_type, "method 'onViewClicked'");
    payTypeView = view;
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
    AliSuccessfulPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTitleMoney = null;
    target.tvTitle = null;
    target.tvPayType = null;

    finishView.setOnClickListener(null);
    finishView = null;
    successfulMoneyView.setOnClickListener(null);
    successfulMoneyView = null;
    payTitleView.setOnClickListener(null);
    payTitleView = null;
    payTypeView.setOnClickListener(null);
    payTypeView = null;
  }
}
