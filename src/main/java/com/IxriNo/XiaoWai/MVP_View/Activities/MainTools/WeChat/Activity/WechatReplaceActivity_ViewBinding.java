/*
 * Connects the three buttons of WechatReplaceActivity to its onViewClicked method and later
 * detaches them. The constructor looks up tv_replace, tv_restore and tv_replace_circle under a
 * root view, keeps each in a field and gives it a debouncing listener that forwards the clicked
 * view. unbind clears the listeners and fields and can succeed only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class WechatReplaceActivity_ViewBinding implements Unbinder {
    private WechatReplaceActivity target;

    private View replaceView;

    private View restoreView;

    private View replaceCircleView;

    @UiThread
    public WechatReplaceActivity_ViewBinding(WechatReplaceActivity target) {
        // Uses the window decor view as the search root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatReplaceActivity_ViewBinding(final WechatReplaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the string names the bound method in that
        // error.
        view = Utils.findRequiredView(source, R.id.tv_replace, "method 'onViewClicked'");
        replaceView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_restore, "method 'onViewClicked'");
        restoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replace_circle, "method 'onViewClicked'");
        replaceCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatReplaceActivity target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing each listener stops later clicks from reaching an activity whose binding has
        // been cleared.
        replaceView.setOnClickListener(null);
        replaceView = null;

        restoreView.setOnClickListener(null);
        restoreView = null;

        replaceCircleView.setOnClickListener(null);
        replaceCircleView = null;

    }
}
