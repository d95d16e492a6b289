package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.media.SpUtils;
import app.prefs.AppConfig;
import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import options.ImageRequestOptions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import transform.RoundedCornersTransform;

public class ChatDetailActivity extends BaseActivity {

    public int width, height;
    @BindView(R.id.srl_chat_detail)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole;

    ChatItem chat;
    ChatItem.GroupChat groupChat;
    Friend2 f;

    /**
     * 1 means edit mode, in which message selectors are shown and taps update selectId.
     */
    private int mEditMode = 0;
    private final List<Long> selectId = new ArrayList<>();

    private void initRecyMsg() {
        fontSize = (int) SpUtils.getValue(context, "fontSize", 0);
        registerMsgItem();
        // No item animator, so changes are applied without animation.
        recyWechat.setItemAnimator(null);
        recyWechat.setLayoutManager(new LinearLayoutManager(this) {
            {
                this.setOrientation(LinearLayoutManager.VERTICAL);
                // With reverse layout, adapter position 0 is drawn at the bottom of the list.
                this.setReverseLayout(true);
            }

            // Layout is wrapped so that an IndexOutOfBoundsException from a list changed without
            // matching notify calls skips this layout pass instead of crashing the screen.
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        mSmartRefreshLayout.w(false);
        mSmartRefreshLayout.x(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.o(true);
                loadRecyMsgData();
            }
        });
        adapter = new EasyAdapter<Message2>(this, R.layout.recy_a_wechat_chattings, lstMessages, new EasyAdapter.ItemConverter<Message2>() {
            @Override
            public void convert(EasyViewHolder holder, Message2 data, int position, ViewAnimationHelper viewAnimationHelper) {
                if (data == null) {
                    // A null message shows a demo item, picked by cycling through methodNames.
                    // With 14 names, position 15 uses index 1, "showImage".
                    showDemo(holder, position % methodNames.length);
                    return;
                }
                //data表示整个ｍｅｓｓａｇｅ
                ImageRequestOptions option = ImageRequestOptions.bitmapTransform(new RoundedCornersTransform(10));
                int key = holder.getItemViewType();

                // The first decimal digit of the view-type key is taken as the provider code. A
                // key of 2xx gives code 2. A negative key would start with '-' and make parseInt
                // throw.
                int keyInt = Integer.parseInt(String.valueOf(key).substring(0, 1));
                Message2.MessageProvider provider = Message2.MessageProvider.fromCode(keyInt);
                if (provider == null) {
                    throw new RuntimeException(" MessageProvider 找不到 " + keyInt);
                }
                switch (provider) {
                    //自己发送的消息
                    case Myself:
                        holder.setVisible(R.id.part_meself, true);
                        ImageView img_Icon = holder.getView(R.id.part_meself).findViewById(R.id.img_icon);
                        // A stored fontSize of 0 (the preference default) leaves the avatar size
                        // alone. Sizes are raw pixels: 14 gives 100, 17 and 19 give 114, and 20,
                        // 25, 28 and 29 give 118. 15 and any other value keep whatever the layout
                        // params already hold.
                        if (fontSize > 0) {
                            if (fontSize == 14) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 100;
                                params.height = 100;
                                img_Icon.setLayoutParams(params);
                            } else if (fontSize == 15) {
                                img_Icon.setLayoutParams(img_Icon.getLayoutParams());
                            } else if (fontSize == 17) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 114;
                                params.height = 114;
                                img_Icon.setLayoutParams(params);
                            } else if (fontSize == 19) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 114;
                                params.height = 114;
                                img_Icon.setLayoutParams(params);
                            } else if (fontSize == 20) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                img_Icon.setLayoutParams(params);
                            } else if (fontSize == 25) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                img_Icon.setLayoutParams(params);
                            } else if (fontSize == 28) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                img_Icon.setLayoutParams(params);
                            } else if (fontSize == 29) {
                                ViewGroup.LayoutParams params = img_Icon.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                img_Icon.setLayoutParams(params);
                            }
                        }
                        Glide.with(context)
                                .load(AppConfig.WeChatStore.getImage())
                                .apply(option)
                                .into(img_Icon);
                        ((View) img_Icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When the profile screen returns, initView runs again so the own
                                // avatar reflects any change.
                                startActivityForResult(PersonalInformationActivity.class, 1001, (resultCode, intent) -> initView());
                            }
                        });

                        ImageView imgSelfSelector = holder.getView(R.id.part_meself).findViewById(R.id.img_selector);
                        // The selection box shows only while mEditMode is 1.
                        if (mEditMode == 1) {
                            imgSelfSelector.setVisibility(View.VISIBLE);
                        } else {
                            imgSelfSelector.setVisibility(View.GONE);
                        }
                        // This toggle state lives only in the current binding. It starts as false
                        // each time the row is bound, whatever selectId still holds.
                        final boolean[] isSelfSelector = {false};
                        imgSelfSelector.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isSelfSelector[0] = !isSelfSelector[0];
                                if (mEditMode == 1) {
                                    if (isSelfSelector[0]) {
                                        imgSelfSelector.setBackgroundResource(R.drawable.icon_we_chat_list_check);
                                        // selectId can hold the same id more than once. The
                                        // removal loop below clears all copies.
                                        selectId.add(data.messageId);
                                    } else {
                                        imgSelfSelector.setBackgroundResource(R.drawable.icon_we_chat_list_not_check);
                                        // Every entry equal to this messageId is removed, not just
                                        // the first. Stepping i back after a removal re-checks the
                                        // element that slid into slot i, so adjacent duplicates
                                        // are caught too.
                                        for (int i = 0; i < selectId.size(); i++) {
                                            if (selectId.get(i) == data.messageId) {
                                                selectId.remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        break;
                    // 对方发送的消息
                    case Opponent:
                        holder.setVisible(R.id.part_opponent, true);
                        ImageView iconOppo = holder.getView(R.id.part_opponent).findViewById(R.id.img_icon);
                        ImageView imgOppoSelector = holder.getView(R.id.part_opponent).findViewById(R.id.img_selector);
                        Friend2 sender;
                        // In a single chat (type 0) the sender is always the chat's holder. In a
                        // group chat (type 1) it is the message's provider.
                        if (chat.getType() == 0) sender = new Friend2(chat.getMsgHolderId());
                        else sender = new Friend2(data.getProviderId());
                        TextView senderName = (TextView) holder.getView(R.id.tv_send_name);
                        // The sender's name is shown only in group chats whose nickname display is
                        // switched on.
                        senderName.setVisibility(chat.getType() == 1 && groupChat.isShowNickname() ? View.VISIBLE : View.GONE);
                        senderName.setText(sender.getName());
                        if (fontSize > 0) {
                            // Same size table as the self avatar: 14 gives 100, 17 and 19 give
                            // 114, and 20 to 29 give 118 pixels.
                            if (fontSize == 14) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 100;
                                params.height = 100;
                                iconOppo.setLayoutParams(params);
                            } else if (fontSize == 15) {
                                iconOppo.setLayoutParams(iconOppo.getLayoutParams());
                            } else if (fontSize == 17) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 114;
                                params.height = 114;
                                iconOppo.setLayoutParams(params);
                            } else if (fontSize == 19) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 114;
                                params.height = 114;
                                iconOppo.setLayoutParams(params);
                            } else if (fontSize == 20) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                iconOppo.setLayoutParams(params);
                            } else if (fontSize == 25) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                iconOppo.setLayoutParams(params);
                            } else if (fontSize == 28) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                iconOppo.setLayoutParams(params);
                            } else if (fontSize == 29) {
                                ViewGroup.LayoutParams params = iconOppo.getLayoutParams();
                                params.width = 118;
                                params.height = 118;
                                iconOppo.setLayoutParams(params);
                            }
                        }
                        Glide.with(context)
                                .load(sender.getHeadImageUrl())
                                .apply(option)
                                .into(iconOppo);

                        iconOppo.setOnClickListener((View v) -> {
                            if (chat.getType() == 0) {
                                long chatId = 0L;
                                //遍历聊天列表，查找与当前好友对应的单聊
                                for (ChatItem chatItem : WeChatFragment.lstChat) {
                                    if (chatItem.getType() == 0) {
                                        ChatItem.FriendChat friendChat1 = new ChatItem.FriendChat(chatItem.chatId);
                                        Friend2 friend2 = new Friend2(friendChat1.getMsgHolderId());
                                        if (friend2.recordId != 0L && f.recordId == friend2.recordId) {
                                            chatId = chatItem.chatId;
                                            friendChat1.setUnreadCount(0);
                                            friendChat1.setHasRedPoint(false);
                                            WeChatFragment.initChatList();
                                            break;
                                        }
                                    }
                                }
                                ChatItem chatItem = null;
                                // No single chat was found, so one is created. A timestamp message
                                // is made its last message, and the list is rebuilt so the new
                                // chat appears.
                                if (chatId == 0L) {
                                    chatItem = ChatItem.FriendChat.newFriendChat(false, f.getHeadImageUrl(), (short) 0, f.recordId);
                                    chatItem.setLastMessageId(Message2.TimestampMessage.create(chatItem, Message2.MessageProvider.Common, System.currentTimeMillis(), true).messageId);
                                    WeChatFragment.initChatList();
                                }
                                Intent intent = new Intent(context, AddressBookDetailActivity.class);
                                intent.putExtra("friendName", f.getDisplayName());
                                intent.putExtra("friendId", f.recordId);
                                intent.putExtra("friendHeadUrl", f.getHeadImageUrl());
                                intent.putExtra("status", "");
                                intent.putExtra("before", "");
                                intent.putExtra("area", f.getResion());
                                intent.putExtra("sex", f.isMan());
                                intent.putExtra("weChatNum", f.getWeChatNum());
                                startActivity(intent);
                            } else if (chat.getType() == 1) {
                                Intent intent = new Intent(context, AddressBookDetailActivity.class);
                                intent.putExtra("friendName", sender.getDisplayName());
                                intent.putExtra("friendId", sender.recordId);
                                intent.putExtra("friendHeadUrl", sender.getHeadImageUrl());
                                intent.putExtra("status", "");
                                intent.putExtra("before", "");
                                intent.putExtra("area", sender.getResion());
                                intent.putExtra("sex", sender.isMan());
                                intent.putExtra("weChatNum", sender.getWeChatNum());
                                startActivity(intent);
                            }
                        });
                        if (mEditMode == 1) {
                            imgOppoSelector.setVisibility(View.VISIBLE);
                        } else {
                            imgOppoSelector.setVisibility(View.GONE);
                        }
                        final boolean[] isSelector = {false};
                        imgOppoSelector.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isSelector[0] = !isSelector[0];
                                if (mEditMode == 1) {
                                    if (isSelector[0]) {
                                        imgOppoSelector.setBackgroundResource(R.drawable.icon_we_chat_list_check);
                                        selectId.add(data.messageId);
                                    } else {
                                        imgOppoSelector.setBackgroundResource(R.drawable.icon_we_chat_list_not_check);
                                        for (int i = 0; i < selectId.size(); i++) {
                                            if (selectId.get(i) == data.messageId) {
                                                selectId.remove(i);
                                                i--;
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        break;
                }
                // Every view-type key must have been put into itemHashMap by registerMsgItem.
                // Otherwise binding fails loudly.
                MsgItem item = itemHashMap.get(key);
                if (item == null) {
                    throw new RuntimeException(key + " 未被注册");
                }
                // Errors from an item's display method are printed and swallowed, so one bad
                // message does not crash the whole list.
                try {
                    item.invokeMethod(ChatDetailActivity.this, holder, data.messageId, chat, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false) {
            @Override
            public int getItemViewType(int position) {
                // The view type encodes both provider and message type. convert later reads the
                // provider back from its first digit.
                Message2 data = lstDatas.get(position);
                return Message2.makeMessageKey(data.getProvider(), data.getType());
            }

            @Override
            public void onBindViewHolder(EasyViewHolder holder, int position) {
                // No animation helper is passed when binding.
                convert(holder, lstDatas.get(position), position, null);
            }

            //创建ｖｉｅｗｈｏｌｄｅｒ
            @Override
            public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row is built in layers: the shared root layoutResID wraps the item's root
                // layout. When contentId is positive, the item's content layout goes into
                // R.id.content_layout.
                MsgItem item = itemHashMap.get(viewType);
                if (item == null) {
                    throw new RuntimeException(viewType + " 未被注册");
                }
                int layoutId = item.getRootLayoutId();
                //创建该ｍｅｓｓａｇｅ的根布局
                ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(layoutResID, parent, false);
                //创建内容的布局
                ViewGroup realView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, parent, false);
                //将内容布局加载到根布局中
                rootView.addView(realView);
                //实例化item的具体布局
                int contentId = item.getContentLayoutId();
                if (contentId > 0) {
                    View contentView = LayoutInflater.from(context).inflate(contentId, parent, false);
                    //将item的具体布局加入到内容布局的content_layout中。
                    ((ViewGroup) realView.findViewById(R.id.content_layout)).addView(contentView);
                }
                //返回该ｍｅｓｓａｇｅ
                return new EasyViewHolder(rootView);
            }
        };
        // Stable ids let RecyclerView match holders to items by id across data changes.
        adapter.setHasStableIds(true);
        // Only one off-screen holder is cached, so rows scrolled back in are usually re-bound and
        // pick up the current mEditMode.
        recyWechat.setItemViewCacheSize(1);
        recyWechat.setAdapter(adapter);
        mItemTouchCallBack = new ItemTouchHelper.Callback() {

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Items can be dragged in any direction. Swiping is turned off.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipFlags = 0;
                return makeMovementFlags(dragFlags, swipFlags);
            }
            @Override
            public boolean isLongPressDragEnabled() {
                //是否长按开始拖拽
                int visibility = llRankTop.getVisibility();
                if (visibility == View.VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // The adapter performs the reorder. Returning true tells ItemTouchHelper the move
                // was accepted.
                adapter.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }
        };
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallBack);
        mItemTouchHelper.attachToRecyclerView(recyWechat);
    }

    EasyAdapter<Message2> adapter;

    /**
     * This default of 15 is overwritten in initRecyMsg by the stored preference, which falls back
     * to 0.
     */
    private int fontSize = 15;//15为标准
    final List<Message2> lstMessages = new ArrayList<>();

    /**
     * Order matters, because demo rows pick a name by position modulo this array's length.
     */
    final String[] methodNames = {
            "showText",
            "showImage",
            "showVoice",
            "showVoiceCall",
            "showVideo",
            "showVideoCall",
            "showTransMoney",
            "showRedPackage",
            "showCommonTimeStamp",
            "showCommonRedPackageRecieved",
            "showFile",
            "showBusinessCard",
            "showEmoji",
            "showVirtualVideo",
    };

    public static boolean isIPAddress(String str) {
        if (str.length() < 7 || str.length() > 15) return false;
        String[] arr = str.split("\\.");
        if (arr.length != 4) return false;
        // 验证每组数字是否符合要求
        for (int i = 0; i < 4; i++) {
            if (arr[i].isEmpty()) return false;
            for (int j = 0; j < arr[i].length(); j++) {
                if (arr[i].charAt(j) > '9' || arr[i].charAt(j) < '0') return false;
            }
        }
        // 检查数字是否在规定范围内
        for (int i = 0; i < arr.length; i++) {
            // With at most 15 characters and three dots, a group has at most 9 digits. 999999999
            // still fits in an int, so parseInt cannot overflow here.
            int n = Integer.parseInt(arr[i]);
            if (n < 0 || n > 255) return false;
        }
        return true;
    }

    /**
     * Returns false only when the previous message is a TransMoney from a different provider than
     * this one. Position 0 always returns true.
     */
    private boolean isLastMsgIsTransMoneyAndNotReved(int position) {
        boolean f = true;
        if (position > 0) {
            if (lstMessages.get(position - 1).getType() == Message2.MessageType.TransMoney) {
                if (lstMessages.get(position - 1).getProvider() != lstMessages.get(position).getProvider()) {
                    f = false;
                }
            }
        }
        return f;
    }

    ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper.Callback mItemTouchCallBack;

    private boolean isMine() {
        // The current user is "mine" whenever the role label is hidden.
        return tvCurrRole.getVisibility() == View.GONE;
    }

    private final HashMap<Integer, MsgItem> itemHashMap = new HashMap<>();
}
