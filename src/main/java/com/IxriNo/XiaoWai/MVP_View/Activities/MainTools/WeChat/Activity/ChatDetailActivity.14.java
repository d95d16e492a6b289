package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.IxriNo.XiaoWai.MVP_Model.ApiProvider;
import com.IxriNo.XiaoWai.MVP_Model.EasyNet.EasyListener;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.WeChatTimeSeletorDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;

import app.support.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.Message2;
import app.chat2.Message2.EmojiImageMessage;
import app.chat2.Message2.FileMessage;
import app.chat2.Message2.ImageMessage;
import app.chat2.Message2.LocationMessage;
import app.chat2.Message2.MessageProvider;
import app.chat2.Message2.RedPackageMessage;
import app.chat2.Message2.SystemMessage;
import app.chat2.Message2.TextMessage;
import app.chat2.Message2.TimestampMessage;

import app.media.DateUtil;
import app.media.SpUtils;

import emoji.EmojiSpanHelper;
import jsontype.ListTypeToken;
import jsontype.MapTypeToken;
import json.JsonArray;
import json.JsonObject;
import dialog.DialogBuilder;
import app.animation.ViewAnimationHelper;

public class ChatDetailActivity extends BaseActivity {
    ChatItem chat;

    @BindView(R.id.ll_tab_collect_emoji)
    LinearLayout llCollectEmoji;
    @BindView(R.id.rl_tab_collect_emoji)
    RecyclerView rlCollectEmoji;
    /**
     * Empty means no custom chat background; any other value switches timestamps and system text
     * to the white-bubble style.
     */
    String bgPath = "";
    Friend2 contact;
    @BindView(R.id.img_emoji)
    ImageView imgEmoji;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_faces)
    ImageView imgFaces;
    @BindView(R.id.ll_emoji_bar)
    LinearLayout llEmojiBar;
    @BindView(R.id.fl_emoji_root)
    FrameLayout flEmojiRoot;
    @BindView(R.id.ll_more_board)
    LinearLayout llMoreBoard;
    public int height;

    /**
     * Replaced by the stored preference whenever a text message is bound.
     */
    private int fontSize = 15;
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
            "showVirtualVideo"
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
    List<JsonObject> lstImg = new ArrayList<>();
    EasyAdapter<JsonObject> emojiAdapter;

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
                .bindViews(holder -> onBindDeleteTipsDialog(messageId, holder))
                .setupWindow((dialog, wlp) -> onDeleteTipsDialogWindow(dialog, wlp)).show();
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
        holder.getItemView().setOnClickListener((v) -> onTextClick(v));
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
        holder.getItemView().setOnLongClickListener((View v) -> onTextLongClick(holder, item, pos, v));
    }

    //显示表情
    private void showEmoji(EasyViewHolder holder, EmojiImageMessage item, int pos) {
        // Bound before the null check so placeholder rows still respond to taps.
        holder.setOnClickListener(R.id.v_blank_picture, (v) -> onEmojiBlankClick(v));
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
        holder.setOnClickListener(R.id.img_chattings_image, (v) -> onImageClick(item, v));
        holder.setOnClickListener(R.id.v_blank_picture, (v) -> onImageBlankClick(v));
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
        holder.setOnClickListener(R.id.v_blank_picture, (v) -> onLocationBlankClick(v));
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
        holder.setOnClickListener(R.id.v_blank_red_package, (v) -> onRedPackageBlankClick(v));
        holder.getView(R.id.ll_msg_red_package_bg).setOnLongClickListener((View v) -> onRedPackageLongClick(holder, item, pos, v));

        //初始化红包状态
        holder.setBackgroundRes(R.id.ll_msg_red_package_bg,
                item.isReceived() ?
                        R.drawable.bg_wechat_chat_msg_red_package_received : R.drawable.bg_wechat_chat_msg_red_package_unreceive);
        holder.setImageResource(R.id.img_trans_type_red_package,
                item.isReceived() ?
                        R.drawable.icon_wechat_chatting_red_package_received : R.drawable.icon_wechat_commons_red_package);
        holder.setVisibility(R.id.tv_get_title, item.isReceived() ? View.VISIBLE : View.GONE);
        holder.setBackgroundRes(R.id.v_talk_triangle_red_package,
                item.isReceived() ?
                        R.drawable.bg_wechat_triangle_fde1c3 : R.drawable.bg_wechat_triangle_fa9d3b);

        //设置暗黑模式色
        if ("1".equals(SpUtils.getValue(context, "darkMode", ""))) {
            holder.setBackgroundColor(R.id.v_line_bg,
                    Color.parseColor(item.isReceived() ? "#C28A4D" : "#ECA352"));
            holder.setTextColor(R.id.tv_trans_hint,
                    Color.parseColor(item.isReceived() ? "#CC873E" : "#F7DDBD"));
        } else {
            holder.setBackgroundColor(R.id.v_line_bg,
                    Color.parseColor(item.isReceived() ? "#FEE7CF" : "#ffb057"));
            holder.setTextColor(R.id.tv_trans_hint,
                    Color.parseColor(item.isReceived() ? "#ffffff" : "#fdf4ea"));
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
                        .getCollectEmojis(new EasyListener() {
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
                                JsonArray arry = JsonArray.from(jsonObject.getValue("data", new ListTypeToken()));
                                for (int j = 0; j < arry.size(); j++) {
                                    JsonObject dataJsonObject = new JsonObject(arry.getItem(j, new MapTypeToken()));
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

}
