/*
 * Looks up the single RecyclerView of ChangeThroughDetailActivity and assigns it to the activity's
 * field, and releases that field on unbind. The binding follows the ButterKnife generated-binding
 * pattern.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class ChangeThroughDetailActivity_ViewBinding implements Unbinder {
    private ChangeThroughDetailActivity target;

    @UiThread
    public ChangeThroughDetailActivity_ViewBinding(ChangeThroughDetailActivity target) {
        // Searches from the window's decor view, so the whole inflated layout is in scope.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeThroughDetailActivity_ViewBinding(ChangeThroughDetailActivity target, View source) {
        this.target = target;

        // Throws at once, naming mRecyclerView, if the layout has no view with this id or it is
        // not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ChangeThroughDetailActivity target = this.target;
        // Calling unbind twice fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
