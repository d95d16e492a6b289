package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds AliBankCardActivity's view fields and its four click targets. unbind() reverses both.
 */
public class AliBankCardActivity_ViewBinding implements Unbinder {
  private AliBankCardActivity target;

  private View viewLlBank;

  private View viewLlCardNum;

  private View viewTvNext;

  private View viewLlTime;

  @UiThread
  public AliBankCardActivity_ViewBinding(AliBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliBankCardActivity_ViewBinding(final AliBankCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);
    // ll_time is both a field and a click target, so it is looked up once and then cast. castView
    // throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onViewClicked'");
    viewLlBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_num, "method 'onViewClicked'");
    viewLlCardNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBankCardActivity target = this.target;
    // A second unbind call throws here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views. Any later use of edtName, tvBank and the others in
    // the activity hits null.
    target.edtName = null;
    target.tvBank = null;
    target.tvCardNum = null;
    target.edtMoney = null;
    target.llTime = null;
    target.tvTime = null;

    // Detaching the listeners drops the references to target held by the anonymous click handlers.
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewLlBank.setOnClickListener(null);
    viewLlBank = null;
    viewLlCardNum.setOnClickListener(null);
    viewLlCardNum = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
