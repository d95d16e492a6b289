package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.animation.ViewAnimationHelper;
import app.chat2.Bill;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.LooseChangeDetail;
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
import app.chat2.VoluntarilyReply;
import app.media.DateUtil;
import app.media.SpUtils;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.prefs.PermissionCallback;
import app.support.DisplayUtils2;
import app.support.StringUtils;
import app.support.ToastUtils;
import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.TakePhotoActivity;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.event.UserEvent;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.RedPackageDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.ShowBottomDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.MVP_View.LocationWebViewActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.IxriNo.XiaoWai.YGApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dialog.DialogBuilder;
import dialog.DialogCallback;
import dialog.DialogHolder;
import emoji.EmojiSpanHelper;
import executor.AppExecutors;
import json.EmptyValue;
import json.JsonObject;
import util.MediaUtils;
import picker.PhotoPicker;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天界面
 * <p>
 * Chat screen for one conversation. Each createOrEdit helper builds a new message when given null
 * and appends it through addRecyMsgData. Given an existing message, it changes that message in
 * place and refreshes the adapter.
 * <p>
 * A tap on any message kind collapses the input area, and a long-press opens that kind's edit,
 * delete or role menu. lstMessages is emptied and refilled from chat after each delete.
 * <p>
 * The more-board handlers build Message2 objects, stamp them with the current sender id and add
 * them through addRecyMsgData. State for a minimized call is kept in the fields below so a
 * floating window can reopen the call where it left off.
 */
public class ChatDetailActivity extends BaseActivity {
    private final List<Long> selectId = new ArrayList<>();
    /**
     * Empty means no custom chat background; any other value switches timestamps and system text
     * to the white-bubble style.
     */
    String bgPath = "";
    @BindView(R.id.part_title_bar)
    ConstraintLayout clTitleBar;
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole; // 当前来自角色的显示和切换
    @BindView(R.id.img_listen_mode)
    ImageView imgListenMode;
    @BindView(R.id.part_input_bar)
    ConstraintLayout clInput;
    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.ll_select_bottom)
    LinearLayout llSelectBottom;
    @BindView(R.id.v_chat_detail)
    View vChat;
    @BindView(R.id.rl_hint_chat)
    RelativeLayout rlHint;
    @BindView(R.id.srl_chat_detail)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.viewpager)
    FixedViewPager viewPager;
    /**
     * Its visibility acts as the multi-select flag: the long-press menus open only while it is
     * GONE.
     */
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.tv_rank_top_finish)
    RTextView tvRankTopFinish;
    @BindView(R.id.fl_chat_detail)
    FrameLayout flChatDetail;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.tv_text_voice)
    TextView tvTextVoice;
    @BindView(R.id.img_wechat_voice_bottom)
    ImageView imgVoiceBottom;
    @BindView(R.id.img_wechat_voice_bottom_close)
    ImageView imgVoiceCloseBottom;
    @BindView(R.id.tv_wechat_voice_title)
    TextView tvVoiceTitle;
    @BindView(R.id.cl_voice_wechat_bg)
    ConstraintLayout clVocieBg;
    @BindView(R.id.img_wecht_voice_gif_center)
    ImageView imgVoiceGifCenter;
    @BindView(R.id.img_wecht_voice_gif_close)
    ImageView imgVoiceGifClose;
    @BindView(R.id.ll_wechat_voice_close)
    LinearLayout llVoiceClose;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    @BindView(R.id.ll_wechat_voice_center)
    LinearLayout llVoiceCenter;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.img_enterprise)
    ImageView imgEnterprise;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.ll_emoji_bar)
    LinearLayout llEmojiBar;
    @BindView(R.id.rl_tab_collect_emoji)
    RecyclerView rlCollectEmoji;
    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;
    @BindView(R.id.ll_root)
    LinearLayout clRoot;
    @BindView(R.id.ll_tab_collect_emoji)
    LinearLayout llCollectEmoji;
    @BindView(R.id.ll_wechat_delete)
    LinearLayout llSelectDelete;
    @BindView(R.id.cb_silence)
    ImageView imgSilence;
    @BindView(R.id.img_state_left)
    ImageView imgStateLeft;
    @BindView(R.id.v_0)
    View v0;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.img_chat_fg)
    ImageView imgChatFg;
    @BindView(R.id.img_chat_bg)
    ImageView imgChatBg;
    /**
     * Total elapsed seconds of a minimized voice call. It is seeded from the call screen's result
     * and counts up with the clock.
     */
    int num = 0;
    /**
     * hour, minute and second form the displayed voice clock. Hours wrap at 12, and minutes and
     * seconds roll over at 60.
     */
    int hour = 0;
    int minute = 0;
    int second = 0;
    ChatItem chat; // 该页面使用的聊天
    private long chatId;/*当前聊天记录*/
    private long sourceMessageId = -1L;
    /* 语音录制 */
    /**
     * Also holds the Timer of the voice floating window's clock, so that flow can cancel it.
     */
    private Timer timer;
    Friend2 contact;
    /**
     * null means messages are sent as me; a Friend2 built from singleChat means they come from the
     * other side.
     */
    Friend2 currentSender; // 当前发送消息的角色，null 表示自己
    Friend2 f;
    /**
     * rv 显示数据的 adapter
     */
    EasyAdapter<Message2> adapter;
    List<VoluntarilyReply> lstVoluntarilyReply = new ArrayList<>();
    EmojiKeyBoard kbEmoji;
    private ItemTouchHelper.Callback mItemTouchCallBack;
    ItemTouchHelper mItemTouchHelper;
    /**
     * mEditMode starts in check mode; MODE_EDIT switches the list into selection mode through
     * setMode(). 1 means edit mode, in which message selectors are shown and taps update selectId.
     */
    private static final int MODE_CHECK = 0;
    private int mEditMode = MODE_CHECK;
    private static final int MODE_EDIT = 1;
    RecyclerView recyMore0;
    RecyclerView recyMore1;
    EasyAdapter<JsonObject> emojiAdapter;
    List<JsonObject> lstImg = new ArrayList<>();
    Point startPoint;
    Point endPoint;
    int[] iDrawableResIds = {R.drawable.filled_1045, R.drawable.filled_1022, R.drawable.filled_1023,
            R.drawable.filled_1024, R.drawable.filled_1046, R.drawable.filled_1025, R.drawable.filled_1026,
            R.drawable.filled_1027, R.drawable.filled_1047, R.drawable.filled_1028, R.drawable.filled_1048,
            R.drawable.filled_1029, R.drawable.filled_1030, R.drawable.filled_1031, R.drawable.filled_1049,
            R.drawable.filled_1032, R.drawable.filled_1033, R.drawable.filled_1034, R.drawable.filled_1035,
            R.drawable.filled_1036, R.drawable.filled_1037, R.drawable.filled_1038, R.drawable.filled_1039,
            R.drawable.filled_1040, R.drawable.filled_1041, R.drawable.filled_1042, R.drawable.filled_1043,
            R.drawable.filled_1044, R.drawable.filled_1050, R.drawable.filled_1051, R.drawable.filled_1052};
    /**
     * This default of 15 is overwritten in initRecyMsg by the stored preference, which falls back
     * to 0.
     */
    private int fontSize = 15;//15为标准
    int voiceTime = 0;
    int voiceType = 0;
    float mPosX = 0;
    float mPosY = 0;
    float mCurPosX = 0;
    float mCurPosY = 0;
    public int width;
    public int height;

    final List<Message2> lstMessages = new ArrayList<>();
    /**
     * The first twelve names line up by position with the twelve entries of methodClasses, so both
     * arrays must be reordered together. Order matters, because demo rows pick a name by position
     * modulo this array's length.
     */
    final String[] methodNames = new String[]{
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
    /**
     * Parallel to methodNames by index, and used together with it for the reflective lookup in
     * showDemo.
     */
    final Class[] methodClasses = new Class[]{
            Message2.TextMessage.class,
            Message2.ImageMessage.class,
            Message2.VoiceMessage.class,
            Message2.VoiceCallMessage.class,
            Message2.VideoMessage.class,
            Message2.VideoCallMessage.class,
            Message2.TransMoneyMessage.class,
            Message2.RedPackageMessage.class,
            Message2.TimestampMessage.class,
            Message2.CommonRedPackageReceivedMessage.class,
            Message2.FileMessage.class,
            Message2.BusinessCardMessage.class
    };
    /**
     * Maps a key from Message2.makeMessageKey(provider, type) to its row layout, part layout, a
     * show-method name and a message class. showBusinessCard, showCommonRedPackageRecieved and
     * showCommonText take that class as their second parameter, so the name and class must stay
     * matched. Renaming a show method also needs its string changed here, since the compiler does
     * not check the string.
     */
    private final HashMap<Integer, MsgItem> itemHashMap = new HashMap<>();
    /**
     * Elapsed seconds for the video floating window. It is written from a Timer thread once per
     * second.
     */
    public int videoFloatTime;

    ChatItem.GroupChat groupChat;  // 群聊对象
    ChatItem.FriendChat singleChat;  // 单聊 此项不为null则为单聊

    /**
     * Request code 1001. Only RESULT_OK adds anything: a start message and an end message, each
     * with its own timestamp.
     */
    private void JumpToGroupVoiceCall(ArrayList list) {
        startActivityForResult(GroupVoiceCallActivity.class, BundleBuilder.with("headUrl", list).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    String content = AppConfig.WeChatStore.getNickname() + "发起了语音通话";
                    Message2.SystemMessage systemMessage = Message2.SystemMessage.create(chat, Message2.MessageProvider.Common, content);
                    systemMessage.setSystemMessage(content);
                    addRecyMsgData(systemMessage, false);

                    Message2.SystemMessage systemMessage2 = Message2.SystemMessage.create(chat, Message2.MessageProvider.Common, "语音通话已经结束");
                    systemMessage2.setSystemMessage("语音通话已经结束");
                    addRecyMsgData(systemMessage2, false);
                }
            }
        });
    }

    private void addRecyMsgData(Message2 message, boolean remove_time_stamp) {
        // Unless the caller opts out, a fresh timestamp message is created first and its id stored
        // on the chat, so the message that follows is stamped with the current time.
        if (false == remove_time_stamp) {
            Message2 stamp = Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, System.currentTimeMillis(), false);
            chat.setTimeStampId(stamp.messageId);
        }
        // Timestamp messages never become the chat's latest message; only real content does.
        if (!(message instanceof Message2.TimestampMessage)) chat.setLatestMessageId(message.messageId);
        // New entries go in at index 0, so lstMessages runs newest first.
        lstMessages.add(0, new Message2(getChat(), message.messageId));
        // The refresh is posted to the handler instead of run inline, so it happens after the
        // current callback returns.
        mHandler.post(() -> notifyAndScrollToTop());
    }

    /**
     * Popup menu for a video call bubble, 266 by 137 dp, anchored to the bubble. bean may be null
     * only for the edit entry, which then creates a new message; delete and status entries read
     * bean directly.
     */
    private void bottomEditRecyVideoCall(Message2.VideoCallMessage bean, int clickPosition, EasyViewHolder vh) {
        View mPopView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_voice_call, null);
        PopupWindow mPopupWindow = new PopupWindow(mPopView, dp2px(266f), dp2px(137f), true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // On older platform versions a popup dismisses on outside touch only when it has a
        // background, so an empty drawable is set.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        vh.getView(R.id.ll_wechat_chattings_videocall).getLocationInWindow(location);
        ImageView imgUp = (ImageView) mPopView.findViewById(R.id.img_up_arrows);
        ImageView imgDown = (ImageView) mPopView.findViewById(R.id.img_down_arrows);
        // If there is more than the popup's height above the bubble, the popup opens above it and
        // the arrow points down; otherwise it drops below and the arrow points up.
        if (location[1] > dp2px(137f)) {
            //三个参数分别为锚点视图，x偏移量，y偏移量
            int startY = -(vh.getView(R.id.ll_wechat_chattings_videocall).getHeight() + dp2px(137f));
            mPopupWindow.showAsDropDown(vh.getView(R.id.ll_wechat_chattings_videocall), 0, startY);
            //设置三角形箭头向下
            imgUp.setVisibility(View.GONE);
            imgDown.setVisibility(View.VISIBLE);
        } else {
            //三个参数分别为锚点视图，x偏移量，y偏移量
            mPopupWindow.showAsDropDown(vh.getView(R.id.ll_wechat_chattings_videocall), 0, 0);
            //设置三角形箭头向上
            imgUp.setVisibility(View.VISIBLE);
            imgDown.setVisibility(View.GONE);
        }
        LinearLayout ll_item_menu1 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu1);
        LinearLayout ll_item_menu2 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu2);
        LinearLayout ll_item_menu3 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu3);
        LinearLayout ll_item_menu5 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu5);
        LinearLayout ll_item_menu6 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu6);
        LinearLayout ll_item_menu7 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu7);
        LinearLayout ll_item_menu8 = (LinearLayout) mPopView.findViewById(R.id.ll_item_menu8);
        ll_item_menu1.setOnClickListener(v -> {
            new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context)
                    .setOnBindListener(holder -> {
                        if (bean != null) {
                            holder.getEditText(R.id.edt_lenth).setText(bean.getVideoCallLength() + "");
                            SlideButton bt = (SlideButton) holder.getView(R.id.slideButton);
                            bt.setChecked(bean.isVideoCallStatus());
                        }
                        holder.setOnClickListener(R.id.tv_cancel, v2 -> holder.dismiss());
                        holder.setOnClickListener(R.id.tv_confirm, v3 -> {
                            String txt = holder.getEditText(R.id.edt_lenth).getText().toString();
                            int length = 0;
                            // Empty, non-numeric or out-of-int-range input throws, shows a toast
                            // and returns with the dialog still open. Negative numbers parse and
                            // are accepted.
                            try {
                                length = Integer.valueOf(txt);
                            } catch (Exception e) {
                                ToastUtils.show("无效的时间长度~");
                                return;
                            }
                            SlideButton bt = (SlideButton) holder.getView(R.id.slideButton);
                            // With no existing message a new video call is created from the
                            // current sender with status "已接听"; otherwise the existing one is
                            // updated and only its row is redrawn.
                            if (bean == null) {
                                Message2 message = Message2.VideoCallMessage.create(getChat(), getCurrentProvider(), length, bt.isChecked(), "已接听");
                                message.setProviderId(this.getCurrentSenderId());
                                addRecyMsgData(message, false);
                            } else {
                                bean.setVideoCallLength(length)
                                        .setVideoCallStatus(bt.isChecked())
                                        .setVideoStatus("已接听");
                                adapter.notifyItemChanged(clickPosition);
                            }
                            holder.dismiss();
                        });
                    }).show();
            mPopupWindow.dismiss();
        });
        ll_item_menu2.setOnClickListener(v -> {
            llRankTop.setVisibility(View.VISIBLE);
            mPopupWindow.dismiss();
        });
        ll_item_menu3.setOnClickListener(v -> {
            // bean must be non-null here; clickPosition is passed so the delete dialog can target
            // the row.
            showDeleteTipsDialog(bean.messageId, clickPosition);
            mPopupWindow.dismiss();
        });
        ll_item_menu5.setOnClickListener(v -> {
            // Enters multi-select mode; setMode() must follow so the screen reflects the new mode.
            mEditMode = MODE_EDIT;
            setMode();
            mPopupWindow.dismiss();
        });
        // This entry only closes the popup.
        ll_item_menu6.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
        ll_item_menu7.setOnClickListener(v -> {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("已接听", "已取消", "对方已取消", "对方忙线中", "对方已拒绝", "对方无应答"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String text, int whichButton) {
                    // Each choice is written back as the same text; a label outside the list
                    // leaves the status unchanged. The whole list is then redrawn, not just this
                    // row.
                    if ("已接听".equals(text)) {
                        bean.setVideoStatus("已接听");
                    } else if ("已取消".equals(text)) {
                        bean.setVideoStatus("已取消");
                    } else if ("对方已取消".equals(text)) {
                        bean.setVideoStatus("对方已取消");
                    } else if ("对方忙线中".equals(text)) {
                        bean.setVideoStatus("对方忙线中");
                    } else if ("对方已拒绝".equals(text)) {
                        bean.setVideoStatus("对方已拒绝");
                    } else if ("对方无应答".equals(text)) {
                        bean.setVideoStatus("对方无应答");
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show(getSupportFragmentManager(), "bottomChat");
            mPopupWindow.dismiss();
        });
        ll_item_menu8.setOnClickListener(v -> {
            // Toggles the send-failed icon on this row's view only; nothing is written to bean.
            if (vh.getView(R.id.img_send_fail).getVisibility() == View.GONE)
                vh.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
            else vh.getView(R.id.img_send_fail).setVisibility(View.GONE);
            mPopupWindow.dismiss();
        });
    }

    /**
     * 语音通话消息的长按菜单
     */
    private void bottomEditRecyVoiceCall(Message2.VoiceCallMessage voiceCallMessage, int position, EasyViewHolder holder) {
        View popView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_voice_call, null);
        PopupWindow mPopupWindow = new PopupWindow(popView,dp2px(266.0F), dp2px(137.0F),true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The focusable popup is given a background so that touches outside it close it on older
        // Android versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        holder.getView(R.id.ll_wechat_chattings_voicecall).getLocationInWindow(location);
        ImageView img_up_arrows = (ImageView) popView.findViewById(R.id.img_up_arrows);
        ImageView img_down_arrows = (ImageView) popView.findViewById(R.id.img_down_arrows);
        // The popup opens above the row only when the row's top edge is more than the popup's
        // 137dp height below the window top. Otherwise it drops below the row. The arrow icon that
        // is shown points back at the row.
        if (location[1]>dp2px(137.0F)){
            int xOff = 0;
            int Y = holder.getView(R.id.ll_wechat_chattings_voicecall).getHeight();
            // showAsDropDown anchors at the row's bottom-left, so the offset must clear both the
            // popup and the row. For example, with a 137px popup and an 80px row, yOff is -217.
            int yOff = (int) (-(dp2px(137.0F) + Y));
            mPopupWindow.showAsDropDown(holder.getView(R.id.ll_wechat_chattings_voicecall),xOff,yOff);
            img_up_arrows.setVisibility(View.GONE);
            img_down_arrows.setVisibility(View.VISIBLE);
        }else {
            mPopupWindow.showAsDropDown(holder.getView(R.id.ll_wechat_chattings_voicecall),0,0);
            img_up_arrows.setVisibility(View.VISIBLE);
            img_down_arrows.setVisibility(View.GONE);
        }

        LinearLayout ll_item_menu_1 = (LinearLayout) popView.findViewById(R.id.ll_item_menu1);
        LinearLayout ll_item_menu_2 = (LinearLayout) popView.findViewById(R.id.ll_item_menu2);
        LinearLayout ll_item_menu_3 = (LinearLayout) popView.findViewById(R.id.ll_item_menu3);
        LinearLayout ll_item_menu_5 = (LinearLayout) popView.findViewById(R.id.ll_item_menu5);
        LinearLayout ll_item_menu_6 = (LinearLayout) popView.findViewById(R.id.ll_item_menu6);
        LinearLayout ll_item_menu_7 = (LinearLayout) popView.findViewById(R.id.ll_item_menu7);
        LinearLayout ll_item_menu_8 = (LinearLayout) popView.findViewById(R.id.ll_item_menu8);

        ll_item_menu_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context).setBindListener(holder -> {
                        if (voiceCallMessage != null) {
                            // The int is turned into text first, because setText(int) would treat
                            // it as a string resource id.
                            holder.getTextView(R.id.edt_lenth).setText(""+voiceCallMessage.getVoiceCallLength());
                            ((SlideButton) holder.getView(R.id.slideButton)).setChecked(voiceCallMessage.isListenStatus());
                          }
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.tv_confirm, v -> {
                        String edt_lenth=holder.getTextView(R.id.edt_lenth).getText().toString();
                        int length;
                        try {
                            // Only an entry that does not parse is rejected. The dialog then stays
                            // open so it can be corrected.
                            length=Integer.valueOf(edt_lenth);
                        }
                        catch(Exception ex)
                        {
                            ToastUtils.show("无效的时间长度~");
                          return;
                        }

                        SlideButton sb=(SlideButton) holder.getView(R.id.slideButton);

                        // A null message means the dialog creates a new call, which always starts
                        // as answered. Otherwise the existing message is edited in place and keeps
                        // its status.
                        if (voiceCallMessage == null) {
                            Message2 msg2=Message2.VoiceCallMessage.create(getChat(),getCurrentProvider(),length,sb.isChecked(),"已接听");
                            msg2.setProviderId(getCurrentSenderId());
                            addRecyMsgData(msg2,false);
                        } else {
                            voiceCallMessage.setVoiceCallLength(length).setListenStatus(sb.isChecked()).setStatus(voiceCallMessage.getStatus());
                            adapter.notifyDataSetChanged();
                        }
                        holder.dismiss();
                    });
                }).show();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llRankTop.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteTipsDialog(voiceCallMessage.messageId, position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditMode=1;
                setMode();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageProvider(position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomMenuDialog menuDialog=new BottomMenuDialog();
                // These labels must match the strings in the if chain below. A label that matches
                // nothing leaves the status unchanged.
                menuDialog.setMenus(Arrays.asList("已接听","已取消","已拒绝","对方已取消","对方忙线中","对方已拒绝","对方无应答"));
                menuDialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(String content, int position) {
                        if ("已接听".equals(content)) {
                            voiceCallMessage.setStatus("已接听");
                        } else if ("已取消".equals(content)) {
                            voiceCallMessage.setStatus("已取消");
                        } else if ("已拒绝".equals(content)) {
                            voiceCallMessage.setStatus("已拒绝");
                        }  else if ("对方已取消".equals(content)) {
                            voiceCallMessage.setStatus("对方已取消");
                        }  else if ("对方忙线中".equals(content)) {
                            voiceCallMessage.setStatus("对方忙线中");
                        }  else if ("对方已拒绝".equals(content)) {
                            voiceCallMessage.setStatus("对方已拒绝");
                        }  else if ("对方无应答".equals(content)) {
                            voiceCallMessage.setStatus("对方无应答");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                menuDialog.show(getSupportFragmentManager(),"bottomChat");
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles only the failed-send icon in this row's view. The message object is
                // not changed here.
                if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                    holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
    }

        /**
         * An index of -1 means the user is sending. The role banner is then hidden, and its text
         * is only rewritten for another sender.
         */
        private void changeGroupChatSender(long index){
        if(index==-1){
            currentSender=null; // 这个永远是自己
        }
        else
        {
            currentSender=new Friend2(index);
            tvCurrRole.setText(String.format("当前发送消息的角色是\"%s\"，点击切换回自己。",currentSender.getDisplayName()));
        }

        tvCurrRole.setVisibility(currentSender==null?View.GONE:View.VISIBLE);
    }

    /**
     * This switches between the user and the friend of the single chat, one step per call.
     */
    private void changeSingleChatSender(){
        // 如果当前使用自己
        changeGroupChatSender(currentSender==null?singleChat.getMsgHolderId():-1);
    }

    /**
     * 根据宽高进行换算
     */
    private void computeWidthHeight(Message2.ImageMessage imageMessage) {
        int img_width;
        int img_height;
        int img_Width = imageMessage.getImageWidth();
        int img_Height = imageMessage.getImageHeight();
        // The longer side decides the shape. A side ratio under 0.4 gets a fixed band of half by
        // one fifth of the screen width. Otherwise the longer side becomes 0.4 of the screen width
        // and the other side keeps the ratio. For example, on a 1080px screen, 1000x600 becomes
        // 432x259 and 1000x300 becomes 540x216.
        if (img_Width > img_Height) {
            float percent = (float) img_Height / img_Width;

            if (percent < 0.4) {
                img_width = DisplayUtils2.getScreenWidth()/2;
                img_height = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                // 匹配最大值
                img_width = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                img_height = (int) (img_width * percent);
            }
        } else {
            float percent = (float) img_Width / img_Height;
            if (percent < 0.4) {
                img_height = DisplayUtils2.getScreenWidth()/2;
                img_width = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                // 匹配最大值
                img_height = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                img_width = (int) (img_height * percent);
            }
        }
        // This overwrites the stored size, so a second call works from the already scaled values.
        // If both sides are zero, the ratio is NaN and the result is 0x0.
        imageMessage.setImageHeight(img_height);
        imageMessage.setImageWidth(img_width);
    }

    // 群聊消息编辑对话框
    private void createGroupMessages(long groupId) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_group_messages, context)
                .setBindListener(holder -> bindGroupMessageDialog(groupId, holder)).show();
    }

    /**
     * 选择位置并生成位置消息
     *
     * @param location
     */
    private void createLocation(final Message2.LocationMessage location, int position) {
        startActivityForResult(LocationWebViewActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picked result must hold at least five strings in this order: length,
                        // maximum altitude, average altitude, start time, end time. A shorter or
                        // missing list throws here.
                        List<String> dataList = data.getStringArrayListExtra("dataList");
                        String contactLenth = dataList.get(0);
                        String maxAltitude = dataList.get(1);
                        String avgAltitude = dataList.get(2);
                        String startTime = dataList.get(3);
                        String endTime = dataList.get(4);
                        // A message is only added when none is passed in. Picking a place for an
                        // existing message changes nothing.
                        if (location == null) {

                            Message2 msg=Message2.LocationMessage.create(getChat(),getCurrentProvider(),contactLenth, maxAltitude,avgAltitude,startTime, endTime);
                            msg.setProviderId(getCurrentSenderId());
                            addRecyMsgData(msg,false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 选择联系人并生成名片消息
     *
     * @param businessCard
     */
    private void createOrEditRecyBusinessCard(final Message2.BusinessCardMessage businessCard, int position) {
        startActivityForResult(SelectAddressBookActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The first value in the returned "data" string is read as the friend id,
                        // falling back to 0 when absent.
                        long id=new EmptyValue(data.getStringExtra("data")).getLong(0, 0L).longValue();
                        Friend2 friend=new Friend2(id);

                        Message2 msg2=null;
                        // The only difference between these branches is the seventh argument: true
                        // when the chat type is 0, false for any other type.
                        if(chat.getType()==0)
                        {
                            if(getCurrentProvider()== Message2.MessageProvider.Myself)
                                 msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),StringUtils.isEmpty(contact.getHint())?contact.getName():contact.getHint(),friend.getHeadImageUrl(),friend.getWeChatNum(),true,true);
                            else
                                msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),StringUtils.isEmpty(contact.getHint())?contact.getName():contact.getHint(),friend.getHeadImageUrl(),friend.getWeChatNum(),true,true);
                        }
                        else
                        {
                            // A group has no single contact: the card is recommended to the group.
                            if(getCurrentProvider()== Message2.MessageProvider.Myself)
                                msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),groupChat.getGroupName(),friend.getHeadImageUrl(),friend.getWeChatNum(),false,true);
                            else
                                msg2=Message2.BusinessCardMessage.create(chat,getCurrentProvider(),friend.getDisplayName(),groupChat.getGroupName(),friend.getHeadImageUrl(),friend.getWeChatNum(),false,true);
                        }

                        // The message records who sent it before it is added to the list.
                        msg2.setProviderId(getCurrentSenderId());

                        addRecyMsgData(msg2,false);
                    }
                }
            }

        });

    }

        // 创建或修改文件
        private void createOrEditRecyFile(final Message2.FileMessage fileMessage, final int
                position) {
            // The file dialog collects a name, a size with a KB or MB unit, one of ten types and a
            // sender. Confirm either creates a file message or rewrites the one at position.
            new DialogBuilder(R.layout.dialog_wechat_chattings_edit_file, context)
                    .setBindListener(new DialogBuilder.DialogBindListener() {
                        TextView tvTitle, tvSize;
                        EasyAdapter fileAdapter;
                        RecyclerView rlType;
                        ImageView imgPreviewFile;
                        ClearEditTextView cetName;
                        // 文件类型
                        String mType = "txt";
                        // 单位是否为KB
                        boolean isUnitKB = false;
                        long fileSize = 0;
                        RadioButton otherBtn, mineBtn;

                        private void fileAdapterNotify() {
                            fileAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onBindDialog(DialogHolder dialog) {
                            otherBtn = (RadioButton) dialog.getView(R.id.radio_btn_other);
                            mineBtn = (RadioButton) dialog.getView(R.id.radio_btn_mine);
                            imgPreviewFile = (ImageView) dialog.getView(R.id.img_file);
                            tvTitle = (TextView) dialog.getView(R.id.tv_title);
                            tvSize = (TextView) dialog.getView(R.id.tv_size);
                            final ClearEditTextView cetSize = (ClearEditTextView) dialog.getView(R.id.edt_size);
                            cetName = (ClearEditTextView) dialog.getView(R.id.edt_name);
                            TextWatcher watcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }


                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    tvTitle.setText(cetName.getText().toString() + "." + mType);
                                    if (isUnitKB)
                                        tvSize.setText(cetSize.getText().toString() + "KB");
                                    else
                                        tvSize.setText(cetSize.getText().toString() + "MB");
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };
                            cetName.addTextChangedListener(watcher);
                            cetSize.addTextChangedListener(watcher);

                            rlType = (RecyclerView) dialog.getView(R.id.rl_file_type);
                            // Five columns with vertical scrolling turned off lay the ten file types
                            // out as two fixed rows.
                            rlType.setLayoutManager(new GridLayoutManager(context, 5) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            // The ten null placeholders only set the item count. The convert callback
                            // indexes iDrawableResIds, strNames and strVisible by position, so all
                            // three arrays must stay length 10 and in the same order.
                            fileAdapter = new EasyAdapter<>(context, R.layout.wechat_chattings_edit_file_item,
                                    Arrays.asList(new String[10]), new EasyAdapter.ConvertCallback() {
                                final int[] iDrawableResIds = {
                                        R.drawable.icon_file_type_txt,
                                        R.drawable.icon_file_type_ppt,
                                        R.drawable.icon_file_type_ppt,
                                        R.drawable.icon_file_type_doc,
                                        R.drawable.icon_file_type_doc,
                                        R.drawable.icon_file_type_xls,
                                        R.drawable.icon_file_type_xls,
                                        R.drawable.icon_file_type_zip,
                                        R.drawable.icon_file_type_zip,
                                        R.drawable.icon_file_type_pdf
                                };
                                final String strNames[] = {"txt", "ppt", "pptx", "doc", "docx", "xls", "xlsx", "zip", "rar", "pdf"};
                                String strVisible[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};

                                @Override
                                public void convert(final EasyViewHolder holder, Object item, final int position, ViewAnimationHelper animationHelper) {
                                    holder.setText(R.id.tv_file_type_name, strNames[position]);
                                    // "1" in strVisible marks the chosen type and shows its tick.
                                    holder.setVisible(R.id.img_file_type_chose, "1".equals(strVisible[position]));
                                    animationHelper.stopAnimations();
                                    holder.setImageDrawable(R.id.img_file_type, getResources().getDrawable(iDrawableResIds[position]));
                                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The type comes from the tapped label, so it always
                                            // equals strNames[position]. The search below finds that
                                            // same index.
                                            mType = holder.getTextView(R.id.tv_file_type_name).getText().toString();
                                            tvTitle.setText(cetName.getText().toString() + "." + mType);
                                            // This cast requires every file-type icon to decode to a
                                            // BitmapDrawable. Any other drawable type would throw here
                                            // when the item is tapped.
                                            Bitmap bitmap = ((BitmapDrawable) holder.getImageView(R.id.img_file_type).getDrawable()).getBitmap();
                                            imgPreviewFile.setImageBitmap(bitmap);

                                            // 找不到时按第一项处理
                                            int i = 0;
                                            for (int j = 0; j < strNames.length; j++) {
                                                if (strNames[j].equals(mType)) {
                                                    i = j;
                                                    break;
                                                }
                                            }
                                            if (i == 0) {
                                                String aa[] = {"1", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 1) {
                                                String aa[] = {"0", "1", "0", "0", "0", "0", "0", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 2) {
                                                String aa[] = {"0", "0", "1", "0", "0", "0", "0", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 3) {
                                                String aa[] = {"0", "0", "0", "1", "0", "0", "0", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 4) {
                                                String aa[] = {"0", "0", "0", "0", "1", "0", "0", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 5) {
                                                String aa[] = {"0", "0", "0", "0", "0", "1", "0", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 6) {
                                                String aa[] = {"0", "0", "0", "0", "0", "0", "1", "0", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 7) {
                                                String aa[] = {"0", "0", "0", "0", "0", "0", "0", "1", "0", "0"};
                                                strVisible = aa;
                                            } else if (i == 8) {
                                                String aa[] = {"0", "0", "0", "0", "0", "0", "0", "0", "1", "0"};
                                                strVisible = aa;
                                            } else if (i == 9) {
                                                String aa[] = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "1"};
                                                strVisible = aa;
                                            }
                                            fileAdapterNotify();
                                        }
                                    });
                                }
                            });
                            rlType.setAdapter(fileAdapter);

                            dialog.setOnClickListener(R.id.tv_k_unit, v -> {
                                isUnitKB = true;
                                dialog.setTextColor(R.id.tv_k_unit, Color.parseColor("#FFFFFFFF"));
                                dialog.setTextColor(R.id.tv_m_unit, Color.parseColor("#FFAEADAF"));

                            });
                            dialog.setOnClickListener(R.id.tv_m_unit, v -> {
                                isUnitKB = false;
                                dialog.setTextColor(R.id.tv_k_unit, Color.parseColor("#FFAEADAF"));
                                dialog.setTextColor(R.id.tv_m_unit, Color.parseColor("#FFFFFFFF"));
                            });
                            if (fileMessage != null) {
                                long fSize = fileMessage.getFileSize();
                                // 100 × 1024 = 102400 is the cut-over between showing a fractional
                                // size and a whole one.
                                boolean b = fSize < 100 * 1024;
                                dialog.getEditText(R.id.edt_name).setText(fileMessage.getFileName());
                                // The stored size is read back as hundredths. Below 102400 it shows
                                // whole and hundredths parts, so 2550 becomes "25.50". At or above
                                // 102400 it shows whole units of 102400, so 204800 (2 MB saved at
                                // confirm as 200 × 1024) becomes "2".
                                dialog.getEditText(R.id.edt_size).setText(b ? String.format("%d.%d", fSize / 100, fSize % 100) : "" + fSize / (100 * 1024));
                            }
                            dialog.getEditText(R.id.edt_name).getText().toString();
                            String size = dialog.getEditText(R.id.edt_size).getText().toString();
                            // fileSize is taken again from the field on confirm, so this value only
                            // holds until then.
                            fileSize = new MoneyAmount(size).toCents();
                            dialog.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
                            dialog.setOnClickListener(R.id.tv_confirm, v -> {
                                String size1 = dialog.getEditText(R.id.edt_size).getText().toString();
                                String name1 = dialog.getEditText(R.id.edt_name).getText().toString();
                                fileSize = new MoneyAmount(size1).toCents();
    //                                判断文件大小是否为0
                                if (fileSize == 0) {
                                    ToastUtils.show("文件大小必须大于0");
                                    return;
                                }
    //                                判断文件名字是否为空
                                if (StringUtils.isEmpty(name1)) {
                                    ToastUtils.show("请输入文件名~");
                                    return;
                                }
    //                                判断类型是否为空
                                if (StringUtils.isEmpty(mType)) {
                                    ToastUtils.show("请输入文件类型~");
                                    return;
                                }
                                // If neither radio button is checked, currentSender keeps whatever
                                // value it already had.
                                if (otherBtn.isChecked()) {
                                    currentSender = new Friend2(singleChat.getMsgHolderId());
                                } else if (mineBtn.isChecked()) {
                                    currentSender = null;
                                }
                                // The type is lowercased before it is stored on the message.
                                mType = mType.toLowerCase();
                                if (!isUnitKB) {
                                    // MB sizes are scaled by 1024 so every stored size is in KB
                                    // hundredths, which is what the read-back above relies on. For
                                    // example, "3" in MB gives 300 × 1024 = 307200.
                                    fileSize = fileSize * 1024;
                                }
                                if (fileMessage == null) {
                                    Message2 message = Message2.FileMessage.create(getChat(), getCurrentProvider(), fileSize, name1, mType, "");
                                    message.setProviderId(getCurrentSenderId());
                                    addRecyMsgData(message, false);
                                } else {
                                    fileMessage.setFileSize(fileSize).
                                            setFileType(mType).
                                            setFileName(name1);
                                    adapter.notifyItemChanged(position);
                                }
                                dialog.dismiss();
                            });
                            // A new file has no prefilled text, so no change event has fired yet. This
                            // call fills the title with the default "txt" suffix and the size label
                            // before the user types. For an edit, the setText calls above have already
                            // fired the watcher, since it is attached before them.
                            watcher.onTextChanged("", 0, 0, 0);
                        }
                    }).show();
        }

    // 创建或修改图片
    private void createOrEditRecyImage(final Message2.ImageMessage imageMessage, final int
            position) {
        // Request code 1001 is shared by the image, red packet and transfer pickers; each passes
        // its own result callback.
        startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent intent) {
                if (resultCode == RESULT_OK) {
                    ArrayList<String> paths = intent.getStringArrayListExtra("images");
                    // Only the first selected path is used, so the result must carry a non-empty
                    // "images" list.
                    String path = paths.get(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // The full decode supplies the real pixel dimensions. The options object above
                    // is never passed in.
                    Bitmap iconBitmap = BitmapFactory.decodeFile(path);
                    if (imageMessage == null) {
                        Message2.ImageMessage imgMsg = Message2.ImageMessage.create(getChat(), getCurrentProvider(), path);
                        imgMsg.setProviderId(getCurrentSenderId());
                        // If decoding fails, the message is still added or updated, but without
                        // dimensions and without computeWidthHeight.
                        if (iconBitmap != null) {
                            imgMsg.setImageHeight(iconBitmap.getHeight());
                            imgMsg.setImageWidth(iconBitmap.getWidth());
                            computeWidthHeight(imgMsg);
                        }
                        addRecyMsgData(imgMsg, false);
                    } else {
                        if (iconBitmap != null) {
                            imageMessage.setImageHeight(iconBitmap.getHeight());
                            imageMessage.setImageWidth(iconBitmap.getWidth());
                            computeWidthHeight(imageMessage);
                        }
                        // On edit, the dimensions come from the new file before its path replaces
                        // the old one.
                        imageMessage.setImagePath(path);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    // 创建或修改红包
    private void createOrEditRecyRedPackage(final Message2.RedPackageMessage
                                                    redPackageMessage, final int position) {
        startActivityForResult(CreateRedPackageActivity.class, BundleBuilder.of("chat_id",
                chatId).build(), 1001, new OnActivityResultItemCallBack() {
            @Override
            public void OnActivityRequestResult(int resultCode, Intent data) {
                if (resultCode == RESULT_OK) {
                    // The result list layout is: 0 amount, 1 "true" when sent by me, 2 title, 3
                    // count as an int, 4 get time, and an optional 5 sender id. The Long and
                    // Integer parses throw NumberFormatException on non-numeric entries.
                    List<String> dataList = data.getStringArrayListExtra("dataList");
                    long amount = Long.valueOf(dataList.get(0));
                    boolean isSend = "true".equals(dataList.get(1));
                    long senderId = 0;
                    MessageProvider provider = MessageProvider.Myself;
                    if (!isSend) {
                        // A missing or empty index 5 falls back to the friend of this single chat
                        // as the sender.
                        senderId = dataList.size() > 5 && !TextUtils.isEmpty(dataList.get(5)) ? Long.valueOf(dataList.get(5)) : new Friend2(singleChat.getMsgHolderId()).recordId;
                        provider = MessageProvider.Opponent;
                    }
                    String title = dataList.get(2);
                    String size = dataList.get(3);
                    String getTime = dataList.get(4);

                    if (redPackageMessage == null) {
                        Message2 redPackMsg = Message2.RedPackageMessage.create(getChat(), provider, amount, false, title, "", getTime, Integer.valueOf(size));
                        if (senderId > 0) {
                            redPackMsg.setProviderId(senderId);
                        } else {
                            // 我发出 is sent as myself (-1), whoever speaks at the moment.
                            redPackMsg.setProviderId(isSend ? -1L : getCurrentSenderId());
                        }
                        addRecyMsgData(redPackMsg, false);
                    } else {
                        // An edit keeps the status and provider. The count at index 3 is only used
                        // when a packet is created.
                        redPackageMessage.
                                setRedPackageStatus(redPackageMessage.isRedPackageStatus()).
                                setRedPackageAmount(amount).
                                setRedPackageTitle(title).
                                setRedPackageGetTime(getTime);
                        adapter.notifyItemChanged(position);
                    }
                    if (isMine()) {
                        currentSender = null;
                    }
                }
            }
        });
    }

    // 创建或修改文本
    private void createOrEditRecyText(final Message2.TextMessage textMessage, final int position) {
        // The content view is stretched to full height, and the keyboard and the more and emoji
        // boards are closed, before the edit dialog opens.
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());


        hideInput();
        hideMoreBoard();
        hideEmojiBoard();


        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        if (textMessage != null)
                            dialog.setText(R.id.edt_text, textMessage.getText());
                        dialog.setOnClickListener(R.id.tv_cancel, view -> dialog.dismiss());
                        dialog.setOnClickListener(R.id.tv_confirm, view -> {
                            String editText = dialog.getEditText(R.id.edt_text).getText().toString();
                            if (textMessage == null) {
                                Message2 txtMsg = Message2.TextMessage.create(getChat(), getCurrentProvider(), editText);
                                txtMsg.setProviderId(getCurrentSenderId());
                                addRecyMsgData(txtMsg, false);
                            } else {
                                textMessage.setText(editText);
                                // The whole list is refreshed here, so position is not used on
                                // this path.
                                adapter.notifyDataSetChanged();
                            }
                            // The keyboard is hidden from the window's decor view after confirm,
                            // because the dialog's edit field may still hold focus.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            dialog.dismiss();
                        });
                    }
                }).show();
    }

    // 创建或修改转账
    private void createOrEditRecyTransMoney(final Message2.TransMoneyMessage transMoneyMessage, final int position) {
        startActivityForResult(NewCreateTransMoneyActivity.class, BundleBuilder.of("chat_id", chatId).build(),
                1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(final int resultCode, final Intent data) {
                        if (resultCode == RESULT_OK) {
                            // The result list layout is: 0 amount, 1 "true" when sent by me, 2
                            // hint. The sender is chosen from index 1 before any message is built.
                            List<String> dataList = data.getStringArrayListExtra("dataList");
                            long getAmount = Long.valueOf(dataList.get(0));
                            boolean isSend = "true".equals(dataList.get(1));
                            if (!isSend) {
                                currentSender = new Friend2(singleChat.getMsgHolderId());
                            } else {
                                currentSender = null;
                            }
                            String getHint = dataList.get(2);

                            if (transMoneyMessage == null) {
                                Message2.TransMoneyMessage transMsg = Message2.TransMoneyMessage.create(getChat(), getCurrentProvider(), getAmount, false, false, getHint, isSend);
                                transMsg.setTransTime(System.currentTimeMillis()).setProviderId(getCurrentSenderId()).setTransMoneyProvider(transMsg.getProvider());
                                addRecyMsgData(transMsg, false);
                            } else if (transMoneyMessage != null && transMoneyMessage.getProvider() == MessageProvider.Myself && !transMoneyMessage.isTransStatus()) {
                                transMoneyMessage.setTransStatus(true);
                                adapter.notifyItemChanged(position);
                                // 创建一个新的
                                Message2.TransMoneyMessage transMsg = Message2.TransMoneyMessage.create(getChat(), MessageProvider.Opponent,
                                        getAmount, transMoneyMessage.isTransStatus(), false, getHint, isSend);
                                transMsg.setTransTime(System.currentTimeMillis()).setProviderId(-1).
                                        setTransMoneyProvider(transMoneyMessage.getProvider());
                                addRecyMsgData(transMsg, false);
                            } else {
                                transMoneyMessage.
                                        setTransStatus(transMoneyMessage.isTransStatus()).
                                        setTransAmount(getAmount).
                                        setTransTime(System.currentTimeMillis()).
                                        setTransHint(getHint).
                                        setTransIsMine(isSend).
                                        setTransMoneyProvider(transMoneyMessage.getProvider());
                                adapter.notifyItemChanged(position);
                            }

                            if (isMine()) {
                                currentSender = null;
                            }
                        }
                    }
                });
    }

    // 创建或修改视频通话
    private void createOrEditRecyVideoCall(final Message2.VideoCallMessage videoCallMessage, final int position) {
        // The video call editor takes a length in whole numbers and an accepted flag from the
        // slide button.
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder dialog) {
                        if (videoCallMessage != null) {
                            dialog.getEditText(R.id.edt_lenth).setText(videoCallMessage.getVideoCallLength() + "");
                            ((SlideButton) dialog.getView(R.id.slideButton)).setChecked(videoCallMessage.isVideoCallStatus());
                        }
                        dialog.setOnClickListener(R.id.tv_cancel, view -> {
                            dialog.dismiss();
                        });
                        dialog.setOnClickListener(R.id.tv_confirm, view -> {
                            String getLenth = dialog.getEditText(R.id.edt_lenth).getText().toString();
                            // 判断一下输入的值是否有效
                            int lenth = 0;
                            try {
                                // Empty, non-numeric or out-of-int-range input shows a toast and
                                // leaves the dialog open. Negative values pass.
                                lenth = Integer.valueOf(getLenth);
                            } catch (Exception e) {
                                ToastUtils.show("无效的时间长度~");
                                return;
                            }
                            SlideButton slideButton = (SlideButton) dialog.getView(R.id.slideButton);
                            boolean isAccept = slideButton.isChecked();
                            // The status text is always "已接听". Whether the call was accepted is
                            // carried only by isAccept.
                            String getStatus = "已接听";
                            if (videoCallMessage == null) {
                                // 新建
                                Message2 videCallMsg = Message2.VideoCallMessage.create(getChat(), getCurrentProvider(), lenth, isAccept, getStatus);
                                videCallMsg.setProviderId(getCurrentSenderId());
                                addRecyMsgData(videCallMsg, false);
                            } else {
                                // 编辑
                                videoCallMessage.
                                        setVideoCallLength(lenth).
                                        setVideoCallStatus(isAccept).
                                        setVideoStatus(getStatus);
                                adapter.notifyItemChanged(position);
                            }
                            dialog.dismiss();
                        });
                    }
                }).show();
    }

    //<editor-fold desc="Methods">
    private void createOrEditRecyVoice(Message2.VoiceMessage voiceMessage, int position) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        if (voiceMessage != null) {
                            holder.findEditText(R.id.edt_lenth).setText(voiceMessage.getVoiceLength() + "");
                            SlideButton slideButton = (SlideButton) holder.findView(R.id.slideButton);
                            slideButton.setChecked(voiceMessage.isReadStatus());
                        }
                        holder.setOnClick(R.id.tv_cancel, view -> {
                            holder.dismiss();
                        });
                        holder.setOnClick(R.id.tv_confirm, view -> {
                            String lenth = holder.findEditText(R.id.edt_lenth).getText().toString();
                            int lenth_i;
                            try {
                                // Empty, non-numeric or out-of-int-range input throws here and
                                // only shows a toast. The dialog stays open so the value can be
                                // corrected.
                                lenth_i = Integer.valueOf(lenth);
                            } catch (Exception e) {
                                ToastUtils.show("无效的时间长度~");
                                return;
                            }
                            // A zero length is rejected for voice messages. The voice-call dialog
                            // below has no such check.
                            if (lenth_i == 0) {
                                ToastUtils.show("语音长度不能为0");
                                return;
                            }
                            SlideButton slideButton = (SlideButton) holder.findView(R.id.slideButton);
                            // A null message means create and append a new one. Otherwise the
                            // existing item is edited in place and only its row at position is
                            // refreshed.
                            if (voiceMessage == null) {
                                Message2 chatMessage = Message2.VoiceMessage.create(getChat(), getCurrentProvider(), lenth_i, slideButton.isChecked());
                                chatMessage.setProviderId(getCurrentSenderId());
                                addRecyMsgData(chatMessage, false);
                            } else {
                                voiceMessage.setVoiceLength(lenth_i).setReadStatus(slideButton.isChecked());
                                adapter.notifyItemChanged(position);
                            }
                            // The soft keyboard is closed before the content view is reset to full
                            // height, so the layout is not sized around a keyboard that is still
                            // open.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            holder.dismiss();
                            vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                            vContentView.setLayoutParams(vContentView.getLayoutParams());
                        });
                    }
                })
                .show();
    }

    private void createOrEditRecyVoiceCall(Message2.VoiceCallMessage voiceCallMessage, int position) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder holder) {
                        if (voiceCallMessage != null) {
                            holder.findEditText(R.id.edt_lenth).setText(voiceCallMessage.getVoiceCallLength() + "");
                            SlideButton slideButton = (SlideButton) holder.findView(R.id.slideButton);
                            slideButton.setChecked(voiceCallMessage.isListenStatus());
                        }
                        holder.setOnClick(R.id.tv_cancel, view -> {
                            holder.dismiss();
                        });
                        holder.setOnClick(R.id.tv_confirm, view -> {

                            String lenth = holder.findEditText(R.id.edt_lenth).getText().toString();
                            int lenth_i;
                            try {
                                // Same parsing rules as the voice dialog, but zero passes here.
                                lenth_i = Integer.valueOf(lenth);
                            } catch (Exception e) {
                                ToastUtils.show("无效的时间长度~");
                                return;
                            }
                            SlideButton slideButton = (SlideButton) holder.findView(R.id.slideButton);
                            if (voiceCallMessage == null) {
                                Message2 chatMessage = Message2.VoiceCallMessage.create(getChat(), getCurrentProvider(),
                                        lenth_i, slideButton.isChecked(), "已接听");
                                chatMessage.setProviderId(getCurrentSenderId());

                                addRecyMsgData(chatMessage, false);
                            } else {
                                // Editing always marks the call as answered ("已接听"), whatever its
                                // earlier status was.
                                voiceCallMessage.setVoiceCallLength(lenth_i).setListenStatus(slideButton.isChecked())
                                        .setStatus("已接听");
                                adapter.notifyItemChanged(position);
                            }
                            holder.dismiss();

                        });
                    }
                })
                .show();
    }

    private long getCurrentSenderId() {
        // -1 means no other sender is selected, so the message counts as the user's own.
        // getCurrentProvider makes the same choice.
        return currentSender == null ? -1 : currentSender.recordId;
    }

    private Message2.MessageProvider getCurrentProvider() {
        return currentSender == null ? Message2.MessageProvider.Myself : Message2.MessageProvider.Opponent;
    }

    private void hideEmojiBoard() {
        // The emoji tab bars are hidden every time. The height reset below runs only if the board
        // itself was showing.
        llEmojiBar.setVisibility(View.GONE);
        llCollectEmoji.setVisibility(View.GONE);
        if (flEmojiRoot.getVisibility() == View.GONE)
            return;
        flEmojiRoot.setVisibility(View.GONE);
        imgFaces.setImageResource(R.drawable.icon_wechat_inputbar_faces);
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
    }

    private void hideMoreBoard() {
        // Returns early when already hidden, so the content height is not reset for no reason.
        if (llMoreBoard.getVisibility() == View.GONE)
            return;
        llMoreBoard.setVisibility(View.GONE);
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
    }

    private void initChatInfo() {
        // 0 is a single chat and 1 is a group chat. Any other type sets no title or icons and only
        // loads the background.
        short chatType = chat.getType();
        switch (chatType) {
            case 0: // single chat
                singleChat = new ChatItem.FriendChat(chatId);
                // Opening a single chat clears its unread count.
                singleChat.setUnreadCount(0);
                contact = new Friend2(singleChat.getMsgHolderId());
                if (contact.isState()) {
                    imgStateLeft.setVisibility(View.VISIBLE);
                    // The contact's state picture index selects the drawable from iDrawableResIds.
                    Glide.with(context).load(iDrawableResIds[contact.getStatePic()]).into(imgStateLeft);
                } else {
                    imgStateLeft.setVisibility(View.GONE);
                }

                bgPath = contact.getBackgroundImagePath();
                // A non-empty remark is shown in place of the contact's name.
                if (contact.getHint().isEmpty()) tvLeft.setText(contact.getName());
                else tvLeft.setText(contact.getHint());
                if (contact.isSilence())
                    imgSilence.setVisibility(View.VISIBLE);
                else imgSilence.setVisibility(View.GONE);

                if (AppConfig.WeChatStore.isTelephoneReceiver()) {
                    imgListenMode.setVisibility(View.VISIBLE);
                } else {
                    imgListenMode.setVisibility(View.GONE);
                }

                break;
            case 1: // group chat
                groupChat = new ChatItem.GroupChat(chatId);
                bgPath = groupChat.getBackgroundImagePath();
                EmptyValue groupMembers = groupChat.getGroupMembers();
                boolean containsSelf = false;
                // -1 is the id of the user himself
                for (int i = 0; i < groupMembers.size(); i++) {
                    // A member id of -1 stands for the user, the same value getCurrentSenderId
                    // returns when no sender is picked, so every group chat ends up with the user
                    // in its member list.
                    if (groupMembers.get(i, 0L) == -1L) {
                        containsSelf = true;
                        break;
                    }
                }
                if (!containsSelf) {
                    groupChat.addMember(-1L);
                }

                // The title falls back to "群聊(n)" when the member count equals the number of "、"
                // separators in the group name. For example, the name "A、B、C" has 2 separators, so
                // with 2 members the title reads "群聊(2)" instead of the name.
                if (groupMembers.size() == StringUtils.count(groupChat.getGroupName(), "、"))
                    tvLeft.setText(String.format("群聊(%d)", groupMembers.size()));

                else {
                    // Custom names can be long, so the title is cut at the end instead of
                    // wrapping.
                    tvLeft.setText(String.format("%s(%d)", groupChat.getGroupName(), groupMembers.size()));
                    tvLeft.setEllipsize(TextUtils.TruncateAt.END);
                }
                if (groupChat.isSilence())
                    imgSilence.setVisibility(View.VISIBLE);
                else imgSilence.setVisibility(View.GONE);

                if (groupChat.isEnterprise())
                    imgEnterprise.setVisibility(View.VISIBLE);
                else imgEnterprise.setVisibility(View.GONE);

                break;
        }
        // A chat with no background of its own uses the global chat background.
        if (TextUtils.isEmpty(bgPath)) {
            bgPath = AppConfig.WeChatStore.getGlobelBackgroundImagePath();
        }
        Glide.with(context).load(bgPath).centerCrop().into(imgChatBg);
        // The hint shows only until the first tap. That tap stores the flag, so the hint stays
        // hidden in later chats.
        if (AppConfig.WeChatStore.isFirstChat()) {
            rlHint.setVisibility(View.VISIBLE);
            rlHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlHint.setVisibility(View.GONE);
                    AppConfig.WeChatStore.setFirstChat(false);
                }
            });
        } else {
            rlHint.setVisibility(View.GONE);
        }
    }

    //</editor-fold>

    private void initInnerView() {
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // The layout must hold the EmojiKeyBoard as the first child of flEmojiRoot, or this cast
        // fails.
        kbEmoji = (EmojiKeyBoard) flEmojiRoot.getChildAt(0);
        AppExecutors.getInstance().execute(() -> postInputUpdate());
        kbEmoji.setOnEmojiSelectedListener(new EmojiKeyBoard.EmojiListener() {
            @Override
            public void onEmojiDeleted() {
                int ke =edtInput.getSelectionStart();
                if (ke > 0) {
                    String s = edtInput.getText().toString();
                    // Only a bracketed token "[...]" that ends right before the cursor is removed.
                    // For example, "hi[smile]" with the cursor at 9 finds '[' at 2 and leaves
                    // "hi". If the char before the cursor is not ']', or no '[' is found, the text
                    // is left unchanged.
                    if (s.charAt(ke - 1) == ']') {
                        ke = s.lastIndexOf('[', ke - 1);
                        if (ke > -1) {
                            // getSelectionStart() is read again before setText, so it is still the
                            // original cursor position.
                            s = s.substring(0, ke) + s.substring(edtInput.getSelectionStart());
                            edtInput.setText(s);
                            // setText puts the cursor at the start; it goes back where the code was.
                            edtInput.setSelection(ke);
                        }
                    }
                }
            }

            @Override
            public void onEmojiSelected(String key) {
                String s = edtInput.getText().toString();
                // Inserts the key at the cursor. For example, "ab" with the cursor at 1 and key
                // "[x]" gives "a[x]b".
                int at = edtInput.getSelectionStart();
                s = s.substring(0, at) + key + s.substring(at);
                edtInput.setText(s);
                // setText puts the cursor at the start; it goes after the inserted key.
                edtInput.setSelection(at + key.length());
            }
        });

        /* 输入框文本监听器 */
        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /*
                    ↓↓↓ 文本长度检测 ↓↓↓
                 */
                boolean isShowSend;
                // Non-empty text shows Send in place of the more button.
                if (s != null && s.length() > 0) {
                    isShowSend = true;
                } else {
                    isShowSend = false;
                }

                // tvSend's enabled flag doubles as the stored "send mode" state, so the views are
                // touched only when the text switches between empty and non-empty. For example,
                // typing a second character finds enabled == true and isShowSend == true, and
                // nothing is changed.
                if (tvSend.isEnabled() ^ isShowSend) {
                    tvSend.setVisibility(isShowSend ? View.VISIBLE : View.GONE);
                    tvSend.setEnabled(isShowSend);
                    imgMore.setVisibility(isShowSend ? View.GONE : View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtInput.setOnClickListener(v -> onInputFocusClicked(v));
        vChat.setOnClickListener(v -> resetContentHeightAndHideInput(v));

        /* 键盘弹起回调 */
        setOnKeyBoardLayoutStateChangeListener(new OnKeyBoardLayoutStateChangeListener() {
            @Override
            public void onKeyBoardShow(int left, int top) {
                //Keyboard show.
                hideEmojiBoard();
                hideMoreBoard();

                /* 修改对话界面的高度 为键盘上方到屏幕底部的高度 */
                vContentView.getLayoutParams().height = windowVisibleDisplay - left + top;
                vContentView.setTag(vContentView.getLayoutParams().height);
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }

            @Override
            public void onKeyBoardHide() {
                //Keyboard hide.
                vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                vContentView.setLayoutParams(vContentView.getLayoutParams());
            }
        });

        imgLeft.setOnClickListener(v -> onBackClicked(v));
        imgFaces.setOnClickListener(v -> onEmojiToggleClicked(v));
        imgMore.setOnClickListener(v -> onMoreClicked(v));

        /* 发送 */
        tvSend.setOnClickListener(v -> onSendClicked(v));

        tvCurrRole.setOnClickListener(v -> onGroupSenderClicked(v));

        llPoint.setOnClickListener(v -> onDetailClicked(v));

        imgRecord.setOnClickListener(v -> onVoiceToggleClicked(v));
        tvTextVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point is the reference for every later move and release check.
                        mPosX = event.getX();
                        mPosY = event.getY();
                        /* 随后 显示 语音发送中 的对话框窗口。 */
                        clVocieBg.setVisibility(View.VISIBLE);
                        clInput.setVisibility(View.GONE);
                        llVoiceCenter.setVisibility(View.VISIBLE);
                        llVoiceClose.setVisibility(View.GONE);

                        // A new Timer is created on every press and is cancelled only on release,
                        // in the branches below. The first tick runs with zero delay, so even a
                        // very short press yields voiceTime == 1. Ticks run on the Timer's own
                        // thread, not the UI thread.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                voiceTime++;
                            }
                        }, 0, 1000);

                        RequestManager requestManagercenter = Glide.with(context);
                        // The centre and close animations are both loaded on press, so switching
                        // to cancel shows an animation already in place.
                        requestManagercenter.load(R.drawable.icon_wechat_voice_gif_center).into(imgVoiceGifCenter);

                        RequestManager requestManagerClose = Glide.with(context);
                        requestManagerClose.load(R.drawable.icon_wechat_voice_gif_close).into(imgVoiceGifClose);
                        break;
                    case MotionEvent.ACTION_MOVE:

                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        /* 判定语音输入悬浮窗口是否需要显示 删除 样式。 */
                        if (mCurPosY - mPosY < 0 && (mCurPosX - mPosX) < -100 && (Math.abs(mCurPosY - mPosY) > 50)) {
                            imgVoiceCloseBottom.setVisibility(View.VISIBLE);
                            imgVoiceBottom.setVisibility(View.INVISIBLE);
                            llVoiceClose.setVisibility(View.VISIBLE);
                            llVoiceCenter.setVisibility(View.GONE);
                        }

                        break;
                    case MotionEvent.ACTION_UP:

                        // Which panel is visible at release decides the outcome: the centre panel
                        // sends a voice message of voiceTime seconds, and the close panel discards
                        // the recording.
                        if (llVoiceCenter.getVisibility() == View.VISIBLE) {
                            /* 正常发送语音 */
                            clVocieBg.setVisibility(View.GONE);
                            clInput.setVisibility(View.VISIBLE);
                            Message2 chatMessage =
                                    Message2.VoiceMessage.create(getChat(), getCurrentProvider(), voiceTime, false);
                            // The provider id is set after create(), so the current sender id is
                            // what is stored on the message.
                            chatMessage.setProviderId(getCurrentSenderId());
                            addRecyMsgData(chatMessage, false);

                            if (timer != null) {
                                timer.cancel();
                            }
                            // Resets the counter so the next recording starts from zero.
                            voiceTime = 0;
                            imgVoiceCloseBottom.setVisibility(View.INVISIBLE);
                            imgVoiceBottom.setVisibility(View.VISIBLE);
                        } else if (llVoiceClose.getVisibility() == View.VISIBLE) {
                            /* 取消发送语音 */
                            clVocieBg.setVisibility(View.GONE);
                            clInput.setVisibility(View.VISIBLE);
                            if (timer != null) {
                                timer.cancel();
                            }
                            voiceTime = 0;
                            imgVoiceCloseBottom.setVisibility(View.INVISIBLE);
                            imgVoiceBottom.setVisibility(View.VISIBLE);
                        }else if (llVoiceCenter.getVisibility() == View.VISIBLE) {
                            if ((mCurPosY - mPosY < 0) &&
                                    (Math.abs(mCurPosY - mPosY) > 80)) {
                                /* 取消发送语音 */
                                clVocieBg.setVisibility(View.GONE);
                                clInput.setVisibility(View.VISIBLE);
                                if (timer != null) {
                                    timer.cancel();
                                }
                                voiceTime = 0;
                                imgVoiceCloseBottom.setVisibility(View.INVISIBLE);
                                imgVoiceBottom.setVisibility(View.VISIBLE);
                            }
                        }



                        break;
                }
                // Always consumes the event, so tvTextVoice never sees its own click or long-press
                // while this listener is set.
                return true;
            }
        });
        llSelectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages are deleted one by one. The list is cleared and reloaded only after the
                // last id, so a multi-delete reads the store once. With nothing selected, this
                // only leaves edit mode.
                if (selectId.size() > 0) {
                    for (int i = 0; i < selectId.size(); i ++) {
                        Message2.deleteMessage(chat, selectId.get(i));
                        if (i == selectId.size()-1) {
                            // 一次性删除多个要放在最后一个才重新读取
                            lstMessages.clear();
                            selectId.clear();
                            // The adapter is set again before reloading, so the list is rebuilt
                            // from the cleared data.
                            recyWechat.setAdapter(adapter);
                            loadRecyMsgData();
                        }
                    }
                }
                // Edit mode always ends after a delete, whether or not anything was selected.
                mEditMode = 0;
                setMode();
            }
        });
        tvRankTopFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llRankTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the two "more" pages, each an 8-item grid of 4 columns, so 2 rows per page. chat must
     * be set before this runs, because it is read here and again at bind time.
     */
    private void initRecyMore() {

        recyMore0 = new RecyclerView(context);
        recyMore0.setVerticalScrollBarEnabled(false);
        recyMore0.setLayoutManager(new GridLayoutManager(context, 4));
        recyMore0.setAdapter(
                new EasyAdapter<String>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList<>(Arrays.asList(new String[8])), new EasyAdapter.ConvertCallback() {
                    final String[] strNames = new String[]{
                            "照片", "拍摄","视频通话","位置","红包","转账","语音输入","我的收藏",
                    };
                    final int[] iDrawableResIds = new int[]{
                            R.drawable.icon_wechat_moreboard_photo,
                            R.drawable.icon_wechat_moreboard_take_photo,
                            R.drawable.icon_wechat_chatings_videocall,
                            R.drawable.icon_wechat_moreboard_location,
                            R.drawable.icon_wechat_moreboard_red_package,
                            R.drawable.icon_wechat_moreboard_trans_money,
                            R.drawable.icon_wechat_moreboard_voice,
                            R.drawable.icon_wechat_moreboard_collect,
                    };
                    /**
                     * 跟RecyclerView.OnBindViewHolder一样的方式使用即可
                     */
                    @Override
                    public void convert(EasyViewHolder holder, Object entity, int position, ViewAnimationHelper helper) {
                        holder.setText(R.id.tv, strNames[position]);
                        helper.stopAnimations();
                        holder.setImageResource(R.id.img, iDrawableResIds[position]);
                        // The click handler receives the label text, not the position.
                        holder.getView().setOnClickListener(v -> onRecyMore0Clicked(strNames[position]));
                    }
                })
        );

        recyMore1 = new RecyclerView(context);
        recyMore1.setVerticalScrollBarEnabled(false);
        recyMore1.setLayoutManager(new GridLayoutManager(context, 4));
        chat.getType();
        recyMore1.setAdapter(
                new EasyAdapter<String>(context, R.layout.recy_a_wechat_chat_moreboard, new ArrayList<>(Arrays.asList(new String[8])), new EasyAdapter.ConvertCallback() {
                    final String[] strNames = new String[]{
                            "个人名片", "消息撤回", "发送文件", "系统消息", "链接", "快捷转账", "发送时间", "虚拟视频"
                    };
                    final String[] strNamesGroup = new String[]{
                            "个人名片", "消息撤回", "发送文件", "系统消息", "链接", "发送时间", "虚拟视频", "多人回复"
                    };
                    final int[] iDrawableResIds = new int[]{
                            R.drawable.icon_wechat_moreboard_persion,
                            R.drawable.icon_wechat_chatings_withdraw,
                            R.drawable.icon_wechat_moreboard_file,
                            R.drawable.icon_wechat_chatings_system_alert,
                            R.drawable.icon_wechat_chatings_links,
                            R.drawable.icon_wechat_moreboard_trans_money_fast,
                            R.drawable.icon_wechat_moreboard_timestamp,
                            R.drawable.icon_wechat_virtual_video
                    };
                    final int[] iDrawableResIdsGroup = new int[]{
                            R.drawable.icon_wechat_moreboard_persion,
                            R.drawable.icon_wechat_chatings_withdraw,
                            R.drawable.icon_wechat_moreboard_file,
                            R.drawable.icon_wechat_chatings_system_alert,
                            R.drawable.icon_wechat_chatings_links,
                            R.drawable.icon_wechat_moreboard_timestamp,
                            R.drawable.icon_wechat_virtual_video,
                            R.drawable.icon_wechat_moreboard_people,
                    };
                    /**
                     * 跟RecyclerView.OnBindViewHolder一样的方式使用即可
                     */
                    @Override
                    public void convert(EasyViewHolder holder, Object entity, int position, ViewAnimationHelper helper) {
                        // 群聊使用群聊菜单
                        if (chat.getType() == 1) {
                            holder.setText(R.id.tv, strNamesGroup[position]);
                            helper.stopAnimations();
                            holder.setImageResource(R.id.img, iDrawableResIdsGroup[position]);
                            holder.getView().setOnClickListener(v -> onRecyMore1Clicked(strNamesGroup[position]));
                        } else {
                            holder.setText(R.id.tv, strNames[position]);
                            helper.stopAnimations();
                            holder.setImageResource(R.id.img, iDrawableResIds[position]);
                            holder.getView().setOnClickListener(v -> onRecyMore1Clicked(strNames[position]));
                        }
                    }
                })
        );

        // The same two RecyclerView instances are reused for the pager's whole life.
        // instantiateItem adds them and destroyItem removes them.
        List<RecyclerView> pages = new ArrayList<>(Arrays.asList(recyMore0, recyMore1));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                // Pages are returned as their own key, so identity comparison is enough.
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(pages.get(position));
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // There are only two indicator dots. A third page would need another dot and
                // another line here.
                v0.setBackgroundResource(position == 0 ? R.drawable.bg_wechat_oval_303030: R.drawable.bg_wechat_oval_dedede);
                v1.setBackgroundResource(position == 1 ? R.drawable.bg_wechat_oval_303030: R.drawable.bg_wechat_oval_dedede);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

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

        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishRefresh(true);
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
                RequestOptions option = RequestOptions.bitmapTransform(new RoundedCorners(10));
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
                                        if (friend2.recordId != 0L && contact.recordId == friend2.recordId) {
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
                                    chatItem = ChatItem.FriendChat.newFriendChat(false, contact.getHeadImageUrl(), (short) 0, contact.recordId);
                                    chatItem.setLatestMessageId(Message2.TimestampMessage.create(chatItem, Message2.MessageProvider.Common, System.currentTimeMillis(), true).messageId);
                                    WeChatFragment.initChatList();
                                }
                                Intent intent = new Intent(context, AddressBookDetailActivity.class);
                                intent.putExtra("friendName", contact.getDisplayName());
                                intent.putExtra("friendId", contact.recordId);
                                intent.putExtra("friendHeadUrl", contact.getHeadImageUrl());
                                intent.putExtra("status", "");
                                intent.putExtra("before", "");
                                intent.putExtra("area", contact.getResion());
                                intent.putExtra("sex", contact.isMan());
                                intent.putExtra("weChatNum", contact.getWeChatNum());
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
                // The adapter performs the reorder and the chat stores it: the list runs newest
                // first, so the moved message is stored just before its newer neighbour (last when
                // it has none). Returning true tells ItemTouchHelper the move was accepted.
                int to = target.getAdapterPosition();
                adapter.move(viewHolder.getAdapterPosition(), to);
                Message2.moveMessage(chat, lstMessages.get(to).messageId, to > 0 ? lstMessages.get(to - 1).messageId : 0L);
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

    private boolean isMine() {
        // The current user is "mine" whenever the role label is hidden.
        return tvCurrRole.getVisibility() == View.GONE;
    }

    public static boolean judge(String mTemp) {
        if (mTemp.indexOf("http:") > -1 || mTemp.indexOf("https:") > -1
                || mTemp.indexOf("HTTP:") > -1 || mTemp.indexOf("HTTPS:") > -1)
            return true;

        Map<Character, String> chars = new HashMap<>();
        char[] char0 = new char[]{'-', '.', ':', '/',};
        for (int i = 0; i < char0.length; i++) {
            chars.put(char0[i], "");
        }
        List<String> endWith = new ArrayList<String>();
        endWith.add(".hk");
        endWith.add(".tw");
        endWith.add(".mo");
        endWith.add(".edu");
        endWith.add(".gov");
        endWith.add(".int");
        endWith.add(".mil");
        endWith.add(".net");
        endWith.add(".org");
        endWith.add(".biz");
        endWith.add(".info");
        endWith.add(".pro");
        endWith.add(".name");
        endWith.add(".museum");
        endWith.add(".coop");
        endWith.add(".aero");
        endWith.add(".xxx");
        endWith.add(".idv");
        char[] chArr = mTemp.toCharArray();

        // A first dot that is missing or at index 0 returns false at once, even when a later dot
        // would match.
        int indexOfdot = mTemp.indexOf(".");
        if (indexOfdot <= 0)
            return false;
        int len = chArr.length;

        int i = indexOfdot;
        boolean block = false;
        char ch;
        // Each dot grows a token backward and forward over letters, digits and '-', '.', ':', '/'.
        // The forward scan moves i to the token's last character, so dots inside that token are
        // not scanned again.
        while (i < len) {

            if (chArr[i] == '.') {
                String temp = ".";
                int j = i - 1;
                boolean firstblock = false;
                while (j >= 0) {
                    ch = chArr[j];
                    if (ch >= 'a' && ch <= 'z') {
                    } else if (ch >= 'A' && ch <= 'Z') {
                    } else if (ch >= '0' && ch <= '9') {
                    } else if (chars.get(ch) != null) {
                    } else if (ch == '@') {
                        firstblock = true;
                        break;
                    } else {
                        break;
                    }
                    // The backward scan can reach earlier dots, so the token can include text
                    // before the current dot.
                    temp = ch + temp;
                    j--;
                }

                // a dot preceded by '@' belongs to a mail address
                if (firstblock) {
                    i++;
                    continue;
                }
                j = i + 1;
                while (j < len) {
                    ch = chArr[j];

                    if (ch >= 'a' && ch <= 'z') {
                    } else if (ch >= 'A' && ch <= 'Z') {
                    } else if (ch >= '0' && ch <= '9') {
                    } else if (chars.get(ch) != null) {
                    } else {
                        break;
                    }
                    temp = temp + ch;
                    i = j;
                    j = j + 1;
                }

                temp = temp.toLowerCase();

                if (temp.indexOf("http:") > -1
                        || temp.indexOf("https:") > -1
                        || ((temp.indexOf(".com/") > 0 || temp.endsWith(".com")) && (temp
                        .length() > 4))
                        || ((temp.indexOf(".cn/") > 0 || temp.endsWith(".cn")) && (temp
                        .length() > 3))) {
                    return true;
                } else {
                    int z = 0;
                    for (z = 0; z < endWith.size(); z++) {
                        String str = (String) endWith.get(z);

                        // Same rule for the other suffixes: the suffix must end the token or be
                        // followed by '/', and some text must come before it.
                        if ((temp.indexOf(str + "/") > 0 || temp.endsWith(str))
                                && (temp.length() > str.length())) {
                            block = true;
                            break;
                        }
                    }
                    if (block) {
                        return true;
                    }
                }
                // Splits on '/' and cuts any ":port" so that each host-like piece can be checked
                // on its own by isIPAddress.
                String[] tempStr = new String[]{temp};
                if (temp.indexOf("/") > -1) {
                    tempStr = temp.split("/");
                }
                for (int z = 0; z < tempStr.length; z++) {
                    String str = tempStr[z];
                    if (str.indexOf(".") > -1) {
                        int indexOfSplit = str.indexOf(":");
                        if (indexOfSplit > -1)
                            str = str.substring(0, indexOfSplit);
                        str = str.trim();
                        if (isIPAddress(str)) {
                            return true;
                        }
                    }
                }
            }
            i++;
        }
        return false;
    }

    private void notifyAndScrollToTop() {
        adapter.notifyDataSetChanged();
        recyWechat.smoothScrollToPosition(0); // 跳转到顶部
    }

    private static void dismissGroupMessageDialog(DialogHolder dialog, View v) {
        dialog.dismiss();
    }

    private void onGroupMessageConfirmed(DialogHolder dialog, long groupId, View v) {
        String v1 = dialog.findEditText(R.id.edt_text).getText().toString();
        if (TextUtils.isEmpty(v1)) {
            ToastUtils.show("还没有输入内容");
            return;
        }
        int parseInt;
        try {
            parseInt = Integer.parseInt(dialog.findEditText(R.id.edt_number).getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            parseInt = 0;
        }
        // A number that does not parse is treated as 0 and rejected here along with values below
        // 1.
        if (parseInt < 1) {
            ToastUtils.show("请输入正确的数量");
            return;
        }

        EmptyValue groupMembers = new ChatItem.GroupChat(groupId).getGroupMembers();
        // The message count is capped at the member count. The first count members each send one
        // copy, in member order.
        int count = Math.min(parseInt, groupMembers.size());
        for (int i = 0; i < count; i++) {
            long aLong = groupMembers.getLong(i, 0L);
            Message2 textMessage = Message2.TextMessage.create(this.getChat(), Message2.MessageProvider.Opponent, v1);
            textMessage.setProviderId(aLong);
            // Inserted at index 0, the newest end, so scrolling to position 0 shows them.
            lstMessages.add(0, new Message2(this.getChat(), textMessage.messageId));
        }
        dialog.dismiss();
        adapter.notifyDataSetChanged();
        recyWechat.smoothScrollToPosition(0);
    }

    private void bindGroupMessageDialog(long groupId, DialogHolder dialog) {
        dialog.setOnClickListener(R.id.tv_cancel, v -> dismissGroupMessageDialog(dialog, v));
        dialog.setOnClickListener(R.id.tv_confirm, v -> onGroupMessageConfirmed(dialog, groupId, v));
    }

    private void updateInput() {
        EmojiSpanHelper.refresh(edtInput);
    }

    private void postInputUpdate() {
        mHandler.post(() -> updateInput());
    }

    private void onVoiceToggleClicked(View v) {
        // 语音键盘切换
        if (voiceType == 0) {
            imgRecord.setImageResource(R.drawable.icon_wechat_chat_keyboard);
            tvTextVoice.setVisibility(View.VISIBLE);
            edtInput.setVisibility(View.GONE);
            voiceType = 1;
        } else {
            imgRecord.setImageResource(R.drawable.icon_wechat_inputbar_record);
            voiceType = 0;
            tvTextVoice.setVisibility(View.GONE);
            edtInput.setVisibility(View.VISIBLE);
        }
        // -1 is MATCH_PARENT. The params are set again so that the changed height is applied.
        vContentView.getLayoutParams().height = -1;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private void onInputFocusClicked(View v) {
        edtInput.requestFocus();
        hideEmojiBoard();
        hideMoreBoard();
        // The tag holds a saved int height. The height is restored only if one was stored.
        if (vContentView.getTag() != null) {
            vContentView.getLayoutParams().height = (int) vContentView.getTag();
            vContentView.setLayoutParams(vContentView.getLayoutParams());
        }
    }

    private void resetContentHeightAndHideInput(View v) {
        vContentView.getLayoutParams().height = -1;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onEmojiToggleClicked(View v) {
        if (flEmojiRoot.getVisibility() == View.VISIBLE) {
            hideEmojiBoard();
            hideMoreBoard();
            showKeyboard(edtInput); // 打开软键盘
        } else {
            showEmojiBoard();
        }
    }

    private void onMoreClicked(View v) {
        showMoreBoard();
    }

    private void onSendClicked(View v) {
        String content = edtInput.getText().toString();
        Message2.TextMessage textMessage = Message2.TextMessage.create(this.getChat(), getCurrentProvider(), content);
        long id = getCurrentSenderId();
        textMessage.setProviderId(id);
        textMessage.setText(content);
        // -1 means no quoted message. The quote is cleared after it is attached, so it applies to
        // one send only.
        if (sourceMessageId != -1) {
            textMessage.setSourceMessage(sourceMessageId);
            sourceMessageId = -1L;
        }
        edtInput.setText("");
        addRecyMsgData(textMessage, false);

        if (chat.getType() == 0) {
            VoluntarilyReply reply = null;
            lstVoluntarilyReply.clear();
            reply = new VoluntarilyReply(VoluntarilyReply.getHeadReply());
            lstVoluntarilyReply.clear();
            // Follows the reply chain from its head until an id of 0, then sorts it. Every reply
            // whose title appears in the sent text fires, so several can fire for one message. An
            // empty title matches every message.
            while (reply.replyId != 0L) {
                lstVoluntarilyReply.add(reply);
                reply = new VoluntarilyReply(reply.loadNextId());
            }
            Collections.sort(lstVoluntarilyReply);
            for (int i = 0; i < lstVoluntarilyReply.size(); i++) {
                if (content.contains(lstVoluntarilyReply.get(i).getTitle())) {
                    int finalI = i;
                    // The delay is getVoluntarilyTime() in seconds. Example: 3 gives 3000 ms. The
                    // Handler is tied to the thread that handles the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is looked up by index when the task runs, so the list must
                            // keep the same order until every pending reply has fired.
                            if ("text".equals(lstVoluntarilyReply.get(finalI).getType())) {
                                Message2.TextMessage text;
                                text = Message2.TextMessage.create(ChatDetailActivity.this.getChat(), Message2.MessageProvider.Opponent, lstVoluntarilyReply.get(finalI).getContent());
                                text.setText(lstVoluntarilyReply.get(finalI).getContent());
                                addRecyMsgData(text, false);
                            } else if ("transMoney".equals(lstVoluntarilyReply.get(finalI).getType())) {
                                Message2.TransMoneyMessage message = Message2.TransMoneyMessage.create(
                                        ChatDetailActivity.this.getChat(),
                                        Message2.MessageProvider.Opponent,
                                        lstVoluntarilyReply.get(finalI).getMoney()
                                        , false, false, lstVoluntarilyReply.get(finalI).getRemark(),
                                        false);
                                message.setTransTime(System.currentTimeMillis())
                                        .setProviderId(getCurrentSenderId())
                                        .setTransMoneyProvider(message.getProvider());
                                addRecyMsgData(message, false);
                            } else if ("redPackage".equals(lstVoluntarilyReply.get(finalI).getType())) {
                                Friend2 friend2 = new Friend2(singleChat.getMsgHolderId());
                                long provideId = friend2.recordId;
                                // If the reply has no remark, a fixed note is used.
                                String note = StringUtils.isEmpty(lstVoluntarilyReply.get(finalI).getRemark()) ? "恭喜发财，大吉大利" : lstVoluntarilyReply.get(finalI).getRemark();
                                Message2 msg = Message2.RedPackageMessage.create(
                                        ChatDetailActivity.this.getChat(),
                                        Message2.MessageProvider.Opponent,
                                        lstVoluntarilyReply.get(finalI).getMoney(), false,
                                        note, "", "",
                                        1L);
                                msg.setProviderId(provideId);
                                addRecyMsgData(msg, false);
                            } else if ("voice".equals(lstVoluntarilyReply.get(finalI).getType())) {
                                int voiceTime = lstVoluntarilyReply.get(finalI).getVoiceTime();
                                Message2 msg = Message2.VoiceMessage.create(
                                        ChatDetailActivity.this.getChat(),
                                        Message2.MessageProvider.Opponent,
                                        voiceTime, false);
                                msg.setProviderId(getCurrentSenderId());
                                addRecyMsgData(msg, false);
                            }
                        }
                    }, lstVoluntarilyReply.get(i).getVoluntarilyTime() * 1000L);
                }
            }
        }
    }

    private void onGroupSenderClicked(View v) {
        changeGroupChatSender(-1L);
    }

    private void onDetailClicked(View v) {
        if (chat.getType() == 0) {
            startActivityForResult(WeChatDetailActivity.class, BundleBuilder
                            .of("name", contact.getDisplayName())
                            .put("headUrl", contact.getHeadImageUrl())
                            .put("chat_id", chat.chatId)
                            .put("friendId", contact.recordId)
                            .put("mChatBg", contact.getBackgroundImagePath())
                            .build(),
                    4001, new OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int requestCode, Intent data) {
                            // When the single-chat details screen returns, the messages are
                            // cleared and reloaded before the view is set up again. Group chats
                            // only set up the view again.
                            lstMessages.clear();
                            loadRecyMsgData();
                            initView();
                        }
                    });
        } else if (chat.getType() == 1) {
            startActivityForResult(WeChatGroupDetailActivity.class, BundleBuilder.of("chat_id", chat.chatId).build(), 4001, new OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int requestCode, Intent data) {
                    initView();
                }
            });
        }
    }

    private void loadImageInto(Message2.ImageMessage im, ImageView v) {
        Glide.with(context)
                .asBitmap()
                .load(im.getImagePath())
                .apply(new RequestOptions().transform(new RoundedCorners(10)))
                .override(im.getImageWidth(), im.getImageHeight())
                .into(v);
    }

    private static final int ROLLUP_RANGE = 22;

    private void notifyMessagesReloaded() {
        adapter.notifyDataSetChanged();
    }

    private void notifyMessagesInserted(int count) {
        // The start is worked out right after the page is added. Example: 22 items, 22 more
        // loaded, so size 44 and the range is 22..43.
        adapter.notifyItemRangeInserted(lstMessages.size() - count, count);
    }

    /**
     * The list runs newest first, so the oldest loaded message is at the end and its prev is where
     * the next page starts. An empty list (no oldest message) starts from the chat's tail. The page
     * is read here and added to the list on the main thread, where RecyclerView expects it.
     */
    private void loadMoreMessages(Message2 oldest) {
        long prev = oldest == null ? Message2.getTailMessage(chat.chatId) : oldest.getPrev();

        List<Message2> page = new ArrayList<>();
        // Loads at most ROLLUP_RANGE (22) older messages. It stops early when a message id is 0 or
        // when a message has no prev (prev 0); that last message is still added.
        for (Message2 msg = new Message2(chat, prev, true); msg.messageId != 0 && page.size() < ROLLUP_RANGE; msg = new Message2(chat, prev, true)) {
            page.add(msg);
            prev = msg.getPrev();
            if (prev == 0)
                break;
        }

        if (page.isEmpty()) return;

        // A page read from an oldest message that is no longer the list's tail is dropped. If the
        // list was empty, it is the first page and the whole list is refreshed. Otherwise the new
        // items were appended behind older ones and only that range is announced.
        mHandler.post(() -> {
            if ((lstMessages.isEmpty() ? null : lstMessages.get(lstMessages.size() - 1)) != oldest) return;
            lstMessages.addAll(page);
            if (lstMessages.size() == page.size()) {
                notifyMessagesReloaded();
            } else {
                notifyMessagesInserted(page.size());
            }
        });

    }

    private void showLoadedImage(ImageView v, Bitmap b, Message2.ImageMessage ic) {
        v.setVisibility(View.VISIBLE);
        Glide.with(context).load(b).apply(new RequestOptions().transform(new RoundedCorners(10)))
                .override(ic.getImageWidth(), ic.getImageHeight())
                .into(v);
    }

    private void fetchImageSize(Message2.ImageMessage ic, ImageView v) {
        try {
            // Blocks until the bitmap is loaded, so this must run off the main thread. The view is
            // updated later through v.post. On failure the exception is only logged and the view
            // stays unchanged.
            Bitmap b = Glide.with(this).asBitmap().load(ic.getImagePath()).submit()
                    .get(); // blocking request

            if (b != null) {
                ic.setImageHeight(b.getHeight());
                ic.setImageWidth(b.getWidth());
                computeWidthHeight(ic);

                v.post(() -> showLoadedImage(v, b, ic));

            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void loadVideoThumb(Message2.VideoMessage vm, ImageView v) {
        Glide.with(context)
                .asBitmap()
                .load(vm.getVideoPath())
                .apply(new RequestOptions().transform(new RoundedCorners(10)))
                .override(vm.getVideoWidth(), vm.getVideoHeight())
                .into(v);
    }

    private void loadVirtualVideoThumb(Message2.VirtualVideoMessage v, ImageView iv) {
        Glide.with(context)
                .asBitmap()
                .load(v.getVirtualVideoPath())
                .apply(new RequestOptions().transform(new RoundedCorners(10)))
                .override(v.getVirtualVideoWidth(), v.getVirtualVideoHeight())
                .into(iv);
    }

    private void onTextResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Nothing is added unless the result is OK and data is present.
            if (data != null) {
                String result = data.getStringExtra("data");
                Message2.SystemMessage message = Message2.SystemMessage.create(this.chat, Message2.MessageProvider.Common, result);
                message.setSystemMessage(result);
                addRecyMsgData(message, false);
            }
        }
    }

    private void onImagesResult(Message2.VirtualVideoMessage message2, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Index 0 of dataList is the path. For a new message, index 1 is passed on as well.
            String path = data.getStringArrayListExtra("dataList").get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            if (message2 == null) {
                Message2.VirtualVideoMessage videoMessage =
                        Message2.VirtualVideoMessage.create(ChatDetailActivity.this.getChat(),
                                getCurrentProvider(),
                                path, data.getStringArrayListExtra("dataList").get(1));
                videoMessage.setProviderId(getCurrentSenderId());
                // decodeFile returns null for a file it cannot decode. In that case the size
                // fields are left as they were.
                if (bitmap != null) {
                    videoMessage.setVirtualVideoHeight(bitmap.getHeight());
                    videoMessage.setVirtualVideoWidth(bitmap.getWidth());
                    virtualWidthHeight(videoMessage);
                }
                addRecyMsgData(videoMessage, false);
            } else {
                if (bitmap != null) {
                    message2.setVirtualVideoHeight(bitmap.getHeight());
                    message2.setVirtualVideoWidth(bitmap.getWidth());
                    virtualWidthHeight(message2);
                }
                message2.setVirtualVideoPath(path);
                // Only position 0, the newest item, is refreshed.
                adapter.notifyItemChanged(0);
            }
        }
    }

    private boolean onBusinessCardLongClick(final Message2.BusinessCardMessage m, EasyViewHolder vh, View v) {
        // The menu opens only while llRankTop is hidden. The long click is consumed either way.
        if (llRankTop.getVisibility() == View.GONE) {
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("删除", "发送失败"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String text, int position) {
                    if ("删除".equals(text)) {
                        Message2.deleteMessage(chat, m.messageId);
                        // The list is cleared before the reload so that the reload does not append
                        // onto stale items.
                        lstMessages.clear();
                        recyWechat.setAdapter(adapter);
                        loadRecyMsgData();
                    } else if ("发送失败".equals(text)) {
                        // This only toggles the icon on this holder; nothing is written to the
                        // message.
                        if (vh.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                            vh.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                        } else {
                            vh.getView(R.id.img_send_fail).setVisibility(View.GONE);
                        }
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
        }
        return true;
    }

    private void resetContentAndHide(View v) {
        vContentView.getLayoutParams().height = -1;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private void onRedPackageReceivedClicked(Message2.CommonRedPackageReceivedMessage m, View v) {
        startActivity(RedPackageDetailActivity.class, BundleBuilder.of("chat_id", chatId)
                .put("msg_id", m.getRedPackageProviderMessageId()).build());
    }

    private boolean onCommonTextLongClick(Message2.TextMessage textMessage, int position , View clickView) {
        // The literal 8 is View.GONE. Long-presses are consumed but do nothing while llRankTop
        // is shown, which happens after the image or red-package "move" entry sets it VISIBLE.
        // Returning true stops a click from also firing.
        if (llRankTop.getVisibility() != 8) return true;
        showDeleteTipsDialog(textMessage.messageId,position);
        return true;
    }

    /**
     * A tap on a message gives vContentView the full height back and closes the keyboard, the
     * more-board and the emoji board. The other *Click handlers repeat this exactly.
     */
    private void onCommonTextClick(View clickView) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private boolean onCommonRedPackageReceivedLongClick(Message2.CommonRedPackageReceivedMessage redPackageReceivedMessage,int position, View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
        showDeleteTipsDialog(redPackageReceivedMessage.messageId,position);
        return  true;
    }

    //发送时间
    private void onCommonTimeStampClick(View clickview) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private boolean onCommonTimeStampLongClick(Message2.TimestampMessage commonTimeStampMessage, int position, View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
            BottomMenuDialog dialog = new BottomMenuDialog();
            dialog.setMenus(Arrays.asList("修改", "删除"));
            dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(String text, int index) {
                    // Menu entries are matched by label text, and index is ignored. These
                    // strings must stay identical to the ones passed to setMenus above.
                    if ("修改".equals(text)) {
                        new WeChatTimeSeletorDialog(YGApplication.currentActivity,"发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
                            @Override
                            public void onSelectTime(long time) {
                                // Only the message object and the long-pressed row are
                                // updated. The row is found by the position captured when the
                                // menu opened.
                                commonTimeStampMessage.setTimestamp(time);
                                adapter.notifyItemChanged(position);
                            }
                        }).show();
                    }
                    else if ("删除".equals(text)) {
                        // Every delete follows the same order: remove from chat, empty
                        // lstMessages, re-attach the adapter, reload. Emptying first means the
                        // reload starts from an empty list.
                        Message2.deleteMessage(chat, commonTimeStampMessage.messageId);
                        lstMessages.clear();
                        recyWechat.setAdapter(adapter);
                        loadRecyMsgData();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "weChatWindow");
        return true;
    }

    //delete tips dialog
    private static void onDeleteTipsCancelClick(DialogHolder dialogHolder, View view) {
        dialogHolder.dismiss();
    }

    /**
     * The dialog is dismissed only after the list has been rebuilt.
     */
    private void onDeleteTipsConfirmClick(long messageId, DialogHolder dialogHolder, View view) {
        Message2.deleteMessage(chat, messageId);
        lstMessages.clear();
        recyWechat.setAdapter(adapter);
        loadRecyMsgData();
        dialogHolder.dismiss();
    }

    /**
     * messageId is captured here, so the confirm button always deletes the message the dialog
     * was opened for.
     */
    private void bindDeleteTipsDialog(long messageId, DialogHolder dialogHolder) {
        dialogHolder.setOnClickListener(R.id.tv_cancel, view -> onDeleteTipsCancelClick(dialogHolder, view));
        dialogHolder.setOnClickListener(R.id.tv_delete, view -> onDeleteTipsConfirmClick(messageId, dialogHolder, view));
    }

    private void initDeleteTipsDialogWindow(AlertDialog dialog, WindowManager.LayoutParams params) {
        // The division runs first, so the width is truncated: 1080 gives 1080 / 5 * 4 = 864,
        // and 1084 also gives 864.
        params.width = SCREEN_WIDTH / 5 * 4;
        // Fixed height. The dialog content must fit in 108 dp.
        params.height = dp2px(108);
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
    }

    //file
    private void onFileClick(View clickview) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private boolean onFileLongClick(Message2.FileMessage fileMessage, int position,EasyViewHolder holder, View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
        BottomMenuDialog dialog = new BottomMenuDialog();
        // Labels are matched by text in the listener below, so any rename has to be made in
        // both places.
        dialog.setMenus(Arrays.asList("修改", "删除", "切换角色", "发送失败"));
        dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String text, int index) {
                if ("修改".equals(text)) {
                    createOrEditRecyFile(fileMessage, position);
                } else if ("删除".equals(text)) {
                    Message2.deleteMessage(chat, fileMessage.messageId);
                    lstMessages.clear();
                    recyWechat.setAdapter(adapter);
                    loadRecyMsgData();
                } else if ("切换角色".equals(text)) {
                    setMessageProvider(position);
                } else if ("发送失败".equals(text)) {
                    // Flips only the fail icon on this holder's view. Nothing is written to
                    // the message, so a rebind of this holder shows whatever the bind code
                    // sets.
                    if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "weChatWindow");
        return true;
    }

    //image
    private void openImage(Message2.ImageMessage imageMessage,View clickView) {
        // Request code 1001 with an empty callback. The viewer's result is never used.
        startActivityForResult(MagnifyPictureActivity.class,
                BundleBuilder.create("picture",imageMessage.getImagePath()).build(), 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int requestCode, Intent data) {
                    }
                });
    }

    private void onImageClick(View clickview) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private static void dismissImageMenu(PopupWindow mPopupWindow, View view) {
        mPopupWindow.dismiss();
    }

    private boolean onImageLongClick(EasyViewHolder holder, Message2.ImageMessage imageMessage, int position,View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
        View contentView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu,null);
        // Focusable popup of fixed 266 x 137 dp. The placement math below depends on the 137
        // dp height.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, dp2px(266), dp2px(137), true);
        mPopupWindow.setTouchable(true);
        // Outside touches may dismiss the popup. A background drawable is set with them, which
        // some platform versions need before outside touches dismiss a PopupWindow.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location=new int[2];
        // location[1] is the image's top edge in window coordinates. It decides whether the
        // menu has room above.
        holder.getView(R.id.img_chattings_image).getLocationInWindow(location);

        ImageView imgUp = contentView.findViewById(R.id.img_up_arrows);
        ImageView imgDown = contentView.findViewById(R.id.img_down_arrows);
        // show the menu above the item when there is room for it, else below
        if (location[1]>dp2px(137)){
            mPopupWindow.showAsDropDown(holder.getView(R.id.img_chattings_image),0, -(dp2px(137) + (holder.getView(R.id.img_chattings_image).getHeight())));
            imgUp.setVisibility(View.GONE);
            imgDown.setVisibility(View.VISIBLE);
        }
        else {
            mPopupWindow.showAsDropDown(holder.getView(R.id.img_chattings_image),0,0);
            imgUp.setVisibility(View.VISIBLE);
            imgDown.setVisibility(View.GONE);
        }
        LinearLayout ll_item_menu0 = contentView.findViewById(R.id.ll_item_menu0);
        LinearLayout ll_item_menu1 = contentView.findViewById(R.id.ll_item_menu1);
        LinearLayout ll_item_menu2 = contentView.findViewById(R.id.ll_item_menu2);
        LinearLayout ll_item_menu3 = contentView.findViewById(R.id.ll_item_menu3);
        LinearLayout ll_item_menu4 = contentView.findViewById(R.id.ll_item_menu4);
        LinearLayout ll_item_menu5 = contentView.findViewById(R.id.ll_item_menu5);
        LinearLayout ll_item_menu6 = contentView.findViewById(R.id.ll_item_menu6);
        LinearLayout ll_item_menu7 = contentView.findViewById(R.id.ll_item_menu7);


        // Entries 0 and 4 only close the menu.
        ll_item_menu0.setOnClickListener(view -> {
            dismissImageMenu(mPopupWindow, view);
        });
        ll_item_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrEditRecyImage(imageMessage, position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing llRankTop blocks every long-press handler in this class until it is
                // hidden again.
                llRankTop.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Image deletion goes through the confirm dialog. Red-package deletion below
                // does not.
                showDeleteTipsDialog(imageMessage.messageId,position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the field before setMode() is called.
                mEditMode = 1;
                setMode();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageProvider(position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                    holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
        return true;
    }

    //location
    private void onLocationClick(View clickview) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private boolean onLocationLongClick(Message2.LocationMessage locationMessage, int position, View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
        showDeleteTipsDialog(locationMessage.messageId,position);
        return true;
    }

    //EmojiImage
    private void onEmojiClick(View clickview) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private boolean onEmojiLongClick(EasyViewHolder holder, Message2.EmojiImageMessage emojiMessage,int position, View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
        View contentView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_pic,null);
        // Smaller emoji popup, 200 x 65 dp, with three entries: delete, switch role and toggle
        // send-fail.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, dp2px(200), dp2px(65), true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location=new int[2];
        holder.getView(R.id.img_chatting_image_emoji).getLocationInWindow(location);
        ImageView imgUp = contentView.findViewById(R.id.img_up_arrows);
        ImageView imgDown = contentView.findViewById(R.id.img_down_arrows);
        // show the menu above the item when there is room for it, else below
        if (location[1]>dp2px(65)){
            mPopupWindow.showAsDropDown(holder.getView(R.id.img_chatting_image_emoji),0, -(dp2px(65) + (holder.getView(R.id.img_chatting_image_emoji).getHeight())));
            imgUp.setVisibility(View.GONE);
            imgDown.setVisibility(View.VISIBLE);
        }
        else {
            mPopupWindow.showAsDropDown(holder.getView(R.id.img_chatting_image_emoji),0,0);
            imgUp.setVisibility(View.VISIBLE);
            imgDown.setVisibility(View.GONE);
        }
        LinearLayout ll_item_menu0 = contentView.findViewById(R.id.ll_item_menu0);
        LinearLayout ll_item_menu1 = contentView.findViewById(R.id.ll_item_menu1);
        LinearLayout ll_item_menu2 = contentView.findViewById(R.id.ll_item_menu2);
        ll_item_menu0.setOnClickListener(view -> {
            onEmojiDeleteClick(emojiMessage, position, mPopupWindow, view);
        });
        ll_item_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageProvider(position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                    holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
        return true;
    }

    /**
     * Opens the confirm dialog before closing the popup. The popup is dismissed whether or not
     * the delete is then confirmed.
     */
    private void onEmojiDeleteClick(Message2.EmojiImageMessage emojiMessage, int position, PopupWindow mPopupWindow, View view) {
        showDeleteTipsDialog(emojiMessage.messageId,position);
        mPopupWindow.dismiss();
    }

    //redPack
    private void onRedPackageClick(View clickview) {
        vContentView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private  boolean onRedPackageLongClick(EasyViewHolder holder, Message2.RedPackageMessage redPackageMessage,int position, View clickView) {
        if (llRankTop.getVisibility() != 8) return true;
        View contentView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_red_package,null);
        // Same 266 x 137 dp size as the image menu. Entry 1 edits, 2 shows llRankTop, 3
        // deletes, 5 enters multi-select, 6 switches role and 8 toggles the fail icon.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, dp2px(266), dp2px(137), true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location=new int[2];
        holder.getView(R.id.ll_msg_red_package_bg).getLocationInWindow(location);

        ImageView imgUp = contentView.findViewById(R.id.img_up_arrows);
        ImageView imgDown = contentView.findViewById(R.id.img_down_arrows);
        // show the menu above the item when there is room for it, else below
        if (location[1]>dp2px(137)){
            mPopupWindow.showAsDropDown(holder.getView(R.id.ll_msg_red_package_bg),0, -(dp2px(137) + (holder.getView(R.id.ll_msg_red_package_bg).getHeight())));
            imgUp.setVisibility(View.GONE);
            imgDown.setVisibility(View.VISIBLE);
        }
        else {
            mPopupWindow.showAsDropDown(holder.getView(R.id.ll_msg_red_package_bg),0,0);
            imgUp.setVisibility(View.VISIBLE);
            imgDown.setVisibility(View.GONE);
        }

        LinearLayout ll_item_menu1 = contentView.findViewById(R.id.ll_item_menu1);
        LinearLayout ll_item_menu2 = contentView.findViewById(R.id.ll_item_menu2);
        LinearLayout ll_item_menu3 = contentView.findViewById(R.id.ll_item_menu3);
        LinearLayout ll_item_menu5 = contentView.findViewById(R.id.ll_item_menu5);
        LinearLayout ll_item_menu6 = contentView.findViewById(R.id.ll_item_menu6);
        LinearLayout ll_item_menu8 = contentView.findViewById(R.id.ll_item_menu8);


        ll_item_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createOrEditRecyRedPackage(redPackageMessage, position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llRankTop.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes right away with no confirm dialog, then rebuilds the list the same
                // way as the other delete paths.
                Message2.deleteMessage(chat, redPackageMessage.messageId);
                lstMessages.clear();
                recyWechat.setAdapter(adapter);
                loadRecyMsgData();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditMode = 1;
                setMode();
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMessageProvider(position);
                mPopupWindow.dismiss();
            }
        });
        ll_item_menu8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips only the fail icon on this holder's view. Nothing is written to
                // redPackageMessage.
                if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                    holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                }
                mPopupWindow.dismiss();
            }
        });
        return true;
    }

    private static void dismissRedPackageDialog(DialogHolder dialogHolder, View view) {
        dialogHolder.dismiss();
    }

    /**
     * Parses the share count from the dialog and posts received-packet messages for that many
     * stored amounts. Non-numeric input shows a toast and keeps the dialog open. The stored amounts
     * are the group's member ids, where -1 is the user, and each one handed out is the receiver of
     * its received-packet message.
     */
    private void distributeGroupRedPacket(
            ClearEditTextView cevCount,
            final Message2.RedPackageMessage message,
            int position,
            DialogHolder holder,
            View view) {
        int count;
        try {
            count = Integer.parseInt(cevCount.getText().toString());
        } catch (Exception e) {
            ToastUtils.show("请输入合法的人数个数~");
            return;
        }


        EmptyValue values = groupChat.getGroupMembers();


        // Clamp to the typed number, the stored amounts and the packet's share count. With 3
        // amounts, a packet of 5 and input 10, count becomes 3.
        count = (int) Math.min(Math.min(count, values.size()), message.getRedPackageNum());
        Random random = new Random();
        // When every stored amount is handed out, the -1 entry always ends up inside the first
        // count slots. Otherwise it is moved there only half the time.
        boolean exchangeZero = count == values.size() || random.nextBoolean();

        if (exchangeZero) {

            // The -1 entry is swapped into a random slot below count. With values [5, -1, 8] and
            // zeroIndex 0, tempIndex is 1 and temp is 5, giving [-1, 5, 8].
            int zeroIndex = random.nextInt(count);
            long temp = 0;
            int tempIndex = 0;
            try {
                // tempIndex keeps the last index holding -1. temp keeps the amount that the -1
                // will displace.
                for (int i = 0; i < values.size(); i++) {
                    if (values.get(i, 0L) == -1) {
                        tempIndex = i;
                    }
                    if (i == zeroIndex) {
                        temp = values.get(i, 0L);
                    }
                }
                values.set(zeroIndex, -1L);
                values.set(tempIndex, temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < count; i++) {
            // A slot with no stored amount is read as 0.
            Long money = values.getOrDefault(i, 0L);

            // When the sender id is not -1, only the -1 entry produces a received message. When
            // the sender id is -1, every handed-out slot does.
            if (message.getProviderId() != -1) {
                if (money == -1) {
                    Message2.CommonRedPackageReceivedMessage newMsg = Message2.CommonRedPackageReceivedMessage.create(chat, message.messageId, money);
                    addRecyMsgData(newMsg, false);
                }
            } else {
                Message2.CommonRedPackageReceivedMessage newMsg = Message2.CommonRedPackageReceivedMessage.create(chat, message.messageId, money);

                // The finished tip is attached only when count reaches the packet's full share
                // count. A clamped count never shows it.
                if (i == message.getRedPackageNum() - 1) {
                    newMsg.setRedPackageGetTime(message.getRedPackageGetTime());
                }
                addRecyMsgData(newMsg, false);
            }
        }
        message.setRedPackageStatus(true);
        // The swapped list is written back so the same -1 position is seen on later reads.
        if (groupChat != null) {
            groupChat.setGroupMembers(values);
        }
        adapter.notifyItemChanged(position);
        holder.dismiss();
    }

    private void showGroupRedPacketCountDialog(
            Message2.RedPackageMessage message,
            int position,
            DialogHolder holder) {

        holder.setText(R.id.tv_text, "输入领取的个数");
        ClearEditTextView cevCount = (ClearEditTextView) holder.getView(R.id.edt_text);
        holder.setOnClickListener(R.id.tv_cancel, view -> dismissRedPackageDialog(holder, view));

        holder.setOnClickListener(R.id.tv_confirm, view -> distributeGroupRedPacket(cevCount, message, position, holder, view));
    }

    private void onRedPackageClick(
            final Message2.RedPackageMessage message,
            int position,
            View view) {

        // Already-opened packets show a 122dp loading animation on a background thread for about
        // one second, then open the detail screen and close the dialog.
        if (message.isRedPackageStatus()) {
            new DialogBuilder(context)
                    .setCallback(new DialogCallback() {
                        AlertDialog dialog;
                        ImageView img;
                        @Override
                        public void onBindDialog(View contentView, AlertDialog ad) {
                            this.dialog = ad;
                            contentView.setBackgroundResource(R.color.transparent);
                            img = contentView.findViewById(R.id.img_loading);
                            Glide.with(ChatDetailActivity.this.context).load(R.drawable.gif_wechat_loading).into(img);
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    BundleBuilder bb = BundleBuilder.of("chat_id", chatId);
                                    startActivity(RedPackageDetailActivity.class, bb.put("msg_id", message.messageId).build());
                                    dialog.dismiss();
                                }
                            }.start();
                        }

                        @Override
                        public boolean onHandleMessage(Message msg) {
                            return false;
                        }

                        @Override
                        public void onConfigDialog(WindowManager.LayoutParams params) {
                            params.width = dp2px(122);
                            params.height = dp2px(122);
                            params.horizontalMargin = 0;
                            params.verticalMargin = 0;
                            params.gravity = Gravity.CENTER;
                            Window window = dialog.getWindow();
                            window.setBackgroundDrawable(null);
                        }
                    })
                    .setLayout(R.layout.wechat_loading)
                    .setCancelable(false)
                    .show();
        } else if (chat.getType() == 1) {
            new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, context)
                    .setBinder(dialogHolder -> showGroupRedPacketCountDialog(message, position, dialogHolder))
                    .show();
        } else {//单聊的时候
            RedPackageDialog redPackageActivity = new RedPackageDialog(this);
            redPackageActivity.setTitle(singleChat);
            redPackageActivity.setMessage(message);

            redPackageActivity.setOnClickBottomListener(new RedPackageDialog.OnClickBottomListener() {
                @Override
                public void onNegtiveClick() {
                    redPackageActivity.dismiss();
                }

                @Override
                public void onPositiveClick() {
                    redPackageActivity.dismiss();
                }

                @Override
                public void onImageClick() {
                    //拿到现在的时间
                    JsonObject object = new JsonObject();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                    String data = simpleDateFormat.format(System.currentTimeMillis());
                    // Formatting and parsing again drops the milliseconds, so 12:00:00.750 is
                    // stored as 12:00:00.000. If parsing fails, time stays 0.
                    long time = 0;
                    try {
                        time = simpleDateFormat.parse(data).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    message.setRedPackageStatus(true);
                    adapter.notifyItemChanged(position);

                    Message2.CommonRedPackageReceivedMessage newMsg = Message2.CommonRedPackageReceivedMessage.create(ChatDetailActivity.this.chat, message.messageId, -1);
                    // The -1 passed to create above is the received amount marker. The receiver id
                    // depends on which side sent the packet.
                    if (message.getProvider() == Message2.MessageProvider.Myself) {//自己是发送方

                        newMsg.setReceivePeopleId(singleChat.getMsgHolderId());
                        object.put("title", ChatDetailActivity.this.contact.getName());//名字
                        object.put("imageUrl", ChatDetailActivity.this.contact.getHeadImageUrl());//头像
                        object.put("time", time);//时间
                        object.put("imageDefault", R.drawable.hongbao);
                        object.put("type0", "红包");
                        object.put("type1", "支出");
                        object.put("money", message.getRedPackageAmount());//钱数
                        new Bill(object);

                        JsonObject object2 = new JsonObject();
                        object2.put("money", message.getRedPackageAmount());
                        // The sender branch records 支出 and calls addMoney. The receiver branch
                        // records 收入 and calls changeMoney. In both branches the balance is read
                        // after the update, so the detail shows the new balance.
                        AppConfig.WeChatStore.addMoney(new MoneyAmount(message.getRedPackageAmount()).toString());
                        object2.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));//余额
                        object2.put("title", "微信红包");
                        object2.put("type", "支出");
                        object2.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
                        new LooseChangeDetail(object2);

                    } else {//自己是接受方
                        newMsg.setReceivePeopleId(-1);

                        object.put("title", ChatDetailActivity.this.contact.getName());//朋友名字
                        object.put("imageUrl", ChatDetailActivity.this.contact.getHeadImageUrl());//头像
                        object.put("time", time);//时间
                        object.put("imageDefault", R.drawable.hongbao);
                        object.put("type0", "红包");
                        object.put("type1", "收入");
                        object.put("money", message.getRedPackageAmount());
                        new Bill(object);

                        JsonObject object2 = new JsonObject();
                        object2.put("money", message.getRedPackageAmount());
                        AppConfig.WeChatStore.changeMoney(new MoneyAmount(message.getRedPackageAmount()).toString());
                        object2.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));//余额
                        object2.put("title", "微信红包");
                        object2.put("type", "收入");
                        object2.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
                        new LooseChangeDetail(object2);

                    }

                    // The received record is stored on the packet before the new message is shown.
                    message.setReceivePeopleId(newMsg.getReceivePeopleId());
                    addRecyMsgData(newMsg, false);
                }

                @Override
                public void goToRedPackageDetail() {
                    // Stores only hours and minutes as the received time, for example "14:05".
                    String data = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());

                    message.setRedPackageTime(data);

                    startActivity(RedPackageDetailActivity.class,
                            BundleBuilder.of("chat_id", chatId).put("msg_id", message.messageId).build());
                }
            });
            redPackageActivity.show();
            // Set after show; touching outside the dialog closes it.
            redPackageActivity.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Returns true so the long click is consumed.
     */
    private boolean onSystemMessageLongClick(Message2.SystemMessage message, View view) {
        final BottomMenuDialog menu = new BottomMenuDialog();
        menu.setMenus(Arrays.asList("删除"));
        menu.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String name, int index) {
                if ("删除".equals(name)) {
                    Message2.deleteMessage(chat, message.messageId);
                    // After a delete, the whole list is cleared, the adapter is reattached and the
                    // data reloaded, so list positions are rebuilt instead of adjusted.
                    lstMessages.clear();
                    recyWechat.setAdapter(adapter);
                    loadRecyMsgData();
                }
            }
        });
        menu.show(getSupportFragmentManager(), "weChatWindow");
        return true;
    }

    private void onContentViewClick(View view) {
        // The content view goes back to full height before the input, more and emoji panels are
        // hidden.
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    private void copyTextMessage(Message2.TextMessage message, PopupWindow popWindow, View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", message.getText()));
        ToastUtils.show("已复制到剪切板");
        popWindow.dismiss();
    }

    private boolean onTextMessageLongClick(final EasyViewHolder holder, final Message2.TextMessage message, final int position, View view) {
        // The menu is suppressed while the top bar is visible; item 2 below shows that bar.
        if (llRankTop.getVisibility() == View.GONE) {
            View popWinView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu, null);
            final PopupWindow popupWindow = new PopupWindow(popWinView, dp2px(266), dp2px(137), true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background is set so outside touches can dismiss the popup on older platform
            // versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int[] location = new int[2];
            holder.getView(R.id.tv_chattings_text).getLocationInWindow(location);
            final int y = location[1];

            ImageView imgUpArrows = popWinView.findViewById(R.id.img_up_arrows);
            ImageView imgDownArrows = popWinView.findViewById(R.id.img_down_arrows);

            //如果上面放不下就放下面
            if (y > dp2px(137)) {
                // Lifts the popup by its own height plus the bubble's height. At density 2 with an
                // 80px bubble, yoff is -(274 + 80) = -354.
                int yoff = -(dp2px(137) + holder.getView(R.id.tv_chattings_text).getHeight());
                popupWindow.showAsDropDown(holder.getView(R.id.tv_chattings_text), 0, yoff);
                imgUpArrows.setVisibility(View.GONE);
                imgDownArrows.setVisibility(View.VISIBLE);
            } else {
                popupWindow.showAsDropDown(holder.getView(R.id.tv_chattings_text), 0, 0);
                imgUpArrows.setVisibility(View.VISIBLE);
                imgDownArrows.setVisibility(View.GONE);
            }
            LinearLayout llItem0 = popWinView.findViewById(R.id.ll_item_menu0);
            LinearLayout llItem1 = popWinView.findViewById(R.id.ll_item_menu1);
            LinearLayout llItem2 = popWinView.findViewById(R.id.ll_item_menu2);
            LinearLayout llItem3 = popWinView.findViewById(R.id.ll_item_menu3);
            LinearLayout llItem4 = popWinView.findViewById(R.id.ll_item_menu4);
            LinearLayout llItem5 = popWinView.findViewById(R.id.ll_item_menu5);
            LinearLayout llItem6 = popWinView.findViewById(R.id.ll_item_menu6);
            LinearLayout llItem7 = popWinView.findViewById(R.id.ll_item_menu7);


            llItem0.setOnClickListener(view1 -> {
                copyTextMessage(message, popupWindow, view1);
            });

            llItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createOrEditRecyText(message, position);
                    popupWindow.dismiss();
                }
            });

            llItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    llRankTop.setVisibility(View.VISIBLE);
                    popupWindow.dismiss();
                }
            });

            llItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Message2.deleteMessage(chat, message.messageId);
                    // Same reload as the system-message delete, so positions held by other
                    // handlers refer to the rebuilt list.
                    lstMessages.clear();
                    recyWechat.setAdapter(adapter);
                    loadRecyMsgData();
                    popupWindow.dismiss();
                }
            });

            llItem4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the initial -1 with this message's id before the keyboard opens.
                    sourceMessageId = message.messageId;
                    showKeyboard(edtInput);
                    popupWindow.dismiss();
                }
            });

            llItem5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches to edit mode 1 before the layout is updated by setMode.
                    mEditMode = 1;
                    setMode();
                    popupWindow.dismiss();
                }
            });

            llItem6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatDetailActivity.this.setMessageProvider(position);
                    popupWindow.dismiss();
                }
            });

            llItem7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles only the failure icon's visibility in this row. Nothing in this
                    // handler writes to the message itself.
                    if (holder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }

                    popupWindow.dismiss();
                }
            });
        }
        return true;
    }

    //现金转账
    private void onTransMoneyClick(final Message2.TransMoneyMessage transMoneyMessage, final int position, View view) {
        // isMine compares the transfer provider, which is not the message provider tested further
        // down. It is forwarded as "message_provider" on every path to the detail screen.
        final boolean isMine = transMoneyMessage.getTransMoneyProvider()== Message2.MessageProvider.Myself;
        // An already-received transfer shows a one-second loading dialog that cannot be cancelled.
        // The branch below still runs, so the detail screen opens behind it.
        if(transMoneyMessage.isTransStatus()){
            new DialogBuilder(context).setCallback(new DialogCallback() {
                ImageView img;
                private AlertDialog dialog;
                @Override
                public void onBindDialog(View convertView, AlertDialog dialog) {
                    this.dialog = dialog;
                    convertView.setBackgroundResource(R.color.transparent);
                    img = convertView.findViewById(R.id.img_loading);
                    Glide.with(ChatDetailActivity.this.context).load(R.drawable.gif_wechat_loading).into(img);
                    // The dialog is closed from this worker thread once the 1000 ms sleep ends,
                    // even if the sleep is interrupted.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }.start();
                }

                @Override
                public void onConfigDialog(WindowManager.LayoutParams dialogParams) {
                    // The dialog is a fixed 122dp square, centred, with no margins or window
                    // background.
                    dialogParams.width = dp2px(122);
                    dialogParams.height = dp2px(122);
                    dialogParams.horizontalMargin = 0;
                    dialogParams.verticalMargin = 0;
                    dialogParams.gravity = Gravity.CENTER;
                    dialog.getWindow().setBackgroundDrawable(null);
                }

                @Override
                public boolean onHandleMessage(Message msg) {
                    return false;
                }
            }).setLayout(R.layout.wechat_loading).setCancelable(false).show();
        }

        // Only transfers sent by the opponent go to the detail screen for a result, with request
        // code 1029. Transfers sent by me are handled in place below.
        if (transMoneyMessage.getProvider() == Message2.MessageProvider.Opponent) {
            startActivityForResult(TransMoneyDetailActivity.class, BundleBuilder.of("friend_id", transMoneyMessage.getProviderId()).put("chat_id", singleChat.chatId).put("msg_id", transMoneyMessage.messageId).put("message_provider",isMine).put("isReturn",transMoneyMessage.isTransStatusReturn()).build(), 1029, new BaseActivity.OnActivityResultItemCallBack() {
                @Override
                public void OnActivityRequestResult(int resultCode, Intent data) {
                    // RESULT_OK means the transfer was accepted. The original is marked received
                    // and redrawn, then a received notice from Myself is appended, with providerId
                    // -1 and the transfer provider set to Opponent.
                    if(resultCode==Activity.RESULT_OK){
                        transMoneyMessage.setTransStatus(true); //改变支付状态
                        adapter.notifyItemChanged(position);
                        if(transMoneyMessage!=null){ //插入一条已收款的消息
                            if(transMoneyMessage.getProvider()== Message2.MessageProvider.Opponent) {
                                Message2.TransMoneyMessage transMoneyMessage1;
                                transMoneyMessage1 = Message2.TransMoneyMessage.create(getChat(), Message2.MessageProvider.Myself, transMoneyMessage.getTransAmount(), true, false, transMoneyMessage.getTransHint(), transMoneyMessage.isTransIsMine());
                                transMoneyMessage1.setTransTime(System.currentTimeMillis()).setProviderId(-1).setTransMoneyProvider(Message2.MessageProvider.Opponent);
                                addRecyMsgData(transMoneyMessage1,false);
                                //更新bill收支明细和收支记录
                                //添加bill收支明细
                                JsonObject billAll = new JsonObject();
                                // Formatting to whole seconds and parsing back drops the
                                // milliseconds, so 12:00:00.750 is stored as 12:00:00.000. If
                                // parsing fails, the time stays 0.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                                String time = formatter.format(System.currentTimeMillis());
                                long dateTime = 0;
                                try {
                                    dateTime = formatter.parse(time).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                billAll.put("title", contact.getName());
                                billAll.put("imageUrl",contact.getHeadImageUrl());
                                billAll.put("time", dateTime);
                                billAll.put("imageDefault", R.drawable.moren);
                                billAll.put("type0", "转账");
                                billAll.put("type1", "收入");
                                billAll.put("money", transMoneyMessage.getTransAmount());
                                Bill billBuild = new Bill(billAll);

                                //添加收支记录
                                JsonObject loose = new JsonObject();
                                loose.put("money", transMoneyMessage.getTransAmount());
                                //计算钱包余额
                                MoneyAmount balance = new MoneyAmount(transMoneyMessage.getTransAmount());
                                // The amount goes to the store as the MoneyAmount's string form.
                                // The balance written into the record below is read after this
                                // call, so it is the updated value.
                                AppConfig.WeChatStore.subtractMoney(balance.toString());
                                loose.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));
                                loose.put("title", "微信转账");
                                loose.put("type", "收入");
                                loose.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
                                LooseChangeDetail looseBuild = new LooseChangeDetail(loose);
                            }
                        }
                        // After recording the receipt, the detail screen opens again as a plain
                        // start, not for result, with isReturn false.
                        Intent mIntent = new Intent(context,TransMoneyDetailActivity.class);
                        mIntent.putExtra("friend_id",transMoneyMessage.getProviderId());
                        mIntent.putExtra("chat_id",singleChat.chatId);
                        mIntent.putExtra("msg_id",transMoneyMessage.messageId);
                        mIntent.putExtra("message_provider",isMine);
                        mIntent.putExtra("isReturn",false);
                        startActivity(mIntent);
                    }
                    else if(resultCode==1){   //结果码1表示退回
                        transMoneyMessage.setTransStatus(true);//改变支付状态
                        transMoneyMessage.setTransStatusReturn(true); //改变退回状态
                        adapter.notifyItemChanged(position);

                        if(transMoneyMessage!=null) { //插入一条已退回的消息
                            // The returned notice is always attributed to the side opposite the
                            // original's provider.
                            if (transMoneyMessage.getProvider() == Message2.MessageProvider.Opponent) {
                                Message2.TransMoneyMessage transMoneyMessage1 = Message2.TransMoneyMessage.create(getChat(), Message2.MessageProvider.Myself, transMoneyMessage.getTransAmount(), true, true, transMoneyMessage.getTransHint(), transMoneyMessage.isTransIsMine());
                                transMoneyMessage1.setTransTime(System.currentTimeMillis()).setProviderId(-1).setTransMoneyProvider(Message2.MessageProvider.Opponent);
                                addRecyMsgData(transMoneyMessage1,false);
                            } else {
                                Message2.TransMoneyMessage transMoneyMessage1 = Message2.TransMoneyMessage.create(getChat(), Message2.MessageProvider.Opponent, transMoneyMessage.getTransAmount(), true, true, transMoneyMessage.getTransHint(), transMoneyMessage.isTransIsMine());
                                transMoneyMessage1.setTransTime(System.currentTimeMillis()).setProviderId(-1).setTransMoneyProvider(Message2.MessageProvider.Myself);
                                addRecyMsgData(transMoneyMessage1,false);
                            }
                       }else{
                           Message2.TransMoneyMessage transMoneyMessage1 = Message2.TransMoneyMessage.create(getChat(), Message2.MessageProvider.Opponent, transMoneyMessage.getTransAmount(), true, true, transMoneyMessage.getTransHint(), transMoneyMessage.isTransIsMine());
                           transMoneyMessage1.setTransTime(System.currentTimeMillis()).setProviderId(-1).setTransMoneyProvider(Message2.MessageProvider.Myself);
                           addRecyMsgData(transMoneyMessage1,false);
                       }
                        Intent mIntent = new Intent(context,TransMoneyDetailActivity.class);
                        mIntent.putExtra("friend_id",transMoneyMessage.getProviderId());
                        mIntent.putExtra("chat_id",singleChat.chatId);
                        mIntent.putExtra("msg_id",transMoneyMessage.messageId);
                        mIntent.putExtra("message_provider",isMine);
                        mIntent.putExtra("isReturn",true);
                        startActivity(mIntent);
                    }
                }
            });
        } else {
            // Tapping my own unclaimed transfer marks it received and appends a notice from the
            // Opponent, with the transfer provider Myself. A bill entry and a change record are
            // then built, as in the received case.
            if(transMoneyMessage.isTransStatus()==false){  //转账尚未领取：标记为已领取并记账
                transMoneyMessage.setTransStatus(true); //改变支付状态
                Message2.TransMoneyMessage newTransMoneyMessage = null;
                newTransMoneyMessage = Message2.TransMoneyMessage.create(getChat(), Message2.MessageProvider.Opponent, transMoneyMessage.getTransAmount(), true, false, transMoneyMessage.getTransHint(), transMoneyMessage.isTransIsMine());
                newTransMoneyMessage.setTransTime(System.currentTimeMillis()).setProviderId(-1).setTransMoneyProvider(Message2.MessageProvider.Myself);
                addRecyMsgData(newTransMoneyMessage,false);

                //更新bill收支明细和收支记录
                //添加bill收支明细
                JsonObject billAll = new JsonObject();
                // Same round trip as the received branch: the bill time is truncated to whole
                // seconds, or 0 if parsing fails.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                String time = formatter.format(System.currentTimeMillis());
                long dateTime = 0;
                try {
                    dateTime = formatter.parse(time).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                billAll.put("title", contact.getName());
                billAll.put("imageUrl",contact.getHeadImageUrl());
                billAll.put("time", dateTime);
                billAll.put("imageDefault", R.drawable.moren);
                billAll.put("type0", "转账");
                billAll.put("type1", "支出");
                billAll.put("money", transMoneyMessage.getTransAmount());
                Bill billBuild = new Bill(billAll);

                //添加收支记录
                JsonObject loose = new JsonObject();
                loose.put("money", transMoneyMessage.getTransAmount());
                //计算钱包余额
                MoneyAmount balance = new MoneyAmount(transMoneyMessage.getTransAmount());
                // The amount goes to the store as a string, and the recorded balance is read back
                // only after this update.
                AppConfig.WeChatStore.addMoney(balance.toString());
                loose.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));
                loose.put("title", "微信转账");
                loose.put("type", "支出");
                loose.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
                LooseChangeDetail looseBuild = new LooseChangeDetail(loose);


            }
            else if (transMoneyMessage.isTransStatusReturn() == false) { //发出去的的转账未被退回 点击可查看详情
                 Intent mIntent = new Intent(context,TransMoneyDetailActivity.class);
                mIntent.putExtra("friend_id",transMoneyMessage.getProviderId());
                mIntent.putExtra("chat_id",singleChat.chatId);
                mIntent.putExtra("msg_id",transMoneyMessage.messageId);
                mIntent.putExtra("message_provider",isMine);
                mIntent.putExtra("isReturn",false);
                startActivity(mIntent);
            }
            else { //发出去的的转账已被退回 点击可查看详情
                Intent mIntent = new Intent(context,TransMoneyDetailActivity.class);
                mIntent.putExtra("friend_id",transMoneyMessage.getProviderId());
                mIntent.putExtra("chat_id",singleChat.chatId);
                mIntent.putExtra("msg_id",transMoneyMessage.messageId);
                mIntent.putExtra("message_provider",isMine);
                mIntent.putExtra("isReturn",true);
                startActivity(mIntent);
            }
        }
    }

    private boolean onTransMoneyLongClick(EasyViewHolder holder, final Message2.TransMoneyMessage transMoneyMessage, final int position, View view) {
        // The menu appears only while the multi-select bar is hidden. The long press is always
        // reported as consumed, so no click follows it.
        if (llRankTop.getVisibility() == View.GONE){
            View popView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_red_package, null);
            // The popup is 266dp by 137dp and focusable. The 137dp must match the height used in
            // the placement check below.
            final PopupWindow mPopupWindow = new PopupWindow(popView, dp2px(266), dp2px(137), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set so that touching outside the popup dismisses it,
            // together with setOutsideTouchable.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            //当popupwindow尺寸过大会挡住控件的时候进行的处理，计算控件相对于窗口的位置
            int[] location = new int[2];
            holder.getView(R.id.ll_wechat_chattings_money).getLocationInWindow(location);
            //解决当popupwindow在控件上面的情况下箭头位置的同步改变
            ImageView upArrows = popView.findViewById(R.id.img_up_arrows);
            ImageView downArrows = popView.findViewById(R.id.img_down_arrows);
            //控件上方空间足够时，弹窗显示在控件上方
            if(location[1]>dp2px(137)){
                //计算弹窗高度+控件高度=-偏移量
                int yoff = -(dp2px(137)+holder.getView(R.id.ll_wechat_chattings_money).getHeight());
                mPopupWindow.showAsDropDown(holder.getView(R.id.ll_wechat_chattings_money),0,yoff);
                upArrows.setVisibility(View.GONE);
                downArrows.setVisibility(View.VISIBLE);
            }else {
                mPopupWindow.showAsDropDown(holder.getView(R.id.ll_wechat_chattings_money),0,0);
                upArrows.setVisibility(View.VISIBLE);
                downArrows.setVisibility(View.GONE);
            }
            //每一个选项触发事件
            LinearLayout mMenuItem1 = popView.findViewById(R.id.ll_item_menu1);
            LinearLayout mMenuItem2 = popView.findViewById(R.id.ll_item_menu2);
            LinearLayout mMenuItem3 = popView.findViewById(R.id.ll_item_menu3);
            LinearLayout mMenuItem5 = popView.findViewById(R.id.ll_item_menu5);
            LinearLayout mMenuItem6 = popView.findViewById(R.id.ll_item_menu6);
            LinearLayout mMenuItem8 = popView.findViewById(R.id.ll_item_menu8);
            mMenuItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrEditRecyTransMoney(transMoneyMessage,position);
                    mPopupWindow.dismiss();
                }
            });
            mMenuItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llRankTop.setVisibility(View.VISIBLE); //多选栏显示出来
                    mPopupWindow.dismiss();
                }
            });
            mMenuItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After deleting from storage, the list is cleared, the adapter is reattached
                    // and everything is reloaded. Positions captured by other open handlers no
                    // longer apply after this.
                    Message2.deleteMessage(chat, transMoneyMessage.messageId); //删除消息
                    lstMessages.clear();
                    recyWechat.setAdapter(adapter);
                    loadRecyMsgData();
                    mPopupWindow.dismiss();
                }
            });

            mMenuItem5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode 1 is set before setMode(), which reads it.
                    mEditMode = 1;
                    setMode();
                    mPopupWindow.dismiss();
                }
            });

            mMenuItem6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This changes the sender of the message at the position captured when the
                    // menu opened.
                    setMessageProvider(position);
                    mPopupWindow.dismiss();
                }
            });

            mMenuItem8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The send-fail marker is toggled only on this holder's view.
                    if(holder.getView(R.id.img_send_fail).getVisibility()==View.GONE){
                        holder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                    mPopupWindow.dismiss();
                }
            });

        }
        return true;
    }

    private void onTransMoneyContentTouch(View _view) {
        // Tapping the content first restores it to full height, then closes the keyboard, the "+"
        // board and the emoji board.
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();  //隐藏输入法弹窗
        hideMoreBoard();   //隐藏“+”号按钮弹窗
        hideEmojiBoard();  //隐藏emoji表情按键弹框
    }

    //微信视频
    private void onVideoContentTouch(View _view) {
        // Same handling as for transfers: restore full height, then close every input panel.
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();  //隐藏输入法弹窗
        hideMoreBoard();   //隐藏“+”号按钮弹窗
        hideEmojiBoard();  //隐藏emoji表情按键弹框
    }

    private boolean onVideoLongClick(final Message2.VideoMessage videoMessage, final int position, View _view) {
        if(llRankTop.getVisibility()==View.GONE){
                // A long press on a video offers only the delete dialog, and only outside
                // multi-select.
                showDeleteTipsDialog(videoMessage.messageId,position);
             }
        return true;
    }

    //视频通话
    private void onVideoCallContentTouch(View _view) {
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();  //隐藏输入法弹窗
        hideMoreBoard();   //隐藏“+”号按钮弹窗
        hideEmojiBoard();  //隐藏emoji表情按键弹框
    }

    private boolean onVideoCallLongClick(Message2.VideoCallMessage videoCallMessage, int position, EasyViewHolder holder, View _view) {
        if(llRankTop.getVisibility()==View.GONE){
            // A long press on a video call opens the bottom edit menu for this item, but not
            // during multi-select.
            bottomEditRecyVideoCall(videoCallMessage,position,holder);
        }
        return true;
    }

    private void onVirtualVideoContentTouch(View _view) {
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();  //隐藏输入法弹窗
        hideMoreBoard();   //隐藏“+”号按钮弹窗
        hideEmojiBoard();  //隐藏emoji表情按键弹框
    }

    private boolean onVirtualVideoLongClick(final Message2.VirtualVideoMessage virtualVideoMessage, final int position, View view) {
        if(llRankTop.getVisibility()==View.GONE){
            // A long press on a virtual video offers only deletion, outside multi-select.
            showDeleteTipsDialog(virtualVideoMessage.messageId,position);
        }
        return true;
    }

    private void onVoiceContentTouch(View _view) {
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();  //隐藏输入法弹窗
        hideMoreBoard();   //隐藏“+”号按钮弹窗
        hideEmojiBoard();  //隐藏emoji表情按键弹框
    }

    private void onVoiceClick(Message2.VoiceMessage voiceMessage, int position, PopupWindow mPopupWindow, View view) {
        // The voice item is converted to text first, and then the popup that triggered this is
        // closed.
        transedTextVoice(voiceMessage,position);
        mPopupWindow.dismiss();
    }

    private boolean showVoiceMenu(EasyViewHolder itemHolder, final Message2.VoiceMessage message, final int position, View view) {
        // While the multi-select bar is visible, long-press does not open the menu. The event is
        // still consumed because the method always returns true.
        if (llRankTop.getVisibility() == View.GONE) {
            View popView = LayoutInflater.from(this).inflate(R.layout.wechat_popwin_menu_voice, null);
            PopupWindow mPopupWindow = new PopupWindow(popView, dp2px(266.0F), dp2px(137.0F), true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);

            // On older platform versions, outside touches dismiss a PopupWindow only when it has a
            // background.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

            //第一个是相对于哪个控件的弹出，后面两个是X轴偏移和Y轴偏移
            //判断如果上方空间足够，则弹出在上方显示
            int[] xy = new int[2];
            itemHolder.getView(R.id.ll_chat_voice).getLocationInWindow(xy);
            ImageView upArrows = (ImageView) popView.findViewById(R.id.img_up_arrows);
            ImageView downArrows = (ImageView) popView.findViewById(R.id.img_down_arrows);
            // The popup opens above the bubble only when the space above the bubble in the window
            // is more than the popup height. The arrow on the side facing the bubble is the one
            // shown.
            if (xy[1] > dp2px(137.0F)) {
                // A negative offset of the popup height plus the bubble height moves the popup
                // from below the anchor to just above it.
                int pop_y_offer = -(dp2px(137.0F) + itemHolder.getView(R.id.ll_chat_voice).getHeight());
                mPopupWindow.showAsDropDown(itemHolder.getView(R.id.ll_chat_voice), 0, pop_y_offer);
                upArrows.setVisibility(View.GONE);
                downArrows.setVisibility(View.VISIBLE);
            } else {
                mPopupWindow.showAsDropDown(itemHolder.getView(R.id.ll_chat_voice), 0, 0);
                upArrows.setVisibility(View.VISIBLE);
                downArrows.setVisibility(View.GONE);
            }
            LinearLayout menu0 = (LinearLayout) popView.findViewById(R.id.ll_item_menu0);
            LinearLayout menu1 = (LinearLayout) popView.findViewById(R.id.ll_item_menu1);
            LinearLayout menu2 = (LinearLayout) popView.findViewById(R.id.ll_item_menu2);
            LinearLayout menu3 = (LinearLayout) popView.findViewById(R.id.ll_item_menu3);
            LinearLayout menu5 = (LinearLayout) popView.findViewById(R.id.ll_item_menu5);
            LinearLayout menu6 = (LinearLayout) popView.findViewById(R.id.ll_item_menu6);
            LinearLayout menu7 = (LinearLayout) popView.findViewById(R.id.ll_item_menu7);
            menu0.setOnClickListener(view_ -> {
                onVoiceClick(message, position, mPopupWindow, view_);
            });
            menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createOrEditRecyVoice(message, position);
                    mPopupWindow.dismiss();
                }
            });
            menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 多选操作
                     */
                    llRankTop.setVisibility(View.VISIBLE);
                    mPopupWindow.dismiss();
                }
            });
            menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteTipsDialog(message.messageId, position);
                    mPopupWindow.dismiss();
                }
            });
            menu5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mEditMode = 1;
                    setMode();
                    mPopupWindow.dismiss();
                }
            });
            menu6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setMessageProvider(position);
                    mPopupWindow.dismiss();
                }
            });
            menu7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This toggles only the view in this holder. The message object is not changed
                    // here.
                    if (itemHolder.getView(R.id.img_send_fail).getVisibility() == View.GONE) {
                        itemHolder.getView(R.id.img_send_fail).setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.getView(R.id.img_send_fail).setVisibility(View.GONE);
                    }
                    mPopupWindow.dismiss();
                }
            });

        }
        return true;
    }

    private void onTransTextVoice(final Message2.VoiceMessage voice, int position, View view) { // 转换为文字
        transedTextVoice(voice, position);
    }

    private void markVoiceAsRead(final Message2.VoiceMessage voice, int position, View view) {
        voice.setReadStatus(true);
        // The row is rebound so the new read state is drawn.
        adapter.notifyItemChanged(position);
    }

    private void setVoiceItemWidth(Message2.VoiceMessage voice, EasyViewHolder holder) { // 设置宽度
        int window_width = getResources().getDisplayMetrics().widthPixels;
        float voiceLength;
        int length = voice.getVoiceLength();
        // Clips up to 10 s grow quickly and longer ones grow slowly. At 10 s the first formula
        // gives 0.3466 of the screen width and at 11 s the second gives about 0.3762, so the width
        // jumps between them.
        if (length <= 10) {
            voiceLength = 0.1733f + 0.01733f * length;
        } else {
            voiceLength = 0.3466f + 0.002694f * length;
        }
        // Adding 0.5 before the cast rounds to the nearest pixel. On a 1080 px wide screen, 5 s
        // gives (0.1733 + 0.08665) × 1080 ≈ 280.7, so 281 px, and 60 s gives 0.50824 × 1080 ≈
        // 548.9, so 549 px.
        int width = (int) (voiceLength * window_width + 0.5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, holder.getViewHeight(R.id.ll_chat_voice));
        holder.setLayoutParams(R.id.ll_chat_voice, layoutParams);
    }

    /**
     * 长按语音电话记录
     */
    private boolean onVoiceCallClick(final Message2.VoiceCallMessage msgItem, int position, EasyViewHolder holder, View view) {
        if (llRankTop.getVisibility() == View.GONE) {
            bottomEditRecyVoiceCall(msgItem, position, holder);
        }
        return true;
    }

    /**
     * 点击聊天内容时，收起键盘、更多面板和表情面板
     */
    private void onVoiceCallContentClick(View view) {
        //隐藏软件盘的时候键盘区域会空下来，手动设置高度填满空出来的高度
        vContentView.getLayoutParams().height = -1;
        // Changing the params object alone does not request a layout, so it is set back on the
        // view. A height of -1 is MATCH_PARENT.
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
    }

    //匹配连接地址
    public static String[] linkString(String kkk) {
        String[] urls = null;
        final String regex =
                "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                        + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(kkk);
        // 每个匹配至少 5 个字符，所以结果数不超过 length / 5
        urls = new String[kkk.length() / 5];
        int i = 0;
        while (mat.find()) {
            urls[i] = mat.group();
            i = i + 1;
        }
        return urls;
    }

    private void loadImage(Message2.ImageMessage image, ImageView view){
        // post() runs the sizing later on the main thread's queue, after the current work, rather
        // than during binding.
        view.post(() -> loadImageInto(image, view));
    }

    /**
     * 加载回收数据的 数据
     */
    private void loadRecyMsgData() {
        Message2 oldest = lstMessages.isEmpty() ? null : lstMessages.get(lstMessages.size() - 1);
        AppExecutors.getExecutor().execute(() -> loadMoreMessages(oldest));
    }

    private void loadUnknownSizeImage(final Message2.ImageMessage image, ImageView view) {
        // The view is hidden before the background load starts.
        view.setVisibility(View.GONE);
        AppExecutors.getExecutor().execute(() -> fetchImageSize(image, view));
    }

    private void loadVideo(Message2.VideoMessage video, ImageView view, RelativeLayout llzz, ImageView bofang) {
        view.post(() -> loadVideoThumb(video, view));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llzz.getLayoutParams();//取控件当前的布局参数
        linearParams.width = video.getVideoWidth();
        // Integer division is used here. For a 300×500 video, the container is 300×400 and the
        // play icon is 200×125.
        linearParams.height = video.getVideoHeight() - video.getVideoHeight() / 5;
        llzz.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bofang.getLayoutParams();//取控件当前的布局参数
        relativeParams.width = video.getVideoWidth() - video.getVideoWidth() / 3;
        relativeParams.height = video.getVideoHeight() / 4;
        bofang.setLayoutParams(relativeParams);
    }

    private void loadVirtualVideo(Message2.VirtualVideoMessage virtual, ImageView view, View viewCover, RelativeLayout llzz, ImageView bofang) {
        view.post(() -> loadVirtualVideoThumb(virtual, view));
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llzz.getLayoutParams();//取控件当前的布局参数
        linearParams.width = virtual.getVirtualVideoWidth();
        linearParams.height = virtual.getVirtualVideoHeight() - virtual.getVirtualVideoHeight() / 5;
        llzz.setLayoutParams(linearParams);

        // The cover is hidden only for portrait sizes, where height exceeds width. Square and
        // landscape sizes show it.
        if (virtual.getVirtualVideoHeight() > virtual.getVirtualVideoWidth()){
            viewCover.setVisibility(View.GONE);
        } else {
            viewCover.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bofang.getLayoutParams();//取控件当前的布局参数
        relativeParams.width = virtual.getVirtualVideoWidth() - virtual.getVirtualVideoWidth() / 3;
        relativeParams.height = virtual.getVirtualVideoHeight() / 4;
        bofang.setLayoutParams(relativeParams);
    }

    // Routes the selected "more" board item to the matching message or call flow.
    private void onRecyMore0Clicked(String item) {
        // The board is closed first for every item, including labels that match no case and fall
        // to default.
        hideMoreBoard();
        switch (item) {
            case "\u4f4d\u7f6e":
                createLocation(null, 0);
                break;
            case "\u62cd\u6444":
                requestPermission("android.permission.CAMERA", new PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        ToastUtils.show("\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd~");
                    }

                    @Override
                    public void onPermissionGranted() {
                        ChatDetailActivity.this.startActivityForResult(TakePhotoActivity.class, 1003,
                                new BaseActivity.OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent intent) {
                                // -1 is Activity.RESULT_OK. Any other result, including a
                                // cancelled capture, adds no message.
                                if (resultCode == -1) {
                                    String stringExtra = intent.getStringExtra("path");
                                    Message2 message = Message2.ImageMessage.create(ChatDetailActivity.this.getChat(),
                                            ChatDetailActivity.this.getCurrentProvider(), stringExtra);
                                    // Every message built here is stamped with the current sender
                                    // id before it is added to the list.
                                    message.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                    ChatDetailActivity.this.addRecyMsgData(message, false);
                                }
                            }
                        });
                    }
                });
                break;
            case "\u7167\u7247":
                {
                    BottomMenuDialog dialog = new BottomMenuDialog();
                    // The chosen label is matched with equals in the listener, so these strings
                    // and the checks there must stay identical.
                    dialog.setMenus(Arrays.asList(new String[]{"\u56fe\u7247", "\u89c6\u9891"}));
                    dialog.setOnMenuItemClickListener(new BottomMenuDialog.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(String menu, int position) {
                            if ("\u56fe\u7247".equals(menu)) {
                                // Only the image branch asks for storage permission first. The
                                // video branch opens the picker directly.
                                ChatDetailActivity.this.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                                        new PermissionCallback() {
                                    @Override
                                    public void onPermissionDenied() {
                                        ToastUtils.showInfo("\u8bfb\u5199\u5b58\u50a8\u6743\u9650\u88ab\u62d2\u7edd~");
                                    }

                                    @Override
                                    public void onPermissionGranted() {
                                        PhotoPicker.with(YGApplication.instance).setShowCamera(true).setMediaType(0)
                                                .setMaxCount(1).setMode(1)
                                                .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                            @Override
                                            public void onMediaResult(List<String> list) {
                                                // The picker was limited to one item by
                                                // setMaxCount(1), so only the first path is used.
                                                String path = list.get(0);
                                                new BitmapFactory.Options().inJustDecodeBounds = true;
                                                // The file is fully decoded only to read its width
                                                // and height. If it cannot be decoded the message is
                                                // still added, but without a size and without
                                                // computeWidthHeight.
                                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                                Message2.ImageMessage imageMessage = Message2.ImageMessage.create(
                                                        ChatDetailActivity.this.getChat(),
                                                        ChatDetailActivity.this.getCurrentProvider(), path);
                                                imageMessage.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                                if (bitmap != null) {
                                                    imageMessage.setImageHeight(bitmap.getHeight());
                                                    imageMessage.setImageWidth(bitmap.getWidth());
                                                    ChatDetailActivity.this.computeWidthHeight(imageMessage);
                                                }
                                                ChatDetailActivity.this.addRecyMsgData(imageMessage, false);
                                            }
                                        }).start();
                                    }
                                });
                            } else if ("\u89c6\u9891".equals(menu)) {
                                PhotoPicker.with(YGApplication.instance).setShowCamera(true).setMediaType(2)
                                        .setMaxCount(1).setMode(2)
                                        .setOnMediaResultListener(new PhotoPicker.OnMediaResultListener() {
                                    @Override
                                    public void onMediaResult(List<String> list) {
                                        // The picker was limited to one item by setMaxCount(1), so
                                        // only the first path is used.
                                        String path = list.get(0);
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        retriever.setDataSource(path);
                                        // The thumbnail's size stands in for the video's size.
                                        // With no thumbnail the message is still added, just
                                        // without a size and without videoWidthHeight.
                                        Bitmap bitmap = MediaUtils.loadBitmap(path);
                                        new BitmapFactory.Options().inJustDecodeBounds = true;
                                        // duration in seconds, shown as mm:ss
                                        int seconds = Integer.valueOf(retriever.extractMetadata(
                                                MediaMetadataRetriever.METADATA_KEY_DURATION)).intValue() / 1000;
                                        // METADATA_KEY_DURATION is in milliseconds. For example,
                                        // 125400 ms gives 125 s and "02:05". Minutes are not
                                        // capped at 59, so 3725 s gives "62:05".
                                        String duration = String.format("%02d:%02d", Integer.valueOf(seconds / 60),
                                                Integer.valueOf(seconds % 60));
                                        Message2.VideoMessage videoMessage = Message2.VideoMessage.create(
                                                ChatDetailActivity.this.getChat(),
                                                ChatDetailActivity.this.getCurrentProvider(), path, duration);
                                        videoMessage.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                        if (bitmap != null) {
                                            videoMessage.setVideoHeight(bitmap.getHeight());
                                            videoMessage.setVideoWidth(bitmap.getWidth());
                                            ChatDetailActivity.this.videoWidthHeight(videoMessage);
                                        }
                                        ChatDetailActivity.this.addRecyMsgData(videoMessage, false);
                                    }
                                }).start();
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "weChatWindow");
                    break;
                }
            case "\u7ea2\u5305":
                createOrEditRecyRedPackage(null, 0);
                break;
            case "\u8f6c\u8d26":
                // Transfers exist only for chat type 0. Type 1 gets a toast, and any other type
                // reaches the final break and does nothing.
                if (chat.getType() == 0) {
                    createOrEditRecyTransMoney(null, 0);
                    break;
                }
                if (chat.getType() == 1) {
                    ToastUtils.show("\u7fa4\u804a\u65e0\u8f6c\u8d26");
                }
                break;
            case "\u6211\u7684\u6536\u85cf":
                showSelectTimeDialog();
                break;
            case "\u89c6\u9891\u901a\u8bdd":
                {
                    // Chat type 0 offers the video or voice choice and breaks out. Every other
                    // chat type falls through to the group member selection below.
                    if (chat.getType() == 0) {
                        ShowBottomDialog dialog = new ShowBottomDialog();
                        dialog.BottomDialog(this);
                        dialog.setOnClickBottomListener(new ShowBottomDialog.OnClickBottomListener() {
                            @Override
                            public void onVideoCallClick() {
                                ChatDetailActivity.this.startActivityForResult(VideoCallActivity.class, 1001,
                                        new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent intent) {
                                        // Only RESULT_OK (-1) records a finished call, and result
                                        // 1 means minimized. Any other result adds nothing and
                                        // shows no window.
                                        if (resultCode == -1) {
                                            // "time" falls back to 0 when the extra is missing, so
                                            // the call message is still created.
                                            int intExtra = intent.getIntExtra("time", 0);
                                            Message2 message = Message2.VideoCallMessage.create(ChatDetailActivity.this.getChat(),
                                                    ChatDetailActivity.this.getCurrentProvider(), intExtra, true,
                                                    "\u5df2\u63a5\u542c");
                                            message.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                            ChatDetailActivity.this.addRecyMsgData(message, false);
                                        } else if (resultCode == 1) {
                                            // call minimized: show it as a floating window
                                            List stringArrayListExtra = intent.getStringArrayListExtra("dataList");
                                            String imagePathVideo = (String) stringArrayListExtra.get(0);
                                            ChatDetailActivity.this.videoFloatTime = Integer.parseInt((String) stringArrayListExtra.get(1));
                                            // Counts videoFloatTime up once per second, starting
                                            // immediately. This Timer is not kept in the timer
                                            // field, so the cancel in the voice flow does not stop
                                            // it.
                                            new Timer().schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    ChatDetailActivity.this.videoFloatTime++;
                                                }
                                            }, 0L, 1000L);
                                            EasyFloat.with(ChatDetailActivity.this.context)
                                                    .setLayout(R.layout.float_window_video, new OnInvokeView() {
                                                @Override
                                                public void invoke(View view) {
                                                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_float_window_video);
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_float_window_video);
                                                    Glide.with(YGApplication.instance).load(imagePathVideo)
                                                            .into(view1);
                                                    layout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view2) {
                                                            // The window is only hidden here, not dismissed. If
                                                            // the call comes back minimized again (result 1) the
                                                            // same window is shown again, and on RESULT_OK it is
                                                            // dismissed.
                                                            EasyFloat.hideAppFloat();
                                                            BaseActivity activity = ChatDetailActivity.this;
                                                            // The live seconds count goes back as "num" so the
                                                            // call screen can resume from it. hour, minute and
                                                            // second are the fields shared with the voice flow.
                                                            BundleBuilder builder = BundleBuilder.create("headurl", imagePathVideo)
                                                                    .put("num", ChatDetailActivity.this.videoFloatTime)
                                                                    .put("hour", ChatDetailActivity.this.hour)
                                                                    .put("minute", ChatDetailActivity.this.minute);
                                                            activity.startActivityForResult(VideoCallActivity.class,
                                                                    builder.put("second",
                                                                    Integer.valueOf(ChatDetailActivity.this.second)).build(),
                                                                    1001,
                                                                    new BaseActivity.OnActivityResultItemCallBack() {
                                                                @Override
                                                                public void OnActivityRequestResult(int resultCode,
                                                                        Intent intent) {
                                                                    if (resultCode == -1) {
                                                                        EasyFloat.dismissAppFloat();
                                                                        int intExtra = intent.getIntExtra("time", 0);
                                                                        Message2 message = Message2.VideoCallMessage.create(
                                                                                ChatDetailActivity.this.getChat(),
                                                                                ChatDetailActivity.this.getCurrentProvider(),
                                                                                intExtra, true, "\u5df2\u63a5\u542c");
                                                                        message.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                                                        ChatDetailActivity.this.addRecyMsgData(message,
                                                                                false);
                                                                    } else if (resultCode == 1) {
                                                                        // Minimized again: the window hidden on click is
                                                                        // shown again. videoFloatTime kept counting while it
                                                                        // was hidden, so the next reopen passes the updated
                                                                        // value.
                                                                        EasyFloat.showAppFloat();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }).setShowPattern(ShowPattern.ALL_TIME)
                                                    .registerCallbacks(new OnFloatCallbacks() {
                                                @Override
                                                public void drag(View view, MotionEvent event) {
                                                    // While the window is being dragged it shows the
                                                    // touch background, and dragEnd swaps it for a side
                                                    // background.
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_video_float);
                                                    Glide.with(YGApplication.instance)
                                                            .load(R.drawable.bg_float_window_touch).into(view1);
                                                }

                                                @Override
                                                public void dragEnd(View view) {
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_video_float);
                                                    int[] location = new int[2];
                                                    view.getLocationOnScreen(location);
                                                    // After a drag, an on-screen x above 20 px picks the
                                                    // right-side background, otherwise the left one. A
                                                    // window at x 0 to 20 is treated as sitting on the
                                                    // left.
                                                    if (location[0] > 20) {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_right).into(view1);
                                                    } else {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_left).into(view1);
                                                    }
                                                }

                                                @Override
                                                public void createdResult(boolean z, String s1, View view) {}

                                                @Override
                                                public void dismiss() {}

                                                @Override
                                                public void hide(View view) {}

                                                @Override
                                                public void show(View view) {}

                                                @Override
                                                public void touchEvent(View view, MotionEvent event) {}
                                            }).setSidePattern(SidePattern.RESULT_HORIZONTAL).show();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onVoiceCall() {
                                Class<VoiceCallActivity> activityClass = VoiceCallActivity.class;
                                ChatDetailActivity activity = ChatDetailActivity.this;
                                // Reads the avatar and name from contact, so contact must be set
                                // whenever a type-0 chat reaches this point.
                                activity.startActivityForResult(activityClass,
                                        BundleBuilder.create("headurl", activity.contact.getHeadImageUrl())
                                                .put("name", ChatDetailActivity.this.contact.getName()).build(),
                                        1001, new BaseActivity.OnActivityResultItemCallBack() {
                                    @Override
                                    public void OnActivityRequestResult(int resultCode, Intent intent) {
                                        // Only RESULT_OK (-1) records a finished call, and result
                                        // 1 means minimized. Any other result adds nothing and
                                        // shows no window.
                                        if (resultCode == -1) {
                                            int intExtra = intent.getIntExtra("time", 0);
                                            Message2 message = Message2.VoiceCallMessage.create(ChatDetailActivity.this.getChat(),
                                                    ChatDetailActivity.this.getCurrentProvider(), intExtra, true,
                                                    "\u5df2\u63a5\u542c");
                                            message.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                            ChatDetailActivity.this.addRecyMsgData(message, false);
                                        } else if (resultCode == 1) {
                                            // call minimized: show it as a floating window with a running clock
                                            List stringArrayListExtra = intent.getStringArrayListExtra("dataList");
                                            String strhead = (String) stringArrayListExtra.get(0);
                                            String strName = (String) stringArrayListExtra.get(1);
                                            ChatDetailActivity.this.num = Integer.parseInt((String) stringArrayListExtra.get(2));
                                            ChatDetailActivity.this.hour = Integer.parseInt((String) stringArrayListExtra.get(3));
                                            ChatDetailActivity.this.minute = Integer.parseInt((String) stringArrayListExtra.get(4));
                                            ChatDetailActivity.this.second = Integer.parseInt((String) stringArrayListExtra.get(5));
                                            EasyFloat.with(ChatDetailActivity.this.context)
                                                    .setLayout(R.layout.float_window_voice, new OnInvokeView() {
                                                @Override
                                                public void invoke(View view) {
                                                    LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_float_window_voice);
                                                    TextView tvFloatTime = (TextView) view.findViewById(R.id.tv_float_time);
                                                    String floatHeadUrl = strhead;
                                                    String floatStrName = strName;
                                                    // The starting text is mm:ss built from num; num 125
                                                    // gives "02:05". The first timer tick replaces it
                                                    // with the h:mm:ss form built from hour, minute and
                                                    // second, for example "0:02:06".
                                                    tvFloatTime.setText(String.format("%02d:%02d",
                                                            Integer.valueOf(ChatDetailActivity.this.num / 60),
                                                            Integer.valueOf(ChatDetailActivity.this.num % 60)));
                                                    // The TimerTask runs on the Timer's own thread, so
                                                    // it does not set the text itself. It passes the
                                                    // formatted string as message.obj to this Handler,
                                                    // which handles it on the Looper of the thread that
                                                    // created it.
                                                    Handler handler = new Handler() {
                                                        @Override
                                                        public void handleMessage(Message message) {
                                                            super.handleMessage(message);
                                                            String obj = (String) message.obj;
                                                            tvFloatTime.setText(obj);
                                                        }
                                                    };
                                                    // The Timer is kept in the field so the voice flow
                                                    // can cancel it when the reopened call ends with
                                                    // RESULT_OK.
                                                    ChatDetailActivity.this.timer = new Timer();
                                                    // With a 0 ms delay the first tick runs at once. So
                                                    // the clock moves on one second as soon as the
                                                    // window is built, then once per second after that.
                                                    ChatDetailActivity.this.timer.schedule(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            ChatDetailActivity activity1 = ChatDetailActivity.this;
                                                            // num counts total elapsed seconds and is never
                                                            // reset by the rollover below. It is the value
                                                            // handed back to VoiceCallActivity as "num", while
                                                            // hour, minute and second only drive the displayed
                                                            // clock.
                                                            activity1.num++;
                                                            // Seconds roll into minutes at 60, minutes into
                                                            // hours at 60, and hours wrap to 0 at 12. For
                                                            // example, 0:59:59 ticks to 1:00:00, and 11:59:59
                                                            // ticks to 0:00:00.
                                                            if (++activity1.second == 60) {
                                                                activity1.minute++;
                                                                activity1.second = 0;
                                                            }
                                                            if (activity1.minute == 60) {
                                                                activity1.hour++;
                                                                activity1.minute = 0;
                                                            }
                                                            if (activity1.hour == 12) {
                                                                activity1.hour = 0;
                                                            }
                                                            String time = String.format("%d:%02d:%02d",
                                                                    Integer.valueOf(activity1.hour),
                                                                    Integer.valueOf(ChatDetailActivity.this.minute),
                                                                    Integer.valueOf(ChatDetailActivity.this.second));
                                                            Message message = new Message();
                                                            message.what = 0;
                                                            message.obj = time;
                                                            handler.sendMessage(message);
                                                        }
                                                    }, 0L, 1000L);
                                                    layout.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view1) {
                                                            EasyFloat.hideAppFloat();
                                                            BaseActivity activity1 = ChatDetailActivity.this;
                                                            // The window's avatar and name are sent back
                                                            // together with the running counters, so the
                                                            // reopened call screen continues from the current
                                                            // count.
                                                            BundleBuilder builder = BundleBuilder.create("headurl", floatHeadUrl)
                                                                    .put("name", floatStrName)
                                                                    .put("num", ChatDetailActivity.this.num)
                                                                    .put("hour", ChatDetailActivity.this.hour)
                                                                    .put("minute", ChatDetailActivity.this.minute);
                                                            activity1.startActivityForResult(VoiceCallActivity.class,
                                                                    builder.put("second",
                                                                    Integer.valueOf(ChatDetailActivity.this.second)).build(),
                                                                    1001,
                                                                    new BaseActivity.OnActivityResultItemCallBack() {
                                                                @Override
                                                                public void OnActivityRequestResult(int resultCode,
                                                                        Intent intent) {
                                                                    if (resultCode == -1) {
                                                                        // The null check covers a window that was never
                                                                        // built. The clock is stopped before the window is
                                                                        // dismissed, so no later tick posts text for a
                                                                        // removed view.
                                                                        if (ChatDetailActivity.this.timer != null) {
                                                                            ChatDetailActivity.this.timer.cancel();
                                                                        }
                                                                        EasyFloat.dismissAppFloat();
                                                                        int intExtra = intent.getIntExtra("time", 0);
                                                                        Message2 message = Message2.VoiceCallMessage.create(
                                                                                ChatDetailActivity.this.getChat(),
                                                                                ChatDetailActivity.this.getCurrentProvider(),
                                                                                intExtra, true, "\u5df2\u63a5\u542c");
                                                                        message.setProviderId(ChatDetailActivity.this.getCurrentSenderId());
                                                                        ChatDetailActivity.this.addRecyMsgData(message,
                                                                                false);
                                                                    } else if (resultCode == 1) {
                                                                        // Minimized again: the hidden window is shown again.
                                                                        // Its Timer was not cancelled, so the clock kept
                                                                        // running while the window was hidden.
                                                                        EasyFloat.showAppFloat();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }).setShowPattern(ShowPattern.ALL_TIME)
                                                    .registerCallbacks(new OnFloatCallbacks() {
                                                @Override
                                                public void drag(View view, MotionEvent event) {
                                                    // While the window is being dragged it shows the
                                                    // touch background, and dragEnd swaps it for a side
                                                    // background.
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_voice_float);
                                                    Glide.with(YGApplication.instance)
                                                            .load(R.drawable.bg_float_window_touch).into(view1);
                                                }

                                                @Override
                                                public void dragEnd(View view) {
                                                    ImageView view1 = (ImageView) view.findViewById(R.id.img_voice_float);
                                                    int[] location = new int[2];
                                                    view.getLocationOnScreen(location);
                                                    // After a drag, an on-screen x above 20 px picks the
                                                    // right-side background, otherwise the left one.
                                                    if (location[0] > 20) {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_right).into(view1);
                                                    } else {
                                                        Glide.with(YGApplication.instance)
                                                                .load(R.drawable.bg_float_window_left).into(view1);
                                                    }
                                                }

                                                @Override
                                                public void createdResult(boolean z, String s1, View view) {}

                                                @Override
                                                public void dismiss() {}

                                                @Override
                                                public void hide(View view) {}

                                                @Override
                                                public void show(View view) {}

                                                @Override
                                                public void touchEvent(View view, MotionEvent event) {}
                                            }).setSidePattern(SidePattern.RESULT_HORIZONTAL).show();
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // group chat: pick members, then start a group voice call with their avatars
                    Class<SelectAddressBookActivity> selectClass = SelectAddressBookActivity.class;
                    // The list is created before the selection screen opens, but it is filled only
                    // when the selection returns RESULT_OK.
                    ArrayList lstHead = new ArrayList<>();
                    startActivityForResult(selectClass, 7001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int resultCode, Intent intent) {
                            if (resultCode == -1) {
                                // The current user's avatar always goes first, followed by one
                                // avatar per selected id in the order returned. An id that cannot
                                // be read is taken with the default 0.
                                lstHead.add(AppConfig.CurrentUser.getAvatar());
                                // The selection comes back as a JSON array of ids in the "data"
                                // extra. An empty array still starts the call with only the
                                // current user's avatar.
                                EmptyValue selectedIds = new EmptyValue(intent.getStringExtra("data"));
                                for (int index = 0; index < selectedIds.size(); index++) {
                                    Friend2 friend = new Friend2(selectedIds.getLong(index, Long.valueOf(0L)).longValue());
                                    lstHead.add(friend.getHeadImageUrl());
                                }
                                // Called only on RESULT_OK. A cancelled selection starts no group
                                // call.
                                ChatDetailActivity.this.JumpToGroupVoiceCall(lstHead);
                            }
                        }
                    });
                    break;
                }
            case "\u8bed\u97f3\u8f93\u5165":
                createOrEditRecyVoice(null, 0);
                break;
            default:
                break;
        }
    }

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
                                currentSender = new Friend2(singleChat.getMsgHolderId());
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
                                .put("groupId", groupChat == null ? "" : groupChat.chatId).build(), 4001, (resultCode, data) -> {
                    onTextResult(resultCode, data);
                });
                break;
            }
            case "多人回复": {
                // Only group chats can add replies from several people; in a single chat this
                // label does nothing.
                if (groupChat == null) return;
                createGroupMessages(groupChat.chatId);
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
                    onImagesResult(null, resultCode, data);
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
                msg.setProviderId(singleChat.getMsgHolderId());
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
                    , BundleBuilder.create("group_id", chat.chatId).put("mode", true).build(), 4001, new OnActivityResultItemCallBack() {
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
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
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
        holder.getItemView().setOnClickListener(view -> resetContentAndHide(view));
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

        holder.setOnClickListener(R.id.tv_msg_1, view -> onRedPackageReceivedClicked(msg, view));
        holder.getItemView().setOnLongClickListener(view -> onCommonRedPackageReceivedLongClick(msg, p2, view));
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

    //压入通用时间
    private void showCommonTimeStamp(EasyViewHolder holder, TimestampMessage item, int pos) {
        TextView ts = holder.getView(R.id.part_common).findViewById(R.id.wechat_chattings_commons_timestamp);
        // Made visible before the null check, so a null item leaves the timestamp view shown.
        ts.setVisibility(View.VISIBLE);
        if (item == null) return;

        // When the time is not to be shown, the whole common part is hidden rather than just the
        // text.
        if (!item.isShowTime()) {
            holder.setVisible(R.id.part_common, false);
            return;
        }

        holder.setVisible(R.id.part_common, true);

        holder.getItemView().setOnClickListener((View v) -> onCommonTimeStampClick(v));

        ts.setText(DateUtil.formatFriendlyDate(item.getTimestamp()));
        // A non-empty bgPath means a custom chat background is set. Dark text on a white bubble
        // keeps the label readable over it.
        if (!TextUtils.isEmpty(bgPath)) {
            ts.setTextColor(Color.parseColor("#FF181818"));
            ts.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.bg_wechat_chat_white));
        }

        ts.setOnLongClickListener((View v) -> onCommonTimeStampLongClick(item, pos, v));
    }

    //压入系统消息
    private void showSystemMessage(EasyViewHolder holder, SystemMessage item, int pos) {
        TextView ts = holder.getView(R.id.wechat_chattings_system_text);
        ts.setVisibility(View.VISIBLE);
        // System text is rendered as HTML, so markup in it is interpreted.
        ts.setText(Html.fromHtml(item.getSystemMessage()));
        if (!TextUtils.isEmpty(bgPath)) {
            ts.setTextColor(Color.parseColor("#FF181818"));
            ts.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.bg_wechat_chat_white));
        }
        ts.setOnLongClickListener((View v) -> onSystemMessageLongClick(item, v));
    }

    //删除提示
    private void showDeleteTipsDialog(long messageId, int position) {
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                .bindViews(holder -> bindDeleteTipsDialog(messageId, holder))
                .setupWindow((dialog, wlp) -> initDeleteTipsDialogWindow(dialog, wlp)).show();
    }

    //按下标反射调用对应消息类型的show方法
    private void showDemo(EasyViewHolder holder, int position) {
        // methodNames and methodClasses are parallel by index: the method looked up by name must
        // take (EasyViewHolder, the class at the same index, int). Renaming a show method or
        // reordering either array breaks the lookup, and the exception is only printed.
        String methodName = methodNames[position % methodNames.length];
        // Names containing "common" in any case, such as showCommonTimeStamp, show the shared
        // common part; every other name shows the own-side part.
        holder.setVisible(methodName.toLowerCase().contains("common") ? R.id.part_common : R.id.part_meself, true);
        try {
            // The message argument is always null here, so each show method reached this way only
            // binds listeners and placeholders before its null check.
            getClass().getDeclaredMethod(methodNames[position], EasyViewHolder.class, methodClasses[position], int.class).invoke(this, holder, null, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示文字
    private void showText(EasyViewHolder holder, TextMessage item, int pos) {
        holder.getItemView().setOnClickListener((v) -> onContentViewClick(v));
        // Read from preferences on every bind. The default 0, or any value that is not positive,
        // keeps the layout's text size.
        fontSize = (int) SpUtils.getValue(context, "fontSize", 0);
        if (fontSize > 0) {
            holder.setTextSize(R.id.tv_chattings_text, fontSize);
        }
        // -1 means there is no quoted source message; otherwise the quoted sender and text are
        // shown above the message.
        if (item.getSourceMessage() != -1) {
            TextMessage m = new TextMessage(chat, item.getSourceMessage());
            // A provider id of -1 stands for the local user, whose nickname comes from the WeChat
            // store settings.
            String friendName = m.getProviderId() != -1 ? new Friend2(m.getProviderId()).getName() : AppConfig.WeChatStore.getNickname();
            holder.setText(R.id.tv_source_message, friendName + " :" + m.getText());
        }
        holder.setVisible(R.id.tv_source_message, item.getSourceMessage() != -1);

        //设置暗黑模式色
        if ("1".equals(SpUtils.getValue(context, "darkMode", ""))) {
            // Text that is all digits and at least 7 characters long, or a URL, gets the link
            // colour.
            if ((isNumeric(item.getText()) && item.getText().length() >= 7) || isHttpUrl(item.getText())) {
                holder.setTextColor(
                        R.id.tv_chattings_text,
                        Color.parseColor("#506C99")
                );
                String content = item.getText();
                // Emoji spans are rendered only when the text holds both '[' and ']'; otherwise it
                // is set as plain text.
                if (!TextUtils.isEmpty(content) && content.contains("[") && content.contains("]")) {
                    EmojiSpanHelper.with(holder.getTextView(R.id.tv_chattings_text), content).render();
                } else {
                    holder.setText(R.id.tv_chattings_text, content);
                }

            } else {
                if (item.getProvider() == MessageProvider.Opponent) {
                    holder.setTextColor(
                            R.id.tv_chattings_text,
                            Color.parseColor("#D0D1D2")
                    );
                }
                String content = item.getText();
                if (!TextUtils.isEmpty(content) && content.contains("[") && content.contains("]")) {
                    EmojiSpanHelper.with(holder.getTextView(R.id.tv_chattings_text), content).render();
                } else {
                    holder.setText(R.id.tv_chattings_text, content);
                }

            }
        } else {
            if ((isNumeric(item.getText()) && item.getText().length() >= 7) || isHttpUrl(item.getText())) {
                holder.setTextColor(
                        R.id.tv_chattings_text,
                        Color.parseColor("#506C99")
                );

                String content = item.getText();
                if (!TextUtils.isEmpty(content) && content.contains("[") && content.contains("]")) {
                    EmojiSpanHelper.with(holder.getTextView(R.id.tv_chattings_text), content).render();
                } else {
                    holder.setText(R.id.tv_chattings_text, content);
                }
            } else {
                String v = "";
                // 创建 Pattern 对象
                Pattern r = Pattern.compile("\\d{6,100}");
                // 现在创建 matcher 对象
                Matcher m = r.matcher(item.getText());
                while (m.find()) {
                    v = v + m.group();
                }
                if (v.length() >= 7) {
                    SpannableString s = matcherSearchText(item.getText(), v);
                    holder.setSpannedText(R.id.tv_chattings_text, s);
                } else {
                    String[] arry = linkString(item.getText());
                    String str = item.getText();
                    if (judge(str)) {
                        if (arry.length > 0) {
                            for (int i = 0; i < arry.length; i++) {
                                if (TextUtils.isEmpty(arry[i])) continue;
                                //将字符串以特定的颜色显示
                                String cs = "<font color='#566B95'>" + arry[i] + "</font>";
                                str = str.replace(arry[i], cs);
                            }
                            holder.getTextView(R.id.tv_chattings_text).setText(Html.fromHtml(str));
                        }
                    } else {
                        // Reset to black because a recycled holder may still carry the link colour
                        // from an earlier bind.
                        holder.setTextColor(
                                R.id.tv_chattings_text,
                                Color.parseColor("#ff000000")
                        );
                        String content = item.getText();
                        if (!TextUtils.isEmpty(content) && content.contains("[") && content.contains("]")) {
                            EmojiSpanHelper.with(holder.getTextView(R.id.tv_chattings_text), content).render();
                        } else {
                            holder.setText(R.id.tv_chattings_text, content);
                        }
                    }
                }
            }
        }
        holder.getItemView().setOnLongClickListener((View v) -> onTextMessageLongClick(holder, item, pos, v));
    }

    //显示表情
    private void showEmoji(EasyViewHolder holder, EmojiImageMessage item, int pos) {
        // Bound before the null check so placeholder rows still respond to taps.
        holder.setOnClickListener(R.id.v_blank_picture, (v) -> onEmojiClick(v));
        if (item == null) return;

        Glide.with(context).load(item.getEmojiImagePath()).into((ImageView) holder.getView(R.id.img_chatting_image_emoji));
        holder.getItemView().setOnLongClickListener((View v) -> onEmojiLongClick(holder, item, pos, v));
    }

    //显示文件
    @SuppressLint("DefaultLocale")
    private void showFile(EasyViewHolder holder, FileMessage item, int pos) {
        holder.getItemView().setOnClickListener((v) -> onFileClick(v));
        if (item == null) return;

        holder.setText(R.id.tv_title, String.format("%s.%s", item.getFileName(), item.getFileType()));
        long fileSize = item.getFileSize();
        //直接计算元数据
        String quotient = String.valueOf(fileSize % 100);
        char decimal;
        long integer;
        String size;
        // Worked numbers: fileSize 5120 gives 5120/100 = 51, and the first digit of 5120%100 = 20
        // is '2', shown as "51.2KB".
        if (fileSize < 1024 * 100) {//1KB = 1024B
            size = String.format("%d.%sKB", fileSize / 100, quotient.charAt(0));
        } else {
            // Worked numbers: fileSize 2000000 gives 2000000/102400 = 19, and 2000000/1024 = 1953,
            // 1953%100 = 53, first digit '5', shown as "19.5MB". Only the first digit of the
            // remainder is kept, so remainders 5 and 50 both show '5'.
            decimal = String.valueOf(fileSize / 1024 % 100).charAt(0);
            integer = fileSize / (1024 * 100);
            size = String.format("%d.%sMB", integer, decimal);
        }
        holder.setText(R.id.tv_size, size);

        //按扩展名匹配文件图标，未匹配的使用unknow图标
        int imgResId = R.drawable.icon_wechat_file_unkonw;
        // Index-aligned with imgFileNameArry (15 entries each), so both arrays must change
        // together.
        int[] imgResIds = {R.drawable.icon_wechat_file_doc, R.drawable.icon_wechat_file_doc, R.drawable.icon_wechat_file_pdf,
                R.drawable.icon_wechat_file_ppt, R.drawable.icon_wechat_file_ppt, R.drawable.icon_wechat_file_txt,
                R.drawable.icon_wechat_file_xls, R.drawable.icon_wechat_file_xls, R.drawable.icon_wechat_file_zip,
                R.drawable.icon_wechat_file_zip, R.drawable.icon_wechat_file_zip, R.drawable.icon_wechat_file_zip,
                R.drawable.icon_wechat_file_zip, R.drawable.icon_wechat_file_zip, R.drawable.icon_wechat_file_zip};
        String[] imgFileNameArry = new String[]{"doc", "docx", "pdf", "ppt", "pptx", "txt", "xls", "xlsx", "zip", "rar", "7z", "tar.gz", "tar", "gz", "iso"};
        String fileType = item.getFileType();
        // Matching uses contains() on the lower-cased type, and the first hit wins. "docx" and
        // "pptx" already stop at "doc" and "ppt", and "PDF" matches "pdf". A type matching no
        // entry keeps the unknown icon.
        for (int i = 0; i < imgFileNameArry.length; i++) {
            if (fileType.toLowerCase().contains(imgFileNameArry[i])) {
                imgResId = imgResIds[i];
                break;
            }
        }
        holder.getImageView(R.id.img_file).setImageResource(imgResId);

        holder.getItemView().setOnLongClickListener((View v) -> onFileLongClick(item, pos, holder, v));
    }

    //显示图片
    private void showImage(EasyViewHolder holder, ImageMessage item, int pos) {
        // Listeners are bound before the null check so placeholder rows still respond to taps.
        holder.setOnClickListener(R.id.img_chattings_image, (v) -> openImage(item, v));
        holder.setOnClickListener(R.id.v_blank_picture, (v) -> onImageClick(v));
        if (item == null) return;
        ImageView imageView = holder.getView(R.id.img_chattings_image);
        if (item.getImageWidth() != 0 && item.getImageWidth() != 0) {
            loadImage(item, imageView);
        } else {
            loadUnknownSizeImage(item, imageView);
        }

        holder.getView(R.id.img_chattings_image).setOnLongClickListener((View v) -> onImageLongClick(holder, item, pos, v));
    }

    //显示定位信息
    private void showLocation(EasyViewHolder holder, LocationMessage item, int pos) {
        holder.setOnClickListener(R.id.v_blank_picture, (v) -> onLocationClick(v));
        //设置暗黑模式色
        if ("1".equals(SpUtils.getValue(context, "darkMode", ""))) {
            holder.getView(R.id.map_chatting_location_bg_night).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.map_chatting_location_bg_night).setVisibility(View.GONE);
        }
        if (item == null) return;

        holder.setText(R.id.tv_place, item.getPlace());
        holder.setText(R.id.tv_way, item.getPlaceName());
        Glide.with(context).load(item.getBitmapPath()).into((ImageView) holder.getView(R.id.map_chatting_location));

        holder.getItemView().setOnLongClickListener((View v) -> onLocationLongClick(item, pos, v));
    }

    //显示红包
    private void showRedPackage(EasyViewHolder holder, RedPackageMessage item, int pos) {
        //初始化红包数据
        holder.setText(R.id.tv_trans_title, item.getRedPackageTitle());
        holder.setOnClickListener(R.id.v_blank_red_package, (v) -> onRedPackageClick(v));
        holder.getView(R.id.ll_msg_red_package_bg).setOnLongClickListener((View v) -> onRedPackageLongClick(holder, item, pos, v));

        //初始化红包状态
        holder.setBackgroundRes(R.id.ll_msg_red_package_bg,
                item.isRedPackageStatus() ?
                        R.drawable.bg_wechat_chat_msg_red_package_received : R.drawable.bg_wechat_chat_msg_red_package_unreceive);
        holder.setImageResource(R.id.img_trans_type_red_package,
                item.isRedPackageStatus() ?
                        R.drawable.icon_wechat_chatting_red_package_received : R.drawable.icon_wechat_commons_red_package);
        holder.setVisibility(R.id.tv_get_title, item.isRedPackageStatus() ? View.VISIBLE : View.GONE);
        holder.setBackgroundRes(R.id.v_talk_triangle_red_package,
                item.isRedPackageStatus() ?
                        R.drawable.bg_wechat_triangle_fde1c3 : R.drawable.bg_wechat_triangle_fa9d3b);

        //设置暗黑模式色
        if ("1".equals(SpUtils.getValue(context, "darkMode", ""))) {
            holder.setBackgroundColor(R.id.v_line_bg,
                    Color.parseColor(item.isRedPackageStatus() ? "#C28A4D" : "#ECA352"));
            holder.setTextColor(R.id.tv_trans_hint,
                    Color.parseColor(item.isRedPackageStatus() ? "#CC873E" : "#F7DDBD"));
        } else {
            holder.setBackgroundColor(R.id.v_line_bg,
                    Color.parseColor(item.isRedPackageStatus() ? "#FEE7CF" : "#ffb057"));
            holder.setTextColor(R.id.tv_trans_hint,
                    Color.parseColor(item.isRedPackageStatus() ? "#ffffff" : "#fdf4ea"));
        }
        //红包点击事件
        holder.getView(R.id.ll_msg_red_package_bg).setOnClickListener((v) -> onRedPackageClick(item, pos, v));

        holder.getView(R.id.v_talk_triangle_red_package);
        holder.getView(R.id.img_trans_type_red_package);
        holder.getView(R.id.cl_msg_money_top_bg);
        holder.getView(R.id.tv_trans_hint);
        holder.getView(R.id.v_red_package_left);
        LinearLayout llTarget = holder.getView(R.id.ll_msg_red_package);
        holder.getView(R.id.v_line_bg);
        holder.getView(R.id.tv_trans_title);
    }

    private void showMoreBoard() {
        // Already open: returning early avoids hiding the keyboard and emoji board again.
        if (llMoreBoard.getVisibility() == View.VISIBLE) {
            return;
        }
        //隐藏键盘
        hideKeyboard();
        // Keyboard and emoji board are closed first so only one bottom panel is visible.
        hideEmojiBoard();
        llMoreBoard.setVisibility(View.VISIBLE);
        // The content view is stretched to MATCH_PARENT while the panel is open.
        vContentView.getLayoutParams().height =
                ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
    }

    private void showEmojiBoard() {
        // The emoji bar is shown even on the early-return path below.
        llEmojiBar.setVisibility(View.VISIBLE);
        if (flEmojiRoot.getVisibility() == View.VISIBLE) {
            return;
        }
        //隐藏键盘
        hideKeyboard();
        // Keyboard and more board are closed first so only one bottom panel is visible.
        hideMoreBoard();
        //设置bar层其他控件
        flEmojiRoot.setVisibility(View.VISIBLE);
        llCollectEmoji.setVisibility(View.GONE);
        imgEmoji.setImageResource(R.drawable.icon_bottom_smiling_face);
        imgCollect.setImageResource(R.drawable.icon_bottom_heart_no);
        vContentView.getLayoutParams().height =
                ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
        imgFaces.setImageResource(R.drawable.icon_wechat_chat_keyboard);

        // Tab listeners are set again on each open. The emoji tab shows the face grid and hides
        // the collected list.
        imgEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flEmojiRoot.setVisibility(View.VISIBLE);
                llCollectEmoji.setVisibility(View.GONE);
                imgEmoji.setImageResource(R.drawable.icon_bottom_smiling_face);
                imgCollect.setImageResource(R.drawable.icon_bottom_heart_no);
            }
        });
        imgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collected emojis are shown in a five-column grid. The layout manager, request
                // and adapter are all created again on each tap.
                rlCollectEmoji.setLayoutManager(new GridLayoutManager(context, 5));
                flEmojiRoot.setVisibility(View.GONE);
                llCollectEmoji.setVisibility(View.VISIBLE);
                imgEmoji.setImageResource(R.drawable.icon_bottom_smiling_face_no);
                imgCollect.setImageResource(R.drawable.icon_bottom_heart);
                // onSuccess uses emojiAdapter, which is assigned just after this request starts,
                // so the callback relies on running after the assignment.
                ApiProvider.getInstance()
                        .getStickerList(new EasyListener() {
                            @Override
                            public void onFailure(int i, Object o) {
                                ToastUtils.show("数据请求失败~");
                            }

                            @Override
                            public void onSuccess(int i, Object o) {
                                JsonObject jsonObject = new JsonObject(o);
                                // The response's "data" field is read as a list, and each entry is
                                // read as a map and appended to lstImg, the list the adapter
                                // shows.
                                EmptyValue arry = EmptyValue.from(jsonObject.getValue("data", new JSONArray()));
                                for (int j = 0; j < arry.size(); j++) {
                                    JsonObject dataJsonObject = new JsonObject(arry.getItem(j, new JSONObject()));
                                    lstImg.add(dataJsonObject);
                                    emojiAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                emojiAdapter = new EasyAdapter<>(
                        context, R.layout.recy_img_collect_emoji, lstImg,
                        new EasyAdapter.ItemConverter<JsonObject>() {
                            @Override
                            public void convert(EasyViewHolder holder, JsonObject item, int pos, ViewAnimationHelper animationHelper) {
                                Glide.with(context).load(item.getValue("picUrl", "")).into((ImageView) holder.getView(R.id.img_collect_emoji));
                                // Tapping a collected emoji sends it as an image message from the
                                // current provider and sender.
                                holder.getItemView().setOnClickListener((View v) -> {
                                    //吐出表情消息
                                    Message2 emojiMessage = EmojiImageMessage.create(
                                            getChat(),
                                            getCurrentProvider(),
                                            item.getValue("picUrl", "")
                                    );
                                    emojiMessage.setProviderId(getCurrentSenderId());
                                    addRecyMsgData(emojiMessage, false);
                                });
                            }
                        }
                );
                rlCollectEmoji.setAdapter(emojiAdapter);
            }
        });

    }

    private void showSelectTimeDialog() {
        new WeChatTimeSeletorDialog(ChatDetailActivity.this, "发送时间", new WeChatTimeSeletorDialog.OnSelectTimeListener() {
            @Override
            public void onSelectTime(long l) {
                // The message is created with the Common provider so it is shown by the common
                // timestamp part.
                TimestampMessage timestampMessage = TimestampMessage.create(chat, MessageProvider.Common, l, true);
                timestampMessage.setTimestamp(l);
                // The new timestamp becomes the chat's current timestamp message before it is
                // added to the list.
                chat.setTimeStampId(timestampMessage.messageId);
                ChatDetailActivity.this.addRecyMsgData(timestampMessage, true);//添加聊天记录
            }
        }).show();
    }

    /**
     * Binds one transfer row. The click listener is attached before the null check, so even a row
     * with a null message responds to taps. Every later step, including the long-click listener,
     * runs only for a non-null message.
     */
    private void showTransMoney(
            EasyViewHolder targetHolder,
            Message2.TransMoneyMessage transMoneyMessage, int position
    ) {
        targetHolder.getView(R.id.cl_msg_trans_money_top_bg)
                .setOnClickListener(v -> onTransMoneyClick(transMoneyMessage, position, v));
        if (transMoneyMessage == null) return;
        String msgTitle;
        //是否已收款
        String moneyState;
        // The sender's own bubble and the other side's bubble map the same flags to opposite
        // wording. For your own transfer, received and confirmed gives "已被接收", while received and
        // unconfirmed gives "已收款". For the other side it is the reverse.
        if (transMoneyMessage.getProvider() == Message2.MessageProvider.Myself) {
            if (transMoneyMessage.isTransStatus()) {
                if (transMoneyMessage.isTransIsMine()) {
                    // The remark is appended after a dash only when it is non-empty, so an empty
                    // remark gives plain "已被接收" and never a trailing "-".
                    moneyState = StringUtils.isEmpty(transMoneyMessage.getTransHint()) ?
                            "已被接收" : "已被接收-"
                            + transMoneyMessage.getTransHint();
                } else {
                    moneyState = "已收款";
                }
            } else {
                // An unreceived transfer you sent shows the remark alone in place of the default
                // text, with no prefix.
                moneyState = StringUtils.isEmpty(transMoneyMessage.getTransHint()) ?
                        "你发起了一笔转账" : transMoneyMessage.getTransHint();
            }
            msgTitle = moneyState;
        } else {
            if (!transMoneyMessage.isTransStatus()) {
                msgTitle = StringUtils.isEmpty(transMoneyMessage.getTransHint()) ?
                        "请收款" : transMoneyMessage.getTransHint();
            } else {
                if (transMoneyMessage.isTransIsMine()) {
                    msgTitle = "已收款";
                } else {
                    msgTitle = StringUtils.isEmpty(transMoneyMessage.getTransHint()) ?
                            "已被接收" : "已被接收-"
                            + transMoneyMessage.getTransHint();
                }
            }
        }
        // The hint background, divider colour, icon, top background and triangle each follow
        // isReceived alone. Confirmation only affects the title text.
        if (transMoneyMessage.isTransStatus()) {
            //已确认收款
            targetHolder.setBackgroundResource(R.id.tv_trans_hint, R.drawable.bg_wechat_chat_trans_money_bottom);
        } else {
            targetHolder.setBackgroundResource(R.id.tv_trans_hint, R.drawable.bg_wechat_chat_trans_money_bottom_unreceive);
        }
        String DarkMode = (String) SpUtils.getValue(context, "darkMode", "");
        // Only the stored string "1" turns on dark colours. The default "" and any other value
        // take the light branch, which sets the divider colour but leaves the hint text colour as
        // it is.
        if ("1".equals(DarkMode)) {
            if (transMoneyMessage.isTransStatus()) {
                //已接收或已收款
                targetHolder.setTextColor(R.id.tv_trans_hint, Color.parseColor("#c99a66"));
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#BC8344"));
            } else {
                targetHolder.setTextColor(R.id.tv_trans_hint, Color.parseColor("#eaae6f"));
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#ECA353"));
            }
        } else {
            if (transMoneyMessage.isTransStatus()) {
                //已接收或已收款
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#FEE7CC"));
            } else {
                targetHolder.setBackgroundColor(R.id.v_line_trans, Color.parseColor("#FFFCB056"));
            }
        }
        if (transMoneyMessage.isTransStatus()) {
            //已接收或已收款
            targetHolder.setImageResource(R.id.img_trans_type, R.drawable.icon_wechat_chatting_trans_money_received_two);
        } else {
            targetHolder.setImageResource(R.id.img_trans_type, R.drawable.icon_wechat_chatting_trans_money_unreceive);
        }
        if (transMoneyMessage.isTransStatusReturn()) {
            // Returned transfers ignore the title computed above. When the operator is the
            // provider, it shows "已被退还", otherwise "已退还".
            if (transMoneyMessage.getTransMoneyProvider() == transMoneyMessage.getProvider()) {
                targetHolder.setText(R.id.tv_trans_title, "已被退还");
            } else {
                targetHolder.setText(R.id.tv_trans_title, "已退还");
            }
            // This overrides the received or unreceived icon set a few lines earlier. Keep this
            // step after that one, or returned transfers would show the wrong icon.
            targetHolder.setImageResource(R.id.img_trans_type, R.drawable.icon_wechat_chatting_trans_money_retrun);
        } else {
            targetHolder.setText(R.id.tv_trans_title, msgTitle);
        }
        if (transMoneyMessage.isTransStatus()) {
            //已接收或已收款
            targetHolder.setBackgroundResource(R.id.cl_msg_trans_money_top_bg, R.drawable.bg_wechat_chat_trans_money_top_received);
        } else {
            targetHolder.setBackgroundResource(R.id.cl_msg_trans_money_top_bg, R.drawable.bg_wechat_chat_trans_money_top_unreceive);
        }

        //Set Value
        MoneyAmount moneyAmount = new MoneyAmount(transMoneyMessage.getTransAmount());
        // The font is loaded from assets on every bind. Typeface.createFromAsset throws a
        // RuntimeException if the file is missing from assets.
        targetHolder.setTypeface(R.id.tv_trans_content, Typeface.createFromAsset(getAssets(), "fonts/WeChatSansStd-Bold.ttf"));
        // The amount text is "¥" followed by whatever MoneyAmount's toString returns.
        targetHolder.setText(R.id.tv_trans_content, String.format("¥%s", moneyAmount));


        if (transMoneyMessage.isTransStatus()) {
            //已接收或已收款
            targetHolder.setBackgroundResource(R.id.v_talk_triangle, R.drawable.bg_wechat_triangle_fde1c3);
        } else {
            targetHolder.setBackgroundResource(R.id.v_talk_triangle, R.drawable.bg_wechat_triangle_fa9d3b);
        }

        targetHolder.getView(R.id.cl_msg_trans_money_top_bg).setOnLongClickListener(
                v -> onTransMoneyLongClick(targetHolder, transMoneyMessage, position, v));
        targetHolder.setOnClickListener(R.id.v_blank_money, view -> onTransMoneyContentTouch(view));


        View talkTriangle = targetHolder.getView(R.id.v_talk_triangle);
        View imgTransType = targetHolder.getView(R.id.img_trans_type);
        View shapeGradient = targetHolder.getView(R.id.cl_msg_trans_money_top_bg);
        View tvTransHint = targetHolder.getView(R.id.tv_trans_hint);
        View v_trans_left = targetHolder.getView(R.id.v_trans_left);
        LinearLayout wechatChattingsTransmoney = (LinearLayout) targetHolder.getView(R.id.wechat_chattings_transmoney);
        LinearLayout msgTransMoney = (LinearLayout) targetHolder.getView(R.id.ll_wechat_chattings_money);

        //按钮大小跟随气泡大小
        if (fontSize == 14) {
            // The cast requires the triangle's parent to be a LinearLayout. Any other parent
            // throws ClassCastException here and in each branch below that does the same cast.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 30, 0, 0);
            layoutParams.height = 34;
            talkTriangle.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = imgTransType.getLayoutParams();
            layoutParams1.height = 88;
            layoutParams1.width = 88;
            imgTransType.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = shapeGradient.getLayoutParams();
            layoutParams2.height = 150;
            shapeGradient.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = msgTransMoney.getLayoutParams();
            layoutParams3.height = 203;
            msgTransMoney.setLayoutParams(layoutParams3);

            // Text sizes are offsets from fontSize. At 14 the amount is 13, the title 11 and the
            // hint 8.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 3);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 6);

        } else if (fontSize == 15) {
            // This re-applies the current params without changing any value, so the default size
            // keeps whatever the XML or an earlier bind set.
            talkTriangle.setLayoutParams(talkTriangle.getLayoutParams());
            msgTransMoney.setLayoutParams(msgTransMoney.getLayoutParams());

        } else if (fontSize == 17) {
            // The margin and the size are written to the same params object, because
            // getLayoutParams returns the instance that was just set. The margin therefore
            // survives the second setLayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 38, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 97;
            layoutParams2.width = 97;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 166;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 231;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 231;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 56;
            tvTransHint.setLayoutParams(layoutParams6);


            // At 17 this gives an amount of 16, a title of 13 and a hint of 10.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 4);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 7);
        } else if (fontSize == 19) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 38, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 97;
            layoutParams2.width = 97;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 169;
            layoutParams3.width = 650;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 232;
            layoutParams4.width = 656;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 232;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 57;
            layoutParams6.width = 650;
            tvTransHint.setLayoutParams(layoutParams6);


            // At 19 this gives 18, 15 and 12. The offsets grow with the size, so the hint stays
            // small.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 4);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 7);
            // The left strip is 8 px at 19 and 20, and 6 px from 25 upward.
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 8;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 20) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 96;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 174;
            layoutParams3.width = 670;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 240;
            layoutParams4.width = 676;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 244;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 59;
            layoutParams6.width = 670;
            tvTransHint.setLayoutParams(layoutParams6);


            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 4);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 7);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 8;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 25) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 100;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 186;
            layoutParams3.width = 684;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 256;
            layoutParams4.width = 690;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 251;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 59;
            layoutParams6.width = 684;
            tvTransHint.setLayoutParams(layoutParams6);


            // At 25 this gives 24, 19 and 15. The hint is 15 at 28 and 29 as well.
            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 6);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 10);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 6;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 28) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 100;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 191;
            layoutParams3.width = 684;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 261;
            layoutParams4.width = 690;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 260;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 62;
            layoutParams6.width = 684;
            tvTransHint.setLayoutParams(layoutParams6);


            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 7);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 13);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 6;
            v_trans_left.setLayoutParams(layoutParams7);
        } else if (fontSize == 29) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) talkTriangle.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            talkTriangle.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = talkTriangle.getLayoutParams();
            layoutParams1.height = 38;
            layoutParams1.width = 32;
            talkTriangle.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams layoutParams2 = imgTransType.getLayoutParams();
            layoutParams2.height = 100;
            layoutParams2.width = 100;
            imgTransType.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = shapeGradient.getLayoutParams();
            layoutParams3.height = 200;
            layoutParams3.width = 684;
            shapeGradient.setLayoutParams(layoutParams3);

            ViewGroup.LayoutParams layoutParams4 = msgTransMoney.getLayoutParams();
            layoutParams4.height = 266;
            layoutParams4.width = 690;
            msgTransMoney.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = wechatChattingsTransmoney.getLayoutParams();
            layoutParams5.height = 266;
            wechatChattingsTransmoney.setLayoutParams(layoutParams5);

            ViewGroup.LayoutParams layoutParams6 = tvTransHint.getLayoutParams();
            layoutParams6.height = 58;
            layoutParams6.width = 684;
            tvTransHint.setLayoutParams(layoutParams6);


            targetHolder.setTextSize(R.id.tv_trans_content, fontSize - 1);
            targetHolder.setTextSize(R.id.tv_trans_title, fontSize - 6);
            targetHolder.setTextSize(R.id.tv_trans_hint, fontSize - 14);
            ViewGroup.LayoutParams layoutParams7 = v_trans_left.getLayoutParams();
            layoutParams7.width = 6;
            v_trans_left.setLayoutParams(layoutParams7);
        }
    }

    /**
     * Binds a video row. Both listeners are attached before the null check, so a null message
     * still gets click and long-click handlers but no content.
     */
    private void showVideo(
            EasyViewHolder targetHolder,
            Message2.VideoMessage videoMessage, int position
    ) {
        targetHolder.setOnClickListener(R.id.v_blank_picture, view -> onVideoContentTouch(view));
        targetHolder.getItemView().setOnLongClickListener(v -> onVideoLongClick(videoMessage, position, v));
        if (videoMessage == null) return;

        // The duration string is shown exactly as stored, without formatting.
        targetHolder.setText(R.id.tv_video_time, videoMessage.getVideoLength());
        ImageView img_chattings_image = (ImageView) targetHolder.getView(R.id.img_chattings_image);
        RelativeLayout rl_video = (RelativeLayout) targetHolder.getView(R.id.rl_video);
        ImageView img_video_bottom = (ImageView) targetHolder.getView(R.id.img_video_bottom);
        loadVideo(videoMessage, img_chattings_image, rl_video, img_video_bottom);
    }

    /**
     * Binds a video-call row. There is no null check, so videoCallMessage must be non-null or
     * isConnected throws NullPointerException.
     */
    private void showVideoCall(
            EasyViewHolder targetHolder, Message2.VideoCallMessage videoCallMessage,
            int position
    ) {
        targetHolder.getItemView().setOnClickListener(v -> onVideoCallContentTouch(v));
        TextView tvVideo2 = (TextView) targetHolder.getItemView().findViewById(R.id.tv_time_video_call);
        View vUnreadVideoCall = targetHolder.getItemView().findViewById(R.id.v_unread_video_call);
        if (videoCallMessage.isVideoCallStatus()) {
            // Duration is in seconds and shown as mm:ss. For example, 125 gives "聊天时长 02:05" and
            // 3725 gives "聊天时长 62:05", because minutes never roll into hours.
            int DURATION = videoCallMessage.getVideoCallLength();
            // Only the status "已接听" gets the duration text. Any other connected status is shown
            // verbatim.
            tvVideo2.setText("已接听".equals(videoCallMessage.getVideoStatus()) ?
                    String.format("聊天时长 %02d:%02d", DURATION / 60, DURATION % 60)
                    : videoCallMessage.getVideoStatus()
            );
            // The unread dot is hidden for connected calls and shown for every unconnected one,
            // whichever side cancelled.
            vUnreadVideoCall.setVisibility(View.GONE);
        } else {
            // For an unconnected call, the wording depends only on who placed it. Your own call
            // reads "已取消" and the other side's reads "对方已取消".
            tvVideo2.setText(videoCallMessage.getProvider() ==
                    Message2.MessageProvider.Myself ? "已取消" : "对方已取消"
            );
            vUnreadVideoCall.setVisibility(View.VISIBLE);
        }
        targetHolder.getItemView().setOnLongClickListener(
                v -> onVideoCallLongClick(videoCallMessage, position, targetHolder, v)
        );
    }

    /**
     * Binds a virtual-video row. As in showVideo, the listeners are attached before the null
     * check.
     */
    private void showVirtualVideo(
            EasyViewHolder targetHolder, Message2.VirtualVideoMessage virtualMessage,
            int position
    ) {
        targetHolder.setOnClickListener(R.id.v_blank_picture, view -> onVirtualVideoContentTouch(view));
        targetHolder.getItemView().setOnLongClickListener(v -> onVirtualVideoLongClick(virtualMessage, position, v));
        if (virtualMessage == null) return;
        // duration is stored in seconds, shown as m:ss
        int duration = Integer.parseInt(virtualMessage.getVirtualVideoLength());
        // For example, 75 gives "1:15" and 3725 gives "62:05". Minutes are not padded and never
        // wrap into hours.
        targetHolder.setText(
                R.id.tv_video_time,
                String.format("%d:%02d", duration / 60, duration % 60)
        );
        ImageView img_chattings_image = (ImageView) targetHolder.getView(R.id.img_chattings_image);
        RelativeLayout rl_video = (RelativeLayout) targetHolder.getView(R.id.rl_video);
        ImageView img_virtual_bottom = (ImageView) targetHolder.getView(R.id.img_video_bottom);
        View v_time_width = targetHolder.getView(R.id.v_time_width);
        loadVirtualVideo(virtualMessage, img_chattings_image, v_time_width, rl_video, img_virtual_bottom);
    }

    public static void startAction(BaseActivity activity, long chatId) {
        Intent i = new Intent(activity, ChatDetailActivity.class);
        i.putExtra("chat_id", chatId);
        activity.startActivity(i);

    }

    /**
     * Type 0 is a single chat. The result may be null if the matching field was never set.
     */
    ChatItem getChat() {
        return chat.getType() == 0 ? singleChat : groupChat;
    }

    //语音消息显示
    private void showVoice(EasyViewHolder holder, Message2.VoiceMessage voice, int position) {
        // The click listener is set before the null check, so a reused row always gets it.
        holder.setOnClickListener(R.id.wechat_chattings_voice, view -> onVoiceContentTouch(view));

        if (voice == null) {
            return;
        }
        // Lengths above 60 are stored back as 60, so 75 shows as "60''".
        if (voice.getVoiceLength() > 60) {
            voice.setVoiceLength(60);
        }
        holder.setText(R.id.tv_chattings_voice_length, String.format("%d''", voice.getVoiceLength()));
        holder.setVisible(R.id.v_voice_status, !voice.isReadStatus());
        holder.setVisible(R.id.tv_conversion_text, !voice.isReadStatus());
        if (chat.getType() == 0) {//单聊
            //消息自己的语音不显示已读，未读
            if (voice.getProvider() == Message2.MessageProvider.Myself) {
                holder.setVisibility(R.id.tv_conversion_text, View.GONE);
                holder.setVisibility(R.id.v_voice_status, View.GONE);
            }
        }
        //有聊天背景时使用白色背景
        if (!TextUtils.isEmpty(bgPath)) {
            holder.setBackground(R.id.tv_conversion_text, getBaseContext().getResources().getDrawable(R.drawable.bg_wechat_chat_voice_white));
        }
        //长按语音消息
        holder.getView(R.id.ll_chat_voice).setOnLongClickListener(v -> showVoiceMenu(holder, voice, position, v));
        //显示语音转换的文字
        if (!TextUtils.isEmpty(voice.getTransedText())) {
            holder.setVisible(R.id.layout_transform, true);
            holder.setText(R.id.tv_text, voice.getTransedText());
        } else
            holder.setVisible(R.id.layout_transform, false);

        //点击转换后的文字
        holder.setOnClickListener(R.id.layout_transform, view -> onTransTextVoice(voice, position, view));
        //点击语音消息
        holder.getView(R.id.ll_chat_voice).setOnClickListener(v -> markVoiceAsRead(voice, position, v));
        //刷新语音状态
        holder.getView(R.id.ll_chat_voice).post(() -> setVoiceItemWidth(voice, holder));
    }

    //语音转文字消息
    private void transedTextVoice(Message2.VoiceMessage voice, int position) {
        // Content view goes to full height before the dialog, and input and boards are closed so
        // they do not cover it.
        ViewGroup.LayoutParams layoutParams = vContentView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(layoutParams);
        hideInput();
        hideMoreBoard();
        hideEmojiBoard();
        new DialogBuilder(R.layout.dialog_wechat_chattings_edit_text, this.context)
                .setBindListener(new DialogBuilder.DialogBindListener() {
                    @Override
                    public void onBindDialog(DialogHolder h) {
                        h.setText(R.id.edt_text, voice.getTransedText());
                        h.setOnClickListener(R.id.tv_cancel, view -> h.dismiss());
                        // Saving also marks the voice as read and redraws only that row.
                        h.setOnClickListener(R.id.tv_confirm, view -> {
                            EditText editText = h.getEditText(R.id.edt_text);
                            voice.setTransedText(editText.getText().toString());
                            voice.setReadStatus(true);
                            adapter.notifyItemChanged(position);
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            h.dismiss();
                        });
                    }
                })
                .show();
    }

    //语音通话消息显示
    private void showVoiceCall(EasyViewHolder holder, Message2.VoiceCallMessage voiceCall, int position) {
        if (voiceCall == null) {
            return;
        }
        if (voiceCall.isListenStatus()) {
            int length = voiceCall.getVoiceCallLength();
            // Only the "已接听" status shows a duration, e.g. 125 seconds becomes "聊天时长 02:05"; any
            // other status text is shown as it is.
            holder.setText(R.id.tv_time, "已接听".equals(voiceCall.getStatus()) ?
                    String.format("聊天时长 %02d:%02d", length / 60, length % 60) :
                    voiceCall.getStatus());
            holder.setVisible(R.id.v_unread, false);
        } else {
            holder.setText(R.id.tv_time, voiceCall.getProvider() == Message2.MessageProvider.Myself ? "已取消" : "对方已取消");
            holder.setVisible(R.id.v_unread, true);
        }

        holder.getItemView().setOnLongClickListener(v -> onVoiceCallClick(voiceCall, position, holder, v));

        holder.getItemView().setOnClickListener(view -> onVoiceCallContentClick(view));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A missing extra reads as 0, which is treated as no chat. chat is set before
        // super.onCreate so it is never null during it; finish() does not stop the rest of
        // onCreate.
        Intent i = getIntent();
        chatId = i.getLongExtra("chat_id", 0);
        chat = new ChatItem(chatId);
        super.onCreate(savedInstanceState);
        if (chatId == 0) {
            ToastUtils.show("无效的聊天对象~");
            finish();
        }

    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_chat_detail;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Trims first and needs the whole string to match; a null argument throws.
     */
    public boolean isHttpUrl(String urls) {
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//设置正则表达式

        Pattern pat = Pattern.compile(regex);//比对
        Matcher mat = pat.matcher(urls.trim());
        return mat.matches();//返回是否匹配的结果
    }

    /**
     * The empty string also matches, and only ASCII digits pass, so signs and decimal points fail.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * keyWord is compiled as a regex, so its special characters act as pattern syntax and an
     * invalid pattern throws.
     */
    public SpannableString matcherSearchText(String text, String keyWord) {
        SpannableString sText = new SpannableString(text);
        Pattern p = Pattern.compile(keyWord);
        Matcher m = p.matcher(sText);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            sText.setSpan(new TextAppearanceSpan(this, R.style.style_color_FA9A3A), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置匹配文字的样式
        }
        return sText;
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, so a finish before registration does not fail here.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(UserEvent event) {
        // Events can arrive while the activity is closing; adapter may still be null before the
        // list is set up.
        if (isFinishing()) return;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        super.initData();
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chat.getType() == 0) {
                    changeSingleChatSender();
                } else {
                    // Group chats pick the sender from the member list with request code 4001; a
                    // result that is not a number gives sender id 0.
                    Class<SelectAddressBookActivity> targetClass = SelectAddressBookActivity.class;
                    BundleBuilder bundleBuilder = BundleBuilder.of("group_id", chat.chatId).put("mode", Boolean.TRUE);
                    ChatDetailActivity.this.startActivityForResult(targetClass, bundleBuilder.build(), 4001, new BaseActivity.OnActivityResultItemCallBack() {
                        @Override
                        public void OnActivityRequestResult(int code, Intent data) {
                            if (code == Activity.RESULT_OK && data != null) {
                                long senderId = new EmptyValue(data.getStringExtra("data")).optLong(0, 0L);
                                changeGroupChatSender(senderId);
                            }
                        }
                    });
                }
            }
        });
        loadRecyMsgData();

    }

    @Override
    public void initView() {
        // Guarded so a repeated initView does not register twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Medium.otf");
        tvLeft.setTypeface(tf);

        // vContentView is assigned before the init calls that follow.
        vContentView = findViewById(R.id.ll_root);
        initChatInfo();
        initInnerView();
        initRecyMsg();
        initRecyMore();


    }

    @Override
    public void hideKeyboard() {
        super.hideKeyboard();
        // -1 means no source message, so closing the keyboard clears it.
        sourceMessageId = -1;
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view; then nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open board first; only then does it leave and refresh the chat list.
        if (llMoreBoard.getVisibility() == View.VISIBLE) {
            hideMoreBoard();
        } else if (flEmojiRoot.getVisibility() == View.VISIBLE) {
            hideEmojiBoard();
        } else {
            super.onBackPressed();
            WeChatFragment.initChatList();
        }

    }

    /**
     * Overwrites the message's own size with a display size based on screen width. With a 1080
     * screen, 1920x1080 gives ratio 0.5625, so 432 wide and 243 high; 2000x500 gives ratio 0.25,
     * below 0.4, so a fixed 540x216. Portrait swaps the roles, and a square falls into the
     * portrait branch.
     */
    private void videoWidthHeight(Message2.VideoMessage videoMessage) {
        int width = videoMessage.getVideoWidth();
        int height = videoMessage.getVideoHeight();
        int bigWidth, smallheight;
        float widthHeight;

        if (width > height) {//按照宽来
            widthHeight = (float) height / width;
            if (widthHeight < 0.4) {
                bigWidth = DisplayUtils2.getScreenWidth() / 2;
                smallheight = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                bigWidth = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                smallheight = (int) (bigWidth * widthHeight);
            }
        } else {//按照高来
            // With both sides 0 the ratio is NaN; that skips the 0.4 branch and ends at 432 high
            // and 0 wide.
            widthHeight = (float) width / height;
            if (widthHeight < 0.4) {
                smallheight = DisplayUtils2.getScreenWidth() / 2;
                bigWidth = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                smallheight = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                bigWidth = (int) (smallheight * widthHeight);
            }
        }
        videoMessage.setVideoHeight(smallheight);
        videoMessage.setVideoWidth(bigWidth);
    }

    /**
     * Same sizing rule as videoWidthHeight, applied to the virtual video fields.
     */
    private void virtualWidthHeight(Message2.VirtualVideoMessage virtualVideoMessage) {
        int width = virtualVideoMessage.getVirtualVideoWidth();
        int height = virtualVideoMessage.getVirtualVideoHeight();
        int bigWidth, smallheight;
        float widthHeight;

        if (width > height) {//按照宽来
            widthHeight = (float) height / width;
            if (widthHeight < 0.4) {
                bigWidth = DisplayUtils2.getScreenWidth() / 2;
                smallheight = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                bigWidth = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                smallheight = (int) (bigWidth * widthHeight);
            }
        } else {//按照高来
            widthHeight = (float) width / height;
            if (widthHeight < 0.4) {
                smallheight = DisplayUtils2.getScreenWidth() / 2;
                bigWidth = (int) (DisplayUtils2.getScreenWidth() * 0.2);
            } else {
                smallheight = (int) (DisplayUtils2.getScreenWidth() * 0.4);
                bigWidth = (int) (smallheight * widthHeight);
            }
        }
        virtualVideoMessage.setVirtualVideoHeight(smallheight);
        virtualVideoMessage.setVirtualVideoWidth(bigWidth);
    }

    private class MsgItem {
        private final int rootLayoutId, contentLayoutId;
        private final String methodName;
        private final Class messageClass;
        private Method method;
        private Constructor constructor;

        public MsgItem(int rootLayoutId, int contentLayoutId, String methodName, Class messageClass) {
            this.rootLayoutId = rootLayoutId;
            this.contentLayoutId = contentLayoutId;
            this.methodName = methodName;
            this.messageClass = messageClass;
        }

        public int getContentLayoutId() {
            return contentLayoutId;
        }

        public int getRootLayoutId() {
            return rootLayoutId;
        }

        /**
         * Looks up the method by name on the runtime class with parameters (EasyViewHolder,
         * messageClass, int), so it must be declared on that exact class, not inherited.
         * messageClass needs a public constructor taking (ChatItem, long). Both are looked up once
         * and cached; every call still builds a new message from profile and gid.
         */
        public void invokeMethod(ChatDetailActivity activity, EasyViewHolder holder, long gid, ChatItem profile, int messageId) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
            if (method == null) {
                method = activity.getClass().getDeclaredMethod(methodName, EasyViewHolder.class, messageClass, int.class);
                method.setAccessible(true);
                constructor = messageClass.getConstructor(ChatItem.class, long.class);
            }
            Message2 message = (Message2) constructor.newInstance(profile, gid);
            method.invoke(activity, holder, message, messageId);
        }


    }
}
