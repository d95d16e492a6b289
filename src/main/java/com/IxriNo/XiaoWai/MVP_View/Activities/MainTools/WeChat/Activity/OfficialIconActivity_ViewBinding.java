/*
 * Binds the icon picker's tab bar and pager into the activity's fields, looking each one up by id
 * in source (the decor view by default). ButterKnife's findRequiredViewAsType throws if a view is
 * missing or of another type. unbind nulls both fields and throws on a second call.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;

public class OfficialIconActivity_ViewBinding implements Unbinder {
  private OfficialIconActivity target;

  @UiThread
  public OfficialIconActivity_ViewBinding(OfficialIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfficialIconActivity_ViewBinding(OfficialIconActivity target, View source) {
    this.target = target;

    // The ids tab_layout and viewPager must exist in the layout with these exact classes.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialIconActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
