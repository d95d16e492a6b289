/*
 * Fills and clears the four view fields of AddCaseActivity. Each lookup uses
 * findRequiredViewAsType, which throws if the id is absent or the view has a different class.
 * unbind nulls the fields and may run only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class AddCaseActivity_ViewBinding implements Unbinder {
  private AddCaseActivity target;

  @UiThread
  public AddCaseActivity_ViewBinding(AddCaseActivity target) {
    // Searches the window's decor view, so this constructor needs the activity's content view to
    // be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCaseActivity_ViewBinding(AddCaseActivity target, View source) {
    this.target = target;

    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", RTextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCaseActivity target = this.target;
    // A second call finds target already null and throws. Clearing target first means the fields
    // are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeft = null;
    target.tvRight = null;
    target.tvFinish = null;
    target.edtName = null;
  }
}
