package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.chat2.VoluntarilyReply;
import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.support.ToastUtils;
import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.IxriNo.XiaoWai.Widget.Emoji.ui.emoji.EmojiKeyBoard;
import com.IxriNo.XiaoWai.Widget.FixedViewPager;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dialog.DialogBuilder;

import emoji.EmojiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ChatDetailActivity extends BaseActivity {
    private final List<Long> selectId = new ArrayList<>();
    String bgPath = "";
    @BindView(R.id.part_title_bar)
    ConstraintLayout clTitleBar;
    @BindView(R.id.tv_curr_role)
    TextView tvCurrRole;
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
    int num = 0;
    int hour = 0;
    int minute = 0;
    int second = 0;
    ChatItem chat;
    private long chatId;
    private long sourceMessageId = -1L;
    private Timer timer;
    Friend2 contact;
    Friend2 currentSender;
    EasyAdapter<Message2> adapter;
    List<VoluntarilyReply> lstVoluntarilyReply = new ArrayList<>();
    EmojiKeyBoard kbEmoji;
    private ItemTouchHelper.Callback mItemTouchCallBack;
    ItemTouchHelper mItemTouchHelper;
    /**
     * mEditMode starts in check mode; MODE_EDIT switches the list into selection mode through
     * setMode().
     */
    private static final int MODE_CHECK = 0;
    private int mEditMode = MODE_CHECK;
    private static final int MODE_EDIT = 1;
    RecyclerView recyMore0;
    RecyclerView recyMore1;
    EasyAdapter<EmojiItem> emojiAdapter;
    List<EmojiItem> lstImg = new ArrayList<>();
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
    private int fontSize = 15;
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
     * arrays must be reordered together.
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
    private final HashMap<Integer, MsgItem> itemHashMap = new HashMap<>();
    public int videoFloatTime;

    ChatItem.GroupChat groupChat;
    ChatItem.FriendChat singleChat;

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
        mHandler.post(() -> refreshMessageList());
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
                                Message2 message = Message2.VideoCallMessage.create(getChat(), getCurrentProvider(), length, bt.isSwitchedOn(), "已接听");
                                message.setProviderId(this.getCurrentSenderId());
                                addRecyMsgData(message, false);
                            } else {
                                bean.setVideoCallLength(length)
                                        .setVideoCallStatus(bt.isSwitchedOn())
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
}
