/*
 * Shows the chat list of the friends tab and lets the user create a friend together with a single
 * chat. initChatList walks two linked chains kept by ChatListItem and Friend, starting from their
 * head ids and following next ids until it reaches 0. It refills the static lstChat and lstDatas,
 * sorts the chats and notifies the adapter if one is attached. The static initializer runs it once
 * when the class loads, initView binds the adapter to lstChat and reruns it, and creating a chat
 * reruns it before opening the new chat. Because the lists and the adapter are static, every
 * instance of this page shares them.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AddressBookActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.animation.ViewAnimationHelper;
import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;
import app.media.DateUtil;
import app.prefs.BundleBuilder;
import app.prefs.PermissionCallback;
import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import picker.PhotoPicker;

import transform.CornerTransform;

/**
 * The "朋友" tab of the AliPay-styled screens: the chat list. The two lists below are static and
 * shared with the screens that find or create chats; initChatList rebuilds both from the stores
 * and refreshes the shown list. They are first built when the class is loaded.
 */
public class _3_FriendFragment extends BaseFragment {

    /** 所有聊天, 置顶的在前, 其余按时间由近到远 */
    public static final List<ChatListItem> lstChat = new ArrayList<>();
    /** 所有好友, 每项 {"id": friendId}, 按添加顺序 */
    public static final List<JsonObject> lstDatas = new ArrayList<>();

    /**
     * Adapter of the shown list; null until the page is first shown.
     */
    private static EasyAdapter<ChatListItem> adapter;

    static {
        // This runs once per class load, so other screens can use lstChat and lstDatas before this
        // page is ever shown.
        initChatList();
    }

    @BindView(R.id.recy_chat_list)
    RecyclerView recyChatList;

    /**
     * Walks the chat chain and the friend chain from their heads; an id of 0 ends a chain.
     */
    public static void initChatList() {
        // Clearing first lets this run many times without duplicating entries. The same list
        // object is kept because the adapter holds it.
        lstChat.clear();
        // Each ChatListItem is read from its id and gives the next id. For example, a chain of
        // three chats yields three items and then stops when getNextId returns 0.
        for (long chatId = ChatListItem.getHeadChatId(); chatId != 0; ) {
            ChatListItem item = new ChatListItem(chatId);
            lstChat.add(item);
            chatId = item.getNextId();
        }
        // Sorting relies on ChatListItem being Comparable. The order of the chain itself is not
        // kept.
        Collections.sort(lstChat);

        lstDatas.clear();
        // The friend chain is walked the same way, but the loop tests the friend's own id. A head
        // id of 0 therefore gives an empty list.
        for (Friend friend = new Friend(Friend.getHeadFriendId(), true); friend.friendId != 0;
             friend = new Friend(friend.getNextId(), true)) {
            // Each entry holds only the friend id, under the key "id".
            lstDatas.add(new JsonObject().put("id", friend.friendId));
        }

        // With no list shown there is nothing to refresh. The next initView reruns this method on
        // the updated data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_alipay_3;
    }

    @Override
    public void initView() {
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        // Same status bar room as the "Mine" tab, since the host has no title bar.
        vParent.findViewById(R.id.cl_title_bar).setPadding(0, DisplayUtils2.getStatusBarHeight(context), 0, 0);
        // Padding alone would squeeze the bar's content, so the bar's height grows by the same
        // status bar amount.
        vParent.findViewById(R.id.cl_title_bar).getLayoutParams().height += DisplayUtils2.getStatusBarHeight(context);

        imgTitleLeft.setVisibility(View.GONE);
        tvTitleLeft.setText("朋友");
        tvTitleLeft.setTextColor(Color.parseColor("#333333"));
        imgTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setImageResource(R.drawable.ic_plus);
        imgTitleRight.setOnClickListener(v -> showCreateSingleChatDialog());
        ImageView imgAddressBook = vParent.findViewById(R.id.img_rightSend);
        imgAddressBook.setVisibility(View.VISIBLE);
        imgAddressBook.setImageResource(R.drawable.ic_wx_address_book);
        imgAddressBook.setOnClickListener(v -> startActivity(AddressBookActivity.class));

        recyChatList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is stored in the static field as it is set, so initChatList can refresh this
        // list.
        recyChatList.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_a_alipay_chat_list, lstChat, new EasyAdapter.ItemConverter<ChatListItem>() {
            @Override
            public void convert(EasyViewHolder holder, ChatListItem item, int position, ViewAnimationHelper helper) {
                // Each row reads its chat again by id, so what it shows comes from the stored chat
                // rather than from the list item.
                ChatListItem.ChatHolderItem chat = new ChatListItem.ChatHolderItem(item.chatId);
                // Name and avatar come from the friend, so edits to the friend show here.
                Friend friend = new Friend(chat.getMsgHolderId());
                holder.setText(R.id.tv_name, friend.getShowName());
                Glide.with(context)
                        .load(friend.getHeadImageUrl())
                        .transform(new CornerTransform(context, dp2px(4)))
                        .into((ImageView) holder.getView(R.id.img_icon));
                // A latest message id of 0 means the chat has no message yet, so the line is
                // blank. The time works the same way with its timestamp id.
                holder.setText(R.id.tv_content, chat.getLatestMessageId() == 0 ? "" : new ChatMessage(chat, chat.getLatestMessageId()).toString());
                holder.setText(R.id.tv_time, chat.getTimeStampId() == 0 ? "" : DateUtil.formatSmartDate(new ChatMessage.TimestampMessage(chat, chat.getTimeStampId()).getTimestamp()));
                // The badge shows the unread count, or an empty dot for a red point alone.
                int unreadCount = chat.getUnreadCount();
                // For example, 3 unread shows "3". 0 unread with a red point shows an empty badge,
                // and 0 unread without a red point hides the badge.
                holder.setVisibility(R.id.tv_bandage, unreadCount > 0 || chat.hasRedPoint() ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_bandage, unreadCount > 0 ? String.valueOf(unreadCount) : "");

                // The chat screen rebuilds this list when it closes.
                holder.getItemView().setOnClickListener(v -> {
                    // The unread count and red point are cleared before opening, so the badge is
                    // gone when the list is rebuilt.
                    chat.setUnreadCount(0);
                    chat.setRedPoint(false);
                    startActivity(ChatDetailActivity.class, new BundleBuilder().put("chat_id", chat.chatId).build());
                });
            }
        }));
        initChatList();
    }

    @Override
    public void onDestroyView() {
        // A newer list may already have replaced this one's adapter.
        if (adapter == recyChatList.getAdapter())
            adapter = null;
        super.onDestroyView();
    }

    /**
     * Creates a friend from an avatar and a name, then a single chat with it that starts with a
     * timestamp, and opens that chat.
     */
    public void showCreateSingleChatDialog() {
        new DialogBuilder(R.layout.dialog_wechat_chat_list_create_single_chat, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {

                    ImageView imgIcon;
                    EditText edtName;
                    // Stays empty until a head image is chosen. Confirm refuses to create a friend
                    // while it is empty.
                    String imgUrlPath = "";

                    // The network button and the local picker both end here, so the last choice
                    // wins.
                    private void showHead(String path) {
                        imgUrlPath = path;
                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                    }

                    private void selectLocalHead() {
                        ((BaseActivity) getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showLong("读写存储权限被拒绝~");
                            }

                            @Override
                            public void onPermissionGranted() {
                                // The picker starts from the application's current activity,
                                // allows one item and offers the camera. The first path in the
                                // result becomes the head image.
                                PhotoPicker.with(YGApplication.currentActivity)
                                        .setShowCamera(true)
                                        .setMediaType(0)
                                        .setMaxCount(1)
                                        .setOnMediaResultListener(list -> showHead(list.get(0)))
                                        .start();
                            }
                        });
                    }

                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        imgIcon = dialogHolder.getView(R.id.img_icon);
                        edtName = dialogHolder.getEditText(R.id.edt_group_name);
                        edtName.setHint("昵称");
                        dialogHolder.setOnClickListener(R.id.img_net, v -> {
                            // Fills both the head image and the name from a random user returned
                            // by the server.
                            ApiProvider.getInstance().getRandomUsers(new EasyListener() {
                                @Override
                                public void onSuccess(int resultCode, Object r) {
                                    // Uses the first entry of the response's "data" list.
                                    JsonObject jsonObj = JsonObject.from(EmptyValue.from(JsonObject.from(r).get("data", new JSONArray())).get(0, new JSONObject()));
                                    showHead(jsonObj.get("head", ""));
                                    edtName.setText(jsonObj.get("name", ""));
                                    edtName.setSelection(edtName.getText().length());
                                }
                            });
                        });
                        dialogHolder.setOnClickListener(R.id.img_local, v -> selectLocalHead());
                        dialogHolder.setOnClickListener(R.id.tv_cancel, v -> dialogHolder.dismiss());
                        dialogHolder.setOnClickListener(R.id.tv_confirm, v -> {
                            // The name is checked before the head image, so when both are missing
                            // only the name toast shows.
                            String name = edtName.getText().toString().trim();
                            if (StringUtils.isEmpty(name)) {
                                ToastUtils.show("请输入昵称~");
                                return;
                            }
                            if (StringUtils.isEmpty(imgUrlPath)) {
                                ToastUtils.show("还没有选择头像~");
                                return;
                            }
                            // The friend is created first because the chat is created with the
                            // friend's id. The list rows read that id back through getMsgHolderId
                            // to show the friend's name and avatar.
                            Friend friend = Friend.create(imgUrlPath, name);
                            ChatListItem item = ChatListItem.ChatHolderItem.createChatItem(false, imgUrlPath, (short) 0, friend.friendId);
                            // Starting the chat with a timestamp message gives the new row a time
                            // at once. That message's id is saved on the chat as its timestamp id.
                            item.setTimeStampId(ChatMessage.TimestampMessage.create(item, ChatMessage.MessageProvider.Common, System.currentTimeMillis()).messageId);
                            // Rebuilding before the chat opens adds the new chat to lstChat and,
                            // if the list is shown, refreshes it.
                            initChatList();
                            dialogHolder.dismiss();
                            startActivity(ChatDetailActivity.class, new BundleBuilder().put("chat_id", item.chatId).build());
                        });
                    }
                })
                .show();
    }
}
