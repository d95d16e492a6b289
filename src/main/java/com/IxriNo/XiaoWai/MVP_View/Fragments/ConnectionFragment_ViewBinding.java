/*
 * Binds and releases the six annotated views of ConnectionFragment. The constructor finds each id
 * in the inflated source view and stores it in the matching fragment field. unbind nulls those
 * fields and the target reference, and it permits only one call.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;

public class ConnectionFragment_ViewBinding implements Unbinder {
  private ConnectionFragment target;

  @UiThread
  public ConnectionFragment_ViewBinding(ConnectionFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type, and names
    // the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.imgUpCard = Utils.findRequiredViewAsType(source, R.id.img_up_card, "field 'imgUpCard'", ImageView.class);
    target.llUpCardBottom = Utils.findRequiredViewAsType(source, R.id.ll_up_card_bottom, "field 'llUpCardBottom'", LinearLayout.class);
    target.tvUpCardBottom = Utils.findRequiredViewAsType(source, R.id.tv_up_card_bottom, "field 'tvUpCardBottom'", TextView.class);
    target.tvUpCardBottomTwo = Utils.findRequiredViewAsType(source, R.id.tv_up_card_bottom_two, "field 'tvUpCardBottomTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw, so the views are released exactly
    // once.
    this.target = null;

    target.tabLayout = null;
    target.viewPager2 = null;
    target.imgUpCard = null;
    target.llUpCardBottom = null;
    target.tvUpCardBottom = null;
    target.tvUpCardBottomTwo = null;
  }
}
