/*
 * Connects DrawActivity's annotated fields and its bank-row click to views in a layout, and undoes
 * that on unbind. The constructor looks up each required view by id and type, assigns it to the
 * activity, and routes ll_bank clicks to showSelectBankDialog. unbind nulls those fields and
 * removes the click listener; a second call throws.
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
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

import priv.songxusheng.EasyView.EasyTextView;

public class DrawActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks the bindings as cleared.
     */
    private DrawActivity target;

    private View llBankView;

    @UiThread
    public DrawActivity_ViewBinding(DrawActivity target) {
        // The window's decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawActivity_ViewBinding(final DrawActivity target, View source) {
        this.target = target;

        target.imgBank = Utils.findRequiredViewAsType(source, R.id.img_bank, "field 'imgBank'", ImageView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
        target.edtDrawMoney = Utils.findRequiredViewAsType(source, R.id.edt_draw_money, "field 'edtDrawMoney'", ClearEditTextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvDrawAll = Utils.findRequiredViewAsType(source, R.id.tv_draw_all, "field 'tvDrawAll'", TextView.class);
        target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", EasyTextView.class);
        // The description string is used only in the error raised when the view is missing.
        llBankView = Utils.findRequiredView(source, R.id.ll_bank, "method 'showSelectBankDialog'");
        // The debouncing listener filters rapid repeated clicks, so a quick double tap opens one
        // dialog.
        llBankView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectBankDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBank = null;
        target.tvBankName = null;
        target.tvBankInfo = null;
        target.edtDrawMoney = null;
        target.tvFee = null;
        target.tvDrawAll = null;
        target.tvDraw = null;
        // Removing the listener drops the view's reference back to the activity through target.
        llBankView.setOnClickListener(null);
        llBankView = null;
    }
}
