/*
 * Attaches GroupMemberActivity's RecyclerView and status-bar spacer fields and connects the back,
 * add and delete buttons to its onViewClicked. It does this through debounced listeners that pass
 * along the clicked view, so the activity can switch on its id. The three button views are kept in
 * fields so unbind can detach their listeners after clearing the activity's fields.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  /**
   * These three fields hold the clicked views only so that unbind can remove their listeners
   * later.
   */
  private View view7f09025e;

  private View view7f0901e1;

  private View view7f090221;

  @UiThread
  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    // Uses the decor view, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberActivity_ViewBinding(final GroupMemberActivity target, View source) {
    this.target = target;

    View view;
    target.rlGroupMember = Utils.findRequiredViewAsType(source, R.id.rl_group_member, "field 'rlGroupMember'", RecyclerView.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onViewClicked'");
    view7f09025e = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onViewClicked'");
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "method 'onViewClicked'");
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroupMember = null;
    target.vStatusBar = null;

    // Removing the listeners drops their reference to the activity, and the views are then
    // released.
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
  }
}
