/*
 * Binds the activity's RecyclerView field to the view with id wechat_pay_recy under a given root,
 * defaulting to the window's decor view, and clears that field on unbind.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class WeChatPayActivity_ViewBinding implements Unbinder {
  private WeChatPayActivity target;

  @UiThread
  public WeChatPayActivity_ViewBinding(WeChatPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatPayActivity_ViewBinding(WeChatPayActivity target, View source) {
    this.target = target;

    target.payRecy = Utils.findRequiredViewAsType(source, R.id.wechat_pay_recy, "field 'payRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatPayActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payRecy = null;
  }
}
