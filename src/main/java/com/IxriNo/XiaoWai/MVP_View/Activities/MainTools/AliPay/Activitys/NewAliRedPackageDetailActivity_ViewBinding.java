/*
 * Butter Knife binding that looks up the red-package detail views by id and assigns them to the
 * activity's package-visible fields, then clears them again. The constructor must run after the
 * activity's layout is set, and unbind() may be called only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class NewAliRedPackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind(), which doubles as the
   * already-unbound flag.
   */
  private NewAliRedPackageDetailActivity target;

  @UiThread
  public NewAliRedPackageDetailActivity_ViewBinding(NewAliRedPackageDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAliRedPackageDetailActivity_ViewBinding(NewAliRedPackageDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is absent or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llCardDetail = Utils.findRequiredViewAsType(source, R.id.ll_card_detail, "field 'llCardDetail'", LinearLayout.class);
    target.rlRedPackageCard = Utils.findRequiredViewAsType(source, R.id.rl_red_package_card, "field 'rlRedPackageCard'", RelativeLayout.class);
    target.imgAcknowledge = Utils.findRequiredViewAsType(source, R.id.img_acknowledge, "field 'imgAcknowledge'", ImageView.class);
    target.imgUnfold = Utils.findRequiredViewAsType(source, R.id.img_unfold, "field 'imgUnfold'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAliRedPackageDetailActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once this returns.
    this.target = null;

    target.imgBack = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.llCardDetail = null;
    target.rlRedPackageCard = null;
    target.imgAcknowledge = null;
    target.imgUnfold = null;
  }
}
