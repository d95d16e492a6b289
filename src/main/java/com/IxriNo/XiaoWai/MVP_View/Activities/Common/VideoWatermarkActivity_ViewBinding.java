/*
 * Connects a VideoWatermarkActivity's widget fields to views found in a view tree and sends clicks
 * on four of them to the activity's onViewClicked. The constructor looks up and casts each
 * required view. For the clickable ones it also keeps a private reference so unbind can remove
 * their listeners after the activity's fields are nulled. The button row and preview image are
 * bound without listeners. unbind works once, and a repeat call throws.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.Common;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;

public class VideoWatermarkActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. A null value means the bindings were already cleared.
     */
    private VideoWatermarkActivity target;

    /**
     * These are only the four views that get a click listener. The button row and preview image
     * are not kept here because unbind has no listener to remove from them.
     */
    private View viewTvSaveVideo, viewEdtVideo, viewTvSave, viewTvCopyLink;

    @UiThread
    public VideoWatermarkActivity_ViewBinding(VideoWatermarkActivity target) {
        // Binds against the decor view, so the layout must already be inflated. Otherwise the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoWatermarkActivity_ViewBinding(final VideoWatermarkActivity target, View view) {
        this.target = target;

        View view1;
        // Each clickable view is found, cast into the activity's field, remembered, and given a
        // debouncing listener. Rapid repeat taps are ignored until the first click has been
        // handled.
        view1 = Utils.findRequiredView(view, R.id.tv_save_video, "field 'tvSaveVideo' and method 'onViewClicked'");
        target.tvSaveVideo = Utils.castView(view1, R.id.tv_save_video, "field 'tvSaveVideo'", RTextView.class);
        viewTvSaveVideo = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The text input also gets a click listener, so tapping it routes to onViewClicked, where
        // it opens the clipboard dialog.
        view1 = Utils.findRequiredView(view, R.id.edt_input_video, "field 'edtVideo' and method 'onViewClicked'");
        target.edtVideo = Utils.castView(view1, R.id.edt_input_video, "field 'edtVideo'", REditText.class);
        viewEdtVideo = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view1, R.id.tv_save, "field 'tvSave'", RTextView.class);
        viewTvSave = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view1 = Utils.findRequiredView(view, R.id.tv_copy_link, "field 'tvCopyLink' and method 'onViewClicked'");
        target.tvCopyLink = Utils.castView(view1, R.id.tv_copy_link, "field 'tvCopyLink'", RTextView.class);
        viewTvCopyLink = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Throws if the id is missing or the view is not a LinearLayout. The quoted text only
        // names the field in the error message.
        target.llButton = Utils.findRequiredViewAsType(view, R.id.ll_button, "field 'llButton'", LinearLayout.class);
        target.imgVideo = Utils.findRequiredViewAsType(view, R.id.img_video, "field 'imgVideo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoWatermarkActivity target = this.target;
        // A second unbind throws instead of dereferencing the already-nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared first, so the guard above catches any repeated call.
        this.target = null;
        target.tvSaveVideo = null;
        target.edtVideo = null;
        target.tvSave = null;
        target.tvCopyLink = null;
        target.llButton = null;
        target.imgVideo = null;

        // Detaching the listeners releases the anonymous listeners, each of which captures the
        // activity.
        viewTvSaveVideo.setOnClickListener(null);
        viewTvSaveVideo = null;
        viewEdtVideo.setOnClickListener(null);
        viewEdtVideo = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
        viewTvCopyLink.setOnClickListener(null);
        viewTvCopyLink = null;
    }
}
