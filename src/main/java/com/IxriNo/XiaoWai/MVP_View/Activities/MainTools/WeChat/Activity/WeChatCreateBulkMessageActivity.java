/*
 * Builds one bulk message for a WeChat-style chat screen and saves it into the bulk-message
 * assistant chat. The user picks text, image or voice, and the three type buttons switch which
 * input panel is visible. A recipient line is filled with random user names from ApiProvider or
 * with names picked from the address book. Pressing the right title button checks the inputs and
 * then writes the messages through ChatItem and Message2. The fields messageType, voiceLen and
 * imagePath hold the current choice between clicks, and that save step reads them.
 */
package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_View.Activities.Common.PhotoSelectorActivity;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import org.json.JSONArray;
import org.json.JSONObject;

import app.support.DisplayUtils2;
import app.support.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import json.EmptyValue;
import json.JsonObject;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;

import app.prefs.BundleBuilder;

import dialog.DialogBuilder;
import dialog.DialogHolder;

/**
 * Screen state lives in the bound views plus three fields, and every click is routed through
 * onViewClicked.
 */
public class WeChatCreateBulkMessageActivity extends BaseActivity {

    @BindView(R.id.v_status_bar)
    View vStatusBar;

    /**
     * These values are stored in messageType; they pick both the visible input panel and the
     * Message2 subtype built on save.
     */
    private static final int MESSAGE_TYPE_TEXT = 0;
    private static final int MESSAGE_TYPE_IMAGE = 1;
    private static final int MESSAGE_TYPE_VOICE = 2;

    @BindView(R.id.layout_type_text)
    LinearLayout layoutTypeText;
    @BindView(R.id.layout_type_image)
    FrameLayout layoutTypeImage;
    @BindView(R.id.layout_type_voice)
    FrameLayout layoutTypeVoice;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.ll_chat_voice)
    LinearLayout llChatVoice;
    @BindView(R.id.tv_voice_length)
    TextView tvVoiceLength;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;
    @BindView(R.id.sb_show_time)
    SwitchButton sbShowTime;
    @BindView(R.id.iv_content)
    ImageView ivContent;

    /**
     * Starts as text, matching the text panel shown first; only the three type buttons change it.
     */
    private int messageType = MESSAGE_TYPE_TEXT;
    /**
     * Voice length in seconds, shown in tvVoiceLength and passed to VoiceMessage.create; the voice
     * dialog replaces it.
     */
    private int voiceLen = 30;
    /**
     * Stays null until the photo selector returns a result; saving an image message needs it
     * non-empty.
     */
    private String imagePath;

    /**
     * Sends one random-user request per wanted name, capped at 20, and shows the names only after
     * all replies have arrived.
     */
    private void refreshPeople(int count) {
        if (count < 1) {
            ToastUtils.show("请输入正确的人数");
            return;
        }

        EmptyValue buffer = new EmptyValue();
        // For example, count 50 sends 20 requests and count 3 sends 3.
        int total = Math.min(20, count);
        for (int i = 0; i < total; i++) {
            ApiProvider.getInstance()
                    .getRandomUsers((b, result) -> {
                        JsonObject obj = JsonObject.parse(result);
                        EmptyValue datas = EmptyValue.from(obj.get("data", new JSONArray()));
                        // Uses only the first user in each reply's data array; a missing array or
                        // name adds an empty string.
                        String name = JsonObject.parse(datas.get(0, new JSONObject())).get("name", "");
                        // The buffer is shared by every callback from this call, so adding and the
                        // size check are done under one lock.
                        synchronized (buffer) {
                            buffer.add(name);
                            // Only the reply that brings the count to total writes the label; if
                            // any request never answers, the label is not updated.
                            if (buffer.size() == total) {
                                StringBuilder builder = new StringBuilder();
                                for (int i_ = 0; i_ < buffer.size(); i_++) {
                                    builder.append(buffer.get(i_, ""))
                                            .append("，");
                                }
                                // Drops the last separator, so names a and b show as "a，b".
                                tvPeopleName.setText(builder.subSequence(0, builder.length() - 1));
                            }
                        }
                    });
        }
    }

    /**
     * Shows the voice length and sets the voice bubble's layout weight, which grows in steps with
     * voiceLen.
     */
    private void refreshVoice() {
        tvVoiceLength.setText(String.valueOf(voiceLen));
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width in dp; both bounds below scale with it.
        int screenDp = (int) (dm.widthPixels / dm.density);

        // For a 360 dp screen, max is 180, min is 72 and dif is 108.
        int max = (int) (screenDp * 0.5f);
        int min  = (int) (screenDp * 0.2f);
        int dif = max - min; // 差值
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llChatVoice.getLayoutParams();
        int weight;
        double d;
        // On a 360 dp screen, 30 s gives 180+216+77.76 = 473, 5 s gives 72+145.8+64.8 = 282, and 1
        // s gives 72+97.2 = 169, each truncated to an int.
        if (voiceLen >= 10) {
            d = max + dif * 2.0 + voiceLen * 0.024 * dif;
            weight = (int) d;
        } else if (voiceLen > 2 && voiceLen < 10) {
            d = min + dif * 1.35 + (voiceLen - 2) * 0.2 * dif;
            weight = (int) d;
        } else if (voiceLen > 0 && voiceLen <= 2) {
            d = min + dif * 0.9;
            weight = (int) d;
        } else {
            // Zero or negative lengths give weight 0; saving refuses such a voice message anyway.
            weight = 0;
        }
        layoutParams.weight = weight;
        llChatVoice.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentViewResId() { return R.layout.activity_wechat_create_bulkmessage; }

    /**
     * Sizes the fake status bar, loads 10 random recipients and puts the same 10 into the people
     * count field.
     */
    @Override
    public void initView() {
        /*
         * 调整状态栏高度，以保证其高度和系统状态栏高度统一
         */
        vStatusBar.getLayoutParams().height = DisplayUtils2.getStatusBarHeight(this);
        // Layout params are changed in place, so they are set again to make the view lay itself
        // out again.
        vStatusBar.setLayoutParams(vStatusBar.getLayoutParams());

        // Matches the "10" placed in edtNumber just below, so the count field and the shown names
        // agree at start.
        refreshPeople(10);
        sbShowTime.setOnCheckedChangeListener((buttonView, isChecked) -> sbShowTime.setChecked(isChecked));
        edtNumber.setText("10");
    }

    @OnClick({R.id.img_left, R.id.tv_time, R.id.tg_refresh, R.id.tv_add, R.id.tv_voice_sel, R.id.tv_image_sel,
            R.id.tg_people_clear, R.id.iv_type_text, R.id.iv_type_image, R.id.iv_type_voice, R.id.tv_right})
    public void onViewClicked(View view) {
        // One handler serves every clickable view bound in the ViewBinding class, branching on
        // view id.
        switch (view.getId()) {
            case R.id.iv_type_text:
                messageType = MESSAGE_TYPE_TEXT;
                layoutTypeText.setVisibility(View.VISIBLE);
                layoutTypeVoice.setVisibility(View.GONE);
                layoutTypeImage.setVisibility(View.GONE);
                break;
            case R.id.iv_type_image:
                messageType = MESSAGE_TYPE_IMAGE;
                layoutTypeText.setVisibility(View.GONE);
                layoutTypeVoice.setVisibility(View.GONE);
                layoutTypeImage.setVisibility(View.VISIBLE);
                // Picking the image type without an image opens the photo selector at once, as if
                // tv_image_sel had been clicked.
                if (TextUtils.isEmpty(imagePath)) {
                    findViewById(R.id.tv_image_sel).performClick();
                }
                break;
            case R.id.iv_type_voice:
                messageType = MESSAGE_TYPE_VOICE;
                layoutTypeText.setVisibility(View.GONE);
                layoutTypeVoice.setVisibility(View.VISIBLE);
                layoutTypeImage.setVisibility(View.GONE);
                refreshVoice();
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.tg_people_clear:
                tvPeopleName.setText("");
                break;
            case R.id.tv_image_sel:
                // Only a RESULT_OK reply changes imagePath; a cancelled pick keeps the previous
                // image.
                startActivityForResult(PhotoSelectorActivity.class, 1001, new OnActivityResultItemCallBack() {
                    @Override
                    public void OnActivityRequestResult(int resultCode, Intent data) {
                        if (resultCode != RESULT_OK)
                            return;

                        // Takes only the first path from the "images" list.
                        imagePath = data.getStringArrayListExtra("images").get(0);
                        Glide.with(ivContent).load(imagePath).centerCrop()
                                .into(ivContent);
                    }
                });
                break;
            case R.id.tv_voice_sel:
                // Opens the voice length dialog and hides its ll_limit row; confirm checks the
                // number before closing the dialog.
                new DialogBuilder(R.layout.dialog_wechat_chattings_edit_voice, context)
                    .setBindListener(new DialogBuilder.DialogBindListener() {
                        @Override
                        public void onBindDialog(DialogHolder holder) {
                            holder.setVisible(R.id.ll_limit, false);
                            holder.setOnClickListener(R.id.tv_cancel, v -> holder.dismiss());
                            holder.setOnClickListener(R.id.tv_confirm, v -> {
                                EditText edtLenth = (EditText) holder.getView(R.id.edt_lenth);
                                String text = edtLenth.getText().toString();
                                int len;
                                try {
                                    // Text that is not an integer lands in the catch; zero is
                                    // rejected separately, while a negative number passes this
                                    // check.
                                    len = Integer.valueOf(text);
                                    if (len == 0) {
                                        ToastUtils.showText("语音长度不能为0");
                                        return;
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showText("无效的时间长度~");
                                    return;
                                }

                                // Hides the keyboard before dismissing so it does not stay over
                                // the screen.
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                }
                                holder.dismiss();

                                // Resets the content view height to MATCH_PARENT after the
                                // keyboard closes.
                                vContentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                                vContentView.setLayoutParams(vContentView.getLayoutParams());

                                // The field is written through the outer-class name because this
                                // code runs inside the anonymous listener.
                                WeChatCreateBulkMessageActivity.this.voiceLen = len;
                                refreshVoice();
                            });
                        }
                    })
                    .show();
                break;
            case R.id.tv_add:
                // Opens the address book with "mode" set to false and replaces the recipient text
                // with the picked names.
                startActivityForResult(SelectAddressBookActivity.class, BundleBuilder.of("mode", Boolean.FALSE).build(),
                        1001, new OnActivityResultItemCallBack() {
                            @Override
                            public void OnActivityRequestResult(int resultCode, Intent data) {
                                if (resultCode != RESULT_OK)
                                    return;

                                // The "data" extra is read as a list of user ids, and each id is
                                // looked up through Friend2 for its name.
                                EmptyValue longs = new EmptyValue(data.getStringExtra("data"));
                                StringBuilder nameStr = new StringBuilder();
                                int length = longs.size();
                                for (int i = 0; i < length; i++) {
                                    long uid = longs.get(i, 0L);
                                    nameStr.append(new Friend2(uid).getName()).append(",");
                                }
                                // Removes the trailing comma; here the separator is an ASCII
                                // comma, unlike the full-width one used by refreshPeople.
                                tvPeopleName.setText(nameStr.subSequence(0, nameStr.length() - 1));
                            }
                        });
                break;
            case R.id.tv_time:
                WeChatTimeSeletorDialog dialog = new WeChatTimeSeletorDialog(this, "发送时间",
                        time -> tvTime.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(time))));
                dialog.show();
                break;
            case R.id.tg_refresh:
                // Text that is not a number leaves count at 0, and refreshPeople then shows its
                // invalid-count toast.
                int count = 0;
                try { count = Integer.parseInt(edtNumber.getText().toString()); }
                catch (NumberFormatException e) { e.printStackTrace(); }

                refreshPeople(count);
                break;
            case R.id.tv_right:
                // Checks run in order: recipients, count, then the input for the chosen type, then
                // the time; the first failure shows a toast and stops.
                String names = tvPeopleName.getText().toString();
                if (TextUtils.isEmpty(names)) {
                    ToastUtils.show("没有收件人");
                    return;
                }

                int count2 = 0;
                try { count2 = Integer.parseInt(edtNumber.getText().toString()); }
                catch (NumberFormatException e) { e.printStackTrace(); }
                if (count2 < 1) {
                    ToastUtils.show("输入正确的人数");
                    return;
                }

                String content = edtContent.getText().toString();
                // Each content check applies only to the current type, so an empty text box is
                // fine when sending an image or voice.
                if (TextUtils.isEmpty(content) && messageType == MESSAGE_TYPE_TEXT) {
                    ToastUtils.show("没有内容");
                    return;
                }
                if (TextUtils.isEmpty(imagePath) && messageType == MESSAGE_TYPE_IMAGE) {
                    ToastUtils.show("没有选择图片");
                    return;
                }
                if (voiceLen <= 0 && messageType == MESSAGE_TYPE_VOICE) {
                    ToastUtils.show("语音长度不对");
                    return;
                }

                boolean isNeedTimestamp = sbShowTime.isChecked();
                String timeStr = tvTime.getText().toString();
                // A custom time is required only while the show-time switch is on.
                if (isNeedTimestamp && TextUtils.isEmpty(timeStr)) {
                    ToastUtils.show("请选择时间");
                    return;
                }

                // An id of 0 means no assistant chat exists yet; one is created and its id stored,
                // so later saves reuse the same chat.
                long assistantChatId = ChatItem.getBulkMessageAssistant();
                ChatItem.TransferChat chat;
                if (assistantChatId == 0) {
                    chat = ChatItem.TransferChat.newTransferChat(false, (short) 0);
                    ChatItem.setBulkMessageAssistant(chat.chatId);
                } else {
                    chat = new ChatItem.TransferChat(assistantChatId);
                }

                // If the time text fails to parse, the exception is caught and saving continues
                // without the custom timestamp.
                if (isNeedTimestamp) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                        Message2.TimestampMessage time = Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common,
                                    format.parse(timeStr)
                                            .getTime(), true);
                        chat.setTimeStampId(time.messageId);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                Message2 message;
                if (messageType == MESSAGE_TYPE_TEXT) {
                    message = Message2.TextMessage.create(chat, Message2.MessageProvider.Myself, content);
                } else if (messageType == MESSAGE_TYPE_IMAGE) {
                    message = Message2.ImageMessage.create(chat, Message2.MessageProvider.Myself, imagePath);
                } else {
                    message = Message2.VoiceMessage.create(chat, Message2.MessageProvider.Myself, voiceLen, false);
                }
                // Links the recipient names and people count to the new message by its id.
                Message2.RecipientMessage recipientMessage = new Message2.RecipientMessage(chat, message.messageId);
                recipientMessage.setRecipient(names).setPeopleNumber(count2);

                // The assistant chat's latest message and timestamp are updated, the timestamp
                // using the current clock.
                chat.setLatestMessageId(message.messageId);
                Message2.TimestampMessage time = Message2.TimestampMessage.create(chat, Message2.MessageProvider.Common, System.currentTimeMillis(), false);
                chat.setTimeStampId(time.messageId);

                // RESULT_OK lets the caller know a bulk message was saved.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Returning false makes BaseActivity skip its own title bar; this layout has its own status
     * bar view and back button.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
