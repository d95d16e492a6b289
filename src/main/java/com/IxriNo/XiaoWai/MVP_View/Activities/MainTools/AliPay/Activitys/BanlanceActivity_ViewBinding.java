/*
 * Binds three views of BanlanceActivity to its fields and routes clicks on the withdraw view to
 * the activity's onViewClick, in the pattern of ButterKnife's generated bindings. Construction
 * does all lookups at once, and unbind reverses them. It may be called only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class BanlanceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null here marks a binding that has
     * already been released.
     */
    private BanlanceActivity target;

    /**
     * Kept as a field, not looked up again, so unbind can detach the click listener it installed.
     */
    private View withdrawView;

    @UiThread
    public BanlanceActivity_ViewBinding(BanlanceActivity target) {
        // The window's decor view is used as the search root, so lookups cover everything the
        // activity has inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BanlanceActivity_ViewBinding(final BanlanceActivity target, View source) {
        this.target = target;

        // Each required lookup throws at once, naming the field, if the id is absent or the view
        // is not of the given class.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
        target.rvBalance = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'rvBalance'", RecyclerView.class);

        withdrawView = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClick'");
        // The debouncing listener drops rapid repeat taps, so onViewClick runs once per burst of
        // clicks.
        withdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BanlanceActivity target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.imgBottom = null;
        target.rvBalance = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // activity through the anonymous listener.
        withdrawView.setOnClickListener(null);
        withdrawView = null;
    }
}
