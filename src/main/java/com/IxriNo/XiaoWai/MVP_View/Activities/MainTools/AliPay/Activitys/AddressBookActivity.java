/*
 * Shows a contacts screen: five fixed shortcut rows, then every friend grouped under an A–Z or '#'
 * header, with a letter side bar that jumps to a group. initFriendList walks the friend chain on a
 * background executor, builds the rows, group map and group start positions, then posts them to
 * the main thread, which swaps them into the three static collections and refreshes the count and
 * adapter. The friend adapter reads those shared rows directly, and the side bar reads the start
 * positions to scroll the outer ScrollView. Tapping a friend opens or creates that friend's chat;
 * long-pressing offers to delete the friend and their chat.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimationHelper;

import app.prefs.BundleBuilder;

import butterknife.BindView;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Fragments._3_FriendFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SideBar;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import dialog.DialogBuilder;

import executor.AppExecutors;

import json.JsonObject;

import app.support.PinyinUtils;
import app.support.StringUtils;

import transform.CornerTransform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AddressBookActivity extends BaseActivity {

    /** 所有朋友元素 */
    public static final List<JsonObject> lstDatas = new ArrayList<>();
    /** 按首字母分好类的朋友 id */
    public static final Map<Character, List<Long>> mapDatas = new TreeMap<>();
    /** 每个首字母在 lstDatas 中的起始位置 */
    public static final Map<Character, Integer> mapIndexs = new HashMap<>();

    @BindView(R.id.recy_top)
    RecyclerView        recyTop;
    @BindView(R.id.recy_friends)
    RecyclerView        recyFriends;
    @BindView(R.id.tv_friends)
    TextView            tvFriends;
    @BindView(R.id.side_bar)
    SideBar             sideBar;

    @BindView(R.id.sv_main)
    ScrollView svMain;

    /**
     * adapter wraps lstDatas itself, so it only needs notifyDataSetChanged after the collections
     * are swapped; llMgr is kept so the side bar can look up row views by position.
     */
    EasyAdapter adapter;LinearLayoutManager llMgr;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_alipay_address_book;
    }

    /**
     * Both arrays have five entries, indexed by row position 0–4 of the top list, which is built
     * from five placeholder items.
     */
    int[]     iDrawableResIds = new int[]{
            R.drawable.icon_alipay_address_book_top_0,
            R.drawable.icon_alipay_address_book_top_1,
            R.drawable.icon_alipay_address_book_top_2,
            R.drawable.icon_alipay_address_book_top_3,
            R.drawable.icon_alipay_address_book_top_4
    };
    String[] strNames        = new String[]{"新的朋友", "群聊", "生活号", "生活圈", "转账名片夹"};



    /**
     * Filled once per instance on the first initFriendList call: the letters 'A'–'Z' plus '#', the
     * only group keys kept besides the 'V' fallback.
     */
    private final Set<Character> sValids = new HashSet<>();
    private void initSideBar() {
        // Builds 27 labels: codes 65–90 give "A" to "Z" in slots 0–25, and "#" fills slot 26.
        String[] indexItems = new String[27];
        for (int i = 65, j = 0; i < 91; i++, j++)
            indexItems[j] = "" + (char) i;
        indexItems[26] = "#";
        sideBar.setIndexItems(indexItems);
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Only letters that have a group in mapIndexs scroll; a letter with no friends, or
                // any tap before the background load has posted, finds no entry and falls through.
                if (mapIndexs.get(index.charAt(0)) != null) {
                    try {
                        // Takes the child view at the group's first row and scrolls the outer
                        // ScrollView to the list's top plus that row's offset; any failure while
                        // doing so is swallowed, leaving the scroll position unchanged.
                        View v = llMgr.getChildAt(mapIndexs.get(index.charAt(0)));
                        svMain.smoothScrollTo(0, (int) (recyFriends.getY() + v.getY()));
                    } catch (Exception e) { }
                }
                else if (index.contains("↑")) {
                    svMain.smoothScrollTo(0, 0);
                }
            }
        });
    }
    /**
     * Groups the friend chain on a background thread. It then replaces the three static lists
     * and updates the count and the adapter on the main thread.
     */
    public void initFriendList() {

        if (sValids.size() == 0) {
            for (int i = 65; i < 91; i++)
                sValids.add((char)i);
            sValids.add('#');
        }
        // All grouping runs off the main thread on local maps and lists; the shared statics are
        // touched only in the posted block, so the adapter never sees a half-built list.
        AppExecutors.getExecutor().execute(() -> {
            // 1. 分类好数据
            long tmpFriendId = Friend.getHeadFriendId();
            Friend friend = new Friend(tmpFriendId, true);
            Map<Character, List<Long>> groups = new TreeMap<>();
            Map<Character, Integer> starts = new HashMap<>();
            List<JsonObject> rows = new ArrayList<>();
            // Follows the chain from the head id through getNextId until a friend with id 0 ends
            // it; an empty chain yields empty maps and a "0个朋友" count.
            while (friend.friendId != 0) {
                // The sort key is the pinyin of the hint when one is set, otherwise of the name,
                // matching the label shown in each row.
                String str = PinyinUtils.toPinyin(StringUtils.isEmpty(friend.getHint()) ? friend.getName() : friend.getHint());
                // A null or blank pinyin puts the friend in group 'V'; otherwise the key is the
                // first character after upper-casing and trimming.
                Character ch = str == null || str.trim().isEmpty() ? 'V' : str.toUpperCase().trim().charAt(0);
                // Characters '0'–'9' (codes 48–57) become '#'; so a key of '7' lands in '#', while
                // 'K' passes through unchanged.
                ch = ch < 48 || ch > 57 ? ch : '#'; // 数字归到 '#' 组
                // Any key outside 'A'–'Z' and '#', such as '?' or a non-Latin character, is moved
                // into 'V'.
                ch = !sValids.contains(ch)  ? 'V' : ch; // 不是我们期望的字符就给分个 V 组
                ch = !sValids.contains(ch) ? 'V' : ch; // 不是我们期望的字符就给分个 V 组
                List<Long> tmps = groups.get(ch);
                if (tmps == null) {
                    tmps = new ArrayList<>();
                    groups.put(ch, tmps);
                }
                tmps.add(friend.friendId);
                friend = new Friend(friend.getNextId(), true);
            }
            // 2. 转换为对应格式
            char inRecordChar = 0;
            for (Iterator<Map.Entry<Character, List<Long>>> it = groups.entrySet().iterator(); it.hasNext();) {
                Map.Entry<Character, List<Long>> item = it.next();
                // Starting from 0, which is never a group key, ensures every group gets its start
                // index recorded at the current row count.
                if (item.getKey() != inRecordChar) {
                    starts.put(inRecordChar = item.getKey(), rows.size());
                }
                List<Long> tmpChatIds = item.getValue();
                for (int i = 0; i < tmpChatIds.size(); i++) {
                    JsonObject jsonObject = new JsonObject();
                    // Only a group's first row carries "ch"; the adapter uses its presence to draw
                    // the letter header.
                    if (i == 0) jsonObject.put("ch", inRecordChar);
                    jsonObject.put("id", tmpChatIds.get(i));
                    rows.add(jsonObject);
                }
            }
            try {
                // Swapping all three collections in one main-thread task keeps rows, groups and
                // starts consistent with each other for the adapter and side bar.
                YGApplication.mainHandler.post(() -> {
                    lstDatas.clear();
                    lstDatas.addAll(rows);
                    mapDatas.clear();
                    mapDatas.putAll(groups);
                    mapIndexs.clear();
                    mapIndexs.putAll(starts);
                    // The null checks skip UI updates when the view fields or adapter are not set,
                    // for example after the bindings are cleared.
                    if (tvFriends != null)
                        tvFriends.setText(String.format("%d个朋友", lstDatas.size()));
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                });
            } catch (Exception e) { }
        });
    }
    @Override
    public void initView() {
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        imgTitleLeft.setImageResource(R.drawable.icon_alipay_titlebar_back_btn_blue);
        imgTitleLeft.setVisibility(View.VISIBLE);
        imgTitleLeft.getLayoutParams().width = dp2px(32);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("朋友");
        tvTitleLeft.setTextColor(Color.parseColor("#408CE2"));
        setTitle("通讯录");

        // Vertical scrolling is disabled in both lists so the outer ScrollView svMain handles all
        // scrolling, which is what the side bar drives.
        recyTop.setLayoutManager(new LinearLayoutManager(context) {
            @Override public boolean canScrollVertically() { return false; }
        });
        // Five null placeholders set the row count; convert ignores the item and reads icon and
        // name from the arrays by position.
        recyTop.setAdapter(new EasyAdapter<>(context, R.layout.recy_a_alipay_address_book, Arrays.asList(new String[5]), new EasyAdapter.ItemConverter() {
            @Override
            public void convert(EasyViewHolder holder, Object o, int position, ViewAnimationHelper helper) {
                // The divider above the first row is hidden so the list starts without a top line.
                holder.setVisibility(R.id.v_line_top, position == 0 ? View.GONE: View.VISIBLE);
                holder.setImageResource(R.id.img_icon, iDrawableResIds[position]);
                holder.setText(R.id.tv_name, strNames[position]);
            }
        }));

        recyFriends.setLayoutManager(llMgr = new LinearLayoutManager(context) {
            @Override public boolean canScrollVertically() { return false; }
        });
        recyFriends.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_a_alipay_address_book, lstDatas, new EasyAdapter.ItemConverter<JsonObject>() {
            @Override
            public void convert(EasyViewHolder holder, JsonObject item, int position, ViewAnimationHelper helper) {
                // Rows without "ch" fall back to a space (code 32), which hides the header; e.g.
                // row {ch:'A', id:3} shows label "A", row {id:5} shows none.
                String ch_1 = item.get("ch", (char)32).toString();
                if (ch_1.charAt(0) != 32) {
                    holder.setVisible(R.id.tv_label, true);
                    holder.setVisible(R.id.v_line_top, true);
                    holder.setText(R.id.tv_label, ("" + item.get("ch", (char)32)).toUpperCase());
                } else {
                    holder.setVisible(R.id.tv_label, false);
                    holder.setVisible(R.id.v_line_top, false);
                }
                // The friend is reloaded by id on each bind, so name, hint and avatar reflect the
                // current stored data.
                Friend _friend = new Friend(item.get("id", 0L));
                holder.setText(R.id.tv_name, StringUtils.isEmpty(_friend.getHint()) ? _friend.getName() : _friend.getHint());
                CornerTransform cornerTransform = new CornerTransform(context, dp2px(4));
                ImageView imageView = (ImageView) holder.getView(R.id.img_icon);
                Glide.with(context)
                        .load(_friend.getHeadImageUrl())
                        .transform(cornerTransform)
                        .into(imageView);
                // Looks for an existing single chat (type 0) whose holder maps to this friend; on
                // a match it clears the unread count and red point and refreshes the chat list,
                // otherwise it creates a new chat with an initial timestamp message. Either way it
                // opens the chat detail for that chat id.
                holder.getItemView().setOnClickListener(v -> {
                    ChatListItem chatListItem = null;
                    _3_FriendFragment fragment = BaseFragment.getInstance(_3_FriendFragment.class);
                    Iterator<ChatListItem> list = _3_FriendFragment.lstChat.iterator();
                    long chatId = 0;
                    while (list.hasNext()) {
                        chatListItem = list.next();
                        if (chatListItem.getType() != 0)
                            continue;

                        ChatListItem.ChatHolderItem chatHolderItem = new ChatListItem.ChatHolderItem(chatListItem.chatId);
                        long holderFriendId = new Friend(chatHolderItem.getMsgHolderId()).friendId;
                        if ((holderFriendId != 0) && (_friend.friendId == holderFriendId)) {
                            chatId = chatListItem.chatId;
                            chatHolderItem.setUnreadCount(0);
                            chatHolderItem.setRedPoint(false);
                            fragment = BaseFragment.getInstance(_3_FriendFragment.class);
                            _3_FriendFragment.initChatList();
                            break;
                        }
                    }
                    if (chatId == 0) {
                        chatListItem = ChatListItem.ChatHolderItem.createChatItem(false, _friend.getHeadImageUrl(), (short) 0, _friend.friendId);
                        ChatMessage.TimestampMessage timestampMessage = ChatMessage.TimestampMessage.create(chatListItem, ChatMessage.MessageProvider.Common, System.currentTimeMillis());
                        chatListItem.setTimeStampId(timestampMessage.messageId);
                        chatId = chatListItem.chatId;
                        fragment = BaseFragment.getInstance(_3_FriendFragment.class);
                        _3_FriendFragment.initChatList();
                    }
                    startActivityForResult(ChatDetailActivity.class,
                            new BundleBuilder()
                                    .put("chat_id", chatId)
                                    .build(),
                            7001,
                            new BaseActivity.OnActivityResultItemCallBack() {
                                @Override
                                public void OnActivityRequestResult(int resultCode, Intent data) {
                                    // -1 is Activity.RESULT_OK; only then is the chat list rebuilt
                                    // after returning from the chat.
                                    if (resultCode == -1) {
                                        _3_FriendFragment resultFragment = BaseFragment.getInstance(_3_FriendFragment.class);
                                        _3_FriendFragment.initChatList();
                                    }
                                }
                            });
                });

                // Returning true consumes the long press, so the tap handler does not also fire.
                holder.getItemView().setOnLongClickListener(v -> {
                    new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                            .bindView(dialogHolder -> {
                                dialogHolder.setOnClickListener(R.id.tv_cancel, v1 -> {
                                    dialogHolder.dismiss();
                                });
                                dialogHolder.setOnClickListener(R.id.tv_delete, v1 -> {
                                    // Deletes the friend, reloads this list in the background,
                                    // then removes that friend's single chat if one is found and
                                    // refreshes the chat list.
                                    Friend.deleteFriend(_friend.friendId);
                                    initFriendList();
                                    ChatListItem chatListItem = null;
                                    _3_FriendFragment fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                    Iterator<ChatListItem> listIterator = _3_FriendFragment.lstChat.iterator();
                                    long chatId = 0;
                                    while (listIterator.hasNext()) {
                                        chatListItem = listIterator.next();
                                        if (chatListItem.getType() != 0)
                                            continue;
                                        ChatListItem.ChatHolderItem chatHolderItem = new ChatListItem.ChatHolderItem(chatListItem.chatId);
                                        long holderFriendId = new Friend(chatHolderItem.getMsgHolderId()).friendId;
                                        if ((holderFriendId != 0) && (_friend.friendId == holderFriendId)) {
                                            chatId = chatListItem.chatId;
                                            chatHolderItem.setUnreadCount(0);
                                            chatHolderItem.setRedPoint(false);
                                            fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                            _3_FriendFragment.initChatList();
                                            break;
                                        }
                                    }
                                    if (chatId != 0) {
                                        ChatListItem.removeChat(chatId);
                                        fragment1 = BaseFragment.getInstance(_3_FriendFragment.class);
                                        _3_FriendFragment.initChatList();
                                    }
                                    dialogHolder.dismiss();
                                });
                            })
                            .configWindow((dialog, params) -> {
                                // Width is four fifths of the screen with integer division first:
                                // 1080 gives 1080/5 = 216, times 4 = 864.
                                params.width = SCREEN_WIDTH / 5 * 4;
                                params.height = dp2px(108);
                                params.horizontalMargin = 0;
                                params.verticalMargin = 0;
                                params.gravity = Gravity.CENTER;
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                            }).show();
                    return true;
                });
            }
        }));

        // The side bar listener reads mapIndexs, which stays empty until the background load
        // posts, so early taps do nothing.
        initFriendList();
        initSideBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the statics here stops the next opening from briefly showing this instance's
        // stale rows.
        lstDatas.clear();
        mapDatas.clear();
        mapIndexs.clear();
    }


}
