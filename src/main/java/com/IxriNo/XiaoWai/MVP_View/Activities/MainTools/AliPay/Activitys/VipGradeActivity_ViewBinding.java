/*
 * Binds edtContent and attaches a click listener to each of the four grade rows. Each listener
 * forwards the clicked view to VipGradeActivity.onViewClicked, which branches on its id. The row
 * views are kept in fields so unbind can detach their listeners. DebouncingOnClickListener
 * suppresses rapid repeat clicks, so a double tap on a row normally produces a single write and
 * finish.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

public class VipGradeActivity_ViewBinding implements Unbinder {
  private VipGradeActivity target;

  /**
   * Each row field exists only so unbind can reach the view and remove its listener.
   */
  private View llChooseType1;

  private View llChooseType2;

  private View llChooseType3;

  private View llChooseType4;

  @UiThread
  public VipGradeActivity_ViewBinding(VipGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipGradeActivity_ViewBinding(final VipGradeActivity target, View source) {
    this.target = target;

    View view;
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class);
    // If a row id is not found, the lookup throws, and its message names the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.ll_choose_type_1, "method 'onViewClicked'");
    llChooseType1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is passed on, so the switch in onViewClicked can read its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type_2, "method 'onViewClicked'");
    llChooseType2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type_3, "method 'onViewClicked'");
    llChooseType3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_type_4, "method 'onViewClicked'");
    llChooseType4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipGradeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;

    // Clearing the listeners drops the anonymous listeners, which hold a reference to target, so
    // the row views no longer reach the activity.
    llChooseType1.setOnClickListener(null);
    llChooseType1 = null;
    llChooseType2.setOnClickListener(null);
    llChooseType2 = null;
    llChooseType3.setOnClickListener(null);
    llChooseType3 = null;
    llChooseType4.setOnClickListener(null);
    llChooseType4 = null;
  }
}
