/*
 * Binds OfficialIconFragment to its inflated layout. The constructor finds the view with id
 * recycler, checks that it is a RecyclerView and stores it in the fragment's recyclerView field.
 * unbind later clears that field and drops the held fragment.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds OfficialIconFragment's icon list.
 */
public class OfficialIconFragment_ViewBinding implements Unbinder {
    private OfficialIconFragment target;

    @UiThread
    public OfficialIconFragment_ViewBinding(OfficialIconFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficialIconFragment target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fragment is cleared before its field, so any later call fails the null check above.
        this.target = null;

        target.recyclerView = null;
    }
}
