/*
 * Looks up the four views of PromotionCodeActivity under a root view, assigns them to its fields,
 * and nulls them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainMine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class PromotionCodeActivity_ViewBinding implements Unbinder {
    private PromotionCodeActivity target;

    @UiThread
    public PromotionCodeActivity_ViewBinding(PromotionCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotionCodeActivity_ViewBinding(PromotionCodeActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type. The quoted field name goes into
        // that error message.
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
        target.recyLog = Utils.findRequiredViewAsType(source, R.id.recy_log, "field 'recyLog'", RecyclerView.class);
        target.edtInviteLink = Utils.findRequiredViewAsType(source, R.id.edt_inviteLink, "field 'edtInviteLink'", EditText.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionCodeActivity target = this.target;
        // Only one unbind is allowed. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgCode = null;
        target.recyLog = null;
        target.edtInviteLink = null;
        target.tvCopy = null;
    }
}
