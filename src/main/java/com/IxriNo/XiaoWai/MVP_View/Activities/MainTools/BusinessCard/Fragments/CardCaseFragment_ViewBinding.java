/*
 * Connects CardCaseFragment's list and refresh fields to views in the inflated layout, and clears
 * them again. The constructor fills both fields straight away. unbind nulls them so the fragment
 * no longer holds the views, and it may only run once per binder.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.BusinessCard.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class CardCaseFragment_ViewBinding implements Unbinder {
  private CardCaseFragment target;

  @UiThread
  public CardCaseFragment_ViewBinding(CardCaseFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from the layout, so a
    // renamed id fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_card_case, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardCaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
  }
}
