/*
 * Binds CardProductFragment's list, refresh layout and search box to views in the inflated layout,
 * and releases them on unbind. Each lookup checks the view's type and requires it to exist. unbind
 * works only once per binder, then throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class CardProductFragment_ViewBinding implements Unbinder {
  private CardProductFragment target;

  @UiThread
  public CardProductFragment_ViewBinding(CardProductFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_card_product, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The search field is bound last, but the order has no effect because each lookup is
    // independent.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_key_et, "field 'edtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardProductFragment target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
    // All three fields are nulled so that the fragment keeps no references to the views.
    target.edtSearch = null;
  }
}
