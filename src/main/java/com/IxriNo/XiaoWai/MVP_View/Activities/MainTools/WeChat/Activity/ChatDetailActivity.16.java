package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity.event.UserEvent;
import com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Fragment.WeChatFragment;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.prefs.BundleBuilder;

import app.support.ScreenUtils;
import app.support.ToastUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import app.chat2.ChatItem;
import app.chat2.Message2;

import dialog.DialogBuilder;
import dialog.DialogHolder;
import events.EventBusWrapper;
import events.Subscribe;
import parser.EmptyValue;

public class ChatDetailActivity extends BaseActivity {

    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    public int height;
    private long chatId;
    ChatItem chat;
    ChatItem.FriendChat singleChat;
    ChatItem.GroupChat groupChat;
    EasyAdapter<Message2> adapter;
    String bgPath = "";
    private long sourceMessageId = -1;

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
        holder.setOnClickListener(R.id.wechat_chattings_voice, view -> onVoiceIconClick(view));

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
        holder.getView(R.id.ll_chat_voice).setOnLongClickListener(v -> onVoiceLongClick(holder, voice, position, v));
        //显示语音转换的文字
        if (!TextUtils.isEmpty(voice.getTransedText())) {
            holder.setVisible(R.id.layout_transform, true);
            holder.setText(R.id.tv_text, voice.getTransedText());
        } else
            holder.setVisible(R.id.layout_transform, false);

        //点击转换后的文字
        holder.setOnClickListener(R.id.layout_transform, view -> onTransformClick(voice, position, view));
        //点击语音消息
        holder.getView(R.id.ll_chat_voice).setOnClickListener(v -> onVoiceClick(voice, position, v));
        //刷新语音状态
        holder.getView(R.id.ll_chat_voice).post(() -> refreshVoiceStatus(voice, holder));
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

        holder.getItemView().setOnLongClickListener(v -> onVoiceCallLongClick(voiceCall, position, holder, v));

        holder.getItemView().setOnClickListener(view -> onVoiceCallClick(view));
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
        if (EventBusWrapper.getDefault().isRegistered(this))
            EventBusWrapper.getDefault().unregister(this);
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
        if (!EventBusWrapper.getDefault().isRegistered(this))
            EventBusWrapper.getDefault().register(this);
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
                bigWidth = ScreenUtils.getScreenWidth() / 2;
                smallheight = (int) (ScreenUtils.getScreenWidth() * 0.2);
            } else {
                bigWidth = (int) (ScreenUtils.getScreenWidth() * 0.4);
                smallheight = (int) (bigWidth * widthHeight);
            }
        } else {//按照高来
            // With both sides 0 the ratio is NaN; that skips the 0.4 branch and ends at 432 high
            // and 0 wide.
            widthHeight = (float) width / height;
            if (widthHeight < 0.4) {
                smallheight = ScreenUtils.getScreenWidth() / 2;
                bigWidth = (int) (ScreenUtils.getScreenWidth() * 0.2);
            } else {
                smallheight = (int) (ScreenUtils.getScreenWidth() * 0.4);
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
                bigWidth = ScreenUtils.getScreenWidth() / 2;
                smallheight = (int) (ScreenUtils.getScreenWidth() * 0.2);
            } else {
                bigWidth = (int) (ScreenUtils.getScreenWidth() * 0.4);
                smallheight = (int) (bigWidth * widthHeight);
            }
        } else {//按照高来
            widthHeight = (float) width / height;
            if (widthHeight < 0.4) {
                smallheight = ScreenUtils.getScreenWidth() / 2;
                bigWidth = (int) (ScreenUtils.getScreenWidth() * 0.2);
            } else {
                smallheight = (int) (ScreenUtils.getScreenWidth() * 0.4);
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
