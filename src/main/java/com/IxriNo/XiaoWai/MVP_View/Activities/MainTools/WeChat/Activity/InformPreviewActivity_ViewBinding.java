/*
 * Binds InformPreviewActivity's three display views to its fields. No click handlers are bound
 * here; the activity sets its own. unbind clears the fields and may run only once.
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

public class InformPreviewActivity_ViewBinding implements Unbinder {
  private InformPreviewActivity target;

  @UiThread
  public InformPreviewActivity_ViewBinding(InformPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformPreviewActivity_ViewBinding(InformPreviewActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent or has another view type.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tvContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformPreviewActivity target = this.target;
    // A repeated unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.tvTime = null;
    target.tvContext = null;
  }
}
