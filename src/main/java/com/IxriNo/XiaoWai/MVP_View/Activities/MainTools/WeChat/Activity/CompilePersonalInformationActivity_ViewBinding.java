/*
 * Looks up nine views of the personal-information screen by resource id in a source view and
 * stores them in the activity's fields, then clears those fields when unbind is called. The
 * one-argument constructor uses the window's decor view as the source and delegates to the
 * two-argument one, which does every lookup. Each lookup must succeed, so the layout must contain
 * every id listed. Bindings can be cleared once only.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class CompilePersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. Null means unbind has already run.
   */
  private CompilePersonalInformationActivity target;

  @UiThread
  public CompilePersonalInformationActivity_ViewBinding(
      CompilePersonalInformationActivity target) {
    // The decor view only contains these ids after the activity's content view is set, so
    // construct this after the layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompilePersonalInformationActivity_ViewBinding(
      CompilePersonalInformationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the given
    // class. The quoted field name only appears in that error message.
    target.imgLeftPersonalInformation = Utils.findRequiredViewAsType(source, R.id.img_left_personal_information, "field 'imgLeftPersonalInformation'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_wechat_name, "field 'edtName'", TextView.class);
    target.edtPat = Utils.findRequiredViewAsType(source, R.id.edt_wechat_pat, "field 'edtPat'", TextView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_wechat_number, "field 'edtNumber'", TextView.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.rlAddWechatNumber = Utils.findRequiredViewAsType(source, R.id.rl_add_wechat_number, "field 'rlAddWechatNumber'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_account, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompilePersonalInformationActivity target = this.target;
    // Makes unbind single-use: a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the activity from keeping detached views alive after
    // unbinding.
    target.imgLeftPersonalInformation = null;
    target.tvSave = null;
    target.imgIcon = null;
    target.edtName = null;
    target.edtPat = null;
    target.edtNumber = null;
    target.llIcon = null;
    target.rlAddWechatNumber = null;
    target.recyclerView = null;
  }
}
