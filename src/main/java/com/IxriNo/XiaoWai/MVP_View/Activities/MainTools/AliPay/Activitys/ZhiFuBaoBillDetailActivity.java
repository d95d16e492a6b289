/*
 * Shows a bill-detail screen filled from the launching Intent's extras: a signed amount, avatar,
 * name, remark, category and an account line built from the name. The time is the current moment,
 * and the order number is today's date digits followed by 24 random digits from getRandom; both
 * are generated again on each initView. Tapping the time opens a date-time picker dialog, and
 * tapping the account row opens a text dialog. Each dialog only rewrites its TextView, and nothing
 * is stored.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.prefs.MoneyAmount;

import transform.CornerTransform;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import dialog.DialogBuilder;
import dialog.DialogHolder;

public class ZhiFuBaoBillDetailActivity extends BaseActivity {

    @BindView(R.id.img_icon) ImageView imgHeadUrl;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_num) TextView tvNumber;
    @BindView(R.id.tv_account) TextView tvAccount;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_order_number) TextView tvOrderNumber;
    @BindView(R.id.tv_bill_classification) TextView tvBillClassification;
    @BindView(R.id.tv_remake) TextView tvRemake;
    @BindView(R.id.ll_accounts)  LinearLayout llAccounts;

    /**
     * Each of these fields is filled in initView from the extra of the same name.
     */
    public String type2;
    public String title;
    public String time;
    public String type;
    public String money;
    public String headUrl;
    public String name;
    public String remake;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ali_bill_detail;
    }

    @Override
    public void initView() {
        // The centre title is blanked and the left text carries the heading, with only the left
        // icon shown and used to go back.
        tvTitleCenter.setText("");
        tvTitleLeft.setText("账单详情");
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.GONE);
        imgTitleLeft.setOnClickListener(v -> {
            finish();
        });

        //获取传递过来的数据
        Intent intent = getIntent();
        headUrl = intent.getStringExtra("headUrl");
        title = intent.getStringExtra("title");
        time = intent.getStringExtra("time");
        type = intent.getStringExtra("type"); //判断是支出还是收入
        name = intent.getStringExtra("name");
        money = intent.getStringExtra("money");
        type2 = intent.getStringExtra("type2"); // 分类
        remake = intent.getStringExtra("remake");

        // Only an exact empty string shows "+0.00"; any other value is passed to MoneyAmount for
        // formatting.
        if (!"".equals(money)) {
            // The type "支出" marks an outflow and gets no added sign; every other type value,
            // including a missing one, is prefixed with "+".
            if ("支出".equals(type)) {
                tvNumber.setText(new MoneyAmount(money).toString());
            } else {
                tvNumber.setText("+" + new MoneyAmount(money).toString());
            }
        } else {
            tvNumber.setText("+0.00");
        }

        // The avatar URL is loaded through Glide, with a CornerTransform applied before it is
        // shown.
        Glide.with(context).load(headUrl).transform((new CornerTransform(this, -1, 0)))
                .into(imgHeadUrl);

        tvName.setText(name);
        // An empty remark leaves the layout's own text in place.
        if (!"".equals(remake)) {
            tvRemake.setText(remake);
        }

        tvBillClassification.setText(type2);
        // The account line is the name followed by a fixed masked number, and the row's dialog can
        // replace it entirely.
        tvAccount.setText(name + " 123******56");
        //当前时间
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()));

        //获取当前年月日
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, hence the +1.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DATE));
        //设置显示的订单号
        String timess = String.valueOf(Integer.valueOf(year) * 10000 + Integer.valueOf(month) * 100 + Integer.valueOf(day));
        //生成24位随机数
        String ran = getRandom(24);
        // The date part is year*10000 + month*100 + day, so month 3 and day 5 add 305 and the
        // prefix stays eight digits for a four-digit year; with the 24 random digits added, the
        // order number has 32 digits.
        tvOrderNumber.setText(timess + ran);


        // The picked time is formatted with the same pattern as the initial time, so the display
        // stays consistent.
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WeChatTimeSeletorDialog(YGApplication.currentActivity, "转账时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                    @Override
                    public void onSelectTime(long time_) {
                        String date_ = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time_);
                        tvTime.setText(date_);
                    }
                }).show();
            }
        });

        llAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with empty text shows a tip and keeps the dialog open; otherwise the
                // typed text replaces the account line as it stands.
                new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context).setOnBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        EditText editText = (EditText) holder.getView(R.id.edt_text);
                        holder.setOnClickListener(R.id.tv_cancel, v -> {
                            holder.dismiss();
                        });
                        holder.setOnClickListener(R.id.tv_confirm, v -> {
                            if (StringUtils.isEmpty(editText.getText())) {
                                ToastUtils.showTip("内容不能为空~");
                                return;
                            }
                            String result = editText.getText().toString();
                            tvAccount.setText(result);
                            holder.dismiss();
                        });
                    }
                }).show();
            }
        });
    }

    /**
     * 生成指定长度的随机数字串
     * @param pwd_len 数字串的长度
     * @return 随机数字字符串
     */
    public static String getRandom(int pwd_len) {
        // 1.可选的数字字符
        String str = "0123456789";
        // 2.由Random生成随机数
        Random random = new Random();
        // Each digit is chosen independently and uniformly from the ten characters, and a length
        // of 0 or less returns an empty string.
        StringBuffer sb = new StringBuffer();
        // 3.长度为几就循环几次
        for (int i = 0; i < pwd_len; ++i) {
            // 随机挑选一个数字并追加到字符串中
            int num = random.nextInt(str.length());
            sb.append(str.charAt(num));
        }
        return sb.toString();
    }
}
