/*
 * Binds the five views of the red-packet screen into CreateAliRedPackageActivity's fields and
 * clears them on unbind: an icon, two radio buttons and two clearable inputs. Each lookup throws
 * if an id is missing or the view is of another type, and unbind can run only once.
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

public class CreateAliRedPackageActivity_ViewBinding implements Unbinder {
  private CreateAliRedPackageActivity target;

  @UiThread
  public CreateAliRedPackageActivity_ViewBinding(CreateAliRedPackageActivity target) {
    // With no root given, the whole window's decor view is searched, so the activity's layout must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAliRedPackageActivity_ViewBinding(CreateAliRedPackageActivity target, View source) {
    this.target = target;

    // The ids must match the layout, because the activity reads these fields as soon as initView
    // runs.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_other, "field 'imgIcon'", ImageView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_other, "field 'otherBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_mine, "field 'mineBtn'", RadioButton.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", ClearEditTextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAliRedPackageActivity target = this.target;
    // Because target is nulled just below, any later unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.otherBtn = null;
    target.mineBtn = null;
    target.edtTitle = null;
    target.edtMoney = null;
  }
}
