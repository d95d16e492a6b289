/*
 * Binds the views of a BillActivity's layout into the activity's fields and later clears them. The
 * one-argument constructor searches the activity's window decor view, and the two-argument
 * constructor does the id lookups. unbind nulls every field set here. unbind must be called at
 * most once, because the cleared target reference makes a second call throw.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which needs it to clear the same fields; a null value means
   * the binding has already been released.
   */
  private BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Uses the whole window's decor view as the search root, so any view in the activity's content
    // layout can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view is not of the given class. A layout change that drops or retypes one of these
    // ids therefore fails when the binding is made, not later when the field is first used.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon_bill, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bill, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_bill, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llPayTitle = Utils.findRequiredViewAsType(source, R.id.ll_pay_title, "field 'llPayTitle'", LinearLayout.class);
    target.llPraceeds = Utils.findRequiredViewAsType(source, R.id.ll_proceeds, "field 'llPraceeds'", LinearLayout.class);
    target.llQrRemark = Utils.findRequiredViewAsType(source, R.id.ll_qr_remark, "field 'llQrRemark'", LinearLayout.class);
    target.llQrPay = Utils.findRequiredViewAsType(source, R.id.ll_qr_pay, "field 'llQrPay'", LinearLayout.class);
    target.llRedPacket = Utils.findRequiredViewAsType(source, R.id.ll_red_packet, "field 'llRedPacket'", LinearLayout.class);
    target.llTransferAccounts = Utils.findRequiredViewAsType(source, R.id.ll_transfer_accounts, "field 'llTransferAccounts'", LinearLayout.class);
    target.llCommercialTenant = Utils.findRequiredViewAsType(source, R.id.ll_commercial_tenant, "field 'llCommercialTenant'", LinearLayout.class);
    target.llMode = Utils.findRequiredViewAsType(source, R.id.ll_mode, "field 'llMode'", LinearLayout.class);
    target.llView0 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_0, "field 'llView0'", LinearLayout.class);
    target.llView1 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_1, "field 'llView1'", LinearLayout.class);
    target.llView2 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_2, "field 'llView2'", LinearLayout.class);
    target.llView3 = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_3, "field 'llView3'", LinearLayout.class);
    // The four separator lines are bound as plain View, so only their presence is checked, not
    // their class.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line_bill_1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line_bill_2, "field 'vLine2'");
    target.vLine3 = Utils.findRequiredView(source, R.id.v_line_bill_3, "field 'vLine3'");
    target.vLine4 = Utils.findRequiredView(source, R.id.v_line_bill_4, "field 'vLine4'");
    target.tvBill2 = Utils.findRequiredViewAsType(source, R.id.tv_view_bill_2, "field 'tvBill2'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view_1, "field 'tvView'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvTransaction = Utils.findRequiredViewAsType(source, R.id.tv_transaction, "field 'tvTransaction'", TextView.class);
    target.tvOrderNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_number_2, "field 'tvOrderNumTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    // The null check turns a repeated unbind into an immediate IllegalStateException instead of a
    // silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // guard above.
    this.target = null;

    // Nulling these fields drops the activity's references to its views. Code that reads any of
    // them after unbind gets null.
    target.imgIcon = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvStatus = null;
    target.tvOrderNumber = null;
    target.tvAccount = null;
    target.tvTime = null;
    target.llPayTitle = null;
    target.llPraceeds = null;
    target.llQrRemark = null;
    target.llQrPay = null;
    target.llRedPacket = null;
    target.llTransferAccounts = null;
    target.llCommercialTenant = null;
    target.llMode = null;
    target.llView0 = null;
    target.llView1 = null;
    target.llView2 = null;
    target.llView3 = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.vLine3 = null;
    target.vLine4 = null;
    target.tvBill2 = null;
    target.tvView = null;
    target.tvPayTitle = null;
    target.tvTransaction = null;
    target.tvOrderNumTwo = null;
  }
}
