/*
 * Binds the exchange screen's input field, exchange button, hint text and two icons to
 * ExchangeVipActivity's fields by id, and unbind releases them. The one-argument constructor
 * searches the window's decor view, so it depends on the content view already being set.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ExchangeVipActivity_ViewBinding implements Unbinder {
  private ExchangeVipActivity target;

  @UiThread
  public ExchangeVipActivity_ViewBinding(ExchangeVipActivity target) {
    // Delegates to the two-argument constructor, using the decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeVipActivity_ViewBinding(ExchangeVipActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with an error that names the field if the id is absent or the view
    // has another type.
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edtInput'", REditText.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", RTextView.class);
    target.tvHowGet = Utils.findRequiredViewAsType(source, R.id.tv_how_get, "field 'tvHowGet'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgDetail = Utils.findRequiredViewAsType(source, R.id.img_detail, "field 'imgDetail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeVipActivity target = this.target;
    // Guards against a second unbind, since target becomes null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds views after unbinding.
    target.edtInput = null;
    target.tvExchange = null;
    target.tvHowGet = null;
    target.imgBack = null;
    target.imgDetail = null;
  }
}
