/*
 * Binds DrawResultActivity's three text views by id and type from a root view. unbind sets them
 * back to null, and a second unbind throws because target is already cleared.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class DrawResultActivity_ViewBinding implements Unbinder {
    private DrawResultActivity target;

    @UiThread
    public DrawResultActivity_ViewBinding(DrawResultActivity target) {
        // The window's decor view is the root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawResultActivity_ViewBinding(DrawResultActivity target, View source) {
        this.target = target;

        target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBankInfo = null;
        target.tvMoney = null;
        target.tvTime = null;
    }
}
