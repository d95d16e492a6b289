/*
 * A tools-tab fragment that shows a promotional banner, a two-column grid of tool shortcuts and a
 * set of fixed rows, each of which opens another screen. initView runs the two setup steps:
 * initBanner shows one local placeholder slide, then swaps in the server advert list when
 * getAdvertList succeeds, and it also arms a hidden six-tap gesture on the title. initRecy builds
 * the grid from parallel arrays indexed by position. The dialog builders for transfer and
 * red-packet messages share one picker flow: tapping the avatar rebuilds static letter-indexed
 * friend lists, shows a CommonDialog, then reads the chosen chat id back from SpUtils preferences
 * before those preferences are cleared on dismiss. The sender choice, the chosen chat and the
 * chat-detail launchers then decide which message is built or updated.
 */
package com.IxriNo.XiaoWai.MVP_View.Fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.MaterialActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.VideoWatermarkActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.DevelopingActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.H5XActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainMine.FeedbackActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.AliActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.Activitys.ChatDetailActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.AliPay.AliPayFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.FuliActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ReplaceHeadHomeActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.SudokuActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.WeChatTemplateActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.XiaoWeiActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.WeChatFragmentsActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseFragment;
import com.IxriNo.XiaoWai.MVP_View.Dialog.CommonDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.Impl.AliPayMessageAdapter;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.stx.xhb.xbanner.XBanner;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import app.support.PinyinUtils;
import app.support.ShapeUtils;
import app.support.StringUtils;
import app.support.ToastUtils;

import app.media.SpUtils;
import app.animation.ViewAnimationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import app.chat.ChatListItem;
import app.chat.ChatMessage;
import app.chat.Friend;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;

import json.JsonObject;
import json.EmptyValue;

import org.json.JSONArray;
import org.json.JSONObject;

import dialog.DialogBuilder;
import dialog.DialogHolder;

import banner.BannerItem;
import com.stx.xhb.xbanner.transformers.Transformer;

/**
 * The vParent, context, tvTitleCenter, dp2px and startActivity/startActivityForResult helpers used
 * below are not declared in this class, so they come from BaseFragment or its ancestors, which
 * also call getContentViewResId and initView.
 */
public class ToolsFragment extends BaseFragment {
    /**
     * ButterKnife fills these view fields by id from the inflated layout, so they stay null until
     * that binding has run; initView and the click handlers rely on it having happened first.
     */
    @BindView(R.id.xbanner)
    XBanner xBanner;
    @BindView(R.id.vf_notify)
    ViewFlipper vfNotify;

    @BindView(R.id.recy_main)
    RecyclerView recyMain;

    @BindView(R.id.ll_xiaowei)
    LinearLayout llXiaoWei;
    @BindView(R.id.ll_sudoku)
    LinearLayout llSudoku;
    @BindView(R.id.ll_simulator)
    LinearLayout llSimulator;
    @BindView(R.id.ll_replace_head)
    LinearLayout llReplaceHead;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    /**
     * Stays hidden until the title text is tapped six times in quick succession; the listener that
     * reveals it is set at the end of initBanner.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_ipc)
    TextView tvIpc;
    @BindView(R.id.ll_go_watermark)
    LinearLayout llGoWaterMark;
    @BindView(R.id.ll_material)
    LinearLayout llMaterial;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    /**
     * Assigned from the "chatHeadImageUrl" preference when the WeChat-style picker's positive
     * button is pressed.
     */
    private String headImgUrl;


    /**
     * getChat returns one of these two according to chat's type; singleChat is rebuilt from the
     * chat id the picker stored.
     */
    ChatItem.GroupChat groupChat;
    ChatItem.FriendChat singleChat;

    /**
     * The Alipay-side counterparts of the two chat fields above, chosen between by getAliChat
     * according to aliChat's type.
     */
    ChatListItem.ChatHolderItem AliSingleChat;
    ChatListItem.ChatHolderItem AliGroupChat;

    /**
     * Bound to the Looper of the thread that constructs the fragment; requireNonNull throws
     * NullPointerException if that thread has no Looper.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
    /**
     * Static, so these lists outlive any one fragment instance; every picker open clears and
     * refills them. The TreeMap keeps one friend id per index letter, sorted by char value so '#'
     * comes before 'A'..'Z', and a later friend with the same letter replaces the earlier one.
     * lstDatas holds one JsonObject row per map entry, and mapIndexs maps a letter to the position
     * of its row in lstDatas.
     */
    public static final List<JsonObject> lstDatas = new ArrayList<>();
    public static final Map<Character, Long> mapDatas = new TreeMap<>();
    public static final Map<Character, Integer> mapIndexs = new HashMap<>();

    /**
     * Null means the message is sent by the user ("Myself"); a non-null friend marks the opponent.
     * getCurrentProvider and getCurrentSenderId both derive their result from this.
     */
    Friend2 currentSender;
    /**
     * The grid adapter created in initRecy. The transfer-money and Ali red-packet dialogs also
     * call notifyItemChanged on it when they update an existing message.
     */
    EasyAdapter<Integer> adapter;

//    ali
    public static final List<JsonObject> lstAliDatas = new ArrayList<>();
    /**
     * The Alipay-side copies of the static picker data above, with the same layout rules and the
     * same clearing on every picker open.
     */
    public static final Map<Character, Long> mapAliDatas = new TreeMap<>();
    public static final Map<Character, Integer> mapAliIndexs = new HashMap<>();
    /**
     * Same convention as currentSender: null means the user sends the message, and a Friend built
     * from the chosen chat id means the opponent does.
     */
    Friend AliCurrentSender;
    /**
     * Both ids are read back from preferences ("chatId" and "aliChatId") after a pick, and both
     * default to 0 when nothing was stored.
     */
    private long chatId;
    private long aliChatId;
    /**
     * Notified of an insertion at position 0 when addAliRecyMsgData prepends to lstMessages.
     */
    AliPayMessageAdapter aliadapter;
    /**
     * New messages are inserted at index 0, so the list runs newest first.
     */
    List<ChatMessage> lstMessages =new ArrayList<>();
    ChatItem chat;
    /**
     * Rebuilt from aliChatId each time an Ali dialog binds; getAliChat reads its type, so it must
     * be set before that call.
     */
    ChatListItem aliChat;
    /**
     * The layout resource the base fragment inflates for this screen.
     */
    @Override
    public int getContentViewResId() {
        return R.layout.fragment_tools;
    }

    /**
     * The title text and the hidden divider must exist before initBanner runs, because initBanner
     * attaches the tap-counting listener to tvTitleCenter.
     */
    @Override
    public void initView() {
        setTitle("工具");
        vParent.findViewById(R.id.v_title_line).setVisibility(View.GONE);
        initBanner();
        initRecy();
    }

    /**
     * A non-null transMoneyMessage pre-fills the dialog and is updated on confirm, and position is
     * the row passed to notifyItemChanged. The target chat comes from the avatar picker, which
     * must run before confirm can pass its target check.
     */
    private void createOrEditRecyAliTransMoney(ChatMessage.TransferMessage transMoneyMessage, int position) {
        new DialogBuilder(R.layout.dialog_alipay_chattings_edit_trans_money, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    // These are kept as fields of the anonymous listener so that the click lambdas
                    // created in onBindDialog can read them after binding finishes.
                    RadioButton otherBtn, mineBtn;
                    ImageView imgIcon;
                    @Override
                    public void onBindDialog(DialogHolder dialog) {

                        // MoneyAmount turns the stored amount into display text, and the slide
                        // switch mirrors the transfer status.
                        if (transMoneyMessage != null) {
                            dialog.setText(R.id.edt_hint, transMoneyMessage.getTransHint());
                            dialog.setText(R.id.edt_money, new MoneyAmount(transMoneyMessage.getTransAmount()).toString());
                            SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                            slideButton.setChecked(transMoneyMessage.isTransStatus());
                        }

                        imgIcon = (ImageView) dialog.getView(R.id.img_dialog_other);
                        otherBtn = (RadioButton) dialog.getView(R.id.radio_btn_other);
                        mineBtn = (RadioButton) dialog.getView(R.id.radio_btn_mine);
                        dialog.setOnClickListener(R.id.tv_cancel, v -> {
                            dialog.dismiss();
                        });

                        // The picker list is rebuilt from scratch on every tap. Clearing the three
                        // static containers first keeps rows from a previous open from piling up.
                        dialog.setOnClickListener(R.id.img_dialog_other, v -> {
                            lstAliDatas.clear();
                            mapAliDatas.clear();
                            mapAliIndexs.clear();
                            // Starts at char 0, which no key ('#' or 'A'..'Z') can equal, so the
                            // first entry always gets a "ch" header.
                            char lastRoleByte = 0;

                            // Friends form a linked chain that starts at the head id and follows
                            // getNextId; a friendId of 0 ends the walk, so an empty chain adds
                            // nothing.
                            long lastFriend = Friend.getHeadFriendId();
                            Friend friendRecord = new Friend(lastFriend, true);
                            while (friendRecord.friendId != 0) {
                                // The hint is used when it is non-empty, otherwise the name.
                                // Traced: a pinyin of " zhang" is upper-cased to " ZHANG" and
                                // trimmed to "ZHANG", giving 'Z'; "3d" starts with a digit and
                                // becomes '#'; "_x" is neither a letter nor '#' and falls back to
                                // 'V'. A null pinyin also gives 'V', while an empty or blank
                                // pinyin makes charAt(0) throw StringIndexOutOfBoundsException.
                                String pinyin = PinyinUtils.getPinyin(StringUtils.isEmpty(friendRecord.getHint()) ? friendRecord.getName() : friendRecord.getHint());
                                Character hanterByte = ((null == pinyin) ? 'V' : pinyin.toUpperCase().trim().charAt(0));
                                if (hanterByte >= '0' && hanterByte <= '9') {
                                    hanterByte = '#';
                                }
                                if (!sAliValids.contains(hanterByte)) {
                                    hanterByte = 'V';
                                }
                                mapAliDatas.put(hanterByte, friendRecord.friendId);
                                friendRecord = new Friend(friendRecord.getNextId(), true);
                            }

                            // Iteration follows the TreeMap's sorted keys. Because each key
                            // appears only once, every row differs from the previous letter and
                            // carries its own "ch" header.
                            for (Map.Entry<Character, Long> idEntry : mapAliDatas.entrySet()) {
                                char ch = idEntry.getKey();
                                JsonObject item = new JsonObject();
                                if (ch != lastRoleByte) {
                                    lastRoleByte = ch;
                                    item.put("ch", lastRoleByte);

                                    // Records the list size before the add, which is exactly the
                                    // index the row is about to take.
                                    mapAliIndexs.put(lastRoleByte, lstAliDatas.size());
                                }
                                item.put("id", idEntry.getValue().longValue());
                                lstAliDatas.add(item);
                            }
                            // The picker receives the freshly built static list as its content and
                            // is set to allow a single selection.
                            CommonDialog builder = new CommonDialog(ToolsFragment.this.getContext());
                            builder.setMessage(lstAliDatas);
                            builder.setTitle("请选择一个对象");
                            builder.setObject("ali");
                            builder.setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // The selection is read back from preferences rather than from
                                    // the dialog. The (long) cast unboxes the stored value, so it
                                    // must be a Long, and 0 is used when nothing was saved.
                                    aliChatId = (long) SpUtils.getValue(getContext(), "aliChatId",0L);
                                    AliSingleChat = new ChatListItem.ChatHolderItem(aliChatId);
                                    if (AliSingleChat == null) {
                                        ToastUtils.show("请选择一个对象");
                                    } else {
                                        builder.dismiss();
                                    }
                                }

                                @Override
                                public void onNegtiveClick() {
                                    builder.dismiss();
                                }
                            });
                            builder.show();
                            builder.setCanceledOnTouchOutside(true);
                            // 获取当前Activity所在的窗体
                            Display d = getActivity().getWindowManager().getDefaultDisplay();
                            // 获取Dialog当前显示的布局参数
                            WindowManager.LayoutParams p = builder.getWindow().getAttributes();
                            // 宽度设置为屏幕的0.9
                            p.width = (int) (d.getWidth() - d.getWidth() / 10);
                            // Sets the width to nine tenths of the screen. For a 1080-pixel
                            // display that is 1080 - 108 = 972; integer division rounds the tenth
                            // down, so 1085 gives 1085 - 108 = 977.
                            builder.getWindow().setAttributes(p);// 设置生效

                            // Runs however the picker closes (positive, negative or outside tap).
                            // The head image URL is loaded into the avatar first, because
                            // clearPreferences then wipes the values the picker stored, aliChatId
                            // included, which was already read in onPositiveClick.
                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Glide.with(context).load(SpUtils.getValue(getContext(), "AliChatHeadImageUrl", "")).into(imgIcon);
                                    SpUtils.clearPreferences(getContext());
                                }
                            });

                        });
                        // Built at bind time from whatever aliChatId holds then, either a previous
                        // pick or 0, not from a pick made later in this dialog.
                        aliChat = new ChatListItem(aliChatId);
                        // The amount check runs before the target check, so an empty amount is
                        // reported even when no object has been picked.
                        dialog.setOnClickListener(R.id.tv_confirm, v -> {
                            CharSequence amount = dialog.getEditText(R.id.edt_money).getText();
                            String hint;

                            if (StringUtils.isEmpty(amount)) {
                                ToastUtils.show("金额不能为空！");
                                return;
                            }

                            if (null == AliSingleChat) {
                                ToastUtils.show("请选择一个对象");
                                return;
                            }

                            // If neither radio button is checked, AliCurrentSender keeps its value
                            // from the previous confirm.
                            if (otherBtn.isChecked()) {
                                AliCurrentSender = new Friend(AliSingleChat.chatId);
                            } else if (mineBtn.isChecked()) {
                                AliCurrentSender = null;
                            }
                            // The amount text is parsed through MoneyAmount and converted to
                            // cents.
                            MoneyAmount amountValue = new MoneyAmount(dialog.getEditText(R.id.edt_money).getText().toString());
                            long transAmount = amountValue.toCents();
                            hint = dialog.getEditText(R.id.edt_hint).getText().toString();
                            SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                            // The setters chain, each returning the message, so the status and
                            // hint update in one expression before the row is refreshed.
                            if (transMoneyMessage != null) {
                                transMoneyMessage
                                        .setTransStatus(slideButton.isChecked())
                                        .setTransHint(hint);
                                adapter.notifyItemChanged(position);
                            }

                            dialog.dismiss();
                        });
                    }
                }).show();
    }

    /**
     * Follows the same picker and confirm flow as the transfer dialog. The difference is that a
     * null redPackageMessage creates a new red packet and opens the chat detail screen, while a
     * non-null one is edited in place.
     */
    private void createOrEditRecyAliRedPackage(ChatMessage.RedPackageMessage redPackageMessage, int position) {
        new DialogBuilder(R.layout.dialog_alipay_chattings_edit_red_package, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    RadioButton otherBtn, mineBtn;
                    ImageView imgIcon;
                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        if (redPackageMessage != null) {
                            dialog.setText(R.id.edt_title, redPackageMessage.getRedPackageTitle());

                            SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                            slideButton.setChecked(redPackageMessage.isRedPackageStatus());
                        }

                        imgIcon = (ImageView) dialog.getView(R.id.img_dialog_other);
                        otherBtn = (RadioButton) dialog.getView(R.id.radio_btn_other);
                        mineBtn = (RadioButton) dialog.getView(R.id.radio_btn_mine);
                        dialog.setOnClickListener(R.id.tv_cancel, v -> {
                            dialog.dismiss();
                        });
                        dialog.setOnClickListener(R.id.img_dialog_other, v -> {
                            lstAliDatas.clear();
                            mapAliDatas.clear();
                            mapAliIndexs.clear();
                            char lastRoleByte = 0;

                            long lastFriend = Friend.getHeadFriendId();
                            Friend friendRecord = new Friend(lastFriend, true);
                            while (friendRecord.friendId != 0) {
                                String pinyin = PinyinUtils.getPinyin(StringUtils.isEmpty(friendRecord.getHint()) ? friendRecord.getName() : friendRecord.getHint());
                                Character hanterByte = ((null == pinyin) ? 'V' : pinyin.toUpperCase().trim().charAt(0));
                                if (hanterByte >= '0' && hanterByte <= '9') {
                                    hanterByte = '#';
                                }
                                if (!sAliValids.contains(hanterByte)) {
                                    hanterByte = 'V';
                                }
                                mapAliDatas.put(hanterByte, friendRecord.friendId);
                                friendRecord = new Friend(friendRecord.getNextId(), true);
                            }

                            for (Map.Entry<Character, Long> idEntry : mapAliDatas.entrySet()) {
                                char ch = idEntry.getKey();
                                JsonObject item = new JsonObject();
                                if (ch != lastRoleByte) {
                                    lastRoleByte = ch;
                                    item.put("ch", lastRoleByte);

                                    mapAliIndexs.put(lastRoleByte, lstAliDatas.size());
                                }
                                item.put("id", idEntry.getValue().longValue());
                                lstAliDatas.add(item);
                            }
                            CommonDialog builder = new CommonDialog(ToolsFragment.this.getContext());
                            builder.setMessage(lstAliDatas);
                            builder.setTitle("请选择一个对象");
                            builder.setObject("ali");
                            builder.setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    aliChatId = (long) SpUtils.getValue(getContext(), "aliChatId",0L);
                                    AliSingleChat = new ChatListItem.ChatHolderItem(aliChatId);
                                    if (AliSingleChat == null) {
                                        ToastUtils.show("请选择一个对象");
                                    } else {
                                        builder.dismiss();
                                    }
                                }

                                @Override
                                public void onNegtiveClick() {
                                    builder.dismiss();
                                }
                            });
                            builder.show();
                            builder.setCanceledOnTouchOutside(true);
                            // 获取当前Activity所在的窗体
                            Display d = getActivity().getWindowManager().getDefaultDisplay();
                            // 获取Dialog当前显示的布局参数
                            WindowManager.LayoutParams p = builder.getWindow().getAttributes();
                            // 宽度设置为屏幕的0.9
                            p.width = (int) (d.getWidth() - d.getWidth() / 10);
                            builder.getWindow().setAttributes(p);// 设置生效

                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Glide.with(context).load(SpUtils.getValue(getContext(), "AliChatHeadImageUrl", "")).into(imgIcon);
                                    SpUtils.clearPreferences(getContext());
                                }
                            });

                        });
                        aliChat = new ChatListItem(aliChatId);
                        dialog.setOnClickListener(R.id.tv_confirm, v -> {
                            CharSequence amount = dialog.getEditText(R.id.edt_money).getText();
                            String title;

                            if (StringUtils.isEmpty(amount)) {
                                ToastUtils.show("金额不能为空！");
                                return;
                            }

                            if (null == AliSingleChat) {
                                ToastUtils.show("请选择一个对象");
                                return;
                            }

                            if (otherBtn.isChecked()) {
                                AliCurrentSender = new Friend(AliSingleChat.chatId);
                            } else if (mineBtn.isChecked()) {
                                AliCurrentSender = null;
                            }

                            MoneyAmount amountValue = new MoneyAmount(dialog.getEditText(R.id.edt_money).getText().toString());
                            long redPackageAmount = amountValue.toCents();
                            title = dialog.getEditText(R.id.edt_title).getText().toString();
                            // A blank title falls back to the fixed greeting text, so a stored
                            // packet never has an empty title.
                            if (StringUtils.isEmpty(title)) {
                                title = "恭喜发财，大吉大利";
                            }
                            SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                            // Creation takes the chat from getAliChat and the provider from
                            // AliCurrentSender. The provider id is then set to the friend's id, or
                            // -1 when the user sends it.
                            if (redPackageMessage == null) {
                                ChatMessage message = ChatMessage.RedPackageMessage
                                        .create(getAliChat(), getAliCurrentProvider(), redPackageAmount, slideButton.isChecked(), title);
                                        message.setMessageProviderId(getAliCurrentSenderId());

                                // Opens the Ali chat detail screen for aliChatId; the message
                                // joins lstMessages only after that screen returns.
                                addAliRecyMsgData(message, aliChatId);
                            } else {
                                redPackageMessage
                                        .setRedPackageStatus(slideButton.isChecked())
                                        .setRedPackageTitle(title);
                                adapter.notifyItemChanged(position);
                            }
                            dialog.dismiss();
                        });
                    }
                }).show();


    }

    /**
     * Type 0 selects the single chat and any other type selects the group chat; aliChat must
     * already be set or this throws NullPointerException.
     */
    ChatListItem getAliChat() {
        return (aliChat.getType() == 0) ? AliSingleChat : AliGroupChat;
    }

    private ChatMessage.MessageProvider getAliCurrentProvider() {
        return AliCurrentSender == null ? ChatMessage.MessageProvider.Myself : ChatMessage.MessageProvider.Opponent;
    }

    /**
     * -1 marks the user as sender, matching the Myself provider returned above.
     */
    private long getAliCurrentSenderId() {
        return AliCurrentSender == null ? -1 : AliCurrentSender.friendId;
    }

    /**
     * The WeChat-style red packet dialog. It hides tv_view and v_bg_v, fills in an existing
     * packet, and runs the picker over Friend2 records and the non-Ali static lists.
     */
    private void createOrEditRecyRedPackage(Message2.RedPackageMessage redPackageMessage, int position) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_red_package, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    ImageView imgIcon;
                    RadioButton otherBtn, mineBtn;
                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        dialog.setVisibility(R.id.tv_view, View.GONE);
                        dialog.setVisibility(R.id.v_bg_v, View.GONE);

                        imgIcon = (ImageView) dialog.getView(R.id.img_dialog_other);
                        otherBtn = (RadioButton) dialog.getView(R.id.radio_btn_other);
                        mineBtn = (RadioButton) dialog.getView(R.id.radio_btn_mine);
                        SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                        if (redPackageMessage != null) {
                            dialog.setText(R.id.edt_title, redPackageMessage.getRedPackageTitle());
                            // Splits the amount in cents into yuan and two-digit cents. For
                            // example 1234 becomes "12.34" and 5 becomes "0.05".
                            dialog.setText(R.id.edt_money, String.format("%d.%02d",
                                    redPackageMessage.getRedPackageAmount() / 100,
                                    redPackageMessage.getRedPackageAmount() % 100));

                            slideButton.setChecked(redPackageMessage.isRedPackageStatus());
                        }
                        dialog.setOnClickListener(R.id.tv_cancel, v -> {
                            dialog.dismiss();
                        });

                        // Same rebuild as the Ali picker, but it walks Friend2 records by
                        // recordId, checks letters against sValids and tags the dialog "weChat".
                        dialog.setOnClickListener(R.id.img_dialog_other, v -> {
                            lstDatas.clear();
                            mapDatas.clear();
                            mapIndexs.clear();
                            char lastRoleByte = 0;

                            long lastFriend = Friend2.getHeadFriendId();
                            Friend2 friendRecord = new Friend2(lastFriend, true);
                            while (friendRecord.recordId != 0) {
                                String pinyin = PinyinUtils.getPinyin(StringUtils.isEmpty(friendRecord.getHint()) ? friendRecord.getName() : friendRecord.getHint());
                                Character hanterByte = ((null == pinyin) ? 'V' : pinyin.toUpperCase().trim().charAt(0));
                                if (hanterByte >= '0' && hanterByte <= '9') {
                                    hanterByte = '#';
                                }
                                if (!sValids.contains(hanterByte)) {
                                    hanterByte = 'V';
                                }
                                mapDatas.put(hanterByte, friendRecord.recordId);
                                friendRecord = new Friend2(friendRecord.getNextId(), true);
                            }

                            for (Map.Entry<Character, Long> idEntry : mapDatas.entrySet()) {
                                char ch = idEntry.getKey();
                                JsonObject item = new JsonObject();
                                if (ch != lastRoleByte) {
                                    lastRoleByte = ch;
                                    item.put("ch", lastRoleByte);

                                    mapIndexs.put(lastRoleByte, lstDatas.size());
                                }
                                item.put("id", idEntry.getValue().longValue());
                                lstDatas.add(item);
                            }
                            CommonDialog builder = new CommonDialog(ToolsFragment.this.getContext());
                            builder.setMessage(lstDatas);
                            builder.setTitle("请选择一个对象");
                            builder.setObject("weChat");
                            builder.setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    // Both the chosen chat id and its head image URL are read back
                                    // from preferences before the dismiss listener clears them.
                                    chatId = (long) SpUtils.getValue(getContext(), "chatId",0L);
                                    headImgUrl = (String) SpUtils.getValue(getContext(), "chatHeadImageUrl","");
                                    singleChat = new ChatItem.FriendChat(chatId);
                                    if (singleChat == null) {
                                        ToastUtils.show("请选择一个对象");
                                    } else {
                                        builder.dismiss();
                                    }
                                }

                                @Override
                                public void onNegtiveClick() {
                                    builder.dismiss();
                                }
                            });
                            builder.show();
                            builder.setCanceledOnTouchOutside(true);
                            // 获取当前Activity所在的窗体
                            Display d = getActivity().getWindowManager().getDefaultDisplay();
                            // 获取Dialog当前显示的布局参数
                            WindowManager.LayoutParams p = builder.getWindow().getAttributes();
                            // 宽度设置为屏幕的0.9
                            p.width = (int) (d.getWidth() - d.getWidth() / 10);
                            builder.getWindow().setAttributes(p);// 设置生效

                            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    Glide.with(context).load(SpUtils.getValue(getContext(), "chatHeadImageUrl", "")).into(imgIcon);
                                    SpUtils.clearPreferences(getContext());
                                }
                            });

                        });

                        // Validates the amount and the picked target, sets the sender from the
                        // radio buttons, parses the amount into cents and closes the dialog.
                        dialog.setOnClickListener(R.id.tv_confirm, v -> {
                            CharSequence amount = dialog.getEditText(R.id.edt_money).getText();

                            if (StringUtils.isEmpty(amount)) {
                                ToastUtils.show("金额不能为空！");
                                return;
                            }

                            if (null == singleChat) {
                                ToastUtils.show("请选择一个对象");
                                return;
                            }

                            if (otherBtn.isChecked()) {
                                currentSender = new Friend2(singleChat.chatId);
                            } else if (mineBtn.isChecked()) {
                                currentSender = null;
                            }
                            MoneyAmount amountValue = new MoneyAmount(dialog.getEditText(R.id.edt_money).getText().toString());
                            long redPackageAmount = amountValue.toCents();
                            StringUtils.isEmpty(dialog.getEditText(R.id.edt_title).getText().toString());
                            dialog.dismiss();
                        });
                    }
                }).show();
    }

    /**
     * Launches the Ali chat detail screen with request code 7001 and the chat id under "chat_id".
     * When the callback matches RESULT_OK, it prepends a ChatMessage for the new message id,
     * notifies the adapter of the insertion at 0, and moves the chat's latest-message pointer.
     * Timestamp and plain text messages are the exceptions and leave that pointer alone.
     */
    private void addAliRecyMsgData(ChatMessage message, long chatId) {
        startActivityForResult(ChatDetailActivity.class, new BundleBuilder()
                .put("chat_id", chatId).build(), 7001, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int requestCode, Intent data) {
                if (requestCode == Activity.RESULT_OK) {
                    ToolsFragment.this.lstMessages.add(0, new ChatMessage(getAliChat(), message.messageId));
                    aliadapter.notifyItemInserted(0);

                    if (!(message instanceof ChatMessage.TimestampMessage)
                            && !(message instanceof ChatMessage.CommonTextMessage)) {
                        aliChat.setLatestMessageId(message.messageId);
                    }
                }
            }
        });
    }
    /**
     * The WeChat-side launcher, using the same request code and extra. When the callback matches
     * RESULT_OK it refreshes the chat list through WeChatFragment's static initChatList.
     */
    private void addRecyMsgData(long chatId) {
        startActivityForResult(com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.ChatDetailActivity.class, new BundleBuilder()
                .put("chat_id", chatId).build(), 7001, new BaseActivity.OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int requestCode, Intent data) {
                if(requestCode == Activity.RESULT_OK){
                    WeChatFragment.initChatList();
                }
            }
        });
    }

    /**
     * Type 0 selects the single chat and any other type the group chat; chat must be non-null when
     * this is called.
     */
    ChatItem getChat() {
        return (chat.getType() == 0) ? singleChat : groupChat;
    }

    private Message2.MessageProvider getCurrentProvider() {
        return currentSender == null ? Message2.MessageProvider.Myself : Message2.MessageProvider.Opponent;
    }

    /**
     * Returns -1 for the user, otherwise the opponent's record id.
     */
    private long getCurrentSenderId() {
        return currentSender == null ? -1 : currentSender.recordId;
    }

    /**
     * The names, background colours and icons are parallel arrays read by adapter position, so a
     * new tool needs an entry in all three or the lookup throws ArrayIndexOutOfBoundsException.
     * The adapter's list holds six null Integers because only its size and the position matter.
     * With 2 columns, the 6 tiles fill 3 rows.
     */
    private void initRecy() {
        String[] strNames = new String[]{"小微", "小支", "小Q", "清除僵尸粉", "一键去水印", "一键换头像"};
        String[] strColorBg = new String[]{"#4D00E0AA", "#2601A7F5", "#262AC9FD", "#26FCAD02", "#26FF5728", "#26FFD918"};
        recyMain.setLayoutManager(new GridLayoutManager(context, 2));

        recyMain.setAdapter(adapter = new EasyAdapter<>(context, R.layout.recy_f_tools, Arrays.asList(new Integer[strNames.length]), new EasyAdapter.ItemConverter<Integer>() {
            @Override
            public void convert(EasyViewHolder holder, Integer item, int position, ViewAnimationHelper helper) {
                MaterialCardView cardView = (MaterialCardView) holder.getView(R.id.mcv_root);
                // Colours are #AARRGGBB: 0x4D is an alpha of about 30% (77/255) and 0x26 about 15%
                // (38/255), each drawn as a rectangle with dp2px(4) rounded corners.
                cardView.setBackgroundDrawable(ShapeUtils.createRoundRect(Color.parseColor(strColorBg[position]), dp2px(4)));
                holder.setVisibility(R.id.img_icon, View.GONE);
                holder.setText(R.id.tv_name, strNames[position]);
                // The click handler passes the label text, so onRecyItemClicked's cases must match
                // strNames exactly.
                holder.setOnClickListener(R.id.mcv_root, view -> onRecyItemClicked(strNames[position]));

                helper.stopAnimations();

                int[] iResDrawable = new int[]{R.drawable.icon_wechat,
                        R.drawable.icon_ali_pay,
                        R.drawable.icon_qq,
                        R.drawable.icon_clear,
                        R.drawable.icon_yin,
                        R.drawable.icon_head_portrait};

                // The icon stays hidden until its drawable has been set, and only then is it made
                // visible.
                holder.setImageDrawable(R.id.img_icon, context.getResources().getDrawable(iResDrawable[position]));
                holder.setVisibility(R.id.img_icon, View.VISIBLE);
            }
        }, false));
        // Refreshes the grid once the adapter has been attached.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only "小微" and "小支" open working screens. All other labels, including any unknown string,
     * fall through to DevelopingActivity.
     */
    private void onRecyItemClicked(String s) {
        switch (s) {
            case "小微":
                startActivity(WeChatFragmentsActivity.class);
                break;
            case "小支":
                startActivity(AliPayFragmentsActivity.class);
                break;
            case "小Q":
            case "清除僵尸粉":
            case "一键去水印":
            case "一键换头像":
            default:
                startActivity(DevelopingActivity.class);
        }
    }

    /**
     * The instance initializer below runs during construction, before any picker code, and fills
     * both sets with '#' plus 'A'..'Z', 27 characters each. A letter outside these sets is mapped
     * to 'V'.
     */
    private final Set<Character> sValids = new HashSet<>();
    private final Set<Character> sAliValids = new HashSet<>();

    {
        sValids.add('#');
        sAliValids.add('#');
        for (char c = 'A'; c <= 'Z'; c++) {
            sValids.add(c);
            sAliValids.add(c);
        }
    }

    /**
     * State for the hidden title gesture: the number of consecutive quick taps and the time of the
     * last counted tap.
     */
    private int counter = 0;
    private long currentTime = 0;

    /**
     * A single local placeholder slide is shown first so the banner has content before the network
     * reply. A successful getAdvertList then replaces the slides, the click handler and the image
     * loader together.
     */
    private void initBanner() {
        List<BannerItem> arrays = new ArrayList();
        List<BannerItem> arraysNet = new ArrayList();
        List<JsonObject> lstNetData = new ArrayList<>();

        arrays.add(new BannerItem(R.drawable.pic_banner_test));
        xBanner.setIsClipChildrenMode(true);
        xBanner.setBannerData(arrays);

        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                try {
                    // This loader ignores the model and always draws the placeholder; any
                    // exception from the load is caught and leaves the view unchanged.
                    Glide.with(getContext()).load(R.drawable.pic_banner_test).into(((ImageView) view));
                } catch (Exception e) {

                }
            }
        });

        xBanner.setAutoPlayAble(true);
        xBanner.setPageTransformer(Transformer.Default);

        //设置点击事件
        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String strUrl = "";
                // Before the adverts arrive lstNetData is empty, so strUrl stays empty and the tap
                // goes to login, or to the VIP center for a logged-in user.
                if (position < lstNetData.size() && null != lstNetData.get(position)) {
                    strUrl = (lstNetData.get(position)).opt("url", "");
                }
                if (!StringUtils.isEmpty(strUrl)) {
                    startActivity(H5XActivity.class, BundleBuilder.of("url", strUrl).build());
                } else {
                    if (!AppConfig.UserStore.isLoggedIn()) {
                        YGApplication.instance.startLoginActivity();
                    } else {
                        YGApplication.instance.startVipCenterActivity();
                    }
                }
            }
        });

        // The reply's "data" array, or an empty JSONArray when it is missing, gives one slide per
        // entry. Each entry's JSON is kept in lstNetData for clicks and images, and each slide
        // gets a placeholder BannerItem whose real picture comes from the entry's "pic" field.
        ApiProvider.getInstance().getAdvertList(new EasyListener() {
            @Override
            public void onSuccess(int code, Object data) {
                JsonObject message = new JsonObject(data);
                EmptyValue emptyListResult = new EmptyValue(message.opt("data", new JSONArray()));

                arraysNet.clear();

                int banCount = emptyListResult.length();
                for (int i = 0; i < banCount; i++) {
                    JsonObject banInfo = new JsonObject(emptyListResult.opt(i, new JSONObject()));
                    lstNetData.add(banInfo);

                    arraysNet.add(new BannerItem(R.drawable.pic_banner_test));
                }
                // With zero entries, the banner is given an empty list of slides.
                xBanner.setBannerData(arraysNet);

                xBanner.setAutoPlayAble(true);
                xBanner.setPageTransformer(Transformer.Default);

                //设置点击事件
                xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        String strUrl = "";
                        if (position < lstNetData.size() && null != lstNetData.get(position)) {
                            strUrl = (lstNetData.get(position)).opt("url", "");
                        }
                        // The entry's "kind" field picks the action: "2" opens its URL in
                        // H5XActivity, "1" goes to login or the VIP center, "3" opens
                        // FuliActivity, and any other value does nothing.
                        String classify = lstNetData.get(position).opt("kind","");
                        if ("2".equals(classify)) {
                            startActivity(H5XActivity.class, BundleBuilder.of("url", strUrl).build());
                        }else if ("1".equals(classify)) {
                            if (!AppConfig.UserStore.isLoggedIn()) {
                                YGApplication.instance.startLoginActivity();
                            } else {
                                YGApplication.instance.startVipCenterActivity();
                            }
                        }else if ("3".equals(classify)) {
                            startActivity(FuliActivity.class);
                        }
                    }
                });

                //设置图片加载
                xBanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        // The position is wrapped into the data size, so with 3 entries slide 5
                        // uses entry 5 % 3 = 2. A failed image load shows the placeholder through
                        // error(), and thrown exceptions are swallowed.
                        try {
                            ((RequestBuilder) Glide.with(getContext()).load(lstNetData.get(position % lstNetData.size()).opt("pic", ""))
                                    .error(R.drawable.pic_banner_test))
                                    .into(((ImageView) view));
                        } catch (Exception e) {

                        }
                    }
                });
            }
        });

        // 六次快速点击标题后显示隐藏的顶部区域
        tvTitleCenter.setOnClickListener(v -> {
            // currentTime starts at 0, so the first tap always counts as slow and sets counter to
            // 1. Traced: each tap under 400 ms after the previous one raises the counter (2, 3 ...
            // 6); on the sixth, the top area is shown and both values reset. A gap of 400 ms or
            // more restarts the count at 1.
            long duration = System.currentTimeMillis() - currentTime;
            if (duration < 400) {
                counter++;
                if (counter == 6) {
                    llTop.setVisibility(View.VISIBLE);
                    counter = 0;
                    currentTime = 0;
                    return;
                }
            } else {
                counter = 1;
            }
            currentTime = System.currentTimeMillis();
        });
    }

    /**
     * ButterKnife routes clicks on all listed ids here. ll_charge_account has no field of its own
     * but is still bound by id and only shows a toast.
     */
    @OnClick({R.id.tv_ipc, R.id.ll_go_watermark, R.id.ll_xiaowei,R.id.ll_sudoku, R.id.ll_replace_head, R.id.ll_customer_service, R.id.ll_charge_account, R.id.ll_simulator, R.id.ll_material, R.id.ll_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ipc:
                Uri uri = Uri.parse("https://beian.miit.gov.cn");
                // An ACTION_VIEW intent leaves the choice of app to the system, and startActivity
                // throws ActivityNotFoundException if nothing can handle the web URI.
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                break;
            case R.id.ll_go_watermark:
                startActivity(VideoWatermarkActivity.class);
                break;
            case R.id.ll_xiaowei:
                startActivity(XiaoWeiActivity.class);
                break;
            case R.id.ll_sudoku:
                startActivity(SudokuActivity.class);
                break;
            case R.id.ll_ali:
                startActivity(AliActivity.class);
                break;
            case R.id.ll_material:
                startActivity(MaterialActivity.class);
                break;
            case R.id.ll_replace_head:             //一键换头像
                startActivity(ReplaceHeadHomeActivity.class);
                break;
            case R.id.ll_customer_service:            //客服反馈
                startActivity(FeedbackActivity.class);
                break;
            case R.id.ll_charge_account:
                ToastUtils.show("开发中");
                break;
            case R.id.ll_simulator:                //模拟器
                // Opens the template screen with its "title" extra set through BundleBuilder.
                startActivity(WeChatTemplateActivity.class, BundleBuilder.of("title", "快速模版").build());
                break;
        }
    }
}
