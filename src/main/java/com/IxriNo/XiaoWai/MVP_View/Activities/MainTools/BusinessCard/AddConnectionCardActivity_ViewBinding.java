/*
 * Fills and clears the nine view fields of AddConnectionCardActivity. Each lookup goes through
 * findRequiredViewAsType, which throws with the quoted field name if an id is missing or the
 * view's class does not match. unbind releases the fields once and rejects a second call.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class AddConnectionCardActivity_ViewBinding implements Unbinder {
  private AddConnectionCardActivity target;

  @UiThread
  public AddConnectionCardActivity_ViewBinding(AddConnectionCardActivity target) {
    // Looks the views up in the window's decor view, which holds the activity's content only after
    // its content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddConnectionCardActivity_ViewBinding(AddConnectionCardActivity target, View source) {
    this.target = target;

    // The fields are set in layout-id order. The first failed lookup throws, leaving fields after
    // it unset.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    // The view under id recyclerView must be a RecyclerView, or the call throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtWeChatNumber = Utils.findRequiredViewAsType(source, R.id.edt_wechat_number, "field 'edtWeChatNumber'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edtDescription'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddConnectionCardActivity target = this.target;
    // target being null means unbind already ran, so the second call throws IllegalStateException
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views while the activity object
    // itself may still be held.
    target.imgLeft = null;
    target.tvRight = null;
    target.tvFinish = null;
    target.imgHead = null;
    target.mRecyclerView = null;
    target.edtName = null;
    target.edtWeChatNumber = null;
    target.edtPhone = null;
    target.edtDescription = null;
  }
}
