/*
 * Connects MaterialActivity's recyclerView field to the R.id.rl_material view and clears it again.
 * The one-argument constructor searches the activity's whole window decor view. unbind nulls the
 * field and may run only once; a second call throws IllegalStateException.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class MaterialActivity_ViewBinding implements Unbinder {
  private MaterialActivity target;

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialActivity_ViewBinding(MaterialActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_material, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
