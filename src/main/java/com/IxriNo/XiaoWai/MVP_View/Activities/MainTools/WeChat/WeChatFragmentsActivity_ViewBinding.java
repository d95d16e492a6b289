/*
 * Binds eight title-bar, list and pager views of WeChatFragmentsActivity from a view tree into its
 * fields by resource id, and nulls them again in unbind. The one-argument constructor searches the
 * window's decor view. Every lookup is required, so the layout must hold each id.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;

public class WeChatFragmentsActivity_ViewBinding implements Unbinder {
  private WeChatFragmentsActivity target;

  @UiThread
  public WeChatFragmentsActivity_ViewBinding(WeChatFragmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatFragmentsActivity_ViewBinding(WeChatFragmentsActivity target, View source) {
    this.target = target;

    // Each typed lookup throws when its id is missing or its view has a different class, and the
    // error names the quoted field.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvLeftNum = Utils.findRequiredViewAsType(source, R.id.tv_left_num, "field 'tvLeftNum'", TextView.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imgSearch'", ImageView.class);
    target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    target.clTitleBar = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'clTitleBar'", ConstraintLayout.class);
    target.recyAppbar = Utils.findRequiredViewAsType(source, R.id.recy_appbar, "field 'recyAppbar'", RecyclerView.class);
    // The pager is looked up as the project's FixedViewPager class, so the layout must use that
    // widget.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
    // Looked up untyped as a plain View, so any view class with this id binds.
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatFragmentsActivity target = this.target;
    // A cleared binding throws on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvLeftNum = null;
    target.imgSearch = null;
    target.imgAdd = null;
    target.clTitleBar = null;
    target.recyAppbar = null;
    target.viewPager = null;
    target.vStatusBar = null;
  }
}
