/*
 * Binds the moment-editing screen's views: the constructor looks up each view by id in source (by
 * default the window's decor view) and writes it into the activity's package-visible fields.
 * ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type, so every
 * id here must exist in the layout. unbind clears the same fields; it works once, and a second
 * call throws because target is already null.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

public class MomentsVideoEditActivity_ViewBinding implements Unbinder {
  private MomentsVideoEditActivity target;

  @UiThread
  public MomentsVideoEditActivity_ViewBinding(MomentsVideoEditActivity target) {
    // The one-argument form binds against the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentsVideoEditActivity_ViewBinding(MomentsVideoEditActivity target, View source) {
    this.target = target;

    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditTextView.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edt_address_before, "field 'edtAddress'", ClearEditTextView.class);
    target.edtAddressAfter = Utils.findRequiredViewAsType(source, R.id.edt_address_after, "field 'edtAddressAfter'", ClearEditTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
    // The field imgVideo is bound to the id imageView4, so renaming either one means updating this
    // line.
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imgVideo'", ImageView.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.flEmojiRoot = Utils.findRequiredViewAsType(source, R.id.fl_emoji_root, "field 'flEmojiRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsVideoEditActivity target = this.target;
    // Clearing target first makes any repeat unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.edtAddress = null;
    target.edtAddressAfter = null;
    target.tvTime = null;
    target.llTime = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.imgVideo = null;
    target.imgEmoji = null;
    target.flEmojiRoot = null;
  }
}
