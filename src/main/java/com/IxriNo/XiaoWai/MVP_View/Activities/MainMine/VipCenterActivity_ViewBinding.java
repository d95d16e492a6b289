/*
 * Connects VipCenterActivity's annotated fields and click handlers to views found under a root
 * view, and undoes the connection in unbind. The constructor finds each required view by id,
 * failing with the quoted field or method description if the view is missing, and casts it to the
 * field's type. The two buttons get listeners that call the activity's handlers. Those two views
 * are kept so that unbind can detach their listeners.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.RTextView;

public class VipCenterActivity_ViewBinding implements Unbinder {
    private VipCenterActivity target;

    private View payItView;
    private View useCodeView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_pay_it, "field 'tvPayIt' and method 'onShowPayDialogClicked'");
        target.tvPayIt = Utils.castView(view, R.id.tv_pay_it, "field 'tvPayIt'", RTextView.class);
        payItView = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so one
        // tap opens only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowPayDialogClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_use_code, "field 'tvUseCode' and method 'onExchangeVipClicked'");
        target.tvUseCode = Utils.castView(view, R.id.tv_use_code, "field 'tvUseCode'", RTextView.class);
        useCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExchangeVipClicked();
            }
        });
        target.recyDesc = Utils.findRequiredViewAsType(source, R.id.recy_desc, "field 'recyDesc'", RecyclerView.class);
        target.tvBuyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_buy_protocol, "field 'tvBuyProtocol'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCenterActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyContent = null;
        target.tvPayIt = null;
        target.tvUseCode = null;
        target.recyDesc = null;
        target.tvBuyProtocol = null;

        // Detaching the listeners drops their references to the activity, so a view that outlives
        // the binding no longer calls back into it.
        payItView.setOnClickListener(null);
        payItView = null;

        useCodeView.setOnClickListener(null);
        useCodeView = null;
    }
}
