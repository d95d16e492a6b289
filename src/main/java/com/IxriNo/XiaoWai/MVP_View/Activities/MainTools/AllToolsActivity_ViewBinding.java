/*
 * Fills the eight view fields of AllToolsActivity by looking up required views by id, and later
 * clears them. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches the given root. unbind nulls every field and then refuses a second call.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AllToolsActivity_ViewBinding implements Unbinder {
  private AllToolsActivity target;

  @UiThread
  public AllToolsActivity_ViewBinding(AllToolsActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllToolsActivity_ViewBinding(AllToolsActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message thrown when the id is missing or the
    // view has another type.
    target.svMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'svMain'", ScrollView.class);
    target.imgWechatAll = Utils.findRequiredViewAsType(source, R.id.img_wechat_all, "field 'imgWechatAll'", ImageView.class);
    target.recyWechat = Utils.findRequiredViewAsType(source, R.id.recy_wechat, "field 'recyWechat'", RecyclerView.class);
    target.imgZfbAll = Utils.findRequiredViewAsType(source, R.id.img_zfb_all, "field 'imgZfbAll'", ImageView.class);
    target.recyZfb = Utils.findRequiredViewAsType(source, R.id.recy_zfb, "field 'recyZfb'", RecyclerView.class);
    target.imgQqAll = Utils.findRequiredViewAsType(source, R.id.img_qq_all, "field 'imgQqAll'", ImageView.class);
    target.recyQq = Utils.findRequiredViewAsType(source, R.id.recy_qq, "field 'recyQq'", RecyclerView.class);
    target.recyOther = Utils.findRequiredViewAsType(source, R.id.recy_other, "field 'recyOther'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllToolsActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.svMain = null;
    target.imgWechatAll = null;
    target.recyWechat = null;
    target.imgZfbAll = null;
    target.recyZfb = null;
    target.imgQqAll = null;
    target.recyQq = null;
    target.recyOther = null;
  }
}
