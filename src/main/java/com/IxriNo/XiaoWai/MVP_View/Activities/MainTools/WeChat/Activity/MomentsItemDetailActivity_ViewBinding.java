/*
 * Connects MomentsItemDetailActivity's annotated view fields to the views of its layout, and later
 * lets go of them. The constructors look up each id under a root view, check its type and assign
 * it to the matching field. unbind sets every one of those fields back to null and can succeed
 * only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Holds the activity between binding and unbind; null afterwards marks the binding as cleared.
 */
public class MomentsItemDetailActivity_ViewBinding implements Unbinder {
  private MomentsItemDetailActivity target;

  @UiThread
  public MomentsItemDetailActivity_ViewBinding(MomentsItemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentsItemDetailActivity_ViewBinding(MomentsItemDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so every one of these views must exist in the layout.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvItemComment = Utils.findRequiredViewAsType(source, R.id.tv_single_line, "field 'tvItemComment'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTime'", TextView.class);
    target.tvPlatForm = Utils.findRequiredViewAsType(source, R.id.tv_platform, "field 'tvPlatForm'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.llImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'llImages'", LinearLayout.class);
    target.rlPraise = Utils.findRequiredViewAsType(source, R.id.rl_company_item_head, "field 'rlPraise'", RecyclerView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_company_item_comment, "field 'rlComment'", RecyclerView.class);
    target.llCompanyPraise = Utils.findRequiredViewAsType(source, R.id.ll_company_praise, "field 'llCompanyPraise'", LinearLayout.class);
    target.llCompanyComments = Utils.findRequiredViewAsType(source, R.id.ll_company_comments, "field 'llCompanyComments'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentsItemDetailActivity target = this.target;
    // A second call throws here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the activity's views be freed; these fields must not be used
    // after unbind.
    target.imgHead = null;
    target.tvName = null;
    target.tvItemComment = null;
    target.tvBottom = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvPlatForm = null;
    target.tvDelete = null;
    target.llImages = null;
    target.rlPraise = null;
    target.rlComment = null;
    target.llCompanyPraise = null;
    target.llCompanyComments = null;
    target.edtInput = null;
  }
}
