/*
 * Shows a form for creating a red package and handles sending it in one of two modes, chosen by
 * the "chat_id" intent extra. With a chat id, a single chat (type 0) or a group chat (type 1) is
 * loaded. Send validates the form and returns the values to the caller as a string list under
 * "dataList". Without a chat id, the user first picks one friend from SelectAddressBookActivity.
 * Send then finds or creates that friend's chat in the static lstChat list, stores a red package
 * message there and opens ChatDetailActivity. Picker callbacks and the send handler share state
 * through isMine, money, currentSender, f, friendId and chatId.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;

import json.EmptyValue;

import java.util.ArrayList;
import java.util.Random;

public class CreateRedPackageActivity extends BaseActivity {
    @BindView(R.id.radio_btn_mine)
    RadioButton mineBtn;
    @BindView(R.id.radio_btn_other)
    RadioButton otherBtn;
    @BindView(R.id.edt_title)
    ClearEditTextView edtTitle;
    @BindView(R.id.edt_money)
    ClearEditTextView edtMoney;
    @BindView(R.id.edt_red_package_num)
    ClearEditTextView edtNum;
    @BindView(R.id.ll_red_package_num)
    LinearLayout llNum;
    @BindView(R.id.ll_red_package_time)
    LinearLayout llTime;
    @BindView(R.id.tv_red_package_num_title)
    TextView tvNumTitle;
    @BindView(R.id.img_dialog_other)
    ImageView imgIcon;
    @BindView(R.id.edt_red_package_time)
    ClearEditTextView edtTime;
    /**
     * Friend picked in the no-chat mode; friendId mirrors its recordId.
     */
    public Friend2 f;
    public long friendId;
    /**
     * Amount in cents, as produced by MoneyAmount.toCents on each send.
     */
    public long money;
    public String hint;
    /**
     * True when the current user is the sender. Refreshed from the radio buttons on send; if
     * neither button is checked, the previous value stays.
     */
    public boolean isMine;
    /**
     * Zero means no chat was passed in. In the no-chat mode, send fills it with the found or newly
     * created chat.
     */
    public long chatId;
    ChatItem chat;
    ChatItem.GroupChat groupChat;
    ChatItem.FriendChat singleChat;
    /**
     * Group member chosen as sender. Null means the current user sends, and no sender id is
     * appended to the result list.
     */
    public Friend2 currentSender;

    /**
     * Defaults: the current user sends, and no friend is picked.
     */
    public CreateRedPackageActivity() {
        this.isMine = true;
        this.friendId = 0L;
    }

    @Override
    public void initView() {
        vStatusBar.setBackgroundColor(Color.parseColor("#FFF7F7F7"));
        clTitleBar.setBackgroundResource(android.R.color.transparent);
        setLeftText("发红包");
        Glide.with(this).load(R.drawable.icon_send)
                .into(imgTitleRight);
        tvTitleCenter.setTextSize(16);

        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleRightSend.setVisibility(View.VISIBLE);
        // A missing extra gives 0, which selects the no-chat branch below.
        this.chatId = getIntent().getLongExtra("chat_id", 0L);
        if (chatId != 0L) {
            chat = new ChatItem(chatId);
            // A single chat holds one packet, so the count and time rows are hidden, and the
            // avatar shows the chat's head image.
            if (chat.getType() == 0) {
                singleChat = new ChatItem.FriendChat(chatId);
                Glide.with(context).load(singleChat.getHeadImageUrl()).into(imgIcon);
                llNum.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
            } else if (chat.getType() == 1) {
                groupChat = new ChatItem.GroupChat(chatId);
                // The count title shows the group size taken from getGroupMembers().length().
                tvNumTitle.setText("红包个数(本群共" + groupChat.getGroupMembers().length() + "人)");
                llNum.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.VISIBLE);
                // Tapping the avatar opens the member picker for this group (request 4001, mode
                // true). The "other" radio button below starts the same picker with an identical
                // callback.
                imgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        startActivityForResult(SelectAddressBookActivity.class,
                                BundleBuilder.of("group_id", chat.chatId).put("mode", true).build(), 4001,
                                new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(final int resultCode, final Intent data) {
                                        // -1 is RESULT_OK; a cancelled pick leaves the current
                                        // selection unchanged.
                                        if (resultCode == -1) {
                                            if (data == null) {
                                                return;
                                            }
                                            otherBtn.setChecked(true);
                                            // The "data" extra is read as a list whose first
                                            // element is the picked id, defaulting to 0. An id of
                                            // 0 or less is rejected with a toast, and the
                                            // selection reverts to "mine".
                                            long senderId = new EmptyValue(data.getStringExtra("data"))
                                                    .getLong(0, 0L).longValue();
                                            if (senderId > 0) {
                                                currentSender = new Friend2(senderId);
                                                Glide.with(context).load(currentSender.getHeadImageUrl()).into(imgIcon);
                                            } else {
                                                ToastUtils.show("选对方发送时，不能选自己");
                                                mineBtn.setChecked(true);
                                                return;
                                            }
                                        }
                                    }

                                });
                    }
                });
                // Same picker flow as the avatar tap, so choosing "other" always asks which member
                // sends.
                otherBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        startActivityForResult(SelectAddressBookActivity.class,
                                BundleBuilder.of("group_id", chat.chatId).put("mode", true).build(), 4001,
                                new OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(final int resultCode, final Intent data) {
                                        if (resultCode == -1) {
                                            if (data == null) {
                                                return;
                                            }
                                            otherBtn.setChecked(true);
                                            long senderId = new EmptyValue(data.getStringExtra("data"))
                                                    .getLong(0, 0L).longValue();
                                            if (senderId > 0) {
                                                currentSender = new Friend2(senderId);
                                                Glide.with(context).load(currentSender.getHeadImageUrl()).into(imgIcon);
                                            } else {
                                                ToastUtils.show("选对方发送时，不能选自己");
                                                mineBtn.setChecked(true);
                                                return;
                                            }
                                        }
                                    }

                                });
                    }
                });
            }
            imgTitleRightSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The amount is checked first, so an empty amount is reported before any count
                    // or sender problem.
                    if (StringUtils.isEmpty(edtMoney.getText())) {
                        ToastUtils.show("金额不能为空！");
                        return;
                    } else {
                        if (otherBtn.isChecked()) {
                            isMine = false;
                        } else if (mineBtn.isChecked()) {
                            isMine = true;
                        }

                        // Packet count. A single chat always sends 1; a group reads the count from
                        // edtNum.
                        long num = 1;
                        if (chat.getType() == 0) {
                            num = 1;
                        } else if (chat.getType() == 1) {
                            // Choosing "mine" in a group drops any member picked earlier, so no
                            // stale sender id reaches the result list.
                            if (!otherBtn.isChecked() && mineBtn.isChecked()) {
                                currentSender = null;
                            }
                            if (StringUtils.isEmpty(edtNum.getText().toString())) {
                                ToastUtils.show("红包个数不能为空！");
                                return;
                            } else if (Integer.valueOf(edtNum.getText().toString()) > groupChat.getGroupMembers().length() + 1) {
                                ToastUtils.show("红包个数不能超过群成员数！");
                                return;
                            } else {
                                num = Long.parseLong(edtNum.getText().toString());
                            }
                        }

                        // The amount is in hundredths, so 20000 is the limit of 200
                        money = new MoneyAmount(edtMoney.getText().toString()).toCents();
                        // For example, 200.00 gives 20000 and passes, while 200.01 gives 20001 and
                        // is rejected.
                        if (money > 20000) {
                            ToastUtils.show("红包金额不能大于200！");
                            return;
                        }

                        String title = edtTitle.getText().toString();
                        // A blank time field becomes a random whole number from 0 to 59, stored as
                        // text.
                        String time = StringUtils.isBlank(edtTime.getText().toString()) ? String.valueOf(new Random().nextInt(60))
                                : edtTime.getText().toString();
                        if (StringUtils.isEmpty(title)) {
                            // An empty title falls back to the default greeting text.
                            title = "恭喜发财，大吉大利";
                        }

                        // Final copies let the anonymous list initializer below capture the local
                        // values.
                        final long rNum = num;
                        final String rTitle = title;
                        // The receiver reads entries by position: cents, isMine, title, count,
                        // time, and then, only when a group member was picked, that member's
                        // recordId. The list therefore holds 5 or 6 entries.
                        final ArrayList<String> data = new ArrayList<String>() {
                            {
                                add(String.valueOf(money));
                                add(String.valueOf(isMine));
                                add(rTitle);
                                add(String.valueOf(rNum));
                                add(time);
                                if (currentSender != null) {
                                    add(String.valueOf(currentSender.recordId));
                                }
                            }
                        };
                        // Hands the list back to the activity that started this screen with a chat
                        // id. Nothing is written to the chat here.
                        setResult(RESULT_OK, new Intent() {
                            {
                                putStringArrayListExtra("dataList", data);
                            }
                        });
                        finish();
                    }
                }
            });
        } else {
            // The no-chat mode targets one friend, so the count and time rows are hidden.
            llNum.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            imgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Friend picker without a group (request 1001). On RESULT_OK, the first id in
                    // "data" becomes f and friendId, and "other" is checked.
                    startActivityForResult(SelectAddressBookActivity.class,
                            BundleBuilder.of("mode", true).build(), 1001, new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(final int resultCode, final Intent data) {
                                    if (resultCode == -1) {
                                        EmptyValue emptyValue = new EmptyValue(data.getStringExtra("data"));
                                        f = new Friend2(emptyValue.getLong(0, 0L).longValue());
                                        friendId = f.recordId;

                                        Glide.with(context).load(f.getHeadImageUrl()).into(imgIcon);
                                        otherBtn.setChecked(true);
                                    }
                                }
                            });
                }
            });

            imgTitleRightSend.setOnClickListener(view -> {
                if (StringUtils.isEmpty(edtMoney.getText())) {
                    ToastUtils.show("金额不能为空！");
                    return;
                } else {
                    if (otherBtn.isChecked()) {
                        isMine = false;
                    } else if (mineBtn.isChecked()) {
                        isMine = true;
                    }

                    money = new MoneyAmount(edtMoney.getText().toString()).toCents();
                    if (money > 20000) {
                        ToastUtils.show("红包金额不能大于200！");
                        return;
                    }

                    // Zero means no friend has been picked yet. This is checked after the amount,
                    // so amount errors show first.
                    if (friendId == 0L) {
                        ToastUtils.show("请选择一个好友");
                        return;
                    }

                    String title = edtTitle.getText().toString();
                    String time = StringUtils.isBlank(edtTime.getText().toString()) ? String.valueOf(new Random().nextInt(60))
                            : edtTime.getText().toString();
                    if (StringUtils.isEmpty(title)) {
                        title = "恭喜发财，大吉大利";
                    }

                    // Looks for an existing single chat (type 0) whose message holder matches the
                    // picked friend. The first match is reused, its unread count and red point are
                    // cleared, and the list is refreshed.
                    for (ChatItem chatItem : WeChatFragment.lstChat) {
                        if (chatItem.getType() != 0) {
                            continue;
                        }
                        ChatItem.FriendChat friendChat = new ChatItem.FriendChat(chatItem.chatId);
                        Friend2 friend = new Friend2(friendChat.getMsgHolderId());
                        if (friend.recordId == 0 || f.recordId != friend.recordId) {
                            continue;
                        }
                        chatId = chatItem.chatId;
                        friendChat.setUnreadCount(0);
                        friendChat.setHasRedPoint(false);
                        WeChatFragment.initChatList();
                        break;
                    }
                    // chatId is still 0 when no chat matched. A new friend chat is then created
                    // with a timestamp message at the current time, and its id is kept.
                    if (chatId == 0L) {
                        final ChatItem chatItem = ChatItem.FriendChat.newFriendChat(false, f.getHeadImageUrl(),
                                (short) 0, f.recordId);
                        final Message2.TimestampMessage timestampMessage = Message2.TimestampMessage.create(chatItem,
                                Message2.MessageProvider.Common, System.currentTimeMillis(), true);
                        chatItem.setTimeStampId(timestampMessage.messageId);
                        chatId = chatItem.chatId;
                        WeChatFragment.initChatList();
                    }
                    // The red package message uses Myself or Opponent as provider depending on
                    // isMine, and always has count 1. Its id becomes the chat's latest message.
                    singleChat = new ChatItem.FriendChat(chatId);
                    singleChat.setLatestMessageId(Message2.RedPackageMessage.create(singleChat, isMine ? Message2.MessageProvider.Myself
                                    : Message2.MessageProvider.Opponent, money, false, title, "", time, 1L).messageId);
                    // Opens the chat that now holds the packet and closes this form; no result is
                    // set in this mode.
                    Intent intent = new Intent(this, ChatDetailActivity.class);
                    intent.putExtra("chat_id", chatId);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_create_red_package;
    }
}
