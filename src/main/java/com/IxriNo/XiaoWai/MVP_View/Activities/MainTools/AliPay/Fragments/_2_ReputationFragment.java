/*
 * Shows a picture area that starts with a prompt and switches to an image once a path is stored as
 * the index top image in AppConfig.AliPayStore. initView sizes the status-bar spacer and calls
 * initImage. Clicking the image or the add button opens ClipImageActivity; its callback saves the
 * clipped path and calls initImage again. The stored path is the only state carried between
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

public class _2_ReputationFragment extends BaseFragment {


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
        // Same layout as _0_IndexFragment; only the store key differs (top here, bottom there).
        return R.layout.fragment_alipay_2;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // With the title bar off, the spacer takes the status bar's height to keep content below
        // it.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(context);
        initImage();
    }

    private void initImage() {
        // An empty path keeps the prompt; a stored one hides the prompt and add button for the
        // rest of the fragment's life.
        if (!StringUtils.isEmpty(AppConfig.AliPayStore.getIndexTopImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppConfig.AliPayStore.getIndexTopImage())
                    .into(img);
        }
    }

    @OnClick({R.id.img, R.id.img_add})
    void onChangeTopImageClicked() {
        // The cast requires the host to be a BaseActivity.
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String imgPath) {
                // The path is saved before initImage because initImage reads it back from the
                // store.
                AppConfig.AliPayStore.setIndexTopImage(imgPath);
                initImage();
            }
        });
    }
}
