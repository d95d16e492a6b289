/*
 * Shows a pending bank transfer: the amount, the bank name with the card's last four digits, and
 * the time, all read from intent extras when initView runs. The "完成" title button closes the
 * screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

public class BeingProcessedActivity extends BaseActivity {

    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public String name;
    public String bank;
    public String cardNum;
    public String money;
    public String time;
    public int resBankId;


    @Override
    public void initView() {
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("完成");
        tvTitleRight.setTextColor(Color.parseColor("#FF1578FC"));
        tvTitleRight.setTextSize((float) 17);
        tvTitleRight.setOnClickListener(view -> {
            finish();
        });

        name = getIntent().getStringExtra("name");
        bank = getIntent().getStringExtra("bank");
        cardNum = getIntent().getStringExtra("cardNum");
        money = getIntent().getStringExtra("money");
        time = getIntent().getStringExtra("time");
        resBankId = getIntent().getIntExtra("resBankId", 0);

        // A missing "money" extra is shown as "￥null".
        tvMoney.setText("￥" + money);
        // 卡号只显示后四位
        tvBank.setText(bank + "(" + cardNum.substring(cardNum.length() - 4) + ")");
        tvTime.setText(time);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_being_processed;
    }
}
