/*
 * Shows a loan-quota screen whose user name, borrowable amount and rate line are read from
 * AppConfig.AliPayStore and can be edited in place. initView restyles the title-bar views
 * inherited from BaseActivity, fills the texts, and wires taps on the amount and rate texts to
 * bottom-sheet dialogs built with DialogBuilder. Each dialog pairs a shared layout with a
 * YGKeyBoardView. Its listener types digits into a ClearEditTextView, and on Done it formats the
 * value to two decimals, saves it back to the store and refreshes the matching text. The @BindView
 * fields are assigned by BorrowMoneyActivity_ViewBinding, which also routes iv_close taps to
 * onClick.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;

import app.prefs.AppConfig;

import app.support.ToastUtils;

import java.text.DecimalFormat;

import dialog.DialogBuilder;
import dialog.DialogCallback;

public class BorrowMoneyActivity extends BaseActivity {

    /**
     * The bound views below are filled by the generated binding class; llRateOfInterest is a
     * TextView bound to tv_loan_rate, and showRateOfInrerest rewrites its text.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_loan_rate)
    TextView llRateOfInterest;

    /**
     * Notice panel that onClick hides when its close icon is tapped.
     */
    @BindView(R.id.cl_notice)
    ConstraintLayout cl_notice;
    @BindView(R.id.tv1)
    TextView tv1;


    /**
     * Only iv_close is registered, so the switch has one case. INVISIBLE keeps the notice's space
     * in the layout rather than collapsing it as GONE would.
     */
    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_close:
                cl_notice.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Supplies the layout resource for this screen to the base class.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.activity_borrow_money;
    }

    @Override
    public void initView() {
        // Hides the divider under the title bar, so the blue bar runs straight into the content.
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        vStatusBar.setBackgroundColor(Color.parseColor("#0E53B0"));
        vParent.findViewById(R.id.cl_title_bar).setBackgroundColor(Color.parseColor("#1478FC"));
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("借呗");
        tvTitleLeft.setTextColor(Color.parseColor("#FFFFFF"));

        tvTitleCenter.setTextColor(Color.WHITE);
        tvTitleCenter.getPaint().setFakeBoldText(true);

        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_white);
        imgTitleRight.setImageResource(R.drawable.icon_alipay_setting);
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleCenter.setImageResource(R.drawable.icon_alipay_query);
        imgTitleCenter.setVisibility(View.VISIBLE);

        // Clears the centre image's start constraint so it is no longer pinned from the left. The
        // remaining constraints from the title-bar layout then place it, with a fixed 22dp width
        // and a 50dp right margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgTitleCenter.getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.width = dp2px(22);
        layoutParams.rightMargin = dp2px(50);
        imgTitleCenter.setLayoutParams(layoutParams);
        // The name and the amount are shown exactly as stored; the amount was already
        // comma-grouped with two decimals when it was saved in onKeyDoneClicked.
        tvName.setText(AppConfig.AliPayStore.getUserName() + "，你可以借");
        tvMoney.setText(AppConfig.AliPayStore.getBorrowMoney());
        tvMoney.setText(AppConfig.AliPayStore.getBorrowMoney());
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium.ttf");//字体文件放在 Assets目录下
        tvMoney.setTypeface(type);
        // Tapping the amount opens the amount keyboard, and tapping the rate text opens the rate
        // keyboard; nothing opens showCombination here.
        tvMoney.setOnClickListener(view -> showEditMoneyDialog());

        llRateOfInterest.setOnClickListener(view -> showRateOfInrerest());
        setTipText();
    }

    /**
     * Opens a bottom keyboard sheet for the borrowable amount. The anonymous callback keeps the
     * dialog, the input and the keyboard in its own fields. onConfigDialog dereferences dialog,
     * which only onBindDialog assigns, so it relies on onBindDialog having been called first.
     */
    private void showEditMoneyDialog() {
        new DialogBuilder(context).setCallback(new DialogCallback() {
            Dialog dialog;
            ClearEditTextView edtInput;
            YGKeyBoardView keyBoardView;

            // Looks up the keyboard and input in the inflated layout and attaches the listener
            // field. That field is set when the callback object is constructed, so it is already
            // non-null here.
            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                keyBoardView = view.findViewById(R.id.kb);
                edtInput = view.findViewById(R.id.edt_save_money);
                // Keys are addressed by their label, so "完成" must match the keyboard's Done label
                // for the colours to apply.
                keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                keyBoardView.setKeyTextColor("完成", "#ffffff");
            }

            // Makes the sheet full width and as tall as its content, anchors it to the bottom with
            // no margins, and removes the window background so only the layout's own drawing
            // shows.
            @Override
            public void onConfigDialog(WindowManager.LayoutParams params) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.horizontalMargin = 0.0f;
                params.verticalMargin = 0.0f;
                params.gravity = Gravity.BOTTOM;
                dialog.getWindow().setBackgroundDrawable(null);
            }

            final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String text) {
                    // A decimal point is appended only if the text has none yet, so at most one
                    // "." can exist.
                    if (".".equals(text)) {
                        if (!edtInput.getText().toString().contains(".")) {
                            edtInput.getText().append(".");
                        }
                    } else {
                        // A digit is accepted while fewer than two characters follow the point.
                        // For example, "12.3" gives length 4 and index 2; 4-2=2 is under 3, so it
                        // becomes "12.34". Then 5-2=3 fails, so a third decimal is refused. The
                        // integer part has no length limit.
                        String oldStr = edtInput.getText().toString();
                        int oldLenth = oldStr.length();
                        int index = oldStr.indexOf(".");
                        if (index < 0 || (oldLenth - index) < 3)
                            edtInput.getText().append(text);
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    // Deleting on empty text does nothing; otherwise only the last character is
                    // removed.
                    if (edtInput.getText().length() == 0)
                        return;
                    edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                }

                // Next behaves exactly like Done.
                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }

                @Override
                public void onKeyDoneClicked() {
                    // Empty text and a lone "." are refused with a toast and the dialog stays
                    // open. "5." and ".5" still reach parseDouble and give 5.0 and 0.5.
                    if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                        ToastUtils.show("请输入金额");
                        return;
                    }

                    // The pattern always prints two decimals, at least one integer digit and
                    // thousands grouping: 1234.5 gives "1,234.50" and 0.5 gives "0.50". The
                    // separators follow the default locale, and because input is capped at two
                    // decimals no rounding occurs.
                    String rateOfInterest = new DecimalFormat("###,###,###,##0.00").format(Double.parseDouble(edtInput.getText().toString()));
                    AppConfig.AliPayStore.setBorrowMoney(rateOfInterest);
                    // Reads the value back from the store, so the screen shows what was saved.
                    tvMoney.setText(AppConfig.AliPayStore.getBorrowMoney());
                    dialog.dismiss();
                }
            };

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        }).setLayoutRes(R.layout.dialog_wechat_save_money)
                .setCancelable(false)
                .show();
    }

    /**
     * Same keyboard sheet as the amount editor, titled through tv_keyboard_title. Its Done stores
     * a two-decimal total limit through setBorrowTotalLimit and updates no text on this screen.
     */
    private void showCombination() {
        new DialogBuilder(context).setCallback(new DialogCallback() {
            Dialog dialog;
            ClearEditTextView edtInput;
            YGKeyBoardView keyBoardView;

            // Binding also sets the sheet title, which the amount editor leaves at the layout's
            // default.
            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                keyBoardView = view.findViewById(R.id.kb);
                edtInput = view.findViewById(R.id.edt_save_money);
                ((TextView) view.findViewById(R.id.tv_keyboard_title))
                        .setText("总额度");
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
                dialog.getWindow().setBackgroundDrawable(null);
            }

            // Digit entry follows the same rules as the amount editor: one point and at most two
            // decimals.
            final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String text) {
                    if (".".equals(text)) {
                        if (!edtInput.getText().toString().contains("."))
                            edtInput.getText().append(".");
                    } else {
                        String oldStr = edtInput.getText().toString();
                        int oldLenth = oldStr.length();
                        int index = oldStr.indexOf(".");
                        if (index < 0 || (oldLenth - index) < 3)
                            edtInput.getText().append(text);
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    if (edtInput.getText().length() == 0)
                        return;
                    edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                }

                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }

                @Override
                public void onKeyDoneClicked() {
                    if ("".equals(edtInput.getText().toString())) {
                        ToastUtils.show("请输入总额度");
                        return;
                    }
                    // For example, 50000 is saved as "50,000.00".
                    String totalLimit = new DecimalFormat("###,###,###,##0.00").format(Double.parseDouble(edtInput.getText().toString()));
                    AppConfig.AliPayStore.setBorrowTotalLimit(totalLimit);
                    dialog.dismiss();
                }
            };

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        }).setLayoutRes(R.layout.dialog_wechat_save_money)
                .setCancelable(false)
                .show();
    }

    /**
     * Keyboard sheet titled "日利率" that saves a two-decimal rate and rebuilds the rate line from
     * the stored value.
     */
    private void showRateOfInrerest() {
        new DialogBuilder(context).setCallback(new DialogCallback() {
            Dialog dialog;
            ClearEditTextView edtInput;
            YGKeyBoardView keyBoardView;

            @Override
            public void onBindDialog(View view, AlertDialog dialog) {
                this.dialog = dialog;
                keyBoardView = view.findViewById(R.id.kb);
                edtInput = view.findViewById(R.id.edt_save_money);
                ((TextView) view.findViewById(R.id.tv_keyboard_title))
                        .setText("日利率");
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
                dialog.getWindow().setBackgroundDrawable(null);
            }

            // Input rules match the other sheets: a single point and at most two decimal digits.
            final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                @Override
                public void onKeyInput(String text) {
                    if (".".equals(text)) {
                        if (!edtInput.getText().toString().contains("."))
                            edtInput.getText().append(".");
                    } else {
                        String oldStr = edtInput.getText().toString();
                        int oldLenth = oldStr.length();
                        int index = oldStr.indexOf(".");
                        if (index < 0 || (oldLenth - index) < 3)
                            edtInput.getText().append(text);
                    }
                }

                @Override
                public void onKeyDeleteClicked() {
                    if (edtInput.getText().length() == 0)
                        return;
                    edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                }

                @Override
                public void onKeyNextClicked() {
                    onKeyDoneClicked();
                }

                @Override
                public void onKeyDoneClicked() {
                    if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                        ToastUtils.show("请输入利率");
                        return;
                    }
                    // For example, input "7.3" is saved as "7.30".
                    String rateOfInterest = new DecimalFormat("###,###,###,##0.00").format(Double.parseDouble(edtInput.getText().toString()));
                    AppConfig.AliPayStore.setBorrowMoneyRateOfInterest(rateOfInterest);
                    // %s takes the stored value and %% prints a literal percent sign, so "7.30"
                    // becomes "年利率7.30%，日利率万4（年利率 = 日利率*365)". Only that first number changes; the
                    // rest of the sentence is fixed text.
                    llRateOfInterest.setText(String.format("年利率%s%%，日利率万4（年利率 = 日利率*365)", AppConfig.AliPayStore.getBorrowMoneyRateOfInterest()));
                    dialog.dismiss();
                }
            };

            @Override
            public boolean onHandleMessage(Message message) {
                return false;
            }
        }).setLayoutRes(R.layout.dialog_wechat_save_money)
                .setCancelable(false)
                .show();
    }

    /**
     * Colours part of a fixed promotional string. The span covers indices 4 to 6 of "借1元得8.8元红包",
     * which is the "8.8", so changing the text means recomputing both indices.
     */
    public void setTipText() {
        String text = "借1元得8.8元红包";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FC5815"));
        builder.setSpan(foregroundColorSpan, 4, 7, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        tv1.setText(builder);
    }
}
