/*
 * Offers four grade rows. Picking a row saves its grade number, together with the text typed in
 * edtContent as the integral, to AppConfig.AliPayStore, then closes the screen. Clicks reach
 * onViewClicked through the listeners that VipGradeActivity_ViewBinding attaches.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;

import app.prefs.AppConfig;

public class VipGradeActivity extends BaseActivity {

    @BindView(R.id.edt_content)
    ClearEditTextView edtContent;

    /**
     * edtContent is not filled from the store here.
     */
    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("会员等级");
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_vip_grade;
    }

    /**
     * Each case saves the integral text exactly as typed, even when empty, along with the grade
     * "1" to "4" that matches the row. finish runs only after both writes.
     */
    @OnClick({R.id.ll_choose_type_1,  R.id.ll_choose_type_2, R.id.ll_choose_type_3, R.id.ll_choose_type_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_type_1:
                AppConfig.AliPayStore.setVipGrade("1");
                AppConfig.AliPayStore.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
            case R.id.ll_choose_type_2:
                AppConfig.AliPayStore.setVipGrade("2");
                AppConfig.AliPayStore.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
            case R.id.ll_choose_type_3:
                AppConfig.AliPayStore.setVipGrade("3");
                AppConfig.AliPayStore.setVipIntegral(edtContent.getText().toString());
                finish();
                break;
            case R.id.ll_choose_type_4:
                AppConfig.AliPayStore.setVipGrade("4");
                AppConfig.AliPayStore.setVipIntegral(edtContent.getText().toString());
                finish();
                break;

            default:
                break;
        }
    }
}
