/*
 * Binds ZhimaCreditActivity's annotated view fields by resource ID from a root view, and clears
 * them on unbind. Construct it after the activity's content view is set, because every lookup is
 * required, and call unbind at most once.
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

public class ZhimaCreditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ZhimaCreditActivity target;

  @UiThread
  public ZhimaCreditActivity_ViewBinding(ZhimaCreditActivity target) {
    // Uses the window's decor view as the root, so activity_zhima_credit must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhimaCreditActivity_ViewBinding(ZhimaCreditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // quoted field name appears in that error.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.llLeftFinish = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeftFinish'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvCreditRecord = Utils.findRequiredViewAsType(source, R.id.tv_credit_record, "field 'tvCreditRecord'", TextView.class);
    target.tvSesame = Utils.findRequiredViewAsType(source, R.id.tv_sesame, "field 'tvSesame'", TextView.class);
    target.tvZhiMaCredit = Utils.findRequiredViewAsType(source, R.id.tv_zhi_ma_credit, "field 'tvZhiMaCredit'", TextView.class);
    target.rlProgressBar = Utils.findRequiredViewAsType(source, R.id.rl_progress_bar, "field 'rlProgressBar'", RelativeLayout.class);
    target.llCreditRecord = Utils.findRequiredViewAsType(source, R.id.ll_credit_record, "field 'llCreditRecord'", LinearLayout.class);
    target.llSesame = Utils.findRequiredViewAsType(source, R.id.ll_sesame, "field 'llSesame'", LinearLayout.class);
    target.imgCredit = Utils.findRequiredViewAsType(source, R.id.img_credit_bg, "field 'imgCredit'", ImageView.class);
    // VTop and VRight are typed as plain View, so they are looked up without a type cast.
    target.VTop = Utils.findRequiredView(source, R.id.v_top, "field 'VTop'");
    target.VRight = Utils.findRequiredView(source, R.id.v_right, "field 'VRight'");
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhimaCreditActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the activity.
    this.target = null;

    // Nulling each field lets the views be released once the activity is gone.
    target.imgBg = null;
    target.llLeftFinish = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvData = null;
    target.tvCredit = null;
    target.tvCreditRecord = null;
    target.tvSesame = null;
    target.tvZhiMaCredit = null;
    target.rlProgressBar = null;
    target.llCreditRecord = null;
    target.llSesame = null;
    target.imgCredit = null;
    target.VTop = null;
    target.VRight = null;
    target.llCard = null;
  }
}
