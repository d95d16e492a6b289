/*
 * Binds BorrowMoneyActivity's annotated view fields and its iv_close click handler to views found
 * under a source view, and reverses both in unbind. The one-argument constructor uses the activity
 * window's decor view as that source.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class BorrowMoneyActivity_ViewBinding implements Unbinder {
    private BorrowMoneyActivity target;

    /**
     * The close view is kept so unbind can detach its listener.
     */
    private View view7f090309;

    @UiThread
    public BorrowMoneyActivity_ViewBinding(BorrowMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BorrowMoneyActivity_ViewBinding(final BorrowMoneyActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type; the quoted
        // text only names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.llRateOfInterest = Utils.findRequiredViewAsType(source, R.id.tv_loan_rate, "field 'llRateOfInterest'", TextView.class);

        target.cl_notice = Utils.findRequiredViewAsType(source, R.id.cl_notice, "field 'cl_notice'", ConstraintLayout.class);

        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);

        view7f090309 = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        // The debouncing listener drops rapid repeat clicks before they reach onClick.
        view7f090309.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BorrowMoneyActivity target = this.target;
        // A second unbind throws. target is cleared before the fields so the binding stops
        // referencing the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvMoney = null;
        target.llRateOfInterest = null;

        target.cl_notice = null;
        target.tv1 = null;
        view7f090309.setOnClickListener(null);
        view7f090309 = null;

    }
}
