/*
 * Turns the "money" and "bankInfo" extras into a withdrawal result. It caps the withdrawal at the
 * stored balance, takes a one-thousandth fee, shows the amount and an arrival time two hours
 * ahead, and writes the reduced balance back. The pre-withdrawal balance goes into the saved
 * state, so a recreated activity repeats the same arithmetic without deducting a second time.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.prefs.AppConfig;
import app.prefs.MoneyAmount;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawResultActivity extends BaseActivity {
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private Bundle savedState;
    private String balanceBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate, so initView sees it even if it runs during that call.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the original balance lets a recreation recompute the same figures instead of
        // starting from the already reduced balance.
        outState.putString("balanceBefore", balanceBefore);
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_mine_draw_result;
    }

    @Override
    public void initView() {
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_blue);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.getLayoutParams().width = dp2px(35);
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        setTitle("结果详情");
        String str1 = getIntent().getStringExtra("money");

        MoneyAmount moneyAmount = new MoneyAmount(str1);
        balanceBefore = savedState != null ? savedState.getString("balanceBefore") : AppConfig.AliPayStore.getBalance();
        MoneyAmount amount = new MoneyAmount(balanceBefore.replace("元", ""));
        String strFinalDraw;
        // If the balance does not cover the request, the whole balance is withdrawn.
        if (!amount.covers(moneyAmount)) {
            strFinalDraw = balanceBefore.replace("元", "");
        } else {
            MoneyAmount fee = new MoneyAmount(str1);
            // Requested amount plus the one-thousandth service fee, capped at the balance
            MoneyAmount drawMoney = new MoneyAmount(fee.getValue() + fee.getValue() / 1000);
            if (drawMoney.getValue() > amount.getValue()) {
                strFinalDraw = balanceBefore.replace("元", "");
            } else {
                strFinalDraw = drawMoney.toString();
            }
        }

        // With a request value of 100000 and a large enough balance, drawMoney is 100100, the fee
        // is 100 and drawFinal is 100000, so the balance drops by 100100. With a balance value of
        // 50000, the fee is 50, drawFinal is 49950 and the new balance is 0.
        MoneyAmount drawMoney = new MoneyAmount(strFinalDraw);
        long fee = drawMoney.getValue() / 1000;
        long drawFinal = drawMoney.getValue() - fee;
        long balanceNew = amount.getValue() - drawFinal - fee;

        tvBankInfo.setText(getIntent().getStringExtra("bankInfo"));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // The clock time shown is now plus two hours, formatted as HH:mm.
        Date d1 = new Date(System.currentTimeMillis() + 1000L * 60 * 60 * 2);
        tvTime.setText(String.format("预计2小时内（%s前）到账", format.format(d1)));
        tvMoney.setText(new MoneyAmount(drawFinal).toString() + "元");

        // The balance is written only on first creation, so rotation or restore does not deduct
        // twice.
        if (savedState == null) {
            AppConfig.AliPayStore.setBalance(new MoneyAmount(balanceNew).toString() + "元");
        }
    }
}
