/*
 * Looks up each @BindView field of SetMineStateActivity by layout id in the activity's window and
 * assigns it, and unbind sets them all back to null.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class SetMineStateActivity_ViewBinding implements Unbinder {
  private SetMineStateActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * this constructor runs.
   */
  @UiThread
  public SetMineStateActivity_ViewBinding(SetMineStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws, naming the field, if its id is absent or the view has a different type,
   * so the layout must contain all eleven ids with matching view classes.
   */
  @UiThread
  public SetMineStateActivity_ViewBinding(SetMineStateActivity target, View source) {
    this.target = target;

    target.imgStateLeft = Utils.findRequiredViewAsType(source, R.id.img_state_left, "field 'imgStateLeft'", ImageView.class);
    target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.llPic = Utils.findRequiredViewAsType(source, R.id.ll_mine_state_pic, "field 'llPic'", LinearLayout.class);
    target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_mine_state_location, "field 'llLocation'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_mine_state_content, "field 'edtInput'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_mine_state_location, "field 'tvLocation'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llVague = Utils.findRequiredViewAsType(source, R.id.ll_vague, "field 'llVague'", LinearLayout.class);
    target.imgVague = Utils.findRequiredViewAsType(source, R.id.img_vague, "field 'imgVague'", ImageView.class);
  }

  /**
   * Target is cleared first so a repeated unbind throws IllegalStateException, and then every
   * bound field is nulled so the activity stops holding references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetMineStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStateLeft = null;
    target.imgStateBg = null;
    target.imgState = null;
    target.llPic = null;
    target.llLocation = null;
    target.edtInput = null;
    target.tvLocation = null;
    target.tvFinish = null;
    target.tvState = null;
    target.llVague = null;
    target.imgVague = null;
  }
}
