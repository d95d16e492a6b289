/*
 * initView reads the friend from the "chat_id" chat and wires the number pad to edtInput. Done
 * checks the amount with MoneyAmount, stores the normalized form in money and calls showPayPass.
 * The password keypad counts digits in passwordLength and, at the sixth, hides the sheet and calls
 * showLoading. Its background thread waits, opens the success screen and, when that screen
 * returns, finishes with the result. money must be set before the sheet opens, since both
 * showPayPass and showLoading read it, and hint and friend are read again when the result is
 * built.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.KeyboardView;
import com.IxriNo.XiaoWai.Widget.WeChatTransMoneyKeyBoardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jungly.gridpasswordview.GridPasswordView;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.support.ToastUtils;

import dialog.DialogBuilder;
import dialog.DialogCallback;

import java.util.ArrayList;

/**
 * 微信转账 to the friend of the "chat_id" chat: the amount is typed on the number pad and paid with
 * a six-digit password. The caller gets "dataList": the amount in cents, "true" (sent by me) and
 * the transfer note.
 */
public class NewCreateTransMoneyActivity extends BaseActivity {

    @BindView(R.id.img_head)
    ImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.tv_trans_hine)
    TextView tvTransHine;
    /**
     * Bound from rl_trans_money_deposit; tapping this area outside the field hides the number pad.
     */
    @BindView(R.id.rl_trans_money_deposit)
    LinearLayout linearLayout;
    @BindView(R.id.ll_kb)
    LinearLayout llKb;
    @BindView(R.id.kb)
    WeChatTransMoneyKeyBoardView keyBoardView;
    @BindView(R.id.rl_pay_pass)
    RelativeLayout rlPay;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_trans_name)
    TextView tvTransName;
    @BindView(R.id.tv_money_pass)
    TextView tvMoneyPass;
    @BindView(R.id.pswView)
    GridPasswordView passwordView;
    @BindView(R.id.key_board)
    KeyboardView keyboardPassView;
    @BindView(R.id.img_left_wechat_set_font)
    ImageView imgLeftWechat;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.tv_card)
    TextView tvBankCard;
    @BindView(R.id.tv_money_unit)
    TextView tvMoneyUnit;
    @BindView(R.id.img_trans_money_line)
    ImageView imgTransMoneyLine;
    @BindView(R.id.v_line)
    View vLine;

    /**
     * Amount string as MoneyAmount.toString gives it, set only when Done sees a positive value; it
     * is shown on the pay sheet and turned into cents in showLoading.
     */
    private String money;
    /**
     * Transfer note, empty when none is given; the note dialog keeps it at 10 characters or fewer,
     * and it becomes the third entry of "dataList".
     */
    private String hint = "";
    /**
     * Digits typed into passwordView; the sixth one pays.
     */
    private int passwordLength = 0;
    Friend2 friend;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_new_create_trans_money;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        imgLeftWechat.setOnClickListener(v -> finish());

        // A missing "chat_id" becomes 0; the friend is built from the message holder id of that
        // friend chat.
        friend = new Friend2(new ChatItem.FriendChat(getIntent().getLongExtra("chat_id", 0)).getMsgHolderId());
        Glide.with(context).load(friend.getHeadImageUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(imgIcon);
        tvName.setText(friend.getDisplayName());

        // the number pad is used instead of the system keyboard
        edtInput.setShowSoftInputOnFocus(false);
        // Tapping the field opens the number pad, and nothing else opens it.
        edtInput.setOnClickListener(v -> llKb.setVisibility(View.VISIBLE));
        linearLayout.setOnClickListener(v -> llKb.setVisibility(View.GONE));
        keyBoardView.setOnKeyboardClickListener(new WeChatTransMoneyKeyBoardView.KeyboardListener() {
            @Override
            public void onKeyInput(String keyWord) {
                // A second decimal point is ignored, and at most two digits follow the point.
                if (".".equals(keyWord)) {
                    if (!edtInput.getText().toString().contains(".")) {
                        edtInput.getText().append(".");
                    }
                } else {
                    String oldStr = edtInput.getText().toString();
                    int intOf = oldStr.indexOf(".");
                    // Digits are allowed while fewer than two follow the point. With "12.3",
                    // indexOf gives 2 and 4 - 2 = 2 < 3, so the digit is added and the field
                    // becomes "12.34"; after that, 5 - 2 = 3, so further digits are dropped.
                    if (intOf < 0 || (oldStr.length() - intOf) < 3) {
                        edtInput.getText().append(keyWord);
                    }
                }
            }

            @Override
            public void onKeyDeleteClicked() {
                // Delete on an empty field does nothing, because delete(-1, 0) would be out of
                // range.
                if (edtInput.getText().length() == 0) {
                    return;
                }
                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
            }

            @Override
            public void onKeyDoneClicked() {
                // Any amount whose value is not above zero is rejected with a toast, and the sheet
                // stays closed.
                if (new MoneyAmount(edtInput.getText().toString()).getValue() <= 0) {
                    ToastUtils.show("请输入金额后再转账~");
                } else {
                    // The sheet and the cents come from MoneyAmount's form of the text, not from
                    // the raw typed string.
                    money = new MoneyAmount(edtInput.getText().toString()).toString();
                    showPayPass();
                }
            }
        });

        tvTransHine.setOnClickListener(v -> new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                .setBindListener(holder -> {
                    holder.setText(R.id.tv_text, "转账说明");
                    holder.setText(R.id.edt_text, hint);
                    holder.setOnClickListener(R.id.tv_cancel, view -> holder.dismiss());
                    holder.setOnClickListener(R.id.tv_confirm, view -> {
                        String text = holder.getEditText(R.id.edt_text).getText().toString();
                        // Too long a note is refused with a toast and the dialog stays open, so
                        // hint keeps its old value.
                        if (text.length() > 10) {
                            ToastUtils.show("转账备注不能大于10个字！");
                            return;
                        }
                        hint = text;
                        // An empty note restores the prompt; otherwise the note is shown followed
                        // by "修改".
                        tvTransHine.setText(hint.isEmpty() ? "添加转账说明" : String.format("%s  修改", hint));
                        holder.dismiss();
                    });
                })
                .show());

        // The pay sheet takes the change by default; a bank card can be picked instead.
        llCard.setOnClickListener(v -> ChangeDrawActivity.showSelectBankDialog(this, new ChangeDrawActivity.OnSelectBankCallBack() {
            @Override
            public void onSelect(int resBankId, String bankName, String cardNum) {
                // The picked card only changes the sheet's icon and label; it is not part of the
                // result handed back.
                imgCard.setImageResource(resBankId);
                tvBankCard.setText(String.format("%s(%s)", bankName, cardNum));
            }

            @Override
            public void onCancel() {

            }
        }));
        // Closing the sheet keeps the digits already typed; showPayPass clears them the next time
        // the sheet opens.
        imgClose.setOnClickListener(v -> rlPay.setVisibility(View.GONE));
        keyboardPassView.setOnKeyboardClickListener(new KeyboardView.KeyListener() {
            @Override
            public void onKeyInput(String key) {
                // Only digits go into the password; "." and a seventh digit are ignored.
                if (key.length() != 1 || !Character.isDigit(key.charAt(0)) || passwordLength == 6) {
                    return;
                }
                // Digit key codes are consecutive, so '7' gives KEYCODE_0 + 7, which is KEYCODE_7,
                // sent to passwordView as if typed.
                passwordView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + key.charAt(0) - '0'));
                // passwordLength moves in step with the digits in passwordView. At six, the guard
                // above blocks further keys until showPayPass resets the count.
                if (++passwordLength == 6) {
                    rlPay.setVisibility(View.GONE);
                    showLoading();
                }
            }

            @Override
            public void onKeyDeleteClicked() {
                // Stops the counter from going below zero when the view is already empty.
                if (passwordLength == 0) return;
                passwordView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                passwordLength--;
            }
        });
    }

    /**
     * Shows the password sheet with the payee and the amount, the password cleared.
     */
    private void showPayPass() {
        tvTransName.setText(String.format("向%s转账", friend.getDisplayName()));
        tvMoneyPass.setText(String.format("￥%s", money));
        // One delete is sent for each counted digit, so the view and the counter both return to
        // empty; a sheet closed after three digits gets three deletes here.
        while (passwordLength > 0) {
            passwordView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            passwordLength--;
        }
        // Hiding the number pad before showing the sheet leaves only the password keypad visible.
        llKb.setVisibility(View.GONE);
        rlPay.setVisibility(View.VISIBLE);
    }

    /**
     * Non-cancelable loading dialog that plays a gif, waits, then opens SuccessfulTransMoneyActivity;
     * any return from it hands the transfer to the caller.
     */
    private void showLoading() {
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    AlertDialog dialog;
                    ImageView img;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        // Kept for onConfigDialog and for the dismiss at the end of the thread.
                        this.dialog = dialog;
                        view.setBackgroundResource(R.color.transparent);
                        img = view.findViewById(R.id.img_loading);
                        Glide.with(context).load(R.drawable.gif_wechat_loading_pay).into(img);
                        // The 900 ms wait runs on a separate thread, so the gif keeps playing
                        // while it waits.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(900);
                                } catch (InterruptedException e) {
                                    // Interruption is only logged; the transfer still goes on.
                                    e.printStackTrace();
                                }
                                // Cents are computed once and used both for the success screen's
                                // "money" and for the result, so the two always agree.
                                long cents = new MoneyAmount(money).toCents();
                                // Request code 1001; the callback below runs when
                                // SuccessfulTransMoneyActivity returns, and its resultCode and
                                // data are not read.
                                startActivityForResult(SuccessfulTransMoneyActivity.class,
                                        BundleBuilder.create("money", String.valueOf(cents)).put("name", friend.getDisplayName()).build(),
                                        1001,
                                        new OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                                // Positional: amount in cents, "true" for sent by
                                                // me, then the note.
                                                ArrayList<String> dataList = new ArrayList<>();
                                                dataList.add(String.valueOf(cents));
                                                dataList.add("true");
                                                dataList.add(hint);
                                                // The anonymous Intent only puts the list into
                                                // itself; the caller reads it under "dataList".
                                                setResult(Activity.RESULT_OK, new Intent() {{
                                                    putStringArrayListExtra("dataList", dataList);
                                                }});
                                                finish();
                                            }
                                        });
                                // The dialog is dismissed right after the success screen is
                                // started, without waiting for that screen to return.
                                dialog.dismiss();
                            }
                        }.start();
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams attributes) {
                        // The dialog window is a centered 122dp square with no margins.
                        attributes.width = dp2px(122);
                        attributes.height = dp2px(122);
                        attributes.horizontalMargin = 0;
                        attributes.verticalMargin = 0f;
                        attributes.gravity = Gravity.CENTER;
                        // With no window background, only the layout's own transparent background
                        // shows around the gif.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        // Returning false means this dialog handles no messages.
                        return false;
                    }
                })
                .setLayoutRes(R.layout.wechat_loading)
                .setCancelable(false)
                .show();
    }
}
