/*
 * Assigns ZhiFuBaoBillDetailActivity's annotated view fields from its layout, following the
 * pattern ButterKnife generates, and clears them in unbind. Each lookup is required and typed, so
 * a missing id or a view of the wrong class fails at binding time with the quoted field
 * description. No click listeners are attached here; the activity sets its own in initView.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class ZhiFuBaoBillDetailActivity_ViewBinding implements Unbinder {
    private ZhiFuBaoBillDetailActivity target;

    @UiThread
    public ZhiFuBaoBillDetailActivity_ViewBinding(ZhiFuBaoBillDetailActivity target) {
        // The decor view is the default search root, so the views must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhiFuBaoBillDetailActivity_ViewBinding(ZhiFuBaoBillDetailActivity target, View source) {
        this.target = target;

        target.imgHeadUrl = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHeadUrl'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNumber'", TextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvBillClassification = Utils.findRequiredViewAsType(source, R.id.tv_bill_classification, "field 'tvBillClassification'", TextView.class);
        target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
        target.llAccounts = Utils.findRequiredViewAsType(source, R.id.ll_accounts, "field 'llAccounts'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhiFuBaoBillDetailActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling these fields drops the activity's references to its views once they are unbound.
        target.imgHeadUrl = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvAccount = null;
        target.tvTime = null;
        target.tvOrderNumber = null;
        target.tvBillClassification = null;
        target.tvRemake = null;
        target.llAccounts = null;
    }
}
