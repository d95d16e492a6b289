/*
 * Binds the same eight click targets for ReplaceHeadActivity, forwarding each click to its
 * onViewClicked. ButterKnife.bind in that activity's onCreate locates this class by name, and the
 * returned Unbinder is released in onDestroy. Each listener is attached after a required-view
 * lookup, so a layout missing any id fails during binding. unbind removes every listener and nulls
 * every reference, and it refuses to run twice.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class ReplaceHeadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; while set, clicks are forwarded to it.
     */
    private ReplaceHeadActivity target;

    /**
     * These references are needed only so unbind can detach the listeners; nothing else reads
     * them.
     */
    private View view2131296373;
    private View view2131296370;
    private View view2131296372;
    private View view2131296368;
    private View view2131296369;
    private View view2131296371;
    private View view2131296354;
    private View view2131298212;

    @UiThread
    public ReplaceHeadActivity_ViewBinding(ReplaceHeadActivity target) {
        // Binding against the decor view makes every view in the activity's window reachable by
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplaceHeadActivity_ViewBinding(ReplaceHeadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, so a missing button stops binding at this
        // point instead of failing later on click.
        view = Utils.findRequiredView(source, R.id.bt_zoom, "method 'onViewClicked'");
        view2131296373 = view;
        // The debouncing wrapper drops clicks that arrive in quick succession, so one fast double
        // tap on a direction button forwards a single click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every case funnels into onViewClicked, which uses the view id to choose zoom,
                // move, back or save.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_narrow, "method 'onViewClicked'");
        view2131296370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_up, "method 'onViewClicked'");
        view2131296372 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_down, "method 'onViewClicked'");
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_left, "method 'onViewClicked'");
        view2131296369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_right, "method 'onViewClicked'");
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bar_left, "method 'onViewClicked'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        view2131298212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a repeated unbind, so the activity's onDestroy must call it at most once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the bindings as released before the views are detached.
        target = null;


        // Setting the listener to null drops the callback that captured the activity, so the views
        // no longer keep it reachable.
        view2131296373.setOnClickListener(null);
        view2131296373 = null;
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
        view2131296372.setOnClickListener(null);
        view2131296372 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131298212.setOnClickListener(null);
        view2131298212 = null;
    }
}
