/*
 * Binds seven views of AddFriendStateActivity, namely the back image, the save layout, the two
 * edit boxes, the grid, the photo button and the background image, into its fields by resource id,
 * and nulls them in unbind. The one-argument constructor looks them up under the window's decor
 * view.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AddFriendStateActivity_ViewBinding implements Unbinder {
  private AddFriendStateActivity target;

  @UiThread
  public AddFriendStateActivity_ViewBinding(AddFriendStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendStateActivity_ViewBinding(AddFriendStateActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // so the layout must contain all seven.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.edtLocation = Utils.findRequiredViewAsType(source, R.id.edt_location, "field 'edtLocation'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.imgPhotoState = Utils.findRequiredViewAsType(source, R.id.img_photos_state, "field 'imgPhotoState'", ImageView.class);
    target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendStateActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.llRight = null;
    target.edtContent = null;
    target.edtLocation = null;
    target.mRecyclerView = null;
    target.imgPhotoState = null;
    target.imgStateBg = null;
  }
}
