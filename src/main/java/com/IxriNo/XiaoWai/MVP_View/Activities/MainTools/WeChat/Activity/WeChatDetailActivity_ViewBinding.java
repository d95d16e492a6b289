/*
 * Connects WeChatDetailActivity's fields and clicks to its layout. The constructor looks up each
 * view by id under a source view and casts the ones that have fields into the activity's fields.
 * It gives each clickable view a DebouncingOnClickListener that forwards to onViewClicked. Each
 * clickable view is also kept in a private field so that unbind can detach its listener. unbind
 * clears the activity's fields and the listeners, and works only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.kyleduo.switchbutton.SwitchButton;

public class WeChatDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here marks the bindings as already
     * cleared.
     */
    private WeChatDetailActivity target;

    /**
     * Each of the ten private View fields holds one clickable view found in the constructor. They
     * are kept only so unbind can remove that view's listener and drop the reference.
     */
    private View view7f090264;

    private View view7f0902a3;

    private View view7f090552;

    private View view7f09054e;

    private View view7f09054f;

    private View view7f0900d6;

    private View view7f09026c;

    private View view7f0900b4;

    private View view7f090280;

    private View view7f0900b6;

    /**
     * Uses the activity window's decor view as the lookup root. It must therefore be created after
     * the layout is in place, or the required-view lookups fail with an exception naming the field
     * or method.
     */
    @UiThread
    public WeChatDetailActivity_ViewBinding(WeChatDetailActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public WeChatDetailActivity_ViewBinding(final WeChatDetailActivity target, View source) {
        this.target = target;

        View view;
        // For a view that is both a field and a click target, one findRequiredView result is cast
        // into the field, kept for unbind, and given the listener, so all three refer to the same
        // View.
        view = Utils.findRequiredView(source, R.id.img_left_we_chat_detail, "field 'imgLeft' and method 'onViewClicked'");
        target.imgLeft = Utils.castView(view, R.id.img_left_we_chat_detail, "field 'imgLeft'", ImageView.class);
        this.view7f090264 = view;
        // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // imgHead takes no clicks, so it is fetched directly as the typed view and is not kept for
        // unbind; edtName below is handled the same way.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_right_we_chat_detail, "field 'imgRight' and method 'onViewClicked'");
        target.imgRight = Utils.castView(view, R.id.img_right_we_chat_detail, "field 'imgRight'", LinearLayout.class);
        this.view7f0902a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtName'", ClearEditTextView.class);
        view = Utils.findRequiredView(source, R.id.sb_stick, "field 'sbStick' and method 'onViewClicked'");
        target.sbStick = Utils.castView(view, R.id.sb_stick, "field 'sbStick'", SwitchButton.class);
        this.view7f090552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_no_disturbing, "field 'sbNoDisturbing' and method 'onViewClicked'");
        target.sbNoDisturbing = Utils.castView(view, R.id.sb_no_disturbing, "field 'sbNoDisturbing'", SwitchButton.class);
        this.view7f09054e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_play, "field 'sbPlay' and method 'onViewClicked'");
        target.sbPlay = Utils.castView(view, R.id.sb_play, "field 'sbPlay'", SwitchButton.class);
        this.view7f09054f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_set_background, "field 'clBackGround' and method 'onViewClicked'");
        target.clBackGround = Utils.castView(view, R.id.cl_set_background, "field 'clBackGround'", ConstraintLayout.class);
        this.view7f0900d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // img_local, cl_clean_background, img_net and cl_clear_chat have no field in the activity;
        // they are looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.img_local, "method 'onViewClicked'");
        this.view7f09026c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_clean_background, "method 'onViewClicked'");
        this.view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_net, "method 'onViewClicked'");
        this.view7f090280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_clear_chat, "method 'onViewClicked'");
        this.view7f0900b6 = view;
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
        // target is copied to a local and the field is nulled before any cleanup, so a second call
        // throws instead of clearing twice.
        WeChatDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the activity's bound fields so it no longer holds these views after unbinding.
        target.imgLeft = null;
        target.imgHead = null;
        target.imgRight = null;
        target.edtName = null;
        target.sbStick = null;
        target.sbNoDisturbing = null;
        target.sbPlay = null;
        target.clBackGround = null;

        // Removing each listener also drops that anonymous listener's reference to target.
        this.view7f090264.setOnClickListener(null);
        this.view7f090264 = null;

        this.view7f0902a3.setOnClickListener(null);
        this.view7f0902a3 = null;

        this.view7f090552.setOnClickListener(null);
        this.view7f090552 = null;

        this.view7f09054e.setOnClickListener(null);
        this.view7f09054e = null;

        this.view7f09054f.setOnClickListener(null);
        this.view7f09054f = null;

        this.view7f0900d6.setOnClickListener(null);
        this.view7f0900d6 = null;

        this.view7f09026c.setOnClickListener(null);
        this.view7f09026c = null;

        this.view7f0900b4.setOnClickListener(null);
        this.view7f0900b4 = null;

        this.view7f090280.setOnClickListener(null);
        this.view7f090280 = null;

        this.view7f0900b6.setOnClickListener(null);
        this.view7f0900b6 = null;
    }
}
