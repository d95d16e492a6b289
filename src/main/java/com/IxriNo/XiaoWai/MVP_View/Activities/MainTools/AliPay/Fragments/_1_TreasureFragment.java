/*
 * Shows a screen with two editable text values and a replaceable picture, all kept in
 * AppConfig.AliPayStore. initData fills the money and earnings texts from the store. initView
 * makes both texts open an edit dialog, sizes the status-bar spacer and calls initImage. The
 * picture follows the same flow as the sibling fragments: a click opens ClipImageActivity, the
 * clipped path is stored as the treasure image, and initImage reloads it. Confirming the dialog
 * writes the new text to both the store and the TextView, so the two stay in step.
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
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class _1_TreasureFragment extends BaseFragment {


    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_earns)
    TextView tvEarns;
    @BindView(R.id.v_status_bar)
    View vStatusBar;

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_alipay_1;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initData() {
        // Whatever the store returns is shown as is, with no formatting.
        tvMoney.setText(AppConfig.AliPayStore.getAllCapital());
        tvEarns.setText(AppConfig.AliPayStore.getYesterEarns());
    }

    @Override
    public void initView() {
        // Listeners are set here in code, not through @OnClick, so each text passes itself to
        // showEditText.
        tvMoney.setOnClickListener(view -> showEditText(tvMoney));
        tvEarns.setOnClickListener(view -> showEditText(tvEarns));
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(context);
        initImage();
    }

    private void initImage() {
        // No stored path leaves the default prompt. A stored path hides the prompt and add button
        // and loads the image into img.
        if (!StringUtils.isEmpty(AppConfig.AliPayStore.getTreasureImage())) {
            tv.setVisibility(View.GONE);
            imgAdd.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(AppConfig.AliPayStore.getTreasureImage())
                    .into(img);
        }
    }

    @OnClick({R.id.img, R.id.img_add})
    void onChangeTopImageClicked() {
        // getActivity() must be a BaseActivity for this cast to hold.
        ClipImageActivity.clipImage((BaseActivity) getActivity(), new ClipImageActivity.ClipImageListener() {
            @Override
            public void onCliped(String imgPath) {
                AppConfig.AliPayStore.setTreasureImage(imgPath);
                initImage();
            }
        });
    }

    /**
     * Inside this method tv means the parameter, which hides the field of the same name holding
     * the prompt text.
     */
    private void showEditText(TextView tv) {
        new DialogBuilder(R.layout.dialog_alipay_edit_text, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        // The dialog opens filled with the current text, so confirming without
                        // edits saves the same value.
                        holder.setText(R.id.edt_text, tv.getText().toString());
                        holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismiss());
                        holder.setOnClickListener(R.id.tv_confirm, view -> {
                            TextView editText = holder.findView(R.id.edt_text);
                            CharSequence newValue = editText.getText();
                            // An empty entry shows a toast ("Text cannot be empty") and leaves the
                            // dialog open with nothing saved.
                            if (StringUtils.isEmpty(newValue)) {
                                ToastUtils.show("文本不能为空");
                            } else {
                                // Compared by reference: tvEarns saves yesterday's earnings, and
                                // any other TextView, here only tvMoney, saves the capital.
                                if (tv == tvEarns) {
                                    AppConfig.AliPayStore.setYesterEarns(newValue.toString());
                                } else {
                                    AppConfig.AliPayStore.setAllCapital(newValue.toString());
                                }
                                // Both the store and the view are updated, so the new text
                                // survives a reload through initData.
                                tv.setText(newValue.toString());
                                holder.dismiss();
                            }
                        });
                    }
                })
                .show();
    }
}
