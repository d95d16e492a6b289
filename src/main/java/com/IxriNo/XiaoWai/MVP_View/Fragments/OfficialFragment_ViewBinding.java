/*
 * Looks up OfficialFragment's tab strip and pager by id from the inflated root and stores them in
 * its fields; unbind nulls both and may be called only once.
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

public class OfficialFragment_ViewBinding implements Unbinder {
  private OfficialFragment target;

  @UiThread
  public OfficialFragment_ViewBinding(OfficialFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
  }
}
