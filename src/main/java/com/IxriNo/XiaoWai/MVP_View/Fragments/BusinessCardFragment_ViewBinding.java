/*
 * Binds and releases the six annotated views of BusinessCardFragment. The constructor looks up
 * each id inside the inflated source view and writes it into the fragment's field. unbind clears
 * those fields and the stored target, so it can run only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.google.android.material.tabs.TabLayout;

public class BusinessCardFragment_ViewBinding implements Unbinder {
  private BusinessCardFragment target;

  @UiThread
  public BusinessCardFragment_ViewBinding(BusinessCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout that drops one of these ids fails at bind time.
    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.imgCreate = Utils.findRequiredViewAsType(source, R.id.img_create_card_product, "field 'imgCreate'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.table_layout_card, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page_business_card, "field 'mViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCardFragment target = this.target;
    // A second unbind call throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUser = null;
    target.imgBg = null;
    target.imgIcon = null;
    target.imgCreate = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
