/*
 * Builds a money-transfer entry from an amount, a note and a sender side, in one of two modes
 * chosen by the chat_id extra. With a chat id, the send button checks the input and returns the
 * amount, side and note to the caller as a string list. Without one, the user first picks a friend
 * from the address book. Sending then finds that friend's one-to-one chat in the shared chat list
 * of _3_FriendFragment, or creates it, writes a transfer message into it and opens
 * ChatDetailActivity on that chat. While transMoneyMessage is set, both send handlers refill the
 * inputs from it instead.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.bumptech.glide.Glide;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;

import json.EmptyValue;

public class CreateAliTransMoneyActivity extends BaseActivity {
    @Override
    public int getContentViewResId() {
        return R.layout.activity_creae_ali_trans_money;
    }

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

    ChatListItem chat;
    ChatListItem.ChatHolderItem singleChat;

    public long chatId;
    public Friend friend;
    public boolean isMine = true;
    public long money;
    public String hint;
    public long friendId = 0;
    /**
     * When this is non-null, each send press restores the note and amount from it and stops there;
     * while it is null, the handlers go on to check and send.
     */
    ChatMessage.TransferMessage transMoneyMessage;

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("转账");
        tvTitleCenter.setTextSize(16);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);
        // A missing extra yields 0, which selects the contact-picking branch.
        chatId = getIntent().getLongExtra("chat_id", 0);
        if (chatId != 0) {
            chat = new ChatListItem(chatId);
            singleChat = new ChatListItem.ChatHolderItem(chatId);
            // type 0 is a single (one-to-one) chat
            if (chat.getType() == 0) {
                Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);
            }
            imgTitleRightSend.setOnClickListener(view -> {
                if (transMoneyMessage != null) {
                    edtHint.setText(transMoneyMessage.getTransHint());
                    edtMoney.setText(new MoneyAmount(transMoneyMessage.getTransAmount()).toString());
                    return;
                }
                if (StringUtils.isEmpty(edtMoney.getText().toString())) {
                    ToastUtils.show("金额不能为空！");
                    return;
                }
                // String length counts UTF-16 units, so a note of ten Chinese characters passes
                // and one of eleven is refused.
                if (edtHint.getText().toString().length() > 10) {
                    ToastUtils.show("转账备注不能大于10个字！");
                    return;
                }

                // If neither button is checked, isMine keeps its previous value, which is true on
                // first use.
                if (otherBtn.isChecked()) {
                    isMine = false;
                } else if (mineBtn.isChecked()) {
                    isMine = true;
                }
                money = new MoneyAmount(edtMoney.getText().toString()).getAmount();
                hint = edtHint.getText().toString();

                // This is the same positional result as the red-packet screen: the amount string,
                // isMine as "true" or "false", then the note, under the key dataList.
                ArrayList<String> data = new ArrayList<>();
                data.add(String.valueOf(money));
                data.add(String.valueOf(isMine));
                data.add(hint);
                setResult(RESULT_OK, new Intent() {{
                    this.putStringArrayListExtra("dataList", data);
                }});
                finish();
            });
        } else {
            // Picking a friend fills friend and friendId and checks the other-side button; the
            // send handler below depends on both fields.
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(SelectAliAddressBookActivity.class, BundleBuilder.create("mode", true).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode == RESULT_OK) {
                                // The first long in the returned data extra, or 0 if it is absent,
                                // becomes the friend id.
                                EmptyValue value = new EmptyValue(data.getStringExtra("data"));
                                friend = new Friend(value.getLong(0, 0L));
                                friendId = friend.friendId;

                                Glide.with(context).load(friend.getHeadImageUrl()).into(imgIcon);
                                otherBtn.setChecked(true);
                            }
                        }
                    });
                }
            });

            imgTitleRightSend.setOnClickListener(view -> {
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
                // Sending needs a chosen friend because the lookup below reads this.friend; with
                // no pick, friendId stays 0 and the send stops here.
                if (friendId == 0) {
                    ToastUtils.show("请选择一个好友");
                    return;
                }

                if (otherBtn.isChecked()) {
                    isMine = false;
                } else if (mineBtn.isChecked()) {
                    isMine = true;
                }
                // The parsed amount is written unchanged into the transfer message below.
                money = new MoneyAmount(edtMoney.getText().toString()).getAmount();
                hint = edtHint.getText().toString();

                // look for an existing single chat with the selected friend
                chat:
                for (ChatListItem item : _3_FriendFragment.lstChat) {
                    if (item.getType() == 0) {
                        // Each single chat's holder id is turned into a Friend so it can be
                        // compared with the chosen one.
                        ChatListItem.ChatHolderItem holder = new ChatListItem.ChatHolderItem(item.chatId);
                        // This local shadows the field, so the chosen friend is reached as
                        // this.friend; inside the lambda, this is the activity.
                        Friend friend = new Friend(holder.getMsgHolderId());
                        // The non-zero test stops a holder whose id gives no friend from matching;
                        // the first match wins and the labelled break ends the loop.
                        if (friend.friendId != 0 && this.friend.friendId == friend.friendId) {
                            chatId = item.chatId;

                            // The found chat's unread count and red point are cleared, and
                            // initChatList refreshes the shared list to show the change.
                            holder.setUnreadCount(0);
                            holder.setRedPoint(false);
                            _3_FriendFragment.initChatList();
                            break chat;
                        }
                    }
                }
                // chatId was 0 when this branch was chosen, so it is still 0 only when no chat
                // matched and a new one must be created.
                if (chatId == 0) {
                    ChatListItem item = ChatListItem.ChatHolderItem.createChatItem(false, this.friend.getHeadImageUrl(), (short) 0, this.friend.friendId);
                    // The new chat starts with a timestamp message dated now, and its id is stored
                    // on the chat item.
                    ChatMessage.TimestampMessage timestampMessage = ChatMessage.TimestampMessage.create(item, ChatMessage.MessageProvider.Common, System.currentTimeMillis());
                    item.setTimeStampId(timestampMessage.messageId);
                    chatId = item.chatId;
                    _3_FriendFragment.initChatList();
                }
                // A fresh holder is made for chatId, which now names either the found chat or the
                // new one.
                singleChat = new ChatListItem.ChatHolderItem(chatId);
                // The provider follows isMine, Myself or Opponent, and the amount and note are the
                // values checked above.
                ChatMessage.TransferMessage.create(singleChat, isMine ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent, money, isMine, hint, false);

                // The chat screen gets the chat id so it opens that conversation, and this screen
                // finishes so that Back does not return to it.
                Intent intent = new Intent(this, ChatDetailActivity.class);
                intent.putExtra("chat_id", chatId);

                startActivity(intent);
                finish();
            });
        }
    }
}
