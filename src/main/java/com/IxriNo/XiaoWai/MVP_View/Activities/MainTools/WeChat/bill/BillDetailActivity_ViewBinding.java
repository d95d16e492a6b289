/*
 * Connects BillDetailActivity's annotated fields and click method to views found by id in a root
 * view, the window's decor view by default. Two views forward debounced clicks to onViewClicked,
 * and unbind later clears the fields and those listeners.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.bill;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
    private BillDetailActivity target;

    /**
     * Holds the clickable views so unbind can remove their listeners; the other views need no
     * reference kept.
     */
    private View view7f090639;

    private View view7f0907d3;

    @UiThread
    public BillDetailActivity_ViewBinding(BillDetailActivity target) {
        // Uses the activity window's decor view as the root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is missing or
        // the view has another type.
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
        target.rlHint = Utils.findRequiredViewAsType(source, R.id.rl_hint, "field 'rlHint'", RelativeLayout.class);
        // tv_bill_type is both stored in a field and given a click handler, so it is found once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.tv_bill_type, "field 'tvBillType' and method 'onViewClicked'");
        target.tvBillType = Utils.castView(view, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
        view7f090639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.incomeExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_income_expenditure, "field 'incomeExpenditure'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_statistics, "method 'onViewClicked'");
        view7f0907d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillDetailActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recy = null;
        target.rlHint = null;
        target.tvBillType = null;
        target.tvTime = null;
        target.incomeExpenditure = null;

        // Removing the listeners drops their references to the activity held by the views.
        view7f090639.setOnClickListener(null);
        view7f090639 = null;
        view7f0907d3.setOnClickListener(null);
        view7f0907d3 = null;
    }
}
