/*
 * Binds the album and camera TextViews of the grid-image screen to the activity's fields; unbind
 * nulls both and may run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class SudokuActivity_ViewBinding implements Unbinder {
  private SudokuActivity target;

  @UiThread
  public SudokuActivity_ViewBinding(SudokuActivity target) {
    // The activity's window decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SudokuActivity_ViewBinding(SudokuActivity target, View source) {
    this.target = target;

    // A missing id or a view that is not a TextView makes these lookups throw.
    target.tvPhotoAlbum = Utils.findRequiredViewAsType(source, R.id.tv_photo_album, "field 'tvPhotoAlbum'", TextView.class);
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SudokuActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotoAlbum = null;
    target.tvCamera = null;
  }
}
