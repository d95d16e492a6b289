/*
 * Binds the five view fields of CreateTransMoneyActivity to their layout ids and clears them
 * again. The one-argument constructor uses the activity window's decor view as the lookup root.
 * findRequiredViewAsType throws when an id is absent or its view has another type, so the layout
 * must contain all five. unbind clears the stored target before nulling the fields, so a second
 * call fails with IllegalStateException.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

public class CreateTransMoneyActivity_ViewBinding implements Unbinder {
  private CreateTransMoneyActivity target;

  @UiThread
  public CreateTransMoneyActivity_ViewBinding(CreateTransMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTransMoneyActivity_ViewBinding(CreateTransMoneyActivity target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_other, "field 'imgIcon'", ImageView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_other, "field 'otherBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_mine, "field 'mineBtn'", RadioButton.class);
    target.edtHint = Utils.findRequiredViewAsType(source, R.id.edt_hint, "field 'edtHint'", ClearEditTextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTransMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    target.imgIcon = null;
    target.otherBtn = null;
    target.mineBtn = null;
    target.edtHint = null;
    target.edtMoney = null;
  }
}
