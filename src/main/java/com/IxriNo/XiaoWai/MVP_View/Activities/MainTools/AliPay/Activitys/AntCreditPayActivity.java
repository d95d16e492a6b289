/*
 * Drives an editable credit-account screen whose used amount, total quota, consumption amount,
 * spend time and due date are all user-set and persisted. The used amount and total quota go
 * through AppConfig.AliPayStore; the due date, consumption amount and spend time go into the
 * default MMKV store under "due_time", "ant_credit" and "ant_credit_time". initView reads
 * everything back, clamps the quota so the remaining limit never goes negative, and wires the
 * click and scroll listeners. Clicks open either a due-date dialog, a time picker, or a shared
 * numeric-keypad dialog whose type argument chooses which value the Done key writes.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.TimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.tencent.mmkv.MMKV;

import app.prefs.AppConfig;
import app.support.StringUtils;
import app.support.ToastUtils;
import app.media.DateUtil;
import app.support.DisplayUtils2;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.Date;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

public class AntCreditPayActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_due_date)
    LinearLayout llDueDate;
    @BindView(R.id.tv_due_date)
    TextView tvDueDate;
    @BindView(R.id.tv_ant_credit_pay_limit)
    TextView tvLimit;
    @BindView(R.id.toolbar)
    ConstraintLayout toolbar;
    @BindView(R.id.cl_notice)
    ConstraintLayout cl_notice;
    @BindView(R.id.iv_hide)
    FrameLayout ivHide;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.tv_consumption_record)
    TextView tvConsumptionRecord;
    @BindView(R.id.tv_spend_time)
    TextView tvSpendTime;

    /**
     * Groups thousands and always prints two decimals, so 1234.5 shows as "1,234.50". It is shared
     * by formatNumber and the keypad's Done handler so both render amounts the same way.
     */
    private final Format moneyFormat = new DecimalFormat("###,###,###,##0.00");

    /**
     * The Double parameter is unboxed, so the primitive doubles passed in here are boxed on the
     * way in.
     */
    private String formatNumber(Double numb) {
        return moneyFormat.format(numb);
    }

    @Override
    public void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium.ttf");
        tvMoney.setTypeface(typeface);
        tvLimit.setTypeface(typeface);

        double AntCreditPay = AppConfig.AliPayStore.getAntCreditPay();
        tvMoney.setText(formatNumber(AntCreditPay));
        // Raises a stored quota that is below the used amount, so the remaining limit shown next
        // is at least zero: used 500 with quota 300 saves quota 500 and shows 0.00.
        if(AppConfig.AliPayStore.getAliTotalQuota() < AntCreditPay){
            AppConfig.AliPayStore.setAliTotalQuota(AntCreditPay);
        }
        double Limit = AppConfig.AliPayStore.getAliTotalQuota() - AntCreditPay;
        tvLimit.setText(getString(R.string.ant_credit_amount_str, formatNumber(Limit)));

        tvMoney.setOnClickListener(view -> showEditMoneyDialog(0));
        // Opens a two-field dialog for the due date; both fields must be non-empty before anything
        // is shown or saved.
        llDueDate.setOnClickListener(v -> {
            new DialogBuilder(R.layout.dialog_alipay_ant_credit_pay, context)
                    .setBindListener(new DialogBuilder.DialogBindListener() {
                        @Override
                        public void onBindDialog(DialogHolder dialogHolder) {
                            EditText edt_month = (EditText) dialogHolder.getView(R.id.edt_month);
                            EditText edt_data = (EditText) dialogHolder.getView(R.id.edt_data);

                            dialogHolder.setOnClickListener(R.id.tv_cancel, v -> {
                                dialogHolder.dismiss();
                            });
                            dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                                if (StringUtils.isEmpty(edt_month.getText())){
                                    ToastUtils.show("月份不能为空~");
                                    return;
                                }

                                if (StringUtils.isEmpty(edt_data.getText())){
                                    ToastUtils.show("日期不能为空~");
                                    return;
                                }

                                String s1 = edt_month.getText().toString();
                                String s2 = edt_data.getText().toString();
                                tvDueDate.setText(getString(R.string.ant_due_time, s1, s2));
                                // The colon joining month and day must match the split(":") that
                                // initView uses to read the value back.
                                MMKV.defaultMMKV().encode("due_time", s1 + ":" + s2);
                                dialogHolder.dismiss();
                            });
                        }
                    }).show();
        });
        ivBack.setOnClickListener(view -> finish());

        // Push the toolbar below the status bar
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = DisplayUtils2.getStatusBarHeight();
        toolbar.setLayoutParams(layoutParams);
        ivHide.setOnClickListener(view -> cl_notice.setVisibility(View.GONE));

        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        // Calendar.MONTH is zero-based, so after adding one month the display adds 1 again: in
        // December the add gives January, MONTH is 0, and "1" is shown.
        currentDate.add(Calendar.MONTH, 1);
        int month = currentDate.get(Calendar.MONTH);
        tvMonth.setText(getString(R.string.ant_credit_month, month + 1));

        // Stored as "month:day", defaults to the 20th of next month
        String defaultDueTime = (month + 1) + ":20";
        String dueTime = MMKV.defaultMMKV().decodeString("due_time", defaultDueTime);
        // Both writers of "due_time", the dialog and this default, put a colon between month and
        // day, so split yields at least the two parts indexed here.
        String[] split = dueTime.split(":");
        tvDueDate.setText(getString(R.string.ant_due_time, split[0], split[1]));


        // Past 100 px of scroll the toolbar turns white with black title and icons; otherwise it
        // is blue with white ones. The colours are reapplied on every scroll event, not only when
        // the threshold is crossed.
        nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= 100) {
                toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_title.setTextColor(Color.parseColor("#000000"));
                ivBack.setColorFilter(Color.BLACK);
                iv_setting.setColorFilter(Color.BLACK);
            }else {
                toolbar.setBackgroundColor(Color.parseColor("#1578FC"));
                tv_title.setTextColor(Color.parseColor("#FFFFFF"));
                ivBack.setColorFilter(Color.WHITE);
                iv_setting.setColorFilter(Color.WHITE);
            }
        });

        // With nothing saved yet, the consumption record shows 20.00, the same default the keypad
        // dialog pre-fills for type 2.
        double aDouble = MMKV.defaultMMKV().decodeDouble("ant_credit", 20.00);
        tvConsumptionRecord.setText(getString(R.string.ant_credit_amount, aDouble));

        // With no saved spend time, the current time is shown, but it is not stored until the user
        // picks one.
        long time = MMKV.defaultMMKV().decodeLong("ant_credit_time", System.currentTimeMillis());
        tvSpendTime.setText(DateUtil.formatShortTime(time));
    }

    /**
     * One handler serves three views: the quota row edits the total quota (type 1), the time label
     * opens the time picker, and the record label edits the consumption amount (type 2).
     */
    @OnClick({R.id.ll_mine_quota, R.id.tv_spend_time, R.id.tv_consumption_record})
    void onMineQuotaClicked(View view) {
        if (view.getId() == R.id.ll_mine_quota)
            showEditMoneyDialog(1);
        else if (view.getId() == R.id.tv_spend_time) {
            showAntSpendDialog();
        } else if (view.getId() == R.id.tv_consumption_record) {
            showEditMoneyDialog(2);
        }
    }

    private void showAntSpendDialog() {
        // The picker opens on the saved time, or on now if none; a chosen time is saved and
        // redisplayed at once.
        long timeMillis = MMKV.defaultMMKV().decodeLong("ant_credit_time", System.currentTimeMillis());
        new TimeSeletorDialog(this, "请选择时间", timeMillis, time -> {
            MMKV.defaultMMKV().encode("ant_credit_time", time);
            tvSpendTime.setText(DateUtil.formatShortTime(time));
        }).show();
    }

    /**
     * @param type 0 edits the used amount, 1 the total quota, 2 the consumption record
     */
    private void showEditMoneyDialog(int type) {
        // The callback keeps the dialog, input and keyboard as fields set in onBindDialog. The
        // keyboard listener reads them only when a key is pressed, so it can be created before
        // they are set.
        new DialogBuilder(context).setCallback(new DialogCallback() {
            ClearEditTextView edtInput;
            Dialog dialog;
            YGKeyBoardView keyBoardView;

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                this.keyBoardView = view.findViewById(R.id.kb);
                this.edtInput = view.findViewById(R.id.edt_save_money);

                keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成", "#ffffff");

                TextView tv_keyboard_title = view.findViewById(R.id.tv_keyboard_title);
                // Type 0 and any value other than 1 or 2 also reach this branch chain; only type 2
                // gets the input hint and a pre-filled value.
                if (type == 0) {
                    tv_keyboard_title.setText("已用额度");
                }else if (type == 1) {
                    tv_keyboard_title.setText("总额度");
                }else {
                    tv_keyboard_title.setText("花呗额度");
                }

                if (type == 2) {
                    edtInput.setHint("请输入消费金额");
                    double ANT_CREDIT = MMKV.defaultMMKV().decodeDouble("ant_credit", 20.00);
                    edtInput.setText(String.valueOf(ANT_CREDIT));
                }
            }


            @Override
            public void onConfigDialog(WindowManager.LayoutParams lp) {
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.horizontalMargin = 0f;
                lp.verticalMargin = 0f;
                lp.gravity = Gravity.BOTTOM;

                // Uses the dialog stored by onBindDialog, so it depends on that having run first.
                dialog.getWindow().setBackgroundDrawable(null);
            }

            @Override
            public boolean onHandleMessage(Message msg) {
                return false;
            }

            final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String key) {
                    // A decimal point is appended only if the text has none yet.
                    if (".".equals(key)) {
                        String s = edtInput.getText().toString();
                        if (!s.contains(".")) {
                            edtInput.getText().append(".");
                        }
                    } else {
                        // Allow at most two digits after the decimal point
                        String s = edtInput.getText().toString();
                        int length = s.length();
                        int i = s.indexOf(".");
                        // A digit is accepted when there is no point or fewer than two digits
                        // follow it: "12.3" (length 4, point at 2) takes another digit to become
                        // "12.34", then 5 - 2 = 3 rejects any more. The integer part has no length
                        // limit.
                        if (i < 0 || length - i < 3) {
                            edtInput.getText().append(key);
                        }
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Delete on an empty input does nothing.
                    if (edtInput.getText().length() == 0) return;
                    edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                }

                @Override
                public void onKeyDoneClicked() {
                    if ("".equals(edtInput.getText().toString())){
                        ToastUtils.show("请输入金额");
                        return;
                    }
                    double money = 0.00;
                    // Text that does not parse, such as a lone ".", leaves money at 0.00, and the
                    // chosen type still applies that value.
                    try {
                        money = Double.parseDouble(edtInput.getText().toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    double limit = AppConfig.AliPayStore.getAliTotalQuota();
                    double current = AppConfig.AliPayStore.getAntCreditPay();
                    // Editing the used amount raises the quota when the new amount exceeds it:
                    // quota 1000 with 1500 entered saves quota 1500 and shows 0.00 remaining.
                    if (type == 0) {
                        if(money > limit){
                            limit = money;
                        }
                        tvMoney.setText(moneyFormat.format(money));
                        tvLimit.setText(getString(R.string.ant_credit_amount_str, moneyFormat.format(limit - money)));
                        AppConfig.AliPayStore.setAntCreditPay(money);
                        AppConfig.AliPayStore.setAliTotalQuota(limit);
                    }else if (type == 1) {
                        // The total quota can't be less than the amount already used
                        if(money < current){
                            // For example, used 800 with 500 entered saves a quota of 800 and
                            // shows 0.00 remaining.
                            money = current;
                        }
                        // The used amount is rewritten unchanged so the display and store stay in
                        // step with the new quota.
                        tvMoney.setText(moneyFormat.format(current));
                        tvLimit.setText(getString(R.string.ant_credit_amount_str, moneyFormat.format(money - current)));
                        AppConfig.AliPayStore.setAntCreditPay(current);
                        AppConfig.AliPayStore.setAliTotalQuota(money);
                    }else if (type == 2) {
                        // Zero, a negative value or an unparsable entry leaves the saved
                        // consumption amount as it was, but the dialog still closes.
                        if (money > 0) {
                            tvConsumptionRecord.setText(getString(R.string.ant_credit_amount, money));
                            MMKV.defaultMMKV().encode("ant_credit", money);
                        }
                    }
                    // Every type closes the dialog here after its update.
                    dialog.dismiss();
                }

                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }
            };
        }).setLayoutRes(R.layout.dialog_wechat_save_money).setCancelable(false).show();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_ant_credit_pay;
    }

    /**
     * No title bar is used; initView instead offsets its own toolbar by the status-bar height.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
