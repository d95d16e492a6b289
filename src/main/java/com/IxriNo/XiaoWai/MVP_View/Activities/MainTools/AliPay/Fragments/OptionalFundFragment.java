/*
 * Shows a screen whose picture area starts with a prompt and an add button, and switches to a
 * user-chosen image once a path is stored as the optional-fund image in AppConfig.AliPayStore.
 * initView sizes the status-bar spacer and then calls initImage, which reads the stored path.
 * Clicking the image or the add button opens ClipImageActivity. Its callback saves the clipped
 * path and calls initImage again, so the new picture shows at once. The stored path is the only
 * state kept between visits.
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

public class OptionalFundFragment extends BaseFragment {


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
        return R.layout.fragment_optional_fund;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // hasTitleBar returns false, so the spacer takes the status bar's height to keep the
        // content below it.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(context);
        initImage();
    }

    private void initImage() {
        // With no stored path the views keep their layout defaults. With a path, the prompt and
        // add button are hidden for good, since no branch shows them again.
        if (!StringUtils.isEmpty(AppConfig.AliPayStore.getOptionalFundImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppConfig.AliPayStore.getOptionalFundImage())
                    .into(img);
        }
    }

    @OnClick({R.id.img, R.id.img_add})
    void onChangeTopImageClicked() {
        // getActivity() is cast to BaseActivity, so the host activity must extend it or the click
        // throws.
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String imgPath) {
                // Save before initImage, because initImage reads the path back from the store, not
                // from imgPath.
                AppConfig.AliPayStore.setOptionalFundImage(imgPath);
                initImage();
            }
        });
    }
}
