/*
 * Wires three views to SetBackgroundActivity.onViewClicked through debouncing click listeners. It
 * keeps each view so that unbind can remove its listener and drop the reference.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class SetBackgroundActivity_ViewBinding implements Unbinder {

    private SetBackgroundActivity target;

    private View imgLeftBackgroundView;
    private View imgBgView;
    private View tvBgView;

    @UiThread
    public SetBackgroundActivity_ViewBinding(SetBackgroundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetBackgroundActivity_ViewBinding(SetBackgroundActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the id is absent from the layout; the description names the bound method for
        // the error message.
        view = Utils.findRequiredView(source, R.id.img_left_wechat_background, "method 'onViewClicked'");
        imgLeftBackgroundView = view;
        // Butter Knife's debouncing listener drops a click that comes right after another, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bg, "method 'onViewClicked'");
        imgBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bg, "method 'onViewClicked'");
        tvBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        SetBackgroundActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Removing the listeners releases the handlers that refer to the activity.
        imgLeftBackgroundView.setOnClickListener(null);
        imgLeftBackgroundView = null;
        imgBgView.setOnClickListener(null);
        imgBgView = null;
        tvBgView.setOnClickListener(null);
        tvBgView = null;
    }
}
