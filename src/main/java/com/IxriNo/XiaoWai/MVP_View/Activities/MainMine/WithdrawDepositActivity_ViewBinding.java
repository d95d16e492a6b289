/*
 * ButterKnife view binding for WithdrawDepositActivity: it looks up each annotated view by id
 * under a root view, casts it to the field's declared type and assigns it to the activity.
 * unbind() clears the same fields and can run only once per binding. The one-argument constructor
 * uses the window's decor view as the root.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class WithdrawDepositActivity_ViewBinding implements Unbinder {
  private WithdrawDepositActivity target;

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target) {
    // Uses the decor view so that lookups search the whole window content; it must run after the
    // layout has been set, or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDepositActivity_ViewBinding(WithdrawDepositActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so the layout must contain every one of these ids.
    target.llAccount = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.llAddAccount = Utils.findRequiredViewAsType(source, R.id.ll_add_account, "field 'llAddAccount'", LinearLayout.class);
    target.llSwitchWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.ll_switch_withdraw_deposit, "field 'llSwitchWithdrawDeposit'", LinearLayout.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAllWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.tv_all_withdraw_deposit, "field 'tvAllWithdrawDeposit'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtMoney'", EditText.class);
    target.tvWithdrawDeposit = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_deposit, "field 'tvWithdrawDeposit'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDepositActivity target = this.target;
    // Clearing target first makes a second call fail fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released once unbinding has run.
    target.llAccount = null;
    target.llAddAccount = null;
    target.llSwitchWithdrawDeposit = null;
    target.tvAccount = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvBalance = null;
    target.tvAllWithdrawDeposit = null;
    target.edtMoney = null;
    target.tvWithdrawDeposit = null;
  }
}
