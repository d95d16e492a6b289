/*
 * Shows the contact list of the simulated chat screen. Friends read from storage are grouped into
 * letter sections on a background executor, handed to the main thread as adapter rows, and reached
 * through a side index bar. initFriendList fills the four shared static tables, and the adapter,
 * the side bar and the delete path all read them, so every change to stored friends ends in
 * another initFriendList call. Dialogs opened from the add icon, the count label and long presses
 * create, delete or batch-create friends, toggle rows and save a contact count. onResume draws the
 * new-friend badge and up to four random avatars from a stored counter.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.ClipImageActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddFriendActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.AddressBookDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.event.GroupCreateSuccessEvent;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.SideBar;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;
import app.support.PinyinUtils;
import app.support.StringUtils;
import app.support.ToastUtils;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.media.SpUtils;
import app.animation.ViewAnimationHelper;

import com.bumptech.glide.request.RequestOptions;

import transform.CornerTransform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONObject;
import org.json.JSONArray;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;

import json.EmptyValue;
import json.JsonObject;

import org.greenrobot.eventbus.ThreadMode;

import picker.PhotoPicker;

import executor.AppExecutors;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Fragment holding the address book page; initView must run after the views are bound, because
 * every setup step touches the bound fields.
 */
public class AddressBookFragment extends BaseFragment {
    /**
     * Holds one JsonObject per stored friend in section order, including friends whose
     * isShowAddressBooks is false. It is rebuilt on the executor thread and cleared in onDestroy.
     */
    public static final List<JsonObject> lstDatas = new ArrayList<>();
    /**
     * Holds the rows the adapter draws, only friends shown in the address book. It is replaced
     * only inside the main-thread post of initFriendList, so binding never sees a half-built list.
     */
    public static final List<JsonObject> friendLstDatas = new ArrayList<>();
    /**
     * Maps a section character to the friend ids in it. As a TreeMap it is ordered by character
     * code: '#' (35) comes first, then 'A' to 'Z' (65 to 90), then '~' (126), and that order
     * becomes the row order.
     */
    public static final Map<Character, List<Long>> mapDatas = new TreeMap<>(); // 保存所有的好友
    /**
     * Maps a section character to the position in the adapter rows where that section begins; the
     * side bar reads it to find the row to scroll to.
     */
    public static final Map<Character, Integer> mapIndexs = new HashMap<>();
    /**
     * Kept so the side bar can fetch laid-out row views by position from the same manager the list
     * uses.
     */
    LinearLayoutManager llMgr;
    @BindView(R.id.recy_address_book)
    RecyclerView recyAddressBook;
    /**
     * Built once in initRecy; initFriendList reads it on the main thread and skips the notify
     * while it is still null.
     */
    EasyAdapter adapter;
    @BindView(R.id.sv_main)
    ScrollView svMain;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.view_address_book)
    View vAddressBook;
    @BindView(R.id.tv_friends)
    TextView tvFriends;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_red_point_num)
    ImageView imgRedPointNum;         // 大于99显示
    @BindView(R.id.img_addressbook_one)           // 头像1
    ImageView imgOne;
    @BindView(R.id.img_addressbook_two)           // 头像2
    ImageView imgTwo;
    @BindView(R.id.img_addressbook_three)           // 头像3
    ImageView imgThree;
    @BindView(R.id.img_addressbook_four)            // 头像4
    ImageView imgFour;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.img_icon_new_friends)
    ImageView imgIconNewFriends;            // 新的好友图标
    @BindView(R.id.tv_new_friends)
    TextView tvNewFriends;                  // 新的好友文本
    @BindView(R.id.tv_address_red_point)
    TextView tvRedPoint;            // 新好友红点
    @BindView(R.id.img_icon_group_chat)
    ImageView imgIconGroupChat;
    @BindView(R.id.tv_group_chat)
    TextView tvGroupChat;
    @BindView(R.id.img_icon_lable)
    ImageView imgIconLable;
    @BindView(R.id.tv_lable)
    TextView tvLable;
    @BindView(R.id.img_icon_pay)
    ImageView imgIconPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.cl_chat_friends)
    ConstraintLayout clChatFriends;
    /**
     * Set in onCreateView, so setUserVisibleHint calls onResume only after the views exist.
     */
    private boolean viewIsOk = false;
    @BindView(R.id.cl_wechat_linkman)
    ConstraintLayout clLinkman;
    /**
     * Written by each avatar load in onResume; the create-friend dialog keeps its own field of the
     * same name and does not use this one.
     */
    String imgUrlPath = "";
    /**
     * Status icons picked by friend.getStatePic(), which is used directly as the array index, so
     * it has to fall within these 31 entries.
     */
    int[] iDrawableResIds = new int[]{
            R.drawable.filled_1045, R.drawable.filled_1022, R.drawable.filled_1023,
            R.drawable.filled_1024, R.drawable.filled_1046, R.drawable.filled_1025,
            R.drawable.filled_1026, R.drawable.filled_1027, R.drawable.filled_1047,
            R.drawable.filled_1028, R.drawable.filled_1048, R.drawable.filled_1029,
            R.drawable.filled_1030, R.drawable.filled_1031, R.drawable.filled_1049,
            R.drawable.filled_1032, R.drawable.filled_1033, R.drawable.filled_1034,
            R.drawable.filled_1035, R.drawable.filled_1036, R.drawable.filled_1037,
            R.drawable.filled_1038, R.drawable.filled_1039, R.drawable.filled_1040,
            R.drawable.filled_1041, R.drawable.filled_1042, R.drawable.filled_1043,
            R.drawable.filled_1044, R.drawable.filled_1050, R.drawable.filled_1051,
            R.drawable.filled_1052
    };

    /**
     * Wires the list, its adapter and the menus, then starts the first friend-list build; it is
     * called once from initView.
     */
    private void initRecy() {
        // The hint overlay appears until the user taps it once; the tap stores the flag so later
        // visits start with it hidden.
        if (AppConfig.WeChatStore.isFirstAddressBook()) {
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rlHint.setVisibility(View.GONE);

                    AppConfig.WeChatStore.setFirstAddressBook(false);
                }
            });
        } else {
            rlHint.setVisibility(View.GONE);
        }

        // init recylerView
        recyAddressBook.setLayoutManager(llMgr = new LinearLayoutManager(getActivity()) {
            // The list does not scroll by itself, so drags go to the enclosing ScrollView and all
            // rows are laid out inside it.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter is bound to friendLstDatas itself, so replacing that list's contents and
        // notifying is enough to redraw.
        recyAddressBook.setAdapter(adapter = new EasyAdapter<>(getActivity(), R.layout.recy_f_wechat_address_book, friendLstDatas, new EasyAdapter.ItemConverter<JsonObject>() {
            @Override
            public void convert(EasyViewHolder holder, JsonObject item, int position, ViewAnimationHelper animationHelper) {
                //set label
                if (item.get("ch", ' ') != ' ') {
                    // Only the first visible row of a section carries "ch"; every other row gets
                    // the default space and hides the label and the top line.
                    holder.setVisible(R.id.tv_label, true);
                    holder.setVisible(R.id.v_line_top, true);
                    // Friends whose name starts with no letter or digit are grouped under '~' so
                    // they sort last, but the label shows them as "#".
                    if (item.get("ch", ' ') == '~') {
                        holder.setText(R.id.tv_label, "#");
                    } else {
                        // Section keys are already upper case, so the label is the key itself; for
                        // example 'Z' shows "Z".
                        holder.setText(R.id.tv_label, ("" + String.valueOf(item.get("ch", ' '))).toUpperCase());
                    }
                } else {
                    holder.setVisible(R.id.tv_label, false);
                    holder.setVisible(R.id.v_line_top, false);
                }
                //set friends number
                if (!TextUtils.isEmpty(AppConfig.WeChatStore.getFriendNum())) {
                    // Runs on every bind. A count the user saved wins; with none saved the label
                    // shows the number of visible rows, for example 12 rows gives "12位联系人".
                    tvFriends.setText(String.format("%s位联系人", AppConfig.WeChatStore.getFriendNum()));
                } else {
                    tvFriends.setText(String.format("%s位联系人", friendLstDatas.size()));
                }


                //set item view;
                final Friend2 friend = new Friend2(item.get("id", 0L));
                // When the friend has a status set, its icon is loaded from the table using
                // getStatePic as index; otherwise the icon view is hidden.
                if (friend.isState()) {
                    holder.getView(R.id.img_state).setVisibility(View.VISIBLE);
                    Glide.with(context).load(iDrawableResIds[friend.getStatePic()]).into((ImageView) holder.getView(R.id.img_state));
                } else {
                    holder.getView(R.id.img_state).setVisibility(View.GONE);
                }
                // A non-empty hint, the remark name, is shown instead of the friend's own name.
                holder.setText(R.id.tv_name, StringUtils.isEmpty(friend.getHint()) ? friend.getName() : friend.getHint());

                ImageView ivIcon = (ImageView) holder.getView(R.id.img_icon);
                // The avatar is drawn with corners rounded by 4 dp converted to pixels.
                Glide.with(getActivity()).load(friend.getHeadImageUrl())
                        .transform(new CornerTransform(context, dp2px(4))).into(ivIcon);
                // Tapping a row opens the detail screen with the friend's fields; "status" and
                // "before" are always passed as empty strings.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AddressBookDetailActivity.class);
                        intent.putExtra("friendName", friend.getDisplayName());
                        intent.putExtra("friendId",  friend.recordId);
                        intent.putExtra("friendHeadUrl", friend.getHeadImageUrl());
                        intent.putExtra("status", "");
                        intent.putExtra("before", "");
                        intent.putExtra("area", friend.getResion());
                        intent.putExtra("sex", friend.isMan());
                        intent.putExtra("weChatNum", friend.getWeChatNum());

                        startActivity(intent);
                    }
                });
                // A long press asks for confirmation before deleting; returning true consumes the
                // press so the click listener does not also fire.
                holder.getItemView().setOnLongClickListener(view -> {
                    new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                            .setOnBindListener(dialogHolder -> {
                                // delete friend
                                dialogHolder.setText(R.id.tv_title_delete, "确认删除该好友吗？");
                                dialogHolder.setOnClickListener(R.id.tv_cancel, view12 -> dialogHolder.dismiss());
                                dialogHolder.setOnClickListener(R.id.tv_delete, view1 -> {
                                    // The friend is deleted from storage first, so the rebuild
                                    // started next no longer finds it.
                                    Friend2.deleteFriend(friend.recordId);
                                    initFriendList();
                                    // Stays 0 unless a one-to-one chat with this friend is found;
                                    // 0 means no chat is removed.
                                    long lngId = 0;
                                    for (ChatItem chat : WeChatFragment.lstChat) {
                                        // Only type 0 chats are checked; they are read as
                                        // one-to-one friend chats whose holder id leads to a
                                        // friend record.
                                        if (chat.getType() != 0) continue;
                                        ChatItem.FriendChat friendChat = new ChatItem.FriendChat(chat.chatId);
                                        long lngFriendId = new Friend2(friendChat.getMsgHolderId()).recordId; // 得到friend列表的id
                                        // A holder that resolves to no friend record, id 0, cannot
                                        // match and is skipped.
                                        if (lngFriendId == 0) continue;
                                        if (friend.recordId == lngFriendId) { // 找到相同的好友
                                            lngId = chat.chatId; // 得到删除的好友
                                            // Unread count and red point are cleared before the
                                            // chat is removed, and the loop stops at the first
                                            // matching chat.
                                            friendChat.setUnreadCount(0);
                                            friendChat.setHasRedPoint(false);
                                            WeChatFragment.initChatList();
                                            break;
                                        }
                                    }
                                    // The chat list is rebuilt again after the removal so it no
                                    // longer shows the deleted chat.
                                    if (lngId != 0) {
                                        ChatItem.removeChat(lngId); // 取得包含这个好友的 lngId
                                        WeChatFragment.initChatList();
                                    }
                                    dialogHolder.dismiss();
                                });
                            })
                            .setOnConfigListener((dialog, params) -> {
                                // The division runs first on integers: a 1080-pixel screen gives
                                // 1080 / 5 = 216, times 4 = 864 pixels wide.
                                params.width = SCREEN_WIDTH / 5 * 4;
                                params.height = dp2px(108);
                                params.horizontalMargin = 0f;
                                params.verticalMargin = 0f;
                                params.gravity = Gravity.CENTER;
                                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                            })
                            .show();
                    return true;
                });
            }

        }, false));

        /* 设置联系人数量 */
        tvFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogBuilder(R.layout.dialog_address_book_friends_num, context)
                        .setOnBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder dialogHolder) {
                                // The input field of the count dialog; whatever text it holds is
                                // stored as is.
                                ClearEditTextView edtText = (ClearEditTextView) dialogHolder.getView(R.id.edt_text);
                                dialogHolder.setOnClickListener(R.id.tv_cancel, view -> dialogHolder.dismiss());
                                dialogHolder.setOnClickListener(R.id.tv_confirm, view -> {
                                    // Empty input is refused with a toast and the dialog stays
                                    // open.
                                    if (StringUtils.isEmpty(edtText.getText())) {
                                        ToastUtils.show("请输入通讯录好友数量");
                                        return;
                                    }
                                    // The saved text becomes the count shown by the label and by
                                    // every row bind after this.
                                    AppConfig.WeChatStore.setFriendNum(edtText.getText().toString());
                                    dialogHolder.dismiss();
                                    tvFriends.setText(String.format("%s位联系人", AppConfig.WeChatStore.getFriendNum()));
                                });
                            }
                        })
                        .setHeight(dp2px(108))
                        .show();
            }
        });

        /* 通讯录操作菜单 */
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogBuilder(R.layout.dialog_wechat_address_book, context)
                        .setOnBindListener(new DialogBuilder.DialogBindListener() {
                            @Override
                            public void onBindDialog(DialogHolder dialogHolder) {
                                dialogHolder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                                // Menu labels follow the current visibility of the two rows, so
                                // each entry offers the opposite of what is shown now.
                                if (clChatFriends.getVisibility() == View.GONE) {
                                    dialogHolder.setText(R.id.tv_only_chat_friend, "显示仅聊天的朋友");
                                } else {
                                    dialogHolder.setText(R.id.tv_only_chat_friend, "隐藏仅聊天的朋友");
                                }
                                if (clLinkman.getVisibility() == View.GONE) {
                                    dialogHolder.setText(R.id.tv_linkman, "显示企业微信联系人");
                                } else {
                                    dialogHolder.setText(R.id.tv_linkman, "隐藏企业微信联系人");
                                }
                                // Each menu entry starts its action and then closes the menu.
                                dialogHolder.setOnClickListener(R.id.cl_create_single_chat, view -> {
                                    showCreateFriendDialog();
                                    dialogHolder.dismiss();
                                });
                                dialogHolder.setOnClickListener(R.id.cl_batch_create_friend, view -> {
                                    showBatchCreateFridend();
                                    dialogHolder.dismiss();
                                });
                                dialogHolder.setOnClickListener(R.id.cl_red_point_count, view -> {
                                    ((WeChatFragmentsActivity) getActivity()).showReadCountDialog();
                                    dialogHolder.dismiss();
                                });
                                // Opens the same contact-count dialog as tapping the count label,
                                // then closes the menu.
                                dialogHolder.setOnClickListener(R.id.cl_address_book_num, view -> {
                                    new DialogBuilder(R.layout.dialog_address_book_friends_num, context)
                                            .setOnBindListener(new DialogBuilder.DialogBindListener() {
                                                @Override
                                                public void onBindDialog(DialogHolder dialogHolder) {
                                                    ClearEditTextView edtText = (ClearEditTextView) dialogHolder.getView(R.id.edt_text);
                                                    dialogHolder.setOnClickListener(R.id.tv_cancel, view -> dialogHolder.dismiss());
                                                    dialogHolder.setOnClickListener(R.id.tv_confirm, view -> {
                                                        if (StringUtils.isEmpty(edtText.getText())) {
                                                            ToastUtils.show("请输入通讯录好友数量");
                                                            return;
                                                        }
                                                        AppConfig.WeChatStore.setFriendNum(edtText.getText().toString());
                                                        dialogHolder.dismiss();
                                                        tvFriends.setText(String.format("%s位联系人", AppConfig.WeChatStore.getFriendNum()));
                                                    });
                                                }
                                            })
                                            .setHeight(dp2px(108))
                                            .show();
                                    dialogHolder.dismiss();
                                });
                                // Toggles the chat-only friends row between shown and gone; the
                                // next menu opening shows the matching label.
                                dialogHolder.setOnClickListener(R.id.cl_only_chat_friend, view -> {
                                    if (clChatFriends.getVisibility() == View.GONE) {
                                        clChatFriends.setVisibility(View.VISIBLE);
                                    } else {
                                        clChatFriends.setVisibility(View.GONE);
                                    }
                                    dialogHolder.dismiss();
                                });
                                // Toggles the linked contacts row the same way.
                                dialogHolder.setOnClickListener(R.id.cl_linkman, view -> {
                                    if (clLinkman.getVisibility() == View.GONE) {
                                        clLinkman.setVisibility(View.VISIBLE);
                                    } else {
                                        clLinkman.setVisibility(View.GONE);
                                    }
                                    dialogHolder.dismiss();
                                });
                                // Calls Friend2.init and closes the menu; it does not start
                                // initFriendList itself.
                                dialogHolder.setOnClickListener(R.id.cl_clean_list, view -> {
                                    Friend2.init();
                                    dialogHolder.dismiss();
                                });
                                // Finishes the host activity directly; the menu is not dismissed
                                // first.
                                dialogHolder.setOnClickListener(R.id.cl_exit_wechat_module, view -> getActivity().finish());
                                // Rebuilds the sections and rows from storage.
                                dialogHolder.setOnClickListener(R.id.cl_refresh, view -> {
                                    initFriendList();
                                    dialogHolder.dismiss();
                                });
                            }
                        })
                        .show();
            }
        });
        // Called after the adapter exists, so the main-thread step of the first build can notify
        // it.
        initFriendList();
    }

    /**
     * Fills the side index and links each entry to a scroll position taken from mapIndexs.
     */
    private void initSideBar() {
        // 索引数组
        String[] indexItems = new String[29];
        // Two symbol entries come first; only the first one has a scroll action below, sending the
        // view to the top.
        indexItems[0] = "\u2191";
        indexItems[1] = "\u2606";
        // Code points 65 to 90 give the letters 'A' to 'Z' at positions 2 to 27.
        for (int i = 0; i < 26; i++)
            indexItems[2 + i] = "" + (char) (65 + i);
        // The last entry, "#", matches the digit section key '#' in mapIndexs.
        indexItems[28] = "#";
        sideBar.setIndexItems(indexItems);

        // The listener receives the entry text; its first character is looked up as a section key.
        sideBar.setOnSelectIndexItemListener(new SideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Letters with no friends have no entry in mapIndexs and do nothing; '~' has no
                // index entry, so it can never be chosen here.
                if (mapIndexs.get(index.charAt(0)) != null) {
                    // The row index is used as a child index of the layout manager, and the outer
                    // ScrollView scrolls to that child's Y below the list's top. This relies on the
                    // list never scrolling by itself, so its children are laid out from the first
                    // row.
                    View view = llMgr.getChildAt(mapIndexs.get(index.charAt(0)));
                    // A row that is not laid out returns null and the tap is ignored.
                    if (view != null)
                        svMain.smoothScrollTo(0, (int) (recyAddressBook.getY() + view.getY()));
                } else if (index.contains("\u2191")) { // 想要上滑
                    svMain.smoothScrollTo(0, 0);
                }
            }
        });
    }

    /*
     * 设置text字体
     * */
    private void initText() {
        //获取字体样式
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Medium.otf");
        tvLeft.setTypeface(type);
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);


    }

    //批量创建好友
    private void showBatchCreateFridend() {
        // Dialog that creates a chosen number of random friends from the network, then rebuilds
        // the list once all have arrived.
        new DialogBuilder(R.layout.dialog_wechat_chat_list_mul_create_chat, context)
                .setOnBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialogHolder) {
                        dialogHolder.getRootView().setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        // The count field; its text is checked for empty, for being a number and
                        // for the upper limit before anything is requested.
                        ClearEditTextView view = (ClearEditTextView) dialogHolder.getView(R.id.edt_text);
                        dialogHolder.setOnClickListener(R.id.tv_cancel, view1 -> {
                            dialogHolder.dismiss();
                        });
                        dialogHolder.setOnClickListener(R.id.tv_confirm, view1 -> {
                            if (StringUtils.isEmpty(view.getText())) {
                                ToastUtils.show("请输入人数个数~");
                                return;
                            }
                            // Starts at 0 so a failed parse leaves it unused; the handler returns
                            // before any request.
                            int intValue = 0;
                            try {
                                // Integer.valueOf throws NumberFormatException for text such as
                                // "abc" or a number past int range, and that is turned into a
                                // toast.
                                intValue = Integer.valueOf(view.getText().toString());
                            } catch (Exception e) {
                                ToastUtils.show("请输入合法的人数个数~");
                                return;
                            }
                            // Values above 100 are refused; zero or a negative value passes,
                            // starts no requests and therefore never reaches the refresh.
                            if (intValue > 100) {
                                ToastUtils.show("请不要超过100人数~");
                                return;
                            }

                            // Copied into a final local so the executor and the callbacks can
                            // capture it.
                            final int intValue1 = intValue;
                            // Requests are issued from the executor rather than the click thread,
                            // one request per friend.
                            AppExecutors.getExecutor().execute(() -> {
                                synchronized (createCount) {
                                    // The counter is reset before this batch so the success count
                                    // is measured from zero.
                                    createCount = 0;
                                    for (int i = 0; i < intValue1; i++) {
                                        ApiProvider.getInstance()
                                                .getRandomUsers(new EasyListener() {
                                                    @Override
                                                    public void onSuccess(int code, Object o) {
                                                        // Each success reads element 0 of the "data" array;
                                                        // a missing array or element falls back to an empty
                                                        // object, so head and name default to "".
                                                        JsonObject thatData = JsonObject.from(o);
                                                        JsonObject data = JsonObject.from(
                                                                EmptyValue.of(thatData.get("data", new JSONArray()))
                                                                        .get(0, new JSONObject()));
                                                        // Each success stores one new friend with the
                                                        // returned head image and name.
                                                        Friend2.create(data.get("head", ""), data.get("name", ""));
                                                        // The list is rebuilt once, when the success count
                                                        // reaches the requested number; for 5 requested, the
                                                        // fifth success triggers the refresh.
                                                        createCount = createCount + 1;
                                                        if (createCount == intValue1) {
                                                            initFriendList();
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                            // The dialog closes at once; friends appear after the requests finish.
                            dialogHolder.dismiss();
                        });
                    }
                })
                .show();
    }

    /*
     * 创建好友对话框
     * */
    private void showCreateFriendDialog() {
        // Dialog that creates one friend from a nickname and an avatar taken from the network or
        // from local photos.
        new DialogBuilder(context)
                .setCallback(new DialogCallback() {
                    // View fields are filled in onBindDialog and used by the click handlers and
                    // the picker callbacks.
                    ImageView imgNet;
                    ImageView imgIcon;
                    ImageView imgLocal;
                    ClearEditTextView edtGroupName;
                    LinearLayout llName;
                    SlideButton slideButton;
                    LinearLayout llLimit;
                    View vBgH;
                    TextView tvCancel;
                    View vBgV;
                    TextView tvConfirm;
                    AlertDialog dialog;


                    private void jumpToClipPhoto() {
                        String inputPath = this.imgUrlPath;
                        String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/SampleStudio/cliped" +
                                imgUrlPath.substring(Math.max(imgUrlPath.lastIndexOf("/"), imgUrlPath.lastIndexOf("\\")));
                        startActivityForResult(ClipImageActivity.class, ClipImageActivity.prepare().inputPath(inputPath).outputPath(outputPath).toBundle(),
                                1002, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            imgUrlPath = outputPath;
                                            Glide.with(context).load(imgUrlPath).into(imgIcon);
                                        }
                                    }
                                });
                    }

                    // The avatar path of this dialog, separate from the fragment field of the same
                    // name; an empty value blocks confirmation.
                    String imgUrlPath = "";

                    // Opens the picker on the current activity for one image; the first result
                    // becomes the avatar path and is shown at once.
                    private void jumpToSelectPhoto() {
                        PhotoPicker.with(YGApplication.currentActivity)
                                .setMultiSelect(true)
                                .setMediaType(0)
                                .setMaxCount(1)
                                .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                    @Override
                                    public void onMediaResult(List<String> list) {
                                        // The picker is limited to one item, so the first entry is
                                        // the chosen image.
                                        imgUrlPath = list.get(0);
                                        Glide.with(context).load(imgUrlPath).into(imgIcon);
                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onBindDialog(View view, AlertDialog dialog) {
                        // Stores the dialog and finds the views before any listener is set, since
                        // the listeners read these fields.
                        view.setBackgroundResource(R.drawable.bg_wechat_chat_rect_6_ffffff);
                        this.dialog = dialog;
                        imgNet = view.findViewById(R.id.img_net);
                        imgIcon = view.findViewById(R.id.img_icon);
                        imgLocal = view.findViewById(R.id.img_local);
                        edtGroupName = view.findViewById(R.id.edt_group_name);
                        llName = view.findViewById(R.id.ll_name);
                        slideButton = view.findViewById(R.id.slideButton);
                        llLimit = view.findViewById(R.id.ll_limit);
                        vBgH = view.findViewById(R.id.v_bg_h);
                        tvCancel = view.findViewById(R.id.tv_cancel);
                        vBgV = view.findViewById(R.id.v_bg_v);
                        tvConfirm = view.findViewById(R.id.tv_confirm);
                        tvCancel.setOnClickListener(view1 -> dialog.dismiss());
                        // 网络随机头像
                        imgNet.setOnClickListener(view1 -> {
                            ApiProvider.getInstance()
                                    .getRandomUsers(new EasyListener() {
                                        @Override
                                        public void onSuccess(int code, Object o) {
                                            JsonObject thatData = JsonObject.from(o);
                                            JsonObject data = JsonObject.from(
                                                    EmptyValue.of(thatData.get("data", new JSONArray()))
                                                            .get(0, new JSONObject()));
                                            // The assignment inside load stores the URL as this
                                            // dialog's avatar path while the image loads.
                                            Glide.with(context).load(
                                                    imgUrlPath = data.get("head", "")
                                            ).into(imgIcon);
                                            edtGroupName.setText(data.get("name", ""));
                                            edtGroupName.setSelection(data.get("name", "").length());
                                        }
                                    });
                        });
                        // 本地头像
                        imgLocal.setOnClickListener(
                                view1 -> {
                                    jumpToSelectPhoto();
                                }
                        );
                        // 确定
                        tvConfirm.setOnClickListener(view1 -> {
                            // A null or empty nickname is refused with a message.
                            if (edtGroupName.getText() == null || edtGroupName.getText().toString().length() == 0) {
                                ToastUtils.showMessage("请输入昵称~");
                                return;
                            }
                            // No avatar chosen yet, neither from the network nor from local
                            // photos, so creation is refused.
                            if ("".equals(imgUrlPath)) {
                                ToastUtils.showMessage("还没有选择图片~");
                                return;
                            }
                            // The friend is stored first, then the list is rebuilt so the new row
                            // appears.
                            Friend2.create(imgUrlPath, edtGroupName.getText().toString());
                            initFriendList();
                            dialog.dismiss();
                        });

                    }

                    @Override
                    public void onConfigDialog(WindowManager.LayoutParams params) {
                        // Same sizing as the delete dialog: four fifths of the screen width, 236
                        // dp tall.
                        params.width = SCREEN_WIDTH / 5 * 4;
                        params.height = dp2px(236);
                        params.horizontalMargin = 0f;
                        params.verticalMargin = 0f;
                        params.gravity = Gravity.CENTER;
                        // Uses the dialog stored by onBindDialog, so this call needs onBindDialog
                        // to have run first.
                        dialog.getWindow().setBackgroundDrawable(null);
                    }

                    @Override
                    public boolean onHandleMessage(Message msg) {
                        // Returning false leaves messages to whatever else handles them.
                        return false;
                    }
                })
                .setLayout(R.layout.dialog_wechat_chat_list_create_single_chat)
                .setCancelable(false)
                .show();
    }

    /**
     * Allowed section keys: 'A' to 'Z' and '#'; filled on the first initFriendList call.
     */
    private final Set<Character> sValids = new HashSet<>();
    /**
     * Set while a rebuild is running; a request that finds it set returns without rebuilding.
     */
    volatile Boolean bInitFlag = false;

    /*
     * 初始化好友列表
     * */
    public void initFriendList() {
        // Code points 65 to 90 add the 26 upper-case letters; '#' is added for names that start
        // with a digit.
        if (sValids.size() == 0) {
            for (int i = 65; i < 91; i++) {
                sValids.add((char) i);
            }
            sValids.add('#');
        }
        AppExecutors.getExecutor().execute(() -> {
            synchronized (bInitFlag) {
                // A rebuild started while another is running is dropped, not queued, so callers
                // cannot count on a second pass.
                if (bInitFlag) return;
                try {
                    // Cleared in the finally block, so an exception during the build does not
                    // block later rebuilds.
                    bInitFlag = true;
                    // All four tables are emptied before refilling (the adapter's rows on the main
                    // thread), so a friend removed from storage disappears from every table.
                    final List<JsonObject> lstRows = new ArrayList<>();
                    // The row list is local until posted, while these three tables are written
                    // here on the executor thread.
                    lstDatas.clear();
                    mapDatas.clear();
                    mapIndexs.clear();

                    // 设置字典
                    long lngFirstFriendId = Friend2.getHeadFriendId();
                    // Walks the stored friends as a linked chain from the head id through
                    // getNextId, stopping at a record id of 0.
                    for (Friend2 friend = new Friend2(lngFirstFriendId, true);
                         friend.recordId != 0;
                         friend = new Friend2(friend.getNextId(), true)) {
                        // 添加到字典列表
                        //  获取拼音
                        String strOriginName = StringUtils.isEmpty(friend.getHint()) ? friend.getName() : friend.getHint();
                        // Spaces are stripped before conversion so the section comes from the
                        // first real character. A null or blank pinyin result falls back to 'V'.
                        String strPinyin = PinyinUtils.getPinyin(strOriginName.replace(" ", ""));
                        // For example a pinyin of "zhangsan" gives 'Z'; a pinyin that is blank
                        // after trimming gives 'V'.
                        Character ch = strPinyin == null || strPinyin.trim().isEmpty() ? 'V' : strPinyin.toUpperCase().trim().charAt(0);
                        // 以["0"~"9"]取'#'
                        if (ch >= '0' && ch <= '9') ch = '#';
                        // 以非[A-Z|a-z]和'#'取'~'
                        if (!sValids.contains(ch)) {
                            ch = '~';
                        }
                        // 添加
                        List<Long> lstTmp = mapDatas.get(ch);   // 取得这个列表
                        // The list for a section is created the first time a friend falls into it.
                        if (lstTmp == null) {   // 不存在，就添加
                            lstTmp = new ArrayList<>();
                            mapDatas.put(ch, lstTmp);
                        }
                        // Ids keep storage order within a section; only the sections are sorted.
                        lstTmp.add(friend.recordId);
                    }

                    // 遍历保存
                    char key = '\0';
                    // Visits sections in character order. The keys are distinct and never '\0', so
                    // every entry starts a new section.
                    for (Map.Entry<Character, List<Long>> entry : mapDatas.entrySet()) {
                        if (entry.getKey() != key) {
                            key = entry.getKey();
                            // The start index is recorded before any row of the section is added.
                            // For sections A with friends a1 hidden, a2, a3 and B with b1, A maps
                            // to 0 and B to 2.
                            mapIndexs.put(key, lstRows.size()); // 每一个分组的起始位置
                        }

                        List<Long> lstTmp = entry.getValue();
                        // Stays -1 until the first visible friend of the section, which alone gets
                        // the "ch" label; in the example that is a2, not the hidden a1.
                        int iIndex = -1;
                        for (int i = 0; i < lstTmp.size(); i++) {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.put("id", lstTmp.get(i));
                            Friend2 friend = new Friend2(jsonObject.get("id", 0L));
                            // Only friends shown in the address book become rows; the others still
                            // go into lstDatas.
                            if (friend.isShowAddressBooks()) {
                                // 每组第一个显示的联系人带分组字母
                                if (iIndex == -1) {
                                    iIndex = i;
                                    jsonObject.put("ch", key);
                                }
                                lstRows.add(jsonObject);
                            }
                            // Every friend is added here, so lstDatas can hold more entries than
                            // the rows.
                            lstDatas.add(jsonObject);
                        }
                    }
                    try {
                        // Rows are swapped on the main thread just before notifying, so the
                        // adapter never sees a list that is being filled.
                        YGApplication.mainHandler.post(() -> {
                            friendLstDatas.clear();
                            friendLstDatas.addAll(lstRows);
                            RecyclerView.Adapter adapter1 = adapter;
                            if (adapter1 != null)
                                adapter1.notifyDataSetChanged();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The finally block runs on this return and clears the running flag.
                    return;
                } finally {
                    bInitFlag = false;
                }
            }
        });
    }

    @Override
    public void initView() {
        // Loads a font from the assets and applies it at 17 sp to the left title.
        initText();
        initRecy();
        initSideBar();
    }


    /*
     * 创建好友
     * */
    @OnClick(R.id.cl_add_friend)
    void onAddFriendClicked() {
        // The counter is reset before opening the add-friend screen, so the next onResume shows
        // the plain new-friends row.
        SpUtils.putValue(context, "addressBookNum", 0);
        // The result callback is empty; nothing is refreshed when that screen returns.
        startActivityForResult(AddFriendActivity.class, 1001, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
            }
        });
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getContentViewResId() {
        return R.layout.fragment_wechat_addressbook;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so group-creation events reach the
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Marks the view as created so later visibility changes may call onResume.
        viewIsOk = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tables are static, so they are cleared here to keep old friends from surviving into
        // a new instance.
        lstDatas.clear();
        friendLstDatas.clear();
        mapDatas.clear();
        mapIndexs.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Last visibility passed to setUserVisibleHint.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Becoming visible after the view exists reruns onResume so the new-friend badge is
        // redrawn.
        if (isVisible && viewIsOk) {
            onResume();
        }
    }

    /**
     * Successful creations in the current batch, compared with the requested number to trigger a
     * single refresh.
     */
    volatile private Integer createCount = 0;

    /**
     * A new group triggers a rebuild; the work itself still runs on the executor.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(GroupCreateSuccessEvent event) {
        initFriendList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, including the manual call from setUserVisibleHint.
        int iNum = (int) SpUtils.getValue(context, "addressBookNum", 0);
        if (iNum > 0) {
            // Avatars are rounded with a 10-pixel corner radius.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            // For 1 to 3 the badge shows the number, that many avatars get a random head each, and
            // the icon, text, divider and large badge image are hidden.
            if (iNum == 1) {
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(iNum));
                imgOne.setVisibility(View.VISIBLE);
                // Each avatar fetches its own random user; the head URL is stored in imgUrlPath
                // and loaded into that slot.
                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgOne);
                            }
                        });
                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);
                imgRedPointNum.setVisibility(View.GONE);
            } else if (iNum == 2) {
                // Two new friends: badge "2" and two random avatars.
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(iNum));
                imgOne.setVisibility(View.VISIBLE);

                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgOne);
                            }
                        });
                imgTwo.setVisibility(View.VISIBLE);
                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgTwo);
                            }
                        });

                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);
                imgRedPointNum.setVisibility(View.GONE);
            } else if (iNum == 3) {
                // Three new friends: badge "3" and three random avatars.
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(iNum));
                imgOne.setVisibility(View.VISIBLE);

                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgOne);
                            }
                        });
                imgTwo.setVisibility(View.VISIBLE);
                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgTwo);
                            }
                        });
                imgThree.setVisibility(View.VISIBLE);
                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgThree);
                            }
                        });
                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);
                imgRedPointNum.setVisibility(View.GONE);
            } else {
                // Four or more always show four avatars. For 10 to 98 the badge gets the red point
                // background; above 99 the text badge is hidden and the image badge shown; 4 to 9
                // and 99 keep the default background.
                tvRedPoint.setVisibility(View.VISIBLE);
                tvRedPoint.setText(String.valueOf(iNum));
                if (iNum > 9 && iNum < 99) {
                    Drawable drawable = getActivity().getBaseContext().getResources().getDrawable(R.drawable.icon_point_red);
                    tvRedPoint.setBackgroundDrawable(drawable);
                    imgRedPointNum.setVisibility(View.GONE);
                } else if (iNum > 99) {
                    // Above 99 the number no longer fits, so the fixed image replaces the text
                    // badge.
                    tvRedPoint.setVisibility(View.GONE);
                    imgRedPointNum.setVisibility(View.VISIBLE);
                }
                // The four avatars load as in the branches above, each with its own network
                // request.
                imgOne.setVisibility(View.VISIBLE);

                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgOne);
                            }
                        });
                imgTwo.setVisibility(View.VISIBLE);

                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgTwo);
                            }
                        });
                imgThree.setVisibility(View.VISIBLE);
                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgThree);
                            }
                        });
                imgFour.setVisibility(View.VISIBLE);
                ApiProvider.getInstance()
                        .getRandomUsers(new EasyListener() {
                            @Override
                            public void onSuccess(int code, Object o) {
                                JsonObject thatData = JsonObject.from(o);
                                JsonObject data = JsonObject.from(
                                        EmptyValue.of(thatData.get("data", new JSONArray()))
                                                .get(0, new JSONObject()));
                                Glide.with(context).load(
                                        imgUrlPath = data.get("head", "")
                                ).apply(options).into(imgFour);
                            }
                        });
                imgIconNewFriends.setVisibility(View.GONE);
                tvNewFriends.setVisibility(View.GONE);
                vAddressBook.setVisibility(View.GONE);
            }
        } else {
            // With no new friends every badge and avatar is hidden and the plain icon, text and
            // divider are shown again.
            tvRedPoint.setVisibility(View.GONE);
            imgOne.setVisibility(View.GONE);
            imgTwo.setVisibility(View.GONE);
            imgThree.setVisibility(View.GONE);
            imgFour.setVisibility(View.GONE);
            imgRedPointNum.setVisibility(View.GONE);
            imgIconNewFriends.setVisibility(View.VISIBLE);
            tvNewFriends.setVisibility(View.VISIBLE);
            vAddressBook.setVisibility(View.VISIBLE);
        }
    }

}
