/*
 * Binds the fourteen views of RedPackageDetailActivity into its fields by resource id and nulls
 * them in unbind. Every lookup happens in the constructor. A missing id, or a view of another
 * type, throws there with the quoted field name.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class RedPackageDetailActivity_ViewBinding implements Unbinder {
  private RedPackageDetailActivity target;

  @UiThread
  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target) {
    // Uses the decor view as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackageDetailActivity_ViewBinding(RedPackageDetailActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.llTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'llTitleBar'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvJoiner = Utils.findRequiredViewAsType(source, R.id.tv_joiner, "field 'tvJoiner'", TextView.class);
    target.recyJoiner = Utils.findRequiredViewAsType(source, R.id.recy_joiner, "field 'recyJoiner'", RecyclerView.class);
    target.llJoiner = Utils.findRequiredViewAsType(source, R.id.ll_joiner, "field 'llJoiner'", LinearLayout.class);
    target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    // v_line must be a LinearLayout in the layout, matching the field's type, or this lookup
    // throws.
    target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", LinearLayout.class);
    // The field name differs from the id, and it is the id that must exist in the layout.
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_wechat_red_package_detail, "field 'imgDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackageDetailActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are registered in this binding, so unbind only clears fields.
    target.imgBack = null;
    target.llTitleBar = null;
    target.imgIcon = null;
    target.tvHint = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvJoiner = null;
    target.recyJoiner = null;
    target.llJoiner = null;
    target.llFace = null;
    target.llMoney = null;
    target.llText = null;
    target.vLine = null;
    target.imgDetail = null;
  }
}
