/*
 * Binds _1_TreasureFragment's fields to views in its layout. tvMoney and tvEarns are only looked
 * up, since the fragment sets their listeners itself. img and imgAdd get debouncing click
 * listeners that call onChangeTopImageClicked. unbind nulls all seven fields and detaches those
 * two listeners, and throws if called again.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class _1_TreasureFragment_ViewBinding implements Unbinder {
  private _1_TreasureFragment target;

  /**
   * Kept so unbind can detach the listener without relying on the fragment's field.
   */
  private View viewImgAdd;

  private View viewImg;

  @UiThread
  public _1_TreasureFragment_ViewBinding(final _1_TreasureFragment target, View source) {
    this.target = target;

    View view;
    // Missing or wrongly typed views throw here at bind time, not later in initData.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvEarns = Utils.findRequiredViewAsType(source, R.id.tv_earns, "field 'tvEarns'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    viewImgAdd = view;
    // Debouncing drops extra taps until it re-enables, so the clip screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeTopImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onChangeTopImageClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeTopImageClicked();
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    _1_TreasureFragment target = this.target;
    // A null target means bindings were already cleared, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after unbind, and any later use fails with
    // a NullPointerException.
    target.tvMoney = null;
    target.tvEarns = null;
    target.imgAdd = null;
    target.img = null;
    target.tv = null;
    target.fl = null;
    target.vStatusBar = null;

    // Only the listeners set by this class are removed; those set in the fragment's initView stay.
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
  }
}
