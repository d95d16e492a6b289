/*
 * Binds AddAccountActivity's annotated fields to views in its layout. The constructor looks up
 * each view by id under a root view, checks its type, and stores it in the matching activity
 * field. unbind clears the binder's reference and every bound field, and it may be called only
 * once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set or the lookups will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.llBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bank_account, "field 'llBankAccount'", LinearLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", LinearLayout.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", LinearLayout.class);
    target.edtBankAccount = Utils.findRequiredViewAsType(source, R.id.edt_bank_account, "field 'edtBankAccount'", EditText.class);
    // The id edt_name is the one bound to edtBankName; the Alipay name uses its own id,
    // edt_alipay_name.
    target.edtBankName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtBankName'", EditText.class);
    target.edtBankNum = Utils.findRequiredViewAsType(source, R.id.edt_bank_num, "field 'edtBankNum'", EditText.class);
    target.llAliPayAccount = Utils.findRequiredViewAsType(source, R.id.ll_alipay_account, "field 'llAliPayAccount'", LinearLayout.class);
    target.llAliPayName = Utils.findRequiredViewAsType(source, R.id.ll_alipay_name, "field 'llAliPayName'", LinearLayout.class);
    target.edtAliPayAccount = Utils.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'edtAliPayAccount'", EditText.class);
    target.edtAliPayName = Utils.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'edtAliPayName'", EditText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAccountActivity target = this.target;
    // A second unbind fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's own reference first means that later calls are rejected by the check
    // above.
    this.target = null;

    // Nulling each field stops the activity from holding views from a torn-down layout.
    target.llBankAccount = null;
    target.llBankName = null;
    target.llBankNum = null;
    target.edtBankAccount = null;
    target.edtBankName = null;
    target.edtBankNum = null;
    target.llAliPayAccount = null;
    target.llAliPayName = null;
    target.edtAliPayAccount = null;
    target.edtAliPayName = null;
    target.tvFinish = null;
  }
}
