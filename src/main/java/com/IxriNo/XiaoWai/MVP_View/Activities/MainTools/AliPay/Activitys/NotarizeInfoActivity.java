/*
 * Shows a transfer confirmation screen built from intent extras and, on confirm, hands the same
 * six extras on to BeingProcessedActivity. initView copies the extras into the public fields and
 * fills the bound views from them. The confirm listener later reads those same fields back, so
 * they are the state shared between the two steps. The activity finishes itself after starting the
 * next one, so back navigation skips it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

public class NotarizeInfoActivity extends BaseActivity {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.img_bank)
    ImageView imgBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;

    public String name;
    public String bank;
    public String cardNum;
    public String money;
    public String time;

    public int resBankId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_notarize_info;
    }

    @Override
    public void initView() {

        tvTitleLeft.setText("确认转账信息");
        imgTitleLeft.setVisibility(View.VISIBLE);

        name = getIntent().getStringExtra("name");
        bank = getIntent().getStringExtra("bank");
        cardNum = getIntent().getStringExtra("cardNum");
        money = getIntent().getStringExtra("money");
        time = getIntent().getStringExtra("time");
        resBankId = getIntent().getIntExtra("resBankId",0);

        tvName.setText(name);
        imgBank.setImageResource(resBankId);
        tvBank.setText(bank);
        // Only the last four characters are shown, in parentheses: cardNum "6222021234" gives
        // "(1234)". A shorter number leaves the view unchanged.
        if (!"".equals(cardNum) && cardNum.length() >= 4)
            tvBankNum.setText("(" + cardNum.substring(cardNum.length()-4) + ")");

        // The amount is shown as given, with "元" appended and no reformatting.
        tvMoney.setText(money + "元");
        tvTime.setText(time);

        tvConfirm.setOnClickListener(v -> {

            Intent intent = new Intent(NotarizeInfoActivity.this, BeingProcessedActivity.class);

            intent.putExtra("name",name);
            intent.putExtra("bank",bank);
            intent.putExtra("cardNum",cardNum);
            intent.putExtra("money",money);
            intent.putExtra("time",time);
            intent.putExtra("resBankId",resBankId);
            startActivity(intent);
            // Closing this screen after startActivity keeps it off the back stack.
            finish();
        });
    }
}
