/*
 * Binds _3_FriendFragment's recyChatList field to the RecyclerView with id recy_chat_list, and
 * throws at construction if the view is missing or of another type. unbind nulls the field and
 * throws if called a second time.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class _3_FriendFragment_ViewBinding implements Unbinder {
  private _3_FriendFragment target;

  @UiThread
  public _3_FriendFragment_ViewBinding(_3_FriendFragment target, View source) {
    this.target = target;

    target.recyChatList = Utils.findRequiredViewAsType(source, R.id.recy_chat_list, "field 'recyChatList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    _3_FriendFragment target = this.target;
    // A null target marks bindings as already cleared, so a repeat call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyChatList = null;
  }
}
