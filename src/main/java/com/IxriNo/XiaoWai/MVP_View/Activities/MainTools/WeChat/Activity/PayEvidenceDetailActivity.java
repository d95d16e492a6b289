/*
 * Shows one bill's details: chatId and messageId come from the intent, defaulting to 0, and are
 * used to build a ChatItem and then a WithdrawRecord. That record fills four text views: the
 * beneficiary after a fixed prefix, the amount with a leading minus sign, the pay type, and the
 * time as year, month, day, hour and minute.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.view.View;
import android.widget.TextView;

import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;

import app.prefs.MoneyAmount;

import java.text.SimpleDateFormat;

import app.chat2.ChatItem;
import app.chat2.WithdrawRecord;

public class PayEvidenceDetailActivity extends BaseActivity {

    private long chatId, messageId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_evidence;
    }

    @Override
    public void initView() {
        setLeftText("账单详情");
        imgTitleLeft.setVisibility(View.VISIBLE);
        chatId = getIntent().getLongExtra("chatId", 0);
        messageId = getIntent().getLongExtra("messageId", 0);
        // The record is looked up through the chat item, so both ids must refer to the same
        // conversation.
        ChatItem item = new ChatItem(chatId);
        WithdrawRecord record = new WithdrawRecord(item, messageId);

       ((TextView)findViewById(R.id.tv_title_bill)).setText("扫二维码付款-" + record.getBeneficiary());
       ((TextView)findViewById(R.id.tv_num_bill)).setText("-" + new MoneyAmount(record.getMoney()).toString());
       ((TextView)findViewById(R.id.tg_pay_type)).setText(record.getPayType());
       ((TextView)findViewById(R.id.tv_account)).setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(record.getTime()));
    }

}
