/*
 * Butter Knife binder for VoiceCallActivity. Its constructor finds each bound view under the
 * source view and assigns it to the matching activity field; findRequiredViewAsType fails if an ID
 * is missing or has the wrong type. unbind nulls those fields.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class VoiceCallActivity_ViewBinding implements Unbinder {
  private VoiceCallActivity target;

  /**
   * Uses the window decor view as the root, so the content view must already be set before
   * binding.
   */
  @UiThread
  public VoiceCallActivity_ViewBinding(VoiceCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceCallActivity_ViewBinding(VoiceCallActivity target, View source) {
    this.target = target;

    target.imgScaling = Utils.findRequiredViewAsType(source, R.id.img_scaling, "field 'imgScaling'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // img_hang_up is cast to TextView, matching the declared type of imgHangUp.
    target.imgHangUp = Utils.findRequiredViewAsType(source, R.id.img_hang_up, "field 'imgHangUp'", TextView.class);
    target.imgSilence = Utils.findRequiredViewAsType(source, R.id.cb_silence, "field 'imgSilence'", CheckBox.class);
    target.cbHandsFree = Utils.findRequiredViewAsType(source, R.id.cb_hands_free, "field 'cbHandsFree'", CheckBox.class);
    target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceCallActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScaling = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.imgHangUp = null;
    target.imgSilence = null;
    target.cbHandsFree = null;
    target.ivAvatarBg = null;
  }
}
