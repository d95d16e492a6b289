/*
 * Shows an editable payment-success screen. The amount is rendered through a string resource with
 * its first two characters styled, and the payee line is shown with its name part masked. The
 * payee string is stored unmasked in MMKV under "payee_str". It is read at start-up and when the
 * edit dialog opens, and showPayee masks it only for display. Tapping the head image picks a
 * contact avatar, the title opens a payee editor, the amount opens a bottom keypad dialog, and the
 * finish text moves to the pay screen.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.YGKeyBoardView;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.utils.DisplayUtils;
import com.tencent.mmkv.MMKV;

import app.prefs.BundleBuilder;

import app.chat2.Friend2;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.media.BlockSpan;
import app.media.TextSizeSpan;


import app.support.DisplayUtils2;
import app.support.ToastUtils;

import json.EmptyValue;

public class SuccessfulPayActivity extends BaseActivity {
    @BindView(R.id.img_head_successful_pay)
    ImageView imgHead;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_text_desc)
    TextView tvTextDesc;

    private String payee_str;
    /**
     * Three groups: everything up to and including the last full-width opening parenthesis, the
     * name inside it, and the closing parenthesis. The string must end with that closing
     * parenthesis or nothing matches.
     */
    private static final String REGEX = "^(.+（)(.+)(）)$";

    @Override
    public int getContentViewResId() {
        return R.layout.activity_successful_pay;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Formats the amount through the symbol resource, then gives character 0 a 38sp TextSizeSpan
     * in the view's default colour and character 1 a 10dp BlockSpan. The formatted text must be at
     * least two characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private void setMoney(String money1){
        String money_str = (getString(R.string.symbol,money1));
        SpannableString money = new SpannableString(money_str);
        money.setSpan(new TextSizeSpan(DisplayUtils.INSTANCE.sp2px(this, 38f), tvMoney.getTextColors().getDefaultColor()), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        money.setSpan(new BlockSpan(DisplayUtils.INSTANCE.dp2px(this, 10f)), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMoney.setText(money);
    }

    /**
     * Masks the name inside the parentheses. Over two characters, all but the last become
     * asterisks: "Bob（abcd）" shows as "Bob（***d）". Otherwise one asterisk precedes the last
     * character: "Bob（ab）" shows as "Bob（*b）". Text that does not match REGEX leaves tvTitle
     * unchanged.
     */
    private void showPayee(String str){
        StringBuilder sb = new StringBuilder();
        Matcher matcher = Pattern.compile(REGEX).matcher(str);
        if(!matcher.find()){
            return ;
        }
        String payeeWholeName = matcher.group(2);
        if(payeeWholeName  == null) return;
        if(payeeWholeName.length()>2){
            char firstLetter = payeeWholeName.charAt(0);
            char lastLetter = payeeWholeName.charAt(payeeWholeName.length()-1);
            for (int i = 0; i < payeeWholeName.length()-1; i++) {
                sb.append("*");
            }
            sb.append(lastLetter);
            tvTitle.setText(str.replaceAll(REGEX, "$1" + sb.toString() + "$3"));
        }else{
            char lastLetter = payeeWholeName.charAt(payeeWholeName.length()-1);
            sb.append("*");
            sb.append(lastLetter);
            tvTitle.setText(str.replaceAll(REGEX, "$1" + sb.toString() + "$3"));
        }
    }

    @Override
    public void initView() {
        //专门设置数字的字体
        Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Medium.ttf");
        tvMoney.setTypeface(face3);
        //金额
        String payMoney = tvMoney.getText().toString().trim();
        //收款人
        payee_str = MMKV.defaultMMKV().decodeString("payee_str", "请替换收款人（**人）");
        setMoney(payMoney);
        showPayee(payee_str);
        int textDescPadding = tvTextDesc.getPaddingTop() + DisplayUtils2.getStatusBarHeight(this);
        tvTextDesc.setPadding(tvTextDesc.getPaddingLeft(),textDescPadding,tvTextDesc.getPaddingRight(),tvTextDesc.getPaddingBottom());
    }

    @OnClick({R.id.img_head_successful_pay, R.id.tv_finish, R.id.tv_money, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head_successful_pay:
                // Opens the contact picker with mode true and request code 1001. On RESULT_OK, the
                // "data" extra is wrapped in EmptyValue, and its long at index 0, with a 0L
                // default, builds a Friend2. Glide then loads that friend's head image URL into
                // imgHead. Any other result leaves the image as it was.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.create("mode", Boolean.TRUE).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK) {
                            EmptyValue emptyValue = new EmptyValue(data.getStringExtra("data"));
                            Friend2 friend = new Friend2(emptyValue.getLong(0, 0L));
                            RequestOptions options = new RequestOptions();
                            Glide.with(context).load(friend.getHeadImageUrl()).apply(options).into(imgHead);
                        }
                    }
                });
                break;
            case R.id.tv_finish:
                startActivity(WeChatPayActivity.class);
                finish();
                break;
            case R.id.tv_title:
                /*弹出收款人替换框*/
                new DialogBuilder(R.layout.dialog_wechat_chattings_edit, context).setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder h) {
                        EditText edtNickName = (EditText)h.findView(R.id.edt_payee);
                        EditText edtPayee = (EditText)h.findView(R.id.edt_payee_name);
                        // Re-reads the stored value and splits it with a pattern whose first group
                        // stops before the opening parenthesis. The nickname field gets the text
                        // before it, and the name field gets the unmasked text inside.
                        payee_str = MMKV.defaultMMKV().decodeString("payee_str", "请替换收款人（**人）");
                        if(TextUtils.isEmpty(payee_str)) return;
                        Matcher ma = Pattern.compile("^(.+)（(.+)）$").matcher(payee_str);
                        if(ma.find()){
                            String currentNickName = ma.group(1);
                            String currentPayee = ma.group(2);
                            edtNickName.setText(currentNickName);
                            edtPayee.setText(currentPayee);
                        }
                        h.setOnClickListener(R.id.tv_cancel, c -> h.dismiss());
                        // Confirm needs both trimmed fields to be non-empty, then builds the full
                        // string through the payee_name resource. It shows that string masked and
                        // stores it unmasked, so the next dialog can prefill the real name.
                        h.setOnClickListener(R.id.tv_confirm, c -> {
                            String payee =  edtNickName.getText().toString().trim();
                            String payeeName = edtPayee.getText().toString().trim();
                            if(TextUtils.isEmpty(payee)){
                                ToastUtils.showShort("请输入收款人");
                                return;
                            }
                            if(TextUtils.isEmpty(payeeName)){
                                ToastUtils.showShort("请输入收款人真是名称");
                                return;
                            }
                            String str = getString(R.string.payee_name,payee,payeeName);
                            showPayee(str);
                            MMKV.defaultMMKV().encode("payee_str",str);
                            h.dismiss();
                        });
                    }
                }).show();
                break;
            case R.id.tv_money:
                /*弹出存钱入钱包*/
                new DialogBuilder(context).setDialogCallback(new DialogCallback() {
                    ClearEditTextView edtInput;
                    YGKeyBoardView keyBoardView;
                    Dialog dialog;
                    final YGKeyBoardView.OnKeyboardClickListener onKeyboardClickListener = new YGKeyBoardView.OnKeyboardClickListener() {
                        @Override
                        public void onKeyDeleteClicked() {
                            // Removes only the last character and does nothing on an empty field.
                            if (edtInput.getText().length() == 0) return;
                            edtInput.getText().delete(edtInput.getText().length() - 1, edtInput.getText().length());
                        }

                        @Override
                        public void onKeyDoneClicked() {
                            if ("".equals(edtInput.getText().toString())) {
                                ToastUtils.show("请输入金额");
                                return;
                            }
                            // Keeps at least one integer digit and exactly two decimals: "5"
                            // becomes "5.00", ".5" becomes "0.50" and "007" becomes "7.00".
                            DecimalFormat df = new DecimalFormat("###########0.00");
                            double d;
                            try {
                                // A lone "." passes the empty check but fails parsing, and the
                                // catch turns that into the same prompt.
                                d = Double.parseDouble(edtInput.getText().toString());
                            } catch (NumberFormatException e) {
                                //只输入了小数点
                                ToastUtils.show("请输入金额");
                                return;
                            }
                            setMoney(df.format(d));
                            ToastUtils.show("已存入~");
                            setResult(RESULT_OK);
                            dialog.dismiss();
                        }

                        @Override
                        public void onKeyInput(String text) {
                            // A decimal point is appended only when none is present yet.
                            if (".".equals(text)) {
                                if (!edtInput.getText().toString().contains(".")){
                                    edtInput.getText().append(".");
                                }
                            } else {
                                // Any other key is appended only while there is no point, or fewer
                                // than two digits follow it. With "12.3", length 4 minus index 2
                                // is 2, so "12.34" is allowed; then 5 minus 2 is 3, which blocks a
                                // third decimal. Leading zeros are not filtered.
                                String str = edtInput.getText().toString();
                                //先定义一个整形的长度用来判断小数点后面是否大于两位
                                int length = str.length();
                                //如果小数点的下标有就获取它的位置
                                int index = str.indexOf(".");
                                //没有小数点或小数点后不足两位时才继续添加
                                if (index < 0 || (length - index) < 3) {
                                    edtInput.getText().append(text);
                                }
                            }
                        }
                        @Override
                        public void onKeyNextClicked() {
                            onKeyDoneClicked();
                        }
                    };
                    @Override
                    public void onBindDialog(View view, AlertDialog dialog1) {
                        // Storing the dialog here is what lets onKeyDoneClicked dismiss it and
                        // onConfigDialog reach its window.
                        this.dialog =dialog1;
                        keyBoardView = view.findViewById(R.id.kb);
                        edtInput = view.findViewById(R.id.edt_save_money);
                        keyBoardView.setKeyBackgroundColor("完成", "#F77624");
                        keyBoardView.setOnKeyboardClickListener(onKeyboardClickListener);
                        keyBoardView.setKeyTextColor("完成", "#ffffff");
                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams lpWindow) {
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the
                        // full width, takes its content height and sits at the bottom with no
                        // margins.
                        lpWindow.width = -1;
                        lpWindow.height = -2;
                        lpWindow.horizontalMargin = 0f;
                        lpWindow.verticalMargin = 0f;
                        lpWindow.gravity = Gravity.BOTTOM;
                        // Depends on onBindDialog having already set dialog; otherwise getWindow
                        // is called on null.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        return false;
                    }
                }).setLayoutRes(R.layout.dialog_wechat_save_money).setCancelable(true).show();
                break;
        }
    }
}
