/*
 * Connects ClipImageActivity's annotated fields and click methods to its layout, and can undo that
 * again. The constructors look up img, vTop and vBottom by id, throwing if one is missing or of
 * the wrong type, and attach listeners that call onCancelClicked and onClipClicked. unbind clears
 * those fields and listeners, so it may be called only once per binding.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

import priv.songxusheng.EasyView.EasyView;

public class ClipImageActivity_ViewBinding implements Unbinder {
    private ClipImageActivity target;

    /**
     * These clicked views are kept only so that unbind can detach their listeners.
     */
    private View view2131297858;
    private View view2131297894;

    @UiThread
    public ClipImageActivity_ViewBinding(ClipImageActivity target) {
        // With no source view given, the lookups search the activity's whole window through its
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipImageActivity_ViewBinding(final ClipImageActivity target, View source) {
        this.target = target;

        View view;
        target.img = Utils.findRequiredViewAsType(source, R.id.img_, "field 'img'", ImageView.class);
        target.vTop = Utils.findRequiredViewAsType(source, R.id.v_top, "field 'vTop'", EasyView.class);
        target.vBottom = Utils.findRequiredViewAsType(source, R.id.v_bottom, "field 'vBottom'", EasyView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClicked'");
        view2131297858 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // run the target method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClipClicked'");
        view2131297894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClipClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipImageActivity target = this.target;
        // target is nulled before anything else, so a second unbind fails here instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.vTop = null;
        target.vBottom = null;

        view2131297858.setOnClickListener(null);
        view2131297858 = null;
        view2131297894.setOnClickListener(null);
        view2131297894 = null;
    }
}
