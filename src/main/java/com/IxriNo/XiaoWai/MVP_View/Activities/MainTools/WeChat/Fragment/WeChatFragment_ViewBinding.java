/*
 * Links WeChatFragment's three view fields to views in its layout and clears them again. The
 * constructor finds each id in the source view and stores it as the field's type. unbind sets the
 * fields to null and may be called only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class WeChatFragment_ViewBinding implements Unbinder {
  private WeChatFragment target;

  @UiThread
  public WeChatFragment_ViewBinding(WeChatFragment target, View source) {
    this.target = target;

    target.recyChat0 = Utils.findRequiredViewAsType(source, R.id.recy_chat, "field 'recyChat0'", RecyclerView.class);
    target.rlState0 = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState0'", RelativeLayout.class);
    target.tvTitle0 = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyChat0 = null;
    target.rlState0 = null;
    target.tvTitle0 = null;
  }
}
