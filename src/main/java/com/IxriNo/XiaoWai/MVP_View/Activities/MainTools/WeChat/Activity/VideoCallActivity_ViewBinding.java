/*
 * Binds six image and text views of VideoCallActivity from its layout into the activity's fields,
 * and clears them on unbind. unbind may run only once, after construction. No listeners are set
 * here; the activity wires its own clicks.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class VideoCallActivity_ViewBinding implements Unbinder {
  private VideoCallActivity target;

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target) {
    // Roots the lookups at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class.
    target.imgScaling = Utils.findRequiredViewAsType(source, R.id.img_scaling, "field 'imgScaling'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgHangUp = Utils.findRequiredViewAsType(source, R.id.img_hang_up, "field 'imgHangUp'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.img_center, "field 'imgCenter'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_video_call, "field 'imgBackground'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is nulled, so its fields can
    // still be cleared.
    VideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScaling = null;
    target.tvTime = null;
    target.imgHangUp = null;
    target.imgRight = null;
    target.imgCenter = null;
    target.imgBackground = null;
  }
}
