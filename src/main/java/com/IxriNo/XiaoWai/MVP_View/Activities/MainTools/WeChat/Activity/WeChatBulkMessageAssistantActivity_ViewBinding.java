/*
 * Binds the activity's status-bar spacer and message list by view id. The views are looked up in
 * the window's decor view unless another root view is passed in. unbind clears both fields and
 * throws IllegalStateException if it is called again.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class WeChatBulkMessageAssistantActivity_ViewBinding implements Unbinder {
  private WeChatBulkMessageAssistantActivity target;

  @UiThread
  public WeChatBulkMessageAssistantActivity_ViewBinding(
      WeChatBulkMessageAssistantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatBulkMessageAssistantActivity_ViewBinding(WeChatBulkMessageAssistantActivity target,
      View source) {
    this.target = target;

    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    // findRequiredViewAsType also checks that the view is a RecyclerView, and the description
    // string names the field in its error.
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatBulkMessageAssistantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.rvMessage = null;
  }
}
