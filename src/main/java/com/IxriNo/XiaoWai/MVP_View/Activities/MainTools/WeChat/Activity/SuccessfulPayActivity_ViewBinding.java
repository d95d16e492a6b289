/*
 * Connects the payment-success screen to its layout. It looks up five views by id, stores them in
 * the activity's fields, and sends clicks on four of them (title, amount, finish button, header
 * image) to the activity's single onViewClicked. Every lookup is required, so the constructor only
 * works once the layout is in place. unbind reverses this once: it nulls the activity's fields and
 * detaches the four listeners, and a second call throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class SuccessfulPayActivity_ViewBinding implements Unbinder {
  private SuccessfulPayActivity target;

  /**
   * The four clickable views are kept here so unbind can still reach them to remove their
   * listeners after the activity's fields have been nulled.
   */
  private View viewHead;

  private View viewTitle;

  private View viewMoney;

  private View viewFinish;

  @UiThread
  public SuccessfulPayActivity_ViewBinding(SuccessfulPayActivity target) {
    // Without an explicit root, the ids are searched for in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulPayActivity_ViewBinding(final SuccessfulPayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with this description in its message, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewTitle = view;
    // Each click is forwarded with the clicked view, so onViewClicked has to tell the four sources
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    viewMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_successful_pay, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head_successful_pay, "field 'imgHead'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description text gets no listener, so it has no stored view and unbind only nulls its
    // field.
    target.tvTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_text_desc, "field 'tvTextDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessfulPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMoney = null;
    target.tvFinish = null;
    target.imgHead = null;
    target.tvTextDesc = null;

    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewMoney.setOnClickListener(null);
    viewMoney = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
  }
}
