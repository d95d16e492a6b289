package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.IxriNo.XiaoWai.R;

/**
 * Binds MomentsDetailActivity's views and sends both clickable views to onViewClicked, which tells
 * them apart by id.
 */
public class MomentsDetailActivity_ViewBinding implements Unbinder {
    private MomentsDetailActivity target;

    @UiThread
    public MomentsDetailActivity_ViewBinding(MomentsDetailActivity activity) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MomentsDetailActivity_ViewBinding(MomentsDetailActivity target, View finder) {
        this.target = target;
        // Throws if the id is absent or the view is of another type.
        target.clMomentTitleBar = Utils.findRequiredViewAsType(finder, R.id.cl_title_bar, "field 'clMomentTitleBar'" , ConstraintLayout.class);
        // img_moments_left and ll_moments_bottom each get a field and a debounced listener. The
        // raw views are kept so unbind() can reach them.
        View view = Utils.findRequiredView(finder, R.id.img_moments_left, "field 'imgMomentsLeft' and method 'onViewClicked'");
        target.imgMomentsLeft = Utils.castView(view , R.id.img_moments_left, "field 'imgMomentsLeft'" , ImageView.class);
        viewImgMomentsLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvMomentsLeft = Utils.findRequiredViewAsType(finder, R.id.tv_left, "field 'tvMomentsLeft'" , TextView.class);
        target.tvMomentsComment = Utils.findRequiredViewAsType(finder, R.id.tv_moments_comment, "field 'tvMomentsComment'" , TextView.class);
        target.tvMomentPraiseNum = Utils.findRequiredViewAsType(finder, R.id.tv_moment_praise_num, "field 'tvMomentPraiseNum'" , TextView.class);
        target.tvMomentsCommentNum = Utils.findRequiredViewAsType(finder, R.id.tv_moments_comment_num, "field 'tvMomentsCommentNum'" , TextView.class);
        View view1 = Utils.findRequiredView(finder, R.id.ll_moments_bottom, "field 'llbottom' and method 'onViewClicked'");
        target.llbottom = Utils.castView(view1 , R.id.ll_moments_bottom, "field 'llbottom'" , LinearLayout.class);
        viewLlMomentsBottom = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.vpMomentsPic = Utils.findRequiredViewAsType(finder, R.id.vp_moments_picture, "field 'vpMomentsPic'" , ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsDetailActivity target = this.target;
        // unbind() may run only once, and a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.clMomentTitleBar = null;
        target.imgMomentsLeft = null;
        target.tvMomentsLeft = null;
        target.tvMomentsComment = null;
        target.tvMomentPraiseNum = null;
        target.tvMomentsCommentNum = null;
        target.llbottom = null;
        target.vpMomentsPic = null;

        // Listeners are removed through the retained views, because the matching fields were
        // already nulled above.
        viewImgMomentsLeft.setOnClickListener(null);
        viewImgMomentsLeft = null;
        viewLlMomentsBottom.setOnClickListener(null);
        viewLlMomentsBottom = null;    }

    private View viewImgMomentsLeft;
    private View viewLlMomentsBottom;
}
