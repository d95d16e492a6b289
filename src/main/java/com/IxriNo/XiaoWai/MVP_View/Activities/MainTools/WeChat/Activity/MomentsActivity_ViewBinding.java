package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.StretchScrollView;

/**
 * Binds MomentsActivity's view fields and its one click handler. unbind() reverses this and may
 * run only once per binding.
 */
public class MomentsActivity_ViewBinding implements Unbinder {
    private MomentsActivity target;

    /**
     * Searches the whole window starting from the decor view, so the activity's content view must
     * already be set.
     */
    @UiThread
    public MomentsActivity_ViewBinding(MomentsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MomentsActivity_ViewBinding(MomentsActivity target, View finder) {
        this.target = target;
        // Each required lookup throws if the id is missing from the layout or the view is of
        // another type. The quoted field name is used in that error.
        target.imgLoading = Utils.findRequiredViewAsType(finder, R.id.img_loading, "field 'imgLoading'" , ImageView.class);
        target.imgBg = Utils.findRequiredViewAsType(finder, R.id.img_bg, "field 'imgBg'" , ImageView.class);
        target.imgIcon = Utils.findRequiredViewAsType(finder, R.id.img_icon, "field 'imgIcon'" , ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(finder, R.id.tv_name, "field 'tvName'" , TextView.class);
        target.imgTitleLeft = Utils.findRequiredViewAsType(finder, R.id.img_title_left, "field 'imgTitleLeft'" , ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(finder, R.id.tv_title, "field 'tvTitle'" , TextView.class);
        target.imgTitleRight = Utils.findRequiredViewAsType(finder, R.id.img_title_right, "field 'imgTitleRight'" , ImageView.class);
        target.imgMask = Utils.findRequiredViewAsType(finder, R.id.img_mask, "field 'imgMask'" , ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(finder, R.id.ll_content, "field 'llContent'" , LinearLayout.class);
        target.flTitleBar = Utils.findRequiredViewAsType(finder, R.id.fl_title_bar, "field 'flTitleBar'" , FrameLayout.class);
        target.ssMain = Utils.findRequiredViewAsType(finder, R.id.ss_main, "field 'ssMain'" , StretchScrollView.class);
        target.imgMsg = Utils.findRequiredViewAsType(finder, R.id.img_msg, "field 'imgMsg'" , ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(finder, R.id.tv_msg, "field 'tvMsg'" , TextView.class);
        // ll_msg is both a bound field and a click target, so one lookup serves both.
        View view = Utils.findRequiredView(finder, R.id.ll_msg, "field 'llMsg' and method 'showEditNewMomentDialog'");
        target.llMsg = Utils.castView(view , R.id.ll_msg, "field 'llMsg'" , LinearLayout.class);
        // Kept apart from target.llMsg so unbind() can still detach the listener after that field
        // is nulled.
        viewLlMsg = view;
        // Debounced, so a second tap arriving before the first is handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.showEditNewMomentDialog();
            }
        });
        target.tvHeartHigh = Utils.findRequiredViewAsType(finder, R.id.tv_heart_high, "field 'tvHeartHigh'" , TextView.class);
        target.recyMoments = Utils.findRequiredViewAsType(finder, R.id.recy_moments, "field 'recyMoments'" , RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsActivity target = this.target;
        // A second unbind() fails loudly here instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later call sees the bindings as already gone.
        this.target = null;
        target.imgLoading = null;
        target.imgBg = null;
        target.imgIcon = null;
        target.tvName = null;
        target.imgTitleLeft = null;
        target.tvTitle = null;
        target.imgTitleRight = null;
        target.imgMask = null;
        target.llContent = null;
        target.flTitleBar = null;
        target.ssMain = null;
        target.imgMsg = null;
        target.tvMsg = null;
        target.llMsg = null;
        target.tvHeartHigh = null;
        target.recyMoments = null;

        // Removes the listener, which holds on to the activity through target.
        viewLlMsg.setOnClickListener(null);
        viewLlMsg = null;    }

    private View viewLlMsg;
}
