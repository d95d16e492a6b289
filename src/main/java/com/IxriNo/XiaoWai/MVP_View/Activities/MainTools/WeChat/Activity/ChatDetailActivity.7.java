package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.BundleBuilder;
import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;
import emoji.EmojiSpanHelper;
import imaging.ImageRequestOptions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.chat2.VoluntarilyReply;
import popup.DialogHolder;
import transform.RoundCornerTransformation;
import app.support.StringUtils;
import app.support.ToastUtils;
import values.EmptyValue;

public class ChatDetailActivity extends BaseActivity {

    private long chatId;
    private long sourceMessageId = -1L;

    ChatItem chat;

    Friend2 contact;
    ChatItem.FriendChat singleChat;
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;
    List<VoluntarilyReply> lstVoluntarilyReply = new ArrayList<>();

    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.img_record)
    ImageView imgRecord;
    int voiceType = 0;

    @BindView(R.id.tv_text_voice)
    TextView tvTextVoice;

    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;

    @BindView(R.id.edt_input)
    EditText edtInput;

    final List<Message2> lstMessages = new ArrayList<>();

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

    EasyAdapter<Message2> adapter;

    private void notifyAndScrollToTop() {
        adapter.notifyDataSetChanged();
        recyWechat.smoothScrollToPosition(0); // 跳转到顶部
    }

    private static void dismissGroupMessageDialog(DialogHolder dialog, View v) {
        dialog.dismiss();
    }

    private void onGroupMessageConfirmed(DialogHolder dialog, long groupId, View v) {
        String v1 = dialog.findView(R.id.edt_text).getText().toString();
        if (TextUtils.isEmpty(v1)) {
            ToastUtils.show("还没有输入内容");
            return;
        }
        int parseInt;
        try {
            parseInt = Integer.parseInt(dialog.findView(R.id.edt_number).getText().toString());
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
            textMessage.setSenderId(aLong);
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
        textMessage.setSenderId(id);
        textMessage.setText(content);
        // -1 means no quoted message. The quote is cleared after it is attached, so it applies to
        // one send only.
        if (sourceMessageId != -1) {
            textMessage.setSourceMessageId(sourceMessageId);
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
                                message.setTransferTime(System.currentTimeMillis())
                                        .setSenderId(getCurrentSenderId())
                                        .setTime(message.getTime());
                                addRecyMsgData(message, false);
                            } else if ("redPackage".equals(lstVoluntarilyReply.get(finalI).getType())) {
                                Friend2 friend2 = new Friend2(singleChat.getFriendId());
                                long provideId = friend2.recordId;
                                // If the reply has no remark, a fixed note is used.
                                String note = StringUtils.isEmpty(lstVoluntarilyReply.get(finalI).getRemark()) ? "恭喜发财，大吉大利" : lstVoluntarilyReply.get(finalI).getRemark();
                                Message2 msg = Message2.RedPackageMessage.create(
                                        ChatDetailActivity.this.getChat(),
                                        Message2.MessageProvider.Opponent,
                                        lstVoluntarilyReply.get(finalI).getMoney(), false,
                                        note, "", "",
                                        1L);
                                msg.setSenderId(provideId);
                                addRecyMsgData(msg, false);
                            } else if ("voice".equals(lstVoluntarilyReply.get(finalI).getType())) {
                                int voiceTime = lstVoluntarilyReply.get(finalI).getVoiceTime();
                                Message2 msg = Message2.VoiceMessage.create(
                                        ChatDetailActivity.this.getChat(),
                                        Message2.MessageProvider.Opponent,
                                        voiceTime, false);
                                msg.setSenderId(getCurrentSenderId());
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
                .load(im.getImageUrl())
                .apply(new ImageRequestOptions().transform(new RoundCornerTransformation(10)))
                .override(im.getWidth(), im.getHeight())
                .into(v);
    }

    private static final int ROLLUP_RANGE = 22;

    private void notifyMessagesReloaded() {
        adapter.notifyDataSetChanged();
    }

    private void notifyMessagesInserted(int count) {
        // The start is worked out when the posted task runs. Example: 22 items, 22 more loaded, so
        // size 44 and the range is 22..43. Nothing may add to lstMessages between the post and
        // this call.
        adapter.notifyItemRangeInserted(lstMessages.size() - count, count);
    }

    /**
     * The list runs newest first, so the oldest loaded message is at the end and its prev is where
     * the next page starts. An empty list starts from the chat's tail.
     */
    private void loadMoreMessages() {
        long prev = lstMessages.size() == 0 ? Message2.getTailMessage(chat.chatId) : lstMessages.get(lstMessages.size() - 1).getPrev();

        int loadCount = 0;
        // Loads at most ROLLUP_RANGE (22) older messages. It stops early when a message id is 0 or
        // when a message has no prev (prev 0); that last message is still added.
        for (Message2 msg = new Message2(chat, prev, true); msg.messageId != 0 && loadCount < ROLLUP_RANGE; msg = new Message2(chat, prev, true)) {
            lstMessages.add(msg);
            loadCount++;
            prev = msg.getPrev();
            if (prev == 0)
                break;
        }

        if (loadCount == 0) return;

        // If every item in the list came from this call, it is the first page and the whole list
        // is refreshed. Otherwise the new items were appended behind older ones and only that
        // range is announced.
        if (lstMessages.size() == loadCount) {
            mHandler.post(() -> notifyMessagesReloaded());
        } else {
            int insertedCount = loadCount;
            mHandler.post(() -> notifyMessagesInserted(insertedCount));
        }

    }

    private void showLoadedImage(ImageView v, Bitmap b, Message2.ImageMessage ic) {
        v.setVisibility(View.VISIBLE);
        Glide.with(context).load(b).apply(new ImageRequestOptions().transform(new RoundCornerTransformation(10)))
                .override(ic.getWidth(), ic.getHeight())
                .into(v);
    }

    private void fetchImageSize(Message2.ImageMessage ic, ImageView v) {
        try {
            // Blocks until the bitmap is loaded, so this must run off the main thread. The view is
            // updated later through v.post. On failure the exception is only logged and the view
            // stays unchanged.
            Bitmap b = Glide.with(this).asBitmap().load(ic.getImageUrl()).submit()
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
                .load(vm.getThumbUrl())
                .apply(new ImageRequestOptions().transform(new RoundCornerTransformation(10)))
                .override(vm.getWidth(), vm.getHeight())
                .into(v);
    }

    private void loadVirtualVideoThumb(Message2.VirtualVideoMessage v, ImageView iv) {
        Glide.with(context)
                .asBitmap()
                .load(v.getThumbUrl())
                .apply(new ImageRequestOptions().transform(new RoundCornerTransformation(10)))
                .override(v.getWidth(), v.getHeight())
                .into(iv);
    }

    private void onTextResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Nothing is added unless the result is OK and data is present.
            if (data != null) {
                String result = data.getStringExtra("data");
                Message2.SystemMessage message = Message2.SystemMessage.create(this.chat, Message2.MessageProvider.Common, result);
                message.setContent(result);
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
                videoMessage.setSenderId(getCurrentSenderId());
                // decodeFile returns null for a file it cannot decode. In that case the size
                // fields are left as they were.
                if (bitmap != null) {
                    videoMessage.setImageHeight(bitmap.getHeight());
                    videoMessage.setImageWidth(bitmap.getWidth());
                    virtualWidthHeight(videoMessage);
                }
                addRecyMsgData(videoMessage, false);
            } else {
                if (bitmap != null) {
                    message2.setImageHeight(bitmap.getHeight());
                    message2.setImageWidth(bitmap.getWidth());
                    virtualWidthHeight(message2);
                }
                message2.setImagePath(path);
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
}
