/*
 * Binds the views of PayMessageCreaeteActivity into the activity's fields by resource id, and
 * routes clicks on three LinearLayout rows to the activity's onTabClicked. The constructor does
 * every lookup up front, so a missing or wrongly typed view fails at bind time with an exception
 * naming the field. unbind reverses the binding by nulling the fields and detaching the listeners.
 * The three clickable views are kept in this object's own fields because unbind needs them after
 * the activity's references are cleared. unbind may run only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

import priv.songxusheng.EasyView.EasyTextView;

public class PayMessageCreaeteActivity_ViewBinding implements Unbinder {
  private PayMessageCreaeteActivity target;

  /**
   * Holds a clickable view so that unbind can remove its listener; the two-argument constructor
   * sets it, together with viewChooseTime and viewChooseBank.
   */
  private View viewChooseTime1;

  private View viewChooseTime;

  private View viewChooseBank;

  @UiThread
  public PayMessageCreaeteActivity_ViewBinding(PayMessageCreaeteActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMessageCreaeteActivity_ViewBinding(final PayMessageCreaeteActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.llChooseMoney = Utils.findRequiredViewAsType(source, R.id.ll_choose_money, "field 'llChooseMoney'", LinearLayout.class);
    // The quoted description appears only in the exception text, when the id is absent from
    // source.
    view = Utils.findRequiredView(source, R.id.ll_choose_time1, "field 'llChoosetime1' and method 'onTabClicked'");
    // castView checks the found view against LinearLayout and throws if it is another type, so the
    // field and the listener both come from the same lookup.
    target.llChoosetime1 = Utils.castView(view, R.id.ll_choose_time1, "field 'llChoosetime1'", LinearLayout.class);
    viewChooseTime1 = view;
    // The debouncing listener ignores a click that arrives before the previous click's posted
    // re-enable has run, so a very fast repeat tap does not reach onTabClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows call the same handler, and the view passed in is the only thing that
        // tells them apart.
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_time, "field 'llChooseTime' and method 'onTabClicked'");
    target.llChooseTime = Utils.castView(view, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    viewChooseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_bank, "field 'llChooseBank' and method 'onTabClicked'");
    target.llChooseBank = Utils.castView(view, R.id.ll_choose_bank, "field 'llChooseBank'", LinearLayout.class);
    viewChooseBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClicked(v);
      }
    });
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.llChooseTotal = Utils.findRequiredViewAsType(source, R.id.ll_choose_total, "field 'llChooseTotal'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.ll_choose_beneficiary = Utils.findRequiredViewAsType(source, R.id.ll_choose_beneficiary, "field 'll_choose_beneficiary'", LinearLayout.class);
    target.ll_choose_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_choose_pay_type, "field 'll_choose_pay_type'", LinearLayout.class);
    target.ed_beneficiary = Utils.findRequiredViewAsType(source, R.id.ed_beneficiary, "field 'ed_beneficiary'", EditText.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", EditText.class);
    target.edtTotalMoney = Utils.findRequiredViewAsType(source, R.id.edt_total_money, "field 'edtTotalMoney'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMessageCreaeteActivity target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTime2 = null;
    target.tvBank = null;
    target.llChooseMoney = null;
    target.llChoosetime1 = null;
    target.llChooseTime = null;
    target.llChooseBank = null;
    target.llNumber = null;
    target.llChooseTotal = null;
    target.llRoot = null;
    target.tvCreate = null;
    target.ll_choose_beneficiary = null;
    target.ll_choose_pay_type = null;
    target.ed_beneficiary = null;
    target.tv_pay_type = null;
    target.tvMoneyTitle = null;
    target.tvTimeTitle = null;
    target.edtMoney = null;
    target.edtNumber = null;
    target.edtTotalMoney = null;

    // Detaching each listener drops the anonymous listener, which holds the activity, from the
    // view before this binding forgets the view.
    viewChooseTime1.setOnClickListener(null);
    viewChooseTime1 = null;
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;
    viewChooseBank.setOnClickListener(null);
    viewChooseBank = null;
  }
}
