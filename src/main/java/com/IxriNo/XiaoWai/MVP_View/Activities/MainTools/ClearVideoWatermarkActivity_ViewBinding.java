/*
 * Connects ClearVideoWatermarkActivity's views: each id is found under the root, cast into its
 * field, and tv_extract is wired to onUrlExtractClicked. unbind reverses this and may run once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class ClearVideoWatermarkActivity_ViewBinding implements Unbinder {
    private ClearVideoWatermarkActivity target;

    private View tvExtractView;

    @UiThread
    public ClearVideoWatermarkActivity_ViewBinding(ClearVideoWatermarkActivity target) {
        // Using the decor view as the root searches the whole window for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearVideoWatermarkActivity_ViewBinding(final ClearVideoWatermarkActivity target, View source) {
        this.target = target;

        // Required lookups throw with the quoted field name if the id is missing or the view is
        // the wrong type.
        target.edtUrl = Utils.findRequiredViewAsType(source, R.id.edt_url, "field 'edtUrl'", REditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_extract, "field 'tvExtract' and method 'onUrlExtractClicked'");
        target.tvExtract = Utils.castView(view, R.id.tv_extract, "field 'tvExtract'", RTextView.class);
        // Kept so that unbind can remove the click listener after the activity's field is cleared.
        tvExtractView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // fast double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUrlExtractClicked();
            }
        });
        target.imgUse1 = Utils.findRequiredViewAsType(source, R.id.img_use1, "field 'imgUse1'", ImageView.class);
        target.imgUse2 = Utils.findRequiredViewAsType(source, R.id.img_use2, "field 'imgUse2'", ImageView.class);
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy_main, "field 'recy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClearVideoWatermarkActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtUrl = null;
        target.tvExtract = null;
        target.imgUse1 = null;
        target.imgUse2 = null;
        target.recy = null;

        this.tvExtractView.setOnClickListener(null);
        this.tvExtractView = null;
    }
}
