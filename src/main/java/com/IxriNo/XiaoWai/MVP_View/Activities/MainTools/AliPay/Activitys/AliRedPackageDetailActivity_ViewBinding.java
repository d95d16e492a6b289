package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AliRedPackageDetailActivity_ViewBinding implements Unbinder {
  private AliRedPackageDetailActivity target;

  @UiThread
  public AliRedPackageDetailActivity_ViewBinding(AliRedPackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliRedPackageDetailActivity_ViewBinding(AliRedPackageDetailActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'tvTimeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliRedPackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTimeNum = null;
  }
}
