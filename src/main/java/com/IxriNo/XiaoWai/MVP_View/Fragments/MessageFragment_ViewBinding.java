/*
 * Unbinder for MessageFragment. The constructor fills the fragment's eight view fields by looking
 * up each id under the given root view and casting it to the field's type. unbind sets every field
 * back to null and drops the fragment reference.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * findRequiredViewAsType throws with the quoted field name when an id is missing or has the
     * wrong view type, so the layout must contain all eight ids.
     */
    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tvHint0 = Utils.findRequiredViewAsType(source, R.id.tv_hint_0, "field 'tvHint0'", TextView.class);
        target.tvTime0 = Utils.findRequiredViewAsType(source, R.id.tv_time_0, "field 'tvTime0'", TextView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint_1, "field 'tvHint1'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // The first call clears target, so any later call throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img0 = null;
        target.tv0 = null;
        target.tvHint0 = null;
        target.tvTime0 = null;
        target.img1 = null;
        target.tv1 = null;
        target.tvHint1 = null;
        target.tvTime1 = null;
    }
}
