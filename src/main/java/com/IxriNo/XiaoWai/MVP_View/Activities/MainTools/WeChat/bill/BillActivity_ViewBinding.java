/*
 * Binds BillActivity's view fields to views found by id under a root view, and clears them again
 * in unbind. Each lookup is a required lookup, passing a description naming the target field for
 * the error raised when the view is absent or of another type. The one-argument constructor uses
 * the activity window's decor view as root, so it needs the content view already set. unbind may
 * run once: it clears target first, then nulls every bound field.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill;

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

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind to mark the bindings cleared.
   */
  private BillActivity target;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Searches the whole window hierarchy, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(BillActivity target, View source) {
    this.target = target;

    // Binding order does not matter, but any missing id aborts the constructor with an exception.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon_bill, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_bill, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_bill, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llPayTitle = Utils.findRequiredViewAsType(source, R.id.ll_pay_title, "field 'llPayTitle'", LinearLayout.class);
    // Field llPraceeds is bound to id ll_proceeds; the description string uses the field name, not
    // the id.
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
    target.tvBill2 = Utils.findRequiredViewAsType(source, R.id.tv_view_bill_2, "field 'tvBill2'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view_1, "field 'tvView'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvTransaction = Utils.findRequiredViewAsType(source, R.id.tv_transaction, "field 'tvTransaction'", TextView.class);
    target.tvOrderNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_order_number_2, "field 'tvOrderNumTwo'", TextView.class);
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    // Field tvPayWay is bound to id tv_mode, separate from llMode's id ll_mode.
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvPayWay'", TextView.class);
    target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    // Field llViewBill is bound to id ll_view_bill_6.
    target.llViewBill = Utils.findRequiredViewAsType(source, R.id.ll_view_bill_6, "field 'llViewBill'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the views it was bound to.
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
    target.tvBill2 = null;
    target.tvView = null;
    target.tvPayTitle = null;
    target.tvTransaction = null;
    target.tvOrderNumTwo = null;
    target.tvExplain = null;
    target.tvPayWay = null;
    target.rlHint = null;
    target.tvTimeTitle = null;
    target.llViewBill = null;
  }
}
