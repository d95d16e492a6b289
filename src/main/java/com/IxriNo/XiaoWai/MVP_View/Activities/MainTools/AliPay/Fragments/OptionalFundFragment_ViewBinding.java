/*
 * Wires OptionalFundFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it. On img and imgAdd it also sets a debouncing
 * click listener that calls onChangeTopImageClicked. unbind reverses this: it nulls the fragment's
 * view fields and detaches both listeners. It may succeed only once per binding.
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

public class OptionalFundFragment_ViewBinding implements Unbinder {
  private OptionalFundFragment target;

  /**
   * Kept so unbind can still reach the view and remove its listener after the fragment's field is
   * nulled.
   */
  private View viewImgAdd;

  private View viewImg;

  @UiThread
  public OptionalFundFragment_ViewBinding(final OptionalFundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the string names the field and
    // method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    viewImgAdd = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap opens the clip screen once.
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
    OptionalFundFragment target = this.target;
    // A second call throws rather than doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdd = null;
    target.img = null;
    target.tv = null;
    target.fl = null;
    target.vStatusBar = null;

    // The anonymous listeners hold the fragment, so they are removed to stop the views keeping it
    // reachable.
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
  }
}
