/*
 * Shows the result of a withdrawal, using the amount and bank text passed in the intent, and
 * updates the stored balance. initView first works out curMoney, the value handed to
 * WeChatStore.addMoney, from the amount and the stored balance. It then fills in an arrival time
 * two hours ahead, the amount, the bank text and a fee rounded from the amount. RESULT_OK is set
 * at once, so leaving by Finish or by Back both report success.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.prefs.AppConfig;
import app.prefs.MoneyAmount;

import java.text.SimpleDateFormat;

/**
 * 零钱提现详情
 */
public class ChangeDrawDetailActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_mine_pay_change_deposit_detail;
    }

    @Override
    public void initView() {
        tvTitleLeft.setVisibility(View.GONE);
        tvTitleCenter.setVisibility(View.VISIBLE);
        tvTitleCenter.setText("零钱提现");
        imgTitleLeft.setVisibility(View.VISIBLE);

        String money = getIntent().getStringExtra("money");

        // money must be numeric text, because it is parsed here and again with Double.valueOf for
        // the fee.
        MoneyAmount moneyAmount = new MoneyAmount(money);
        MoneyAmount need = new MoneyAmount(AppConfig.WeChatStore.getMoney());

        String curMoney = null;
        // If the balance is not above the amount, the whole balance is used; otherwise the amount
        // plus a fee is used, capped at the balance. With a long value of 100000, the fee term is
        // max(10, 100500 / 1000) = 100, giving 100100.
        if (!need.isGreaterThan(moneyAmount)) {
            curMoney = AppConfig.WeChatStore.getMoney();
        } else {
            MoneyAmount moneyAmount1 = new MoneyAmount(money);
            // 加点钱: the service fee shown below, 0.1% of the amount in whole tens of yuan, at least 0.10
            MoneyAmount newMoneyAmount = new MoneyAmount(moneyAmount1.longValue() + Math.max(10, (moneyAmount1.longValue() + 500) / 1000));
            if (newMoneyAmount.longValue() > need.longValue()) {
                curMoney = AppConfig.WeChatStore.getMoney();
            } else {
                curMoney = newMoneyAmount.toString();
            }
        }

        // 加手续费和预计时间
        tvTime.setText(String.format("预计%s到账", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis() + 1000 * 60 * 60 * 2)));
        tvMoney.setText(String.format("￥%s", money));
        String bankCard = getIntent().getStringExtra("bank");
        tvBankInfo.setText(bankCard);

        // 手续费
        String fee;
        // Amounts under 100 get a fixed "0.1"; otherwise the amount is rounded to the nearest ten
        // and divided by 1000. For 1234 the units are 4, giving (1234 - 4) / 1000 = 1.23. For 1267
        // the tens are 6, giving (1267 + 70 - 60 - 7) / 1000 = 1.27. For 1295 the tens are 9, so
        // the second branch gives (1295 + 100 - 90 - 5) / 1000 = 1.3.
        if (Double.valueOf(money) >= 100) {
            if ((Double.valueOf(money) % 10) >= 5 && ((Double.valueOf(money) % 100 - (Double.valueOf(money) % 10)) / 10) != 9) {
                fee = String.valueOf((((Double.valueOf(money) + ((((Double.valueOf(money) % 100 - (Double.valueOf(money) % 10)) / 10) + 1) * 10) - (((Double.valueOf(money) % 100 - (Double.valueOf(money) % 10)) / 10) * 10)) - (Double.valueOf(money) % 10)) / 1000));
            } else if ((Double.valueOf(money) % 10) >= 5 && ((Double.valueOf(money) % 100 - (Double.valueOf(money) % 10)) / 10) == 9) {
                fee = String.valueOf(((Double.valueOf(money) + 100 - (((Double.valueOf(money) % 100) - (Double.valueOf(money) % 10)) / 10 * 10)) - (Double.valueOf(money) % 10)) / 1000);
            } else if ((Double.valueOf(money) % 10) < 5) {
                fee = String.valueOf(((Double.valueOf(money)) - (Double.valueOf(money) % 10)) / 1000);
            } else {
                fee = "";
            }
        } else {
            fee = "0.1";
        }

        tvFee.setText(String.format("￥%s", fee));
        // addMoney runs every time initView runs, with the curMoney chosen above.
        AppConfig.WeChatStore.addMoney(curMoney);

        setResult(RESULT_OK);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
