/*
 * Connects BazaarFundFragment's fields and click handler to its layout. The constructor looks up
 * each required view in source, assigns it to the fragment, and gives img_add and img debouncing
 * click listeners that both call onChangeTopImageClicked. unbind nulls the fragment's view fields
 * and removes those listeners; a second call throws IllegalStateException.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class BazaarFundFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    private BazaarFundFragment target;

    /**
     * Kept only so unbind can detach the click listener set on this view.
     */
    private View imgAddView;
    private View imgView;

    @UiThread
    public BazaarFundFragment_ViewBinding(final BazaarFundFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the text names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onChangeTopImageClicked'");
        target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
        imgAddView = view;
        // The listener captures target, so it must be removed in unbind to drop the fragment
        // reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChangeTopImageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onChangeTopImageClicked'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        imgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onChangeTopImageClicked();
            }
        });
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        // Bound as a plain View because only its layout params are used.
        target.vStatusBar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'vStatusBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BazaarFundFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAdd = null;
        target.img = null;
        target.tv = null;
        target.fl = null;
        target.vStatusBar = null;

        // Listeners are cleared after the fields because each still references the captured
        // fragment until removed.
        imgAddView.setOnClickListener(null);
        imgAddView = null;
        imgView.setOnClickListener(null);
        imgView = null;
    }
}
