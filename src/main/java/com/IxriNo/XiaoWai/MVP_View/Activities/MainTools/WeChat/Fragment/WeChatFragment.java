/*
 * Shows the stored chats as a RecyclerView list. initChatList walks the linked chain of chats into
 * the static lstChat, sorts it and notifies the static adapter. initView builds that adapter over
 * the same lstChat object, so a refresh only needs to clear, refill and notify. convert fills one
 * row per chat according to its type, and a tap goes through onChatClicked. onResume reloads the
 * list, and onDestroyView drops the static adapter.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatBulkMessageAssistantActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatPayActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import transform.CornerTransform;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.media.DateUtil;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.support.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 微信聊天列表: the stored chats with their latest message, time and unread count.
 */
public class WeChatFragment extends BaseFragment {
    /**
     * Every stored chat, pinned chats first, then the latest timestamp first. Rebuilt in place by
     * initChatList, always on the main thread.
     */
    public static final List<ChatItem> lstChat = new ArrayList<>();
    /**
     * The adapter of the list on screen; null while no list view exists.
     */
    private static EasyAdapter<ChatItem> adapter;

    @BindView(R.id.recy_chat)
    RecyclerView recyChat0;
    @BindView(R.id.rl_state)
    RelativeLayout rlState0;        // 我的状态
    @BindView(R.id.tv_title)
    TextView tvTitle0;

    /**
     * 重新读取聊天列表: walks the stored chats from the head chat, sorts them and refreshes the list.
     * A call from another thread is moved to the main thread.
     */
    public static void initChatList() {
        // Posting instead of running here keeps lstChat, which the adapter reads, from changing
        // off the main thread. The posted call then takes the main-thread branch.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            YGApplication.mainHandler.post(WeChatFragment::initChatList);
            return;
        }
        // lstChat is final and is the list handed to the adapter in initView, so it is cleared and
        // refilled rather than replaced.
        lstChat.clear();
        // Chats are linked by id; 0 ends the chain.
        for (long chatId = ChatItem.getHeadChat(); chatId != 0L; ) {
            // Each ChatItem is built from its id and supplies the next id. For example, head 7,
            // then 3, then 0 gives two entries: 7 and 3.
            ChatItem chat = new ChatItem(chatId);
            lstChat.add(chat);
            chatId = chat.getNext();
        }
        // Sorting runs after the whole chain is read, so the displayed order does not follow the
        // chain order.
        Collections.sort(lstChat);
        // Before a list view exists, or after it is destroyed, only lstChat is refreshed.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        recyChat0.setLayoutManager(new LinearLayoutManager(context));
        // The static adapter field is set here so that the static initChatList can notify the list
        // on screen. Each row is filled by convert.
        recyChat0.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_f_wechat_chat_list, lstChat,
                (holder, chat, position, animationHelper) -> convert(holder, chat), false));
    }

    /**
     * Name and picture follow the chat type: 0 single chat, 1 group, 2 official account, 3 bulk
     * message assistant, 4 WeChat Pay.
     */
    private void convert(EasyViewHolder holder, ChatItem chat) {
        ImageView imgIcon = holder.getView(R.id.img_icon);
        // For a type outside 0 to 4, name stays empty and icon stays null, so the row gets a blank
        // name and Glide is not called.
        String name = "";
        Object icon = null;
        // A latest-message id of 0 means there is nothing to preview, so the content stays empty.
        String content = chat.getLatestMessageId() == 0L ? "" : new Message2(chat, chat.getLatestMessageId()).toString();
        // Rows are reused, so the default name color is set on every bind, before an official chat
        // may switch it to blue.
        holder.setTextColor(R.id.tv_name, Color.parseColor("#181818"));
        switch (chat.getType()) {
            case 0:
                Friend2 friend = new Friend2(chat.getMsgHolderId());
                name = friend.getDisplayName();
                icon = friend.getHeadImageUrl();
                break;
            case 1:
                ChatItem.GroupChat groupChat = new ChatItem.GroupChat(chat.chatId);
                name = groupChat.getGroupName();
                // The avatar is composed from the members' pictures once and then kept as a file.
                if (StringUtils.isEmpty(groupChat.getGroupHeadImage()))
                    groupChat.loadGroupAvatar(imgIcon);
                else
                    icon = groupChat.getGroupHeadImage();
                break;
            case 2:
                ChatItem.OfficialChat officialChat = new ChatItem.OfficialChat(chat.chatId);
                name = officialChat.getOfficialTitle();
                content = officialChat.getOfficialContent();
                // The icon is either the stored image or a URL. Both are passed to Glide as a
                // plain Object.
                icon = officialChat.getOfficialIsImg() ? (Object) officialChat.getOfficialImg() : officialChat.getOfficialUrl();
                if (officialChat.getOfficialIsBlue())
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#576B95"));
                break;
            case 3:
                name = "群发助手";
                icon = R.drawable.ic_wx_group_chat;
                break;
            case 4:
                name = "微信支付";
                icon = R.drawable.ic_wx_pay;
                break;
        }
        if (icon != null)
            Glide.with(context).load(icon).transform(new CornerTransform(context, dp2px(4))).into(imgIcon);
        // An unread count of 150 shows "99+", and 5 shows "5". At 0 the number is hidden and the
        // red point may show instead.
        int unreadCount = chat.getUnreadCount();
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_content, content);
        // The time comes from the message named by the timestamp id, not from the latest message
        // read above.
        holder.setText(R.id.tv_time, DateUtil.formatSmartDate(new Message2(chat, chat.getTimeStampId()).getTimestamp()));
        holder.setText(R.id.tv_num, unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        holder.setVisible(R.id.tv_num, unreadCount > 0);
        holder.setVisible(R.id.v_redpoint, unreadCount == 0 && chat.isHasRedPoint());
        // Rows are reused, so the background is set on every bind: grey for a front chat, white
        // otherwise.
        holder.getItemView().setBackgroundColor(Color.parseColor(chat.isFrontChat() ? "#EDEDED" : "#FFFFFF"));
        // A fresh listener on every bind ties the tap to the chat currently in this row.
        holder.getItemView().setOnClickListener(view -> onChatClicked(chat));
    }

    /**
     * Single and group chats open the chat composer; the assistant and pay chats their own screens.
     * An official-account chat opens nothing.
     */
    private void onChatClicked(ChatItem chat) {
        switch (chat.getType()) {
            case 0:
            case 1:
                // Only the chat id is passed, under the key chat_id, which ChatDetailActivity must
                // read under the same key.
                startActivity(ChatDetailActivity.class, BundleBuilder.of("chat_id", chat.chatId).build());
                break;
            case 3:
                startActivity(WeChatBulkMessageAssistantActivity.class);
                break;
            case 4:
                startActivity(WeChatPayActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user's own state shows above the chats while one is set.
        rlState0.setVisibility(AppConfig.WeChatStore.isState() ? View.VISIBLE : View.GONE);
        tvTitle0.setText(AppConfig.WeChatStore.getStateContent());
        // Reloading on every resume picks up chats that changed while the fragment was hidden.
        initChatList();
    }

    @Override
    public void onDestroyView() {
        // A newer list may already have replaced this one's adapter.
        if (adapter == recyChat0.getAdapter())
            adapter = null;
        super.onDestroyView();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_chat_list;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
