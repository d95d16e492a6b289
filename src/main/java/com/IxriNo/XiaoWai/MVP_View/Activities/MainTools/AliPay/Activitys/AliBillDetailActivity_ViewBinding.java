/*
 * Binds the twelve views that AliBillDetailActivity declares with @BindView, looking each id up
 * under a source view and storing it on the activity; unbind clears them again. No click listeners
 * are bound here; the activity attaches its own in initView.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AliBillDetailActivity_ViewBinding implements Unbinder {
  private AliBillDetailActivity target;

  @UiThread
  public AliBillDetailActivity_ViewBinding(AliBillDetailActivity target) {
    // The decor view is the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliBillDetailActivity_ViewBinding(AliBillDetailActivity target, View source) {
    // Kept so unbind can reach the fields; a null value afterwards marks the binding as cleared.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message; the first failure stops the remaining bindings.
    target.imgHeadUrl = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHeadUrl'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvBillClassification = Utils.findRequiredViewAsType(source, R.id.tv_bill_classification, "field 'tvBillClassification'", TextView.class);
    target.llAccounts = Utils.findRequiredViewAsType(source, R.id.ll_accounts, "field 'llAccounts'", LinearLayout.class);
    target.llBillClassification = Utils.findRequiredViewAsType(source, R.id.ll_bill_classification, "field 'llBillClassification'", LinearLayout.class);
    target.llReceipt = Utils.findRequiredViewAsType(source, R.id.ll_ali_receipt, "field 'llReceipt'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.llOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'llOrderNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBillDetailActivity target = this.target;
    // Calling unbind twice throws rather than clearing the fields of an already released activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so handlers set in initView that read them
    // must not run later.
    target.imgHeadUrl = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvAccount = null;
    target.tvTime = null;
    target.tvOrderNumber = null;
    target.tvBillClassification = null;
    target.llAccounts = null;
    target.llBillClassification = null;
    target.llReceipt = null;
    target.llMore = null;
    target.llOrderNumber = null;
  }
}
