/*
 * Connects InformActivity's layout to its fields and click handler. The constructor looks up the
 * five display views and stores them in the activity's fields. It then attaches a debouncing click
 * listener to six controls, and each listener forwards to onViewClicked. Each control view is kept
 * here so unbind can detach its listener and null every reference. unbind may run only once per
 * binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class InformActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private InformActivity target;

  /**
   * Held only so unbind can clear these listeners; the activity itself does not keep these views.
   */
  private View imgLeftInformView;
  private View llRightInformView;
  private View rlUploadingView;
  private View llLinkmanView;
  private View llNumberView;
  private View llTimeView;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's content
   * are found.
   */
  @UiThread
  public InformActivity_ViewBinding(InformActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception if the layout lacks the id or the view has another
    // type; the quoted text names the field in that message.
    target.imgInformBg = Utils.findRequiredViewAsType(source, R.id.img_inform_bg, "field 'imgInformBg'", ImageView.class);
    target.llToast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'llToast'", LinearLayout.class);
    target.tvLinkMan = Utils.findRequiredViewAsType(source, R.id.tv_linkman, "field 'tvLinkMan'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left_inform, "method 'onViewClicked'");
    imgLeftInformView = view;
    // The debouncing listener filters rapid repeat clicks. All six listeners forward to the same
    // onViewClicked, which tells them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_inform, "method 'onViewClicked'");
    llRightInformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_uploading, "method 'onViewClicked'");
    rlUploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_linkman, "method 'onViewClicked'");
    llLinkmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_number, "method 'onViewClicked'");
    llNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onViewClicked'");
    llTimeView = view;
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
    InformActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgInformBg = null;
    target.llToast = null;
    target.tvLinkMan = null;
    target.tvNumber = null;
    target.tvTime = null;

    // Detaches each listener before dropping the view, so the views stop referencing the activity
    // through the anonymous listeners.
    imgLeftInformView.setOnClickListener(null);
    imgLeftInformView = null;
    llRightInformView.setOnClickListener(null);
    llRightInformView = null;
    rlUploadingView.setOnClickListener(null);
    rlUploadingView = null;
    llLinkmanView.setOnClickListener(null);
    llLinkmanView = null;
    llNumberView.setOnClickListener(null);
    llNumberView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
  }
}
