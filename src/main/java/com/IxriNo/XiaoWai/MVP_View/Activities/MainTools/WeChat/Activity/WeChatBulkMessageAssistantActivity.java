/*
 * Shows the messages stored under the bulk-message assistant chat as a list, and lets the user
 * create new ones or delete them. initView sets up the views and the adapter. initListData then
 * reads messages on a background executor and posts them into lstMessages, which is the list the
 * adapter renders. The adapter's converter picks a layout for each message type: timestamp, text,
 * image or voice. A long press on a row opens showDeleteDialog, which deletes that message and
 * reloads the list, and returning with RESULT_OK from the create screen also reloads it.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.prefs.BundleBuilder;

import app.animation.ViewAnimationHelper;


import app.support.DisplayUtils2;

import app.media.DateUtil;

import executor.AppExecutors;

import dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat2.ChatItem;
import app.chat2.Message2;

public class WeChatBulkMessageAssistantActivity extends BaseActivity {
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    /**
     * Backing list shared with the adapter; the shown code changes it only inside runnables posted
     * to mHandler, so the adapter is updated on the main thread.
     */
    private final List<Message2> lstMessages = new ArrayList<>();
    private EasyAdapter<Message2> adapter;
    /**
     * Assigned on the background thread by initListData and read by the converter and the delete
     * dialog; it stays null until a load runs with a non-zero bulk id.
     */
    private ChatItem chat;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_wechat_bulkmessage_ageassistant;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        Typeface fontPath = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Medium.otf");//1、获取字体文件
        TextView textView = findViewById(R.id.tv_left);
        textView.setTypeface(fontPath);//3、设置字体样式

        // The params object is changed in place, so handing the same object back to
        // setLayoutParams applies the status-bar height to the spacer.
        ViewGroup.LayoutParams layoutParams = vStatusBar.getLayoutParams();
        layoutParams.height = DisplayUtils2.getStatusBarHeight(this);
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());
        rvMessage.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter must exist before setAdapter and before initListData, because the update
        // that initListData posts calls into it.
        intAdapter();
        rvMessage.setAdapter(adapter);
        initListData();

        findViewById(R.id.img_left).setOnClickListener(v -> finish());
        findViewById(R.id.tg_create).setOnClickListener(v -> {
            // Request code 2001; the callback receives the create screen's result code, and only
            // RESULT_OK reloads this list and the chat list in WeChatFragment.
            startActivityForResult(WeChatCreateBulkMessageActivity.class, new BundleBuilder().build(), 2001, (resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    initListData();
                    WeChatFragment.initChatList();

                }
            });
        });

        // Adds 8dp of space below the last row only; other rows keep zero offsets.
        rvMessage.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = DisplayUtils2.dp2px(WeChatBulkMessageAssistantActivity.this, 8.0F);
                }
            }
        });

        // The right icon reuses the create button's handler by performing a click on it.
        findViewById(R.id.img_right).setOnClickListener(v -> findViewById(R.id.tg_create).performClick());
    }

    private void initListData() {
        // With an id of 0 nothing is loaded and the current list is left untouched.
        long bulkId = ChatItem.getBulkMessageAssistant();
        if (bulkId == 0) {
            return;
        }
        // A one-element array, so the lambda can increment a counter that is declared outside it.
        final int[] count = {0};
        AppExecutors.getExecutor().execute(() -> {
            // Filled off the main thread in a list of its own, handed to the adapter on mHandler.
            List<Message2> messages = new ArrayList<>();
            chat = new ChatItem(bulkId);
            long lastMessageId;
            if (messages.size() == 0) {
                lastMessageId = Message2.getTailMessage(chat.chatId);
            } else {
                lastMessageId = messages.get(messages.size() - 1).getPrev();
            }
            // Walks backward from the tail through getPrev links and stops at 22 messages, at a
            // message whose id is 0, or when the previous id is 0; with 30 stored messages, the
            // newest 22 are loaded, tail first.
            for (Message2 message = new Message2(chat, lastMessageId, true); message.messageId != 0 && count[0] < 22; message = new Message2(chat, lastMessageId, true)) {
                messages.add(message);
                count[0]++;
                lastMessageId = message.getPrev();
                if (lastMessageId == 0) {
                    break;
                }
            }
            // The loaded messages replace the list, also when none are left.
            if (messages.size() == count[0]) {
                mHandler.post(() -> {
                    lstMessages.clear();
                    lstMessages.addAll(messages);
                    adapter.notifyDataSetChanged();
                });
            } else {
                int finalCount = count[0];
                mHandler.post(() -> adapter.notifyItemRangeInserted(lstMessages.size() - finalCount, finalCount));
            }
        });
    }

    private void intAdapter() {
        // lstMessages is passed in as the adapter's data, so rows appear by filling that list and
        // notifying the adapter.
        adapter = new EasyAdapter<Message2>(this, R.layout.recy_a_wechat_bulk_message, lstMessages, new EasyAdapter.ItemConverter<Message2>() {
            @Override
            public void convert(EasyViewHolder holder, Message2 message, int position, ViewAnimationHelper helper) {
                // Timestamp entries hide the message body and show the friendly date only when
                // isShowTime allows it, otherwise the row shows nothing.
                if (message.getType() == Message2.MessageType.CommonTimeStamp) {
                    Message2.TimestampMessage timestampMessage = new Message2.TimestampMessage(chat, message.messageId);
                    holder.setVisible(R.id.layout_content, false);
                    if (timestampMessage.isShowTime()) {
                        holder.setVisible(R.id.wechat_chattings_time, true);
                        holder.setText(R.id.wechat_chattings_time, DateUtil.formatFriendlyDate(message.getTimestamp()));
                    } else {
                        holder.setVisible(R.id.wechat_chattings_time, false);
                    }
                } else {
                    holder.setVisible(R.id.layout_content, true);
                    holder.setVisible(R.id.wechat_chattings_time, false);
                    Message2.RecipientMessage recipientMessage = new Message2.RecipientMessage(chat, message.messageId);
                    // Every non-timestamp row shows a recipient count and the recipient names
                    // above its content, whatever the content type.
                    holder.setText(R.id.tv_people_number, recipientMessage.getPeopleNumber() + "位收件人：");
                    holder.setText(R.id.tv_people_name, recipientMessage.getRecipient());
                    if (message.getType() == Message2.MessageType.Text) {
                        holder.setVisible(R.id.tv_text_content, true);
                        holder.setVisible(R.id.iv_image_content, false);
                        holder.setVisible(R.id.ll_chat_voice_content, false);
                        Message2.TextMessage textMessage = new Message2.TextMessage(chat, message.messageId);
                        String content = textMessage.getText();
                        SpannableStringBuilder builder = new SpannableStringBuilder(content);
                        // Colours each run of 11 digits starting with 1, or of 8 digits; in "tel
                        // 12345678" the span covers characters 4 to 12, and the spans only colour
                        // the text.
                        Pattern phoneNumberPattern = Pattern.compile("(1\\d{10}|\\d{8})");
                        Matcher matcher = phoneNumberPattern.matcher(content);
                        while (matcher.find()) {
                            int start = matcher.start();
                            int end = matcher.end();
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#566B95"));
                            builder.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        ((TextView) holder.getView(R.id.tv_text_content)).setText(builder);
                    } else if (message.getType() == Message2.MessageType.Image) {
                        holder.setVisible(R.id.tv_text_content, false);
                        holder.setVisible(R.id.iv_image_content, true);
                        holder.setVisible(R.id.ll_chat_voice_content, false);
                        Message2.ImageMessage imageMessage = new Message2.ImageMessage(chat, message.messageId);
                        Glide.with(holder.getView(R.id.iv_image_content))
                                .load(imageMessage.getImagePath())
                                .centerCrop()
                                .into((ImageView) holder.getView(R.id.iv_image_content));
                    } else { // voice
                        holder.setVisible(R.id.tv_text_content, false);
                        holder.setVisible(R.id.iv_image_content, false);
                        holder.setVisible(R.id.ll_chat_voice_content, true);
                        Message2.VoiceMessage voiceMessage = new Message2.VoiceMessage(chat, message.messageId);
                        int voiceLength = voiceMessage.getVoiceLength();
                        holder.setText(R.id.tv_voice_length, String.valueOf(voiceLength));
                        // The bar size comes from the screen width in dp: 1080 px at density 3
                        // gives 360, so the minimum is 72, the maximum 180 and the range 108.
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); //调整语音条长度
                        DisplayMetrics metrics = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(metrics);
                        float mPhoneWidth = (int) (metrics.widthPixels / metrics.density);
                        int voiceViewMinLen = (int) (mPhoneWidth * 0.2f);
                        int voiceViewMaxLen = (int) (mPhoneWidth * 0.5f);
                        int voiceRenderLen = voiceViewMaxLen - voiceViewMinLen;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.ll_chat_voice).getLayoutParams();
                        // The result is used as a layout weight; with the sizes above, 12 s gives
                        // 180+216+31.1 = 427, 5 s gives 72+145.8+64.8 = 282, 1 or 2 s gives 169,
                        // and 0 or less gives 0.
                        if (voiceLength >= 10) {
                            layoutParams.weight = (int) (voiceViewMaxLen + voiceRenderLen * 2 + voiceRenderLen * (voiceLength * 0.024));
                        } else if ((voiceLength > 2) && (voiceLength < 10)) {
                            layoutParams.weight = (int) (voiceViewMinLen + voiceRenderLen * 1.35 + voiceRenderLen * ((voiceLength - 2) * 0.20));
                        } else if ((voiceLength > 0) && (voiceLength <= 2)) {
                            layoutParams.weight = (int) (voiceViewMinLen + voiceRenderLen * 0.9);
                        } else {
                            layoutParams.weight = 0;
                        }
                        holder.getView(R.id.ll_chat_voice).setLayoutParams(layoutParams);
                    }
                }
                // The listener is set on every bind, so a recycled row deletes the message it
                // currently shows.
                holder.getItemView().setOnLongClickListener(v -> {
                    showDeleteDialog(chat, message.messageId);
                    return true;
                });
            }
        }) {
            @Override
            public void onBindViewHolder(EasyViewHolder holder, int position) {
                // Binding goes straight to convert with a null animation helper, which the
                // converter above does not use.
                Message2 message = lstDatas.get(position);
                convert(holder, message, position, null);
            }
        };
    }

    void showDeleteDialog(ChatItem chatItem, long msgId) {
        // The dialog is 4/5 of SCREEN_WIDTH wide, with the division done first in integers
        // (1080/5*4 = 864), 108dp high and centred.
        new DialogBuilder(R.layout.dialog_wechat_chattings_delete_tips, context)
                .setViewBinder(holder -> {
                    holder.setOnClickListener(R.id.tv_cancel, v -> {
                        holder.dismiss();
                    });
                    holder.setOnClickListener(R.id.tv_delete, v -> {
                        // Deletes first and then reloads, so the list is read again after the
                        // message is gone; the dialog is dismissed last.
                        Message2.deleteMessage(chatItem, msgId);
                        initListData();
                        holder.dismiss();
                    });
                })
                .setWindowConfigurator((dialog, params) -> {
                    //宽度
                    params.width = SCREEN_WIDTH / 5 * 4;
                    //高度
                    params.height = dp2px(108.0F);
                    //水平间距
                    params.horizontalMargin = 0;
                    //垂直间距
                    params.verticalMargin = 0;
                    //重力
                    params.gravity = Gravity.CENTER;
                    //设置窗口背景
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
                })
                .show();
    }
}
