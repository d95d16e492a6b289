/*
 * Looks up the ten red-package form views by resource id in a source view, assigns them to the
 * activity's fields, and nulls them on unbind. The one-argument constructor uses the window's
 * decor view as the source and delegates to the two-argument one. Every lookup is required, so a
 * missing id or wrong view type throws during construction. Unbinding works once; after that,
 * target is null.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

public class CreateRedPackageActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; cleared to null by unbind.
   */
  private CreateRedPackageActivity target;

  @UiThread
  public CreateRedPackageActivity_ViewBinding(CreateRedPackageActivity target) {
    // The decor view only holds these ids once the activity's layout is set, so bind after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRedPackageActivity_ViewBinding(CreateRedPackageActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not the stated class. The quoted name only labels
    // that error.
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_red_package_num, "field 'llNum'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_red_package_time, "field 'llTime'", LinearLayout.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_dialog_other, "field 'imgIcon'", ImageView.class);
    target.otherBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_other, "field 'otherBtn'", RadioButton.class);
    target.mineBtn = Utils.findRequiredViewAsType(source, R.id.radio_btn_mine, "field 'mineBtn'", RadioButton.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", ClearEditTextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", ClearEditTextView.class);
    target.tvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_red_package_num_title, "field 'tvNumTitle'", TextView.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_red_package_num, "field 'edtNum'", ClearEditTextView.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edt_red_package_time, "field 'edtTime'", ClearEditTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRedPackageActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views stops the activity from holding them after unbinding.
    target.llNum = null;
    target.llTime = null;
    target.imgIcon = null;
    target.otherBtn = null;
    target.mineBtn = null;
    target.edtTitle = null;
    target.edtMoney = null;
    target.tvNumTitle = null;
    target.edtNum = null;
    target.edtTime = null;
  }
}
