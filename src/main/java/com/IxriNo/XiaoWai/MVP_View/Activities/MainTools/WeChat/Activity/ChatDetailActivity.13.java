package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import imaging.ImageRequestOptions;

import app.prefs.BundleBuilder;

import app.support.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat2.ChatItem;
import app.chat2.Message2;
import app.chat2.Message2.BusinessCardMessage;
import app.chat2.Message2.CommonRedPackageReceivedMessage;
import app.chat2.Message2.EmojiImageMessage;
import app.chat2.Message2.FileMessage;
import app.chat2.Message2.ImageMessage;
import app.chat2.Message2.LocationMessage;
import app.chat2.Message2.MessageProvider;
import app.chat2.Message2.MessageType;
import app.chat2.Message2.RedPackageMessage;
import app.chat2.Message2.SystemMessage;
import app.chat2.Message2.TextMessage;
import app.chat2.Message2.TimestampMessage;
import app.chat2.Message2.TransMoneyMessage;
import app.chat2.Message2.VideoCallMessage;
import app.chat2.Message2.VideoMessage;
import app.chat2.Message2.VirtualVideoMessage;
import app.chat2.Message2.VoiceCallMessage;
import app.chat2.Message2.VoiceMessage;
import app.chat2.Friend2;

import json.EmptyValue;

import transform.RoundedCornersTransform;

/**
 * 聊天界面
 */
public class ChatDetailActivity extends BaseActivity {

    @BindView(R.id.ll_select_bottom)
    LinearLayout llSelectBottom;
    @BindView(R.id.part_input_bar)
    ConstraintLayout clInput;

    ChatItem chat;

    ChatItem.SingleChat singleChat;  // 单聊 此项不为null则为单聊
    ChatItem.GroupChat groupChat;  // 群聊对象

    Friend2 currentSender;  // 聊天时发送者身份 (自己或者是对方)
    private long chatId;
    String bgPath = "";

    private int mEditMode = 0;

    // =============================== 初始化方法 =================================
    // =============================== 初始化方法 =================================

    EasyAdapter<Message2> adapter;
    final List<Message2> lstMessages = new ArrayList<>();

    /**
     * Maps a key from Message2.makeMessageKey(provider, type) to its row layout, part layout, a
     * show-method name and a message class. showBusinessCard, showCommonRedPackageRecieved and
     * showCommonText below take that class as their second parameter, so the name and class must
     * stay matched. Renaming a show method also needs its string changed here, since the compiler
     * does not check the string.
     */
    private final HashMap<Integer, MsgItem> itemHashMap = new HashMap<>();

    /**
     * 注册消息实体项
     */
    private void registerMsgItem() {

        // Every Opponent entry uses the same module_opponent row layout; only the part layout,
        // method name and class change with the message type.
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.Text)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_text
                        , "showText", TextMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.Image)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_pictrue
                        , "showImage", ImageMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.Voice)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_voice
                        , "showVoice", VoiceMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.VoiceCall)
                        , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_voicecall
                        , "showVoiceCall", VoiceCallMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.Video)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_pictrue_video
                        , "showVideo", VideoMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.VideoCall)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_videocall
                        , "showVideoCall", VideoCallMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.TransMoney)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_money
                        , "showTransMoney", TransMoneyMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.RedPackage)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_red_package
                        , "showRedPackage", RedPackageMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.File)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_file
                        , "showFile", FileMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.BusinessCard)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_businesscard
                        , "showBusinessCard", BusinessCardMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.EmojiImage)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_emoji
                        , "showEmoji", EmojiImageMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.Location)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_opponent_location
                        , "showLocation", LocationMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Opponent, MessageType.VirtualVideo)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_opponent
                        , R.layout.recy_a_wechat_chattings_part_virtual_video
                        , "showVirtualVideo", VirtualVideoMessage.class));

        // The Myself entries mirror the Opponent ones type for type, using module_myself and the
        // mine/meself part layouts with the same method names.
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.Text)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_text
                        , "showText", TextMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.Image)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_mine_pictrue
                        , "showImage", ImageMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.Voice)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_voice
                        , "showVoice", VoiceMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.VoiceCall)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_voicecall
                        , "showVoiceCall", VoiceCallMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.Video)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_mine_pictrue_video
                        , "showVideo", VideoMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.VideoCall)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_videocall
                        , "showVideoCall", VideoCallMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.TransMoney)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_money
                        , "showTransMoney", TransMoneyMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.RedPackage)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_red_package
                        , "showRedPackage", RedPackageMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.File)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_file
                        , "showFile", FileMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.BusinessCard)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_businesscard
                        , "showBusinessCard", BusinessCardMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.EmojiImage)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_mine_emoji
                        , "showEmoji", EmojiImageMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.Location)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_meself_location
                        , "showLocation", LocationMessage.class));
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Myself, MessageType.VirtualVideo)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_myself
                        , R.layout.recy_a_wechat_chattings_part_mine_virtual_video
                        , "showVirtualVideo", VirtualVideoMessage.class));

        // Common entries use module_commons. Text, timestamp and system messages pass 0 as the
        // part layout, and only the received red package below has a part layout of its own.
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Common, MessageType.Text)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_commons
                                , 0
                        , "showCommonText", TextMessage.class)

        );  // 通用消息类型

        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Common, MessageType.CommonTimeStamp)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_commons
                    , 0
                ,"showCommonTimeStamp", TimestampMessage.class));

        // The key constant and the method name both use the spelling "Recieved" and must match the
        // declared names exactly.
        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Common, MessageType.CommonRedPackageRecieved)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_commons
                                , R.layout.recy_a_wechat_chattings_part_commens_recieved_red_package
                        , "showCommonRedPackageRecieved", CommonRedPackageReceivedMessage.class));

        itemHashMap.put(Message2.makeMessageKey(MessageProvider.Common, MessageType.SystemMessage)
                , new MsgItem(R.layout.recy_a_wechat_chattings_module_commons
                                , 0
                        , "showSystemMessage", SystemMessage.class));

    }


    /**
     * Labels are matched as exact strings, so they must equal the menu texts. The more board is
     * hidden first for every label, including ones that match no case.
     */
    private void onRecyMore1Clicked(String txt) {
        hideMoreBoard();
        switch (txt) {
            case "个人名片": {
                createOrEditRecyBusinessCard(null, 0);
                break;
            }
            case "发送文件": {
                createOrEditRecyFile(null, 0);
                break;
            }
            case "发送链接": {
                ToastUtils.showInfo("正在开发中...");
                break;
            }
            case "快捷转账": {
                // Type 0 is a single chat and type 1 a group chat. Any other type does nothing
                // here.
                if (chat.getType() == 0) {
                    startActivityForResult(CreateTransMoneyActivity.class, BundleBuilder.create("chat_id", chatId).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data) {
                            if (resultCode != RESULT_OK) return;
                            // The returned list is read by position: 0 is the amount in fen as a
                            // number string, 1 is the to-myself flag and 2 is the hint text. For
                            // example, "1050" is 10.50 yuan. A non-numeric amount makes
                            // Long.valueOf throw NumberFormatException.
                            List<String> dataList = data.getStringArrayListExtra("dataList");
                            long amount = Long.valueOf(dataList.get(0));  // 金额 单位分
                            // Only the exact string "true" counts; any other value, including
                            // "True", is false.
                            boolean isTransToMyself = "true".equals(dataList.get(1));  // 是否转账给自己
                            if (!isTransToMyself) {
                                // A transfer not marked as to oneself is sent under the friend's
                                // identity; otherwise currentSender is cleared.
                                currentSender = new Friend2(singleChat.getFriendId());
                            } else currentSender =null;
                            String text = dataList.get(2);
                            TransMoneyMessage transMestransMessage = null;
                            if (transMestransMessage == null) {
                                transMestransMessage = TransMoneyMessage.create(getChat(), getCurrentProvider(), amount, false, false, text, isTransToMyself);
                                // The transfer's provider is copied from the provider the message
                                // was just created with, so the two stay equal.
                                transMestransMessage.setTransTime(System.currentTimeMillis()).setProviderId(getCurrentSenderId()).setTransMoneyProvider(transMestransMessage.getProvider());
                                addRecyMsgData(transMestransMessage, false);
                            } else if (transMestransMessage != null && transMestransMessage.getProvider() == MessageProvider.Myself && transMestransMessage.isTransStatus() == false) {
                                transMestransMessage.setTransStatus(true);
                                adapter.notifyItemChanged(0);
                                TransMoneyMessage opponentMessage = TransMoneyMessage.create(getChat(), MessageProvider.Opponent, amount, transMestransMessage.isTransStatus(), false, text, isTransToMyself);
                                opponentMessage.setTransTime(System.currentTimeMillis()).setProviderId(-1L).setTransMoneyProvider(transMestransMessage.getProvider());
                                addRecyMsgData(opponentMessage, false);
                            } else {
                                transMestransMessage.setTransStatus(transMestransMessage.isTransStatus()).setTransAmount(amount).setTransTime(System.currentTimeMillis()).setTransHint(text).setTransIsMine(isTransToMyself).setTransMoneyProvider(transMestransMessage.getProvider());
                                adapter.notifyItemChanged(0);
                            }
                            if (isMine() == true) {
                                currentSender = null;
                            }
                        }
                    });
                } else if (chat.getType() == 1) ToastUtils.showHint("群聊无转账");
                break;
            }
            case "系统消息": {
                // Single chats send an empty groupId, because groupChat is null for them.
                startActivityForResult(WeChatSystemMessageActivity.class
                    , BundleBuilder.create("chatType", chat.getType())
                                .put("groupId", groupChat == null ? "" : groupChat.id).build(), 4001, (resultCode, data) -> {
                    onSystemMessageResult(resultCode, data);
                });
                break;
            }
            case "多人回复": {
                // Only group chats can add replies from several people; in a single chat this
                // label does nothing.
                if (groupChat == null) return;
                createGroupMessages(groupChat.id);
                break;
            }
            case "发送时间": {
                showSelectTimeDialog();
                break;
            }
            case "消息撤回": {
                ToastUtils.showInfo("正在开发中...");
                break;
            }
            case "虚拟视频": {
                startActivityForResult(VirtualVideoActivity.class, 1001, (resultCode, data) -> {
                    onVirtualVideoResult(null, resultCode, data);
                });
                break;
            }


        }
    }


    // =============================== iconAction =================================
    // =============================== iconAction =================================
    /**
     * 切换消息的发送者身份
     * [设置单聊时, 发送方身份是自己还是对方]
     * p1 消息对象的位置索引
     */
    private void setMessageProvider(int p1) {
        // p1 must be a valid index into lstMessages, or get() throws IndexOutOfBoundsException.
        Message2 msg = this.lstMessages.get(p1);
        if (chat.getType() == 0) {
            // A providerId of -1 marks a message from oneself. In a single chat the message
            // toggles between that and the friend's id, and the provider is set in step so the two
            // never disagree.
            if (msg.getProviderId() == -1) {
                msg.setProviderId(singleChat.getFriendId());
                msg.setProvider(MessageProvider.Opponent);
            } else {
                msg.setProviderId(-1L);
                msg.setProvider(MessageProvider.Myself);
            }
            adapter.notifyItemChanged(p1);
        } else {
            // In a group the sender cannot simply be toggled, so a member is picked from the
            // group's address book instead.
            startActivityForResult(
                    SelectAddressBookActivity.class
                    , BundleBuilder.create("group_id", chat.id).put("mode", true).build(), 4001, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    if (resultCode != RESULT_OK) return;
                    if (data == null) return;
                    long s = new EmptyValue(data.getStringExtra("data")).getLong(0, 0L);
                    // 如果选择返回 -1, 则返回的为本人
                    // 如果选择不是-1, 则返回的为对方
                    msg.setProvider(s == -1 ? MessageProvider.Myself : MessageProvider.Opponent);
                    // The id is stored as returned, so -1 again marks oneself, the same as in the
                    // single-chat branch.
                    msg.setProviderId(s);
                    adapter.notifyItemChanged(p1);
                }
            });
        }
    }


    // =============================== 显示底部区域 =================================
    // =============================== 显示底部区域 =================================

    /**
     * 设置底部是选择模式还是输入聊天模式
     */
    private void setMode() {
        // Mode 1 shows the selection bar and any other value shows the input bar; mEditMode starts
        // at 0, which is input.
        if (mEditMode == 1) {
            llSelectBottom.setVisibility(View.VISIBLE);
            clInput.setVisibility(View.GONE);
        } else {
            llSelectBottom.setVisibility(View.GONE);
            clInput.setVisibility(View.VISIBLE);
        }
        // All rows are rebound so that each item can redraw for the new mode.
        adapter.notifyDataSetChanged();
    }


    // =============================== 逻辑实现 (结合上面的消息处理机制) =================================

    // -------------------------------- 微信者名片 --------------------------------
    // -------------------------------- 微信者名片 --------------------------------
    // 名片
    private void showBusinessCard(EasyViewHolder holder, BusinessCardMessage me, int p2) {
        // When there is no message the row is left unbound.
        if (me == null) return;
        ImageRequestOptions options = ImageRequestOptions.transformOf(new RoundedCornersTransform(10));
        Glide.with(context)
                .load(me.getRecommendHeadUrl())
                .apply(options)
                .into((ImageView) holder.getView(R.id.img_head));
        holder.setText(R.id.tv_name, me.getRecommendName());
        holder.setText(R.id.tv_wechat_num, me.getRecommendId());
        // The WeChat id line is shown for one's own and common cards, and hidden only for cards
        // from the opponent.
        holder.setVisible(R.id.tv_wechat_num, me.getProvider() != MessageProvider.Opponent);
        // Listeners are set again on every bind, which replaces the ones left on a recycled view.
        holder.getItemView().setOnLongClickListener(view -> onBusinessCardLongClick(me, holder, view));
        holder.getItemView().setOnClickListener(view -> onBusinessCardClick(view));
    }

    // -------------------------------- 公共消息 --------------------------------
    // -------------------------------- 公共消息 --------------------------------
    // common 领取红包消息

    private void showCommonRedPackageRecieved(EasyViewHolder holder, CommonRedPackageReceivedMessage msg, int p2) {
        String recieverName = ""; // 领取者名字
        String recieverOwnerName = ""; // 发红包人名字
        // 领取人
        if (msg.getReceivePeopleId() == -1) recieverName = "你";
        else recieverName = new Friend2(msg.getReceivePeopleId()).getName();

        // 发红包人
        Message2 holdedRedPackageMessage = new Message2(this.chat, msg.getRedPackageProviderMessageId());  // 找到要领取的消息对象
        // The owner text depends on both ids. When the owner is -1 and the receiver is -1, it
        // reads "你领取了自己发的". When the owner is -1 and the receiver is 7, it reads "<name of
        // 7>领取了你的". Any other owner id gives that friend's name.
        if (holdedRedPackageMessage.getProviderId() == -1) {
            if (msg.getReceivePeopleId() == -1) recieverOwnerName = "自己发";
            else recieverOwnerName = "你";
        } else {
            Friend2 f = new Friend2(holdedRedPackageMessage.getProviderId());
            recieverOwnerName = f.getName();
        }

        TextUtils.isEmpty(msg.getRedPackageGetTime());

        holder.setText(R.id.tv_msg_0, String.format("%s领取了%s的", recieverName, recieverOwnerName));
        // This sets the default grey. The custom-background branch below overrides it, so that
        // branch must stay after this line.
        holder.setTextColor(R.id.tv_msg_0, Color.parseColor("#A7A7A7"));

        holder.setOnClickListener(R.id.tv_msg_1, view -> onRedPackageClick(msg, view));
        holder.getItemView().setOnLongClickListener(view -> onRedPackageLongClick(msg, p2, view));
        // With a chat background set, the notice gets a white bubble and darker text so that it
        // stays readable over the image.
        if (!TextUtils.isEmpty(bgPath)) {
            holder.setBackground(R.id.ll_bg_commons_red_package, this.getBaseContext().getResources().getDrawable(R.drawable.bg_wechat_chat_white));
            holder.setTextColor(R.id.tv_msg_0, Color.parseColor("#FF181818"));
        }
    }

    // CommmmonText 发出文本
    private void showCommonText(EasyViewHolder holder, TextMessage msg, int p2) {
        // TextUtils.isEmpty treats null and "" alike, and either one hides the whole row. It
        // returns before the listeners are set, so a hidden row gets no new listeners.
        if (TextUtils.isEmpty(msg.getText())) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        } else {
            // Visibility is restored on purpose, because a recycled holder may have been hidden by
            // an earlier empty message.
            holder.getItemView().setVisibility(View.VISIBLE);

            holder.setText(R.id.wechat_chattings_commons_text, msg.getText());
            holder.setVisibility(R.id.wechat_chattings_commons_text, View.VISIBLE);
        }

        holder.getItemView().setOnLongClickListener(view -> onCommonTextLongClick(msg, p2, view));
        holder.getItemView().setOnClickListener(view -> onCommonTextClick(view));
    }
}
