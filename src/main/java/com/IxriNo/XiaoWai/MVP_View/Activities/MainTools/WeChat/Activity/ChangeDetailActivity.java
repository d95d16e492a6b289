/*
 * Shows the stored change balance with an editable title and footer, and lets the user change them
 * through dialogs. Every value lives in AppConfig.WeChatStore: initView reads the title, footer
 * text and balance from it once, and each dialog or tap writes back to it and then copies the new
 * value into the views. The save button opens a bottom dialog with a custom keypad that builds an
 * amount, updates the stored balance and records a LooseChangeDetail entry. The withdraw button
 * shows a one-second loading dialog and then starts ChangeDrawActivity for a result. Both paths
 * set RESULT_OK, so the caller can tell the balance changed.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;

import app.chat2.LooseChangeDetail;
import app.media.SpUtils;
import app.prefs.AppConfig;
import app.prefs.MoneyAmount;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import json.JsonObject;

public class ChangeDetailActivity extends BaseActivity {

    /**
     * These five fields are filled in by ChangeDetailActivity_ViewBinding from the matching ids in
     * the layout returned below.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_save)
    RTextView tvSave;
    @BindView(R.id.tv_withdraw)
    RTextView tvWithdraw;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pay_change_detail_bottom)
    TextView tvPayChangeDetailBottom;


    @Override
    public int getContentViewResId() {
        // The layout's ids must match the five @BindView fields, or binding throws when the
        // activity is created.
        return R.layout.activity_wechat_mine_pay_change_detail;
    }

    @Override
    public void initView() {
        // The title-bar views are inherited from BaseActivity; the centre title is blanked and the
        // right-hand text opens LooseChangeDetailActivity.
        setTitle("");
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("零钱明细  ");
        tvTitleRight.setTextSize(17);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LooseChangeDetailActivity.class);
            }
        });
        vTitleLine.setVisibility(View.GONE);

        // 0 is RESULT_CANCELED, which stays the result unless a deposit or a withdrawal later sets
        // RESULT_OK.
        setResult(0);
        tvTitle.setText(AppConfig.WeChatStore.getChangeDetailTitle());
        tvMoney.setText(String.format("%s", AppConfig.WeChatStore.getMoney()));
        Typeface fontBulletin=Typeface.createFromAsset(getAssets(),"fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(fontBulletin);
        tvPayChangeDetailBottom.setText(AppConfig.WeChatStore.getPayChangeDetailBottom());


        // Each tap flips the footer between the short and the long text and stores the choice, so
        // the next launch shows the same variant; any other stored text becomes the short one on
        // the first tap.
        tvPayChangeDetailBottom.setOnClickListener(v -> {
            if (tvPayChangeDetailBottom.getText().toString().equals("常见问题")) {
                tvPayChangeDetailBottom.setText("常见问题 | 账户升级服务");
                AppConfig.WeChatStore.setPayChangeDetailBottom("常见问题 | 账户升级服务");
            } else {
                tvPayChangeDetailBottom.setText("常见问题");
                AppConfig.WeChatStore.setPayChangeDetailBottom("常见问题");
            }
        });


        // Deposit dialog: the callback keeps the dialog and two views in its own fields, the
        // keypad listener edits the input text, and Done commits it; setCancelable(false) leaves
        // Done as the only way shown to close it.
        tvSave.setOnClickListener(v -> new DialogBuilder(context)
                .setCallback(new DialogCallback() {

                    Dialog dialog;
                    YGKeyBoardView keyBoardView;
                    ClearEditTextView edtInput;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;

                        keyBoardView = view.findViewById(R.id.kb);
                        edtInput = view.findViewById(R.id.edt_save_money);

                        // The Done key gets its own background and text colour, and the listener
                        // is attached only after edtInput is found, because its methods read that
                        // field.
                        keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                        keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                        keyBoardView.setKeyTextColor("完成", "#ffffff");

                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams lp) {
                        // The dialog is a full-width strip pinned to the bottom; dialog is read
                        // here, so onBindDialog must already have stored it.
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.horizontalMargin = 0;
                        lp.verticalMargin = 0;
                        lp.gravity = Gravity.BOTTOM;
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message message) {
                        return false;
                    }

                    // The listener is built when the anonymous callback is constructed, so it
                    // already exists when onBindDialog passes it to the keypad.
                    YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                        @Override
                        public void onKeyInput(String key) {
                            // A point is added only if the text has none yet, so "." can also
                            // start the amount, as in ".5".
                            if (".".equals(key)) {
                                if (!edtInput.getText().toString().contains(".")) {
                                    edtInput.getText().append(".");
                                }
                            } else {
                                String moneyInputText = edtInput.getText().toString();
                                int length = moneyInputText.length();

                                // index is -1 when there is no point, which lets any number of
                                // whole digits through.
                                int index = moneyInputText.indexOf(".");

                                // at most two digits after the decimal point
                                if (index < 0) {
                                    edtInput.getText().append(key);
                                } else if (length - index < 3) {
                                    edtInput.getText().append(key);
                                }

                            }
                        }

                        @Override
                        public void onKeyDeleteClicked() {
                            // Backspace removes the last character and does nothing when the field
                            // is empty.
                            if (edtInput.getText().length() == 0) return;
                            edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                        }

                        @Override
                        public void onKeyNextClicked() {
                            // Next behaves exactly like Done.
                            onKeyDoneClicked();
                        }

                        @Override
                        public void onKeyDoneClicked() {
                            // Only an empty field is rejected; any other text is passed on as
                            // typed, even if it ends in a point.
                            if ("".equals(edtInput.getText().toString())) {
                                ToastUtils.show("请输入金额");
                                return;
                            }

                            // The typed amount goes to subtractMoney, and the label is then
                            // re-read from the store rather than computed here.
                            AppConfig.WeChatStore.subtractMoney(edtInput.getText().toString());
                            tvMoney.setText(String.format("%s", AppConfig.WeChatStore.getMoney()));
                            ToastUtils.show("已存入零钱~");
                            // This is the record for the change history: the typed amount as a
                            // MoneyAmount long value, the new stored balance, a fixed title and
                            // type, and the current time as month, day, hour and minute.
                            JsonObject object = new JsonObject();
                            object.put("money", new MoneyAmount(edtInput.getText().toString()).longValue());
                            object.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));
                            object.put("title", "充值");
                            object.put("type", "收入");
                            object.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));

                            // The instance is not kept, so only what its constructor does with the
                            // record matters here.
                            new LooseChangeDetail(object);
                            setResult(RESULT_OK);

                            dialog.dismiss();
                        }

                    };
                })
                .setLayout(R.layout.dialog_wechat_save_money)
                .setCancelable(false)
                .show());

        //深色模式
        String str = (String) SpUtils.getValue(context, "darkMode", "");
        // Dark mode is stored as a string under "darkMode" with "" as the default; only "1"
        // recolours the status bar and the withdraw button.
        if ("1".equals(str)) {
            vStatusBar.setBackgroundColor(Color.parseColor("#101112"));
            tvWithdraw.getHelper().setBackgroundColorNormal(Color.parseColor("#17191A"));
            tvWithdraw.setTextColor(Color.parseColor("#D0D1D2"));
        }
        // Withdraw: a small dialog shows a loading GIF, a new thread waits 1000 ms, then starts
        // ChangeDrawActivity with request code 1001 and closes the dialog.
        tvWithdraw.setOnClickListener(v -> {
            new DialogBuilder(context)
                    .setCallback(new DialogCallback() {
                        AlertDialog dialog;
                        ImageView img;

                        @Override
                        public void onBindDialog(View view, AlertDialog dialog) {
                            this.dialog = dialog;

                            view.setBackgroundResource(R.color.transparent);
                            img = view.findViewById(R.id.img_loading);
                            Glide.with(context).load(R.drawable.gif_wechat_loading_pay).into(img);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    // An interrupted sleep is only logged, and the activity is
                                    // still started.
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    startActivityForResult(ChangeDrawActivity.class, 1001, new OnActivityResultItemCallBack() {
                                        @Override
                                        public void OnActivityRequestResult(int requestCode, Intent data) {
                                            // When the first argument equals RESULT_OK, the
                                            // right-hand title turns bold, the balance label is
                                            // reloaded from the store, and RESULT_OK is passed on
                                            // to this activity's own caller.
                                            if (requestCode == RESULT_OK) {
                                                tvTitleRight.getPaint().setFakeBoldText(true);
                                                tvMoney.setText(String.format("%s", AppConfig.WeChatStore.getMoney()));
                                                setResult(RESULT_OK);
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            }.start();
                        }

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams lp) {
                            // The dialog is a 122 dp square in the centre, converted to pixels by
                            // dp2px.
                            lp.width = dp2px(122);
                            lp.height = dp2px(122);
                            lp.horizontalMargin = 0;
                            lp.verticalMargin = 0;
                            lp.gravity = Gravity.CENTER;
                            dialog.getWindow().setBackgroundDrawable(null);
                        }

                        @Override
                        public boolean onHandleMessage(Message message) {
                            return false;
                        }
                    })
                    .setLayout(R.layout.wechat_loading)
                    .setCancelable(false)
                    .show();
        });


        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title editor: the field starts with the current title, Cancel closes without
                // saving, and Confirm rejects empty text.
                new DialogBuilder(R.layout.dialog_alipay_edit_text, context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                ClearEditTextView view = ((ClearEditTextView) holder.getView(R.id.edt_text));
                                view.setText(tvTitle.getText().toString());

                                holder.setOnClickListener(R.id.tv_cancel, v -> {
                                    holder.dismiss();
                                });

                                holder.setOnClickListener(R.id.tv_confirm, v -> {
                                    if (StringUtils.isEmpty(view.getText())) {
                                        ToastUtils.show("文本不能为空");
                                        return;
                                    }

                                    // The confirmed text is saved as the title in both the store
                                    // and the label before the dialog closes.
                                    String money = view.getText().toString();
                                    AppConfig.WeChatStore.setChangeDetailTitle(money);
                                    tvTitle.setText(money);
                                    holder.dismiss();
                                });
                            }
                        })
                        .show();
            }
        });

    }


}
