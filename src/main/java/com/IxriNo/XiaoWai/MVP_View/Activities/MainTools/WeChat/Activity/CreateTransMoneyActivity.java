/*
 * Builds a money-transfer message for a simulated chat, in one of two modes chosen by whether the
 * launching intent carries a nonzero "chat_id". With a chat id, the send button checks the amount
 * and note, then hands the amount, direction and note back to the caller as a string list under
 * "dataList" and finishes. Without one, the user first picks a friend through the address-book
 * picker. Send then finds or creates a single chat with that friend, appends a transfer message to
 * it and opens the chat detail screen. The fields money, hint and isMine are filled just before
 * either result is produced.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;

import app.chat2.ChatItem;
import app.chat2.Message2;
import app.chat2.Friend2;

import json.EmptyValue;

public class CreateTransMoneyActivity extends BaseActivity {
    @BindView(R.id.img_dialog_other)
    ImageView imgIcon;
    @BindView(R.id.radio_btn_other)
    RadioButton otherBtn;
    @BindView(R.id.radio_btn_mine)
    RadioButton mineBtn;
    @BindView(R.id.edt_hint)
    ClearEditTextView edtHint;
    @BindView(R.id.edt_money)
    ClearEditTextView edtMoney;
    /**
     * True when the transfer is shown as sent by the user's own side; copied from the checked
     * radio button at send time.
     */
    public boolean isMine = true;

    /**
     * Amount as produced by MoneyAmount.toLong from the typed text; the same value goes into the
     * result list or the new message.
     */
    public long money;
    public String hint;

    public Friend2 friend;
    Message2.TransMoneyMessage transMoneyMessage;
    ChatItem chat;
    ChatItem.FriendChat singleChat;

    /**
     * Stays 0 until a friend is picked, and send refuses to continue in picker mode while it is 0.
     */
    public long friendId = 0;
    /**
     * Holds the intent's chat id in result mode; in picker mode it starts at 0 and is set by the
     * chat lookup or creation in the send handler.
     */
    public long chatId;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_trans_money;
    }

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("转账");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);

        // The assignment inside the test both stores the extra and selects the mode: a missing or
        // 0 extra falls through to the friend-picker branch.
        if ((chatId = getIntent().getLongExtra("chat_id", 0)) != 0) {
            chat = new ChatItem(chatId);
            singleChat = new ChatItem.FriendChat(chatId);
            // Type 0 is handled as a single friend chat, so only then is that friend's head image
            // shown.
            if (chat.getType() == 0)
                Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);
            imgTitleRightSend.setOnClickListener(v -> {
                // While a transfer message is held, send only reloads its note and amount into the
                // fields and returns without producing a result.
                if (transMoneyMessage != null) {
                    edtHint.setText(transMoneyMessage.getTransHint());
                    edtMoney.setText(new MoneyAmount(transMoneyMessage.getTransAmount()).toString());
                    return;
                }

                if (StringUtils.isEmpty(edtMoney.getText().toString())) {
                    ToastUtils.show("金额不能为空！");
                    return;
                }

                // The note is limited to 10 characters as counted by String.length, so a character
                // outside the Basic Multilingual Plane counts as two.
                if (edtHint.getText().toString().length() > 10) {
                    ToastUtils.show("转账备注不能大于10个字！");
                    return;
                }

                // If neither button is checked, isMine keeps its previous value, which starts as
                // true.
                if (otherBtn.isChecked()) {
                    isMine = false;
                } else if (mineBtn.isChecked()) {
                    isMine = true;
                }
                money = new MoneyAmount(edtMoney.getText().toString()).toLong();
                hint = edtHint.getText().toString();

                // The receiver reads this list by position: amount as a decimal string, then
                // "true" or "false" for isMine, then the note.
                ArrayList<String> data = new ArrayList<String>() {{
                    add(String.valueOf(money));
                    add(String.valueOf(isMine));
                    add(hint);
                }};

                setResult(RESULT_OK, new Intent() {{
                    putStringArrayListExtra("dataList", data);
                }});
                finish();
            });
        } else {
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(SelectAddressBookActivity.class,
                            BundleBuilder.create("mode", true).build(), 1001,
                            new OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    // -1 is the value of RESULT_OK, so a cancelled pick leaves the
                                    // friend and icon unchanged.
                                    if (resultCode == -1) {
                                        // Element 0 of the returned "data" is read as the friend's
                                        // record id, defaulting to 0.
                                        EmptyValue result = new EmptyValue(data.getStringExtra("data"));
                                        friend = new Friend2(result.optLong(0, 0L));
                                        friendId = friend.recordId;
                                        Glide.with(context).load(friend.getHeadImageUrl()).into(imgIcon);
                                        // Picking a friend also selects the other-side button, so
                                        // the transfer defaults to coming from that friend.
                                        otherBtn.setChecked(true);
                                    }
                                }
                            });
                }
            });

            imgTitleRightSend.setOnClickListener(v -> {
                if (transMoneyMessage != null) {
                    edtHint.setText(transMoneyMessage.getTransHint());
                    edtMoney.setText(new MoneyAmount(transMoneyMessage.getTransAmount()).toString());
                    return;
                }

                if (StringUtils.isEmpty(edtMoney.getText().toString())) {
                    ToastUtils.show("金额不能为空！");
                    return;
                }

                if (edtHint.getText().toString().length() > 10) {
                    ToastUtils.show("转账备注不能大于10个字！");
                    return;
                }

                // This check also guarantees friend is set before the loop below reads
                // friend.recordId.
                if (friendId == 0) {
                    ToastUtils.show("请选择一个好友");
                    return;
                }

                if (otherBtn.isChecked()) {
                    isMine = false;
                } else if (mineBtn.isChecked()) {
                    isMine = true;
                }
                money = new MoneyAmount(edtMoney.getText().toString()).toLong();
                hint = edtHint.getText().toString();

                // Reuse an existing single chat with the selected friend, if any
                for (ChatItem chatItem : WeChatFragment.lstChat) {
                    // Only single chats (type 0) can belong to one friend; the others are skipped.
                    if (chatItem.getType() != 0)
                        continue;
                    ChatItem.FriendChat friendChat = new ChatItem.FriendChat(chatItem.chatId);
                    long displayId = new Friend2(friendChat.getMsgHolderId()).recordId;
                    // A chat matches when its message holder's record id equals the picked
                    // friend's; a holder id of 0 never matches.
                    if (displayId == 0 || friend.recordId != displayId)
                        continue;
                    // Reusing the chat clears its unread count and red dot, then rebuilds the chat
                    // list to show that.
                    chatId = chatItem.chatId;
                    friendChat.setUnreadCount(0);
                    friendChat.setHasRedPoint(false);
                    WeChatFragment.initChatList();
                    break;
                }

                // No existing chat matched, so a new single chat is created with a timestamp
                // message at the current time as its first entry.
                if (chatId == 0) {
                    ChatItem chatItem = ChatItem.FriendChat.newFriendChat(false, friend.getHeadImageUrl(),
                            (short) 0, friend.recordId);
                    chatItem.setTimeStampId(Message2.TimestampMessage.create(chatItem, Message2.MessageProvider.Common, System.currentTimeMillis(), true).messageId);
                    chatId = chatItem.chatId;
                    WeChatFragment.initChatList();
                }

                singleChat = new ChatItem.FriendChat(chatId);
                // The transfer is attributed to Myself or Opponent by isMine, and its id becomes
                // the chat's latest message.
                singleChat.setLatestMessageId(Message2.TransMoneyMessage.create(singleChat, isMine ? Message2.MessageProvider.Myself : Message2.MessageProvider.Opponent, money, false, false, hint, isMine).messageId);

                // The chat detail screen receives the final chatId; finishing here drops this
                // screen from the back stack.
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("chat_id", chatId);
                startActivity(intent);
                finish();
            });
        }
    }
}
