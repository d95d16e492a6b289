/*
 * Binds fourteen views of CompileFundActivity's layout into that activity's fields and releases
 * them again on unbind: eight text inputs, two images, three switch buttons and one rounded text
 * view. Create the binding once per activity, after the layout is set, because each lookup fails
 * at once if the layout lacks an id or holds a view of another type. After unbind the binding
 * keeps no activity and cannot be used again.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.ruffian.library.widget.RTextView;

public class CompileFundActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it, so a null here marks a binding that has already
   * been cleared.
   */
  private CompileFundActivity target;

  @UiThread
  public CompileFundActivity_ViewBinding(CompileFundActivity target) {
    // With no root given, the window's decor view is the search root, so ids anywhere in the
    // activity's window are found; the window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileFundActivity_ViewBinding(CompileFundActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted field name is only used to build that error message.
    target.edtFundCode = Utils.findRequiredViewAsType(source, R.id.edt_fund_code, "field 'edtFundCode'", EditText.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.edt_fund_name, "field 'editTextName'", EditText.class);
    target.editMarketPrice = Utils.findRequiredViewAsType(source, R.id.edt_marketPrice, "field 'editMarketPrice'", EditText.class);
    target.editSubtitle = Utils.findRequiredViewAsType(source, R.id.edt_subtitle, "field 'editSubtitle'", EditText.class);
    target.editProductDescribe = Utils.findRequiredViewAsType(source, R.id.edt_product_describe, "field 'editProductDescribe'", EditText.class);
    target.imgFundWealthNo = Utils.findRequiredViewAsType(source, R.id.img_fund_wealth_no, "field 'imgFundWealthNo'", ImageView.class);
    target.editFundWealthNo = Utils.findRequiredViewAsType(source, R.id.edt_fund_wealth_no, "field 'editFundWealthNo'", EditText.class);
    target.sbFundWealthNo = Utils.findRequiredViewAsType(source, R.id.sb_fund_wealth_no, "field 'sbFundWealthNo'", SwitchButton.class);
    target.sbFundGoldSelect = Utils.findRequiredViewAsType(source, R.id.sb_fund_gold_select, "field 'sbFundGoldSelect'", SwitchButton.class);
    target.sbFundInvest = Utils.findRequiredViewAsType(source, R.id.sb_fund_invest, "field 'sbFundInvest'", SwitchButton.class);
    target.editProductMonthly = Utils.findRequiredViewAsType(source, R.id.edt_product_monthly, "field 'editProductMonthly'", EditText.class);
    target.editBazaar = Utils.findRequiredViewAsType(source, R.id.edt_bazaar, "field 'editBazaar'", EditText.class);
    // The class passed here must match the field's declared type, so a layout that puts a plain
    // TextView at this id fails the lookup.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    target.imgLeftCompileFund = Utils.findRequiredViewAsType(source, R.id.img_left_compile_fund, "field 'imgLeftCompileFund'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileFundActivity target = this.target;
    // A second unbind call lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on, so any
    // use of these fields after unbind meets null.
    target.edtFundCode = null;
    target.editTextName = null;
    target.editMarketPrice = null;
    target.editSubtitle = null;
    target.editProductDescribe = null;
    target.imgFundWealthNo = null;
    target.editFundWealthNo = null;
    target.sbFundWealthNo = null;
    target.sbFundGoldSelect = null;
    target.sbFundInvest = null;
    target.editProductMonthly = null;
    target.editBazaar = null;
    target.tvFinish = null;
    target.imgLeftCompileFund = null;
  }
}
