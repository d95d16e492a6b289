/*
 * Binds StatisticsBillActivity's tab layout and ViewPager2 from a source view and clears both
 * fields in unbind. A missing id or wrong view type fails at construction. A second unbind throws
 * IllegalStateException because the first call nulls the target.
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

public class StatisticsBillActivity_ViewBinding implements Unbinder {
  private StatisticsBillActivity target;

  @UiThread
  public StatisticsBillActivity_ViewBinding(StatisticsBillActivity target) {
    // Falls back to the decor view, so both ids must already be in the activity's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsBillActivity_ViewBinding(StatisticsBillActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
