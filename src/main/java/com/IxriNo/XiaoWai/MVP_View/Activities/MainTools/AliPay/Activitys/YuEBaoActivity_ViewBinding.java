/*
 * Connects YuEBaoActivity's annotated fields and click handler to its inflated views, following
 * the pattern ButterKnife generates. The constructor looks up each view by id in the source view,
 * casts it to the field's type and assigns it. Five of these views also get a debouncing listener
 * that calls onChangeTopImageClicked. Those five are kept in private fields so unbind can detach
 * their listeners after it clears the activity's references.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Must be constructed after the activity's layout is set, because every lookup here is required.
 */
public class YuEBaoActivity_ViewBinding implements Unbinder {
    private YuEBaoActivity target;
    private View viewIvBg;
    private View viewTvLastIncome;
    private View viewTvTotal;
    private View viewTvTotalEarn;
    private View viewTvRate;

    @UiThread
    public YuEBaoActivity_ViewBinding(YuEBaoActivity target) {
        // Without an explicit source, the window's decor view is searched, so every id must be in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YuEBaoActivity_ViewBinding(final YuEBaoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is missing, naming both the
        // field and the method that depend on that view.
        view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onChangeTopImageClicked'");
        target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        viewIvBg = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // re-enable has run on the main thread, which suppresses rapid double taps that would open
        // two dialogs or pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeTopImageClicked(v);
            }
        });
        // These two views get no click binding here; initView sets ivBack's listener itself.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        view = Utils.findRequiredView(source, R.id.tv_last_income, "field 'tvLastIncome' and method 'onChangeTopImageClicked'");
        target.tvLastIncome = Utils.castView(view, R.id.tv_last_income, "field 'tvLastIncome'", TextView.class);
        viewTvLastIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeTopImageClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal' and method 'onChangeTopImageClicked'");
        target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        viewTvTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeTopImageClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total_earn, "field 'tvTotalEarn' and method 'onChangeTopImageClicked'");
        target.tvTotalEarn = Utils.castView(view, R.id.tv_total_earn, "field 'tvTotalEarn'", TextView.class);
        viewTvTotalEarn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeTopImageClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'onChangeTopImageClicked'");
        target.tvRate = Utils.castView(view, R.id.tv_rate, "field 'tvRate'", TextView.class);
        viewTvRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeTopImageClicked(v);
            }
        });
        // This view is bound by type only and has no click handler in this binding.
        target.etvTransferIn = Utils.findRequiredViewAsType(source, R.id.etv_transfer_in, "field 'etvTransferIn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YuEBaoActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBg = null;
        target.statusBar = null;
        target.ivBack = null;
        target.tvLastIncome = null;
        target.tvTotal = null;
        target.tvTotalEarn = null;
        target.tvRate = null;
        target.etvTransferIn = null;

        // The listeners are removed through the saved view references, because the activity's
        // fields were nulled just above.
        viewIvBg.setOnClickListener(null);
        viewIvBg = null;
        viewTvLastIncome.setOnClickListener(null);
        viewTvLastIncome = null;
        viewTvTotal.setOnClickListener(null);
        viewTvTotal = null;
        viewTvTotalEarn.setOnClickListener(null);
        viewTvTotalEarn = null;
        viewTvRate.setOnClickListener(null);
        viewTvRate = null;
    }
}
