/*
 * Binds _2_ReputationFragment's fields to views in its layout and routes clicks on img and imgAdd
 * to onChangeTopImageClicked through debouncing listeners. Every lookup is required, so a layout
 * missing one of the ids fails in the constructor. unbind clears the fragment's fields and the
 * listeners, and a second call throws.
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

public class _2_ReputationFragment_ViewBinding implements Unbinder {
  private _2_ReputationFragment target;

  /**
   * Held so the listener on this view can be removed during unbind.
   */
  private View viewImgAdd;

  private View viewImg;

  @UiThread
  public _2_ReputationFragment_ViewBinding(final _2_ReputationFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if R.id.img_add is not found in source.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    viewImgAdd = view;
    // Ignores rapid repeat clicks so one tap opens one clip screen.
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
    _2_ReputationFragment target = this.target;
    // target is nulled first so a later call hits the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.img = null;
    target.tv = null;
    target.fl = null;
    target.vStatusBar = null;

    // The listeners hold the fragment, so they are removed to let it be released.
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
  }
}
