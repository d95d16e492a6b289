/*
 * Binds the eight view fields of FriendsCommentsActivity, covering the preview, both picker
 * buttons, the three text fields, the emoji button and the emoji container, to their layout ids
 * and clears them again. The one-argument constructor searches from the activity window's decor
 * view. findRequiredViewAsType throws when an id is absent or its view has another type, so every
 * one of the eight views must be in the layout. unbind clears the stored target before nulling the
 * fields, so any second call throws IllegalStateException instead of touching the activity again.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.ruffian.library.widget.RTextView;

public class FriendsCommentsActivity_ViewBinding implements Unbinder {
  private FriendsCommentsActivity target;

  @UiThread
  public FriendsCommentsActivity_ViewBinding(FriendsCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsCommentsActivity_ViewBinding(FriendsCommentsActivity target, View source) {
    this.target = target;

    target.tvPreview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.tvChooseMember0 = Utils.findRequiredViewAsType(source, R.id.tv_choose_member_0, "field 'tvChooseMember0'", RTextView.class);
    target.tvChooseMember1 = Utils.findRequiredViewAsType(source, R.id.tv_choose_member_1, "field 'tvChooseMember1'", RTextView.class);
    target.edt0 = Utils.findRequiredViewAsType(source, R.id.edt_0, "field 'edt0'", ClearEditTextView.class);
    target.edt1 = Utils.findRequiredViewAsType(source, R.id.edt_1, "field 'edt1'", ClearEditTextView.class);
    target.edt2 = Utils.findRequiredViewAsType(source, R.id.edt_2, "field 'edt2'", ClearEditTextView.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns a repeated unbind into the exception above.
    this.target = null;

    target.tvPreview = null;
    target.tvChooseMember0 = null;
    target.tvChooseMember1 = null;
    target.edt0 = null;
    target.edt1 = null;
    target.edt2 = null;
    target.imgEmoji = null;
    target.flEmojiRoot = null;
  }
}
