/*
 * Looks up the RecyclerView of VipAuthLogActivity under a root view, assigns it to recyLog, and
 * nulls it on unbind.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class VipAuthLogActivity_ViewBinding implements Unbinder {
    private VipAuthLogActivity target;

    @UiThread
    public VipAuthLogActivity_ViewBinding(VipAuthLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipAuthLogActivity_ViewBinding(VipAuthLogActivity target, View source) {
        this.target = target;

        target.recyLog = Utils.findRequiredViewAsType(source, R.id.recy_log, "field 'recyLog'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipAuthLogActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyLog = null;
    }
}
