/*
 * Wires _4_MineFragment to its inflated layout. The constructor looks up each view under source
 * and stores it in the fragment's fields. It attaches a listener to the avatar, name and phone
 * views that calls onAlterInfoClicked. Those three views are kept so that unbind can null all the
 * fields and remove the listeners, and unbind may run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds _4_MineFragment's view fields and routes clicks on the avatar, name and phone to
 * onAlterInfoClicked.
 */
public class _4_MineFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which treats null as already unbound.
     */
    private _4_MineFragment target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View imgHeadView;
    private View tvNameView;
    private View tvPhoneView;

    /**
     * There is no one-argument constructor, so the caller must supply a root view that contains
     * every id below.
     */
    @UiThread
    public _4_MineFragment_ViewBinding(final _4_MineFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
        target.clTitleBar = Utils.findRequiredViewAsType(source, R.id.cl_title_bar, "field 'clTitleBar'", ConstraintLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.llBorrowMoney = Utils.findRequiredViewAsType(source, R.id.ll_borrow_money, "field 'llBorrowMoney'", LinearLayout.class);
        target.imgForward = Utils.findRequiredViewAsType(source, R.id.img_forward, "field 'imgForward'", ImageView.class);
        target.llZhiMaCredit = Utils.findRequiredViewAsType(source, R.id.ll_zhima_credit, "field 'llZhiMaCredit'", LinearLayout.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_alipay_vip, "field 'llVip'", LinearLayout.class);
        // vHeadImage is bound as a plain View, so any view type under that id is accepted.
        target.vHeadImage = Utils.findRequiredView(source, R.id.v_head_image, "field 'vHeadImage'");
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onAlterInfoClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
        imgHeadView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onAlterInfoClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onAlterInfoClicked takes no argument, so all three views lead to the same call
                // and cannot be told apart there.
                target.onAlterInfoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onAlterInfoClicked'");
        target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
        tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlterInfoClicked();
            }
        });
        // The field name differs from its id: tvHintVipGrade is bound to tv_hint_0.
        target.tvHintVipGrade = Utils.findRequiredViewAsType(source, R.id.tv_hint_0, "field 'tvHintVipGrade'", TextView.class);
        target.imgVipGrade = Utils.findRequiredViewAsType(source, R.id.img_vip_grade, "field 'imgVipGrade'", ImageView.class);
        target.recyItems = Utils.findRequiredViewAsType(source, R.id.recy_items, "field 'recyItems'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onAlterInfoClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlterInfoClicked();
            }
        });
        target.imgVipLevel = Utils.findRequiredViewAsType(source, R.id.img_vip_level, "field 'imgVipLevel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        _4_MineFragment target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field so that the fragment no longer holds views after unbind.
        target.clRoot = null;
        target.clTitleBar = null;
        target.flContent = null;
        target.llBorrowMoney = null;
        target.imgForward = null;
        target.llZhiMaCredit = null;
        target.llVip = null;
        target.vHeadImage = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvHintVipGrade = null;
        target.imgVipGrade = null;
        target.recyItems = null;
        target.tvPhone = null;
        target.imgVipLevel = null;

        // Detaching the click listeners drops their reference to the cleared target.
        imgHeadView.setOnClickListener(null);
        // Each kept view is nulled after its listener is removed, so the binding itself holds no
        // views either.
        imgHeadView = null;
        tvNameView.setOnClickListener(null);
        tvNameView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;
    }
}
