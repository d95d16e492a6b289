/*
 * Butter Knife binding for the transfer screen: it looks up fifteen views by id and assigns them
 * to the activity's package-visible fields, and unbind() nulls them again. The constructor must
 * run after the layout is inflated, and unbind() may run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.AliTransMoneyKeyBoardView;

public class NewCreateAliTransMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); this is the only record of whether the binding is still live.
   */
  private NewCreateAliTransMoneyActivity target;

  @UiThread
  public NewCreateAliTransMoneyActivity_ViewBinding(NewCreateAliTransMoneyActivity target) {
    // The decor view is used as the search root, so ids are found anywhere in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCreateAliTransMoneyActivity_ViewBinding(NewCreateAliTransMoneyActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes Butter Knife throw,
    // naming the quoted field in its message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The field imgGrade is bound to the id img_vip_grade, so the field and id names differ here.
    target.imgGrade = Utils.findRequiredViewAsType(source, R.id.img_vip_grade, "field 'imgGrade'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
    target.llKb = Utils.findRequiredViewAsType(source, R.id.ll_kb, "field 'llKb'", LinearLayout.class);
    // Bound as the custom keypad class, so the layout view with id kb must be that widget or a
    // subclass of it.
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.kb, "field 'keyBoardView'", AliTransMoneyKeyBoardView.class);
    // The six preset remark chips tv_0 to tv_5 are bound as plain TextViews; their click listeners
    // are set later in initView.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edtRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCreateAliTransMoneyActivity target = this.target;
    // A second unbind() throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, then every bound field is nulled so no view
    // outlives the binding through the activity.
    this.target = null;

    target.imgHead = null;
    target.imgGrade = null;
    target.tvName = null;
    target.tvRealName = null;
    target.tvPhone = null;
    target.edtInput = null;
    target.llKb = null;
    target.keyBoardView = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.edtRemark = null;
  }
}
