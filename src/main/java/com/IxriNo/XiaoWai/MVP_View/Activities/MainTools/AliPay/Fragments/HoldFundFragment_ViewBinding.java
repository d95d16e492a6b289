/*
 * Butter Knife binding for HoldFundFragment: the constructor finds each view by id in source and
 * assigns it to the matching fragment field. unbind clears those fields and the target.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class HoldFundFragment_ViewBinding implements Unbinder {
  private HoldFundFragment target;

  @UiThread
  public HoldFundFragment_ViewBinding(HoldFundFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvFundEarningsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_fund_earnings_yesterday, "field 'tvFundEarningsYesterday'", TextView.class);
    target.tvFundEarningsHold = Utils.findRequiredViewAsType(source, R.id.tv_fund_earnings_hold, "field 'tvFundEarningsHold'", TextView.class);
    target.tvFundEarnings = Utils.findRequiredViewAsType(source, R.id.tv_fund_earnings, "field 'tvFundEarnings'", TextView.class);
    target.llFundEarnings = Utils.findRequiredViewAsType(source, R.id.ll_fund_earnings, "field 'llFundEarnings'", LinearLayout.class);
    target.llAddFund = Utils.findRequiredViewAsType(source, R.id.ll_add_fund, "field 'llAddFund'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_fund, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoldFundFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as cleared before the fields are nulled.
    this.target = null;

    target.tvTotal = null;
    target.tvFundEarningsYesterday = null;
    target.tvFundEarningsHold = null;
    target.tvFundEarnings = null;
    target.llFundEarnings = null;
    target.llAddFund = null;
    target.recyclerView = null;
  }
}
