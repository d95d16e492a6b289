/*
 * Fills nineteen view fields of TransMoneyDetailActivity from its layout and clears them again.
 * The constructor resolves each id under the source view and checks the type where a widget class
 * is given. It then writes the result straight into the activity's field, and unbind writes null
 * back into the same fields. Construction must precede unbind, and unbind may run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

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

public class TransMoneyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check at the top of unbind relies on it.
   */
  private TransMoneyDetailActivity target;

  @UiThread
  public TransMoneyDetailActivity_ViewBinding(TransMoneyDetailActivity target) {
    // The single-argument form roots the lookups at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransMoneyDetailActivity_ViewBinding(TransMoneyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that message.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // These three lines, and vHeight below, use findRequiredView without a class, so they are
    // bound as plain View and only their presence is checked.
    target.vLine = Utils.findRequiredView(source, R.id.view_line, "field 'vLine'");
    target.vLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'vLineOne'");
    target.vLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'vLineTwo'");
    target.tvChangeMoney = Utils.findRequiredViewAsType(source, R.id.tv_changeMoney, "field 'tvChangeMoney'", TextView.class);
    target.tvAnnualYeld = Utils.findRequiredViewAsType(source, R.id.tv_annual_yield, "field 'tvAnnualYeld'", TextView.class);
    target.tvTime0 = Utils.findRequiredViewAsType(source, R.id.tv_trans_time_0, "field 'tvTime0'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_trans_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_trans_time, "field 'tvTime'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_trans_time_title_1, "field 'tvTitle1'", TextView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.tvTextView = Utils.findRequiredViewAsType(source, R.id.tv_trans_hine, "field 'tvTextView'", TextView.class);
    target.vHeight = Utils.findRequiredView(source, R.id.v_height, "field 'vHeight'");
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.llChangeMoney = Utils.findRequiredViewAsType(source, R.id.ll_changeMoney, "field 'llChangeMoney'", LinearLayout.class);
    target.llAfter = Utils.findRequiredViewAsType(source, R.id.ll_after, "field 'llAfter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being nulled, so the activity's fields can still be
    // reached after this.target is cleared.
    TransMoneyDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released with the activity; any use of them
    // after this point sees null.
    target.llTitle = null;
    target.tvHint = null;
    target.vLine = null;
    target.vLineOne = null;
    target.vLineTwo = null;
    target.tvChangeMoney = null;
    target.tvAnnualYeld = null;
    target.tvTime0 = null;
    target.tvTime1 = null;
    target.tvTime = null;
    target.tvReturn = null;
    target.imgTitle = null;
    target.tvTitle1 = null;
    target.llHint = null;
    target.tvTextView = null;
    target.vHeight = null;
    target.rlHint = null;
    target.llChangeMoney = null;
    target.llAfter = null;
  }
}
