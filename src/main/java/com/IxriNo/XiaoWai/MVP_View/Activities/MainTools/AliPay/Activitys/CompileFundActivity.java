/*
 * Edits or creates a held fund record from a form. initView copies the Intent extras into the
 * public fields, prefills the views and switches, and wires the back, finish and image taps. A
 * finish tap validates the inputs, writes them into the shared JsonObject data, deletes the old
 * record when an id was passed, and builds a HoldFund from data. The image tap runs the photo
 * picker and then a UCrop square crop, whose result arrives in onActivityResult and replaces
 * imgUrlPath.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.ruffian.library.widget.RTextView;
import com.yalantis.ucrop.UCrop;

import json.JsonObject;

import models.HoldFund;

import transform.CornerTransform;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.io.File;
import java.util.List;

public class CompileFundActivity extends BaseActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_compile_fund;
    }

    @BindView(R.id.img_left_compile_fund)
    ImageView imgLeftCompileFund;
    @BindView(R.id.tv_finish)
    RTextView tvFinish;
    @BindView(R.id.edt_fund_code)
    EditText edtFundCode;
    @BindView(R.id.edt_fund_name)
    EditText editTextName;
    @BindView(R.id.edt_marketPrice)
    EditText editMarketPrice;
    @BindView(R.id.edt_subtitle)
    EditText editSubtitle;
    @BindView(R.id.edt_product_describe)
    EditText editProductDescribe;
    @BindView(R.id.edt_fund_wealth_no)
    EditText editFundWealthNo;
    @BindView(R.id.img_fund_wealth_no)
    ImageView imgFundWealthNo;
    @BindView(R.id.edt_product_monthly)
    EditText editProductMonthly;
    @BindView(R.id.edt_bazaar)
    EditText editBazaar;
    @BindView(R.id.sb_fund_wealth_no)
    SwitchButton sbFundWealthNo;
    @BindView(R.id.sb_fund_gold_select)
    SwitchButton sbFundGoldSelect;
    @BindView(R.id.sb_fund_invest)
    SwitchButton sbFundInvest;

    /**
     * data lives across taps, so keys put during an earlier rejected finish tap stay in it.
     * productMonthly and bazaar are only ever added, while the fixed fields and switches are
     * overwritten on each tap that reaches them.
     */
    JsonObject data = new JsonObject();
//  基金编号 name 金额 holdYield earnings fundWealthNo productMonthly  bazaar
//    是否有财富号 booleanFundWealthNo fundGoldSelect fundInvest
    public String imgUrlPath = "";

    /**
     * -1 marks a new record; any id of zero or more makes finish delete that record before
     * building the new one.
     */
    public long fundId = -1;
    public String fundNo = "";
    public String name = "";
    public String fundTotal = "";
    public String holdYield = "";
    public String earnings = "";
    public String fundWealthNo = "";
    public String productMonthly = "";
    public String bazaar = "";
    public boolean booleanFundWealthNo = false;
    public boolean fundGoldSelect = false;
    public boolean fundInvest = false;

    @Override
    public void initView() {
        clTitleBar.setVisibility(View.GONE);
        fundNo = getIntent().getStringExtra("fundNo");
        name = getIntent().getStringExtra("name");
        fundTotal = getIntent().getStringExtra("fundTotal");
        holdYield = getIntent().getStringExtra("holdYield");
        earnings = getIntent().getStringExtra("earnings");
        fundWealthNo = getIntent().getStringExtra("fundWealthNo");
        imgUrlPath = getIntent().getStringExtra("fundWealthNoImage");
        productMonthly = getIntent().getStringExtra("productMonthly");
        bazaar = getIntent().getStringExtra("bazaar");
        booleanFundWealthNo = getIntent().getBooleanExtra("booleanFundWealthNo", false);
        fundGoldSelect = getIntent().getBooleanExtra("fundGoldSelect", false);
        fundInvest = getIntent().getBooleanExtra("fundInvest", false);

        fundId = getIntent().getLongExtra("id", -1);


        // Each text view is filled only when its extra differs from the empty string; the switches
        // start unchecked, so only true values need setting.
        if (!"".equals(fundNo)) {
            edtFundCode.setText(fundNo);
        }
        if (!"".equals(name)) {
            editTextName.setText(name);
        }
        if (!"".equals(fundTotal)) {
            editMarketPrice.setText(fundTotal);
        }
        if (!"".equals(holdYield)) {
            editSubtitle.setText(holdYield);
        }
        if (!"".equals(earnings)) {
            editProductDescribe.setText(earnings);
        }
        if (!"".equals(fundWealthNo)) {
            editFundWealthNo.setText(fundWealthNo);
        }
        if (!"".equals(imgUrlPath)) {
            // Corners are rounded by 6dp, the same transform used after cropping.
            Glide.with(context).load(imgUrlPath).transform(new CornerTransform(context, dp2px(6.0F))).into(imgFundWealthNo);
        }
        if (!"".equals(productMonthly)) {
            editProductMonthly.setText(productMonthly);
        }
        if (!"".equals(bazaar)) {
            editBazaar.setText(bazaar);
        }
        if (booleanFundWealthNo) {
            sbFundWealthNo.setChecked(true);
        }
        if (fundGoldSelect) {
            sbFundGoldSelect.setChecked(true);
        }
        if (fundInvest) {
            sbFundInvest.setChecked(true);
        }
        imgLeftCompileFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The required fields are checked in form order, and only the first empty one is
                // reported; nothing is written to data until all five are filled.
                if (StringUtils.isEmpty(edtFundCode.getText().toString())) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u57fa\u91d1\u7f16\u53f7");
                    return;
                } else if (StringUtils.isEmpty(editTextName.getText().toString())) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u57fa\u91d1\u540d\u79f0");
                    return;
                } else if (StringUtils.isEmpty(editMarketPrice.getText().toString())) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u91d1\u989d");
                    return;
                } else if (StringUtils.isEmpty(editSubtitle.getText().toString())) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u6301\u6709\u6536\u76ca\u7387");
                    return;
                } else if (StringUtils.isEmpty(editProductDescribe.getText().toString())) {
                    ToastUtils.show("\u8bf7\u8f93\u5165\u6628\u65e5\u6536\u76ca");
                    return;
                }
                // 月度信息与市场信息只能填写一个
                if (!StringUtils.isEmpty(editProductMonthly.getText().toString()) &&
                        !StringUtils.isEmpty(editBazaar.getText().toString())) {
                    ToastUtils.show("\u7cfb\u7edf\u6d88\u606f\u4e8c\u9009\u4e00");
                    return;
                }
                data.put("fundNo", edtFundCode.getText().toString());
                data.put("name", editTextName.getText().toString());
                data.put("fundTotal", editMarketPrice.getText().toString());
                data.put("holdYield", editSubtitle.getText().toString());
                data.put("earnings", editProductDescribe.getText().toString());

                // With the wealth-number switch on, both the image and the number are required.
                // With it off, both are stored as empty strings, replacing any earlier values in
                // data.
                if (sbFundWealthNo.isChecked()) {
                    if (StringUtils.isEmpty(imgUrlPath)) {
                        ToastUtils.show("\u8d22\u5bcc\u53f7\u56fe\u7247\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    } else if (StringUtils.isEmpty(editFundWealthNo.getText().toString())) {
                        ToastUtils.show("\u8d22\u5bcc\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                    data.put("booleanFundWealthNo", true);
                    data.put("fundWealthNo", editFundWealthNo.getText().toString());
                    data.put("fundWealthNoImage", imgUrlPath);
                } else {
                    data.put("booleanFundWealthNo", false);
                    data.put("fundWealthNo", "");
                    data.put("fundWealthNoImage", "");
                }
                // Both switches are stored as their checked state, so data holds fundGoldSelect
                // and fundInvest after every tap that gets this far.
                if (sbFundGoldSelect.isChecked()) {
                    data.put("fundGoldSelect", true);
                } else {
                    data.put("fundGoldSelect", false);
                }
                if (sbFundInvest.isChecked()) {
                    data.put("fundInvest", true);
                } else {
                    data.put("fundInvest", false);
                }
                // At most one of these two can be non-empty here, because the earlier check
                // rejects a form with both filled.
                if (!StringUtils.isEmpty(editProductMonthly.getText().toString())) {
                    data.put("productMonthly", editProductMonthly.getText().toString());
                }
                if (!StringUtils.isEmpty(editBazaar.getText().toString())) {
                    data.put("bazaar", editBazaar.getText().toString());
                }

                // 编辑已有记录时先删除旧记录
                if (fundId >= 0) {
                    HoldFund.deleteById(fundId);
                }
                // This runs after the delete, so on an edit the old record is already gone when
                // HoldFund is built from data.
                new HoldFund(data);

                finish();
            }
        });

        imgFundWealthNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToSelectPhoto();
            }
        });
    }

    private void jumpToSelectPhoto() {
        startActivityForResult(PhotoSelectorActivity.class, 1001, (resultCode, data) -> {
            // A cancelled pick leaves imgUrlPath and the shown image unchanged.
            if (resultCode == RESULT_OK && data != null) {
                List<String> paths = data.getStringArrayListExtra("images");
                // imgUrlPath takes the uncropped path at once and keeps it unless the crop returns
                // RESULT_OK.
                imgUrlPath = paths.get(0);

                // The crop is square with at most 400x400 output. Each crop is written to its own
                // file in external storage.
                UCrop.of(getImageContentUri(this, new File(imgUrlPath)), Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "icon_3_" + System.currentTimeMillis() + ".jpg"))).withAspectRatio(1, 1).withMaxResultSize(400, 400).start(this);
            }
        });
    }

    /**
     * Turns a file path into a MediaStore content URI. A row whose DATA column equals the path
     * gives the external images URI with that row's id appended. Otherwise an existing file gets a
     * new row inserted and that row's URI is returned, and a missing file gives null.
     */
    private static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result before the crop check.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // UCrop.start(this) delivers its result here under UCrop.REQUEST_CROP; the output
            // file's path replaces the uncropped imgUrlPath and is shown with the same 6dp
            // corners.
            if (requestCode == UCrop.REQUEST_CROP) {//裁剪完成
                final Uri resultUri = UCrop.getOutput(data);
                imgUrlPath = resultUri.getPath();
                Glide.with(context).load(imgUrlPath).transform(new CornerTransform(context, dp2px(6.0F))).into(imgFundWealthNo);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }
}
