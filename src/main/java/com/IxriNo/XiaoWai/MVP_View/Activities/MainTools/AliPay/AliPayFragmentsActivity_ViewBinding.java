/*
 * Wires AliPayFragmentsActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. It also attaches a click listener to the five frames fl_0 to fl_4,
 * each of which calls onAppBarClicked with the tapped view. The frame views are kept here so that
 * unbind can later null every field and remove those listeners. Every lookup is required, so
 * binding must happen after the layout is set, and unbind may run only once.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay;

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
import com.IxriNo.XiaoWai.Widget.FixedViewPager;

/**
 * Binds AliPayFragmentsActivity's view fields and routes clicks on fl0 to fl4 to onAppBarClicked.
 */
public class AliPayFragmentsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind treats null here as a sign that it has
     * already run.
     */
    private AliPayFragmentsActivity target;

    /**
     * Kept so unbind can detach the listeners that hold the target.
     */
    private View fl0View;
    private View fl1View;
    private View fl2View;
    private View fl3View;
    private View fl4View;

    /**
     * Convenience form for an activity. Its content view must already be set, because every id
     * below is looked up in it.
     */
    @UiThread
    public AliPayFragmentsActivity_ViewBinding(AliPayFragmentsActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. The one-argument constructor passes the decor
     * view, so any view in the window can be found.
     */
    @UiThread
    public AliPayFragmentsActivity_ViewBinding(final AliPayFragmentsActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, so layout
        // and fields must stay in step.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", FixedViewPager.class);
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img_0, "field 'img0'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'img4'", ImageView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
        target.tvBandage = Utils.findRequiredViewAsType(source, R.id.tv_bandage, "field 'tvBandage'", TextView.class);
        target.tvBandageNum = Utils.findRequiredViewAsType(source, R.id.tv_bandage_num, "field 'tvBandageNum'", TextView.class);
        // The lookup and the cast are separate steps because the same view is both stored in the
        // field and kept for the listener. castView throws if fl_0 is not a FrameLayout.
        view = Utils.findRequiredView(source, R.id.fl_0, "field 'fl0' and method 'onAppBarClicked'");
        target.fl0 = Utils.castView(view, R.id.fl_0, "field 'fl0'", FrameLayout.class);
        fl0View = view;
        // The debouncing listener ignores a click that follows another too quickly, so a quick
        // second tap does not run onAppBarClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped frame is passed on, so onAppBarClicked can tell the five frames apart
                // by their id.
                target.onAppBarClicked(p0);
            }
        });
        // fl_1 to fl_4 repeat the fl_0 pattern, each with its own listener instance.
        view = Utils.findRequiredView(source, R.id.fl_1, "field 'fl1' and method 'onAppBarClicked'");
        target.fl1 = Utils.castView(view, R.id.fl_1, "field 'fl1'", FrameLayout.class);
        fl1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_2, "field 'fl2' and method 'onAppBarClicked'");
        target.fl2 = Utils.castView(view, R.id.fl_2, "field 'fl2'", FrameLayout.class);
        fl2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_3, "field 'fl3' and method 'onAppBarClicked'");
        target.fl3 = Utils.castView(view, R.id.fl_3, "field 'fl3'", FrameLayout.class);
        fl3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_4, "field 'fl4' and method 'onAppBarClicked'");
        target.fl4 = Utils.castView(view, R.id.fl_4, "field 'fl4'", FrameLayout.class);
        fl4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppBarClicked(p0);
            }
        });
        // imgBig0 only gets its field assigned and no click listener.
        target.imgBig0 = Utils.findRequiredViewAsType(source, R.id.img_0_big, "field 'imgBig0'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliPayFragmentsActivity target = this.target;
        // Unbinding is allowed once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind fails at the guard above.
        this.target = null;

        // Nulling the activity's fields stops them from holding views after unbind. Code that
        // reads them afterwards sees null.
        target.viewPager = null;
        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.img3 = null;
        target.img4 = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tvBandage = null;
        target.tvBandageNum = null;
        target.fl0 = null;
        target.fl1 = null;
        target.fl2 = null;
        target.fl3 = null;
        target.fl4 = null;
        target.imgBig0 = null;

        // Detaching the click listeners drops their reference to the cleared target.
        fl0View.setOnClickListener(null);
        // Each kept view is nulled after its listener is removed, so this binding ends up holding
        // no views.
        fl0View = null;
        fl1View.setOnClickListener(null);
        fl1View = null;
        fl2View.setOnClickListener(null);
        fl2View = null;
        fl3View.setOnClickListener(null);
        fl3View = null;
        fl4View.setOnClickListener(null);
        fl4View = null;
    }
}
