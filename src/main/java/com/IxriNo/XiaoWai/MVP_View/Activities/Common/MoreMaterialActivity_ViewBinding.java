/*
 * Looks up four views by resource id and stores them into fields of a MoreMaterialActivity, then
 * clears those fields on unbind. Both constructors end in the two-argument one; the activity-only
 * form searches the window's decor view. Each lookup is required and cast to the given view type,
 * so a missing or mismatched id fails at bind time with the quoted field name in the message.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class MoreMaterialActivity_ViewBinding implements Unbinder {
  private MoreMaterialActivity target;

  @UiThread
  public MoreMaterialActivity_ViewBinding(MoreMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreMaterialActivity_ViewBinding(MoreMaterialActivity target, View source) {
    this.target = target;

    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvPictureTitle = Utils.findRequiredViewAsType(source, R.id.tv_picture_title, "field 'tvPictureTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_material_more, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreMaterialActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoTitle = null;
    target.tvPictureTitle = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
