/*
 * Hosts an editable chat screen styled after a payment app, where the user writes text, images,
 * voice notes, transfers, red packets, timestamps and notices on either side of a one-to-one
 * conversation. initView checks the chat id and wires the input bar and the emoji and more boards.
 * It then calls initRecyChat, which registers one MsgItem per view-type code, and loadRecyMsgData,
 * which pages stored messages in. Each creation path builds a ChatMessage through a create factory
 * and hands it to addRecyMsgData, which puts it at index 0 of lstMessages, the newest end, drawn
 * at the bottom of a reversed list. Binding maps a row's view type to its MsgItem, which calls the
 * matching show method by reflection with a freshly loaded typed message. The shared currentSender
 * decides the side and sender id of each new message, and a stored "startTime" preference carries
 * the last bound timestamp from row to row.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.Dialog.AliRedPackageDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.bumptech.glide.Glide;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.bumptech.glide.request.RequestOptions;

import app.support.DisplayUtils2;
import app.support.ToastUtils;

import app.animation.ViewAnimationHelper;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.prefs.PermissionCallback;
import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.ChatMessage.MessageProvider;
import app.chat.ChatMessage.MessageType;
import app.chat.Friend;
import app.media.SpUtils;


import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import dialog.DialogBuilder;

import executor.AppExecutors;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import emoji.EmojiSpanHelper;

/**
 * Besides the ButterKnife-bound views, the activity keeps mutable chat state in fields: the
 * message list behind the adapter, the chat objects built in initView, and currentSender. Changes
 * to the list are made from UI callbacks or mHandler posts, never from the worker thread in
 * loadRecyMsgData.
 */
public class ChatDetailActivity extends BaseActivity {

    /**
     * Maps each view-type code from ChatMessage.getMessageCode to the MsgItem holding its layouts
     * and show method. registerMsgItem fills it, and both onCreateViewHolder and convert throw for
     * any code that is missing here.
     */
    private final HashMap<Integer, MsgItem> itemHashMap = new HashMap<>();
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole;
    @BindView(R.id.ll_stranger)
    LinearLayout llStranger;
    @BindView(R.id.v_chat_detail)
    View vChat;
    @BindView(R.id.img_chat_bg)
    ImageView imgChatBg;
    @BindView(R.id.img_chat_fg)
    ImageView imgChatFg;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.img_trans_money)
    ImageView imgTransMoney;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.cl_input)
    ConstraintLayout clInput;
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    RecyclerView recyMore;
    RecyclerView recyMore1;
    @BindView(R.id.v_0)
    View v0;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.recy_chatting)
    RecyclerView recyChatting;
    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;
    @BindView(R.id.ll_trans_money_chat)
    LinearLayout llTransMoneyChatSmall;
    @BindView(R.id.ll_red_package_chat)
    LinearLayout llRedPackageChatSmall;
    @BindView(R.id.tv_add_friend)
    RTextView tvAddFriend;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.img_ali_right)
    ImageView imgAliRight;
    @BindView(R.id.cl_shortcut)
    ConstraintLayout clShortcut;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.srl_chat_detail)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Built in initRecyChat over lstMessages, so every add to or clear of that list has to be
     * followed by a notify call on this adapter.
     */
    EasyAdapter<ChatMessage> adapter;
    /**
     * 消息流, latestId 在第一位
     */
    List<ChatMessage> lstMessages = new ArrayList<>();
    /**
     * The Friend for the single chat's holder id. It supplies the title, the stranger bar, the
     * receiver name in red-packet receipts and the extras for the detail screen opened from
     * imgAliRight.
     */
    Friend friend;
    ChatListItem chat;
    /**
     * 单聊和群聊
     */
    ChatListItem.ChatHolderItem singleChat, groupChat;
    /**
     * 当前发送人
     */
    Friend currentSender;
    EmojiKeyBoard kbEmoji;
    /**
     * Parallel to methodClasses: index i names a show method whose second parameter type is
     * methodClasses[i]. showDemo reads both arrays by the same index, so reordering one without
     * the other breaks the reflective lookup.
     */
    final String[] methodNames = new String[]{"showText", "showImage", "showVoice", "showTransMoney", "showRedPackage", "showRecyCommonText", "showCommonTimeStamp", "showCommonRedPackageRecieved"};
    final Class[] methodClasses = new Class[]{ChatMessage.TextMessage.class, ChatMessage.ImageMessage.class, ChatMessage.VoiceMessage.class, ChatMessage.TransferMessage.class, ChatMessage.RedPackageMessage.class, ChatMessage.CommonTextMessage.class, ChatMessage.TimestampMessage.class, ChatMessage.RedPackageReceivedMessage.class};

    /**
     * Adds a newly created message at the newest end and scrolls to it. The list receives a fresh
     * ChatMessage built from getChat() and the message id, not the object passed in.
     */
    private void addRecyMsgData(ChatMessage message) {
        //除了系统通知, 其它消息都有latestId
        if (!(message instanceof ChatMessage.TimestampMessage) && !(message instanceof ChatMessage.CommonTextMessage)) {
            // Timestamps and notices added here leave the chat's latest message id unchanged.
            chat.setLatestMessageId(message.messageId);
        }
        lstMessages.add(0, new ChatMessage(getChat(), message.messageId));
        // Position 0 is the bottom of the reversed layout, so scrolling there shows the message
        // just added. The notify and the scroll are posted rather than run inline.
        mHandler.post(() -> {
            adapter.notifyDataSetChanged();
            recyChatting.smoothScrollToPosition(0);
        });
    }

    /**
     * Moves focus off edtInput onto the input container. This fires edtInput's focus listener, so
     * imgTransMoney reappears when the box is empty.
     */
    private void changeFocus() {
        edtInput.clearFocus();
        clInput.requestFocus();
        clInput.setFocusable(true);
        clInput.setFocusableInTouchMode(true);
    }

    /**
     * 指定群聊消息发送人
     */
    private void changeGroupChatSender(long senderId) {
        // An id of -1 means the user speaks as themselves: currentSender is cleared and the role
        // bar hides. Any other id makes that friend the sender and shows the bar with the friend's
        // show name.
        if (senderId == -1) {
            currentSender = null;
        } else {
            currentSender = new Friend(senderId);
            tvCurrRole.setText(String.format("当前发送消息的角色是\"%s\"，点击切换回自己。", currentSender.getShowName()));
        }
        // Keeping tvCurrRole visibility in step with currentSender here is what isMine relies on.
        tvCurrRole.setVisibility(currentSender == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 改变单聊Sender, 由自己换传给自己和由别人传给自己
     */
    private void changeSingleChatSender() {
        // Toggles the speaking side. When currentSender is null the single chat's holder becomes
        // the sender; otherwise -1 switches back to the user.
        changeGroupChatSender(currentSender == null ? singleChat.getMsgHolderId() : -1);
    }

    /**
     * A null message means a confirmed dialog creates a new notice row; an existing one has both
     * text parts rewritten and the row at position refreshed. Both fields may be left empty, and
     * showRecyCommonText then hides the row.
     */
    private void createOrEditRecyCommonText(ChatMessage.CommonTextMessage commonTextMessage, int position) {
        //编辑提示消息
        new DialogBuilder(R.layout.dialog_alipay_chattings_edit_commontext, context)
                .setViewListener(dialog -> {
                    if (commonTextMessage != null) {
                        dialog.setText(R.id.edt_text,commonTextMessage.getTextAll());
                        dialog.setText(R.id.edt_blue,commonTextMessage.getTextBlue());
                    }
                    dialog.setOnClick(R.id.tv_cancel, view -> dialog.dismiss());
                    dialog.setOnClick(R.id.tv_confirm, view -> {
                        String text = dialog.getTextView(R.id.edt_text).getText().toString();
                        String blue = dialog.getTextView(R.id.edt_blue).getText().toString();
                        ChatMessage msg;
                        if (commonTextMessage == null) {
                            // Notices always use the Common provider, but the current sender id is
                            // still stamped on them.
                            msg = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common,text,blue);
                            msg.setMessageProviderId(getCurrentSenderId());
                            addRecyMsgData(msg);
                        } else {
                            commonTextMessage.setTextAll(text).setTextBlue(blue);
                            adapter.notifyItemChanged(position);
                        }
                        dialog.dismiss();
                    });
                })
                .show();
    }

    /**
     * As with the other createOrEdit helpers, a null message means create and a non-null one means
     * edit in place at position. The new timestamp is created against chat itself rather than
     * getChat().
     */
    private void createOrEditRecyCommonTimeStamp(ChatMessage.TimestampMessage commonTimeStampMessage, int position) {
        WeChatTimeSeletorDialog weChatTimeSeletorDialog = new WeChatTimeSeletorDialog(ChatDetailActivity.this, "发送时间", (time) -> {
            ChatMessage msg;
            if (commonTimeStampMessage == null) {
                msg = ChatMessage.TimestampMessage.create(chat, ChatMessage.MessageProvider.Common, time);
                addRecyMsgData(msg);
            } else {
                commonTimeStampMessage.setTimestamp(time);
                adapter.notifyItemChanged(position);
            }
        });
        weChatTimeSeletorDialog.show();
    }

    /**
     * 开始 PhotoSelectorActivity  添加图片
     */
    private void createOrEditRecyImage(ChatMessage.ImageMessage imageMessage, int position) {
        startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data2) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> array = data2.getStringArrayListExtra("images");
                    // Only the first path in the returned "images" list is used. A result other
                    // than RESULT_OK leaves the chat untouched.
                    String path = array.get(0);
                    ChatMessage msg;
                    if (imageMessage == null) {
                        msg = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), path);
                        msg.setMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(msg);
                    } else {
                        imageMessage.setImagePath(path);
                        adapter.notifyItemChanged(position);//更新对应位置的item
                    }

                }
            }
        });
    }

    /**
     * The result list is positional: index 0 is the amount parsed as a long, index 1 a direction
     * flag, and index 2 the remark.
     */
    private void createOrEditRecyNewTransMoney(ChatMessage.TransferMessage transMoneyMessage, int position) {
        startActivityForResult(NewCreateAliTransMoneyActivity.class, BundleBuilder.of("chat_id", chat.chatId).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data1) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> datas = data1.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(datas.get(0)); // 金额
                    boolean sendToMyself;
                    String commonString;
                    String integralString;

                    // A flag of "false" marks money the user received: the friend becomes the
                    // sender, so the bubble sits on the opponent side, and the follow-up notice
                    // reads as a receipt. Any other value, "true" included, treats it as the
                    // user's outgoing transfer.
                    if ("false".equals(datas.get(1))) {
                        sendToMyself = true;
                        commonString = "钱已入袋，";
                        integralString = "给对方回个话";

                        // currentSender is set directly without touching tvCurrRole, so the role
                        // bar keeps showing the side chosen before this transfer.
                        currentSender = new Friend(singleChat.getMsgHolderId());
                    } else {
                        sendToMyself = false;
                        commonString = "转账成功,";
                        integralString = "马上通知TA";

                        currentSender = null;
                    }

                    String remark = datas.get(2); // 主题
                    ChatMessage msg;
                    // A new transfer is followed by a notice row built from commonString and
                    // integralString. Editing updates only the status and the remark, so for an
                    // existing message the amount picked here is not applied and no notice is
                    // added.
                    if (transMoneyMessage == null) {
                        msg = ChatMessage.TransferMessage.create(getChat(), getCurrentProvider(), amount, sendToMyself, remark, false);
                        msg.setMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(msg);

                        // The follow-up notice uses the Common provider but carries the same
                        // sender id as the transfer.
                        ChatMessage commonTextMessage = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common, commonString, integralString);
                        commonTextMessage.setMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(commonTextMessage);
                    } else {
                        transMoneyMessage.setTransStatus(sendToMyself).setTransHint(remark);
                        adapter.notifyItemChanged(position);
                    }

                    // isMine reads the role bar, which this method did not change. If the user was
                    // speaking as themselves before, the temporary sender set above is dropped
                    // here. If a friend was already selected, currentSender stays as set above.
                    if (isMine()) {
                        currentSender = null;
                    }
                }
            }
        });
    }

    /**
     * 开始 CreateAliRedPackageActivity
     */
    private void createOrEditRecyRedPackage(ChatMessage.RedPackageMessage redPackageMessage, int position) {
        // Reads the same positional result as the transfer screens, but the flag test is reversed:
        // "true" keeps the user as sender and any other value makes the friend send it.
        startActivityForResult(CreateAliRedPackageActivity.class, BundleBuilder.of("chat_id", chat.chatId).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data1) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> datas = data1.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(datas.get(0)); // 金额
                    if (!"true".equals(datas.get(1))) {
                        currentSender = new Friend(singleChat.getMsgHolderId());
                    } else {
                        currentSender = null;
                    }
                    String remark = datas.get(2); // 主题
                    ChatMessage msg;
                    if (redPackageMessage == null) {
                        msg = ChatMessage.RedPackageMessage.create(getChat(), getCurrentProvider(), amount, false, remark);
                        msg.setMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(msg);
                    } else {
                        // Editing changes the amount and title but keeps the packet's opened
                        // state.
                        redPackageMessage.setRedPackageAmount(amount).setRedPackageTitle(remark);
                        adapter.notifyItemChanged(position);
                    }

                    if (isMine()) {
                        currentSender = null;
                    }
                }
            }
        });
    }

    /**
     * A null message means confirming creates a text bubble for the current side; an existing one
     * only has its text replaced and its row refreshed. Empty text is accepted as it is.
     */
    private void createOrEditRecyText(ChatMessage.TextMessage textMessage, int position) {
        new DialogBuilder(R.layout.dialog_alipay_chattings_edit_text, context)
                .setViewListener(dialog -> {
                    if (textMessage != null) {
                        dialog.setText(R.id.edt_text,textMessage.getText());
                    }
                    dialog.setOnClick(R.id.tv_cancel, view -> dialog.dismiss());
                    dialog.setOnClick(R.id.tv_confirm, view -> {
                        String text = dialog.getTextView(R.id.edt_text).getText().toString();
                        ChatMessage msg;
                        if (textMessage == null) {
                            msg = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), text);
                            msg.setMessageProviderId(getCurrentSenderId());
                            addRecyMsgData(msg);
                        } else {
                            textMessage.setText(text);
                            adapter.notifyItemChanged(position);
                        }
                        dialog.dismiss();
                    });
                })
                .show();
    }

    /**
     * Takes the same steps as createOrEditRecyNewTransMoney but starts
     * CreateAliTransMoneyActivity. It serves the quick-transfer entry on the second board page and
     * the small transfer shortcut.
     */
    private void createOrEditRecyTransMoney(ChatMessage.TransferMessage transMoneyMessage, int position) {
        startActivityForResult(CreateAliTransMoneyActivity.class, BundleBuilder.of("chat_id", chat.chatId).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data1) {
                if (resultCode == Activity.RESULT_OK) {
                    List<String> datas = data1.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(datas.get(0)); // 金额
                    boolean sendToMyself;
                    String commonString;
                    String integralString;

                    if ("false".equals(datas.get(1))) {
                        sendToMyself = true;
                        commonString = "钱已入袋，";
                        integralString = "给对方回个话";

                        currentSender = new Friend(singleChat.getMsgHolderId());
                    } else {
                        sendToMyself = false;
                        commonString = "转账成功,";
                        integralString = "马上通知TA";

                        currentSender = null;
                    }

                    String remark = datas.get(2); // 主题
                    ChatMessage msg;
                    if (transMoneyMessage == null) {
                        msg = ChatMessage.TransferMessage.create(getChat(), getCurrentProvider(), amount, sendToMyself, remark, false);
                        msg.setMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(msg);

                        ChatMessage commonTextMessage = ChatMessage.CommonTextMessage.create(getChat(), ChatMessage.MessageProvider.Common, commonString, integralString);
                        commonTextMessage.setMessageProviderId(getCurrentSenderId());
                        addRecyMsgData(commonTextMessage);
                    } else {
                        transMoneyMessage.setTransStatus(sendToMyself).setTransHint(remark);
                        adapter.notifyItemChanged(position);
                    }

                    if (isMine()) {
                        currentSender = null;
                    }
                }
            }
        });
    }

    /**
     * Edits a voice row's length in seconds and its read flag, which comes from the slide button.
     */
    private void createOrEditRecyVoice(ChatMessage.VoiceMessage voiceMessage, int position) {
        new DialogBuilder(R.layout.dialog_alipay_chattings_edit_voice, context)
                .setViewListener(dialog -> {
                    if (voiceMessage != null) {
                        dialog.getTextView(R.id.edt_lenth).setText(voiceMessage.getVoiceLength() + "");//秒
                        ((SlideButton) dialog.getView(R.id.slideButton)).setChecked(voiceMessage.isReadStatus());
                    }
                    dialog.setOnClick(R.id.tv_cancel, view -> dialog.dismiss());
                    dialog.setOnClick(R.id.tv_confirm, view -> {
                        String text = dialog.getTextView(R.id.edt_lenth).getText().toString();
                        int lenth;
                        // A non-numeric length shows a toast and returns without dismissing, so
                        // the user can correct it. Only the upper bound is clamped: 75 becomes 60,
                        // while 0 or a negative number passes through.
                        try {
                            lenth = Integer.valueOf(text);
                            if (lenth > 60) {
                                lenth = 60;
                            }
                        } catch (Exception e) {
                            ToastUtils.show("无效的时间长度~");
                            return;
                        }
                        SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                        ChatMessage msg;
                        if (voiceMessage == null) {
                            msg = ChatMessage.VoiceMessage.create(getChat(), getCurrentProvider(), lenth, slideButton.isChecked());
                            msg.setMessageProviderId(getCurrentSenderId());
                            addRecyMsgData(msg);
                        } else {
                            voiceMessage.setVoiceLength(lenth).setReadStatus(slideButton.isChecked());
                            adapter.notifyItemChanged(position);//更新对应位置的item
                        }
                        dialog.dismiss();
                    });
                })
                .show();
    }

    /**
     * 获取当前发送人的Provider
     */
    private ChatMessage.MessageProvider getCurrentProvider() {
        // The provider follows currentSender alone, so any selected friend maps to Opponent and no
        // selection maps to Myself.
        return currentSender == null ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent;
    }

    /**
     * 获取当前发送人的Id, 如果是自己, 返回-1
     */
    private long getCurrentSenderId() {
        // -1 stands for the user. The transfer and red-packet flows set currentSender just before
        // calling this, so the id matches the side they chose.
        return currentSender == null ? -1 : currentSender.friendId;
    }

    /**
     * Restores the faces icon when the emoji board closes; showEmojiBoard swaps it to the keyboard
     * icon.
     */
    private void hideEmojiBoard() {
        imgFaces.setBackgroundResource(R.drawable.icon_alipay_chattings_more_board_1);
        flEmojiRoot.setVisibility(View.GONE);
    }

    private void hideMoreBoard() {
        llMoreBoard.setVisibility(View.GONE);
    }

    /**
     * Sets up the conversation list. registerMsgItem must run before the adapter is attached,
     * because view creation and binding both look up itemHashMap by view type.
     */
    private void initRecyChat() {
        registerMsgItem();
        // With no item animator, notifyItemChanged calls from the edit paths redraw rows without
        // change animations.
        recyChatting.setItemAnimator(null);
        // Reverse layout puts index 0, the newest message, at the bottom, and older pages grow
        // upward.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            {
                setOrientation(VERTICAL);
                setReverseLayout(true);
            }

            // A layout pass that sees a size mismatch would throw here, and this catch keeps it
            // from ending the activity.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        recyChatting.setLayoutManager(layoutManager);
        // Only the top pull is enabled. In the reversed list the top is the oldest end, so a pull
        // asks for the next older page.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes at once; the page itself arrives later from the background
                // read.
                mSmartRefreshLayout.finishRefresh(true);
                loadRecyMsgData();
            }
        });
        (adapter = new EasyAdapter<ChatMessage>(this, R.layout.recy_a_wechat_chattings, lstMessages, new EasyAdapter.ItemConverter<ChatMessage>() {
            // Binds one row in two stages. It first handles the shared part chosen by provider
            // (avatar side or common rows), then runs the type-specific show method through the
            // registered MsgItem.
            @Override
            public void convert(EasyViewHolder holder, ChatMessage msg, int position, ViewAnimationHelper animationHelper) {
                //展示的都是Demo数据
                if (msg == null) {
                    // When no message object is present, demo content is chosen by position
                    // instead.
                    showDemo(holder, position % methodNames.length);
                    return;
                }

                //长按删除整条消息
                holder.getItemView().setOnLongClickListener(v -> {
                    // This generic delete handler is installed first. Show methods that set their
                    // own long-click listener replace it for their rows.
                    showDeleteTipsDialog(msg.messageId, position);
                    return true;
                });

                // Avatars are loaded with a 1-pixel corner rounding.
                RoundedCorners transform = new RoundedCorners(1);
                RequestOptions options = RequestOptions.bitmapTransform(transform);
                int messageViewType = holder.getItemViewType();
                //拿到类型, 显示不同的view
                int code = Integer.parseInt(String.valueOf(messageViewType).substring(0, 1));
                // The provider code is the first decimal digit of the view type. For a view type
                // of 305 the substring is "3" and fromCode(3) decides the side; an unknown code
                // stops binding with an exception.
                ChatMessage.MessageProvider items = ChatMessage.MessageProvider.fromCode(code);
                if (items == null) {
                    throw new RuntimeException(" MessageProvider 找不到 " + code);
                }
                switch (items) {
                    case Opponent:
                        holder.setVisible(R.id.ali_part_opponent, true);
                        ImageView imgAliOpponent = holder.getView(R.id.ali_part_opponent).findViewById(R.id.img_icon);
                        // In a single chat (type 0) the avatar always belongs to the chat holder;
                        // in other chats it comes from the message's own provider id.
                        Friend fromFriend = new Friend(chat.getType() == 0 ? chat.getMsgHolderId() : msg.getMessageProviderId());
                        Glide.with(context).load(fromFriend.getHeadImageUrl()).apply(options).into(imgAliOpponent);
                        break;
                    case Myself:
                        holder.setVisible(R.id.ali_part_meself, true);
                        ImageView imgAliMe = holder.getView(R.id.ali_part_meself).findViewById(R.id.img_icon);
                        Glide.with(context).load(AppConfig.AliPayStore.getUserImage()).apply(options).into(imgAliMe);
                        break;
                    case Common:
                        // Notices and red-packet receipts are bound here directly, each with a new
                        // typed message loaded from the id.
                        switch (msg.getMessageType()) {
                            case CommonText:
                                showRecyCommonText(holder, new ChatMessage.CommonTextMessage(chat, msg.messageId), position);
                                break;
                            case CommonRedPackageRecieved:
                                ChatMessage.RedPackageReceivedMessage rp = new ChatMessage.RedPackageReceivedMessage(chat, msg.messageId);
                                showCommonRedPackageRecieved(holder, rp, position);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }

                // An unregistered view type throws. Any failure inside the reflective show call is
                // only printed, which leaves the row partly bound.
                MsgItem item = itemHashMap.get(messageViewType);
                if (item == null) {
                    throw new RuntimeException(messageViewType + " 未被注册");
                } else {
                    try {
                        item.invokeMethod(ChatDetailActivity.this, holder, msg.messageId, chat, position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false) {
            // The view type is the combined provider-and-type code, matching the keys used in
            // registerMsgItem.
            @Override
            public int getItemViewType(int position) {
                ChatMessage msg = lstDatas.get(position);
                return ChatMessage.getMessageCode(msg.getMessageProvider(), msg.getMessageType());
            }

            @Override
            public void onBindViewHolder(EasyViewHolder holder, int position) {
                // Skips EasyAdapter's own binding and passes a null animation helper straight into
                // convert.
                convert(holder, lstDatas.get(position), position, null);
            }

            // The int named position here is the view type that RecyclerView passes in, and it
            // serves as the itemHashMap key.
            @Override
            public EasyViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                MsgItem item = itemHashMap.get(position);
                if (item == null) {
                    throw new RuntimeException(position + " 未被注册");
                }

                int contentLayoutId = item.getContentLayoutId();

                // Each row nests up to three layouts: the adapter's outer row layout, the provider
                // module layout from MsgItem added into it, and the message content added into the
                // module's content_layout container.
                ViewGroup root = (ViewGroup) LayoutInflater.from(ChatDetailActivity.this.context).inflate(this.layoutResID, parent, false);
                //公共部分
                ViewGroup rootLayout = (ViewGroup) LayoutInflater.from(ChatDetailActivity.this.context).inflate(item.getRootLayoutId(), parent, false);
                root.addView(rootLayout);

                //根据是否含有Content来设置
                if (contentLayoutId > 0) {
                    // Content is inflated only for a positive layout id; an id of 0 or less leaves
                    // the module layout empty.
                    View content = LayoutInflater.from(ChatDetailActivity.this.context).inflate(contentLayoutId, parent, false);
                    ((ViewGroup) rootLayout.findViewById(R.id.content_layout)).addView(content);
                }

                return new EasyViewHolder(root);
            }
        }).setHasStableIds(true);
        // Only one off-screen row view is cached, so rows scrolled back into view go through
        // convert again.
        recyChatting.setItemViewCacheSize(1);
        recyChatting.setAdapter(adapter);
    }

    /**
     * Builds the two pages of the more board as four-column grid RecyclerViews and hosts them in
     * the pager with a two-dot indicator.
     */
    private void initRecyMore() {
        recyMore = new RecyclerView(context);
        recyMore.setVerticalScrollBarEnabled(false);
        recyMore.setLayoutManager(new GridLayoutManager(context, 4));
        // The eight-null list only sets the item count. convert ignores the item and indexes
        // strNames and iDrawableResIds by position, so both arrays must stay eight long and in the
        // same order.
        recyMore.setAdapter(new EasyAdapter<String>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList<>(Arrays.asList(new String[8])), new EasyAdapter.ItemConverter() {
            final int[] iDrawableResIds = new int[]{R.drawable.icon_alipay_chat_detail_more_0, R.drawable.icon_alipay_chat_detail_more_1, R.drawable.icon_alipay_chat_detail_more_2, R.drawable.icon_alipay_chat_detail_more_3, R.drawable.icon_alipay_chat_detail_more_4, R.drawable.icon_alipay_chat_detail_more_5, R.drawable.icon_alipay_chat_detail_more_6, R.drawable.icon_alipay_chat_detail_more_7};
            final String[] strNames = new String[]{"图片", "小视频", "转账", "红包", "亲情卡", "收款", "悄悄话", "位置"};

            public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper animationHelper) {
                holder.setText(R.id.tv, strNames[position]);
                animationHelper.stopAnimations();
                holder.setImageResource(R.id.img, iDrawableResIds[position]);
                holder.getItemView().setOnClickListener(v -> {
                    // Taps dispatch by label text, so these strings must match the cases in
                    // onRecyMoreClicked. This page also closes the board after each tap.
                    onRecyMoreClicked(strNames[position]);
                    hideMoreBoard();
                });
            }
        }));

        recyMore1 = new RecyclerView(context);
        recyMore1.setVerticalScrollBarEnabled(false);
        recyMore1.setLayoutManager(new GridLayoutManager(context, 4));
        // The second page has five entries dispatched to onRecyMore1Clicked, and its taps leave
        // the board open.
        recyMore1.setAdapter(new EasyAdapter<String>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList<>(Arrays.asList(new String[5])), new EasyAdapter.ItemConverter() {
            final int[] iDrawableResIds = new int[]{R.drawable.icon_alipay_chat_detail_more_8, R.drawable.icon_alipay_chat_detail_more_9, R.drawable.icon_alipay_chat_detail_more_10, R.drawable.icon_alipay_chat_detail_more_11, R.drawable.icon_alipay_chat_detail_more_12};
            final String[] strNames = new String[]{"系统消息", "时间", "语音", "切换角色", "快捷转账"};

            public void convert(EasyViewHolder holder, Object item, int position, ViewAnimationHelper animationHelper) {
                holder.setText(R.id.tv, strNames[position]);
                animationHelper.stopAnimations();
                holder.setImageResource(R.id.img, iDrawableResIds[position]);
                holder.getItemView().setOnClickListener(v -> {
                    onRecyMore1Clicked(strNames[position]);
                });
            }
        }));

        List<RecyclerView> lstRecys = new ArrayList<>(Arrays.asList(recyMore, recyMore1));
        // Each page is one of the prebuilt RecyclerViews, used as both view and key, so
        // isViewFromObject is a plain identity check.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(lstRecys.get(position));
            }

            @Override
            public int getCount() {
                return lstRecys.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(lstRecys.get(position));
                return lstRecys.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Gives the dot for the selected page the dark background; with two pages, exactly
                // one of v0 and v1 is dark at a time.
                v0.setBackgroundResource(position == 0 ? R.drawable.bg_wechat_oval_303030 : R.drawable.bg_wechat_oval_dedede);
                v1.setBackgroundResource(position == 1 ? R.drawable.bg_wechat_oval_303030 : R.drawable.bg_wechat_oval_dedede);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * True while the role bar is hidden, meaning the user is speaking as themselves. It follows
     * the bar, not currentSender, which the transfer and red-packet results change without
     * updating the bar.
     */
    private boolean isMine() {
        return tvCurrRole.getVisibility() == View.GONE;
    }

    /**
     * 在后台线程中从最后一条消息往前读取更早的消息
     */
    private void loadRecyMsgData() {
        // Reads older messages backwards along the getPrevId chain, on a worker thread. The page
        // is added to the list and announced on the main thread, where RecyclerView expects it.
        ChatMessage oldest = lstMessages.isEmpty() ? null : lstMessages.get(lstMessages.size() - 1);
        // oldest is captured before the hop to the worker so that the post-back can tell whether
        // the list changed in the meantime.
        AppExecutors.getInstance().execute(() -> {
            long prevId;
            // An empty list starts from the chat's tail message; otherwise reading continues from
            // the id before the current oldest row.
            if (oldest == null) {
                prevId = ChatMessage.getTailMessageId(chat.chatId);
            } else {
                prevId = oldest.getPrevId();
            }
            List<ChatMessage> page = new ArrayList<>();
            int count = 0;
            // The walk stops at an id of 0 or after 22 messages. For a chat of 30 messages, the
            // first load takes 22, and the next pull adds the remaining 8 and then meets a
            // previous id of 0.
            ChatMessage msg = new ChatMessage(chat, prevId, true);
            while (msg.messageId != 0 && count < 22) {
                page.add(msg);
                count++;
                long nextId = msg.getPrevId();
                // A previous id of 0 ends the chain after the current message has been counted.
                if (nextId == 0) {
                    break;
                }
                msg = new ChatMessage(chat, nextId, true);
            }
            // Nothing was read, so no post is made and the list stays as it was.
            if (count == 0) {
                return;
            }
            mHandler.post(() -> {
                // A page read from an oldest message that is no longer the list's tail is dropped.
                ChatMessage currentOldest = lstMessages.isEmpty() ? null : lstMessages.get(lstMessages.size() - 1);
                // The tails are compared by reference. A delete that cleared the list, or another
                // load that already appended, changes the tail, and this stale page is discarded.
                if (currentOldest != oldest) {
                    return;
                }
                int start = lstMessages.size();
                lstMessages.addAll(page);
                // An empty list needs a full refresh; otherwise only the range appended at the old
                // end is announced. With 22 rows and an 8-row page, items 22 to 29 are inserted.
                if (start == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(start, page.size());
                }
            });
        });
    }

    /**
     * Second-page actions. Each create helper gets a null message and position 0 because nothing
     * is being edited.
     */
    private void onRecyMore1Clicked(String name) {
        switch (name) {
            case "时间":
                createOrEditRecyCommonTimeStamp(null, 0);
                break;
            case "语音":
                createOrEditRecyVoice(null, 0);
                break;
            case "切换角色":
                changeSingleChatSender();
                break;
            case "快捷转账":
                createOrEditRecyTransMoney(null, 0);
                break;
            case "系统消息":
                createOrEditRecyCommonText(null, 0);
                break;
            default:
                break;
        }
    }

    /**
     * First-page actions. The four labels without a case here fall to default and do nothing.
     */
    private void onRecyMoreClicked(String name) {
        switch (name) {
            case "图片":
                createOrEditRecyImage(null, 0);
                break;
            case "红包":
                createOrEditRecyRedPackage(null, 0);
                break;
            case "转账":
                createOrEditRecyNewTransMoney(null, 0);
                break;
            case "小视频":
                // The short-video entry asks for camera access first. Only a granted permission
                // opens TakePhotoActivity, and its returned "path" becomes an image message.
                requestPermission("android.permission.CAMERA", new PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("相机权限被拒绝~");
                    }

                    @Override
                    public void onPermissionGranted() {
                        ChatDetailActivity.this.startActivityForResult(TakePhotoActivity.class, 1003, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    String path = data.getStringExtra("path");
                                    ChatMessage msg = ChatMessage.ImageMessage.create(getChat(), getCurrentProvider(), path);
                                    msg.setMessageProviderId(getCurrentSenderId());
                                    addRecyMsgData(msg);
                                }
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 注入自定义 layout
     */
    private void registerMsgItem() {
        // Registers 13 view types: five content types for each of the Opponent and Myself sides,
        // plus three Common rows. Each entry pairs the side's module layout with a content layout
        // and the show method and message class for MsgItem's reflective call, so each method name
        // here must exist with parameters (EasyViewHolder, that class, int).
        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Opponent, MessageType.Text), new MsgItem(
                R.layout.recy_a_ali_chattings_module_opponent,
                R.layout.recy_a_alipay_chatting_opponent_text, "showText", ChatMessage.TextMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Opponent, MessageType.Image), new MsgItem(
                R.layout.recy_a_ali_chattings_module_opponent,
                R.layout.recy_a_alipay_chatting_opponent_image, "showImage", ChatMessage.ImageMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Opponent, MessageType.Voice), new MsgItem(
                R.layout.recy_a_ali_chattings_module_opponent,
                R.layout.recy_a_alipay_chatting_opponent_voice, "showVoice", ChatMessage.VoiceMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Opponent, MessageType.TransMoney), new MsgItem(
                R.layout.recy_a_ali_chattings_module_opponent,
                R.layout.recy_a_alipay_chatting_opponent_trans_money, "showTransMoney", ChatMessage.TransferMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Opponent, MessageType.RedPackage), new MsgItem(
                R.layout.recy_a_ali_chattings_module_opponent,
                R.layout.recy_a_alipay_chatting_opponent_red_package, "showRedPackage", ChatMessage.RedPackageMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Myself, MessageType.Text), new MsgItem(
                R.layout.recy_a_ali_chattings_module_myself,
                R.layout.recy_a_alipay_chatting_myself_text, "showText", ChatMessage.TextMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Myself, MessageType.Image), new MsgItem(
                R.layout.recy_a_ali_chattings_module_myself,
                R.layout.recy_a_alipay_chatting_myself_image, "showImage", ChatMessage.ImageMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Myself, MessageType.Voice), new MsgItem(
                R.layout.recy_a_ali_chattings_module_myself,
                R.layout.recy_a_alipay_chatting_myself_voice, "showVoice", ChatMessage.VoiceMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Myself, MessageType.TransMoney), new MsgItem(
                R.layout.recy_a_ali_chattings_module_myself,
                R.layout.recy_a_alipay_chatting_myself_trans_money, "showTransMoney", ChatMessage.TransferMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Myself, MessageType.RedPackage), new MsgItem(
                R.layout.recy_a_ali_chattings_module_myself,
                R.layout.recy_a_alipay_chatting_myself_red_package, "showRedPackage", ChatMessage.RedPackageMessage.class));

        // Common rows share the commons module layout and get no avatar.
        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Common, MessageType.CommonText), new MsgItem(
                R.layout.recy_a_ali_chattings_module_commons,
                R.layout.recy_a_alipay_chatting_common_text, "showRecyCommonText", ChatMessage.CommonTextMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Common, MessageType.CommonTimeStamp), new MsgItem(
                R.layout.recy_a_ali_chattings_module_commons,
                R.layout.recy_a_alipay_chatting_common_timestamp, "showCommonTimeStamp", ChatMessage.TimestampMessage.class));

        itemHashMap.put(ChatMessage.getMessageCode(MessageProvider.Common, MessageType.CommonRedPackageRecieved), new MsgItem(
                R.layout.recy_a_ali_chattings_module_commons,
                R.layout.recy_a_alipay_chattings_part_commens_recieved_red_package, "showCommonRedPackageRecieved", ChatMessage.RedPackageReceivedMessage.class));
    }

    /**
     * 领取红包记录
     */
    private void showCommonRedPackageRecieved(EasyViewHolder holder, ChatMessage.RedPackageReceivedMessage commonMsg, int position) {
        // Builds the receipt line "X领取了Y的". X is "你" when getReceivePeopleId is -1 and the
        // friend's show name otherwise. Y is "你" unless the original packet message carries a
        // provider id other than -1. For example, a packet the user sent, later opened in
        // showRedPackage with receiver 0, reads as the friend having taken the user's packet.
        String strWhose = "你";
        String strWhoGet;
        if (commonMsg.getReceivePeopleId() == -1) {
            strWhoGet = "你";
        } else {
            strWhoGet = friend.getShowName();
        }
        // Loads the packet message this receipt refers to, using the id the receipt stored.
        ChatMessage providerMessage = new ChatMessage(chat, commonMsg.getRedPackageProviderMessageId());

        if (providerMessage.getMessageProviderId() != -1) {
            // 红包不是自己发的
            strWhose = new Friend(providerMessage.getMessageProviderId()).getName();
            holder.setText(R.id.tv_msg_0, String.format("%s领取了%s的", strWhoGet, strWhose));
        }

        TextUtils.isEmpty(commonMsg.getRedPackageGetTime());
        // The text is set again here, which covers the case where the owner stayed "你".
        holder.setText(R.id.tv_msg_0, String.format("%s领取了%s的", strWhoGet, strWhose));
    }

    /**
     * 时间显示
     */
    private void showCommonTimeStamp(EasyViewHolder holder, ChatMessage.TimestampMessage commonMsg, int position) {

        // Formats the timestamp relative to now. Another year shows the full date, the same day
        // shows only hour and minute, yesterday gets 昨天, two to seven days back get a weekday, and
        // anything else gets a month-day date.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar_now = Calendar.getInstance();

        calendar.setTime(new Date(commonMsg.getTimestamp()));
        calendar_now.setTime(new Date(System.currentTimeMillis()));

        // These compare single calendar fields, so the same month in a different year also
        // differs; the year check below runs first, so that case never reaches the month test.
        boolean lastYear = (calendar.get(Calendar.YEAR) != calendar_now.get(Calendar.YEAR));
        boolean lastMonth = (calendar.get(Calendar.MONTH) != calendar_now.get(Calendar.MONTH));
        boolean lastDay = (calendar.get(Calendar.DAY_OF_MONTH) != calendar_now.get(Calendar.DAY_OF_MONTH));

        String Time_Year = String.format("%d年", calendar.get(Calendar.YEAR));
        String Time_MMDD = String.format("%s%d月%d日", "", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String Time_HHMM = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        String Time_AMPM = "";

        // The period word comes from the hour: below 4 is 凌晨, below 12 上午, below 14 中午, below 18
        // 下午, otherwise 晚上. At 13:05 the result is 中午13:05.
        int HH = calendar.get(Calendar.HOUR_OF_DAY);
        if (HH < 4) Time_AMPM = "凌晨";
        else if (HH < 12) Time_AMPM = "上午";
        else if (HH < 14) Time_AMPM = "中午";
        else if (HH < 18) Time_AMPM = "下午";
        else Time_AMPM = "晚上";

        if (lastYear) {
            // 不是今年
            Time_HHMM = Time_Year + " " + Time_MMDD + " " + Time_AMPM + Time_HHMM;
        } else {
            if (lastMonth || lastDay) {
                //本年
                long distanceDay = (calendar_now.getTimeInMillis() - calendar.getTimeInMillis()) / (24 * 60 * 60 * 1000);

                // distanceDay counts whole 24-hour spans, not calendar days. A message at 23:00
                // yesterday viewed at 08:00 gives 0, so it skips 昨天 and falls to the month-day
                // form with 晚上23:00.
                if ((distanceDay == 1) && lastDay) {
                    // 昨天
                    Time_HHMM = "昨天" + " " + Time_HHMM;
                } else if ((distanceDay <= 7) && (distanceDay > 1) && lastDay) {
                    // 7天内
                    String weekStr = "";
                    switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                        case Calendar.SUNDAY:
                            weekStr = "星期日";
                            break;
                        case Calendar.MONDAY:
                            weekStr = "星期一";
                            break;
                        case Calendar.TUESDAY:
                            weekStr = "星期二";
                            break;
                        case Calendar.WEDNESDAY:
                            weekStr = "星期三";
                            break;
                        case Calendar.THURSDAY:
                            weekStr = "星期四";
                            break;
                        case Calendar.FRIDAY:
                            weekStr = "星期五";
                            break;
                        case Calendar.SATURDAY:
                            weekStr = "星期六";
                            break;
                    }
                    // The weekday is joined to the time with no space, e.g. 星期三09:30, unlike the
                    // 昨天 form.
                    Time_HHMM = weekStr + Time_HHMM;
                } else {
                    // 7天以外
                    Time_HHMM = Time_MMDD + " " + Time_AMPM + Time_HHMM;
                }
            }
        }

        holder.setText(R.id.tv_timestamp, Time_HHMM);

        // Tapping the row restores the full-height content view and hides the soft keyboard, the
        // same as the text, image and voice rows.
        holder.getItemView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });

        // The edit entry reopens the time picker for this message, and the delete entry goes
        // through the shared confirm dialog.
        holder.getItemView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String menuText, int index) {
                    if ("修改".equals(menuText)) {
                        createOrEditRecyCommonTimeStamp(commonMsg, position);
                    } else if ("删除".equals(menuText)) {
                        showDeleteTipsDialog(commonMsg.messageId, position);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        });

        // A row within two minutes of the previously bound timestamp is hidden. l2 holds whatever
        // timestamp was bound last, so the result depends on bind order. With a stored 10:00:00
        // and this row at 10:01:30, l3 is 1 and the row hides; a stored 0 gives a huge gap and the
        // row shows.
        long l1 = commonMsg.getTimestamp();//msg
        long l2 = (long) SpUtils.getValue(context, "startTime", 0L);//上一条
        long l3 = (l1 - l2) / 1000 / 60;
        if (l3 <= 2 && l3 >= 0) {
            holder.getItemView().setVisibility(View.GONE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
        }

        // A timestamp with no previous message always shows, whatever the gap.
        if (commonMsg.getPrevId() == 0) {
            holder.getItemView().setVisibility(View.VISIBLE);
        }

        // A zero timestamp is never stored, so it cannot reset the comparison base.
        if (l1 != 0) {
            SpUtils.putValue(context, "startTime", l1);
        }
    }


    /**
     * Confirms deletion of one message by id. position is accepted, but the list is rebuilt rather
     * than updated at that index.
     */
    private void showDeleteTipsDialog(long messageId, int position) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                .setViewListener(dialog -> {

                    dialog.setOnClick(R.id.tv_cancel, view -> dialog.dismiss());
                    dialog.setOnClick(R.id.tv_delete, view -> {
                        // After the message is removed from storage, the whole list is cleared and
                        // reloaded from the chat's tail. Re-setting the adapter makes RecyclerView
                        // drop its current views first.
                        ChatMessage.removeMessage(chat, messageId);
                        lstMessages.clear();
                        recyChatting.setAdapter(adapter);
                        // Because the list was cleared first, any older page still in flight finds
                        // its captured oldest row gone and is discarded.
                        loadRecyMsgData();
                        dialog.dismiss();
                    });
                })
                .setConfigWindow((dialog, params) -> {
                    // The dialog is four fifths of the screen width, divided first: 1080 gives
                    // 1080 / 5 * 4 = 864, and 1082 also gives 864 because of integer division.
                    params.width = BaseActivity.SCREEN_WIDTH / 5 * 4;
                    params.height = dp2px(108);
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    params.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                })
                .show();
    }

    /**
     * Binds a placeholder row by invoking a show method through reflection with a null message.
     */
    private void showDemo(EasyViewHolder holder, int position) {
        // The names at indexes 5 to 7 contain "Common", so those rows reveal part_common; the
        // others reveal part_meself.
        holder.setVisible(methodNames[position % methodNames.length].toLowerCase().contains("common") ? R.id.part_common : R.id.part_meself, true);
        try {
            // The lookup needs the exact (EasyViewHolder, message class, int) signature; a
            // mismatch is caught and printed.
            Method method = getClass().getDeclaredMethod(methodNames[position], EasyViewHolder.class, methodClasses[position], int.class);
            method.invoke(ChatDetailActivity.this, holder, null, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opening one panel closes the keyboard and the other panel, so through these calls at most
     * one of keyboard, emoji board and more board is up at a time.
     */
    private void showEmojiBoard() {
        hideKeyboard();
        hideMoreBoard();
        imgFaces.setBackgroundResource(R.drawable.icon_ali_key_board);
        flEmojiRoot.setVisibility(View.VISIBLE);
    }

    /**
     * The long-press listener set here replaces the generic delete handler from convert and adds
     * an edit entry that reruns the picker for this message.
     */
    private void showImage(EasyViewHolder holder, ChatMessage.ImageMessage imageMessage, int position) {
        holder.getItemView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });

        holder.getItemView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String menuText, int index) {
                    if ("修改".equals(menuText)) {
                        createOrEditRecyImage(imageMessage, position);
                    } else if ("删除".equals(menuText)) {
                        showDeleteTipsDialog(imageMessage.messageId, position);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        });

        // The image is loaded from the stored path with no transform.
        Glide.with(context).load(imageMessage.getImagePath()).into(holder.getImageView(R.id.img_chattings_image));
    }

    /**
     * Works like showEmojiBoard, but for the more board.
     */
    private void showMoreBoard() {
        hideKeyboard();
        hideEmojiBoard();
        llMoreBoard.setVisibility(View.VISIBLE);
    }

    /**
     * 聊天中那一行提示消息, 蓝色部分接在后面
     */
    private void showRecyCommonText(EasyViewHolder holder, ChatMessage.CommonTextMessage commonMsg, int position) {

        // A notice with both parts empty is hidden and gets no listeners.
        if (TextUtils.isEmpty(commonMsg.getTextAll()) && TextUtils.isEmpty(commonMsg.getTextBlue())) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        }

        holder.getItemView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });

        holder.getItemView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String menuText, int index) {
                    if ("修改".equals(menuText)) {
                        createOrEditRecyCommonText(commonMsg, position);
                    } else if ("删除".equals(menuText)) {
                        showDeleteTipsDialog(commonMsg.messageId, position);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        });


        String text = commonMsg.getTextAll();
        String blue = commonMsg.getTextBlue();

        text = text + blue;
        Spannable spannableText = new SpannableStringBuilder(text);
        // The colour span covers only the appended part. Text "转账成功," (5 chars) followed by
        // "马上通知TA" (6 chars) gives a span from 5 to 11.
        int startPos = commonMsg.getTextAll().length();
        int endPos = commonMsg.getTextAll().length() + commonMsg.getTextBlue().length();
        spannableText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1F8AD6")), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(R.id.tv_text).setText(spannableText);
    }

    /**
     * 聊天 红包
     */
    private void showRedPackage(EasyViewHolder holder, ChatMessage.RedPackageMessage redPackageMessage, int position) {
        // A tap opens a packet in different ways depending on who sent it. For the user's own
        // packet, the first tap marks it opened and adds a receipt once the detail screen returns;
        // later taps only open the details.
        holder.getItemView().setOnClickListener(v -> {
            // myself reflects the side chosen for new messages at tap time, not the packet's
            // sender.
            boolean myself = getCurrentProvider() == ChatMessage.MessageProvider.Myself;
            if (redPackageMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
                //点击发送人是自己的红包
                if (redPackageMessage.isRedPackageStatus()) {
                    startActivityForResult(AliRedPackageDetailActivity.class, BundleBuilder.of("msg_id", redPackageMessage.messageId).put("friend_id", singleChat.getMsgHolderId()).put("chat_id", singleChat.chatId).put("myself", myself).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data2) {
                        }
                    });
                } else {
                    redPackageMessage.setRedPackageStatus(true);
                    startActivityForResult(AliRedPackageDetailActivity.class, BundleBuilder.of("msg_id", redPackageMessage.messageId).put("friend_id", singleChat.getMsgHolderId()).put("chat_id", singleChat.chatId).put("myself", myself).build(), 1001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent data1) {
                            //添加消息提示
                            ChatMessage msg = ChatMessage.RedPackageReceivedMessage.create(chat, redPackageMessage.messageId, 0);
                            // The receipt carries receiver 0, so it names the friend. It is added
                            // whatever result code the detail screen returns.
                            msg.setMessageProviderId(getCurrentSenderId());
                            addRecyMsgData(msg);
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            } else {
                //点击发送人是别人的红包
                if (redPackageMessage.isRedPackageStatus()) {
                    // Opponent packets that are already opened go to details without a result
                    // callback. The friend sent it, so the details name the friend.
                    Intent intent = new Intent(context, NewAliRedPackageDetailActivity.class);
                    intent.putExtra("msg_id", redPackageMessage.messageId);
                    intent.putExtra("friend_id", singleChat.getMsgHolderId());
                    intent.putExtra("chat_id", singleChat.chatId);
                    intent.putExtra("myself", false);
                    startActivity(intent);
                } else {
                    // An unopened packet from the friend shows the opening dialog. Only tapping
                    // its image claims it: that adds a receipt with receiver -1, which reads as
                    // taken by the user, and marks the packet opened.
                    AliRedPackageDialog dialog = new AliRedPackageDialog(this);
                    dialog.setTitle(singleChat);
                    dialog.setMessage(redPackageMessage);
                    dialog.setOnClickBottomListener(new AliRedPackageDialog.OnClickBottomListener() {
                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onImageClick() {
                            ChatMessage msg = ChatMessage.RedPackageReceivedMessage.create(chat, redPackageMessage.messageId, -1);
                            msg.setMessageProviderId(getCurrentSenderId());
                            addRecyMsgData(msg);

                            redPackageMessage.setRedPackageStatus(true);
                            redPackageMessage.setRedPackageStatus(redPackageMessage.isRedPackageStatus())
                                    .setRedPackageAmount(redPackageMessage.getRedPackageAmount())
                                    .setRedPackageTitle(redPackageMessage.getRedPackageTitle());
                            adapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
            }
        });

        // Red packets keep the plain delete on long press, with no edit menu.
        holder.getItemView().setOnLongClickListener(v -> {
            showDeleteTipsDialog(redPackageMessage.messageId, position);
            return true;
        });

        // The background depends on two things: which side sent the packet and whether it has been
        // opened.
        if (redPackageMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
            holder.setBackgroundResource(R.id.img_bg, redPackageMessage.isRedPackageStatus() ? R.drawable.icon_alipay_red_package_bg_myself_open : R.drawable.icon_alipay_red_package_bg_myself);
        } else {
            holder.setBackgroundResource(R.id.img_bg, redPackageMessage.isRedPackageStatus() ? R.drawable.icon_alipay_red_package_bg_opponent_open : R.drawable.icon_alipay_red_package_bg_opponent);
        }
        holder.setText(R.id.tv_title, redPackageMessage.getRedPackageTitle());
    }

    /**
     * Text rows offer edit, copy and delete; a tap hides input like the other rows.
     */
    private void showText(EasyViewHolder holder, ChatMessage.TextMessage textMessage, int position) {
        holder.getItemView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });

        holder.getItemView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "复制", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String menuText, int index) {
                    if ("修改".equals(menuText)) {
                        createOrEditRecyText(textMessage, position);
                    } else if ("复制".equals(menuText)) {
                        // The copied text is the stored message text, so emoji keys inserted by
                        // the emoji board are copied as keys.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", textMessage.getText());
                        cm.setPrimaryClip(mClipData);
                        ToastUtils.show("已复制");
                    } else if ("删除".equals(menuText)) {
                        showDeleteTipsDialog(textMessage.messageId, position);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        });

        TextView tv = holder.getTextView(R.id.tv_text);
        tv.setText(textMessage.getText());
        // Emoji spans are applied to the view after setText; the stored text is not changed.
        EmojiSpanHelper.applyEmoji(tv);
    }

    /**
     * 聊天窗口 转账
     */
    private void showTransMoney(EasyViewHolder holder, ChatMessage.TransferMessage transMoneyMessage, int position) {
        // A tap opens the bill detail with the friend, amount, remark and points flag. A RESULT_OK
        // answer carries the new points flag at index 0 of "dataList".
        holder.getItemView().setOnClickListener(v -> {
            boolean myself = transMoneyMessage.getMessageProvider() != ChatMessage.MessageProvider.Myself;
            startActivityForResult(AliBillDetailActivity.class, BundleBuilder.of("friend_id", singleChat.getMsgHolderId()).put("chat_id", singleChat.chatId).put("money", transMoneyMessage.getTransAmount()).put("myself", myself).put("remark", transMoneyMessage.getTransHint()).put("integralStatus", transMoneyMessage.isIntegralStatus()).build(), 1001, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data1) {
                    if (resultCode == Activity.RESULT_OK) {
                        List<String> datas = data1.getStringArrayListExtra("dataList");
                        // Boolean.valueOf gives true only for "true" in any letter case; any other
                        // string gives false.
                        boolean integralStatus = Boolean.valueOf(datas.get(0)); // 是否转换成积分
                        transMoneyMessage.setIntegralStatus(integralStatus);
                    }
                }
            });
        });

        holder.getItemView().setOnLongClickListener(v -> {
            showDeleteTipsDialog(transMoneyMessage.messageId, position);
            return true;
        });

        // The amount is formatted through MoneyAmount and followed by 元.
        holder.setText(R.id.tv_title, String.format("%s元", new MoneyAmount(transMoneyMessage.getTransAmount()).toString()));
        // An empty remark is filled at bind time and stored back on the message. The user's
        // transfers read "转账给" plus the friend's name, and the friend's read "转账给你".
        if ("".equals(transMoneyMessage.getTransHint())) {
            if (transMoneyMessage.getMessageProvider() == ChatMessage.MessageProvider.Myself) {
                Friend f = new Friend(singleChat.getMsgHolderId());
                transMoneyMessage.setTransHint("转账给" + f.getName());
            } else {
                transMoneyMessage.setTransHint("转账给你");
            }
        }
        holder.setText(R.id.tv_hint, transMoneyMessage.getTransHint());


        String[] transMoneyMsg2 = new String[]{"去兑红包", "去领饲料", "去收能量"};
        String[] transMoneyMsg1 = new String[]{"本次转账获得转转卡奖励", "一起喂小鸡做公益", "去蚂蚁森林收能量种真树"};
        // One random index picks both lines, so each title pair stays matched. A new pair is drawn
        // on every bind, so rebinding can change them.
        int intRandom = (new Random()).nextInt(3);
        holder.setText(R.id.tv_title_2, transMoneyMsg2[intRandom]);
        holder.setText(R.id.tv_title_1, transMoneyMsg1[intRandom]);

    }

    /**
     * 聊天窗口 语音
     */
    private void showVoice(EasyViewHolder holder, ChatMessage.VoiceMessage voiceMessage, int position) {
        // Voice rows have edit and delete on long press; editing reopens the length dialog filled
        // with this message's values.
        holder.getItemView().setOnClickListener(v -> {
            vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
        });

        holder.getItemView().setOnLongClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String menuText, int index) {
                    if ("修改".equals(menuText)) {
                        createOrEditRecyVoice(voiceMessage, position);
                    } else if ("删除".equals(menuText)) {
                        showDeleteTipsDialog(voiceMessage.messageId, position);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
            return true;
        });

        // The length shows as seconds with a double-quote suffix, e.g. 12".
        holder.setText(R.id.tv_voice_length, String.format("%d\"", voiceMessage.getVoiceLength()));
        // The width is set in a post after layout, so getViewHeight reads the measured height of
        // the voice bar.
        holder.getView(R.id.ll_chat_voice).post(() -> {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int length = voiceMessage.getVoiceLength();
            // Bar width is a share of screen width: 0.1733 plus 0.01733 per second up to 10
            // seconds, then 0.3466 plus 0.002694 per second. On a 1080-pixel screen, 5 seconds
            // gives 281 px, 10 seconds 374 px, 11 seconds 406 px, and 60 seconds 549 px.
            float factor = length <= 10 ? 0.1733f + length * 0.01733f : 0.3466f + length * 0.002694f;
            int lenth = (int) (width * factor + 0.5);
            holder.setLayoutParams(R.id.ll_chat_voice, new LinearLayout.LayoutParams(lenth, holder.getViewHeight(R.id.ll_chat_voice)));
        });
    }

    /**
     * Returns singleChat when the chat type is 0 and groupChat otherwise. New messages are created
     * against this object.
     */
    ChatListItem getChat() {
        return chat.getType() == 0 ? singleChat : groupChat;
    }

    /**
     * 隐藏键盘
     */
    protected void hideInput() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; in that case nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_chat_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Runs at startup and again whenever the detail screen returns or a stranger is added as a
     * friend, so every step here must tolerate repeats. On a repeat, listeners are replaced, the
     * startTime base is reset, and the list, pager and registry are set up again, while
     * lstMessages keeps its rows, so the load continues from its oldest entry.
     */
    @Override
    public void initView() {
        vContentView = findViewById(R.id.ll_root);
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // Resetting startTime to 0 makes the first bound timestamp always visible.
        SpUtils.putValue(context, "startTime", 0L);
        long chatId = getIntent().getLongExtra("chat_id", 0);

        // A missing chat_id extra reads as 0 and closes the screen before any view state is built.
        if (chatId == 0) {
            ToastUtils.show("无效的聊天对象~");
            finish();
            return;
        }

        // chat and singleChat are both built from the same chat id, and friend comes from the
        // single chat's holder.
        chat = new ChatListItem(chatId);
        //单聊
        singleChat = new ChatListItem.ChatHolderItem(chatId);
        friend = new Friend(singleChat.getMsgHolderId());
        // Strangers get the add-friend bar instead of the shortcut row. tvAddFriend clears the
        // flag and reruns initView to swap the two.
        if (friend.isStranger()) {
            //陌生人
            clShortcut.setVisibility(View.GONE);
            llStranger.setVisibility(View.VISIBLE);
            Glide.with(context).load(friend.getHeadImageUrl()).into(imgHead);
        } else {
            //正常好友
            clShortcut.setVisibility(View.VISIBLE);
            llStranger.setVisibility(View.GONE);
        }

        imgAliRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(AliChatDetailActivity.class, BundleBuilder.of("name", friend.getShowName())
                        .put("headUrl", friend.getHeadImageUrl())
                        .put("chat_id", chat.chatId)
                        .put("friendId", friend.friendId)       //好友ID
                        .put("mChatBg", friend.getBackgroundImagePath()) //聊天背景
                        .put("vipGrade", friend.getVipGrade())  //VIP等级
                        .put("account", friend.getAccount())    //支付宝账号
                        .build(), 4001, new BaseActivity.OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        // Any return from the detail screen, whatever the result, reruns initView,
                        // so the name, avatar and messages are read again.
                        initView();
                    }
                });
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping the title name and the record icon both toggle the speaking side.
        tvLeft.setText(friend.getShowName());
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSingleChatSender();
            }
        });
        imgRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSingleChatSender();
            }
        });

        tvAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend.setStranger(false);
                initView();
            }
        });

        // The keyboard request travels through the executor and back to mHandler, so it runs after
        // the current main-thread work.
        AppExecutors.getInstance().execute(() -> mHandler.post(() -> showKeyboard(edtInput)));

        // The emoji board is expected to be the first child of flEmojiRoot.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiDeleted() {
                // Deleting removes a whole [key] token that ends at the cursor. In "hi[smile]"
                // with the cursor at 9, ']' is at 8 and '[' at 2, leaving "hi" with the cursor at
                // 2. If the character before the cursor is not ']', nothing is removed.
                int select = edtInput.getSelectionStart();
                if (select > 0) {
                    String content = edtInput.getText().toString();
                    if (content.charAt(select - 1) == ']') {
                        int first = content.lastIndexOf('[', select - 1);
                        if (first > -1) {
                            edtInput.setText(content.substring(0, first) + content.substring(select));
                            edtInput.setSelection(first);
                        }
                    }
                }
            }

            @Override
            public void onEmojiSelected(String key) {
                // Inserts the key at the selection start and puts the cursor after it: "ab" with
                // the cursor at 1 and key "[x]" becomes "a[x]b" with the cursor at 4.
                String content = edtInput.getText().toString();
                int start = edtInput.getSelectionStart();
                edtInput.setText(content.substring(0, start) + key + content.substring(start));
                edtInput.setSelection(start + key.length());
            }
        });

        // Sending stores a timestamp and records it on the chat, but only the text message goes
        // into the visible list here.
        tvSend.setOnClickListener(v -> {
            ChatMessage timestamp = ChatMessage.TimestampMessage.create(chat, ChatMessage.MessageProvider.Common, System.currentTimeMillis());
            chat.setTimeStampId(timestamp.messageId);
            // The text is read before the box is cleared; changeFocus then takes focus away from
            // the input.
            ChatMessage msg = ChatMessage.TextMessage.create(getChat(), getCurrentProvider(), edtInput.getText().toString());

            msg.setMessageProviderId(getCurrentSenderId());

            ChatMessage.TextMessage textMsg = (ChatMessage.TextMessage) msg;
            textMsg.setText(edtInput.getText().toString());
            edtInput.setText("");
            changeFocus();
            addRecyMsgData(textMsg);
        });

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasContent = s != null && s.length() > 0;
                // The XOR acts only when the send button's state disagrees with whether there is
                // text, so these views change once per switch between empty and non-empty.
                if (tvSend.isEnabled() ^ hasContent) {
                    tvSend.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                    tvSend.setEnabled(hasContent);
                    imgMore.setVisibility(hasContent ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The transfer icon shows only when the box has neither focus nor text.
                if (!hasFocus && edtInput.getText().length() <= 0) {
                    imgTransMoney.setVisibility(View.VISIBLE);
                } else {
                    imgTransMoney.setVisibility(View.GONE);
                }
            }
        });

        // When the keyboard shows, the root content view is resized and both panels close. When it
        // hides, the view returns to full height.
        setOnKeyBoardLayoutStateChangeListener(new BaseActivity.OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardHide() {
                vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }

            @Override
            public void onKeyBoardShow(int contentBottom, int keyBoardHeadHeight) {
                hideEmojiBoard();
                hideMoreBoard();
                // The new height is windowVisibleDisplay minus contentBottom plus the keyboard
                // header height, and it is kept in the view's tag.
                int distance = windowVisibleDisplay - contentBottom;
                vContentView.getLayoutParams().height = distance + keyBoardHeadHeight;
                vContentView.setTag(vContentView.getLayoutParams().height);
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }
        });

        // Tapping the empty chat area does what the row taps do and also moves focus off the input
        // box.
        vChat.setOnClickListener(v -> {
            vContentView.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
            vContentView.setLayoutParams(vContentView.getLayoutParams());
            hideInput();
            changeFocus();
        });

        imgFaces.setOnClickListener(v -> showEmojiBoard());

        imgMore.setOnClickListener(v -> showMoreBoard());
        // The small shortcuts reuse the create paths with no message; the transfer shortcut goes
        // to the quick-transfer screen.
        llRedPackageChatSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 输入发红包的 窗口打开
                createOrEditRecyRedPackage(null, 0);
            }
        });
        llTransMoneyChatSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 输入转账的 窗口打开
                createOrEditRecyTransMoney(null, 0);
            }
        });

        // initRecyChat must run before loadRecyMsgData, because the load's post-back notifies the
        // adapter that initRecyChat creates.
        initRecyChat();
        loadRecyMsgData();
        initRecyMore();

    }

    /**
     * Back closes the emoji board first, then the more board, and only then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (flEmojiRoot.getVisibility() == View.VISIBLE) {
            hideEmojiBoard();
            return;
        }
        if (llMoreBoard.getVisibility() == View.VISIBLE) {
            hideMoreBoard();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 退出后, 清除保存的 startTime 并刷新聊天列表
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpUtils.putValue(context, "startTime", 0);
        try {
            // The friend list is rebuilt after leaving. If the fragment instance cannot be
            // obtained or cast, the exception ends in the empty catch.
            _3_FriendFragment instance = (_3_FriendFragment) BaseFragment.getInstance(_3_FriendFragment.class);
            instance.initChatList();
        } catch (Exception e) {

        }
    }

    /**
     * Holds what one view type needs: the module layout, the content layout, and the show method
     * and message class it calls. The Method and Constructor are looked up on first use and kept
     * for later binds.
     */
    private class MsgItem {

        private final int rootLayoutId;
        private final int contentLayoutId;
        private final String methodName;
        private final Class messageClass;
        /**
         * Stays null until the first row of this view type is bound.
         */
        private Method method;
        private Constructor constructor;

        /**
         * @param rootLayoutId           其实是 item 布局文件id
         * @param subContentLayoutResIds 其实是 item 的子 content id
         * @param methodNames            用来动态 invoke 的方法名
         * @param messageClass           消息类型, 用来构造消息并匹配方法参数
         */
        public MsgItem(int rootLayoutId, int subContentLayoutResIds, String methodNames, Class messageClass) {
            this.rootLayoutId = rootLayoutId;
            this.contentLayoutId = subContentLayoutResIds;
            this.methodName = methodNames;
            this.messageClass = messageClass;
        }

        public int getContentLayoutId() {
            return contentLayoutId;
        }

        public int getRootLayoutId() {
            return rootLayoutId;
        }

        /**
         * Looks up the instance's declared method by name with (EasyViewHolder, messageClass, int)
         * and the messageClass constructor taking (ChatListItem, long). It then builds a new
         * message for the id and calls the method, and a missing method or constructor throws to
         * convert, which prints it.
         */
        public void invokeMethod(ChatDetailActivity instance, EasyViewHolder holder, long messageId, ChatListItem chat, int position)
                throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            if (method == null) {
                method = instance.getClass().getDeclaredMethod(methodName, EasyViewHolder.class, messageClass, int.class);
                // setAccessible is needed because the show methods are private.
                method.setAccessible(true);

                constructor = messageClass.getConstructor(ChatListItem.class, long.class);
            }

            // A new message object is built on every bind, so each show method receives the
            // message as loaded for that id at bind time.
            ChatMessage messages = (ChatMessage) constructor.newInstance(chat, messageId);
            method.invoke(instance, holder, messages, position);
        }
    }
}
