/*
 * Loads the stored 零钱通 values from AppConfig.WeChatStore into the bound text views when initView
 * runs, and attaches a click editor to each editable value. Four of the editors share one
 * bottom-anchored keypad dialog built with DialogBuilder and a DialogCallback. Each of these
 * checks the typed text, writes it to the store, then re-reads it from the store to refresh its
 * view, sets RESULT_OK and dismisses. The annual rate caption uses a free-text dialog with confirm
 * and cancel buttons instead. Every step of initView dereferences the bound view fields, so they
 * must already be bound.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;

import app.prefs.AppConfig;

import app.support.StringUtils;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

/**
 * Screen that shows the stored 零钱通 balance, annual rate, earnings and their captions from
 * AppConfig.WeChatStore. Tapping each value opens an editor that writes it back to the store and
 * refreshes the view.
 */
public class ChangeThroughActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_roll_out_change_through)
    TextView tvRollOut;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_annual_rate)
    TextView tvAnnualRate;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.tv_annual_rate_title)
    TextView tvAnnualRateTitle;
    @BindView(R.id.tv_earnings_title)
    TextView tvEarningsTitle;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_change_through;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // Two weights of the same bundled font are loaded from assets: the medium face goes to the
        // balance and the regular face to the earnings value, while the other views keep their
        // layout typeface.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(type);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Regular.ttf");
        tvEarnings.setTypeface(typeface);

        // The back image only finishes the activity, without setting a result.
        imgLeft.setOnClickListener((view) -> finish());
        // Each value is copied only when the store holds a non-empty string, so an empty stored
        // value leaves the layout's placeholder text in place; each editor below repeats the same
        // formatting when it writes back.
        if (!"".equals(AppConfig.WeChatStore.getChangeThroughMoney())) {
            tvMoney.setText(AppConfig.WeChatStore.getChangeThroughMoney());
        }
        if (!"".equals(AppConfig.WeChatStore.getAnnualRate())) {
            // The rate is stored without its sign and the percent sign is added only for display,
            // e.g. a stored "2.05" shows as "2.05%".
            tvAnnualRate.setText(AppConfig.WeChatStore.getAnnualRate() + "%");
        }
        if (!"".equals(AppConfig.WeChatStore.getEarnings())) {
            // Earnings are shown with a leading yuan sign, e.g. a stored "12.30" becomes "￥12.30".
            tvEarnings.setText(String.format("￥%s", AppConfig.WeChatStore.getEarnings()));
        }
        if (!"".equals(AppConfig.WeChatStore.getEarningsTitle())) {
            // The earnings caption stores only the amount; the 昨日￥ prefix is added here and again
            // by its editor, so a stored "0.01" shows as "昨日￥0.01".
            tvEarningsTitle.setText(String.format("昨日￥%s", AppConfig.WeChatStore.getEarningsTitle()));
        }
        if (!"".equals(AppConfig.WeChatStore.getAnnualRateTitle())) {
            tvAnnualRateTitle.setText(AppConfig.WeChatStore.getAnnualRateTitle());
        }

        try {
            // The roll-out label gets the highlight colour only for a balance above zero, so "0"
            // or "0.00" keeps the layout colour; the empty check runs first, so an empty value
            // never reaches Double.valueOf.
            if (!"".equals(AppConfig.WeChatStore.getChangeThroughMoney())
                    && Double.valueOf(AppConfig.WeChatStore.getChangeThroughMoney()) > 0) {
                tvRollOut.setTextColor(Color.parseColor("#FFEDB729"));
            }
        } catch (NumberFormatException e) {
            // A stored balance that is not a number keeps the layout colour.
        }
        // The balance editor opens the keypad layout dialog_wechat_save_money, and its state lives
        // in fields of the anonymous callback that are filled when the dialog is bound.
        tvMoney.setOnClickListener((view) -> {
            new DialogBuilder(context)
                    .setCallback(new DialogCallback() {
                        // Set in onBindDialog; the keypad listener and onConfigDialog both
                        // dereference these fields, so they are only usable after binding.
                        Dialog dialog;
                        YGKeyBoardView keyBoardView;
                        ClearEditTextView edtInput;
                        // Key presses build the text by appending to the input's Editable instead
                        // of going through a system keyboard, which is how the decimal rules below
                        // are enforced.
                        YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                            @Override
                            public void onKeyNextClicked() {
                                // The next key behaves exactly like done, so both go through the
                                // same check and store step.
                                onKeyDoneClicked();
                            }

                            @Override
                            public void onKeyDoneClicked() {
                                // An empty entry or a lone decimal point keeps the dialog open and stores nothing.
                                if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                                    ToastUtils.show("请输入金额");
                                    return;
                                }
                                // The store is written first and the view is refreshed from the
                                // store's getter, not from the typed text, so the display matches
                                // what was saved.
                                AppConfig.WeChatStore.setChangeThroughMoney(edtInput.getText().toString());
                                tvMoney.setText(AppConfig.WeChatStore.getChangeThroughMoney());
                                ToastUtils.show("已存入零钱通~");
                                // A balance above zero gives the roll-out label the highlight
                                // colour and anything else the second colour, so saving 0 undoes
                                // the highlight that initView may have set.
                                if (Double.valueOf(AppConfig.WeChatStore.getChangeThroughMoney()) > 0) {
                                    tvRollOut.setTextColor(Color.parseColor("#FFEDB729"));
                                } else {
                                    tvRollOut.setTextColor(Color.parseColor("#FFC1C2C3"));
                                }
                                // Marks the screen's result as OK for a caller that started it for
                                // a result; invalid input returns earlier and leaves both the
                                // result and the dialog untouched.
                                setResult(RESULT_OK);
                                dialog.dismiss();
                            }

                            @Override
                            public void onKeyInput(String key) {
                                // A second dot is ignored, so the text holds at most one decimal
                                // point; a dot on an empty field gives ".", which the done step
                                // rejects.
                                if (".".equals(key)) {
                                    if (!edtInput.getText().toString().contains(".")) {
                                        edtInput.getText().append(".");
                                    }
                                } else {
                                    // allow at most two digits after the decimal point
                                    String str = edtInput.getText().toString();
                                    int count = str.length();
                                    int index = str.indexOf(".");
                                    // count - index is the number of characters from the dot
                                    // onward, so two typed decimals block further digits: "12.34"
                                    // has length 5 and dot index 2, 5 - 2 = 3, and the key is
                                    // dropped, while "12.3" gives 2 and the digit is appended;
                                    // with no dot the index is -1 and digits are always added.
                                    if ((index >= 0) && (count - index) >= 3) {

                                    } else {
                                        edtInput.getText().append(key);
                                    }
                                }
                            }

                            @Override
                            public void onKeyDeleteClicked() {
                                // Returns early on an empty field, because delete(length - 1,
                                // length) would otherwise get a start of -1.
                                if (edtInput.getText().length() == 0) {
                                    return;
                                }
                                // Removes only the last character, so backspace undoes one key
                                // press at a time, including the dot.
                                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                            }
                        };


                        @Override
                        public void onBindDialog(View view, AlertDialog dialog) {
                            // Keeps the AlertDialog so the done handler can dismiss it and
                            // onConfigDialog can reach its window.
                            this.dialog = dialog;
                            keyBoardView = view.findViewById(R.id.kb);
                            edtInput = view.findViewById(R.id.edt_save_money);
                            // The 完成 key is restyled by its label, with a background colour and a
                            // text colour, and the listener is attached between the two calls.
                            keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                            keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                            keyBoardView.setKeyTextColor("完成", "#ffffff");
                        }

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams attributes) {
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the keypad dialog
                            // spans the full width at its content height, docked to the bottom
                            // with no margins.
                            attributes.width = -1;
                            attributes.height = -2;
                            attributes.horizontalMargin = 0;
                            attributes.verticalMargin = 0;
                            attributes.gravity = Gravity.BOTTOM;
                            // Clearing the window background removes the dialog's default frame;
                            // this dereferences the dialog field, so onBindDialog must already
                            // have run.
                            dialog.getWindow().setBackgroundDrawable(null);
                        }

                        @Override
                        public boolean onHandleMessage(Message msg) {
                            // No messages are handled here; every call returns false.
                            return false;
                        }

                    }).setLayout(R.layout.dialog_wechat_save_money).setCancelable(true).show();
        });

        // The annual rate editor repeats the balance keypad dialog, but titles the keypad 7日年化收益率
        // and has no roll-out colour update.
        tvAnnualRate.setOnClickListener((view) -> {
            new DialogBuilder(context)
                    .setCallback(new DialogCallback() {
                        Dialog dialog;
                        TextView tvTitle;
                        YGKeyBoardView keyBoardView;
                        ClearEditTextView edtInput;
                        YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                            @Override
                            public void onKeyNextClicked() {
                                onKeyDoneClicked();
                            }

                            @Override
                            public void onKeyDoneClicked() {
                                // Only an empty entry keeps the dialog open; a lone "." is stored
                                // as typed.
                                if ("".equals(edtInput.getText().toString())) {
                                    ToastUtils.show("请输入收益率");
                                    return;
                                }
                                AppConfig.WeChatStore.setAnnualRate(edtInput.getText().toString());
                                // Same percent formatting as initView, so the view looks the same
                                // right after an edit as after a restart.
                                tvAnnualRate.setText(AppConfig.WeChatStore.getAnnualRate() + "%");
                                setResult(RESULT_OK);
                                dialog.dismiss();
                            }

                            @Override
                            public void onKeyInput(String key) {
                                if (".".equals(key)) {
                                    if (!edtInput.getText().toString().contains(".")) {
                                        edtInput.getText().append(".");
                                    }
                                } else {
                                    // allow at most two digits after the decimal point
                                    String str = edtInput.getText().toString();
                                    int count = str.length();
                                    int index = str.indexOf(".");
                                    // Same two-decimal limit as the balance editor, e.g. "3.45"
                                    // blocks a further digit.
                                    if ((index >= 0) && (count - index) >= 3) {

                                    } else {
                                        edtInput.getText().append(key);
                                    }
                                }
                            }

                            @Override
                            public void onKeyDeleteClicked() {
                                if (edtInput.getText().length() == 0) {
                                    return;
                                }
                                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                            }
                        };


                        @Override
                        public void onBindDialog(View view, AlertDialog dialog) {
                            this.dialog = dialog;
                            keyBoardView = view.findViewById(R.id.kb);
                            edtInput = view.findViewById(R.id.edt_save_money);
                            tvTitle = view.findViewById(R.id.tv_keyboard_title);
                            // The keypad title is the only cue that tells this dialog apart from
                            // the balance one, since both use the same layout.
                            tvTitle.setText("7日年化收益率");
                            keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                            keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                            keyBoardView.setKeyTextColor("完成", "#ffffff");
                        }

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams attributes) {
                            attributes.width = -1;
                            attributes.height = -2;
                            attributes.horizontalMargin = 0;
                            attributes.verticalMargin = 0;
                            attributes.gravity = Gravity.BOTTOM;
                            dialog.getWindow().setBackgroundDrawable(null);
                        }

                        @Override
                        public boolean onHandleMessage(Message msg) {
                            return false;
                        }

                    }).setLayout(R.layout.dialog_wechat_save_money).setCancelable(true).show();
        });

        // The cumulative earnings editor writes through setEarnings and titles its keypad 累计收益;
        // its checks match the annual rate editor.
        tvEarnings.setOnClickListener((view) -> {
            new DialogBuilder(context)
                    .setCallback(new DialogCallback() {
                        Dialog dialog;
                        TextView tvTitle;
                        YGKeyBoardView keyBoardView;
                        ClearEditTextView edtInput;
                        YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                            @Override
                            public void onKeyNextClicked() {
                                onKeyDoneClicked();
                            }

                            @Override
                            public void onKeyDoneClicked() {
                                if ("".equals(edtInput.getText().toString())) {
                                    ToastUtils.show("请输入收益");
                                    return;
                                }
                                AppConfig.WeChatStore.setEarnings(edtInput.getText().toString());
                                // Reuses the ￥ prefix format from initView.
                                tvEarnings.setText(String.format("￥%s", AppConfig.WeChatStore.getEarnings()));
                                setResult(RESULT_OK);
                                dialog.dismiss();
                            }

                            @Override
                            public void onKeyInput(String key) {
                                if (".".equals(key)) {
                                    if (!edtInput.getText().toString().contains(".")) {
                                        edtInput.getText().append(".");
                                    }
                                } else {
                                    // allow at most two digits after the decimal point
                                    String str = edtInput.getText().toString();
                                    int count = str.length();
                                    int index = str.indexOf(".");
                                    if ((index >= 0) && (count - index) >= 3) {

                                    } else {
                                        edtInput.getText().append(key);
                                    }
                                }
                            }

                            @Override
                            public void onKeyDeleteClicked() {
                                if (edtInput.getText().length() == 0) {
                                    return;
                                }
                                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                            }
                        };


                        @Override
                        public void onBindDialog(View view, AlertDialog dialog) {
                            this.dialog = dialog;
                            keyBoardView = view.findViewById(R.id.kb);
                            edtInput = view.findViewById(R.id.edt_save_money);
                            tvTitle = view.findViewById(R.id.tv_keyboard_title);
                            tvTitle.setText("累计收益");
                            keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                            keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                            keyBoardView.setKeyTextColor("完成", "#ffffff");
                        }

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams attributes) {
                            attributes.width = -1;
                            attributes.height = -2;
                            attributes.horizontalMargin = 0;
                            attributes.verticalMargin = 0;
                            attributes.gravity = Gravity.BOTTOM;
                            dialog.getWindow().setBackgroundDrawable(null);
                        }

                        @Override
                        public boolean onHandleMessage(Message msg) {
                            return false;
                        }

                    }).setLayout(R.layout.dialog_wechat_save_money).setCancelable(true).show();
        });

        // The annual rate caption is free text, so it uses a different DialogBuilder constructor
        // with an edit-text layout and a bind listener instead of the keypad callback.
        tvAnnualRateTitle.setOnClickListener((view -> {
            new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context).setBindListener(new DialogBuilder.DialogBindListener() {
                @Override
                public void onBindDialog(DialogHolder holder) {
                    // The text field and both buttons are reached through the DialogHolder; cancel
                    // dismisses without storing anything.
                    EditText text = (EditText) holder.findView(R.id.edt_text);
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.tv_confirm, v -> {
                        // An empty caption shows a toast and keeps the dialog open; unlike the
                        // keypad editors, a save here does not call setResult.
                        if (StringUtils.isEmpty(text.getText())) {
                            ToastUtils.show("内容不能为空~");
                            return;
                        }
                        // Stored as typed and shown from the store without any prefix or suffix.
                        AppConfig.WeChatStore.setAnnualRateTitle(text.getText().toString());
                        tvAnnualRateTitle.setText(AppConfig.WeChatStore.getAnnualRateTitle());
                        holder.dismiss();
                    });
                }
            }).show();
        }));

        // The yesterday-earnings caption uses the keypad dialog titled 昨日收益 and stores only the
        // number that follows the 昨日￥ prefix.
        tvEarningsTitle.setOnClickListener((view) -> {
            new DialogBuilder(context)
                    .setCallback(new DialogCallback() {
                        Dialog dialog;
                        TextView tvTitle;
                        YGKeyBoardView keyBoardView;
                        ClearEditTextView edtInput;
                        YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                            @Override
                            public void onKeyNextClicked() {
                                onKeyDoneClicked();
                            }

                            @Override
                            public void onKeyDoneClicked() {
                                if ("".equals(edtInput.getText().toString())) {
                                    ToastUtils.show("请输入金额");
                                    return;
                                }
                                AppConfig.WeChatStore.setEarningsTitle(edtInput.getText().toString());
                                // Same prefix as in initView, so the caption reads 昨日￥ followed by
                                // the stored amount.
                                tvEarningsTitle.setText(String.format("昨日￥%s", AppConfig.WeChatStore.getEarningsTitle()));
                                setResult(RESULT_OK);
                                dialog.dismiss();
                            }

                            @Override
                            public void onKeyInput(String key) {
                                if (".".equals(key)) {
                                    if (!edtInput.getText().toString().contains(".")) {
                                        edtInput.getText().append(".");
                                    }
                                } else {
                                    // allow at most two digits after the decimal point
                                    String str = edtInput.getText().toString();
                                    int count = str.length();
                                    int index = str.indexOf(".");
                                    if ((index >= 0) && (count - index) >= 3) {

                                    } else {
                                        edtInput.getText().append(key);
                                    }
                                }
                            }

                            @Override
                            public void onKeyDeleteClicked() {
                                if (edtInput.getText().length() == 0) {
                                    return;
                                }
                                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                            }
                        };


                        @Override
                        public void onBindDialog(View view, AlertDialog dialog) {
                            this.dialog = dialog;
                            keyBoardView = view.findViewById(R.id.kb);
                            edtInput = view.findViewById(R.id.edt_save_money);
                            tvTitle = view.findViewById(R.id.tv_keyboard_title);
                            tvTitle.setText("昨日收益");
                            keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                            keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                            keyBoardView.setKeyTextColor("完成", "#ffffff");
                        }

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams attributes) {
                            attributes.width = -1;
                            attributes.height = -2;
                            attributes.horizontalMargin = 0;
                            attributes.verticalMargin = 0;
                            attributes.gravity = Gravity.BOTTOM;
                            dialog.getWindow().setBackgroundDrawable(null);
                        }

                        @Override
                        public boolean onHandleMessage(Message msg) {
                            return false;
                        }

                    }).setLayout(R.layout.dialog_wechat_save_money).setCancelable(true).show();
        });

        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account row opens ChangeThroughDetailActivity through a startActivity
                // overload that takes the class; no extras are passed.
                startActivity(ChangeThroughDetailActivity.class);
            }
        });
    }
}
