/*
 * Binds MaterialDetailActivity's four view fields to their layout ids: the video view, the record
 * button, and the delete and listen rows. Each lookup uses Utils.findRequiredViewAsType, which
 * fails when the id is absent or the view has the wrong type, and names the quoted field in its
 * message. The one-argument form searches the window's decor view. unbind clears all four fields
 * and throws IllegalStateException if it is called a second time.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class MaterialDetailActivity_ViewBinding implements Unbinder {
  private MaterialDetailActivity target;

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialDetailActivity_ViewBinding(MaterialDetailActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    target.imgMaterial = Utils.findRequiredViewAsType(source, R.id.img_material_btn, "field 'imgMaterial'", ImageView.class);
    target.llDel = Utils.findRequiredViewAsType(source, R.id.ll_material_del, "field 'llDel'", LinearLayout.class);
    target.llListen = Utils.findRequiredViewAsType(source, R.id.ll_material_listen, "field 'llListen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.imgMaterial = null;
    target.llDel = null;
    target.llListen = null;
  }
}
