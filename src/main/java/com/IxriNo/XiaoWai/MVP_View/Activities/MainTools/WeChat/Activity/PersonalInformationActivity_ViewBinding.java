/*
 * Binds the seven views of PersonalInformationActivity into its fields by resource id and clears
 * them again in unbind. No listeners are attached here; the activity sets its own in initView.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  private PersonalInformationActivity target;

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
    // Searches from the window's decor view, so the whole activity layout is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is not the
    // declared type, so a layout mismatch fails here rather than later.
    target.imgLeftPersonalInformation = Utils.findRequiredViewAsType(source, R.id.img_left_personal_information, "field 'imgLeftPersonalInformation'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'tvName'", TextView.class);
    target.tvPat = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pat, "field 'tvPat'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'tvNumber'", TextView.class);
    target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'llCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInformationActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftPersonalInformation = null;
    target.imgIcon = null;
    target.tvName = null;
    target.tvPat = null;
    target.tvNumber = null;
    target.llIcon = null;
    target.llCard = null;
  }
}
