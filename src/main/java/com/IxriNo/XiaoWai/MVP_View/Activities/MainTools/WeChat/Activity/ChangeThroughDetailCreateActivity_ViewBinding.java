/*
 * Binds the create activity's eight view fields by resource id using ButterKnife, and clears them
 * again on unbind.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

import priv.songxusheng.EasyView.EasyTextView;

public class ChangeThroughDetailCreateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChangeThroughDetailCreateActivity target;

  @UiThread
  public ChangeThroughDetailCreateActivity_ViewBinding(ChangeThroughDetailCreateActivity target) {
    // The activity form searches the window's decor view, which holds the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeThroughDetailCreateActivity_ViewBinding(ChangeThroughDetailCreateActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; if a view is missing,
    // ButterKnife throws an error that names the field.
    target.llChooseType0 = Utils.findRequiredViewAsType(source, R.id.ll_choose_type0, "field 'llChooseType0'", LinearLayout.class);
    target.llChooseTime = Utils.findRequiredViewAsType(source, R.id.ll_choose_time, "field 'llChooseTime'", LinearLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", EasyTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.spType = Utils.findRequiredViewAsType(source, R.id.sp_through_detail_create_type, "field 'spType'", Spinner.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    target.edtBalance = Utils.findRequiredViewAsType(source, R.id.edt_balance, "field 'edtBalance'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeThroughDetailCreateActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.llChooseType0 = null;
    target.llChooseTime = null;
    target.tvCreate = null;
    target.tvTime = null;
    target.spType = null;
    target.etTitle = null;
    target.edtMoney = null;
    target.edtBalance = null;
  }
}
