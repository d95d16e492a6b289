/*
 * Builds one pay notice from form input and stores it in the pay chat. initView reads the type
 * from the intent once, and that type decides which rows are visible, their labels and the screen
 * title. create later reads the same type, plus whether the bank row is visible, to decide what to
 * check and which record fields to fill. The time pickers and the pay-type toggle only update the
 * fields time and time2 and the row labels. Nothing is stored until create passes every check.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;

import app.chat2.ChatItem;
import app.chat2.Message2;
import app.chat2.WithdrawRecord;
import app.prefs.MoneyAmount;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.text.SimpleDateFormat;

import priv.songxusheng.EasyView.EasyTextView;

/**
 * Creates one 微信支付 notice of the MessageType ordinal in "type" (Receipt, Arriva, Evidence or
 * WITHDRAW) as a WithdrawRecord in the pay chat, which it creates when there is none yet, and
 * answers RESULT_OK.
 */
public class PayMessageCreaeteActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.ll_choose_money)
    LinearLayout llChooseMoney;
    @BindView(R.id.ll_choose_time1)
    LinearLayout llChoosetime1;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.ll_choose_bank)
    LinearLayout llChooseBank;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_choose_total)
    LinearLayout llChooseTotal;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_create)
    EasyTextView tvCreate;
    @BindView(R.id.ll_choose_beneficiary)
    LinearLayout ll_choose_beneficiary;
    @BindView(R.id.ll_choose_pay_type)
    LinearLayout ll_choose_pay_type;
    @BindView(R.id.ed_beneficiary)
    EditText ed_beneficiary;
    @BindView(R.id.tv_pay_type)
    TextView tv_pay_type;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;
    @BindView(R.id.tv_time_title)
    TextView tvTimeTitle;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_total_money)
    EditText edtTotalMoney;

    /**
     * Turns milliseconds into text such as year-month-day hours:minutes:seconds with a 24-hour
     * clock. It fills both time rows at start and again after each picker choice.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set only in initView. create reads it, so create relies on initView having run first.
     */
    Message2.MessageType type;
    /**
     * The first time (提现, 支付 or 收款时间) and the arrival time, in milliseconds.
     */
    long time = System.currentTimeMillis(), time2 = System.currentTimeMillis();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_message_create;
    }

    @Override
    public void initView() {
        imgTitleLeft.setVisibility(View.VISIBLE);
        // When the intent has no "type" extra, the type falls back to Receipt. An ordinal outside
        // the enum's range throws ArrayIndexOutOfBoundsException from the values() lookup.
        type = Message2.MessageType.values()[getIntent().getIntExtra("type", Message2.MessageType.Receipt.ordinal())];

        // Each type shows the rows WeChatPayActivity draws for it, with its labels.
        boolean receipt = type == Message2.MessageType.Receipt;
        boolean evidence = type == Message2.MessageType.Evidence;
        llNumber.setVisibility(receipt ? View.VISIBLE : View.GONE);
        llChooseTotal.setVisibility(receipt ? View.VISIBLE : View.GONE);
        ll_choose_beneficiary.setVisibility(evidence ? View.VISIBLE : View.GONE);
        ll_choose_pay_type.setVisibility(evidence ? View.VISIBLE : View.GONE);
        // The bank and arrival-time rows show only for the types that fall through to the else
        // branch below. For Evidence, the pay-type toggle may bring the bank row back.
        llChooseBank.setVisibility(receipt || evidence ? View.GONE : View.VISIBLE);
        llChoosetime1.setVisibility(receipt || evidence ? View.GONE : View.VISIBLE);
        if (receipt) {
            setLeftText("新增收款到账通知");
            tvMoneyTitle.setText("收款金额");
            tvTimeTitle.setText("收款时间");
        } else if (evidence) {
            setLeftText("新增支付凭证");
            tvMoneyTitle.setText("付款金额");
            tvTimeTitle.setText("支付时间");
        } else {
            // Both non-receipt, non-evidence types share the withdraw labels; only the title tells
            // WITHDRAW from the other one.
            setLeftText(type == Message2.MessageType.WITHDRAW ? "新增提现发起" : "新增提现到账");
            tvMoneyTitle.setText("提现金额");
            tvTimeTitle.setText("提现时间");
        }
        // Both rows start at the moment the activity object was created, so create stores that
        // moment unless a picker changes it.
        tvTime.setText(format.format(time));
        tvTime2.setText(format.format(time2));

        // 支付凭证 paid from a bank card also shows the card row.
        ll_choose_pay_type.setOnClickListener(v -> {
            // The toggle flips between the two texts. For example, "零钱" becomes "银行卡" and shows
            // the bank row; anything else becomes "零钱" and hides it. Because create tests the bank
            // row's visibility, this also decides whether a card is required.
            boolean change = !"零钱".equals(tv_pay_type.getText().toString());
            tv_pay_type.setText(change ? "零钱" : "银行卡");
            llChooseBank.setVisibility(change ? View.GONE : View.VISIBLE);
        });
        tvCreate.setOnClickListener(v -> create());
    }

    /**
     * Routes taps by view id. Each time picker writes both the field and its label, so the stored
     * time always matches what is shown.
     */
    public void onTabClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_time:
                // The dialog title is the current time label, so it reads 收款时间, 支付时间 or 提现时间 to
                // match the type.
                new WeChatTimeSeletorDialog(this, tvTimeTitle.getText().toString(), millis -> {
                    time = millis;
                    tvTime.setText(format.format(millis));
                }).show();
                break;
            case R.id.ll_choose_time1:
                new WeChatTimeSeletorDialog(this, "到账时间", millis -> {
                    time2 = millis;
                    tvTime2.setText(format.format(millis));
                }).show();
                break;
            case R.id.ll_choose_bank:
                ChangeDrawActivity.showSelectBankDialog(this, new ChangeDrawActivity.OnSelectBankCallBack() {
                    @Override
                    public void onSelect(int resBankId, String bankName, String cardNum) {
                        // Shows the choice as name(card), so bank "A" with card "1234" reads
                        // "A(1234)". create stores this text as shown.
                        tvBank.setText(String.format("%s(%s)", bankName, cardNum));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in order. The first one that fails shows a toast and returns, so a rejected
     * tap writes nothing to the chat.
     */
    private void create() {
        // An amount of zero or less stops here before any other check.
        if (new MoneyAmount(edtMoney.getText().toString()).getValue() <= 0) {
            ToastUtils.show("请输入金额");
            return;
        }
        // Uses the row's visibility instead of the type, so this covers the withdraw types and an
        // Evidence notice paid by bank card.
        if (llChooseBank.getVisibility() == View.VISIBLE && StringUtils.isEmpty(tvBank.getText())) {
            ToastUtils.show("请选择银行卡");
            return;
        }
        if (type == Message2.MessageType.Evidence && StringUtils.isEmpty(ed_beneficiary.getText())) {
            ToastUtils.show("请输入收款方");
            return;
        }
        // A receipt needs both the count and the total amount; either one empty stops creation.
        if (type == Message2.MessageType.Receipt && (StringUtils.isEmpty(edtNumber.getText()) || StringUtils.isEmpty(edtTotalMoney.getText()))) {
            ToastUtils.show("请输入笔数和汇总金额");
            return;
        }

        // The pay chat is created on first use, as WeChatPayActivity does for its timestamps.
        ChatItem chat;
        long chatId = ChatItem.getPayMessageId();
        // An id of 0 means no pay chat has been stored yet. The new chat's id is saved so later
        // calls reuse the same chat.
        if (chatId != 0) {
            chat = new ChatItem(chatId);
        } else {
            chat = ChatItem.PayChat.newPayChat(false, (short) 0);
            ChatItem.setPayMessageId(chat.chatId);
        }
        // The hidden timestamp dates the chat in the chat list.
        Message2 stamp = Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, System.currentTimeMillis(), false);
        // Every call adds a new timestamp message and points the chat at it, so the chat is dated
        // by its latest notice.
        chat.setTimeStampId(stamp.messageId);

        WithdrawRecord record = WithdrawRecord.create(chat);
        record.setType(type);
        // The amount is stored in cents, while a receipt's total below is stored as MoneyAmount's
        // text form.
        record.setMoney(new MoneyAmount(edtMoney.getText().toString()).toCents()).setTime(time);
        if (type == Message2.MessageType.Receipt) {
            record.setNumber(edtNumber.getText().toString())
                    .setTotalMoney(new MoneyAmount(edtTotalMoney.getText().toString()).toString());
        } else if (type == Message2.MessageType.Evidence) {
            // A card payment is listed under the card's name.
            boolean change = "零钱".equals(tv_pay_type.getText().toString());
            // Paying from 零钱 stores that word and an empty bank. Paying by card stores the card
            // text as both the pay type and the bank.
            record.setBeneficiary(ed_beneficiary.getText().toString())
                    .setPayType(change ? "零钱" : tvBank.getText().toString())
                    .setBank(change ? "" : tvBank.getText().toString());
        } else {
            // Both withdraw types keep the card and the arrival time time2. Receipt and Evidence
            // never store time2.
            record.setBank(tvBank.getText().toString()).setAltTime(time2);
        }
        // Points the chat at the new record as its latest message. This happens only after every
        // field is set.
        chat.setLatestMessageId(record.messageId);

        // The caller gets RESULT_OK only from this path. Leaving any other way keeps Android's
        // default result, RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
