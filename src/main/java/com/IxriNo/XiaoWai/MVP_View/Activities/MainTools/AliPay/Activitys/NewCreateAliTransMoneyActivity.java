/*
 * Drives a transfer screen styled after an Alipay transfer to the friend of the current chat.
 * initView loads the friend from the chat id in the intent, fills in avatar, names, account and
 * grade, and wires editing dialogs, a custom amount keypad and preset remark chips. Confirming an
 * amount stores it in money and opens a pay sheet. Its pay button starts a loading dialog, which
 * after a short delay opens PaySuccessActivity. When that result comes back, this activity returns
 * the amount, a "true" flag and the remark to its caller and finishes. No payment or network call
 * appears in this code, and money plus friend are the state shared across these steps.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.AliTransMoneyKeyBoardView;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.WeChatTransMoneyKeyBoardView;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;

import com.bumptech.glide.request.RequestOptions;

import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;

import app.chat.ChatListItem;
import app.chat.Friend;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class NewCreateAliTransMoneyActivity extends BaseActivity{

    /**
     * Fields are filled by the generated binding in NewCreateAliTransMoneyActivity_ViewBinding and
     * must keep package visibility for it to assign them.
     */
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_vip_grade)
    ImageView imgGrade;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.ll_kb)
    LinearLayout llKb;
    @BindView(R.id.kb)
    AliTransMoneyKeyBoardView keyBoardView;

    @BindView(R.id.tv_0) TextView tv0;
    @BindView(R.id.tv_1) TextView tv1;
    @BindView(R.id.tv_2) TextView tv2;
    @BindView(R.id.tv_3) TextView tv3;
    @BindView(R.id.tv_4) TextView tv4;
    @BindView(R.id.tv_5) TextView tv5;
    @BindView(R.id.edt_remark)
    EditText edtRemark;

    /**
     * Amount text captured when the keypad's done key is accepted; both dialogs and the returned
     * result read it.
     */
    private String money;
    /**
     * Grade code read from the friend; only "1" to "4" pick an icon in initView.
     */
    private String vipGrade;
    /**
     * Chat id from the intent extra "chat_id", defaulting to 0 when the extra is missing.
     */
    public long chatId;

    /**
     * Payee model; the name and account dialogs write edits back into it, and the success page
     * reads its avatar and account.
     */
    Friend friend;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_new_create_ali_trans_money;
    }

    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        vTitleLine.setVisibility(View.GONE);
        tvTitleLeft.setText("转到支付宝账户");
        tvTitleLeft.setTextSize(17);
        tvTitleRight.setText("转账记录");
        tvTitleRight.setTextSize(16);

        // The payee is the friend the chat is held with.
        chatId = getIntent().getLongExtra("chat_id",0) ;
        // The friend is resolved through the chat holder for chatId, so the payee is whoever that
        // chat is held with.
        friend = new Friend(new ChatListItem.ChatHolderItem(chatId).getMsgHolderId());
        vipGrade = friend.getVipGrade();

        RequestOptions mRequestOption = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(context).load(friend.getHeadImageUrl()).apply(mRequestOption).into(imgHead);
        tvName.setText(friend.getShowName());

        // the custom keyboard is used instead of the system one
        if (Build.VERSION.SDK_INT >= 21)
            edtInput.setShowSoftInputOnFocus(false);

        // For a stranger only the last character is shown after a mask, e.g. real name "Alice"
        // gives "（**e）"; the show name is used when no real name is set.
        if (friend.isStranger()){
            if (StringUtils.isEmpty(friend.getRealName())){
                tvRealName.setText(String.format("（**%s）",friend.getShowName().substring(friend.getShowName().length()-1,friend.getShowName().length())));
            }else {
                tvRealName.setText(String.format("（**%s）",friend.getRealName().substring(friend.getRealName().length()-1,friend.getRealName().length())));
            }
        }else {
            // Friends who are not strangers get the full name in brackets, e.g. "（Alice）".
            if (StringUtils.isEmpty(friend.getRealName())){
                tvRealName.setText(String.format("（%s）",friend.getShowName()));
            }else {
                tvRealName.setText(String.format("（%s）",friend.getRealName()));
            }

        }

        if(!StringUtils.isEmpty(friend.getAccount())){
            tvPhone.setText(friend.getAccount());
        }

        // Grade codes map one step down to icons ("1" to icon_grade_0, "4" to icon_grade_3); any
        // other value leaves imgGrade untouched.
        if("1".equals(vipGrade)){
            Glide.with(context).load(R.drawable.icon_grade_0).into(imgGrade);
        }else if("2".equals(vipGrade)){
            Glide.with(context).load(R.drawable.icon_grade_1).into(imgGrade);
        }else if("3".equals(vipGrade)){
            Glide.with(context).load(R.drawable.icon_grade_2).into(imgGrade);
        }else if("4".equals(vipGrade)){
            Glide.with(context).load(R.drawable.icon_grade_3).into(imgGrade);
        }

        // Tapping the real name opens an empty text dialog; an accepted value replaces the
        // friend's real name and is redisplayed with the same masking rule as above.
        tvRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogBuilder(R.layout.dialog_alipay_edit_text,context)
                        .setBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder holder) {
                                ClearEditTextView view1 = (ClearEditTextView) holder.findView(R.id.edt_text);
                                holder.setOnClickListener(R.id.tv_cancel,view -> holder.dismiss());
                                holder.setOnClickListener(R.id.tv_confirm,view -> {
                                    // Empty input keeps the dialog open and only shows a toast.
                                    if (StringUtils.isEmpty(view1.getText())){
                                        ToastUtils.show("文本不能为空");
                                    }else {
                                        String s = view1.getText().toString();
                                        friend.setRealName(s);
                                        if (friend.isStranger()) {
                                            tvRealName.setText(String.format("（**%s）", s.substring(s.length() - 1, s.length())));
                                        } else {
                                            tvRealName.setText(String.format("（%s）", s));
                                        }
                                        holder.dismiss();
                                    }
                                });
                            }
                        })
                        .show();
            }
        });

        // Tapping the account opens the same dialog prefilled with the current text; confirming
        // stores the new account on the friend and shows it wrapped in brackets.
        tvPhone.setOnClickListener(view -> new DialogBuilder(R.layout.dialog_alipay_edit_text,context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        ClearEditTextView view1 = (ClearEditTextView) holder.findView(R.id.edt_text);
                        view1.setText(tvPhone.getText().toString());
                        holder.setOnClickListener(R.id.tv_cancel,view -> holder.dismiss());
                        holder.setOnClickListener(R.id.tv_confirm,view -> {
                            if (StringUtils.isEmpty(view1.getText())){
                                ToastUtils.show("文本不能为空");
                            }else {
                                String s = view1.getText().toString();
                                friend.setAccount(s);
                                tvPhone.setText(String.format("（%s）",s));
                                holder.dismiss();
                            }
                        });
                    }
                })
                .show());

        // The keypad view accepts the WeChat keypad's listener type, so the same callback shape
        // serves both keypads.
        WeChatTransMoneyKeyBoardView.KeyboardListener keyboardListener = new WeChatTransMoneyKeyBoardView.KeyboardListener(){

            @Override
            public void onKeyInput(String keyWord) {
                // A decimal point is appended only if none is present yet, so a second "." press
                // is ignored.
                if(".".equals(keyWord)){
                    if(!edtInput.getText().toString().contains(".")){
                        edtInput.getText().append(".");
                    }
                }else {
                    // allow at most two digits after the decimal point
                    String oldStr = edtInput.getText().toString();
                    int oldLength = oldStr.length();
                    int intOf = oldStr.indexOf(".");
                    // The digit is appended when there is no point, or fewer than two digits
                    // follow it: "12.3" has length 4 and the point at 2, so 4-2=2<3 and it becomes
                    // "12.34"; then 5-2=3, so further digits are dropped.
                    if(intOf < 0 || (oldLength-intOf)< 3) {
                        edtInput.getText().append(keyWord);
                    }
                }

            }

            @Override
            public void onKeyDoneClicked() {
                // Empty input is rejected, and so is any value starting with "0"; for example
                // "0.5" also gets the toast.
                if (edtInput.getText() == null || edtInput.getText().toString().length() == 0 || edtInput.getText().toString().startsWith("0")){
                    ToastUtils.show("请输入金额后再转账~");
                }else {
                    // The amount is frozen here, before showPayDialog reads it.
                    money = edtInput.getText().toString();
                    showPayDialog();
                }

            }

            @Override
            public void onKeyDeleteClicked() {
                if (edtInput.getText().length() == 0){
                    return;
                }
                // Removes only the last character; the earlier length check keeps this range from
                // going negative.
                edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
            }
        };

       keyBoardView.setOnKeyboardClickListener(keyboardListener);

        // Each preset chip copies its own label into the remark, replacing whatever was typed.
        tv0.setOnClickListener(view -> edtRemark.setText(tv0.getText().toString()));
        tv1.setOnClickListener(view -> edtRemark.setText(tv1.getText().toString()));
        tv2.setOnClickListener(view -> edtRemark.setText(tv2.getText().toString()));
        tv3.setOnClickListener(view -> edtRemark.setText(tv3.getText().toString()));
        tv4.setOnClickListener(view -> edtRemark.setText(tv4.getText().toString()));
        tv5.setOnClickListener(view -> edtRemark.setText(tv5.getText().toString()));
    }


    private void hideKb(){
        llKb.setVisibility(View.GONE);
    }

    private void showKb(){
        llKb.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the bottom pay sheet showing the frozen amount; its close icon just dismisses it,
     * while pay opens the loading dialog and then dismisses the sheet.
     */
    private void showPayDialog() {
        new DialogBuilder(this)
                .setCallback(new DialogCallback() {
                    Dialog dialog;
                    ImageView imgClose;
                    TextView tvMoney;
                    RTextView tvPay;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;
                        imgClose = view.findViewById(R.id.img_close);
                        tvMoney = view.findViewById(R.id.tv_money);
                        tvPay = view.findViewById(R.id.tv_pay);

                        tvMoney.setText(money);

                        // Here dialog is the callback parameter, not the field; both refer to the
                        // same dialog once onBindDialog has stored it.
                        imgClose.setOnClickListener(view1 -> dialog.dismiss());

                        tvPay.setOnClickListener(view1 -> {
                            showLoading();
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams attributes) {
                        // Full width, 428dp tall and pinned to the bottom edge of the screen.
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        attributes.height = dp2px(428);
                        attributes.horizontalMargin = 0;
                        attributes.verticalMargin = 0f;
                        attributes.gravity = Gravity.BOTTOM;
                        // Reads the field stored in onBindDialog, so this callback relies on
                        // onBindDialog having run first.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        // Returning false leaves every message unhandled by this callback.
                        return false;
                    }
                })
                .setLayoutRes(R.layout.dialog_ali_trans_pay)
                .show();

    }

    /**
     * Shows a 122dp centred, non-cancelable loading GIF. A worker thread waits 900 ms, opens
     * PaySuccessActivity with request code 1001, then dismisses the loading dialog.
     */
    private void showLoading() {
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    AlertDialog dialog;
                    ImageView img;

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        this.dialog = dialog;

                        // Transparent root background so only the GIF is visible inside the
                        // window.
                        view.setBackgroundResource(R.color.transparent);

                        img = view.findViewById(R.id.img_loading);

                        Glide.with(context).load(R.drawable.gif_ali_loading_pay).into(img);
                        // show the loading animation briefly, then open the success page
                        Thread thread = new Thread(){
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(900);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // Passes the amount, avatar URL, account and the displayed name
                                // and bracketed real name, so the success page shows exactly what
                                // is on screen.
                                startActivityForResult(PaySuccessActivity.class,
                                        BundleBuilder.create("money", money)
                                                .put("head",friend.getHeadImageUrl())
                                                .put("account", friend.getAccount())
                                                .put("name", tvName.getText().toString())
                                                .put("realName", tvRealName.getText().toString())
                                                .build(),
                                        1001,
                                        new OnActivityResultItemCallBack() {
                                            @Override
                                            public void OnActivityRequestResult(int requestCode, Intent data) {
                                                // Converts the amount text with MoneyAmount.toCents;
                                                // despite the variable's name, the value comes from
                                                // the cents conversion.
                                                long yuanAmount = new MoneyAmount(money).toCents();
                                                // The caller reads "dataList" in this order: amount,
                                                // the literal "true", then the remark text.
                                                ArrayList<String> dataList = new ArrayList<>();
                                                dataList.add(String.valueOf(yuanAmount));
                                                dataList.add("true");
                                                dataList.add(edtRemark.getText().toString());
                                                // The double-brace form builds an anonymous Intent
                                                // subclass whose initializer adds the list.
                                                setResult(Activity.RESULT_OK, new Intent(){{
                                                    putStringArrayListExtra("dataList",dataList);
                                                }});
                                                // Closes this screen, so the caller receives the
                                                // result as soon as the success page returns.
                                                finish();
                                            }
                                        });
                                dialog.dismiss();
                            }
                        };
                        thread.start();
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams attributes) {
                        // A fixed 122dp square, centred.
                        attributes.width = dp2px(122);
                        attributes.height = dp2px(122);
                        attributes.horizontalMargin = 0;
                        attributes.verticalMargin = 0f;
                        attributes.gravity = Gravity.CENTER;
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                })
                .setLayoutRes(R.layout.wechat_loading)
                .setCancelable(false)
                .show();
    }
}
