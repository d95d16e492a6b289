/*
 * Connects FragmentsActivity to its layout: the constructor finds each view by id under source,
 * casts it and stores it in the matching field, and attaches a click listener to each of the four
 * bottom-bar layouts. unbind reverses this and may run only once. The one-argument constructor
 * uses the activity window's decor view as source.
 */
package com.IxriNo.XiaoWai.MVP_View;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;

public class FragmentsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private FragmentsActivity target;

    /**
     * Kept apart from the target's fields so that unbind can still detach the listeners after it
     * has nulled those fields.
     */
    private View ll0View;
    private View ll1View;
    private View ll3View;
    private View ll2View;

    @UiThread
    public FragmentsActivity_ViewBinding(FragmentsActivity target) {
        // Searching from the decor view covers the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FragmentsActivity_ViewBinding(final FragmentsActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FixedViewPager.class);
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img0, "field 'img0'", ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        // The view is found first and cast second so that the same reference can be kept in
        // ll0View and given a listener.
        View ll0 = Utils.findRequiredView(source, R.id.ll0, "field 'll0' and method 'onAppbarItemClicked'");
        target.ll0 = Utils.castView(ll0, R.id.ll0, "field 'll0'", LinearLayout.class);
        ll0View = ll0;
        // Every bottom-bar layout routes to onAppbarItemClicked, which picks the page from the
        // view id; DebouncingOnClickListener drops repeat clicks that come in quick succession.
        ll0.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppbarItemClicked(v);
            }
        });
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        View ll1 = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onAppbarItemClicked'");
        target.ll1 = Utils.castView(ll1, R.id.ll1, "field 'll1'", LinearLayout.class);
        ll1View = ll1;
        ll1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppbarItemClicked(v);
            }
        });
        View ll3 = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onAppbarItemClicked'");
        target.ll3 = Utils.castView(ll3, R.id.ll3, "field 'll3'", LinearLayout.class);
        ll3View = ll3;
        ll3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppbarItemClicked(v);
            }
        });
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        View ll2 = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onAppbarItemClicked'");
        target.ll2 = Utils.castView(ll2, R.id.ll2, "field 'll2'", LinearLayout.class);
        ll2View = ll2;
        ll2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppbarItemClicked(v);
            }
        });
        target.llBottomCopy = Utils.findRequiredViewAsType(source, R.id.ll_bottom_copy, "field 'llBottomCopy'", LinearLayout.class);
        target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentsActivity target = this.target;
        // A second call throws instead of silently repeating, because target is set to null before
        // the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.viewPager = null;
        target.img0 = null;
        target.tv0 = null;
        target.ll0 = null;
        target.img1 = null;
        target.tv1 = null;
        target.tv3 = null;
        target.ll1 = null;
        target.ll3 = null;
        target.img2 = null;
        target.img3 = null;
        target.tv2 = null;
        target.ll2 = null;
        target.llBottomCopy = null;
        target.flBottom = null;

        // Detaching the listeners drops their references to the activity.
        ll0View.setOnClickListener(null);
        ll0View = null;
        ll1View.setOnClickListener(null);
        ll1View = null;
        ll3View.setOnClickListener(null);
        ll3View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
    }
}
