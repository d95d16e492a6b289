/*
 * Shows a stored balance and a list of stored balance records, newest first, with each record
 * labelled by the balance left after it. initView sets up the title bar, the amount font, the
 * bottom image size and the list adapter, then calls loadData. loadData rebuilds the shared
 * dataList from the MMKV key "balanceDetail" and the balance held in AppConfig.AliPayStore.
 * Tapping the amount or the withdraw button opens a bottom dialog with its own keypad; confirming
 * stores a formatted balance and updates tvMoney, but the list keeps the balances computed at the
 * last loadData. onResume re-reads the amount, and a result of OK for request 3001 reloads the
 * list.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.adapter.BalanceAdapter;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.entity.BalanceEntity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.AppConfig;

import app.support.DisplayUtils2;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 支付宝零钱余额详情
 */
public class BanlanceActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    @BindView(R.id.rv_balance)
    RecyclerView rvBalance;

    private BalanceAdapter balanceAdapter;
    /**
     * Reused by every loadData call, which clears it first, so the adapter always gets the one
     * list instance.
     */
    List<BalanceEntity> dataList = new ArrayList<>();

    @OnClick({R.id.tv_withdraw})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                showEditMoneyDialog();
                break;
        }
    }

    @Override
    public void initView() {
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.parseColor("#1478FC"));
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1478FC"));
        //设置标题
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("余额");
        tvTitleLeft.setTextColor(Color.parseColor("#FFFFFF"));
        tvTitleCenter.setTextColor(Color.WHITE);
        tvTitleCenter.getPaint().setFakeBoldText(true);

        //返回按钮
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);
        //更多按钮
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.icon_alipay_titlebar_more1);

        Typeface mDINProMedium = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium.ttf");
        tvMoney.setTypeface(mDINProMedium);
        tvMoney.setOnClickListener(view -> {
            //弹窗输入
            showEditMoneyDialog();
        });

        int width = DisplayUtils2.getScreenWidth();
        // Height is the width divided by 0.5970149; for example, a 1080 px wide screen gives an
        // image about 1809 px tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, (int) ((float) width / 0.5970149f));
        imgBottom.setLayoutParams(layoutParams);

        balanceAdapter = new BalanceAdapter(this);
        rvBalance.setAdapter(balanceAdapter);
        rvBalance.setLayoutManager(new LinearLayoutManager(this));

        loadData();
    }


    private void loadData() {
        // The header entry (itemType 0) goes in first, so even an empty or unreadable record list
        // still shows the header.
        dataList.clear();
        BalanceEntity headEntity = new BalanceEntity();
        headEntity.setItemType(0);
        dataList.add(headEntity);
        // The default "[]" parses to an empty array, leaving only the header.
        String strDetail = MMKV.defaultMMKV().getString("balanceDetail", "[]");
        try {
            JSONArray arrayDetail = new JSONArray(strDetail);
            // The balance after each record, going back from the current one
            double balance = Double.parseDouble(AppConfig.AliPayStore.getBalance().replace("元", "").replace(",", ""));
            if (arrayDetail.length() > 0) {
                // 从最新一条记录开始倒序展示
                for (int i = arrayDetail.length(); i > 0; i--) {
                    BalanceEntity balanceEntity = new BalanceEntity();
                    JSONObject currentJSONObject = (JSONObject) arrayDetail.get(i - 1);
                    long time = currentJSONObject.getLong("time");
                    String type1 = currentJSONObject.getString("type1");
                    String type0 = currentJSONObject.getString("type0");
                    String billRemark = currentJSONObject.getString("billRemark");
                    String st = currentJSONObject.getString("title");
                    String title = updateTitle(type0, type1, st, billRemark);
                    // Amounts are stored in hundredths, so a stored 1250 shows as 12.50.
                    double fee = currentJSONObject.getDouble("money") / 100d;
                    Date date = new Date(time);
                    balanceEntity.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date));
                    balanceEntity.setTitle(title);
                    DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");
                    String bill = decimalFormat.format(fee);
                    // Only type1 "支出" gets a minus sign; any other value, including an unknown
                    // one, is shown as income with a plus.
                    bill = "支出".equals(type1) ? String.format("-%s", bill) : String.format("+%s", bill);
                    balanceEntity.setBill(bill);

                    // The newest record shows the current stored balance unchanged.
                    if (i == arrayDetail.length()) {
                        balanceEntity.setBalance(String.format("余额 %s", decimalFormat.format(balance)));
                    } else {
                        //计算当前现金变化: the newer record is undone
                        JSONObject newer = (JSONObject) arrayDetail.get(i);
                        double tmpFee = newer.getDouble("money") / 100d;
                        if (!"支出".equals(newer.getString("type1"))) {
                            balance -= tmpFee;
                        } else {
                            balance += tmpFee;
                        }
                        balanceEntity.setBalance(String.format("余额 %s", decimalFormat.format(balance)));
                    }
                    balanceEntity.setItemType(1);
                    dataList.add(balanceEntity);
                }
            }
        } catch (Exception e) {
            // A missing key or wrong type in any record stops the loop there; the rows built so
            // far are still handed to the adapter below.
            e.printStackTrace();
        }
        balanceAdapter.setData(dataList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 3001 returns RESULT_OK; other results leave the list as it is.
        if (resultCode == RESULT_OK && requestCode == 3001) {
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume so a balance changed elsewhere shows up; it keeps the
        // thousands separators and drops only the unit.
        tvMoney.setText(AppConfig.AliPayStore.getBalance().replace("元", ""));
    }

    /**
     * 弹窗，输入余额
     */
    private void showEditMoneyDialog() {
        // The dialog cannot be cancelled, so it closes only through the keypad's done or next
        // keys.
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    YGKeyBoardView keyBoardView;
                    ClearEditTextView edtInput;
                    Dialog dialog;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        keyBoardView = view.findViewById(R.id.kb);
                        edtInput = view.findViewById(R.id.edt_save_money);
                        keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                        keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                        keyBoardView.setKeyTextColor("完成", "#ffffff");
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.horizontalMargin = 0.0f;
                        params.verticalMargin = 0.0f;
                        params.gravity = Gravity.BOTTOM;
                        // Uses the dialog saved in onBindDialog, so onBindDialog must run before
                        // this.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }

                    // This listener is created along with the callback object, so it already
                    // exists when onBindDialog passes it to the keypad.
                    final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                        @Override
                        public void onKeyInput(String text) {
                            // Allows at most one decimal point; a second "." is ignored.
                            if (".".equals(text)) {
                                if (!edtInput.getText().toString().contains(".")) {
                                    edtInput.getText().append(".");
                                }
                            } else {
                                // 最多保留两位小数
                                String numStr = edtInput.getText().toString();
                                int len = numStr.length();
                                int pointIndex = numStr.indexOf(".");
                                // Accepts a digit unless two digits already follow the point:
                                // "12.3" (length 4, point at 2) accepts one more digit, but
                                // "12.34" rejects further digits. There is no limit on
                                // whole-number digits.
                                if (pointIndex < 0 || (len - pointIndex) < 3) {
                                    edtInput.getText().append(text);
                                }
                            }
                        }

                        @Override
                        public void onKeyDeleteClicked() {
                            if (edtInput.getText().length() == 0) {
                                return;
                            }
                            // Removes only the last character.
                            edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                        }

                        @Override
                        public void onKeyDoneClicked() {
                            String input = edtInput.getText().toString();
                            // Input such as "5." or ".5" gets past this check and parses to 5.00
                            // or 0.50.
                            if ("".equals(input) || ".".equals(input)) {
                                ToastUtils.show("请输入金额");
                                return;
                            }
                            DecimalFormat format = new DecimalFormat("###,###,###,##0.00");
                            String money = format.format(Double.parseDouble(input));
                            // Stored with separators and the unit, for example "1,234.50元", which
                            // is the form loadData and onResume strip.
                            AppConfig.AliPayStore.setBalance(money + "元");
                            //刷新余额
                            tvMoney.setText(AppConfig.AliPayStore.getBalance().replace("元", ""));
                            dialog.dismiss();
                        }

                        @Override
                        public void onKeyNextClicked() {
                            // The next key behaves exactly like done.
                            onKeyDoneClicked();
                        }
                    };
                })
                .setLayoutId(R.layout.dialog_wechat_save_money)
                .setCancelable(false)
                .show();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_mine_balance;
    }

    /**
     * 修改标题
     */
    private String updateTitle(String type0, String type1, String st, String billRemark) {
        // Builds the list title from the record type. For transfers, the remark (or type0 when the
        // remark is empty) is joined to the title, and the income and expense cases give the same
        // text. Red packets get fixed send or receive titles. QR payments read "pay to" or "from"
        // plus the title. "自定义" uses the title unchanged. Any other type gives type0-title.
        switch (type0) {
            case "转账":
                return ("支出".equals(type1) ? ("".equals(billRemark) ? type0 + "-" + st : billRemark + "-" + st) : ("".equals(billRemark) ? type0 + "-" + st : billRemark + "-" + st));
            case "红包":
                return "支出".equals(type1) ? "发普通红包" : "收到普通红包";
            case "二维码收款":
                return "支出".equals(type1) ? "扫二维码付款-给" + st : type0 + "-来自" + st;
            case "自定义":
                return st;
            case "充值提现":
                return "支出".equals(type1) ? type0 + "-" + st : type0 + "-" + st;
            default:
                return type0 + "-" + st;
        }
    }
}
