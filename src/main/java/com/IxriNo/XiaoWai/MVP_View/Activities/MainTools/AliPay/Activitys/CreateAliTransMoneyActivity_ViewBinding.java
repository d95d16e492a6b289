/*
 * Binds the five views of the transfer screen into CreateAliTransMoneyActivity's fields and clears
 * them on unbind: an icon, two radio buttons, and two clearable inputs for the note and the
 * amount. Each lookup throws when the id is missing or the view has another type.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

public class CreateAliTransMoneyActivity_ViewBinding implements Unbinder {
  private CreateAliTransMoneyActivity target;

  @UiThread
  public CreateAliTransMoneyActivity_ViewBinding(CreateAliTransMoneyActivity target) {
    // The decor view is the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAliTransMoneyActivity_ViewBinding(CreateAliTransMoneyActivity target, View source) {
    this.target = target;

    // Both modes of the activity use these fields, so each id must exist in the transfer layout.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_other, "field 'imgIcon'", ImageView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_other, "field 'otherBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_mine, "field 'mineBtn'", RadioButton.class);
    target.edtHint = Utils.findRequiredViewAsType(source, R.id.edt_hint, "field 'edtHint'", ClearEditTextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAliTransMoneyActivity target = this.target;
    // Because target is nulled below, a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.otherBtn = null;
    target.mineBtn = null;
    target.edtHint = null;
    target.edtMoney = null;
  }
}
