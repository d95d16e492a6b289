/*
 * Shows a user-chosen banner image in place of a placeholder. If a stored image path exists,
 * initImage hides the placeholder text and add button, shows the image view and loads the path
 * into it with Glide. Tapping either the add button or the image opens a crop screen; the cropped
 * path is saved to the store and initImage runs again to show it. initView also sizes a status bar
 * spacer.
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

import app.prefs.AppConfig;

import app.support.DisplayUtils2;
import app.support.StringUtils;

import com.bumptech.glide.Glide;

public class BazaarFundFragment extends BaseFragment {
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    /**
     * Does nothing when the stored path is empty, so the placeholder text and add button keep
     * their layout visibility.
     */
    private void initImage() {
        if (!StringUtils.isEmpty(AppConfig.AliPayStore.getBazaarFundImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context).load(AppConfig.AliPayStore.getBazaarFundImage()).into(img);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_bazaar_fund;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // The fragment has no title bar, so this spacer takes the status bar's height, read at
        // runtime.
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(context);
        initImage();
    }

    @OnClick({R.id.img_add, R.id.img})
    void onChangeTopImageClicked() {
        // Assumes the host activity is a BaseActivity. The callback stores the path before calling
        // initImage because initImage reads the image back from the store.
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String path) {
                AppConfig.AliPayStore.setBazaarFundImage(path);
                initImage();
            }
        })
        ;
    }
}
