/*
 * Handles a picture area that shows a prompt until a path is stored as the index bottom image in
 * AppConfig.AliPayStore, then shows that image. initView sizes the status-bar spacer and calls
 * initImage. A click on the image or the add button opens ClipImageActivity, and its callback
 * stores the new path and reruns initImage. The stored path is the only state shared across
 * visits.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;

import app.support.DisplayUtils2;
import app.support.StringUtils;

public class _0_IndexFragment extends BaseFragment {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    @Override
    public int getContentViewResId() {
        // Uses the same layout as _2_ReputationFragment; the two differ only in the store key read
        // and written.
        return R.layout.fragment_alipay_2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // No title bar is shown, so the spacer is set to the status bar's height to push the
        // content below it.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(context);
        initImage();
    }

    private void initImage() {
        // An empty or absent path leaves the layout's default visibility; once set, the prompt and
        // add button stay hidden.
        if (!StringUtils.isEmpty(AppConfig.AliPayStore.getIndexBottomImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppConfig.AliPayStore.getIndexBottomImage())
                    .into(img);
        }
    }

    @OnClick({R.id.img, R.id.img_add})
    void onChangeTopImageClicked() {
        // The host activity must be a BaseActivity, or this cast fails on click.
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String imgPath) {
                // Stored first, because initImage reloads the path from the store rather than
                // taking imgPath.
                AppConfig.AliPayStore.setIndexBottomImage(imgPath);
                initImage();
            }
        });
    }
}
