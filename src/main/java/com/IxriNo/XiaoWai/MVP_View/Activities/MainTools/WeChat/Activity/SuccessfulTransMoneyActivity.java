/*
 * Displays a transfer-pending screen built from two intent extras: a money string shown as a
 * two-decimal amount, and a name inserted into the title. The finish view closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import java.text.DecimalFormat;

public class SuccessfulTransMoneyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_successful_trans_money;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        Typeface fontFace= Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(fontFace);

        // the amount arrives in cents
        DecimalFormat df = new DecimalFormat("###########0.00");
        // parseDouble throws if the extra is missing or not numeric; for '1250' the screen shows
        // '12.50'.
        double v = Double.parseDouble(getIntent().getStringExtra("money"));
        tvMoney.setText(df.format(v/100));
        // A missing name extra appears in the title as the text 'null'.
        tvTitle.setText(String.format("待%s确认收款",getIntent().getStringExtra("name")));

        // Finish is wired by hand here, because the binding class attaches no listeners.
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
