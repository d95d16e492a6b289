/*
 * Connects a TakePhotoActivity's widget fields to views found in a view tree, sends clicks on four
 * of them to the activity's OnClicked method, and undoes both in unbind. The constructor looks up
 * each widget by resource id, casts it and stores it on the activity. For each clickable widget it
 * also keeps its own reference, so unbind can remove the listener after the activity's fields are
 * nulled. unbind works once per instance, and a second call throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value means the bindings were already cleared.
     */
    private TakePhotoActivity target;

    /**
     * These are references to the clickable widgets, separate from the activity's fields. unbind
     * nulls the activity's fields first and still needs these to detach the listeners.
     */
    private View viewTvCancelOrRephoto, viewImgCamera, viewTvUsePhotoHint, viewImgCameraSwitch;

    @UiThread
    public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set. Otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View view) {
        this.target = target;

        View view1;
        // Throws if the id is not in the tree or the view is not a SurfaceView. The quoted text
        // only names the field in that error message.
        target.surfaceView = Utils.findRequiredViewAsType(view, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.surfaceviewLin = Utils.findRequiredViewAsType(view, R.id.surfaceview_lin, "field 'surfaceviewLin'", LinearLayout.class);
        // view1 is reused for each clickable widget in turn. The raw view is looked up first so it
        // can be both cast into the field and given a listener.
        view1 = Utils.findRequiredView(view, R.id.tv_cancel_or_rephoto, "field 'tvCancelOrRephoto' and method 'OnClicked'");
        target.tvCancelOrRephoto = Utils.castView(view1, R.id.tv_cancel_or_rephoto, "field 'tvCancelOrRephoto'", TextView.class);
        viewTvCancelOrRephoto = view1;
        // The debouncing listener ignores further clicks until the first has been handled. This
        // way a fast double tap does not call OnClicked twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four widgets share this one handler, so the activity must tell them apart by
                // the clicked view's id.
                target.OnClicked(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.img_camera, "field 'imgCamera' and method 'OnClicked'");
        target.imgCamera = Utils.castView(view1, R.id.img_camera, "field 'imgCamera'", ImageView.class);
        viewImgCamera = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClicked(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.tv_use_photo_hint, "field 'tvUsePhotoHint' and method 'OnClicked'");
        target.tvUsePhotoHint = Utils.castView(view1, R.id.tv_use_photo_hint, "field 'tvUsePhotoHint'", TextView.class);
        viewTvUsePhotoHint = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClicked(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.img_camera_switch, "field 'imgCameraSwitch' and method 'OnClicked'");
        target.imgCameraSwitch = Utils.castView(view1, R.id.img_camera_switch, "field 'imgCameraSwitch'", ImageView.class);
        viewImgCameraSwitch = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TakePhotoActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit the already-nulled view
        // references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before anything else, so the guard above trips on any later call.
        this.target = null;
        target.surfaceView = null;
        target.surfaceviewLin = null;
        target.tvCancelOrRephoto = null;
        target.imgCamera = null;
        target.tvUsePhotoHint = null;
        target.imgCameraSwitch = null;

        // Removing the listeners drops the anonymous listeners, each of which captures the
        // activity.
        viewTvCancelOrRephoto.setOnClickListener(null);
        viewTvCancelOrRephoto = null;
        viewImgCamera.setOnClickListener(null);
        viewImgCamera = null;
        viewTvUsePhotoHint.setOnClickListener(null);
        viewTvUsePhotoHint = null;
        viewImgCameraSwitch.setOnClickListener(null);
        viewImgCameraSwitch = null;
    }
}
