/*
 * Binds four views of AddFriendActivity, two text views and two recycler views, from a view tree
 * into the activity's fields by resource id, and clears those fields in unbind. The one-argument
 * constructor uses the activity window's decor view as the tree.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    target.recy0 = Utils.findRequiredViewAsType(source, R.id.recy_0, "field 'recy0'", RecyclerView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.recy1 = Utils.findRequiredViewAsType(source, R.id.recy_1, "field 'recy1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendActivity target = this.target;
    // Unbind can succeed only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv0 = null;
    target.recy0 = null;
    target.tv1 = null;
    target.recy1 = null;
  }
}
