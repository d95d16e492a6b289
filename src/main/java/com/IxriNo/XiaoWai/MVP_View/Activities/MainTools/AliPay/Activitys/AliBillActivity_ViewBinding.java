/*
 * Finds the activity's two header images and its RecyclerView by id, assigns them to the
 * activity's fields and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the search root. After the first unbind the target is null, so a second
 * call throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AliBillActivity_ViewBinding implements Unbinder {
  private AliBillActivity target;

  @UiThread
  public AliBillActivity_ViewBinding(AliBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliBillActivity_ViewBinding(AliBillActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left_ali_bill, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right_ali_bill, "field 'imgRight'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AliBillActivity target = this.target;
    // Throws on a repeated unbind because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.imgRight = null;
    target.recy = null;
  }
}
