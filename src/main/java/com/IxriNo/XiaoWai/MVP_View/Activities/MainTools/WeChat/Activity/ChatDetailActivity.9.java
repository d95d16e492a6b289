package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.MVP_View.Dialog.BottomMenuDialog;
import com.IxriNo.XiaoWai.MVP_View.Dialog.RedPackageDialog;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.ClearEditTextView;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;
import com.bumptech.glide.Glide;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;
import app.support.ToastUtils;
import app.chat2.Bill;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.LooseChangeDetail;
import app.chat2.Message2;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import dialogs.DialogBuilder;
import dialogs.DialogCallback;
import dialogs.DialogHolder;
import json.EmptyValue;
import json.JsonObject;

public class ChatDetailActivity extends BaseActivity {

    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.edt_input)
    EditText edtInput;
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;

    Friend2 f;
    ChatItem chat;
    ChatItem.FriendChat singleChat;
    ChatItem.GroupChat groupChat;
    EasyAdapter<Message2> adapter;
    final List<Message2> lstMessages = new ArrayList<>();

    private long chatId;
    private long sourceMessageId = -1;
    public int height, width;
    private int mEditMode = 0;


    /**
     * Parses the share count from the dialog and posts received-packet messages for that many
     * stored amounts. Non-numeric input shows a toast and keeps the dialog open.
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


        EmptyValue values = groupChat.getAmounts();


        // Clamp to the typed number, the stored amounts and the packet's share count. With 3
        // amounts, a packet of 5 and input 10, count becomes 3.
        count = (int) Math.min(Math.min(count, values.size()), message.getCount());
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
                    if (values.get(i) == -1) {
                        tempIndex = i;
                    }
                    if (i == zeroIndex) {
                        temp = values.get(i);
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
            if (message.getSenderId() != -1) {
                if (money == -1) {
                    Message2.CommonRedPackageReceivedMessage newMsg = Message2.CommonRedPackageReceivedMessage.create(chat, message.messageId, money);
                    addRecyMsgData(newMsg, false);
                }
            } else {
                Message2.CommonRedPackageReceivedMessage newMsg = Message2.CommonRedPackageReceivedMessage.create(chat, message.messageId, money);

                // The finished tip is attached only when count reaches the packet's full share
                // count. A clamped count never shows it.
                if (i == message.getCount() - 1) {
                    newMsg.setFinishedTip(message.getFinishedTip());
                }
                addRecyMsgData(newMsg, false);
            }
        }
        message.setOpened(true);
        // The swapped list is written back so the same -1 position is seen on later reads.
        if (groupChat != null) {
            groupChat.setAmounts(values);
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
        holder.setOnClickListener(R.id.tv_cancel, view -> cancelRedPacketDialog(holder, view));

        holder.setOnClickListener(R.id.tv_confirm, view -> distributeGroupRedPacket(cevCount, message, position, holder, view));
    }

    private void onRedPackageClick(
            final Message2.RedPackageMessage message,
            int position,
            View view) {

        // Already-opened packets show a 122dp loading animation on a background thread for about
        // one second, then open the detail screen and close the dialog.
        if (message.isOpened()) {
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
        } else if (chat.getChatType() == 1) {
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

                    message.setOpened(true);
                    adapter.notifyItemChanged(position);

                    Message2.CommonRedPackageReceivedMessage newMsg = Message2.CommonRedPackageReceivedMessage.create(ChatDetailActivity.this.chat, message.messageId, -1);
                    // The -1 passed to create above is the received amount marker. The receiver id
                    // depends on which side sent the packet.
                    if (message.getMessageType() == Message2.MessageType.Myself) {//自己是发送方

                        newMsg.setReceiverId(singleChat.getFriendId());
                        object.put("title", ChatDetailActivity.this.f.getName());//名字
                        object.put("imageUrl", ChatDetailActivity.this.f.getHeadImageUrl());//头像
                        object.put("time", time);//时间
                        object.put("imageDefault", R.drawable.hongbao);
                        object.put("type0", "红包");
                        object.put("type1", "支出");
                        object.put("money", message.getMoney());//钱数
                        new Bill(object);

                        JsonObject object2 = new JsonObject();
                        object2.put("money", message.getMoney());
                        // The sender branch records 支出 and calls addMoney. The receiver branch
                        // records 收入 and calls changeMoney. In both branches the balance is read
                        // after the update, so the detail shows the new balance.
                        AppConfig.WeChatStore.addMoney(new MoneyAmount(message.getMoney()).toString());
                        object2.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));//余额
                        object2.put("title", "微信红包");
                        object2.put("type", "支出");
                        object2.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
                        new LooseChangeDetail(object2);

                    } else {//自己是接受方
                        newMsg.setReceiverId(-1);

                        object.put("title", ChatDetailActivity.this.f.getName());//朋友名字
                        object.put("imageUrl", ChatDetailActivity.this.f.getHeadImageUrl());//头像
                        object.put("time", time);//时间
                        object.put("imageDefault", R.drawable.hongbao);
                        object.put("type0", "红包");
                        object.put("type1", "收入");
                        object.put("money", message.getMoney());
                        new Bill(object);

                        JsonObject object2 = new JsonObject();
                        object2.put("money", message.getMoney());
                        AppConfig.WeChatStore.changeMoney(new MoneyAmount(message.getMoney()).toString());
                        object2.put("balance", new MoneyAmount(AppConfig.WeChatStore.getMoney()));//余额
                        object2.put("title", "微信红包");
                        object2.put("type", "收入");
                        object2.put("date", new SimpleDateFormat("MM月dd日 HH:mm").format(System.currentTimeMillis()));
                        new LooseChangeDetail(object2);

                    }

                    // The received record is stored on the packet before the new message is shown.
                    message.setReceivedRecord(newMsg.getRecord());
                    addRecyMsgData(newMsg, false);
                }

                @Override
                public void goToRedPackageDetail() {
                    // Stores only hours and minutes as the received time, for example "14:05".
                    String data = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());

                    message.setReceivedTime(data);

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

}
