package com.IxriNo.XiaoWai.MVP_View.Activities.MainTools.WeChat.Activity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.IxriNo.XiaoWai.MVP_View.BaseActivity;
import com.IxriNo.XiaoWai.R;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyAdapter;
import com.IxriNo.XiaoWai.Widget.EasyAdapter.EasyViewHolder;

import app.prefs.AppConfig;
import app.prefs.BundleBuilder;
import app.prefs.MoneyAmount;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.chat2.Bill;
import app.chat2.ChatItem;
import app.chat2.Friend2;
import app.chat2.LooseChangeDetail;
import app.chat2.Message2;

import app.dialog.DialogBuilder;
import app.dialog.DialogCallback;
import app.json.JsonObject;

import com.bumptech.glide.Glide;

public class ChatDetailActivity extends BaseActivity {

    Friend2 contact;
    ChatItem chat;
    ChatItem.SingleChat singleChat;
    EasyAdapter<Message2> adapter;
    @BindView(R.id.recy_wechat)
    RecyclerView recyWechat;
    @BindView(R.id.ll_rank_top)
    LinearLayout llRankTop;
    private int mEditMode = 0;
    public int width;
    public int height;
    final List<Message2> lstMessages = new ArrayList<>();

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
            startActivityForResult(TransMoneyDetailActivity.class, BundleBuilder.of("friend_id", transMoneyMessage.getProviderId()).put("chat_id", singleChat.id).put("msg_id", transMoneyMessage.messageId).put("message_provider",isMine).put("isReturn",transMoneyMessage.isTransStatusReturn()).build(), 1029, new BaseActivity.OnActivityResultItemCallBack() {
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
                        mIntent.putExtra("chat_id",singleChat.id);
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
                        mIntent.putExtra("chat_id",singleChat.id);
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
                mIntent.putExtra("chat_id",singleChat.id);
                mIntent.putExtra("msg_id",transMoneyMessage.messageId);
                mIntent.putExtra("message_provider",isMine);
                mIntent.putExtra("isReturn",false);
                startActivity(mIntent);
            }
            else { //发出去的的转账已被退回 点击可查看详情
                Intent mIntent = new Intent(context,TransMoneyDetailActivity.class);
                mIntent.putExtra("friend_id",transMoneyMessage.getProviderId());
                mIntent.putExtra("chat_id",singleChat.id);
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

}
