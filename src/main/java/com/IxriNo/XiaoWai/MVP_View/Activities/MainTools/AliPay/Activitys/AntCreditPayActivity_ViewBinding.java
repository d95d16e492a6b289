/*
 * Connects the activity's fields to views in its layout and routes clicks on the consumption
 * record, the spend time and the quota row to onMineQuotaClicked. The constructor fills every
 * field and listener; unbind later clears them and may run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AntCreditPayActivity_ViewBinding implements Unbinder {
  private AntCreditPayActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners; the quota row
   * has no matching field in the activity, so this is its only reference.
   */
  private View viewConsumptionRecord;

  private View viewSpendTime;

  private View viewMineQuota;

  @UiThread
  public AntCreditPayActivity_ViewBinding(AntCreditPayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AntCreditPayActivity_ViewBinding(final AntCreditPayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field from
    // the description string.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.llDueDate = Utils.findRequiredViewAsType(source, R.id.ll_due_date, "field 'llDueDate'", LinearLayout.class);
    target.tvDueDate = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tvDueDate'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_ant_credit_pay_limit, "field 'tvLimit'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ConstraintLayout.class);
    target.cl_notice = Utils.findRequiredViewAsType(source, R.id.cl_notice, "field 'cl_notice'", ConstraintLayout.class);
    target.ivHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'ivHide'", FrameLayout.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    // This view is both stored in a field and given a click listener, hence the lookup and cast
    // are done as separate steps.
    view = Utils.findRequiredView(source, R.id.tv_consumption_record, "field 'tvConsumptionRecord' and method 'onMineQuotaClicked'");
    target.tvConsumptionRecord = Utils.castView(view, R.id.tv_consumption_record, "field 'tvConsumptionRecord'", TextView.class);
    viewConsumptionRecord = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineQuotaClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_spend_time, "field 'tvSpendTime' and method 'onMineQuotaClicked'");
    target.tvSpendTime = Utils.castView(view, R.id.tv_spend_time, "field 'tvSpendTime'", TextView.class);
    viewSpendTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineQuotaClicked(v);
      }
    });
    // The quota row only gets a click handler; no field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_mine_quota, "method 'onMineQuotaClicked'");
    viewMineQuota = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMineQuotaClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AntCreditPayActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views.
    target.ivBack = null;
    target.tvMoney = null;
    target.llDueDate = null;
    target.tvDueDate = null;
    target.tvLimit = null;
    target.toolbar = null;
    target.cl_notice = null;
    target.ivHide = null;
    target.tvMonth = null;
    target.nsv = null;
    target.tv_title = null;
    target.iv_setting = null;
    target.tvConsumptionRecord = null;
    target.tvSpendTime = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    viewConsumptionRecord.setOnClickListener(null);
    viewConsumptionRecord = null;
    viewSpendTime.setOnClickListener(null);
    viewSpendTime = null;
    viewMineQuota.setOnClickListener(null);
    viewMineQuota = null;
  }
}
