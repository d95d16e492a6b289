/*
 * Fills FuliActivity's four view fields by looking up each id in a source view and casting it to
 * the field's declared type. unbind clears them again and can run only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class FuliActivity_ViewBinding implements Unbinder {
  private FuliActivity target;

  @UiThread
  public FuliActivity_ViewBinding(FuliActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuliActivity_ViewBinding(FuliActivity target, View source) {
    this.target = target;

    target.tvCopyNum = Utils.findRequiredViewAsType(source, R.id.tv_copyNum, "field 'tvCopyNum'", RTextView.class);
    target.tvSaveQr = Utils.findRequiredViewAsType(source, R.id.tv_save_qr, "field 'tvSaveQr'", RTextView.class);
    target.tvWeChatNum = Utils.findRequiredViewAsType(source, R.id.tv_weChatNum, "field 'tvWeChatNum'", TextView.class);
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuliActivity target = this.target;
    // The first call nulls target, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopyNum = null;
    target.tvSaveQr = null;
    target.tvWeChatNum = null;
    target.imgPicture = null;
  }
}
