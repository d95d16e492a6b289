/*
 * Lets the user pick one of two arrival-time options for a bank-card transfer and hands its text
 * back to the caller. Both option views share one listener, which reads the tapped view's text,
 * sets it as the result and closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

/**
 * Arrival time choice for a transfer to a bank card. The tapped option's text comes back in the
 * "data" extra with RESULT_OK; leaving with Back reports a cancel.
 */
public class AccountTimeActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_account_time;
    }

    @Override
    public void initView() {
        tvTitleLeft.setText("到账时间");
        imgTitleLeft.setVisibility(View.VISIBLE);

        View.OnClickListener onTimeClicked = v -> {
            // The cast requires both option views to be TextViews. The result is set before finish
            // so that the caller receives it.
            setResult(RESULT_OK, new Intent().putExtra("data", ((TextView) v).getText().toString()));
            finish();
        };
        findViewById(R.id.tv_time_0).setOnClickListener(onTimeClicked);
        findViewById(R.id.tv_time_1).setOnClickListener(onTimeClicked);
    }
}
