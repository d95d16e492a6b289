/*
 * Shows an editable savings-balance screen with four figures (total, last income, total earnings,
 * rate) and an optional background picture, all kept in the default MMKV store so they survive
 * restarts. initView sizes the status-bar spacer and applies a bundled number font. It reads each
 * figure through modifyNumber or setLastIncome and, if a picture path was saved, loads it through
 * loadBg after a short delay. Tapping a figure goes through onChangeTopImageClicked to
 * showModifyDialog, which parses the entry, redraws that view and writes the same key back.
 * Tapping the background asks for storage permission, opens a photo picker, saves the chosen path
 * and crops the picture to the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;
import com.tencent.mmkv.MMKV;

import app.prefs.PermissionCallback;

import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class YuEBaoActivity extends BaseActivity {
    /**
     * These MMKV keys are shared by the startup reads and the edit dialog's writes, so renaming
     * one orphans any value already stored under the old name.
     */
    public static final String BALANCE_TOTAL = "balance_total";
    public static final String BALANCE_LAST_INCOME = "balance_last_income";
    public static final String BALANCE_TOTAL_EARN = "balance_total_earn";
    public static final String BALANCE_RATE = "balance_rate";
    /**
     * Holds a picture file path rather than a number; the empty string, which is the read default,
     * means no background has been chosen.
     */
    public static final String BALANCE_BG_FLAG = "balance_bg";
    /**
     * initView sets this spacer's height to the status bar height, so the content starts below the
     * status bar even though the screen has no title bar.
     */
    @BindView(R.id.status_bar) View statusBar;
    @BindView(R.id.iv_back) View ivBack;
    @BindView(R.id.tv_last_income) TextView tvLastIncome;
    @BindView(R.id.tv_total) TextView tvTotal;
    @BindView(R.id.tv_total_earn) TextView tvTotalEarn;
    @BindView(R.id.tv_rate) TextView tvRate;
    /**
     * Its selected state tracks whether the last income is positive, both at startup and after an
     * edit.
     */
    @BindView(R.id.etv_transfer_in) TextView etvTransferIn;
    /**
     * Clicking it starts the background change, and loadBg draws the picture into it.
     */
    @BindView(R.id.iv_bg) ImageView ivBg;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_yu_e_bao;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The height comes from DisplayUtils2 at runtime and replaces whatever the layout
        // declares.
        layoutParams.height = DisplayUtils2.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        String img = MMKV.defaultMMKV().getString(BALANCE_BG_FLAG, "");
        if (!TextUtils.isEmpty(img)) {
            // The load is posted through mHandler 200 ms later instead of running here, so the
            // crop and the navigation-bar check run after initView has returned.
            mHandler.postDelayed(() -> loadBg(img), 200);
        }
        // 设置字体
        Typeface fontFace = Typeface.createFromAsset(
                        getAssets(),
                        "fonts/AlipayNumber.ttf");

        tvTotal.setTypeface(fontFace);
        tvLastIncome.setTypeface(fontFace);
        tvTotalEarn.setTypeface(fontFace);
        tvRate.setTypeface(fontFace);
        // Total, earnings and rate read 0 when never saved, so a fresh install shows 0.00, 0.00
        // and 0.0000; last income has its own default in setLastIncome.
        modifyNumber(tvTotal, BALANCE_TOTAL, 2);
        setLastIncome();
        modifyNumber(tvTotalEarn, BALANCE_TOTAL_EARN, 2);
        modifyNumber(tvRate, BALANCE_RATE, 4);
    }

    /**
     * 是否存在底部导航栏
     */
    public boolean isNavigationBarExist() {
        ViewGroup vp = (ViewGroup) getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children with NO_ID are skipped before the name lookup because
                // getResourceEntryName throws Resources.NotFoundException for an id it cannot
                // resolve. Only the decor view's direct children are checked.
                if (vp.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground".equals(
                        getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing if the file is gone or does not decode, and shows a picture too short to crop
     * whole. Otherwise the decoded bitmap is cropped as a
     * full-screen image: the status bar height is cut from the top and, when a navigation bar is
     * found, its height from the bottom. For example, a 2340 px tall image with an 80 px status
     * bar and a 130 px navigation bar keeps rows 80 to 2209, which is 2130 rows.
     */
    private void loadBg(String img) {
        File file = new File(img);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(img);
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // The status bar height is both the crop's top offset and part of the rows removed
                // from the height.
                int statusBarHeight = DisplayUtils2.getStatusBarHeight(this);
                boolean navigationBarExist = isNavigationBarExist();
                int realHeight = bitmap.getHeight() - statusBarHeight;
                if (navigationBarExist) {
                    realHeight -= DisplayUtils2.getNavigationBarHeight(this);
                }
                Bitmap dstBitmap = realHeight > 0
                        ? Bitmap.createBitmap(bitmap, 0, statusBarHeight, bitmap.getWidth(), realHeight)
                        : bitmap;
                Glide.with(this).asBitmap().load(dstBitmap).into(ivBg);
            }
        }
    }

    /**
     * Builds a grouped pattern with exactly fraction digits after the point, for example
     * "###,###,###,##0.00" for 2. With that pattern, 1234567.891 prints as "1,234,567.89", using
     * DecimalFormat's default HALF_EVEN rounding.
     */
    private String formatNumber(double value, int fraction) {
        StringBuilder sb = new StringBuilder();
        // The comma spacing sets groups of three integer digits, and the "0" before the point
        // keeps a leading zero, so 0.5 prints as "0.50" rather than ".50".
        sb.append("###,###,###,##0.");
        // With fraction 4, as used for the rate, 3.5 prints as "3.5000".
        for (int i = 0; i < fraction; i++) {
            sb.append("0");
        }
        DecimalFormat decimalFormat = new DecimalFormat(sb.toString());
        return decimalFormat.format(value);
    }

    private void modifyNumber(TextView textView, String key, int fraction) {
        // decodeDouble returns 0 for a key that was never written, which formats as "0.00", or as
        // "0.0000" for the rate.
        double value = MMKV.defaultMMKV().decodeDouble(key, 0);
        textView.setText(formatNumber(value, fraction));
    }

    private void setLastIncome() {
        // Unlike the other figures, the default here is 100, so before any edit the screen shows
        // "100.00" and the transfer-in view is selected.
        double income = MMKV.defaultMMKV().decodeDouble(BALANCE_LAST_INCOME, 100);
        // Zero or negative income shows the no-income text instead of a number.
        if (income <= 0) {
            tvLastIncome.setText("暂无收益");
        } else {
            tvLastIncome.setText(formatNumber(income, 2));
        }
        etvTransferIn.setSelected(income > 0);
    }

    /**
     * modifyItem picks the figure (0 total, 1 last income, 2 total earnings, 3 rate), matching the
     * ids routed in onChangeTopImageClicked; any other value just closes the dialog.
     */
    private void showModifyDialog(int modifyItem) {
        new DialogBuilder(R.layout.dialog_alipay_edit_text, context).setOnBindListener(new DialogBuilder.DialogBindListener() {
            @Override
            public void onBindDialog(DialogHolder holder) {
                ClearEditTextView editTextView = (ClearEditTextView) holder.getView(R.id.edt_text);
                editTextView.setInputType(8194);
                holder.setOnClickListener(R.id.tv_cancel, v -> {
                    holder.dismiss();
                });
                holder.setOnClickListener(R.id.tv_confirm, v -> {
                    // Empty input keeps the dialog open with a tip and changes nothing.
                    if (StringUtils.isEmpty(editTextView.getText())) {
                        ToastUtils.showTip("文本不能为空");
                        return;
                    }
                    double text = 0;
                    String textString = editTextView.getText().toString();
                    // Text that does not parse, such as "1.2.3", leaves text at 0, so 0 is what
                    // gets displayed and stored.
                    try {
                        text = Double.parseDouble(textString);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    switch (modifyItem) {
                        case 0:
                            tvTotal.setText(formatNumber(text, 2));
                            // The view and the key are updated together, so the next initView
                            // shows the same value.
                            MMKV.defaultMMKV().encode(BALANCE_TOTAL, text);
                            break;
                        case 1:
                            // Follows the same rule as setLastIncome: a value of 0 or below shows
                            // the no-income text and clears the transfer-in selection.
                            if (text <= 0) {
                                tvLastIncome.setText("暂无收益");
                            } else {
                                tvLastIncome.setText(formatNumber(text, 2));
                            }
                            etvTransferIn.setSelected(text > 0);
                            MMKV.defaultMMKV().encode(BALANCE_LAST_INCOME, text);
                            break;
                        case 2:
                            tvTotalEarn.setText(formatNumber(text, 2));
                            MMKV.defaultMMKV().encode(BALANCE_TOTAL_EARN, text);
                            break;
                        case 3:
                            tvRate.setText(formatNumber(text, 4));
                            MMKV.defaultMMKV().encode(BALANCE_RATE, text);
                            break;
                        default:
                            break;
                    }
                    // The dialog is dismissed only after a non-empty entry; the cancel button
                    // dismisses it without writing anything.
                    holder.dismiss();
                });
            }
        }).show();
    }

    /**
     * ButterKnife wires these five ids to this method through the generated binding class.
     */
    @OnClick({R.id.iv_bg, R.id.tv_last_income, R.id.tv_total, R.id.tv_total_earn, R.id.tv_rate})
    void onChangeTopImageClicked(View view) {
        if (view.getId() == R.id.iv_bg) { // 更换背景
            // requestPermission comes from BaseActivity, and only the granted callback goes on to
            // the photo picker.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    jumpToSelectPhoto();
                }

                @Override
                public void onPermissionDenied() {
                    ToastUtils.showMessage("读写存储权限被拒绝~");
                }
            });
        } else if (view.getId() == R.id.tv_last_income) {
            showModifyDialog(1);
        } else if (view.getId() == R.id.tv_total_earn) {
            showModifyDialog(2);
        } else if (view.getId() == R.id.tv_rate) {
            showModifyDialog(3);

        } else if (view.getId() == R.id.tv_total) {
            showModifyDialog(0);
        }
    }

    private void jumpToSelectPhoto() {
        // This request code is passed with the picker launch, and the result is delivered to the
        // lambda passed alongside it.
        int fromFlag = 1001;
        startActivityForResult(PhotoSelectorActivity.class, fromFlag, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first path in the "images" list is used.
                List<String> images = data.getStringArrayListExtra("images");
                if (images == null || images.isEmpty() || TextUtils.isEmpty(images.get(0))) {
                    ToastUtils.showMessage("请重新选择图片");
                    return;
                }
                String imgPath = images.get(0);
                // The path is saved before loading, so initView restores the same picture on the
                // next launch.
                MMKV.defaultMMKV().putString(BALANCE_BG_FLAG, imgPath);
                loadBg(imgPath);
            }
        });
    }
}
