/*
 * Butter Knife binder for VoluntarilyReplyActivity. It assigns its three bound fields from the
 * source view, and gives the two header views a DebouncingOnClickListener that forwards to
 * onViewClicked. It keeps those two views in view7f090267 and view7f09041c so unbind can remove
 * their listeners after nulling the fields.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class VoluntarilyReplyActivity_ViewBinding implements Unbinder {
  private VoluntarilyReplyActivity target;

  private View view7f090267;

  private View view7f09041c;

  @UiThread
  public VoluntarilyReplyActivity_ViewBinding(VoluntarilyReplyActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoluntarilyReplyActivity_ViewBinding(final VoluntarilyReplyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView then castView: a failure message names both the field and the click method
    // tied to the ID.
    view = Utils.findRequiredView(source, R.id.img_left_wechat_voluntarily, "field 'imgLeft' and method 'onViewClicked'");
    target.imgLeft = Utils.castView(view, R.id.img_left_wechat_voluntarily, "field 'imgLeft'", ImageView.class);
    view7f090267 = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still being handled in the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right_wechat_voluntarily, "field 'llright' and method 'onViewClicked'");
    target.llright = Utils.castView(view, R.id.ll_right_wechat_voluntarily, "field 'llright'", LinearLayout.class);
    view7f09041c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only bound as a field; it gets no click listener here.
    target.recyReply = Utils.findRequiredViewAsType(source, R.id.rl_voluntarily_reply, "field 'recyReply'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoluntarilyReplyActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.llright = null;
    target.recyReply = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f09041c.setOnClickListener(null);
    view7f09041c = null;
  }
}
