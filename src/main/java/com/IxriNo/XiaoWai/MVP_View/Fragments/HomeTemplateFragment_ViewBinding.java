/*
 * Assigns the fragment's tab layout and pager from the inflated view and clears them on unbind. A
 * missing or mistyped id throws during binding, and unbind throws if called twice.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;

public class HomeTemplateFragment_ViewBinding implements Unbinder {
  private HomeTemplateFragment target;

  @UiThread
  public HomeTemplateFragment_ViewBinding(HomeTemplateFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
  }
}
