/*
 * Shows an editable payment-success screen with a title, an amount drawn in a font from the app's
 * assets, and a finish button. Clicks on all three views arrive in onViewClicked. The amount opens
 * a bottom-anchored dialog with a custom keypad; the entry is capped at two decimals, then
 * formatted, written back and RESULT_OK is set. The title opens a text dialog that replaces it,
 * and finish closes the screen. Each dialog keeps its own state in its callback object, and the
 * only state the activity shares is the text of the bound views.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;

import app.support.StringUtils;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import java.text.DecimalFormat;

public class SuccessfulPayNoImgActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_successful_pay_no_img;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        // createFromAsset throws a runtime exception if the font asset is absent.
        Typeface fontFace= Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(fontFace);
    }

    @OnClick({R.id.tv_title, R.id.tv_money, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_money:
                // The callback keeps the keypad, the input and the dialog between calls, so the
                // key handlers work only once onBindDialog has stored them.
                new DialogBuilder(context).setCallback(new DialogCallback() {
                    YGKeyBoardView keyBoardView;
                    ClearEditTextView edtInput;
                    Dialog dialog;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        keyBoardView = view.findViewById(R.id.kb);
                        edtInput = view.findViewById(R.id.edt_save_money);
                        keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                        // onKeyboardClickListener is an instance field that is set when this
                        // callback object is built, so it is already non-null here even though it
                        // is declared further down.
                        keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                        keyBoardView.setKeyTextColor("完成", "#ffffff");
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams layoutParams) {
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        layoutParams.horizontalMargin = 0;
                        layoutParams.verticalMargin = 0;
                        layoutParams.gravity = Gravity.BOTTOM;
                        // dialog is set only in onBindDialog, so this needs onBindDialog to have
                        // run first; the null background removes the default window frame around
                        // the bottom panel.
                        dialog.getWindow().setBackgroundDrawable(null);

                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }


                    YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                        @Override
                        public void onKeyInput(String key) {
                            // A point is added only when none exists yet: '12' becomes '12.', and
                            // a second press of the point key is ignored.
                            if (".".equals(key)) {
                                if (!edtInput.getText().toString().contains(".")) {
                                    edtInput.getText().append(".");
                                }
                            } else {
                                // at most two digits after the decimal point
                                String s = edtInput.getText().toString();
                                int len = s.length();
                                int i = s.indexOf(".");
                                // Traced: '3.1' has len 3 and i 1, so len - i is 2 and one more
                                // digit is taken; '3.14' gives 3, so the digit is dropped; with no
                                // point, i is -1 and digits are always appended.
                                if (i < 0 || len - i < 3) {
                                    edtInput.getText().append(key);
                                }
                            }
                        }

                        @Override
                        public void onKeyDeleteClicked() {
                            // Empty text is left alone because deleting the range from -1 to 0
                            // would be out of bounds.
                            if (edtInput.getText().length() == 0) {
                                return;
                            }
                            edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                        }

                        @Override
                        public void onKeyDoneClicked() {
                            // With empty input or a lone point the dialog stays open and a prompt
                            // is shown.
                            if ("".equals(edtInput.getText().toString()) || ".".equals(edtInput.getText().toString())) {
                                ToastUtils.showText("请输入金额");
                                return;
                            }
                            // The pattern forces at least one integer digit and exactly two
                            // decimals: '5.' parses to 5.0 and shows '5.00', and '.5' shows
                            // '0.50'.
                            DecimalFormat df = new DecimalFormat("###########0.00");
                            double v = Double.parseDouble(edtInput.getText().toString());
                            tvMoney.setText(df.format(v));
                            ToastUtils.showText("已存入~");
                            // The result is set but the screen stays open; the caller only
                            // receives it when this activity finishes.
                            setResult(RESULT_OK);
                            dialog.dismiss();
                        }

                        @Override
                        public void onKeyNextClicked() {
                            // The keypad's next key takes the same path as the done key.
                            onKeyDoneClicked();
                        }
                    };
                }).setLayout(R.layout.dialog_wechat_save_money).setCancelable(true).show();
                break;
            case R.id.tv_title:
                // Cancel only dismisses the dialog; confirm writes the entered text to the title
                // exactly as typed.
                DialogBuilder dialogBuilder = new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context);
                dialogBuilder.setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        EditText edtText = (EditText) dialogHolder.getView(R.id.edt_text);
                        dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismiss());

                        dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                            // Empty input shows a prompt and keeps the dialog open.
                            if (StringUtils.isEmpty(edtText.getText())) {
                                ToastUtils.showText("内容不能为空~");
                                return;
                            }
                            String s = edtText.getText().toString();
                            tvTitle.setText(s);
                            dialogHolder.dismiss();
                        });
                    }
                }).show();
                break;
            case R.id.tv_finish:
                // Finishing delivers any RESULT_OK set by the amount dialog to the caller.
                SuccessfulPayNoImgActivity.this.finish();
                break;
        }
    }
}
