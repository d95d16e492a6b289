/*
 * Binds ChangeThroughActivity's eight view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view. Each lookup throws with the
 * quoted field name if the id is missing or the view has another type, and a second unbind throws
 * as well.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class ChangeThroughActivity_ViewBinding implements Unbinder {
    private ChangeThroughActivity target;

    @UiThread
    public ChangeThroughActivity_ViewBinding(ChangeThroughActivity target) {
        // Delegates with the window's decor view, so the content view must already be set when
        // binding happens.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeThroughActivity_ViewBinding(ChangeThroughActivity target, View source) {
        this.target = target;

        target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
        target.tvRollOut = Utils.findRequiredViewAsType(source, R.id.tv_roll_out_change_through, "field 'tvRollOut'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvAnnualRate = Utils.findRequiredViewAsType(source, R.id.tv_annual_rate, "field 'tvAnnualRate'", TextView.class);
        target.tvEarnings = Utils.findRequiredViewAsType(source, R.id.tv_earnings, "field 'tvEarnings'", TextView.class);
        target.tvAnnualRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_annual_rate_title, "field 'tvAnnualRateTitle'", TextView.class);
        target.tvEarningsTitle = Utils.findRequiredViewAsType(source, R.id.tv_earnings_title, "field 'tvEarningsTitle'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeThroughActivity target = this.target;
        // target doubles as the bound flag: it is nulled before the fields, so a repeated unbind
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views.
        target.imgLeft = null;
        target.tvRollOut = null;
        target.tvMoney = null;
        target.tvAnnualRate = null;
        target.tvEarnings = null;
        target.tvAnnualRateTitle = null;
        target.tvEarningsTitle = null;
        target.tvAccount = null;
    }
}
