/*
 * Binds MagnifyPictureActivity's single image view to its field, and clears it on unbind.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class MagnifyPictureActivity_ViewBinding implements Unbinder {
  private MagnifyPictureActivity target;

  @UiThread
  public MagnifyPictureActivity_ViewBinding(MagnifyPictureActivity target) {
    // Uses the decor view as root, so the whole window content is searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagnifyPictureActivity_ViewBinding(MagnifyPictureActivity target, View source) {
    this.target = target;

    target.imgBigPicture = Utils.findRequiredViewAsType(source, R.id.img_big_picture, "field 'imgBigPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagnifyPictureActivity target = this.target;
    // unbind works once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBigPicture = null;
  }
}
