/*
 * Renders a payment success screen from intent extras: the amount with two decimals, the payee
 * name, a masked account and an avatar loaded through Glide. Every value is read from the
 * launching intent in initView, and the finish button just closes the screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.text.Format;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_name_bottom)
    TextView tvNameBottom;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {


        // Formats to at least one integer digit and exactly two decimals, so "5" becomes "5.00"
        // and "12.3" becomes "12.30".
        Format format = new DecimalFormat("###########0.00");

        // Double.parseDouble throws when the money extra is missing or not a number.
        double money  = Double.parseDouble(getIntent().getStringExtra("money"));
        tvMoney.setText(format.format(money));

        String account = getIntent().getStringExtra("account");
        if ("".equals(account)) {
            tvName.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("realName"));

            tvNameBottom.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("realName"));
        } else {

            // Keeps the first three and last two characters, so "13812345678" becomes
            // "138******78".
            String hit = String.format("%s******%s", account.substring(0, 3), account.substring(account.length() - 2));

            tvName.setText(getIntent().getStringExtra("name") + getIntent().getStringExtra("realName"));

            tvNameBottom.setText(getIntent().getStringExtra("name") + "(" + hit + ")");
        }

        // Rounds the avatar corners with a radius of 10 pixels.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));

        Glide.with(context).load(getIntent().getStringExtra("head")).apply(requestOptions).into(imgIcon);

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
