/*
 * Binds four views of VirtualVideoActivity, including the custom edit and text widgets, into the
 * activity's fields and nulls them on unbind. unbind must come after construction and may run only
 * once; a repeat call throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.ruffian.library.widget.RTextView;

public class VirtualVideoActivity_ViewBinding implements Unbinder {
  private VirtualVideoActivity target;

  @UiThread
  public VirtualVideoActivity_ViewBinding(VirtualVideoActivity target) {
    // Looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualVideoActivity_ViewBinding(VirtualVideoActivity target, View source) {
    this.target = target;

    target.llChooseVideo = Utils.findRequiredViewAsType(source, R.id.ll_choose_virtual_video, "field 'llChooseVideo'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The class check requires the edt_time view in the layout to be a ClearEditTextView, or
    // binding throws.
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edt_time, "field 'edtTime'", ClearEditTextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", RTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally so the fields can be cleared after this.target becomes null.
    VirtualVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChooseVideo = null;
    target.imgHead = null;
    target.edtTime = null;
    target.tvAdd = null;
  }
}
