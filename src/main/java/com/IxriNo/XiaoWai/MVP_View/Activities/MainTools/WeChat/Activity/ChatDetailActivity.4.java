package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.SlideButton;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;
import app.support.StringUtils;
import app.support.ToastUtils;
import app.chat2.ChatItem;
import chat.ChatMessage;
import app.chat2.Friend2;

import data.MapTypeToken;

import dialog.DialogBuilder;
import dialog.DialogHolder;

/**
 * 微信聊天界面。
 */
public class ChatDetailActivity extends BaseActivity {


    @BindView(R.id.img_state_left)
    ImageView imgStateLeft;
    @BindView(R.id.img_enterprise)
    ImageView imgEnterprise;
    @BindView(R.id.cb_silence)
    ImageView imgSilence;
    @BindView(R.id.img_chat_bg)
    ImageView imgChatBg;
    @BindView(R.id.rl_hint_chat)
    RelativeLayout rlHint;
    @BindView(R.id.img_listen_mode)
    ImageView imgListenMode;
    ChatItem chat;
    ChatItem.FriendChat singleChat;
    ChatItem.GroupChat groupChat;
    EasyAdapter<ChatMessage> adapter;
    private long chatId;/*当前聊天记录*/
    Friend2 contact;
    Friend2 currentSender;
    String bgPath = "";


    //<editor-fold desc="Methods">
    private void createOrEditRecyVoice(ChatMessage.VoiceMessage voiceMessage, int position) {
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
                                ChatMessage chatMessage = ChatMessage.VoiceMessage.create(getChat(), getCurrentProvider(), lenth_i, slideButton.isChecked());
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

    private void createOrEditRecyVoiceCall(ChatMessage.VoiceCallMessage voiceCallMessage, int position) {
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
                                ChatMessage chatMessage = ChatMessage.VoiceCallMessage.create(getChat(), getCurrentProvider(),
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
        return currentSender == null ? -1 : currentSender.id;
    }

    private ChatMessage.MessageType getCurrentProvider() {
        return currentSender == null ? ChatMessage.MessageType.Myself : ChatMessage.MessageType.Opponent;
    }

    public int height;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.ll_tab_collect_emoji)
    LinearLayout llCollectEmoji;
    @BindView(R.id.ll_emoji_bar)
    LinearLayout llEmojiBar;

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

    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;

    private void hideMoreBoard() {
        // Returns early when already hidden, so the content height is not reset for no reason.
        if (llMoreBoard.getVisibility() == View.GONE)
            return;
        llMoreBoard.setVisibility(View.GONE);
        vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        vContentView.setLayoutParams(vContentView.getLayoutParams());
    }


    @BindView(R.id.tv_left)
    TextView tvLeft;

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
                MapTypeToken groupMembers = groupChat.getGroupMembers();
                boolean containsSelf = false;
                // -1 is the id of the user himself
                for (int i = 0; i < groupMembers.size(); i++) {
                    // A member id of -1 stands for the user, the same value getCurrentSenderId
                    // returns when no sender is picked, so every group chat ends up with the user
                    // in its member list.
                    if (groupMembers.get(i) == -1L) {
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
        Glide.with(context).load(bgPath).c().into(imgChatBg);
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


}
